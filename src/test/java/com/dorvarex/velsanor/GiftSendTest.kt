package com.dorvarex.velsanor

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.zeus.ZeusRoom
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.event.ShowGiftBarEvent
import com.lorranex.turnover.Turnover
import com.opensource.svgaplayer.SVGAImageView
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import service.ServiceLocator
import standin.server.ConfigModule
import standin.server.HomeModule
import standin.server.OperatorConfig
import standin.server.OssStore
import standin.server.ProfileModule
import standin.server.RevenueModule
import standin.server.RoomModule
import standin.server.StandInServer
import tv.athena.core.sly.SlyBridge

/**
 * In the chat with 10002 the gift entry opens the gift panel; the user sends the chosen
 * gift: its price leaves the user's coins on the server and the gift is on 10002's wall. With too few
 * coins the server refuses the send and the app opens the charge dialog; a day's large spend brings the
 * large-spend warning. A gift given in a room shows the room its streamer; the user's gift there
 * offers the combo, and a tap on the combo sends the same gift again; a gift with an svga animation plays it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class GiftSendTest {
    @Before
    fun setUp() {
        StandInServer.reset()
        Phone.nameProcess()
        val state = StandInServer.state
        listOf(ME to "Mia", OTHER to "Leo").forEach { (uid, name) ->
            ProfileModule.profiles(state)[uid] = VelsanorUser.UserInfo().apply { this.uid = uid; nickName = name }
        }
        RevenueModule.credit(state, ME, RevenueModule.COINS, 100)
        RevenueModule.putGift(state, 7, "Rose", 30)
    }

    @After
    fun tearDown() {
        Phone.shutDown()
    }

    @Test
    fun theChatGiftEntrySendsTheChosenGift() {
        openGiftPanel("100")
        // the gift's price, readable on the panel
        Phone.await { "30" in Phone.texts() }
        Phone.picture("gift-panel")
        val price = ShadowDialog.getShownDialogs().filter { it.isShowing }
            .firstNotNullOf { find(it.window!!.decorView) { v -> v is TextView && v.isShown && v.text.toString() == "30" } } as TextView
        assertTrue(Math.abs(luminance(price.currentTextColor) - luminance(backdrop(price))) > 0.5)
        // the gift draws its picture from the server (not the empty placeholder)
        val served = OssStore.get(OssStore.url(ConfigModule.OSS_ENDPOINT, RevenueModule.GIFT_PICTURES, "7.png"))!!
            .let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        val icon = find(price.rootView) { it.id == price.resources.getIdentifier("iv_gift_icon", "id", price.context.packageName) }!!
        val want = served.getPixel(served.width / 2, served.height / 2)
        Phone.await { Bitmap.createBitmap(icon.width, icon.height, Bitmap.Config.ARGB_8888).also { icon.draw(Canvas(it)) }
            .getPixel(icon.width / 2, icon.height / 2).let { c -> listOf(16, 8, 0).all { Math.abs((c shr it and 255) - (want shr it and 255)) < 16 } } }
        Phone.tap("tv_send")
        val state = StandInServer.state
        Phone.await { RevenueModule.balance(state, ME) == 70L }
        assertEquals(1, RevenueModule.receivedGifts(state)[OTHER]?.get(7))
    }

    @Test
    fun tooFewCoinsOpenTheChargeDialogAndTakeNone() {
        val state = StandInServer.state
        RevenueModule.credit(state, ME, RevenueModule.COINS, -80)
        val home = openGiftPanel("20")
        Phone.tap("tv_send")
        val list = home.resources.getIdentifier("charge_list", "id", home.packageName)
        Phone.await { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(list) != null } }
        Phone.picture("gift-charge")
        // the charge tiers lie on the pop-up's own panel, not over the gift panel
        val panel = ShadowDialog.getShownDialogs().filter { it.isShowing }
            .firstNotNullOf { it.findViewById<View>(home.resources.getIdentifier("layout_wallet", "id", home.packageName)) }
        assertEquals(255, (panel.background as? ColorDrawable)?.alpha)
        assertEquals(20L, RevenueModule.balance(state, ME))
        assertNull(RevenueModule.receivedGifts(state)[OTHER])
    }

    @Test
    fun aLargeDaySpendBringsTheWarning() {
        val config = OperatorConfig(StandInServer.state, "revenue")
        config.set("largeSpendCoins", intArrayOf(30))
        config.set("largeSpendText", arrayOf("You gave 30 coins today"))
        openGiftPanel("100")
        Phone.tap("tv_send")
        Phone.await { "You gave 30 coins today" in Phone.texts() }
        Phone.tap("tv_large_spend_ensure")
        Phone.await { RevenueModule.reminders(StandInServer.state).values.single().answer == (2 to 1) }
    }

    @Test
    fun aGiftGivenInTheRoomShowsItsStreamer() {
        val state = StandInServer.state
        RevenueModule.credit(state, OTHER, RevenueModule.COINS, 30)
        enterRoom()
        RevenueModule.giveGift(state, OTHER, ME, 7, 1)
        Phone.await { "Leo \u2192 Mia: Rose x1" in Phone.texts() }
    }

    /** A gift with an svga animation given three times in the room plays it on the room's gift player, three loops. */
    @Test
    fun anSvgaGiftGivenInTheRoomPlaysItsAnimation() {
        val state = StandInServer.state
        RevenueModule.putGift(state, 9, "Rocket", 10, "https://gifts.invalid/rocket.svga")
        RevenueModule.credit(state, OTHER, RevenueModule.COINS, 30)
        val room = enterRoom()
        // the gift list an earlier start in this JVM loaded (a new process has none)
        Turnover.getGiftService().deleteGiftCache(room)
        val box = room.findViewById<ViewGroup>(room.resources.getIdentifier("fl_revenue_svga_gift", "id", room.packageName))
        val player = (0 until box.childCount).map { box.getChildAt(it) }.filterIsInstance<SVGAImageView>().single()
        assertEquals(1, player.loops)
        RevenueModule.giveGift(state, OTHER, ME, 9, 3)
        Phone.await { player.loops == 3 }
    }

    /**
     * The user's gift in the room offers the combo; a tap on it sends the same gift to the same receiver again.
     * The first send is made on the server, whose gift broadcast offers the combo as a panel send's does
     * (RoomSeatTest sends from the panel).
     */
    @Test
    fun theComboOfTheUsersGiftInTheRoomSendsItAgain() {
        val state = StandInServer.state
        val room = enterRoom()
        val combo = room.findViewById<View>(room.resources.getIdentifier("comboview", "id", room.packageName))
        assertEquals(View.GONE, combo.visibility)
        RevenueModule.giveGift(state, ME, OTHER, 7, 1)
        Phone.await { combo.visibility == View.VISIBLE }
        // the button shows its word (the calls' combo is the same component)
        assertTrue(Phone.texts().toString(), room.getString(room.resources.getIdentifier("gift_combo", "string", room.packageName)) in Phone.texts())
        Phone.picture("room-combo")
        Phone.tap(combo)
        Phone.await { RevenueModule.balance(state, ME) == 40L }
        assertEquals(2, RevenueModule.receivedGifts(state)[OTHER]?.get(7))
    }

    private fun find(view: View, test: (View) -> Boolean): View? {
        if (test(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), test)?.let { return it }
        return null
    }

    /** The plain colour drawn behind [view]: its own or its nearest parent's (white where none is). */
    private fun backdrop(view: View): Int {
        var at: View? = view
        while (at != null) {
            (at.background as? ColorDrawable)?.color?.takeIf { Color.alpha(it) > 0 }?.let { return it }
            at = at.parent as? View
        }
        return Color.WHITE
    }

    private fun luminance(color: Int) = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255

    /** Opens room 777 of host 10002 (already in its channel); rests once the room is live. */
    private fun enterRoom(): Activity {
        val state = StandInServer.state
        HomeModule.rooms(state)[ROOM] = VelsanorLiveplay.RoomInfoV2().apply {
            sid = ROOM
            title = "evening songs"
            hostUser = VelsanorUser.UserInfo().also { it.uid = OTHER }
            liveBzType = BusinessType.LIVE_ROOM_5.value
        }
        RoomModule.channels(state)[ROOM] = linkedSetOf(OTHER)
        val room = WebPageTest.open("funmet://entranceRoom?sid=$ROOM&from=5")
        Phone.await { ZeusRoom.linkStatusLiveData.value == LinkStatus.LIVING }
        Phone.settle()
        return room
    }

    /** Opens the chat with 10002 and its gift panel, once it shows the user's [balance]. */
    private fun openGiftPanel(balance: String): Activity {
        Phone.saveAccount(ME, "token-$ME")
        val home = Phone.boot(null)
        Phone.tap("tv_sure")
        ServiceLocator.getService(IIMChatService::class.java)!!.toChat(home, OTHER)
        assertEquals("com.dorvarex.velsanor.im.ui.chat.ChatActivity", Phone.settle().javaClass.name)
        SlyBridge.dispatch(ShowGiftBarEvent("1"))
        Phone.await { balance in Phone.texts() }
        return home
    }

    private companion object {
        const val ME = 10001L
        const val OTHER = 10002L
        const val ROOM = 777L
    }
}
