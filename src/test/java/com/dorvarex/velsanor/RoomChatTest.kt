package com.dorvarex.velsanor

import android.widget.EditText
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
import service.ServiceLocator
import standin.server.HomeModule
import standin.server.ImModule
import standin.server.StandInServer
import tv.athena.live.api.chatroom.ChatExtendInfo
import tv.athena.live.api.chatroom.ChatRoomApi
import tv.athena.live.api.chatroom.IChatInfo

/**
 * Job 5 of the rooms, public chat: in a room, the user (10001) types a line and sends it; the room's
 * chat room takes it and the room's public screen holds it; a line another member (10002) says in
 * the room reaches the public screen too.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RoomChatTest {

    @Before
    fun setUp() {
        StandInServer.reset()
        Phone.nameProcess()
        // The operator turns off the room's invite prompt (it would cover the room after 8 s: the host is on seat 1).
        for (bss in listOf("funmet", "funmet-test")) standin.server.ConfigModule.put(bss, "ktv_auto_invite_timeout", "{\"able\":false}")
    }

    @After
    fun tearDown() {
        Phone.shutDown()
    }

    @Test
    fun aLineSentInTheRoomAndAnotherMembersLineShowOnItsPublicScreen() {
        QuickMatchTest.profile(ME, 1)
        QuickMatchTest.profile(HOST, 0)
        HomeModule.rooms(StandInServer.state)[ROOM] = VelsanorLiveplay.RoomInfoV2().apply {
            sid = ROOM
            title = "evening songs"
            hostUser = VelsanorUser.UserInfo().also { it.uid = HOST }
            liveBzType = BusinessType.LIVE_ROOM_5.value
        }
        val screen = WebPageTest.open("funmet://entranceRoom?sid=$ROOM&from=5")
        Phone.await { ZeusRoom.linkStatusLiveData.value == LinkStatus.LIVING && ME in ImModule.roomMembersOf(StandInServer.state, ROOM) }

        val lines = mutableListOf<IChatInfo>()
        ServiceLocator.getService(ChatRoomApi::class.java)!!.observerChatMessageForever { lines.clear(); lines.addAll(it) }
        val input = screen.findViewById<EditText>(screen.resources.getIdentifier("et_chat_input", "id", screen.packageName))
        input.setText("hello all")
        Phone.tap("iv_send")
        Phone.await { said(lines).contains(ME to "hello all") }
        Phone.await { input.text.isEmpty() }

        ImModule.roomMessage(StandInServer.state, ROOM, HOST, "u-1", StandInServer.clock(), "welcome",
            """{"inner":{"athliveroom_chat_type":"1","athliveroom_nick_name":"host"},"outer":{}}""")
        Phone.await { said(lines).contains(HOST to "welcome") }
        assertEquals(listOf(ME to "hello all", HOST to "welcome"), said(lines))
    }

    private fun said(lines: List<IChatInfo>) = lines.filterIsInstance<ChatExtendInfo>().filter { it.type == 1 }.map { it.uid to it.message }

    private companion object {
        const val ME = 10001L
        const val HOST = 10002L
        const val ROOM = 777L
    }
}
