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
import org.junit.Assert.assertFalse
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
 * The call's cost: the man (10001) pays her price (60 coins a minute) for each minute of his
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
        Phone.picture("call-end-balance")
        // the tips stand under the title, not over it; Leave opens the chat with her
        val dialog = ShadowDialog.getLatestDialog()
        fun bounds(name: String) = android.graphics.Rect().also { dialog.findViewById<View>(app.resources.getIdentifier(name, "id", app.packageName)).getGlobalVisibleRect(it) }
        assertTrue(bounds("tv_tips").top >= bounds("tv_title").bottom)
        assertEquals("com.dorvarex.velsanor.im.ui.chat.ChatActivity", Phone.tap("tv_cancel").javaClass.name)
    }

    @Test
    fun afterAPaidMinuteTheEndScreenShowsTheDurationAndCost() {
        val start = System.currentTimeMillis()
        StandInServer.clock = { start }
        val link = callHer(coins = 120L)
        Phone.await { link.linkStatus.value == LinkStatus.LIVING && RevenueModule.balance(StandInServer.state, ME) == 60L }
        // the live call's first-time guide says what the swipe does; its button closes it
        val live = Phone.settle()
        Phone.picture("call-live")
        Phone.tap(live.findViewById<View>(com.duowan.voice.videochat.R.id.tv_sure))
        assertFalse(live.findViewById<View>(com.duowan.voice.videochat.R.id.cl_clean_screen).isShown)

        StandInServer.clock = { start + 30000L }
        Phone.tap(live.findViewById<View>(R.id.iv_hung_up))
        Phone.tap(ShadowDialog.getShownDialogs().mapNotNull { it.findViewById<View>(com.dorvarex.velsanor.commonresource.R.id.tv_confirm) }
            .single { it.isShown })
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
        Phone.tap(screen.findViewById<View>(R.id.tv_command_gift_more))
        Phone.await { "100" in Phone.texts() }
        // his own gift brings the combo button for its 30 s, which the tap's settle runs through
        Phone.tap(ShadowDialog.getLatestDialog().findViewById<View>(screen.resources.getIdentifier("tv_send", "id", screen.packageName)))
        Phone.await { RevenueModule.balance(StandInServer.state, ME) == 70L }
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
        Phone.picture("call-audio")
        // her name shows, and the call's buttons stand clear of the free time and the chat's input
        assertTrue(Phone.texts().toString(), "user$HER" in Phone.texts())
        val buttons = listOf(R.id.ll_mute, R.id.ll_close_link, R.id.ll_speaker, R.id.iv_hung_up).flatMap { drawn(screen.window.decorView, it) }
        for (other in listOf(R.id.tv_remain_free_time, R.id.rl_chat_one_input, R.id.tv_start_live_time).flatMap { drawn(screen.window.decorView, it) }) {
            assertTrue(buttons.none { android.graphics.Rect.intersects(it, other) })
        }
        Phone.await { (CallModule.heartbeats(StandInServer.state)[ME]?.get("connect") ?: 0L) >= start }
        assertEquals(60L, RevenueModule.balance(StandInServer.state, ME))

        // once the free minute is over he pays her price
        StandInServer.clock = { start + 61000L }
        Phone.await { RevenueModule.balance(StandInServer.state, ME) == 0L }
        CallModule.hangUp(StandInServer, HER)
        Phone.await { link.linkStatus.value == LinkStatus.END }
    }

    /** Where the shown views of [id] under [root] are drawn. */
    private fun drawn(root: View, id: Int): List<android.graphics.Rect> =
        (if (root.id == id && root.isShown) listOf(android.graphics.Rect().also { root.getGlobalVisibleRect(it) }) else emptyList()) +
            ((root as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).flatMap { drawn(group.getChildAt(it), id) } } ?: emptyList())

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
