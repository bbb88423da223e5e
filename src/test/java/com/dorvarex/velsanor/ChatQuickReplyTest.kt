package com.dorvarex.velsanor

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.im.ui.chat.ChatFragment
import com.dorvarex.velsanor.im.ui.chat.keyboard.EmoticonsKeyBoard
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.quick.ImQuickReplyDialog
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.quick.QuickReplyTemplateFragment
import com.syroren.im.HMR
import com.syroren.im._internals.bridge.helper.NotificationPackets.WireMessage
import com.syroren.im.model.chat.contents.Image
import com.syroren.im.model.chat.contents.Text
import com.velsanor.proto.nano.FindYouYrpcNotice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import standin.server.StandInServer
import standin.server.TopicModule
import java.util.concurrent.CopyOnWriteArrayList

/** The chat keyboard's quick replies (10001 chats with 10002, an IM connection the test holds). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ChatQuickReplyTest {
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

    /**
     * The keyboard's quick replies list the user's templates whole; one still in review can't be sent, and the
     * reviewed one goes to the peer whole (its text and its photo).
     */
    @Test
    fun aReviewedTemplateIsSentWholeFromTheKeyboard() {
        TopicModule.seed(ME, FindYouYrpcNotice.ImTopicWrapperModel().apply {
            topicName = "Hello"
            auditType = 2
            textTopic = FindYouYrpcNotice.TextTopic().apply { textTopic = "Nice to meet you" }
            picTopic = FindYouYrpcNotice.PicTopic().apply { picTopic = "https://oss.example/hello.jpg"; picWidth = 64; picHeight = 48 }
        })
        TopicModule.seed(ME, FindYouYrpcNotice.ImTopicWrapperModel().apply { topicName = "New"; auditType = 1; textTopic = FindYouYrpcNotice.TextTopic().apply { textTopic = "Still in review" } })
        Phone.saveAccount(ME, "token-$ME")
        val home = Phone.boot(null)
        Phone.tap("tv_sure")
        assertEquals(0, ImModule.imLogin(other, OTHER, "token-$OTHER"))
        Phone.await { HMR.getState() == HMR.State.Opened }
        ServiceLocator.getService(IIMChatService::class.java)!!.toChat(home, OTHER)
        val screen = Phone.settle() as FragmentActivity
        Phone.await { ChatRepository.allImTopListData().value.orEmpty().isNotEmpty() }
        Phone.tap(screen.findViewById<EmoticonsKeyBoard>(com.dorvarex.velsanor.im.R.id.keyboard).quickReplyButton)
        val chatScreen = screen.supportFragmentManager.fragments.filterIsInstance<ChatFragment>().single()
        val dialog = chatScreen.childFragmentManager.fragments.filterIsInstance<ImQuickReplyDialog>().single()
        val list = { dialog.childFragmentManager.fragments.filterIsInstance<QuickReplyTemplateFragment>().single().view as RecyclerView }
        Phone.await { list().childCount == 2 }
        Phone.picture("chat-quick-replies")
        val send = { row: Int -> list().getChildAt(row).findViewById<TextView>(com.dorvarex.velsanor.im.R.id.tv_topic_send) }
        assertFalse(send(1).isEnabled)
        assertEquals("Reviewing", send(1).text.toString())
        Phone.tap(send(0))
        Phone.await { otherInbox.size == 2 }
        val got = otherInbox.map { WireMessage.fromBytes(it.data).toMessage().content }
        assertEquals("Nice to meet you", got.filterIsInstance<Text>().single().text)
        assertEquals("https://oss.example/hello.jpg", got.filterIsInstance<Image>().single().originUrl)
    }

    private companion object {
        const val ME = 10001L
        const val OTHER = 10002L
    }
}
