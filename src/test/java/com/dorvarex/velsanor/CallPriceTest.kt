package com.dorvarex.velsanor

import android.Manifest
import android.view.View
import android.widget.TextView
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.api.VideoChatFrom
import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.videochat.link.ILinkDS
import com.duowan.voice.videochat.link.LinkDataSource
import com.dorvarex.velsanor.framework.R
import com.velsanor.proto.nano.VelsanorLiveplay
import org.junit.After
import org.junit.Assert.assertFalse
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
 * The call price: he (10001) calls her (10002), whose calls cost 60 coins a minute;
 * once she answers, his call screen shows her price per minute from the server's cost standard.
 * When her price is staged (100 coins a minute from the call's second 60 on), the call tells him
 * the next price before it begins.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CallPriceTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        StandInServer.reset()
        Phone.nameProcess()
    }

    @After
    fun tearDown() {
        StandInServer.clock = System::currentTimeMillis
        Phone.shutDown()
    }

    @Test
    fun hisCallScreenShowsHerPricePerMinute() {
        CallModule.prices(StandInServer.state)[HER] = 60L
        val link = callHer()
        Phone.await { price(60) in Phone.texts() }
        // the price stands clear of the round button and the name row at the top
        val screen = Phone.settle()
        fun drawn(v: View) = android.graphics.Rect().also { v.getGlobalVisibleRect(it) }
        val shown = drawn(screen.findViewById(screen.resources.getIdentifier("chat_price_display", "id", screen.packageName)))
        for (id in listOf(com.duowan.voice.videochat.R.id.iv_minimize, com.duowan.voice.videochat.R.id.ll_userinfo)) {
            assertFalse(android.graphics.Rect.intersects(shown, drawn(screen.findViewById(id))))
        }
        CallModule.hangUp(StandInServer, HER)
        Phone.await { link.linkStatus.value == LinkStatus.END }
    }

    @Test
    fun aStagedPriceTellsTheNextPriceBeforeItBegins() {
        CallModule.stages(StandInServer.state)[HER] = listOf(stage(0, 60, 60), stage(60, -1, 100))
        val start = System.currentTimeMillis()
        StandInServer.clock = { start }
        val link = callHer()
        Phone.await { price(60) in Phone.texts() }

        // 3 s before the second tier begins, his next heartbeat brings it, and the call shows the tip
        StandInServer.clock = { start + 57000L }
        val tip = app.getString(R.string.priced_at_x_after_y_s, price(100), "5")
        Phone.await {
            shadowOf(app).latestPopupWindow?.contentView
                ?.findViewById<TextView>(com.duowan.voice.videochat.R.id.tv_content)?.text?.toString() == tip
        }
        CallModule.hangUp(StandInServer, HER)
        Phone.await { link.linkStatus.value == LinkStatus.END }
    }

    private fun price(coins: Int) = app.getString(R.string.video_price_x, "$coins", app.getString(R.string.text_min_short))

    private fun stage(from: Int, to: Int, coins: Int) = VelsanorLiveplay.StagedCostStandard().apply {
        costStartSeconds = from
        costEndSeconds = to
        amount = coins
        period = 60
    }

    private fun callHer(): LinkDataSource {
        QuickMatchTest.profile(ME, 1)
        QuickMatchTest.profile(HER, 0)
        RevenueModule.credit(StandInServer.state, ME, RevenueModule.COINS, 300L)
        Phone.saveAccount(ME, "token-$ME")
        Phone.boot(null)
        Phone.tap("tv_sure")
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        ServiceLocator.getService(IVideoChatService::class.java)!!
            .start1v1WithUid(HER, VideoChatFrom.INVITE_FROM_IM, BusinessType.VIDEO_1V1)
        Phone.settle()
        Phone.await { CallModule.inviteTo(StandInServer.state, HER)?.callerUid == ME }
        CallModule.answer(StandInServer, HER, true)
        val link = DataSourceManager.getDataSource(ILinkDS::class.java) as LinkDataSource
        Phone.await { link.linkStatus.value == LinkStatus.LIVING }
        return link
    }

    private companion object {
        const val ME = 10001L
        const val HER = 10002L
    }
}
