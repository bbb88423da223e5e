package com.dorvarex.velsanor

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.dialog.AiChatIneligibleDialog
import com.dorvarex.velsanor.im.ui.dialog.AiChatNoticeDialog
import androidx.test.platform.app.InstrumentationRegistry
import com.google.android.material.tabs.TabLayout
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.syroren.im.HMR
import com.syroren.im._internals.bridge.helper.NotificationPackets.WireMessage
import com.syroren.im.model.chat.Message
import com.syroren.im.model.chat.contents.Text
import com.syroren.im.model.id.User
import com.velsanor.proto.nano.VelsanorNotice
import kotlinx.coroutines.runBlocking
import service.ServiceLocator
import com.dorvarex.velsanor.im.IIMChatService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import standin.server.ClientLink
import standin.server.ConfigModule
import standin.server.ImModule
import standin.server.NoticeAiModule
import standin.server.OperatorConfig
import standin.server.Push
import standin.server.ServerRequest
import standin.server.StandInServer

/**
 * The AI chat switch: the woman (10002), whom the operator offers the AI chat, sees
 * the AI entry in the chat tab's list, opens the AI screen and turns the switch on; the server
 * holds it on. While a task is unfinished the switch opens the task list instead.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AiChatTest {
    private val him = object : ClientLink {
        override fun deliver(push: Push) {}
        override fun kick(code: Int, desc: String, uid: Long) {}
    }

    @Before
    fun setUp() {
        StandInServer.reset()
        Phone.nameProcess()
        val tabs = "{\"tabName\":\"home\",\"tabNameCN\":\"home\",\"childTabs\":[]}," +
            "{\"tabName\":\"im\",\"tabNameCN\":\"im\",\"childTabs\":[" +
            "{\"tabName\":\"im_chat\",\"tabNameCN\":\"Chats\",\"childTabs\":[]}]}"
        ConfigModule.putUiConfig("funmet", "{\"tabConfig\":[$tabs]}", StandInServer.state)
        for (bss in listOf("funmet", "funmet-test")) ConfigModule.put(bss, "paging_query_size", "20")
        QuickMatchTest.profile(ME, 0)
        OperatorConfig(StandInServer.state, "notice").set("aiChatUsers", intArrayOf(ME.toInt()))
    }

    @After
    fun tearDown() {
        Phone.shutDown()
    }

    @Test
    fun sheTurnsTheAiChatOnFromTheAiScreen() {
        val screen = aiScreen()
        val switch = screen.findViewById<TextView>(R.id.tv_state)
        Phone.await { switch.text.toString() == "Off" }

        Phone.tap(switch)
        Phone.await { NoticeAiModule.switches(StandInServer.state)[ME] == true }
        Phone.await { switch.text.toString() == "On" }
    }

    @Test
    fun whileATaskIsUnfinishedTheSwitchShowsTheTasks() {
        OperatorConfig(StandInServer.state, "notice").set("aiChatTasks", listOf(VelsanorNotice.PopInfo().apply {
            text = "Finish your profile"; jumpUrl = "funmet://profileEdit"
        }))
        val screen = aiScreen() as FragmentActivity
        Phone.tap(screen.findViewById<TextView>(R.id.tv_state))
        Phone.await { screen.supportFragmentManager.fragments.any { it is AiChatIneligibleDialog } }
        Phone.await { "Finish your profile" in Phone.texts() }
        assertNull(NoticeAiModule.switches(StandInServer.state)[ME])
        Phone.picture("ai-tasks")
    }

    @Test
    fun aPaidMessageInASessionHerAiAnsweredAsksHerToTakeOver() {
        QuickMatchTest.profile(HIM, 1)
        Phone.saveAccount(ME, "token-$ME")
        Phone.boot(null)
        val main = Phone.tap("tv_sure")
        assertEquals(0, ImModule.imLogin(him, HIM, "token-$HIM"))
        Phone.await { HMR.getState() == HMR.State.Opened }

        // A message the server marks as handled by her AI (imBizType 13) makes the session an AI one.
        send("hello there", "{\"serverExtendJson\":{\"imBizType\":13}}")
        Phone.await { runBlocking { IMDataRepository.getSessionByUid(HIM) }?.aiSessionTouchType == 1 }
        // She opens the chat with him (which stores him as a known user) and goes back.
        ServiceLocator.getService(IIMChatService::class.java)!!.toChat(main, HIM)
        val chat = Phone.settle()
        Phone.await { runBlocking { IMDataRepository.localDataSouce.getUser(HIM) } != null }
        chat.finish()
        Phone.closeFinished()
        // He pays for his next message: she is asked to take the chat over.
        send("are you there", "{\"serverExtendJson\":{\"imTextOrderData\":{\"recordId\":7,\"coinNum\":10}}}")
        Phone.await { runBlocking { IMDataRepository.getSessionByUid(HIM) }?.aiSessionTouchType == 3 }
        // Home comes back to the front (the test helper does not resume it after the chat closes).
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main)
        Phone.await { (main as FragmentActivity).supportFragmentManager.fragments.any { it is AiChatNoticeDialog } }
    }

    private fun send(text: String, appExtra: String) {
        val msg = WireMessage.of(Message(User(ME), Text(text)).apply { setAppExtra(appExtra) }).apply { sender = HIM }
        assertTrue(StandInServer.dispatch(ServerRequest("hummer", "sendMessage", "", "t",
            emptyMap(), emptyMap(), "", msg.toBytes(), HIM)).isSuccess)
    }

    /** She starts the app, opens the chat tab and taps its AI entry. */
    private fun aiScreen(): Activity {
        Phone.saveAccount(ME, "token-$ME")
        Phone.boot(null)
        val main = Phone.tap("tv_sure")
        Phone.tap(main.findViewById<TabLayout>(main.resources.getIdentifier("tabContainer", "id", main.packageName)).getTabAt(1)!!.view)
        val page = (main as FragmentActivity).supportFragmentManager.findFragmentByTag("im")!!
        Phone.await { "AI auto chat" in Phone.texts() }
        val screen = Phone.tap(rowShowing(page.requireView(), "AI auto chat")!!)
        assertEquals("AiAutoChatSessionActivity", screen.javaClass.simpleName)
        return screen
    }

    /** The list row (a child of a RecyclerView) in [root] that shows [text]. */
    private fun rowShowing(root: View, text: String): View? {
        if (root is androidx.recyclerview.widget.RecyclerView) {
            for (i in 0 until root.childCount) if (shows(root.getChildAt(i), text)) return root.getChildAt(i)
        }
        if (root is ViewGroup) for (i in 0 until root.childCount) rowShowing(root.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun shows(view: View, text: String): Boolean = when (view) {
        is TextView -> view.text.toString() == text
        is ViewGroup -> (0 until view.childCount).any { shows(view.getChildAt(it), text) }
        else -> false
    }

    private companion object {
        const val ME = 10002L
        const val HIM = 10001L
    }
}
