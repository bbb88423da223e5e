package com.dorvarex.velsanor

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.RoomSeatTest.Companion.ME
import com.dorvarex.velsanor.RoomSeatTest.Companion.OTHER
import com.dorvarex.velsanor.RoomSeatTest.Companion.ROOM
import com.dorvarex.velsanor.RoomSeatTest.Companion.enterRoom
import com.dorvarex.velsanor.RoomSeatTest.Companion.group
import com.dorvarex.velsanor.RoomSeatTest.Companion.id
import com.dorvarex.velsanor.RoomSeatTest.Companion.openCard
import com.dorvarex.velsanor.RoomSeatTest.Companion.seatList
import com.dorvarex.velsanor.RoomSeatTest.Companion.seedRoom
import com.duowan.voice.room.KeepAliveRoom
import com.duowan.voice.room.roomuserinfo.ui.usercard.PermissionOperateDialog
import com.syroren.im._internals.bridge.marshall.Marshallable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import service.ServiceLocator
import standin.server.ConfigModule
import standin.server.ImModule
import standin.server.RoomModule
import standin.server.ServerRequest
import standin.server.StandInServer
import tv.athena.core.sly.Sly
import tv.athena.live.api.chatroom.ChatExtendInfo
import tv.athena.live.api.chatroom.ChatRoomApi
import tv.athena.live.api.chatroom.IChatInfo

/**
 * Room admin settings: the user (10001) in the room of the host (10002, on seat 1), with
 * a member (10003) on seat 2. A class of its own: the app keeps the user's admin role for later tests
 * in the same JVM.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RoomAdminTest {

    @Before
    fun setUp() = seedRoom()

    @After
    fun tearDown() {
        Phone.shutDown()
    }

    /**
     * Admin: the owner makes the user an admin; from the member's card, More, then Ban bars the
     * member from the room's chat, which refuses the member's line. The card's More then offers to lift
     * it; once lifted, the member's line reaches the public screen.
     */
    @Test
    fun anAdminBansASeatedMemberFromTheirCardAndLiftsTheBan() {
        val state = StandInServer.state
        val screen = moreOnTheMembersCard()
        val more = screen.supportFragmentManager.fragments.filterIsInstance<PermissionOperateDialog>().single().requireView()
        assertEquals(View.VISIBLE, more.findViewById<View>(id(screen, "operate_banned")).visibility)
        Phone.tap("operate_banned")
        Phone.await { RoomModule.textBanned(state)[ROOM] == setOf(OTHER) }
        assertEquals(RoomModule.CODE_MUTED, say(OTHER, "let me talk"))

        val lines = mutableListOf<IChatInfo>()
        ServiceLocator.getService(ChatRoomApi::class.java)!!.observerChatMessageForever { lines.clear(); lines.addAll(it) }
        openCard(screen, 1)
        Phone.tap("btn_card_manage")
        val lift = screen.supportFragmentManager.fragments.filterIsInstance<PermissionOperateDialog>().single().requireView()
            .findViewById<TextView>(id(screen, "operate_banned"))
        Phone.await { lift.text.toString() == ProfileJobsTest.text(screen, "room_sspeaknow") }
        Phone.tap("operate_banned")
        Phone.await { RoomModule.textBanned(state)[ROOM].isNullOrEmpty() }
        assertEquals(0, say(OTHER, "thank you"))
        Phone.await { lines.filterIsInstance<ChatExtendInfo>().any { it.uid == OTHER && it.message == "thank you" } }
    }

    /** Admin: from a seated member's card, More, then the operator's first kick time and its confirm put the member out of the room. */
    @Test
    fun anAdminKicksASeatedMemberOutOfTheRoom() {
        val state = StandInServer.state
        for (bss in listOf("funmet", "funmet-test")) ConfigModule.put(bss, "chatroom_common_config", "{\"kickUserTimeIntervals\":[1,24]}")
        RoomModule.channels(state)[ROOM] = linkedSetOf(OTHER)
        val screen = moreOnTheMembersCard()
        Phone.tap("kick_user_option_1")
        Phone.tap("tv_confirm")
        Phone.await { OTHER !in RoomModule.usersIn(state, ROOM) && RoomModule.seats(state)[ROOM].isNullOrEmpty() }
        Phone.await { seatList(screen)!!.seatViewList[1].userInfo?.uid != OTHER }
    }

    /** Admin: the member's card's close-link takes the member off seat 2; the user stays in the room, which is still kept alive. */
    @Test
    fun anAdminClosesAMembersLinkAndTheRoomStaysKeptAlive() {
        theMembersCard()
        Phone.tap("btn_card_link")
        Phone.await { RoomModule.seats(StandInServer.state)[ROOM].isNullOrEmpty() }
        // the keep-alive still follows the app's background changes
        assertEquals(true, Sly.unregister(KeepAliveRoom))
    }

    /** The member sits on seat 2; the user enters, the owner makes the user an admin, and the user opens More on the member's card. */
    private fun moreOnTheMembersCard(): FragmentActivity {
        val screen = theMembersCard()
        Phone.tap("btn_card_manage")
        return screen
    }

    /** The member sits on seat 2; the user enters, the owner makes the user an admin, and the user opens the member's card. */
    private fun theMembersCard(): FragmentActivity {
        QuickMatchTest.profile(OTHER, 0)
        RoomModule.seats(StandInServer.state)[ROOM] = mutableMapOf(2 to OTHER)
        val screen = enterRoom()
        Phone.await { seatList(screen)?.seatViewList?.getOrNull(1)?.userInfo?.uid == OTHER }
        RoomModule.makeAdmin(StandInServer.state, ROOM, ME, group())
        Phone.await { screen.findViewById<View>(id(screen, "tv_more_option")).visibility == View.VISIBLE }
        openCard(screen, 1)
        return screen
    }

    /** [uid] enters the room's chat and says [text] there, as that member's app does; the chat server's answer code. */
    private fun say(uid: Long, text: String): Int {
        fun send(function: String, body: Marshallable) =
            StandInServer.dispatch(ServerRequest(ImModule.SERVICE, function, "", "t", emptyMap(), emptyMap(), "", body.marshall(), uid)).code
        send("roomJoin", Marshallable().apply { pushLong(ROOM) })
        return send("roomSend", Marshallable().apply {
            pushLong(ROOM); pushString("u-$text"); pushString(text)
            pushString("""{"inner":{"athliveroom_chat_type":"1","athliveroom_nick_name":"user$uid"},"outer":{}}""")
        })
    }
}
