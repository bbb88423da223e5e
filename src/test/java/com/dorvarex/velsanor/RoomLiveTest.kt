package com.dorvarex.velsanor

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.widget.ImageView
import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.picker.ImagePickerActivity
import org.robolectric.shadows.ShadowDialog
import java.io.File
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
 * Going live in a room: the logged-in user (10001) taps the room tab's live button, names
 * the room, picks its cover and taps start. The server grants the live and opens the owner's room; the owner's app
 * fetches the room's stream config, joins its media room with that token and enters the channel;
 * the owner then locks the room from its more panel, and opens its managers and settings.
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
        // the owner picks the room's cover from the album: it becomes the room's background too
        Phone.tap("fl_cover")
        val picker = ProfileJobsTest.tapText(prepare, ProfileJobsTest.text(prepare, "login_album"))
        val pick = shadowOf(prepare).nextStartedActivityForResult
        val photo = File(prepare.cacheDir, "cover.jpg")
        photo.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3366CC.toInt()) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val item = ImageItem().apply { path = photo.absolutePath; width = 64; height = 48; mimeType = "image/jpeg" }
        shadowOf(prepare).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra(ImagePickerActivity.KEY_RESULT, arrayListOf(item)))
        picker.finish()
        // the crop screen opens on it: its confirm hands the cropped cover back
        val crop = Phone.closeFinished()
        val cropping = shadowOf(prepare).nextStartedActivityForResult
        Phone.tap("crop_confirm")
        Phone.await { crop.isFinishing }
        shadowOf(prepare).receiveResult(cropping.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        assertEquals(prepare, Phone.closeFinished())
        val background = prepare.findViewById<ImageView>(id(prepare, "img_prepare_background"))
        Phone.await { background.isShown && background.drawable != null }
        Phone.tap("show_start_broadcast")
        Phone.await { RoomModule.usersIn(StandInServer.state, ME) == listOf(ME) && ZeusRoom.linkStatusLiveData.value == LinkStatus.LIVING }
        assertEquals("my songs", HomeModule.rooms(StandInServer.state)[ME]?.title)
        assertEquals(true, ME.toString() in RtcRooms.roomsOf(ME.toString()))
        // the room's background lies behind the seats: the owner's seat is what a tap on it reaches
        val seat = RoomSeatTest.seatList(prepare as FragmentActivity)!!.seatViewList[0].findViewById<View>(id(prepare, "rl_root"))
        Phone.await { seat.isShown }
        assertEquals(seat, onTop(prepare.window.decorView, seat))
        Phone.picture("room-live")

        // Room settings: the owner's more panel locks the room with a PIN (the lock is the owner's,
        // MoreOptionSettingDialog.kt:129); the server then holds the room locked with that password.
        Phone.await { RoomModule.ROLE_OWNER in ZeusRoom.roleIds }
        Phone.tap("tv_more_option")
        // the owner's panel has no seat entry: its tap took the owner off their own seat
        assertEquals(false, ShadowDialog.getLatestDialog().findViewById<View>(id(prepare, "ll_opr_mic")).isShown)
        Phone.tap("ll_room_lock_toggle")
        val pin = prepare.supportFragmentManager.findFragmentByTag("RoomLockToggleDialog")!!.requireView()
            .findViewById<EditText>(id(prepare, "room_lock_passworld_widget"))
        pin.setText("1234")
        Phone.tap("room_lock_dialog_confirm")
        val locked = prepare.getString(prepare.resources.getIdentifier("room_password_setup_suc", "string", prepare.packageName))
        Phone.await { ShadowToast.getTextOfLatestToast()?.toString() == locked }
        assertEquals(true, HomeModule.rooms(StandInServer.state)[ME]?.isLock)
        assertEquals("1234", RoomModule.passwords(StandInServer.state)[ME])

        // the more panel's managers list names the owner; its room settings save
        Phone.tap("tv_more_option")
        Phone.tap("sv_manager")
        Phone.await { Phone.texts().contains(ProfileJobsTest.text(prepare, "room_owner")) }
        Phone.picture("room-managers")
        ShadowDialog.getLatestDialog().onBackPressed()
        Phone.tap("tv_more_option")
        Phone.tap("ll_room_setting")
        Phone.await { prepare.supportFragmentManager.findFragmentByTag("RoomSettingDialog") != null }
        Phone.picture("room-settings")
        Phone.tap("btn_confirm")
        Phone.await { prepare.supportFragmentManager.findFragmentByTag("RoomSettingDialog") == null }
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
        shadowOf(home.application).grantPermissions("android.permission.RECORD_AUDIO", "android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES")
        val tabs = home.findViewById<TabLayout>(id(home, "tabContainer"))
        for (i in 0 until tabs.tabCount) if (tabs.getTabAt(i)?.tag == "room") tabs.getTabAt(i)?.select()
        Phone.settle()
        return home
    }

    private fun id(screen: Activity, name: String) = screen.resources.getIdentifier(name, "id", screen.packageName)

    /**
     * The view a user sees at [target]'s centre: the last drawn one with a background, a picture or a
     * click listener there, or [target] itself when that lies in it.
     */
    private fun onTop(root: View, target: View): View? {
        val at = Rect().also { target.getGlobalVisibleRect(it) }
        var top: View? = null
        fun walk(view: View) {
            val box = Rect()
            if (!view.isShown || !view.getGlobalVisibleRect(box) || !box.contains(at.centerX(), at.centerY())) return
            if (view === target) { top = view; return }
            if (view.background != null || view.hasOnClickListeners() || (view as? ImageView)?.drawable != null) top = view
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return top
    }

    private companion object {
        const val ME = 10001L
    }
}
