package com.dorvarex.velsanor

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.ui.chat.ChatFragment
import com.dorvarex.velsanor.im.ui.chat.keyboard.EmoticonsKeyBoard
import com.syroren.im.HMR
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import service.ServiceLocator
import standin.server.ImModule
import standin.server.ProfileModule
import standin.server.ServerRequest
import com.dorvarex.velsanor.repository.CommonSwitchRepository
import com.syroren.im._internals.bridge.helper.NotificationPackets.WireMessage
import com.syroren.im.model.chat.Message
import com.syroren.im.model.chat.contents.Text
import com.syroren.im.model.id.User
import com.velsanor.proto.nano.VelsanorUser
import standin.server.StandInServer

/** A message's long-press menu in the chat (its actions: copy, delete, withdraw, translate, report). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ChatMessageMenuTest {
    @Before
    fun setUp() {
        StandInServer.reset()
        Phone.nameProcess()
    }

    @After
    fun tearDown() {
        Phone.shutDown()
    }

    /** The user long-presses a message they sent, picks delete and confirms: the chat no longer lists it. */
    @Test
    fun aSentMessageIsDeletedFromItsMenu() {
        val screen = chatWith("to be deleted")
        Phone.tap(menuOf(screen, "to be deleted").contentView.findViewById<View>(com.dorvarex.velsanor.im.R.id.tv_delete))
        assertTrue("Are you sure you want to delete it?" in Phone.texts())
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, "Delete")
        Phone.await { listed(screen, "to be deleted") == null }
    }

    /** The user withdraws a message they sent: the server marks it withdrawn and the chat shows the withdraw tip in its place. */
    @Test
    fun aSentMessageIsWithdrawnFromItsMenu() {
        val screen = chatWith("to be withdrawn")
        Phone.tap(menuOf(screen, "to be withdrawn").contentView.findViewById<View>(com.dorvarex.velsanor.im.R.id.rl_withdraw))
        val list = screen.findViewById<RecyclerView>(com.dorvarex.velsanor.im.R.id.rv_chat)
        Phone.await {
            (0 until list.childCount).any {
                list.getChildAt(it).findViewById<View>(com.dorvarex.velsanor.im.R.id.tv_withdraw_tip)?.visibility == View.VISIBLE
            }
        }
        assertEquals("1", ImModule.messagesBetween(ME, OTHER).single().kvExtra["revoked"])
        // the tip names who withdrew it, then offers the text back for editing
        val tip = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(com.dorvarex.velsanor.im.R.id.tv_withdraw_tip) }
            .single { it?.visibility == View.VISIBLE }!!
        assertEquals("You recalled a message Edit again", tip.text.toString())
        Phone.picture("chat-withdrawn")
    }

    /** Copy puts the message's text on the clipboard. */
    @Test
    fun aMessageIsCopiedFromItsMenu() {
        val screen = chatWith("to be copied")
        Phone.tap(menuOf(screen, "to be copied").contentView.findViewById<View>(com.dorvarex.velsanor.im.R.id.tv_copy))
        val clipboard = screen.getSystemService(android.content.ClipboardManager::class.java)
        assertEquals("to be copied", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    /** Translate on a received text shows the translation service's answer under it (the stand-in's: the text unchanged). */
    @Test
    fun aReceivedMessageIsTranslatedFromItsMenu() {
        ProfileModule.profiles(StandInServer.state)[ME] = VelsanorUser.UserInfo().apply { uid = ME; uno = ME; nickName = "me"; transLang = "en" }
        val screen = chatWith("hello")
        CommonSwitchRepository.opImAutoTranslation = true
        val answer = WireMessage.of(Message(User(ME), Text("bonjour"))).apply { sender = OTHER }
        assertTrue(StandInServer.dispatch(ServerRequest("hummer", "sendMessage", "", "t",
            emptyMap(), emptyMap(), "", answer.toBytes(), OTHER)).isSuccess)
        Phone.await { listed(screen, "bonjour") != null }
        Phone.tap(menuOf(screen, "bonjour").contentView.findViewById<View>(com.dorvarex.velsanor.im.R.id.tv_translate))
        Phone.await {
            val shown = (screen.findViewById<RecyclerView>(com.dorvarex.velsanor.im.R.id.rv_chat))
            (0 until shown.childCount).any {
                shown.getChildAt(it).findViewById<TextView>(com.dorvarex.velsanor.im.R.id.tv_chat_translate)?.let { t -> t.isShown && t.text.toString() == "bonjour" } == true
            }
        }
    }

    /** Boots, opens the chat with OTHER and sends text; returns the chat screen once the message is listed. */
    private fun chatWith(text: String): android.app.Activity {
        Phone.saveAccount(ME, "token-$ME")
        val home = Phone.boot(null)
        Phone.tap("tv_sure")
        Phone.await { HMR.getState() == HMR.State.Opened }
        ServiceLocator.getService(IIMChatService::class.java)!!.toChat(home, OTHER)
        val screen = Phone.settle()
        val keyboard = screen.findViewById<EmoticonsKeyBoard>(com.dorvarex.velsanor.im.R.id.keyboard)
        keyboard.editText.setText(text)
        Phone.tap(keyboard.sendButton)
        Phone.await { listed(screen, text) != null }
        return screen
    }

    /** Long-presses the listed message's content and returns the menu that opens. */
    private fun menuOf(screen: android.app.Activity, text: String): com.dorvarex.velsanor.im.ui.dialog.ChatLongClickPop {
        var frame: View = listed(screen, text)!!
        while (frame.id != com.dorvarex.velsanor.im.R.id.contentFrameLayout) frame = frame.parent as View
        frame.performLongClick()
        return (screen as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<ChatFragment>().single().chatLongClickPop!!
    }

    private fun listed(screen: android.app.Activity, text: String): TextView? {
        val list = screen.findViewById<RecyclerView>(com.dorvarex.velsanor.im.R.id.rv_chat)
        return (0 until list.childCount).asSequence().mapNotNull { find(list.getChildAt(it), text) }.firstOrNull()
    }

    private fun find(view: View, text: String): TextView? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    private fun clickText(root: View, text: String) = Phone.tap(find(root, text)!!)

    private companion object {
        const val ME = 10001L
        const val OTHER = 10002L
    }
}
