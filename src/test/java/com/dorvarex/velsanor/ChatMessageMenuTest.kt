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
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import service.ServiceLocator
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
        Phone.saveAccount(ME, "token-$ME")
        val home = Phone.boot(null)
        Phone.tap("tv_sure")
        Phone.await { HMR.getState() == HMR.State.Opened }
        ServiceLocator.getService(IIMChatService::class.java)!!.toChat(home, OTHER)
        val screen = Phone.settle()
        val keyboard = screen.findViewById<EmoticonsKeyBoard>(com.dorvarex.velsanor.im.R.id.keyboard)
        keyboard.editText.setText("to be deleted")
        keyboard.sendButton.performClick()
        Phone.await { listed(screen, "to be deleted") != null }

        var frame: View = listed(screen, "to be deleted")!!
        while (frame.id != com.dorvarex.velsanor.im.R.id.contentFrameLayout) frame = frame.parent as View
        frame.performLongClick()
        val fragment = (screen as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<ChatFragment>().single()
        fragment.chatLongClickPop!!.contentView.findViewById<View>(com.dorvarex.velsanor.im.R.id.tv_delete).performClick()
        assertTrue("Delete chat message" in Phone.texts())
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, "Delete")
        Phone.await { listed(screen, "to be deleted") == null }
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

    private fun clickText(root: View, text: String) = find(root, text)!!.performClick()

    private companion object {
        const val ME = 10001L
        const val OTHER = 10002L
    }
}
