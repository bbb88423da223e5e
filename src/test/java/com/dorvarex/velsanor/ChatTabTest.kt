package com.dorvarex.velsanor

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.protobuf.nano.MessageNano
import com.velsanor.proto.nano.VelsanorUser
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.db.IMDatabase
import com.dorvarex.velsanor.im.ui.session.sessionandintimate.AllSessionFragment
import com.dorvarex.velsanor.im.ui.session.sessionandintimate.IntimateSessionFragment
import standin.server.IntimacyModule
import com.google.android.material.tabs.TabLayout
import service.ServiceLocator
import tv.athena.core.sly.SlyBridge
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
import standin.server.CallModule
import standin.server.ClientLink
import standin.server.ConfigModule
import standin.server.ImModule
import standin.server.Push
import standin.server.ServerRequest
import standin.server.StandInServer
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The chat tab: the logged-in user (10001) is on the home screen when 10002 writes; the user opens
 * the main screen's chat tab, and its conversation list shows the session with 10002, its last
 * message and its unread count. The tab's call records list the calls the user had.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ChatTabTest {
    private val other = object : ClientLink {
        override fun deliver(push: Push) {}
        override fun kick(code: Int, desc: String, uid: Long) {}
    }

    @Before
    fun setUp() {
        StandInServer.reset()
        Phone.nameProcess()
        val tabs = "{\"tabName\":\"home\",\"tabNameCN\":\"home\",\"childTabs\":[]}," +
            "{\"tabName\":\"im\",\"tabNameCN\":\"im\",\"childTabs\":[" +
            "{\"tabName\":\"im_chat\",\"tabNameCN\":\"Chats\",\"childTabs\":[]}," +
            "{\"tabName\":\"im_intimate\",\"tabNameCN\":\"Intimate\",\"childTabs\":[]}," +
            "{\"tabName\":\"im_record\",\"tabNameCN\":\"Calls\",\"childTabs\":[]}]}"
        ConfigModule.putUiConfig("funmet", "{\"tabConfig\":[$tabs]}", StandInServer.state)
        // the operator's page size of the conversation lists (the app config has no default for it)
        for (bss in listOf("funmet", "funmet-test")) ConfigModule.put(bss, "paging_query_size", "20")
    }

    @After
    fun tearDown() {
        // the next case's start builds its own chat service, which opens the IM link at the log-in: this case's
        // service stops hearing the app's messages and its link closes, as at the end of a process
        ServiceLocator.getService(IIMChatService::class.java)?.let { SlyBridge.unregister(it) }
        HMR.close(null)
        Phone.await { HMR.getState() == HMR.State.Closed }
        // (nor does it hear the log-out: the next start opens its own database)
        IMDatabase.clearInstance()
        Phone.shutDown()
    }

    @Test
    fun theChatTabListsTheSessionWithItsUnreadCount() {
        Phone.saveAccount(ME, "token-$ME")
        Phone.boot(null)
        val main = Phone.tap("tv_sure")
        assertEquals(0, ImModule.imLogin(other, OTHER, "token-$OTHER"))
        Phone.await { HMR.getState() == HMR.State.Opened }

        val hello = WireMessage.of(Message(User(ME), Text("hi there"))).apply { sender = OTHER }
        assertTrue(StandInServer.dispatch(ServerRequest("hummer", "sendMessage", "", "t",
            emptyMap(), emptyMap(), "", hello.toBytes(), OTHER)).isSuccess)
        Phone.await { runBlocking { IMDataRepository.getSessionByUid(OTHER) }?.unReadNum == 1 }

        val tabLayout = main.findViewById<TabLayout>(main.resources.getIdentifier("tabContainer", "id", main.packageName))
        Phone.tap(tabLayout.getTabAt(1)!!.view)
        val page = (main as FragmentActivity).supportFragmentManager.findFragmentByTag("im")!!
        assertEquals("SessionTabFragment", page.javaClass.simpleName)

        Phone.await { "hi there" in Phone.texts() }
        val row = rowShowing(page.requireView(), "hi there")!!
        val unread = row.findViewById<TextView>(com.dorvarex.velsanor.im.R.id.tv_unread_num)
        assertTrue(unread.isShown)
        assertEquals("1", unread.text.toString())
        // every row names what it is: no family row while the user is in no family, the entries their names
        val list = allSessions(page).requireView().let { it.findViewById<RecyclerView>(it.resources.getIdentifier("rv_all_session", "id", main.packageName)) }
        for (i in 0 until list.childCount) assertTrue("row $i has no name", named(list.getChildAt(i)))
        Phone.picture("chat-tab")
    }

    private fun named(view: View): Boolean = when (view) {
        is TextView -> view.isShown && view.text.isNotBlank()
        is ViewGroup -> (0 until view.childCount).any { named(view.getChildAt(it)) }
        else -> false
    }

    @Test
    fun twoMessagesFromANewSenderShareOneRowWithBothUnread() {
        StandInServer.state.table<Long, VelsanorUser.UserInfo>("user.profiles")[NEW_SENDER] =
            VelsanorUser.UserInfo().apply { uid = NEW_SENDER; nickName = "Ava" }
        Phone.saveAccount(ME, "token-$ME")
        Phone.boot(null)
        val main = Phone.tap("tv_sure")
        assertEquals(0, ImModule.imLogin(other, NEW_SENDER, "token-$NEW_SENDER"))
        Phone.await { HMR.getState() == HMR.State.Opened }
        Phone.tap(main.findViewById<TabLayout>(main.resources.getIdentifier("tabContainer", "id", main.packageName)).getTabAt(1)!!.view)
        val page = (main as FragmentActivity).supportFragmentManager.findFragmentByTag("im")!!

        send("hi there")
        // the row names the new sender once the app has fetched and stored them
        Phone.await { rowShowing(page.requireView(), "hi there")?.let { shows(it, "Ava") } == true }
        send("are you there?")
        Phone.await { rowShowing(page.requireView(), "are you there?")?.findViewById<TextView>(com.dorvarex.velsanor.im.R.id.tv_unread_num)?.text.toString() == "2" }
        assertTrue(shows(rowShowing(page.requireView(), "are you there?")!!, "Ava"))
        assertEquals(2, runBlocking { IMDataRepository.getSessionHistoryMsgs(NEW_SENDER, 10) }!!.size)
    }

    private fun send(text: String) {
        val message = WireMessage.of(Message(User(ME), Text(text))).apply { sender = NEW_SENDER }
        assertTrue(StandInServer.dispatch(ServerRequest("hummer", "sendMessage", "", "t",
            emptyMap(), emptyMap(), "", message.toBytes(), NEW_SENDER)).isSuccess)
    }

    @Test
    fun theCallsTabListsAnEndedCall() {
        val start = System.currentTimeMillis() - 600_000
        StandInServer.state.table<Long, VelsanorUser.UserInfo>("user.profiles")[OTHER] =
            VelsanorUser.UserInfo().apply { uid = OTHER; nickName = "Mia" }
        CallModule.records(StandInServer.state).getOrPut(ME) { CopyOnWriteArrayList() }
            .add(CallModule.Record(OTHER, 1, start, start + 180_000))
        Phone.saveAccount(ME, "token-$ME")
        Phone.boot(null)
        val main = Phone.tap("tv_sure")

        Phone.tap(main.findViewById<TabLayout>(main.resources.getIdentifier("tabContainer", "id", main.packageName)).getTabAt(1)!!.view)
        val page = (main as FragmentActivity).supportFragmentManager.findFragmentByTag("im")!!
        page.requireView().findViewById<ViewPager>(com.dorvarex.velsanor.im.R.id.vp_session).currentItem = 2
        Phone.settle()

        Phone.await { "Mia" in Phone.texts() }
        val row = rowShowing(page.requireView().findViewById(com.dorvarex.velsanor.im.R.id.rv_call_record), "Mia")!!
        assertEquals("Video 3 min", row.findViewById<TextView>(com.dorvarex.velsanor.im.R.id.tv_duration).text.toString())
        // the suggested strip above the records offers Mia, marked as someone the user talked with
        Phone.await { "Chatted before" in Phone.texts() }
        Phone.picture("chat-tab-calls")
    }

    @Test
    fun aProfileVisitorIsListedInRecentVisitors() {
        StandInServer.state.table<Long, VelsanorUser.UserInfo>("user.profiles")[OTHER] =
            VelsanorUser.UserInfo().apply { uid = OTHER; nickName = "Mia"; aboutMe = "Loves hiking" }
        StandInServer.state.table<Long, VelsanorUser.UserInfo>("user.profiles")[NEW_SENDER] =
            VelsanorUser.UserInfo().apply { uid = NEW_SENDER; nickName = "Zoe" }
        // 10003, then 10002 open 10001's profile: the request ProfileActivity sends for it
        val visit = VelsanorUser.SaveVisitorReq().apply { toUid = ME }
        for (visitor in listOf(NEW_SENDER, OTHER)) {
            assertTrue(StandInServer.dispatch(ServerRequest("user", "saveVisitor", "", "t",
                emptyMap(), emptyMap(), "", MessageNano.toByteArray(visit), visitor)).isSuccess)
            Thread.sleep(5)
        }
        Phone.saveAccount(ME, "token-$ME")
        Phone.boot(null)
        val main = Phone.tap("tv_sure")

        Phone.tap(main.findViewById<TabLayout>(main.resources.getIdentifier("tabContainer", "id", main.packageName)).getTabAt(1)!!.view)
        val page = (main as FragmentActivity).supportFragmentManager.findFragmentByTag("im")!!
        // the All list's visitor entry names the new visitor
        val all = allSessions(page).requireView()
        Phone.await { rowShowing(all, "Mia") != null }
        Phone.picture("chat-tab-visitor")
        val screen = Phone.tap(rowShowing(all, "Mia")!!)

        assertEquals("RecentVisitorActivity", screen.javaClass.simpleName)
        Phone.await { "Loves hiking" in Phone.texts() }
        // the earlier visitor, past the preview a user without VIP gets, is listed hidden
        Phone.await { "Hidden visitor" in Phone.texts() }
        Phone.picture("recent-visitors")
    }

    /**
     * Intimacy: 10002 writes first; the user opens her chat from the list (the server holds their intimacy,
     * 230) and goes back: the Intimate page lists her with it. When the server's intimacy changes, it tells the
     * app and the row shows the new value.
     */
    @Test
    fun aChatWithIntimacyIsListedOnTheIntimatePage() {
        IntimacyModule.intimacy(StandInServer.state)[ME to OTHER] = 230L
        Phone.saveAccount(ME, "token-$ME")
        Phone.boot(null)
        val main = Phone.tap("tv_sure")
        assertEquals(0, ImModule.imLogin(other, OTHER, "token-$OTHER"))
        Phone.await { HMR.getState() == HMR.State.Opened }
        val hello = WireMessage.of(Message(User(ME), Text("hi there"))).apply { sender = OTHER }
        assertTrue(StandInServer.dispatch(ServerRequest("hummer", "sendMessage", "", "t",
            emptyMap(), emptyMap(), "", hello.toBytes(), OTHER)).isSuccess)
        Phone.tap(main.findViewById<TabLayout>(main.resources.getIdentifier("tabContainer", "id", main.packageName)).getTabAt(1)!!.view)
        val page = (main as FragmentActivity).supportFragmentManager.findFragmentByTag("im")!!
        val all = allSessions(page).requireView()
        Phone.await { rowShowing(all, "hi there") != null }

        val chat = Phone.tap(rowShowing(all, "hi there")!!)
        assertEquals("com.dorvarex.velsanor.im.ui.chat.ChatActivity", chat.javaClass.name)
        Phone.tap("iv_back")
        Phone.closeFinished()
        Phone.tap(page.requireView().findViewById<TabLayout>(com.dorvarex.velsanor.im.R.id.tl_session).getTabAt(1)!!.view)
        val intimate = intimateSessions(page).requireView()
        val value = { rowShowing(intimate, "hi there")?.findViewById<TextView>(com.dorvarex.velsanor.im.R.id.tv_intimate_value)?.text?.toString() }
        Phone.await { value() == "230" }
        Phone.picture("chat-tab-intimate")

        IntimacyModule.change(ME, OTHER, 260L)
        Phone.await { value() == "260" }
    }

    /** The All list's page (the Intimate page has a list under the same id). */
    private fun allSessions(fragment: Fragment): Fragment = fragment as? AllSessionFragment
        ?: fragment.childFragmentManager.fragments.firstNotNullOf { runCatching { allSessions(it) }.getOrNull() }

    private fun intimateSessions(fragment: Fragment): Fragment = fragment as? IntimateSessionFragment
        ?: fragment.childFragmentManager.fragments.firstNotNullOf { runCatching { intimateSessions(it) }.getOrNull() }

    /** The list row (a child of a RecyclerView) in [root] that shows [text]. */
    private fun rowShowing(root: View, text: String): View? {
        if (root is RecyclerView) {
            for (i in 0 until root.childCount) {
                val row = root.getChildAt(i)
                if (shows(row, text)) return row
            }
        }
        if (root is ViewGroup) {
            for (i in 0 until root.childCount) rowShowing(root.getChildAt(i), text)?.let { return it }
        }
        return null
    }

    private fun shows(view: View, text: String): Boolean = when (view) {
        is TextView -> view.text.toString() == text
        is ViewGroup -> (0 until view.childCount).any { shows(view.getChildAt(it), text) }
        else -> false
    }

    private companion object {
        const val ME = 10001L
        const val OTHER = 10002L
        const val NEW_SENDER = 10003L
    }
}
