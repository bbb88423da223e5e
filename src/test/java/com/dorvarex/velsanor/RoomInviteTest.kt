package com.dorvarex.velsanor

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.duowan.voice.room.roomlink.seat.apply.LinkRecieveInviteDialog
import com.duowan.voice.room.roomlink.seat.apply.LinkUserListDialog
import com.duowan.voice.room.roomlink.seat.apply.LinkUserListFragment
import com.duowan.voice.zeus.ZeusRoom
import com.dorvarex.velsanor.RoomSeatTest.Companion.ME
import com.dorvarex.velsanor.RoomSeatTest.Companion.OTHER
import com.dorvarex.velsanor.RoomSeatTest.Companion.ROOM
import com.dorvarex.velsanor.RoomSeatTest.Companion.enterRoom
import com.dorvarex.velsanor.RoomSeatTest.Companion.group
import com.dorvarex.velsanor.RoomSeatTest.Companion.id
import com.dorvarex.velsanor.RoomSeatTest.Companion.seatList
import com.dorvarex.velsanor.RoomSeatTest.Companion.seedRoom
import com.dorvarex.velsanor.RoomSeatTest.Companion.tapSeat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import standin.server.RoomModule
import standin.server.StandInServer

/**
 * The owner's invitation to a seat: the user (10001) in the room of the host (10002,
 * on seat 1). A class of its own: room screens of earlier tests in the same JVM still take the pushed
 * invitation. The operator turns the room's invite-after-8-s prompt off.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RoomInviteTest {

    @Before
    fun setUp() = seedRoom()

    @After
    fun tearDown() {
        Phone.shutDown()
    }

    /** The owner's invitation: it reaches the user as the invite prompt; the accept seats the user on the seat offered. */
    @Test
    fun theOwnersInvitationToASeatSeatsTheUserWhoAccepts() {
        val screen = acceptAnInvitationToSeat3 { }
        Phone.await { seatList(screen)!!.seatViewList[2].userInfo?.uid == ME }
        assertEquals(mapOf(3 to ME), RoomModule.seats(StandInServer.state)[ROOM])
    }

    /**
     * An invitation to a seat from the app: the owner makes the user an admin; the user taps an
     * empty seat and invites another user in the room from the list; the server holds the invitation.
     */
    @Test
    fun anAdminInvitesAUserInTheRoomFromAnEmptySeat() {
        val state = StandInServer.state
        QuickMatchTest.profile(OTHER, 0)
        RoomModule.channels(state)[ROOM] = linkedSetOf(OTHER)
        val screen = enterRoom()
        RoomModule.makeAdmin(state, ROOM, ME, group())
        Phone.await { ZeusRoom.roleIds.isNotEmpty() }

        tapSeat(screen, 1)
        val rows = { screen.supportFragmentManager.fragments.filterIsInstance<LinkUserListDialog>().firstOrNull()?.childFragmentManager
            ?.fragments?.filterIsInstance<LinkUserListFragment>()?.firstOrNull()?.view?.findViewById<ViewGroup>(id(screen, "rv_link_user")) }
        Phone.await { (rows()?.childCount ?: 0) > 0 }
        // the list's second tab holds the users in the room not seated
        val dialog = screen.supportFragmentManager.fragments.filterIsInstance<LinkUserListDialog>().first()
        Phone.picture("room-apply-empty")
        Phone.tap(dialog.requireView().findViewById<ViewGroup>(id(screen, "tabContainer")).getChildAt(1))
        Phone.picture("room-invite-list")
        Phone.tap(rows()!!.getChildAt(0).findViewById<View>(id(screen, "tv_option")))
        Phone.await { RoomModule.seatInvites(state)[ROOM] == mapOf(OTHER to 0) }
    }

    companion object {
        /** The owner invites the user to seat 3; the invite prompt shows; [meanwhile] happens; the user accepts and allows the microphone. */
        fun acceptAnInvitationToSeat3(meanwhile: () -> Unit): FragmentActivity {
            val screen = enterRoom()
            shadowOf(screen.application).grantPermissions("android.permission.RECORD_AUDIO", "android.permission.CAMERA")
            RoomModule.inviteToSeat(StandInServer, ROOM, ME, 3)
            Phone.await { screen.supportFragmentManager.fragments.any { it is LinkRecieveInviteDialog } }
            meanwhile()
            Phone.picture("room-invite")
            Phone.tap("tv_accept")
            // the system asks for the microphone unless the app has asked before; the user allows it
            shadowOf(screen).lastRequestedPermission?.let { screen.onRequestPermissionsResult(it.requestCode, it.requestedPermissions, IntArray(it.requestedPermissions.size)) }
            return screen
        }
    }
}
