package com.dorvarex.velsanor

import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.google.protobuf.nano.MessageNano
import com.syroren.im.HMR
import com.syroren.im._internals.bridge.helper.NotificationPackets.WireMessage
import com.syroren.im.model.chat.AppContent
import com.syroren.im.model.chat.Message
import com.syroren.im.model.id.User
import com.yy.spf.proto.nano.SpfImcustom
import imstore.StoreService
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

/**
 * A chat record: 10002 sends the logged-in user (10001) a chat record message (a forwarded
 * piece of conversation). The chat shows it as a record row with its preview; tapping the row opens the
 * record list with each entry's sender and text.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ChatRecordTest {
    private val other = object : ClientLink {
        override fun deliver(push: Push) {}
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
    fun aReceivedChatRecordOpensItsList() {
        Phone.saveAccount(ME, "token-$ME")
        val home = Phone.boot(null)
        Phone.tap("tv_sure")
        assertEquals(0, ImModule.imLogin(other, OTHER, "token-$OTHER"))
        Phone.await { HMR.getState() == HMR.State.Opened }

        val record = SpfImcustom.ChatRecordInfoMsg().apply {
            chatRecord = ""
            chatRecordMsgList = arrayOf(SpfImcustom.ChatRecordMsg().apply {
                msgType = MsgType.TEXT.value
                senderUid = OTHER
                senderNickname = "Ann"
                insertTime = 1_700_000_000_000L
                textInfoMsg = SpfImcustom.TextInfoMsg().apply { content = "see you at eight" }
            })
        }
        val wire = WireMessage.of(Message(User(ME), AppContent(StoreService.chatRecordType(), MessageNano.toByteArray(record))))
            .apply { sender = OTHER }
        assertTrue(StandInServer.dispatch(ServerRequest("hummer", "sendMessage", "", "t",
            emptyMap(), emptyMap(), "", wire.toBytes(), OTHER)).isSuccess)

        ServiceLocator.getService(IIMChatService::class.java)!!.toChat(home, OTHER)
        Phone.settle()
        Phone.await { Phone.texts().any { "see you at eight" in it } }

        val list = Phone.tap("tv_chat_content")
        assertEquals("com.dorvarex.velsanor.im.ui.chat.ChatRecordListActivity", list.javaClass.name)
        Phone.await { "Ann" in Phone.texts() && "see you at eight" in Phone.texts() }
    }

    private companion object {
        const val ME = 10001L
        const val OTHER = 10002L
    }
}
