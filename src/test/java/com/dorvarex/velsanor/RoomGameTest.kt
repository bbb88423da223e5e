package com.dorvarex.velsanor

import android.os.Looper
import androidx.lifecycle.ViewModelProviders
import com.duowan.voice.commoncomponent.game.GameViewModel
import com.dorvarex.velsanor.game.GameResources
import com.dorvarex.velsanor.game.GameType
import java.time.Duration
import android.view.View
import com.duowan.voice.room.LiveRoomActivity
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.zeus.ZeusRoom
import com.opensource.svgaplayer.SVGAImageView
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorUser
import org.junit.After
import android.graphics.Rect
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import standin.server.HomeModule
import standin.server.StandInServer

/**
 * In a room the user picks the dice from the game button; the server passes the throw on
 * and the room's game view shows its face.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RoomGameTest {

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
    fun aDiceThrownInTheRoomShowsTheServersFace() {
        QuickMatchTest.profile(ME, 1)
        QuickMatchTest.profile(HOST, 0)
        HomeModule.rooms(StandInServer.state)[ROOM] = VelsanorLiveplay.RoomInfoV2().apply {
            sid = ROOM
            title = "evening songs"
            hostUser = VelsanorUser.UserInfo().also { it.uid = HOST }
            liveBzType = BusinessType.LIVE_ROOM_5.value
        }
        val screen = WebPageTest.open("funmet://entranceRoom?sid=$ROOM&from=5") as LiveRoomActivity
        await { ZeusRoom.linkStatusLiveData.value == LinkStatus.LIVING && screen.findViewById<View>(R.id.iv_game)?.visibility == View.VISIBLE }
        // the game button lies clear of the seats
        await { RoomSeatTest.seatList(screen)?.seatViewList?.size == 5 }
        val button = Rect().also { screen.findViewById<View>(R.id.iv_game).getGlobalVisibleRect(it) }
        for (seat in RoomSeatTest.seatList(screen)!!.seatViewList) assertFalse(Rect.intersects(button, Rect().also { seat.getGlobalVisibleRect(it) }))

        Phone.tap("iv_game")
        Phone.picture("room-game")
        Phone.tap("live_chat_game_dice")
        val games = ViewModelProviders.of(screen.gameComponent).get(GameViewModel::class.java).liveData
        await { games.value != null }
        val game = games.value!!
        assertEquals(ME, game.sendUid)
        assertEquals(GameType.DICE, game.type())
        val face = GameResources.getResultResource(GameType.DICE, game.content)
        assertNotEquals(0, face)
        val shown = screen.findViewById<SVGAImageView>(R.id.svga_game)
        await { shown.drawable != null && shadowOf(shown.drawable).createdFromResId == face }
        Phone.picture("room-game-result")
    }

    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    private companion object {
        const val ME = 10001L
        const val HOST = 10002L
        const val ROOM = 779L
    }
}
