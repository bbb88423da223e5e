package com.dorvarex.velsanor

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.dorvarex.velsanor.RoomSeatTest.Companion.HOST
import com.dorvarex.velsanor.RoomSeatTest.Companion.ME
import com.dorvarex.velsanor.RoomSeatTest.Companion.ROOM
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.zeus.ZeusRoom
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import service.ServiceLocator
import standin.server.ImModule
import standin.server.StandInServer
import tv.athena.live.api.chatroom.ChatExtendInfo
import tv.athena.live.api.chatroom.ChatRoomApi
import tv.athena.live.api.chatroom.IChatInfo

/**
 * A room's public chat: in a room, the user (10001) opens the typing box from the bottom
 * bar, types a line and sends it; the room's chat room takes it and the room's public screen shows
 * it; a line another member (10002) says in the room reaches the public screen too, in sight of the typing box.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RoomChatTest {

    @Before
    fun setUp() = RoomSeatTest.seedRoom()

    @After
    fun tearDown() {
        Phone.shutDown()
    }

    @Test
    fun aLineSentInTheRoomAndAnotherMembersLineShowOnItsPublicScreen() {
        val screen = WebPageTest.open("funmet://entranceRoom?sid=$ROOM&from=5")
        Phone.await { ZeusRoom.linkStatusLiveData.value == LinkStatus.LIVING && ME in ImModule.roomMembersOf(StandInServer.state, ROOM) }

        val lines = mutableListOf<IChatInfo>()
        ServiceLocator.getService(ChatRoomApi::class.java)!!.observerChatMessageForever { lines.clear(); lines.addAll(it) }
        val input = screen.findViewById<EditText>(screen.resources.getIdentifier("et_chat_input", "id", screen.packageName))
        // the typing box shows once the bottom bar's chat entry is tapped
        assertFalse(input.isShown)
        Phone.tap("tv_chat_input")
        input.setText("hello all")
        Phone.tap("iv_send")
        Phone.await { said(lines).contains(ME to "hello all") }
        Phone.await { input.text.isEmpty() }

        ImModule.roomMessage(StandInServer.state, ROOM, HOST, "u-1", StandInServer.clock(), "welcome",
            """{"inner":{"athliveroom_chat_type":"1","athliveroom_nick_name":"host"},"outer":{}}""")
        Phone.await { said(lines).contains(HOST to "welcome") }
        assertEquals(listOf(ME to "hello all", HOST to "welcome"), said(lines))
        // both lines are rows of the public screen, drawn on the room under its seats
        Phone.await { drawn(screen.window.decorView, "hello all") && drawn(screen.window.decorView, "welcome") }
        // the typing box, still open, leaves the list's lines in sight
        assertTrue(input.isShown)
        val box = Rect().also { (input.parent as View).getGlobalVisibleRect(it) }
        assertFalse(Rect.intersects(box, Rect().also { line(screen.window.decorView, "welcome")!!.getGlobalVisibleRect(it) }))
        Phone.picture("room-chat")
    }

    /** The text view showing [text] under [view]. */
    private fun line(view: View, text: String): TextView? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { line(view.getChildAt(it), text) }
        else -> null
    }

    /** A text [text] under [view] that is shown with a size inside the window. */
    private fun drawn(view: View, text: String): Boolean = when {
        view is TextView && view.text.toString() == text -> view.isShown && view.width > 0 && view.height > 0 && view.getGlobalVisibleRect(Rect())
        view is ViewGroup -> (0 until view.childCount).any { drawn(view.getChildAt(it), text) }
        else -> false
    }

    private fun said(lines: List<IChatInfo>) = lines.filterIsInstance<ChatExtendInfo>().filter { it.type == 1 }.map { it.uid to it.message }
}
