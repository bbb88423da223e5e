package com.dorvarex.velsanor

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.duowan.voice.room.roomlink.RoomLinkComponent
import com.duowan.voice.room.roomlink.seat.SeatListView
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.zeus.thunder.LiveSdkManager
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
import standin.server.ConfigModule
import standin.server.HomeModule
import standin.server.RevenueModule
import standin.server.RoomModule
import standin.server.StandInServer

/**
 * A room's mic seats and what rests on them: the user (10001) in the room of the host
 * (10002, on seat 1). The operator turns the room's invite-after-8-s prompt off, so no invite covers the room.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RoomSeatTest {

    @Before
    fun setUp() = seedRoom()

    @After
    fun tearDown() {
        Phone.shutDown()
    }

    /**
     * Mic seats: the host sits on seat 1; the user taps the empty seat 2 and so applies for it
     * (the request button counts it, and lists it);
     * the owner accepts and the seat shows the user; the owner closes it and it is empty again.
     */
    @Test
    fun aUserAppliesForASeatTheOwnerAcceptsAndLaterClosesIt() {
        val state = StandInServer.state
        val screen = enterRoom()
        val seats = seatList(screen)!!
        assertEquals(listOf(1, 2, 3, 4, 5), seats.seatViewList.map { it.index })

        applyForSeat2AndBeAccepted(screen) {
            // the request button counts the requests for a seat, as the room's data from the server has it; it lists them
            val waiting = ProfileJobsTest.text(screen, "blind_date_waiting_link").format(1)
            Phone.await { screen.findViewById<android.widget.TextView>(id(screen, "tv_apply_link")).text.toString() == waiting }
            Phone.tap("ll_apply_link")
            Phone.await { Phone.texts().containsAll(listOf(ProfileJobsTest.text(screen, "live_apply_list_num").format(1), "user$ME")) }
            Phone.picture("room-apply-list")
            org.robolectric.shadows.ShadowDialog.getLatestDialog().onBackPressed()
        }
        assertEquals(mapOf(2 to ME), RoomModule.seats(state)[ROOM])

        RoomModule.closeSeat(state, ROOM, ME, group())
        Phone.await { seats.seatViewList[1].userInfo == null }
        assertEquals(HOST, seats.seatViewList[0].userInfo?.uid)
    }

    /** Leaving a seat: the user seated on seat 2 taps their own seat; their card's "Off seat" empties it. */
    @Test
    fun aSeatedUserLeavesTheSeatFromTheirOwnCard() {
        val state = StandInServer.state
        val screen = enterRoom()
        val seats = seatList(screen)!!
        applyForSeat2AndBeAccepted(screen)

        openCard(screen, 1)
        // Seats count from 1, as the server's positions do: the user's card names the seat they are on.
        assertEquals(true, Phone.texts().contains("Seat 2"))
        Phone.tap("btn_card_link")
        Phone.await { seats.seatViewList[1].userInfo == null }
        assertEquals(emptyMap<Int, Long>(), RoomModule.seats(state)[ROOM])
    }

    /** The user taps the empty seat 2, so applies for it; [meanwhile] happens; the owner accepts and the seat shows the user. */
    private fun applyForSeat2AndBeAccepted(screen: FragmentActivity, meanwhile: () -> Unit = {}) {
        tapSeat(screen, 1)
        Phone.await { RoomModule.applies(StandInServer.state)[ROOM] == mapOf(ME to 2) }
        meanwhile()
        RoomModule.acceptApply(StandInServer.state, ROOM, ME, group())
        Phone.await { seatList(screen)!!.seatViewList[1].userInfo?.uid == ME }
    }

    /** Room gifts: the room's gift entry sends the gift to the host on seat 1, for the user's coins; the room's chat tells of it. */
    @Test
    fun theRoomsGiftEntrySendsTheGiftToTheHost() {
        val state = StandInServer.state
        RevenueModule.credit(state, ME, RevenueModule.COINS, 100)
        RevenueModule.putGift(state, 7, "Rose", 30)
        enterRoom()

        Phone.tap("rpv_gift")
        Phone.await { "100" in Phone.texts() }
        Phone.tap("tv_send")
        Phone.await { RevenueModule.balance(state, ME) == 70L }
        assertEquals(1, RevenueModule.receivedGifts(state)[HOST]?.get(7))
        // the panel closed, the room's chat tells of the gift
        org.robolectric.shadows.ShadowDialog.getLatestDialog().onBackPressed()
        Phone.await { "user$ME is sending Rose to user$HOST" in Phone.texts() }
        Phone.picture("room-gift-chat")
    }

    /** The user card: tapping the host's seat opens the host's card; its gift button sends the gift to the host. */
    @Test
    fun theHostsSeatOpensTheHostsCardWhoseGiftGoesToTheHost() {
        val state = StandInServer.state
        RevenueModule.credit(state, ME, RevenueModule.COINS, 100)
        RevenueModule.putGift(state, 7, "Rose", 30)
        openTheHostsCard()
        Phone.tap("btn_card_gift")
        Phone.await { "100" in Phone.texts() }
        Phone.tap("tv_send")
        Phone.await { RevenueModule.balance(state, ME) == 70L }
        assertEquals(1, RevenueModule.receivedGifts(state)[HOST]?.get(7))
    }

    /** Reporting the room: the host's card, More, Report, a reason; the report of the host in this room reaches the server. */
    @Test
    fun theUserReportsTheHostFromTheHostsCard() {
        val screen = openTheHostsCard()
        val card = screen.supportFragmentManager.findFragmentByTag("UserCardDialog")!!.requireView()
        assertEquals(View.VISIBLE, card.findViewById<View>(id(screen, "btn_card_manage")).visibility)
        Phone.tap("btn_card_manage")
        Phone.picture("room-card-more")
        Phone.tap("operate_report")
        ProfileJobsTest.tapText(screen, ProfileJobsTest.text(screen, "report_junk_advertising"))
        Phone.settle()
        assertEquals(listOf(RoomModule.LiveReport(ME, HOST, ROOM, 1, "4")), RoomModule.reports(StandInServer.state).values.toList())
    }

    /** The user enters the room and taps the host's seat: the host's card shows. */
    private fun openTheHostsCard(): FragmentActivity {
        val screen = enterRoom()
        openCard(screen, 0)
        // The card names the host (the seat's own label names them too).
        val card = screen.supportFragmentManager.findFragmentByTag("UserCardDialog")!!.requireView()
        Phone.await { card.findViewById<android.widget.TextView>(id(screen, "tv_card_nickname")).text.toString() == "user$HOST" }
        Phone.picture("room-card")
        return screen
    }

    /** The room and its users, which the room tests share. */
    companion object {
        const val ME = 10001L
        const val HOST = 10002L
        const val OTHER = 10003L
        const val ROOM = 777L

        /** The user's and the host's profiles and the host's 5-seat room on the room list; the operator's invite-after-8-s prompt off. */
        fun seedRoom() {
            StandInServer.reset()
            Phone.nameProcess()
            for (bss in listOf("funmet", "funmet-test")) ConfigModule.put(bss, "ktv_auto_invite_timeout", "{\"able\":false}")
            // the operator shows the room's gift entry
            for (bss in listOf("funmet", "funmet-test")) ConfigModule.put(bss, "gift_entrance_config", "{\"roomVisibility\":1}")
            QuickMatchTest.profile(ME, 1)
            QuickMatchTest.profile(HOST, 0)
            HomeModule.rooms(StandInServer.state)[ROOM] = VelsanorLiveplay.RoomInfoV2().apply {
                sid = ROOM
                title = "evening songs"
                hostUser = VelsanorUser.UserInfo().also { it.uid = HOST }
                liveBzType = BusinessType.LIVE_ROOM_5.value
            }
        }

        /** The user enters the room by its link, until the host shows on seat 1. */
        fun enterRoom(): FragmentActivity {
            val screen = WebPageTest.open("funmet://entranceRoom?sid=$ROOM&from=5") as FragmentActivity
            Phone.await { seatList(screen)?.seatViewList?.getOrNull(0)?.userInfo?.uid == HOST }
            return screen
        }

        fun seatList(screen: FragmentActivity) = screen.supportFragmentManager.fragments.filterIsInstance<RoomLinkComponent>()
            .firstOrNull()?.getRoomLinkView()?.findViewById<SeatListView>(id(screen, "seatListView"))

        /** The user taps the seat at [index] of the seat list. */
        fun tapSeat(screen: FragmentActivity, index: Int) = Phone.tap(seatList(screen)!!.seatViewList[index].findViewById<View>(id(screen, "rl_root")))

        /** The user taps the seated user at [index]: their card shows. */
        fun openCard(screen: FragmentActivity, index: Int) {
            tapSeat(screen, index)
            Phone.await { screen.supportFragmentManager.findFragmentByTag("UserCardDialog") != null }
        }

        /** The room's channel group, which hears the room's broadcasts. */
        fun group() = "lpfm2_${LiveSdkManager.getAppId()}_$ROOM"

        fun id(screen: android.app.Activity, name: String) = screen.resources.getIdentifier(name, "id", screen.packageName)
    }
}
