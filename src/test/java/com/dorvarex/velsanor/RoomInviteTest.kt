package com.dorvarex.velsanor

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.duowan.voice.room.roomlink.RoomLinkComponent
import com.duowan.voice.room.roomlink.seat.SeatListView
import com.duowan.voice.room.roomlink.seat.apply.LinkRecieveInviteDialog
import com.duowan.voice.room.roomlink.seat.apply.LinkUserListDialog
import com.duowan.voice.room.roomlink.seat.apply.LinkUserListFragment
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.thunder.LiveSdkManager
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import standin.server.ConfigModule
import standin.server.HomeModule
import standin.server.RoomModule
import standin.server.StandInServer

/**
 * Job 5 of the rooms, the owner's invitation to a seat: the user (10001) in the room of the host (10002,
 * on seat 1). A class of its own: room screens of earlier tests in the same JVM still take the pushed
 * invitation. The operator turns the room's invite-after-8-s prompt off.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RoomInviteTest {

    @Before
    fun setUp() {
        StandInServer.reset()
        Phone.nameProcess()
        for (bss in listOf("funmet", "funmet-test")) ConfigModule.put(bss, "ktv_auto_invite_timeout", "{\"able\":false}")
        QuickMatchTest.profile(ME, 1)
        QuickMatchTest.profile(HOST, 0)
        HomeModule.rooms(StandInServer.state)[ROOM] = VelsanorLiveplay.RoomInfoV2().apply {
            sid = ROOM
            title = "evening songs"
            hostUser = VelsanorUser.UserInfo().also { it.uid = HOST }
            liveBzType = BusinessType.LIVE_ROOM_5.value
        }
    }

    @After
    fun tearDown() {
        Phone.shutDown()
    }

    /** Job 5, the owner's invitation: it reaches the user as the invite prompt; the accept seats the user on the seat offered. */
    @Test
    fun theOwnersInvitationToASeatSeatsTheUserWhoAccepts() {
        val state = StandInServer.state
        val screen = WebPageTest.open("funmet://entranceRoom?sid=$ROOM&from=5") as FragmentActivity
        shadowOf(screen.application).grantPermissions("android.permission.RECORD_AUDIO", "android.permission.CAMERA")
        Phone.await { seatList(screen)?.seatViewList?.getOrNull(0)?.userInfo?.uid == HOST }

        RoomModule.inviteToSeat(StandInServer, ROOM, ME, 3)
        Phone.await { screen.supportFragmentManager.fragments.any { it is LinkRecieveInviteDialog } }
        Phone.tap("tv_accept")
        // the system asks for the microphone unless the app has asked before; the user allows it
        shadowOf(screen).lastRequestedPermission?.let { screen.onRequestPermissionsResult(it.requestCode, it.requestedPermissions, IntArray(it.requestedPermissions.size)) }
        Phone.await { seatList(screen)!!.seatViewList[2].userInfo?.uid == ME }
        assertEquals(mapOf(3 to ME), RoomModule.seats(state)[ROOM])
    }

    /**
     * Job 5, an invitation to a seat from the app: the owner makes the user an admin; the user taps an
     * empty seat and invites another user in the room from the list; the server holds the invitation.
     */
    @Test
    fun anAdminInvitesAUserInTheRoomFromAnEmptySeat() {
        val state = StandInServer.state
        QuickMatchTest.profile(OTHER, 0)
        RoomModule.channels(state)[ROOM] = linkedSetOf(OTHER)
        val screen = WebPageTest.open("funmet://entranceRoom?sid=$ROOM&from=5") as FragmentActivity
        Phone.await { seatList(screen)?.seatViewList?.getOrNull(0)?.userInfo?.uid == HOST }
        RoomModule.makeAdmin(state, ROOM, ME, "lpfm2_${LiveSdkManager.getAppId()}_$ROOM")
        Phone.await { ZeusRoom.roleIds.isNotEmpty() }

        seatList(screen)!!.seatViewList[1].findViewById<View>(id(screen, "rl_root")).performClick()
        val rows = { screen.supportFragmentManager.fragments.filterIsInstance<LinkUserListDialog>().firstOrNull()?.childFragmentManager
            ?.fragments?.filterIsInstance<LinkUserListFragment>()?.firstOrNull()?.view?.findViewById<ViewGroup>(id(screen, "rv_link_user")) }
        Phone.await { (rows()?.childCount ?: 0) > 0 }
        rows()!!.getChildAt(0).findViewById<View>(id(screen, "tv_option")).performClick()
        Phone.await { RoomModule.seatInvites(state)[ROOM] == mapOf(OTHER to 0) }
    }

    private fun id(screen: android.app.Activity, name: String) = screen.resources.getIdentifier(name, "id", screen.packageName)

    private fun seatList(screen: FragmentActivity) = screen.supportFragmentManager.fragments.filterIsInstance<RoomLinkComponent>()
        .firstOrNull()?.getRoomLinkView()?.findViewById<SeatListView>(screen.resources.getIdentifier("seatListView", "id", screen.packageName))

    private companion object {
        const val ME = 10001L
        const val HOST = 10002L
        const val OTHER = 10003L
        const val ROOM = 777L
    }
}
