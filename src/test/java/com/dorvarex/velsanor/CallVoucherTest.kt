package com.dorvarex.velsanor

import android.Manifest
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.api.VideoChatFrom
import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.videochat.link.ILinkDS
import com.duowan.voice.videochat.link.LinkDataSource
import com.velsanor.proto.nano.FindYouPrivilege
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
import standin.server.PrivilegeModule
import standin.server.RevenueModule
import standin.server.StandInServer
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The call voucher: the callee's free video-call voucher (kind 4) shows on her call screen while
 * the call rings; when a caller's coins can't pay the next minute of a call, the server warns him and the call shows the
 * balance tip.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CallVoucherTest {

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
    fun herFreeCallVoucherShowsWhileHisCallRings() {
        PrivilegeModule.vouchers(StandInServer.state)[ME] = CopyOnWriteArrayList(listOf(FindYouPrivilege.UserVoucherDto().apply {
            voucherId = 4L
            duration = 60000L
            expireTime = System.currentTimeMillis() + 3600000L
            freeTimeText = "1 min free"
        }))
        // she is called by him (a man's home screen would pop his voucher up with an endless pulse the test's looper never gets past)
        val him = HER
        QuickMatchTest.profile(ME, 0)
        QuickMatchTest.profile(him, 1)
        Phone.saveAccount(ME, "token-$ME")
        Phone.boot(null)
        Phone.tap("tv_sure")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

        CallModule.call(StandInServer, him, ME, BusinessType.VIDEO_1V1.value)
        Phone.settle()
        Phone.await { "1 min free" in Phone.texts() }
        CallModule.hangUp(StandInServer, him)
        Phone.await { CallModule.inviteTo(StandInServer.state, ME) == null }
    }

    @Test
    fun whenHisCoinsCannotPayTheNextMinuteTheCallShowsTheBalanceTip() {
        val link = callHer(coins = 90L)
        CallModule.answer(StandInServer, HER, true)
        // the first minute (60) is paid; 30 coins can't pay the next
        Phone.await { link.linkStatus.value == LinkStatus.LIVING && RevenueModule.balance(StandInServer.state, ME) == 30L }
        val tip = RuntimeEnvironment.getApplication().getString(com.dorvarex.velsanor.framework.R.string.face_mask_balance_tips_content1)
        Phone.await { tip in Phone.texts() }
        CallModule.hangUp(StandInServer, HER)
        Phone.await { link.linkStatus.value == LinkStatus.END }
    }

    private fun callHer(coins: Long): LinkDataSource {
        QuickMatchTest.profile(ME, 1)
        QuickMatchTest.profile(HER, 0)
        CallModule.prices(StandInServer.state)[HER] = 60L
        RevenueModule.credit(StandInServer.state, ME, RevenueModule.COINS, coins)
        Phone.saveAccount(ME, "token-$ME")
        Phone.boot(null)
        Phone.tap("tv_sure")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        ServiceLocator.getService(IVideoChatService::class.java)!!
            .start1v1WithUid(HER, VideoChatFrom.INVITE_FROM_IM, BusinessType.VIDEO_1V1)
        Phone.settle()
        Phone.await { CallModule.inviteTo(StandInServer.state, HER)?.callerUid == ME }
        return DataSourceManager.getDataSource(ILinkDS::class.java) as LinkDataSource
    }

    private companion object {
        const val ME = 10001L
        const val HER = 10002L
    }
}
