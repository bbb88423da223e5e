package com.dorvarex.velsanor

import android.view.View
import android.widget.TextView
import com.duowan.voice.videochat.R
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
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import standin.server.HomeModule
import standin.server.ImModule
import standin.server.RoomModule
import standin.server.StandInServer

/**
 * Joining a room: the logged-in user (10001) opens a voice room through the app's room link:
 * the room screen opens, the user enters the room's channel and the server holds them in it,
 * and the screen shows the room's title.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RoomJoinTest {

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
    fun aRoomLinkOpensTheRoomAndTheUserIsInIt() {
        QuickMatchTest.profile(ME, 1)
        QuickMatchTest.profile(HOST, 0)
        HomeModule.rooms(StandInServer.state)[ROOM] = VelsanorLiveplay.RoomInfoV2().apply {
            sid = ROOM
            title = "evening songs"
            hostUser = VelsanorUser.UserInfo().also { it.uid = HOST }
            liveBzType = BusinessType.LIVE_ROOM_5.value
        }

        val screen = WebPageTest.open("funmet://entranceRoom?sid=$ROOM&from=5")
        assertEquals("com.duowan.voice.room.LiveRoomActivity", screen.javaClass.name)
        Phone.await { RoomModule.usersIn(StandInServer.state, ROOM) == listOf(ME) }
        Phone.await { ZeusRoom.linkStatusLiveData.value == LinkStatus.LIVING && ZeusRoom.roomInfo?.channelInfo?.title == "evening songs" }
        Phone.await { screen.findViewById<TextView>(R.id.tv_room_title).text.toString() == "evening songs" }
        // The seats are drawn on the room screen, under the title.
        Phone.await { RoomSeatTest.seatList(screen as androidx.fragment.app.FragmentActivity)?.isShown == true }
        Phone.picture("room")
    }

    /**
     * Minimising the room closes its screen and floats the room (with its title) while the user stays in
     * its channel; closing the float, once confirmed, takes the user out of the room and its public chat.
     */
    @Test
    fun minimisingKeepsTheUserInTheRoomUntilTheFloatClosesIt() {
        ShadowSettings.setCanDrawOverlays(true)
        QuickMatchTest.profile(ME, 1)
        QuickMatchTest.profile(HOST, 0)
        HomeModule.rooms(StandInServer.state)[ROOM] = VelsanorLiveplay.RoomInfoV2().apply {
            sid = ROOM
            title = "evening songs"
            hostUser = VelsanorUser.UserInfo().also { it.uid = HOST }
            liveBzType = BusinessType.LIVE_ROOM_5.value
        }
        val screen = WebPageTest.open("funmet://entranceRoom?sid=$ROOM&from=5")
        Phone.await { ZeusRoom.roomInfo?.channelInfo?.title == "evening songs" && RoomModule.usersIn(StandInServer.state, ROOM) == listOf(ME) }

        Phone.tap("icon_more")
        Phone.picture("room-exit")
        Phone.tap("ll_minimize")
        Phone.await { screen.isFinishing && ZeusRoom.miniRoomFloatView?.findViewById<TextView>(R.id.mini_room_name)?.text?.toString() == "evening songs" }
        assertEquals(listOf(ME), RoomModule.usersIn(StandInServer.state, ROOM))
        assertEquals(setOf(ME), ImModule.roomMembersOf(StandInServer.state, ROOM))

        Phone.tap(ZeusRoom.miniRoomFloatView!!.findViewById<View>(R.id.mini_exit_room))
        Phone.closeFinished()
        Phone.tap("tv_confirm")
        Phone.await { RoomModule.usersIn(StandInServer.state, ROOM).isEmpty() && ImModule.roomMembersOf(StandInServer.state, ROOM).isEmpty() }
    }

    /**
     * A locked room asks for its password: a wrong one is refused by the server (the user is told and
     * stays out).
     */
    @Test
    fun aLockedRoomAsksForItsPassword() {
        RoomSeatTest.seedRoom()
        HomeModule.rooms(StandInServer.state)[ROOM]!!.isLock = true
        RoomModule.passwords(StandInServer.state)[ROOM] = "1234"
        val screen = WebPageTest.open("funmet://entranceRoom?sid=$ROOM&from=5")
        enterPassword(screen, "9999")
        val wrong = screen.getString(screen.resources.getIdentifier("room_password_wrong", "string", screen.packageName))
        Phone.await { ShadowToast.getTextOfLatestToast()?.toString() == wrong }
        assertEquals(emptyList<Long>(), RoomModule.usersIn(StandInServer.state, ROOM))
    }

    /** The right password enters the locked room. */
    @Test
    fun theRightPasswordEntersALockedRoom() {
        RoomSeatTest.seedRoom()
        HomeModule.rooms(StandInServer.state)[ROOM]!!.isLock = true
        RoomModule.passwords(StandInServer.state)[ROOM] = "1234"
        enterPassword(WebPageTest.open("funmet://entranceRoom?sid=$ROOM&from=5"), "1234")
        Phone.await { RoomModule.usersIn(StandInServer.state, ROOM) == listOf(ME) && ZeusRoom.linkStatusLiveData.value == LinkStatus.LIVING }
    }

    private fun enterPassword(screen: android.app.Activity, password: String) {
        Phone.await { (screen as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentByTag("RoomLockToggleDialog") != null }
        Phone.picture("room-password")
        Phone.settle()
        val id = screen.resources.getIdentifier("room_lock_passworld_widget", "id", screen.packageName)
        (screen as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentByTag("RoomLockToggleDialog")!!
            .requireView().findViewById<TextView>(id).text = password
        Phone.tap("room_lock_dialog_confirm")
    }

    /** A room the server doesn't have is refused: the screen says so and closes, and the user is in no room. */
    @Test
    fun aRoomTheServerDoesNotHaveIsRefused() {
        QuickMatchTest.profile(ME, 1)
        val screen = WebPageTest.open("funmet://entranceRoom?sid=$ROOM&from=5")
        val refused = screen.getString(screen.resources.getIdentifier("join_room_error", "string", screen.packageName))
        Phone.await { ShadowToast.getTextOfLatestToast()?.toString() == refused && screen.isFinishing }
        assertEquals(emptyList<Long>(), RoomModule.usersIn(StandInServer.state, ROOM))
    }

    private companion object {
        const val ME = 10001L
        const val HOST = 10002L
        const val ROOM = 777L
    }
}
