package com.dorvarex.velsanor

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.entity.ShareInfo
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.google.protobuf.nano.MessageNano
import com.norvino.voicegroup.standin.ConveneNotice
import com.norvino.voicegroup.standin.StandInGroupChat
import com.norvino.voicegroup.standin.StandInGroupChatActivity
import com.syroren.im._internals.bridge.helper.NotificationPackets.WireMessage
import com.syroren.im.model.chat.AppContent
import com.syroren.im.model.chat.Message
import com.syroren.im.model.id.User
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorUser
import imstore.StoreService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import service.ServiceLocator
import standin.server.HomeModule
import standin.server.RoomModule
import standin.server.ServerRequest
import standin.server.StandInServer

/**
 * The chat's room-share row and the group chat: a room a friend shares in the chat shows as a card
 * that enters the room; the group chat's app links end on the group chat SDK's screens; the group's
 * convene notice shows its pop-up, whose button joins the group.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class GroupChatShareTest {

    @Before
    fun setUp() {
        StandInServer.reset()
        Phone.nameProcess()
        QuickMatchTest.profile(ME, 1)
        QuickMatchTest.profile(FRIEND, 0)
        QuickMatchTest.profile(HOST, 0)
    }

    @After
    fun tearDown() {
        Phone.shutDown()
    }

    private fun room(sid: Long, title: String) {
        HomeModule.rooms(StandInServer.state)[sid] = VelsanorLiveplay.RoomInfoV2().apply {
            this.sid = sid
            this.title = title
            hostUser = VelsanorUser.UserInfo().also { it.uid = HOST }
            liveBzType = BusinessType.LIVE_ROOM_5.value
        }
    }

    /** The friend shares room [sid] with the user, as her app does from the share sheet, and the user opens her chat. */
    private fun sharedInTheChat(home: android.app.Activity, sid: Long, content: String): FragmentActivity {
        val share = ShareInfo(roomTitle = "evening songs", content = content, sid = sid, roomType = 0).convertToShareMsg()
        val wire = WireMessage.of(Message(User(ME), AppContent(StoreService.shareType(), MessageNano.toByteArray(share))))
            .apply { sender = FRIEND }
        assertTrue(StandInServer.dispatch(ServerRequest("hummer", "sendMessage", "", "t", emptyMap(), emptyMap(), "", wire.toBytes(), FRIEND)).isSuccess)
        ServiceLocator.getService(IIMChatService::class.java)!!.toChat(home, FRIEND)
        val chat = Phone.settle() as FragmentActivity
        Phone.await { content in Phone.texts() }
        return chat
    }

    private fun card(chat: FragmentActivity): View = chat.findViewById<View>(R.id.share_content_view).findViewById(R.id.cl_root)

    /** Her room invite shows as a card in her chat; the user taps it and is in her room. */
    @Test
    fun aRoomSharedInTheChatIsEnteredFromItsCard() {
        room(ROOM, "evening songs")
        val home = WebPageTest.open(null)
        val chat = sharedInTheChat(home, ROOM, "Come sing with me")
        Phone.picture("chat-room-share")
        Phone.tap(card(chat))
        Phone.await { ZeusRoom.linkStatusLiveData.value == LinkStatus.LIVING }
        assertEquals(ROOM, ZeusSid.sid)
        assertEquals(listOf(ME), RoomModule.usersIn(StandInServer.state, ROOM))
    }

    /** While the user is in another room, the card first asks to leave it; cancelled, the user stays there. */
    @Test
    fun inAnotherRoomTheCardAsksBeforeLeavingIt() {
        room(ROOM, "evening songs")
        room(OTHER_ROOM, "morning talk")
        val inRoom = WebPageTest.open("funmet://entranceRoom?sid=$ROOM&from=5")
        Phone.await { ZeusRoom.linkStatusLiveData.value == LinkStatus.LIVING }
        val chat = sharedInTheChat(inRoom, OTHER_ROOM, "Come to the morning talk")
        Phone.tap(card(chat))
        val leave = chat.getString(chat.resources.getIdentifier("room_guest_tootherroom", "string", chat.packageName))
        assertTrue(Phone.texts().toString(), leave in Phone.texts())
        Phone.picture("chat-room-share-leave")
        Phone.tap("tv_cancel")
        assertEquals(ROOM, ZeusSid.sid)
        assertEquals(listOf(ME), RoomModule.usersIn(StandInServer.state, ROOM))
    }

    /** Each group chat link ends on the group chat's screen it names. */
    @Test
    fun theGroupChatLinksEndOnTheirScreens() {
        val home = WebPageTest.open(null)
        val links = listOf(
            "funmet://gotoGroupChat?groupId=g1" to listOf(StandInGroupChat.PAGE_CHAT, "Group g1"),
            "funmet://gotoGroupChatSquare" to listOf(StandInGroupChat.PAGE_SQUARE),
            "funmet://gotoGroupChatDetail?groupId=g1&inviteId=3" to listOf(StandInGroupChat.PAGE_DETAIL, "Group g1"),
            "funmet://gotoApplyJoinGroupList" to listOf(StandInGroupChat.PAGE_APPLIES)
        )
        for ((link, texts) in links) {
            home.startActivity(Intent(home, Class.forName("com.dorvarex.velsanor.schemalaunch.SchemeActivity")).putExtra("extra_uri", link))
            val screen = Phone.settle()
            assertTrue(link, screen is StandInGroupChatActivity)
            assertTrue("$link: ${Phone.texts()}", Phone.texts().containsAll(texts))
            Phone.tap(screen.window.decorView.findViewWithTag<View>(StandInGroupChatActivity.TAG_BACK))
            Phone.closeFinished()
        }
    }

    /** The group's convene notice shows its pop-up over home; its button joins the group's chat. */
    @Test
    fun theConveneNoticeShowsItsPopUpWhichJoinsTheGroup() {
        WebPageTest.open(null)
        val notice = ConveneNotice().apply {
            groupId = "g7"
            content = "Your group is gathering in its room"
            buttonText = "Join them"
        }
        StandInServer.unicast(ME, StandInGroupChat.SERVICE, StandInGroupChat.CONVENE, notice)
        Phone.settle()
        assertTrue(Phone.texts().toString(), Phone.texts().containsAll(listOf("Your group is gathering in its room", "Join them")))
        Phone.picture("group-convene")
        val screen = Phone.tap("btnConvene")
        assertTrue(screen is StandInGroupChatActivity)
        assertTrue(Phone.texts().toString(), Phone.texts().contains("Group g7"))
    }

    private companion object {
        const val ME = 10001L
        const val HOST = 10002L
        const val FRIEND = 10003L
        const val ROOM = 777L
        const val OTHER_ROOM = 778L
    }
}
