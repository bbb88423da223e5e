package com.dorvarex.velsanor

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.im.ui.chat.ChatFragment
import com.dorvarex.velsanor.im.ui.chat.keyboard.EmoticonsKeyBoard
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.quick.ImQuickReplyDialog
import com.syroren.im.HMR
import com.syroren.im._internals.bridge.helper.NotificationPackets.WireMessage
import com.syroren.im.model.chat.contents.Text
import com.velsanor.proto.nano.FindYouYrpcNotice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import service.ServiceLocator
import standin.server.ClientLink
import standin.server.ConfigModule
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

    /** The keyboard's quick replies list the user's text templates; the one tapped goes to the peer. */
    @Test
    fun aQuickReplyIsSentFromTheKeyboard() {
        for (bss in listOf("funmet", "funmet-test")) ConfigModule.put(bss, "im_hot_topic_config", "{\"im_show_hot_topic\":true}")
        TopicModule.seed(ME, FindYouYrpcNotice.ImTopicWrapperModel().apply { textTopic = FindYouYrpcNotice.TextTopic().apply { textTopic = "Nice to meet you" } })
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
        val list = { dialog.requireView().findViewById<RecyclerView>(com.dorvarex.velsanor.im.R.id.rv_hot_topic) }
        Phone.await { list()?.childCount == 1 }
        Phone.picture("chat-quick-replies")
        Phone.tap(list()!!.getChildAt(0))
        Phone.await { otherInbox.isNotEmpty() }
        assertEquals("Nice to meet you", (WireMessage.fromBytes(otherInbox.single().data).toMessage().content as Text).text)
    }

    private companion object {
        const val ME = 10001L
        const val OTHER = 10002L
    }
}
