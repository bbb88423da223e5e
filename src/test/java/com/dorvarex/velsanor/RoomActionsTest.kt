package com.dorvarex.velsanor

import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.zeus.ZeusRoom
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import org.robolectric.Shadows.shadowOf
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import org.junit.Assert.assertTrue
import standin.server.ConfigModule
import android.view.View
import standin.server.HomeModule
import standin.server.RoomModule
import standin.server.StandInServer
import standin.server.IntimacyModule
import standin.server.ImModule
import standin.server.ServerRequest
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.duowan.voice.videochat.api.IVideoChatService
import com.syroren.im._internals.bridge.helper.NotificationPackets.WireMessage
import com.syroren.im.model.chat.Message
import com.syroren.im.model.chat.contents.Text
import com.syroren.im.model.id.User
import kotlinx.coroutines.runBlocking
import service.ServiceLocator

/** A room's actions as a user in the room taps them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RoomActionsTest {

    @Before
    fun setUp() {
        StandInServer.reset()
        Phone.nameProcess()
        // The operator turns off the room's invite prompt (it would cover the room after 8 s: the host is on seat 1).
        for (bss in listOf("funmet", "funmet-test")) ConfigModule.put(bss, "ktv_auto_invite_timeout", "{\"able\":false}")
    }

    @After
    fun tearDown() {
        Phone.shutDown()
    }

    /**
     * Sharing from a room: the room's share entry opens the share card (an image share: the
     * user's name and a QR code of the room's share link, built from the share config); "save"
     * stores the card in the gallery once the storage permission is granted.
     */
    @Test
    fun theRoomShareEntryMakesAShareCardOfTheRoomLink() {
        for (bss in listOf("funmet", "funmet-test")) ConfigModule.put(bss, "sharedata",
            """{"shareRoomLinkUrl":"https://m.site.example/room","defaultcountry":"en","multilaunage":{"en":"Come"}}""")
        QuickMatchTest.profile(ME, 1)
        QuickMatchTest.profile(HOST, 0)
        room(StandInServer.state)
        val screen = WebPageTest.open("funmet://entranceRoom?sid=$ROOM&from=5") as FragmentActivity
        // the room shows its title (its info, which the share card is made of, is in)
        Phone.await { ZeusRoom.linkStatusLiveData.value == LinkStatus.LIVING && ZeusRoom.roomInfo?.channelInfo?.title == "evening songs" }
        Phone.tap("icon_share")
        val card = screen.supportFragmentManager.findFragmentByTag("ShareImageDialog")!!.requireView()
        val qr = (card.findViewById<ImageView>(id(screen, "iv_qr_code")).drawable as BitmapDrawable).bitmap
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        val link = MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels))),
            mapOf(DecodeHintType.PURE_BARCODE to true)).text
        assertTrue(link, link.startsWith("https://m.site.example/room") && "777" in link)

        shadowOf(screen.application).grantPermissions(*PermissionDialogUtil.getStoragePermissions())
        Phone.tap("save_local")
        Phone.await { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(screen.getString(id(screen, "save_suc", "string")), ShadowToast.getTextOfLatestToast().toString())
    }

    /**
     * Inviting a friend from a room: the room's link share (the service's LINK sheet) shows the
     * friends tab, the user's chats with an intimacy (its tag the size of its words); the user invites
     * the friend there: the server records the invitation to the room and the friend gets the room's
     * share message.
     */
    @Test
    fun theShareSheetsFriendsTabInvitesAFriendIntoTheRoom() {
        val state = StandInServer.state
        QuickMatchTest.profile(ME, 1)
        QuickMatchTest.profile(HOST, 0)
        QuickMatchTest.profile(FRIEND, 0)
        room(state)
        IntimacyModule.intimacy(state)[ME to FRIEND] = 60L
        val screen = WebPageTest.open("funmet://entranceRoom?sid=$ROOM&from=5") as FragmentActivity
        Phone.await { ZeusRoom.linkStatusLiveData.value == LinkStatus.LIVING }
        val hi = WireMessage.of(Message(User(ME), Text("hi"))).apply { sender = FRIEND }
        val sent = StandInServer.dispatch(ServerRequest("hummer", "sendMessage", "", "t", emptyMap(), emptyMap(), "", hi.toBytes(), FRIEND))
        assertTrue(sent.toString(), sent.isSuccess)
        Phone.await { runBlocking { IMDataRepository.getSessionHistoryMsgs(FRIEND, 10) }.orEmpty().isNotEmpty() }
        ServiceLocator.getService(IVideoChatService::class.java)!!.showShareDialog(screen, "https://m.site.example/room/777",
            "Come", "", "", 0, "", "funmet://room?sid=$ROOM", linkType = "LINK", showQrCode = true, roomSid = ROOM)
        Phone.await { Phone.texts().contains("user$FRIEND") }
        Phone.picture("room-share-friends")
        // the friend's intimacy tag is as tall as its words
        val tag = (screen.supportFragmentManager.findFragmentByTag("ShareDialog") as androidx.fragment.app.DialogFragment)
            .requireView().findViewById<TextView>(id(screen, "tv_intimacy"))
        assertTrue("no intimacy tag", tag.isShown && tag.text.isNotEmpty())
        assertEquals(tag.layout.height + tag.paddingTop + tag.paddingBottom, tag.height)
        Phone.tap("tv_invite")
        Phone.await { ImModule.messagesBetween(ME, FRIEND).size == 2 }
        assertEquals(listOf(ME to ROOM), RoomModule.roomInvites(state)[FRIEND])
    }

    private fun id(screen: android.app.Activity, name: String, type: String = "id") = screen.resources.getIdentifier(name, type, screen.packageName)

    private fun room(state: standin.server.ServerState) {
        HomeModule.rooms(state)[ROOM] = VelsanorLiveplay.RoomInfoV2().apply {
            sid = ROOM
            title = "evening songs"
            hostUser = VelsanorUser.UserInfo().also { it.uid = HOST }
            liveBzType = BusinessType.LIVE_ROOM_5.value
        }
    }

    private companion object {
        const val ME = 10001L
        const val HOST = 10002L
        const val FRIEND = 10003L
        const val ROOM = 777L
    }
}
