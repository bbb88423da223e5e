package com.dorvarex.velsanor

import android.Manifest
import android.view.View
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.api.VideoChatFrom
import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.videochat.link.ILinkDS
import com.duowan.voice.videochat.link.LinkDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import service.ServiceLocator
import standin.server.CallModule
import standin.server.ConfigModule
import standin.server.RevenueModule
import standin.server.StandInServer

/**
 * Job 3 of the calls: the man (10001) pays her price (60 coins a minute) for each minute of his
 * call. His 60 coins pay the first minute; when the second begins, the server ends the call for
 * want of balance (endType 18), and his app ends it as the payer's (end type 8, not VIP). When he
 * hangs up after a paid minute, the end screen shows the call's duration and cost. A gift he sends
 * from the call screen's gift entry takes its price from his coins and reaches her. On an audio call
 * his free minute shows, and he pays from its end.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CallBalanceTest {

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
    fun theCallEndsWhenHisCoinsCannotPayTheNextMinute() {
        val link = callHer(coins = 60L)
        Phone.await { link.linkStatus.value == LinkStatus.LIVING && RevenueModule.balance(StandInServer.state, ME) == 0L }

        StandInServer.clock = { System.currentTimeMillis() + 61000L }
        Phone.await { link.linkStatus.value == LinkStatus.END }
        assertEquals(8, link.endLinkType)
        assertNull(CallModule.linkOf(StandInServer.state, HER))
        Phone.settle()
        // the payer's end dialog: his balance ended the call, and he is offered a recharge
        val app = RuntimeEnvironment.getApplication()
        assertTrue(Phone.texts().containsAll(listOf(
            app.getString(com.dorvarex.velsanor.framework.R.string.video_chat_end_title_male),
            app.getString(com.dorvarex.velsanor.framework.R.string.video_chat_end_recharge))))
    }

    @Test
    fun afterAPaidMinuteTheEndScreenShowsTheDurationAndCost() {
        val start = System.currentTimeMillis()
        StandInServer.clock = { start }
        val link = callHer(coins = 120L)
        Phone.await { link.linkStatus.value == LinkStatus.LIVING && RevenueModule.balance(StandInServer.state, ME) == 60L }

        StandInServer.clock = { start + 30000L }
        Phone.tap("iv_hung_up")
        ShadowDialog.getShownDialogs().mapNotNull { it.findViewById<View>(com.dorvarex.velsanor.commonresource.R.id.tv_confirm) }
            .single { it.isShown }.performClick()
        Phone.await { link.linkStatus.value == LinkStatus.END }
        // the end screen: 30 s of the call, and the 60 coins of its first minute
        val screen = Phone.settle()
        fun text(id: Int) = screen.findViewById<android.widget.TextView>(id)?.text?.toString()
        Phone.await { text(R.id.tv_duration) == "00:30" && text(R.id.tv_price) == "60" }
        assertEquals(screen.getString(com.dorvarex.velsanor.framework.R.string.call_finish_expend), text(R.id.tv_income_tips))
        // the end screen, with the report dialog that opens over it
        Phone.picture("call-end")
    }

    @Test
    fun aGiftFromTheCallScreenTakesItsPriceAndReachesHer() {
        for (bss in listOf("funmet", "funmet-test")) ConfigModule.put(bss, "gift_entrance_config", "{\"videoChatVisibility\":1}")
        RevenueModule.putGift(StandInServer.state, 7, "Rose", 30)
        val start = System.currentTimeMillis()
        StandInServer.clock = { start }
        val link = callHer(coins = 160L)
        // his first minute (60) is paid first
        Phone.await { link.linkStatus.value == LinkStatus.LIVING && RevenueModule.balance(StandInServer.state, ME) == 100L }
        // the call screen's gift entry (the call's reminder dialog may lie over the screen)
        val screen = Phone.settle()
        screen.findViewById<View>(R.id.tv_command_gift_more).performClick()
        Phone.await { "100" in Phone.texts() }
        // tapped without a settle, whose 6 s run 30 s of the clock: his own gift brings the combo button for its 30 s
        ShadowDialog.getLatestDialog().findViewById<View>(screen.resources.getIdentifier("tv_send", "id", screen.packageName)).performClick()
        Phone.await { RevenueModule.balance(StandInServer.state, ME) == 70L }
        Phone.await { screen.findViewById<View>(com.dorvarex.velsanor.revenue.R.id.comboview)?.isShown == true }
        // the panel shows the balance left
        Phone.await { "70" in Phone.texts() }
        assertEquals(1, RevenueModule.receivedGifts(StandInServer.state)[HER]?.get(7))
        CallModule.hangUp(StandInServer, HER)
        Phone.await { link.linkStatus.value == LinkStatus.END }
    }

    @Test
    fun herGiftInTheCallShowsItsStreamerOnHisCallScreen() {
        RevenueModule.putGift(StandInServer.state, 7, "Rose", 30)
        val link = callHer(coins = 60L)
        Phone.await { link.linkStatus.value == LinkStatus.LIVING }
        RevenueModule.credit(StandInServer.state, HER, RevenueModule.COINS, 30L)
        RevenueModule.giveGift(StandInServer.state, HER, ME, 7, 1)
        Phone.await { "user10002 \u2192 user10001: Rose x1" in Phone.texts() }
        CallModule.hangUp(StandInServer, HER)
        Phone.await { link.linkStatus.value == LinkStatus.END }
    }

    @Test
    fun onAnAudioCallHisFreeMinuteShowsAndCostsNothing() {
        val start = System.currentTimeMillis()
        StandInServer.clock = { start }
        CallModule.freeSeconds(StandInServer.state)[ME] = 60L
        val link = callHer(coins = 60L, type = BusinessType.AUDIO_1V1)
        Phone.await { link.linkStatus.value == LinkStatus.LIVING }
        val screen = Phone.settle()
        val freeTime = screen.getString(com.dorvarex.velsanor.framework.R.string.free_time, "")
        Phone.await { Phone.texts().any { it.startsWith(freeTime.trim()) } }
        Phone.await { (CallModule.heartbeats(StandInServer.state)[ME]?.get("connect") ?: 0L) >= start }
        assertEquals(60L, RevenueModule.balance(StandInServer.state, ME))

        // once the free minute is over he pays her price
        StandInServer.clock = { start + 61000L }
        Phone.await { RevenueModule.balance(StandInServer.state, ME) == 0L }
        CallModule.hangUp(StandInServer, HER)
        Phone.await { link.linkStatus.value == LinkStatus.END }
    }

    private fun callHer(coins: Long, type: BusinessType = BusinessType.VIDEO_1V1): LinkDataSource {
        QuickMatchTest.profile(ME, 1)
        QuickMatchTest.profile(HER, 0)
        CallModule.prices(StandInServer.state)[HER] = 60L
        RevenueModule.credit(StandInServer.state, ME, RevenueModule.COINS, coins)
        Phone.saveAccount(ME, "token-$ME")
        Phone.boot(null)
        Phone.tap("tv_sure")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

        ServiceLocator.getService(IVideoChatService::class.java)!!
            .start1v1WithUid(HER, VideoChatFrom.INVITE_FROM_IM, type)
        Phone.settle()
        Phone.await { CallModule.inviteTo(StandInServer.state, HER)?.callerUid == ME }
        CallModule.answer(StandInServer, HER, true, video = type != BusinessType.AUDIO_1V1)
        return DataSourceManager.getDataSource(ILinkDS::class.java) as LinkDataSource
    }

    private companion object {
        const val ME = 10001L
        const val HER = 10002L
    }
}
