package com.dorvarex.velsanor

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.zeus.ZeusRoom
import com.google.android.material.tabs.TabLayout
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * Leaving a room: a room left by the exit dialog's Leave is left for good, so the next
 * room the user taps on the room list opens, stays open with its title, and the server has the user
 * in it. (Its own class: the room tab follows the operator's config of the app's first start.)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RoomLeaveTest {

    @After
    fun tearDown() {
        Phone.shutDown()
    }

    @Test
    fun afterLeavingARoomTheNextRoomOnTheListOpens() {
        RoomSeatTest.seedRoom()
        QuickMatchTest.profile(OTHER_HOST, 0)
        HomeModule.rooms(StandInServer.state)[SECOND] = VelsanorLiveplay.RoomInfoV2().apply {
            sid = SECOND
            title = "morning talk"
            hostUser = VelsanorUser.UserInfo().also { it.uid = OTHER_HOST }
            liveBzType = BusinessType.LIVE_ROOM_5.value
        }
        ConfigModule.putUiConfig("funmet", "{\"tabConfig\":[{\"tabName\":\"home\",\"tabNameCN\":\"Home\",\"childTabs\":[]}," +
            "{\"tabName\":\"room\",\"tabNameCN\":\"Rooms\",\"childTabs\":[]}]}")
        val home = QuickMatchTest.home(1)
        val tabs = home.findViewById<TabLayout>(home.resources.getIdentifier("tabContainer", "id", home.packageName))
        for (i in 0 until tabs.tabCount) if (tabs.getTabAt(i)?.tag == "room") tabs.getTabAt(i)?.select()
        Phone.settle()

        val first = openFromList(home, "evening songs")
        Phone.await { RoomModule.usersIn(StandInServer.state, ROOM) == listOf(ME) && ZeusRoom.linkStatusLiveData.value == LinkStatus.LIVING }
        Phone.tap("icon_more")
        Phone.tap("ll_leave")
        Phone.await { first.isFinishing && RoomModule.usersIn(StandInServer.state, ROOM).isEmpty() }
        Phone.closeFinished()

        val second = openFromList(home, "morning talk")
        Phone.await { RoomModule.usersIn(StandInServer.state, SECOND) == listOf(ME) &&
            second.findViewById<TextView>(R.id.tv_room_title).text.toString() == "morning talk" }
        Phone.settle()
        assertFalse(second.isFinishing)
        Phone.picture("room-second")
    }

    /** Taps the room titled [title] on the room list; the room screen opens. */
    private fun openFromList(home: Activity, title: String): Activity {
        val list = home.findViewById<RecyclerView>(home.resources.getIdentifier("match_room_recycler_view", "id", home.packageName))
        Phone.await { (0 until list.childCount).any { holds(list.getChildAt(it), title) } }
        val room = Phone.tap((0 until list.childCount).map { list.getChildAt(it) }.first { holds(it, title) })
        assertEquals("com.duowan.voice.room.LiveRoomActivity", room.javaClass.name)
        return room
    }

    private fun holds(view: View, text: String): Boolean = when (view) {
        is TextView -> view.text.toString() == text
        is ViewGroup -> (0 until view.childCount).any { holds(view.getChildAt(it), text) }
        else -> false
    }

    private companion object {
        const val ME = 10001L
        const val ROOM = 777L
        const val OTHER_HOST = 10003L
        const val SECOND = 778L
    }
}
