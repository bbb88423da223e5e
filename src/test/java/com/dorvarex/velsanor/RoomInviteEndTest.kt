package com.dorvarex.velsanor

import com.dorvarex.velsanor.RoomInviteTest.Companion.acceptAnInvitationToSeat3
import com.dorvarex.velsanor.RoomSeatTest.Companion.ME
import com.dorvarex.velsanor.RoomSeatTest.Companion.ROOM
import com.dorvarex.velsanor.RoomSeatTest.Companion.seatList
import com.dorvarex.velsanor.RoomSeatTest.Companion.seedRoom
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import standin.server.RoomModule
import standin.server.StandInServer

/**
 * An invitation to a seat that has ended. A class of its own: room screens of
 * earlier tests in the same JVM still take the pushed invitation (see [RoomInviteTest]).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RoomInviteEndTest {

    @Before
    fun setUp() = seedRoom()

    @After
    fun tearDown() {
        Phone.shutDown()
    }

    /** The owner withdraws the invitation before the user accepts it; the accept tells the user it has ended and seats no one. */
    @Test
    fun anInvitationWithdrawnBeforeTheAcceptSeatsNoOne() {
        val screen = acceptAnInvitationToSeat3 { RoomModule.seatInvites(StandInServer.state)[ROOM]!!.remove(ME) }
        Phone.await { ShadowToast.getTextOfLatestToast()?.toString() == ProfileJobsTest.text(screen, "live_invite_is_end") }
        assertEquals(null, seatList(screen)!!.seatViewList[2].userInfo)
        assertEquals(emptyMap<Int, Long>(), RoomModule.seats(StandInServer.state)[ROOM].orEmpty())
    }
}
