package com.dorvarex.velsanor

import android.Manifest
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.api.VideoChatFrom
import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.videochat.link.ILinkDS
import com.duowan.voice.videochat.link.LinkDataSource
import com.dorvarex.velsanor.framework.R
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import service.ServiceLocator
import standin.server.CallModule
import standin.server.RevenueModule
import standin.server.StandInServer

/**
 * Job 3 of the calls, the price: he (10001) calls her (10002), whose calls cost 60 coins a minute;
 * once she answers, his call screen shows her price per minute from the server's cost standard.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CallPriceTest {

    @Before
    fun setUp() {
        StandInServer.reset()
        Phone.nameProcess()
    }

    @After
    fun tearDown() {
        Phone.shutDown()
    }

    @Test
    fun hisCallScreenShowsHerPricePerMinute() {
        QuickMatchTest.profile(ME, 1)
        QuickMatchTest.profile(HER, 0)
        CallModule.prices(StandInServer.state)[HER] = 60L
        RevenueModule.credit(StandInServer.state, ME, RevenueModule.COINS, 120L)
        Phone.saveAccount(ME, "token-$ME")
        Phone.boot(null)
        Phone.tap("tv_sure")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        ServiceLocator.getService(IVideoChatService::class.java)!!
            .start1v1WithUid(HER, VideoChatFrom.INVITE_FROM_IM, BusinessType.VIDEO_1V1)
        Phone.settle()
        Phone.await { CallModule.inviteTo(StandInServer.state, HER)?.callerUid == ME }
        CallModule.answer(StandInServer, HER, true)
        val link = DataSourceManager.getDataSource(ILinkDS::class.java) as LinkDataSource
        Phone.await { link.linkStatus.value == LinkStatus.LIVING }

        val app = RuntimeEnvironment.getApplication()
        val price = app.getString(R.string.video_price_x, "60", app.getString(R.string.text_min_short))
        Phone.await { price in Phone.texts() }
        CallModule.hangUp(StandInServer, HER)
        Phone.await { link.linkStatus.value == LinkStatus.END }
    }

    private companion object {
        const val ME = 10001L
        const val HER = 10002L
    }
}
