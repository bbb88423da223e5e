package com.dorvarex.velsanor

import android.app.Activity
import android.content.Context
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.auth.AccountManager
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.data.db.IMDatabase
import com.velsanor.proto.nano.VelsanorUser
import standin.server.LoginModule
import standin.server.ProfileModule
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.ui.chat.ChatBusinessViewModel
import com.dorvarex.velsanor.im.ui.chat.keyboard.EmoticonsKeyBoard
import com.dorvarex.velsanor.im.ui.dialog.ChatControlBottomDialog
import com.syroren.im.HMR
import com.syroren.im._internals.bridge.helper.NotificationPackets.WireMessage
import com.syroren.im.model.chat.Message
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
 * The chat screen: a message from 10002 arrives while the logged-in user (10001) is on the home
 * screen (it is stored and counts as unread); the user opens the chat with 10002, sees it (no longer unread), types
 * an answer and sends it: 10002 gets it and the chat lists it. The chat's header names her; its back closes the chat.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ChatScreenTest {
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
    fun aReceivedMessageIsUnreadAndTheChatSendsTheAnswer() {
        ProfileModule.profiles(StandInServer.state)[OTHER] = VelsanorUser.UserInfo().apply { uid = OTHER; nickName = "Lina" }
        Phone.saveAccount(ME, "token-$ME")
        val home = Phone.boot(null)
        Phone.tap("tv_sure")
        assertEquals(0, ImModule.imLogin(other, OTHER, "token-$OTHER"))
        Phone.await { HMR.getState() == HMR.State.Opened }
        val chat = ServiceLocator.getService(IIMChatService::class.java)!!

        val hello = WireMessage.of(Message(User(ME), Text("hi there"))).apply { sender = OTHER }
        assertTrue(StandInServer.dispatch(ServerRequest("hummer", "sendMessage", "", "t",
            emptyMap(), emptyMap(), "", hello.toBytes(), OTHER)).isSuccess)
        Phone.await { runBlocking { IMDataRepository.getSessionByUid(OTHER) }?.unReadNum == 1 }
        Phone.await { chat.getUnreadSessionCount().value == 1 }
        Phone.await { chat.getLatestUnreadMsg()?.value?.let { it.sessionUid == OTHER && it.content == "hi there" } == true }

        chat.toChat(home, OTHER)
        val screen = Phone.settle()
        assertEquals("com.dorvarex.velsanor.im.ui.chat.ChatActivity", screen.javaClass.name)
        Phone.await { "hi there" in Phone.texts() }
        Phone.await { runBlocking { IMDataRepository.getSessionByUid(OTHER) }?.unReadNum == 0 }

        val keyboard = screen.findViewById<EmoticonsKeyBoard>(com.dorvarex.velsanor.im.R.id.keyboard)
        assertEquals("Type a message", keyboard.editText.hint.toString())
        keyboard.editText.setText("hello")
        Phone.tap(keyboard.sendButton)
        // (the first answer also sends her the chat so far, as a chat record)
        val texts = { otherInbox.filter { it.functionName == "message" }.map { WireMessage.fromBytes(it.data) }.filter { it.toMessage().content is Text } }
        Phone.await { texts().isNotEmpty() }
        val got = texts().single()
        assertEquals(ME, got.sender)
        assertEquals("hello", (got.toMessage().content as Text).text)
        Phone.await { "hello" in Phone.texts() }
        // the header names her and its back closes the chat
        Phone.await { "Lina" in Phone.texts() }
        Phone.picture("chat")
        Phone.tap("iv_back")
        assertTrue(screen.isFinishing)
    }

    /** 10001 logs out from the settings and user77 logs in with a password in the same app: the chat is user77's. */
    @Test
    fun theNextUserLoggingInGetsTheirOwnChat() {
        val phone = "008613800007777"
        LoginModule.requestSmsCode(phone)
        val next = LoginModule.smsLogin(phone, LoginModule.lastSms(phone)!!).uid
        LoginModule.setPassword(next, "secret77")
        ProfileModule.profiles(StandInServer.state)[next] = VelsanorUser.UserInfo().apply { uid = next; uno = next; nickName = "user77" }
        Phone.saveAccount(ME, "token-$ME")
        Phone.boot("funmet://Me/Setting")
        Phone.tap("tv_sure")
        assertEquals(0, ImModule.imLogin(other, OTHER, "token-$OTHER"))
        Phone.await { HMR.getMe()?.id == ME }
        send(ME, "hi there")
        Phone.await { runBlocking { IMDataRepository.getSessionByUid(OTHER) }?.unReadNum == 1 }

        Phone.tap("tv_logout")
        val login = Phone.tap("tv_confirm")
        assertEquals(null, HMR.getMe())
        // the settings screen finished with its log-out: it closes, the log-in screen stays
        assertEquals(login, Phone.closeFinished())
        Phone.tap("login_privacy_checkbox")
        Phone.tap("login_method_password")
        login.findViewById<EditText>(id(login, "et_phone")).setText("13800007777")
        login.findViewById<EditText>(id(login, "et_password")).setText("secret77")
        login.findViewById<CheckBox>(id(login, "iv_privacy")).isChecked = true
        Phone.tap("btn_login")
        Phone.tap("tv_confirm")
        assertEquals(next, AccountManager.getLoggedInUserId())
        Phone.await { HMR.getMe()?.id == next }

        send(next, "hi next")
        // the message to user77 is the only unread one of user77's session with 10002: 10001's is not in it
        Phone.await { runBlocking { IMDataRepository.getSessionByUid(OTHER) }?.unReadNum == 1 }
        assertEquals(next, IMDatabase.getCurrentId())
    }

    /** The user downloads the chat history from the chat's control sheet: its loading dialog closes once the download ends. */
    @Test
    fun downloadingTheChatHistoryClosesItsLoadingDialog() {
        ProfileModule.profiles(StandInServer.state)[ME] = VelsanorUser.UserInfo().apply { uid = ME; uno = ME; nickName = "me"; gender = 0 }
        ProfileModule.profiles(StandInServer.state)[OTHER] = VelsanorUser.UserInfo().apply { uid = OTHER; nickName = "Lina" }
        Phone.saveAccount(ME, "token-$ME")
        val home = Phone.boot(null)
        Phone.tap("tv_sure")
        Phone.await { HMR.getState() == HMR.State.Opened }
        ServiceLocator.getService(IIMChatService::class.java)!!.toChat(home, OTHER)
        val screen = Phone.settle() as FragmentActivity
        val model = ViewModelProvider(screen).get(ChatBusinessViewModel::class.java)
        // the sheet offers the download to a user of gender 0, once the chat has her loaded
        Phone.await { model.userLive.value != null && model.currentUserInfo?.gender == 0 }
        val loadings = CopyOnWriteArrayList<Fragment>()
        screen.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) { if (f is LoadingDialogV2) loadings.add(f) }
        }, false)
        ChatControlBottomDialog().show(screen)
        Phone.tap("tv_download_chat_history")
        Phone.await { loadings.isNotEmpty() && screen.supportFragmentManager.fragments.none { it is LoadingDialogV2 } }
    }

    private fun send(to: Long, text: String) {
        val msg = WireMessage.of(Message(User(to), Text(text))).apply { sender = OTHER }
        assertTrue(StandInServer.dispatch(ServerRequest("hummer", "sendMessage", "", "t",
            emptyMap(), emptyMap(), "", msg.toBytes(), OTHER)).isSuccess)
    }

    private fun id(screen: Activity, name: String) = screen.resources.getIdentifier(name, "id", screen.packageName)

    private companion object {
        const val ME = 10001L
        const val OTHER = 10002L
    }
}
