package com.dorvarex.velsanor

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.google.android.material.tabs.TabLayout
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.zeus.ZeusRoom
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import androidx.fragment.app.FragmentActivity
import org.robolectric.shadows.ShadowToast
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import standin.server.ConfigModule
import standin.server.HomeModule
import standin.server.OperatorConfig
import standin.server.RoomModule
import standin.server.StandInServer
import standin.rtc.RtcRooms

/**
 * Job 5 of the rooms, going live: the logged-in user (10001) taps the room tab's live button, names
 * the room and taps start. The server grants the live and opens the owner's room; the owner's app
 * fetches the room's stream config, joins its media room with that token and enters the channel;
 * the owner then locks the room from its more panel.
 */
@RunWith(RobolectricTestRunner::class)
// The refused user's case first: the granted live leaves the owner in their room.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RoomLiveTest {

    @Before
    fun setUp() {
        StandInServer.reset()
        Phone.nameProcess()
    }

    @After
    fun tearDown() {
        Phone.shutDown()
    }

    @Test
    fun theOwnerStartsLiveAndIsInTheirRoom() {
        roomTab()
        val prepare = Phone.tap("match_room_live_btn")
        assertEquals("com.duowan.voice.room.LiveRoomActivity", prepare.javaClass.name)
        prepare.findViewById<EditText>(id(prepare, "et_title")).setText("my songs")
        // the form's title and cover lie over the room (the host's seat is under them)
        for (part in listOf("et_title", "fl_cover", "show_start_broadcast")) {
            val view = prepare.findViewById<View>(id(prepare, part))
            assertEquals(part, view, onTop(prepare.window.decorView, view))
        }
        Phone.picture("room-prepare")
        Phone.tap("show_start_broadcast")
        Phone.await { RoomModule.usersIn(StandInServer.state, ME) == listOf(ME) && ZeusRoom.linkStatusLiveData.value == LinkStatus.LIVING }
        assertEquals("my songs", HomeModule.rooms(StandInServer.state)[ME]?.title)
        assertEquals(true, ME.toString() in RtcRooms.roomsOf(ME.toString()))
        Phone.picture("room-live")

        // Room settings: the owner's more panel locks the room with a PIN (the lock is the owner's,
        // MoreOptionSettingDialog.kt:129); the server then holds the room locked with that password.
        Phone.await { RoomModule.ROLE_OWNER in ZeusRoom.roleIds }
        Phone.tap("tv_more_option")
        Phone.tap("ll_room_lock_toggle")
        val pin = (prepare as FragmentActivity).supportFragmentManager.findFragmentByTag("RoomLockToggleDialog")!!.requireView()
            .findViewById<EditText>(id(prepare, "room_lock_passworld_widget"))
        pin.setText("1234")
        Phone.tap("room_lock_dialog_confirm")
        val locked = prepare.getString(prepare.resources.getIdentifier("room_password_setup_suc", "string", prepare.packageName))
        Phone.await { ShadowToast.getTextOfLatestToast()?.toString() == locked }
        assertEquals(true, HomeModule.rooms(StandInServer.state)[ME]?.isLock)
        assertEquals("1234", RoomModule.passwords(StandInServer.state)[ME])
    }

    /** A user the server refuses (code 100: target not reached) gets the no-permission dialog, and no live starts. */
    @Test
    fun aRefusedUserSeesWhyAndNoLiveStarts() {
        RoomModule.noLive(StandInServer.state)[ME] = 100
        roomTab()
        val prepare = Phone.tap("match_room_live_btn")
        Phone.tap("show_start_broadcast")
        val title = prepare.getString(prepare.resources.getIdentifier("startlive_sorry_unreachtarget", "string", prepare.packageName))
        Phone.await { Phone.texts().contains(title) }
        assertEquals(null, HomeModule.rooms(StandInServer.state)[ME])
    }

    private fun roomTab(): Activity {
        OperatorConfig(StandInServer.state, "livePlay").set("roomTypes", intArrayOf(5))
        // the operator lets owners lock their rooms
        for (bss in listOf("funmet", "funmet-test")) ConfigModule.put(bss, "mic_seat_game_config", "{\"roomPsw\":{\"isOpen\":1}}")
        ConfigModule.putUiConfig("funmet", "{\"tabConfig\":[{\"tabName\":\"home\",\"tabNameCN\":\"Home\",\"childTabs\":[]}," +
            "{\"tabName\":\"room\",\"tabNameCN\":\"Rooms\",\"childTabs\":[]}]}")
        val home = QuickMatchTest.home(1)
        shadowOf(home.application).grantPermissions("android.permission.RECORD_AUDIO", "android.permission.CAMERA")
        val tabs = home.findViewById<TabLayout>(id(home, "tabContainer"))
        for (i in 0 until tabs.tabCount) if (tabs.getTabAt(i)?.tag == "room") tabs.getTabAt(i)?.select()
        Phone.settle()
        return home
    }

    private fun id(screen: Activity, name: String) = screen.resources.getIdentifier(name, "id", screen.packageName)

    /**
     * The view a user sees at [target]'s centre: the last drawn one with a background or a click
     * listener there, or [target] itself when that lies in it.
     */
    private fun onTop(root: View, target: View): View? {
        val at = Rect().also { target.getGlobalVisibleRect(it) }
        var top: View? = null
        fun walk(view: View) {
            val box = Rect()
            if (!view.isShown || !view.getGlobalVisibleRect(box) || !box.contains(at.centerX(), at.centerY())) return
            if (view === target) { top = view; return }
            if (view.background != null || view.hasOnClickListeners()) top = view
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return top
    }

    private companion object {
        const val ME = 10001L
    }
}
