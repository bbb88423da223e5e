package com.dorvarex.velsanor

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.duowan.voice.room.roomlink.RoomLinkComponent
import com.duowan.voice.room.roomlink.seat.SeatListView
import com.duowan.voice.room.roomuserinfo.ui.usercard.PermissionOperateDialog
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
import standin.server.RoomModule
import standin.server.StandInServer

/**
 * Job 5 of the rooms, admin settings: the user (10001) in the room of the host (10002, on seat 1). A class
 * of its own: the app keeps the user's admin role for later tests in the same JVM.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RoomAdminTest {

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

    /** Job 5, admin: the owner makes the user an admin; from a seated member's card, More, then Ban bars the member from the room's chat. */
    @Test
    fun anAdminBansASeatedMemberFromTheirCard() {
        val state = StandInServer.state
        QuickMatchTest.profile(OTHER, 0)
        RoomModule.seats(state)[ROOM] = mutableMapOf(2 to OTHER)
        val screen = WebPageTest.open("funmet://entranceRoom?sid=$ROOM&from=5") as FragmentActivity
        Phone.await { seatList(screen)?.seatViewList?.getOrNull(1)?.userInfo?.uid == OTHER }
        RoomModule.makeAdmin(state, ROOM, ME, "lpfm2_${LiveSdkManager.getAppId()}_$ROOM")
        Phone.await { screen.findViewById<View>(id(screen, "tv_more_option")).visibility == View.VISIBLE }

        seatList(screen)!!.seatViewList[1].findViewById<View>(id(screen, "rl_root")).performClick()
        Phone.await { screen.supportFragmentManager.findFragmentByTag("UserCardDialog") != null }
        Phone.tap("btn_card_manage")
        val more = screen.supportFragmentManager.fragments.filterIsInstance<PermissionOperateDialog>().single().requireView()
        assertEquals(View.VISIBLE, more.findViewById<View>(id(screen, "operate_banned")).visibility)
        Phone.tap("operate_banned")
        Phone.await { RoomModule.textBanned(state)[ROOM] == setOf(OTHER) }
    }

    /** Job 5, admin: from a seated member's card, More, then the operator's first kick time and its confirm put the member out of the room. */
    @Test
    fun anAdminKicksASeatedMemberOutOfTheRoom() {
        val state = StandInServer.state
        for (bss in listOf("funmet", "funmet-test")) ConfigModule.put(bss, "chatroom_common_config", "{\"kickUserTimeIntervals\":[1,24]}")
        QuickMatchTest.profile(OTHER, 0)
        RoomModule.seats(state)[ROOM] = mutableMapOf(2 to OTHER)
        RoomModule.channels(state)[ROOM] = linkedSetOf(OTHER)
        val screen = WebPageTest.open("funmet://entranceRoom?sid=$ROOM&from=5") as FragmentActivity
        Phone.await { seatList(screen)?.seatViewList?.getOrNull(1)?.userInfo?.uid == OTHER }
        RoomModule.makeAdmin(state, ROOM, ME, "lpfm2_${LiveSdkManager.getAppId()}_$ROOM")
        Phone.await { screen.findViewById<View>(id(screen, "tv_more_option")).visibility == View.VISIBLE }

        seatList(screen)!!.seatViewList[1].findViewById<View>(id(screen, "rl_root")).performClick()
        Phone.await { screen.supportFragmentManager.findFragmentByTag("UserCardDialog") != null }
        Phone.tap("btn_card_manage")
        Phone.tap("kick_user_option_1")
        Phone.tap("tv_confirm")
        Phone.await { OTHER !in RoomModule.usersIn(state, ROOM) && RoomModule.seats(state)[ROOM].isNullOrEmpty() }
        Phone.await { seatList(screen)!!.seatViewList[1].userInfo?.uid != OTHER }
    }

    private fun seatList(screen: FragmentActivity) = screen.supportFragmentManager.fragments.filterIsInstance<RoomLinkComponent>()
        .firstOrNull()?.getRoomLinkView()?.findViewById<SeatListView>(id(screen, "seatListView"))

    private fun id(screen: android.app.Activity, name: String) = screen.resources.getIdentifier(name, "id", screen.packageName)

    private companion object {
        const val ME = 10001L
        const val HOST = 10002L
        const val OTHER = 10003L
        const val ROOM = 777L
    }
}
