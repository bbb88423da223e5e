package com.dorvarex.velsanor

import android.media.MediaPlayer
import android.view.View
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.im.ui.widget.VoiceView
import com.syroren.im.model.chat.contents.Audio
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import standin.server.OssStore
import java.io.File
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.syroren.im.HMR
import com.syroren.im._internals.bridge.helper.NotificationPackets.WireMessage
import com.syroren.im.model.chat.AppContent
import com.syroren.im.model.chat.Message
import com.google.protobuf.nano.MessageNano
import com.yy.spf.proto.nano.SpfImcustom
import imstore.StoreService
import com.syroren.im.model.chat.contents.Text
import com.syroren.im.model.id.User
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import service.ServiceLocator
import standin.server.ClientLink
import standin.server.ImModule
import standin.server.Push
import standin.server.ServerRequest
import standin.server.StandInServer
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Chat between the logged-in user (10001, the app) and 10002 (an IM connection the test holds):
 * a text sent through the app's chat service reaches the other side and is stored; the answer is
 * stored too, and the session with the other user counts it as unread.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ChatMessageTest {
    private val otherInbox = CopyOnWriteArrayList<Push>()
    private val other = object : ClientLink {
        override fun deliver(push: Push) {
            otherInbox.add(push)
        }

        override fun kick(code: Int, desc: String, uid: Long) {}
    }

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
    fun aTextGoesOutAndTheAnswerIsStoredAsUnread() {
        Phone.saveAccount(ME, "token-$ME")
        Phone.boot(null)
        Phone.tap("tv_sure")
        assertEquals(0, ImModule.imLogin(other, OTHER, "token-$OTHER"))
        Phone.await { HMR.getState() == HMR.State.Opened }

        var sent: Boolean? = null
        ServiceLocator.getService(IIMChatService::class.java)!!.sendTextMsg(OTHER, "hello", callback = object : IDataCallback<Boolean> {
            override fun onDataLoaded(result: Boolean) { sent = result }
            override fun onDataNotAvailable(errorCode: Int, desc: String) { sent = false }
        })
        Phone.await { sent != null }
        assertEquals(true, sent)
        val got = WireMessage.fromBytes(otherInbox.single().data)
        assertEquals(ME, got.sender)
        assertEquals("hello", (got.toMessage().content as Text).text)
        Phone.await { history().isNotEmpty() }
        val mine = history().single()
        assertEquals("hello", mine.textInfo?.content)
        assertEquals(ME, mine.senderUid)

        val answer = WireMessage.of(Message(User(ME), Text("hi there"))).apply { sender = OTHER }
        assertTrue(StandInServer.dispatch(ServerRequest("hummer", "sendMessage", "", "t",
            emptyMap(), emptyMap(), "", answer.toBytes(), OTHER)).isSuccess)
        Phone.await { history().size == 2 }
        assertEquals("hi there", history().single { it.senderUid == OTHER }.textInfo?.content)
        assertEquals(1, runBlocking { IMDataRepository.getSessionByUid(OTHER) }!!.unReadNum)
    }

    @Test
    fun aReceivedVoiceTappedInTheChatPlaysItsFileAndIsMarkedPlayed() {
        // the device's player knows any file as a 2 s clip; each player the app makes is kept
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2000, 0) }
        val players = CopyOnWriteArrayList<MediaPlayer>()
        ShadowMediaPlayer.setCreateListener { player, _ -> players.add(player) }
        Phone.saveAccount(ME, "token-$ME")
        val home = Phone.boot(null)
        Phone.tap("tv_sure")
        assertEquals(0, ImModule.imLogin(other, OTHER, "token-$OTHER"))
        Phone.await { HMR.getState() == HMR.State.Opened }
        val voice = ByteArray(3000) { it.toByte() }
        assertEquals(200, OssStore.put("oss.example.com", "im", "voice/1.aac", null, voice))
        val audio = WireMessage.of(Message(User(ME), Audio(OssStore.url("oss.example.com", "im", "voice/1.aac"), 2))).apply { sender = OTHER }
        assertTrue(StandInServer.dispatch(ServerRequest("hummer", "sendMessage", "", "t",
            emptyMap(), emptyMap(), "", audio.toBytes(), OTHER)).isSuccess)
        Phone.await { history().isNotEmpty() }

        ServiceLocator.getService(IIMChatService::class.java)!!.toChat(home, OTHER)
        val chat = Phone.settle()
        val dot = chat.findViewById<View>(com.dorvarex.velsanor.im.R.id.ivUnreadDot)
        assertTrue(dot.isShown)
        Phone.picture("chat-voice-received")
        Phone.tap(chat.findViewById<VoiceView>(com.dorvarex.velsanor.im.R.id.voice_view))

        Phone.await { history().single().audioInfo?.hasPlay == true }
        assertFalse(dot.isShown)
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "audio").listFiles()!!.single()
        assertArrayEquals(voice, file.readBytes())
        val states = players.map { shadowOf(it).state to shadowOf(it).dataSource }
        // (the tap's settle may run the clip to its end)
        val played = setOf(ShadowMediaPlayer.State.STARTED, ShadowMediaPlayer.State.PLAYBACK_COMPLETED)
        assertTrue(states.toString(), states.any { it.first in played && it.second == DataSource.toDataSource(file.absolutePath) })
    }

    /** A system tip in rich text, as the server sends one, shows in the chat as its text. */
    @Test
    fun aRichTextSystemTipShowsInTheChat() {
        Phone.saveAccount(ME, "token-$ME")
        val home = Phone.boot(null)
        Phone.tap("tv_sure")
        Phone.await { HMR.getState() == HMR.State.Opened }
        val tip = SpfImcustom.RemoteSystemMsg().apply {
            richTextContent = "<content><text>Say hello first </text><action url=\"funmet://sweetKissCheck/\"><text color=\"#FF2DBE6C\">View now</text></action></content>"
        }
        val msg = WireMessage.of(Message(User(ME), AppContent(StoreService.remoteSystemMsgType(), MessageNano.toByteArray(tip)))).apply { sender = OTHER }
        assertTrue(StandInServer.dispatch(ServerRequest("hummer", "sendMessage", "", "t",
            emptyMap(), emptyMap(), "", msg.toBytes(), OTHER)).isSuccess)
        Phone.await { history().isNotEmpty() }
        ServiceLocator.getService(IIMChatService::class.java)!!.toChat(home, OTHER)
        Phone.settle()
        Phone.await { "Say hello first View now" in Phone.texts() }
        Phone.picture("chat-rich-tip")
    }

    /** The stored messages of the chat with the other user. */
    private fun history() = runBlocking { IMDataRepository.getSessionHistoryMsgs(OTHER, 10) }.orEmpty()

    private companion object {
        const val ME = 10001L
        const val OTHER = 10002L
    }
}
