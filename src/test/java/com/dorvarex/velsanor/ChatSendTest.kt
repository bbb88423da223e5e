package com.dorvarex.velsanor

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.data.entity.MsgStatus
import com.syroren.im.model.chat.AppContent
import com.syroren.im.model.chat.Message
import com.syroren.im.model.id.User
import com.yy.spf.proto.nano.SpfImcustom
import imstore.StoreService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import standin.server.RevenueModule
import standin.server.ServerRequest
import com.dorvarex.velsanor.mediaservice.MediaPathHelper
import com.syroren.im.model.chat.contents.Audio
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.syroren.im.model.chat.contents.Text
import standin.server.ProfileModule
import com.syroren.im.HMR
import com.syroren.im._internals.bridge.helper.NotificationPackets.WireMessage
import com.syroren.im.model.chat.contents.Image
import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.picker.ImagePickerActivity
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertArrayEquals
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.ui.chat.keyboard.EmoticonsKeyBoard
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import service.ServiceLocator
import standin.server.CallModule
import standin.server.ClientLink
import standin.server.ImModule
import standin.server.OssStore
import standin.server.Push
import standin.server.StandInServer

/**
 * From the chat with a woman (10002), the man (10001) taps the call entry:
 * the call screen opens and the server rings her; he picks a photo from the keyboard's photo entry: it is uploaded
 * and she gets an image message whose file the server holds; he holds the record button of the keyboard's record panel
 * for two seconds: she gets a voice message with its length, and the server holds the recording; his voice row stays
 * drawn and leaves the view as her answers come. A gift sent from the keyboard's gift entry reaches her as a gift message
 * and is listed in his chat. While she blocks him
 * the server refuses his text: the row shows failed; once she unblocks him, his tap on resend sends it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ChatSendTest {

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
    fun theChatsCallEntryRingsThePeer() {
        QuickMatchTest.profile(ME, 1)
        QuickMatchTest.profile(HER, 0)
        Phone.saveAccount(ME, "token-$ME")
        Phone.boot(null)
        Phone.tap("tv_sure")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        ServiceLocator.getService(IIMChatService::class.java)!!.toChat(Phone.settle(), HER)
        val chat = Phone.settle()
        assertEquals("com.dorvarex.velsanor.im.ui.chat.ChatActivity", chat.javaClass.name)

        assertEquals("com.duowan.voice.videochat.VideoChatActivity",
            Phone.tap(chat.findViewById<EmoticonsKeyBoard>(com.dorvarex.velsanor.im.R.id.keyboard).videoChatButton).javaClass.name)
        Phone.await { CallModule.inviteTo(StandInServer.state, HER)?.callerUid == ME }
    }

    @Test
    fun aPhotoPickedInTheChatReachesThePeerAsAnImage() {
        val herInbox = CopyOnWriteArrayList<Push>()
        val chat = chatWithHer(herInbox, Manifest.permission.READ_MEDIA_IMAGES)
        val app = RuntimeEnvironment.getApplication()

        val picker = Phone.tap(chat.findViewById<EmoticonsKeyBoard>(com.dorvarex.velsanor.im.R.id.keyboard).photoButton)
        val pick = shadowOf(chat).nextStartedActivityForResult
        assertEquals(ImagePickerActivity::class.java.name, pick.intent.component!!.className)
        val photo = File(app.cacheDir, "photo.jpg")
        photo.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val item = ImageItem().apply { path = photo.absolutePath; width = 64; height = 48; mimeType = "image/jpeg" }
        // the picker hands the chosen photo back and closes
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra(ImagePickerActivity.KEY_RESULT, arrayListOf(item)))
        picker.finish()
        assertEquals(chat, Phone.closeFinished())

        Phone.await { herInbox.isNotEmpty() }
        val got = WireMessage.fromBytes(herInbox.first().data)
        assertEquals(ME, got.sender)
        assertArrayEquals(photo.readBytes(), OssStore.get((got.toMessage().content as Image).originUrl))
        Phone.await { chat.findViewById<View>(com.dorvarex.velsanor.im.R.id.iv_thumbnail)?.let { (it as android.widget.ImageView).drawable != null } == true }
        // once she has it, his row is sent: no progress bar
        Phone.await { runBlocking { IMDataRepository.getSessionHistoryMsgs(HER, 10) }.orEmpty().single().status == MsgStatus.SUCCESS }
        Phone.await { chat.findViewById<View>(com.dorvarex.velsanor.im.R.id.sendProgressBar)?.isShown == false }
        Phone.picture("chat-photo")
    }

    @Test
    fun aVoiceRecordedInTheChatReachesThePeerWithItsLength() {
        // the microphone gives its samples at the rate it records (16 kHz, 16 bit mono)
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(data: ByteArray, offset: Int, size: Int, blocking: Boolean): Int {
                Thread.sleep(size * 1000L / 32000)
                return size
            }
        })
        val herInbox = CopyOnWriteArrayList<Push>()
        val chat = chatWithHer(herInbox, Manifest.permission.RECORD_AUDIO)

        Phone.tap(chat.findViewById<EmoticonsKeyBoard>(com.dorvarex.velsanor.im.R.id.keyboard).recordButton)
        val record = chat.findViewById<View>(com.dorvarex.velsanor.im.R.id.btn_record)
        assertTrue(record.isShown)
        val down = SystemClock.uptimeMillis()
        record.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        for (i in 0 until 25) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
        }
        record.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10f, 10f, 0))

        Phone.await { herInbox.isNotEmpty() }
        val got = WireMessage.fromBytes(herInbox.first().data)
        assertEquals(ME, got.sender)
        val voice = got.toMessage().content as Audio
        assertTrue("${voice.duration}", voice.duration >= 2)
        val recorded = File(MediaPathHelper.getMediaDir()).listFiles()!!.single { it.name.startsWith("audio_") }
        assertArrayEquals(recorded.readBytes(), OssStore.get(voice.url))

        // his voice row shows its icon; her answers push it out of view and the chat stays open
        val list = chat.findViewById<RecyclerView>(com.dorvarex.velsanor.im.R.id.rv_chat)
        Phone.await { voiceRow(list)?.findViewById<ImageView>(com.dorvarex.velsanor.im.R.id.iv_chat_row_voice_icon)?.drawable != null }
        Phone.picture("chat-voice-sent")
        repeat(12) { i ->
            val answer = WireMessage.of(Message(User(ME), Text("answer $i"))).apply { sender = HER }
            assertTrue(StandInServer.dispatch(ServerRequest("hummer", "sendMessage", "", "t",
                emptyMap(), emptyMap(), "", answer.toBytes(), HER)).isSuccess)
        }
        Phone.await { runBlocking { IMDataRepository.getSessionHistoryMsgs(HER, 20) }.orEmpty().size == 13 }
        // once the list holds her answers, he scrolls down to her last one
        Phone.await { list.adapter!!.itemCount == 13 }
        list.scrollToPosition(0)
        Phone.await { voiceRow(list) == null }
        Phone.settle()
        assertFalse(chat.isFinishing)
    }

    /** The list's row holding a voice message, null when none is in view. */
    /** He logs in, she is on the IM server with [herInbox], and he opens their chat with [permissions] granted. */
    private fun chatWithHer(herInbox: MutableList<Push>, vararg permissions: String): Activity {
        val her = object : ClientLink {
            override fun deliver(push: Push) {
                herInbox.add(push)
            }

            override fun kick(code: Int, desc: String, uid: Long) {}
        }
        Phone.saveAccount(ME, "token-$ME")
        val home = Phone.boot(null)
        Phone.tap("tv_sure")
        assertEquals(0, ImModule.imLogin(her, HER, "token-$HER"))
        Phone.await { HMR.getState() == HMR.State.Opened }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)
        ServiceLocator.getService(IIMChatService::class.java)!!.toChat(home, HER)
        return Phone.settle()
    }

    private fun voiceRow(list: RecyclerView): View? =
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<View>(com.dorvarex.velsanor.im.R.id.voice_view) != null }

    /**
     * A gift from the chat: he taps the keyboard's gift entry and sends the panel's gift: the coins go, she gets the
     * gift message (content 120, the gift's id and count) and his chat lists the gift.
     */
    @Test
    fun aGiftFromTheChatsGiftEntryReachesHerAsAGiftMessage() {
        val state = StandInServer.state
        RevenueModule.credit(state, ME, RevenueModule.COINS, 100)
        RevenueModule.putGift(state, 7, "Rose", 30)
        QuickMatchTest.profile(HER, 0)
        val herInbox = CopyOnWriteArrayList<Push>()
        val chat = chatWithHer(herInbox)

        Phone.tap(chat.findViewById<EmoticonsKeyBoard>(com.dorvarex.velsanor.im.R.id.keyboard).giftButton)
        Phone.await { "30" in Phone.texts() }
        Phone.tap("tv_send")
        Phone.await { RevenueModule.balance(state, ME) == 70L && herInbox.isNotEmpty() }
        val content = WireMessage.fromBytes(herInbox.single().data).toMessage().content as AppContent
        assertEquals(StoreService.imGiftType(), content.type)
        val gift = SpfImcustom.ImGiftMsg.parseFrom(content.data)
        assertEquals(7, gift.currencyType)
        assertEquals(1, gift.awardNum)
        Phone.await { runBlocking { IMDataRepository.getSessionHistoryMsgs(HER, 10) }.orEmpty().any { it.msgType == MsgType.GIFT && it.senderUid == ME } }
        // he closes the panel: his chat shows the gift
        ShadowDialog.getLatestDialog().dismiss()
        Phone.await { chat.findViewById<View>(com.dorvarex.velsanor.im.R.id.iv_gift_icon)?.isShown == true }
        Phone.picture("chat-gift")
    }

    @Test
    fun aRefusedMessageShowsFailedAndResendSendsItOnceTheCauseIsGone() {
        val blocks = ProfileModule.blocks(StandInServer.state)
        blocks.add(HER to ME)
        val herInbox = CopyOnWriteArrayList<Push>()
        val chat = chatWithHer(herInbox)

        val keyboard = chat.findViewById<EmoticonsKeyBoard>(com.dorvarex.velsanor.im.R.id.keyboard)
        keyboard.editText.setText("hello")
        Phone.tap(keyboard.sendButton)
        Phone.await { chat.findViewById<View>(com.dorvarex.velsanor.im.R.id.ll_resend_msg)?.isShown == true }
        assertEquals("You can't message this user: they blocked you", ShadowToast.getTextOfLatestToast()?.toString())
        assertTrue(ImModule.messagesBetween(ME, HER).isEmpty())

        blocks.remove(HER to ME)
        Phone.picture("chat-failed-send")
        Phone.tap(chat.findViewById<View>(com.dorvarex.velsanor.im.R.id.ll_resend_msg))
        Phone.await { herInbox.isNotEmpty() }
        assertEquals("hello", (WireMessage.fromBytes(herInbox.single().data).toMessage().content as Text).text)
        assertEquals(1, ImModule.messagesBetween(ME, HER).size)
        Phone.await { chat.findViewById<View>(com.dorvarex.velsanor.im.R.id.ll_resend_msg)?.isShown != true }
    }

    private companion object {
        const val ME = 10001L
        const val HER = 10002L
    }
}
