package com.dorvarex.velsanor

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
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
 * Job 2 of the chat: from the chat with a woman (10002), the man (10001) taps the call entry:
 * the call screen opens and the server rings her; he picks a photo from the keyboard's photo entry: it is uploaded
 * and she gets an image message whose file the server holds.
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

        chat.findViewById<EmoticonsKeyBoard>(com.dorvarex.velsanor.im.R.id.keyboard).videoChatButton.performClick()
        assertEquals("com.duowan.voice.videochat.VideoChatActivity", Phone.settle().javaClass.name)
        Phone.await { CallModule.inviteTo(StandInServer.state, HER)?.callerUid == ME }
    }

    @Test
    fun aPhotoPickedInTheChatReachesThePeerAsAnImage() {
        val herInbox = CopyOnWriteArrayList<Push>()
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
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        ServiceLocator.getService(IIMChatService::class.java)!!.toChat(home, HER)
        val chat = Phone.settle()

        chat.findViewById<EmoticonsKeyBoard>(com.dorvarex.velsanor.im.R.id.keyboard).photoButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val pick = shadowOf(chat).nextStartedActivityForResult
        assertEquals(ImagePickerActivity::class.java.name, pick.intent.component!!.className)
        val photo = File(app.cacheDir, "photo.jpg")
        photo.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val item = ImageItem().apply { path = photo.absolutePath; width = 64; height = 48; mimeType = "image/jpeg" }
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra(ImagePickerActivity.KEY_RESULT, arrayListOf(item)))

        Phone.await { herInbox.isNotEmpty() }
        val got = WireMessage.fromBytes(herInbox.first().data)
        assertEquals(ME, got.sender)
        assertArrayEquals(photo.readBytes(), OssStore.get((got.toMessage().content as Image).originUrl))
    }

    private companion object {
        const val ME = 10001L
        const val HER = 10002L
    }
}
