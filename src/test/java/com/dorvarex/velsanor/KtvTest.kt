package com.dorvarex.velsanor

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.ktv.KtvPlayerState
import com.dorvarex.velsanor.ktv.adapter.ChoseSongDetailBinder
import com.dorvarex.velsanor.ktv.components.player.KtvPlayerViewModel
import com.google.android.material.tabs.TabLayout
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.zeus.ZeusRoom
import com.findyou.proto.nano.KtvPlayCenter
import com.google.protobuf.nano.MessageNano
import com.tencent.txcopyrightedmedia.TXCopyrightedMedia
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSeekBar
import standin.server.ConfigModule
import standin.server.HomeModule
import standin.server.KtvPlayCenterModule
import standin.server.OperatorConfig
import standin.server.RoomModule
import standin.rtc.RtcRooms
import standin.server.StandInServer

/**
 * KTV rooms: the logged-in user (10001) opens a KTV room from the room tab while the
 * host sings. The room's KTV player starts and takes the song the play center says is being sung;
 * when the singer ends it, the play center's broadcast moves the player to the next ordered song,
 * and after the last one to no song.
 */
@RunWith(RobolectricTestRunner::class)
// The seated user's case last: its seat stays taken in the room's state for the cases after it.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class KtvTest {

    @Before
    fun setUp() {
        StandInServer.reset()
        Phone.nameProcess()
        for (bss in listOf("funmet", "funmet-test")) standin.server.ConfigModule.put(bss, "ktv_auto_invite_timeout", "{\"able\":false}")
    }

    @After
    fun tearDown() {
        Phone.shutDown()
    }

    @Test
    fun theRoomHearsTheSongBeingSungAndTheNextOneWhenTheSingerEndsIt() {
        val first = song("m1", "Moon River")
        val second = song("m2", "Blue Night")
        OperatorConfig(StandInServer.state, "ktvPlayCenter").set("songs", listOf(first, second))
        OperatorConfig(StandInServer.state, "ktvPlayCenter").set("license",
            KtvPlayCenter.ApplyLicenseInfo().apply { licenseUrl = "https://license/ktv"; licenseKey = "key" })
        KtvPlayCenterModule.rooms(StandInServer.state)[ROOM] = KtvPlayCenterModule.RoomSongs().apply {
            current = KtvPlayCenterModule.Order(HOST, first, 0)
            queue += KtvPlayCenterModule.Order(HOST, second, 0)
        }
        val room = openKtvRoom()
        val player = ViewModelProvider(room as ViewModelStoreOwner).get(KtvPlayerViewModel::class.java)
        Phone.await { player.currentSong.value?.musicName == "Moon River" && player.currentSong.value?.singerInfo?.uid == HOST }
        // The singer's stream carries the count-down to the song: the room's player shows the song coming.
        val countDown = KtvPlayCenter.Ktv().apply { musicId = "m1"; prepareCountDown = 3 }
        RtcRooms.sendExtraInfo(ROOM.toString(), HOST.toString(), MessageNano.toByteArray(countDown))
        Phone.await { text(room, "ktv_prepare_song_name")?.contains("Moon River") == true && text(room, "ktv_prepare_tip")?.isNotEmpty() == true }
        Phone.picture("ktv-song-coming")

        KtvPlayCenterModule.switchNext(StandInServer, ROOM, HOST)
        Phone.await { player.currentSong.value?.musicName == "Blue Night" }
        KtvPlayCenterModule.switchNext(StandInServer, ROOM, HOST)
        Phone.await { player.currentSong.value == null }
        assertEquals(KtvPlayerState.IDLE, player.playerState.value)
        // with no song the player offers to order one: its button opens the song panel
        Phone.picture("ktv-no-song")
        Phone.tap("ktv_order_song_btn")
        Phone.await { Phone.texts().contains("Blue Night") }
    }

    /**
     * The user's turn comes: the player counts down and plays the user's song. The user ends it with
     * "next song", confirmed: the play center moves on to the host's next song, the user's player
     * stops and shows the host's song coming, then playing once the host's stream plays it.
     */
    @Test
    fun theUsersOwnSongPlaysInTurnAndNextEndsIt() {
        val room = myTurnComes(musicVolume = null)
        val player = ViewModelProvider(room as ViewModelStoreOwner).get(KtvPlayerViewModel::class.java)
        Phone.await { player.playerState.value == KtvPlayerState.PLAYING && text(room, "ktv_song_name") == "Blue Night" }
        // the song plays on: its time moves
        Phone.await { text(room, "ktv_area_song_total_duration")?.startsWith("00:00") == false }

        Phone.picture("ktv-singing")
        Phone.tap("ktv_next_song_container")
        Phone.tap("tv_btnRightContent")
        Phone.await { player.currentSong.value?.musicName == "Old Road" && player.playerState.value == KtvPlayerState.STOP }
        assertEquals(HOST, KtvPlayCenterModule.rooms(StandInServer.state)[ROOM]?.current?.uid)
        // the player shows the host's song coming, no longer the user's with its controls; the host's stream then plays it
        Phone.await { text(room, "ktv_prepare_song_name")?.contains("Old Road") == true }
        Phone.picture("ktv-next-song")
        val playing = KtvPlayCenter.Ktv().apply { musicId = "m3"; playProcess = 5000; prepareCountDown = -1 }
        RtcRooms.sendExtraInfo(ROOM.toString(), HOST.toString(), MessageNano.toByteArray(playing))
        Phone.await { text(room, "ktv_song_name") == "Old Road" && room.findViewById<View>(id(room, "ktv_operation_area"))?.isShown == false }
    }

    /**
     * The user, seated while the host sings, opens the song panel from the player: it lists the play
     * center's songs; the user orders one, the play center queues it after the host's song and its row
     * shows it ordered.
     */
    @Test
    fun whenSeatedTheUserOrdersASongFromTheSongPanel() {
        OperatorConfig(StandInServer.state, "ktvPlayCenter").set("songs", listOf(song("m2", "Blue Night")))
        OperatorConfig(StandInServer.state, "ktvPlayCenter").set("license",
            KtvPlayCenter.ApplyLicenseInfo().apply { licenseUrl = "https://license/ktv"; licenseKey = "key" })
        KtvPlayCenterModule.rooms(StandInServer.state)[ROOM] = KtvPlayCenterModule.RoomSongs().apply {
            current = KtvPlayCenterModule.Order(HOST, song("m1", "Moon River"), 0)
        }
        val room = openKtvRoom() as androidx.fragment.app.FragmentActivity
        RoomSeatTest.tapSeat(room, 1)
        Phone.await { RoomModule.applies(StandInServer.state)[ROOM]?.containsKey(ME) == true }
        RoomModule.acceptApply(StandInServer.state, ROOM, ME, RoomSeatTest.group())
        Phone.await { ZeusRoom.flagLiveData.value == true }
        // a seated user's song panel shows by itself (MusicComponent.onUserLinkMicChanged); closed, the player's entry opens it again
        Phone.await { Phone.texts().contains("Blue Night") }
        Phone.tap("iv_dialogClose")
        Phone.picture("ktv-room")
        Phone.tap("tv_wantChoseSong")
        Phone.await { Phone.texts().contains("Blue Night") }
        Phone.picture("ktv-song-panel")
        Phone.tap("pb_downloadMusic")
        Phone.await { KtvPlayCenterModule.rooms(StandInServer.state)[ROOM]?.queue?.map { it.uid to it.music.musicId } == listOf(ME to "m2") }
        // the ordered song's row shows it ordered
        val ordered = room.getString(room.resources.getIdentifier("ktv_music_already_click", "string", room.packageName))
        Phone.await { Phone.texts().contains(ordered) }
        Phone.picture("ktv-song-ordered")
    }

    /** A song's row stays the same row while its download moves on; only its progress changes. */
    @Test
    fun aSongsDownloadProgressKeepsItsRowInTheSongPanel() {
        val info = KtvPlayCenter.SongInfo().apply { detail = KtvPlayCenter.SongDetail().also { it.musicId = "m1" } }
        val binder = ChoseSongDetailBinder()
        val before = ChoseSongDetailBinder.Data(info, 0f)
        val after = ChoseSongDetailBinder.Data(info, 0.5f)
        assertTrue(binder.areItemsTheSame(before, after))
        assertFalse(binder.areContentsTheSame(before, after))
    }

    /**
     * With the phone's music turned low, the user's song asks the user to raise it; Confirm opens the
     * sound console, and the user's move of its music slider sets the phone's music volume to match.
     */
    @Test
    fun aLowMusicVolumeOpensTheSoundConsoleWhichSetsThePhonesVolume() {
        val room = myTurnComes(musicVolume = 1)
        val asked = room.getString(room.resources.getIdentifier("room_ktv_low_music_volume", "string", room.packageName))
        Phone.await { Phone.texts().contains(asked) }
        Phone.tap("tv_confirm")
        val console = shadowOf(room.application).latestPopupWindow
        val music = console.contentView.findViewById<SeekBar>(id(room, "sb_soundConsoleMusic"))
        Shadow.extract<ShadowSeekBar>(music).onSeekBarChangeListener.onProgressChanged(music, 80, true)
        val audio = room.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        assertEquals(Math.round(max * 0.8f), audio.getStreamVolume(AudioManager.STREAM_MUSIC))
    }

    /** The player's song time: under an hour MM:SS, from an hour on HH:MM:SS (seconds kept). */
    @Test
    fun aSongTimeOverAnHourKeepsItsSeconds() {
        assertEquals("02:05", app.ui.DurationFormatter.formatDuration(125))
        assertEquals("01:02:05", app.ui.DurationFormatter.formatDuration(3725))
    }

    /**
     * The host sings; the user's own ordered song is next, then the host's. The user's song is on
     * the phone already (the choose-song list that fetches it is not in the tree). The host ends
     * theirs, so the user's turn comes.
     */
    private fun myTurnComes(musicVolume: Int?): Activity {
        val hers = song("m1", "Moon River")
        val mine = song("m2", "Blue Night")
        val third = song("m3", "Old Road")
        OperatorConfig(StandInServer.state, "ktvPlayCenter").set("songs", listOf(hers, mine, third))
        OperatorConfig(StandInServer.state, "ktvPlayCenter").set("license",
            KtvPlayCenter.ApplyLicenseInfo().apply { licenseUrl = "https://license/ktv"; licenseKey = "key" })
        KtvPlayCenterModule.rooms(StandInServer.state)[ROOM] = KtvPlayCenterModule.RoomSongs().apply {
            current = KtvPlayCenterModule.Order(HOST, hers, 0)
            queue += KtvPlayCenterModule.Order(ME, mine, 0)
            queue += KtvPlayCenterModule.Order(HOST, third, 0)
        }
        val room = openKtvRoom(musicVolume)
        val player = ViewModelProvider(room as ViewModelStoreOwner).get(KtvPlayerViewModel::class.java)
        Phone.await { player.currentSong.value?.musicName == "Moon River" }
        TXCopyrightedMedia.instance().preloadMusic("m2", "audio/hi", "token", null)
        Phone.await { TXCopyrightedMedia.instance().isMusicPreloaded("m2", "audio/hi") }
        KtvPlayCenterModule.switchNext(StandInServer, ROOM, HOST)
        return room
    }

    private fun song(id: String, name: String) = KtvPlayCenter.KtvMusicInfo().apply {
        musicId = id
        musicName = name
        duration = 180
        definitionInfo = arrayOf(KtvPlayCenter.DefinitionInfo().also { it.bitrate = "audio/hi" })
    }

    /** The room tab lists the KTV room; tapping it opens the room, and the user enters it. */
    private fun openKtvRoom(musicVolume: Int? = null): Activity {
        QuickMatchTest.profile(HOST, 0)
        HomeModule.rooms(StandInServer.state)[ROOM] = VelsanorLiveplay.RoomInfoV2().apply {
            sid = ROOM
            title = "karaoke night"
            hostUser = VelsanorUser.UserInfo().also { it.uid = HOST }
            liveBzType = BusinessType.LIVE_ROOM_KTV_1_3.value
        }
        OperatorConfig(StandInServer.state, "livePlay").set("roomTypes", intArrayOf(5))
        ConfigModule.putUiConfig("funmet", "{\"tabConfig\":[{\"tabName\":\"home\",\"tabNameCN\":\"Home\",\"childTabs\":[]}," +
            "{\"tabName\":\"room\",\"tabNameCN\":\"Rooms\",\"childTabs\":[]}]}")
        val home = QuickMatchTest.home(1)
        shadowOf(home.application).grantPermissions("android.permission.RECORD_AUDIO")
        // The phone's music volume is up unless told (a low one makes the room ask the user to raise it first).
        val audio = home.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, musicVolume ?: audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0)
        val tabs = home.findViewById<TabLayout>(id(home, "tabContainer"))
        for (i in 0 until tabs.tabCount) if (tabs.getTabAt(i)?.tag == "room") tabs.getTabAt(i)?.select()
        Phone.settle()
        val list = home.findViewById<RecyclerView>(id(home, "match_room_recycler_view"))
        Phone.await { (0 until list.childCount).any { holds(list.getChildAt(it), "karaoke night") } }
        val room = Phone.tap((0 until list.childCount).map { list.getChildAt(it) }.first { holds(it, "karaoke night") })
        assertEquals("com.duowan.voice.room.LiveRoomActivity", room.javaClass.name)
        Phone.await { RoomModule.usersIn(StandInServer.state, ROOM) == listOf(ME) && ZeusRoom.businessType.isKtvRoom() }
        return room
    }

    private fun holds(view: View, text: String): Boolean = when (view) {
        is TextView -> view.text.toString() == text
        is ViewGroup -> (0 until view.childCount).any { holds(view.getChildAt(it), text) }
        else -> false
    }

    private fun text(screen: Activity, name: String) = screen.findViewById<TextView>(id(screen, name))?.text?.toString()

    private fun id(screen: Activity, name: String) = screen.resources.getIdentifier(name, "id", screen.packageName)

    private companion object {
        const val ME = 10001L
        const val HOST = 10002L
        const val ROOM = 777L
    }
}
