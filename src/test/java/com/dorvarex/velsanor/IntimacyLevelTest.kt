package com.dorvarex.velsanor

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.ui.chat.ChatBusinessViewModel
import com.dorvarex.velsanor.im.ui.dialog.IntimateLevelDialog
import com.dorvarex.velsanor.im.ui.dialog.IntimateLevelExplainDialog
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.syroren.im.HMR
import com.velsanor.proto.nano.FindYouPrivilege
import com.velsanor.proto.nano.VelsanorNotice
import com.yy.spf.proto.nano.SpfMission
import com.google.android.material.tabs.TabLayout
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.ConfigModule
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import service.ServiceLocator
import standin.server.IntimacyModule
import standin.server.OperatorConfig
import standin.server.StandInServer

/**
 * The intimacy levels: in the chat with a woman (10002), the link funmet://IM/showLevelDialog opens
 * the intimacy explanation; its mission guide opens the level dialog with the level the server
 * computes from the pair's intimacy (320 on thresholds 100/300/500: level 2, next 500), on the screen's
 * width with its words whole; its pages list the levels in the operator's words and the operator's daily tasks.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class IntimacyLevelTest {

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
    fun theIntimacyEntryShowsTheLevelTheServerGives() {
        QuickMatchTest.profile(ME, 1)
        QuickMatchTest.profile(HER, 0)
        OperatorConfig(StandInServer.state, "privilege").set("intimacyLevels", intArrayOf(100, 300, 500))
        IntimacyModule.intimacy(StandInServer.state)[ME to HER] = 320L
        OperatorConfig(StandInServer.state, "privilege").set("intimacyLevelConfigs", listOf("Acquainted", "Friends", "Sweethearts").map { title ->
            FindYouPrivilege.IntimacyConfig().apply { levelTitle = title; welfareDesc = "A $title frame on your pictures" }
        })
        OperatorConfig(StandInServer.state, "missionCenter").set("intimateSimpleMission", SpfMission.IntimateSpaceMission().apply {
            missionName = "Say hi to her"; awardName = "+5 intimacy"; jumpLinkName = "Go"; enable = true
        })
        OperatorConfig(StandInServer.state, "missionCenter").set("intimateDifficultMission", SpfMission.IntimateSpaceMission().apply {
            missionName = "Video call her for 3 minutes"; awardName = "+30 intimacy"; jumpLinkName = "Call"; enable = true
        })
        Phone.saveAccount(ME, "token-$ME")
        val home = Phone.boot(null)
        Phone.tap("tv_sure")
        Phone.await { HMR.getState() == HMR.State.Opened }
        ServiceLocator.getService(IIMChatService::class.java)!!.toChat(home, HER)
        val chat = Phone.settle() as FragmentActivity

        ServiceLocator.getService(IUriService::class.java)!!.handlerUri("funmet://IM/showLevelDialog")
        Phone.await { chat.supportFragmentManager.fragments.any { it is IntimateLevelExplainDialog && it.view != null } }
        Phone.settle()
        val explain = chat.supportFragmentManager.fragments.first { it is IntimateLevelExplainDialog }
        Phone.tap(explain.requireView().findViewById<View>(com.dorvarex.velsanor.im.R.id.iv_intimate_help))
        Phone.picture("intimacy-explain")
        Phone.tap(explain.requireView().findViewById<View>(com.dorvarex.velsanor.im.R.id.tv_mission_guide))
        Phone.await { chat.supportFragmentManager.fragments.any { it is IntimateLevelDialog } }
        Phone.settle()
        // the pair's pictures stand side by side on one row
        val level = chat.supportFragmentManager.fragments.first { it is IntimateLevelDialog }.requireView()
        assertEquals(level.findViewById<View>(com.dorvarex.velsanor.im.R.id.civ_self).top, level.findViewById<View>(com.dorvarex.velsanor.im.R.id.civ_target).top)
        val texts = Phone.texts()
        assertTrue(texts.toString(), "Lv.2" in texts && "Lv.3" in texts)
        assertTrue(texts.toString(), texts.any { "320" in it && "180" in it })
        // the tabs' pages get a height on the screen
        val pages = level.findViewById<View>(com.dorvarex.velsanor.im.R.id.tab_layout_viewpager)
        assertTrue("pages drawn ${pages.height} high", pages.height > 0 && pages.getGlobalVisibleRect(android.graphics.Rect()))
        // the sheet takes the screen's width, and no line of its words breaks inside a word
        assertEquals(chat.resources.displayMetrics.widthPixels, level.width)
        for (text in listOf("Current level: Lv.2", "Intimacy 320 · 180 more to the next level", "Intimacy levels")) {
            val view = ArrayList<View>().also { level.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.single() as TextView
            assertTrue(text, view.isShown && (0 until view.layout.lineCount - 1).all { view.text[view.layout.getLineEnd(it) - 1] == ' ' })
        }
        // the levels page lists the served levels: 1 and 2 reached, 3 at 500
        val rows = level.findViewById<RecyclerView>(com.dorvarex.velsanor.im.R.id.rv_privilegeLevel)
        assertEquals(3, rows.childCount)
        assertTrue(Phone.texts().toString(), Phone.texts().containsAll(listOf("Acquainted", "Friends", "Sweethearts", "Reach 500 intimacy to unlock")))
        Phone.picture("intimacy-level")
        // the daily tasks page lists the served tasks
        Phone.tap(level.findViewById<TabLayout>(com.dorvarex.velsanor.im.R.id.tab_intimate_layout).getTabAt(1)!!.view)
        Phone.picture("intimacy-level-tasks")
        for ((id, name) in listOf(com.dorvarex.velsanor.im.R.id.tv_simple_desc to "Say hi to her", com.dorvarex.velsanor.im.R.id.tv_difficult_desc to "Video call her for 3 minutes")) {
            val task = level.findViewById<TextView>(id)
            assertTrue(name, task.text.toString() == name && task.getGlobalVisibleRect(android.graphics.Rect()))
        }
    }

    /**
     * With the operator's intimacy level config, the explanation's first opening shows its first-time tip under
     * the miss-you button 1.5 s after it opens (the tip's layout, layout_daily_mission_tip); the button sends the
     * user's miss-you to the chat's woman.
     */
    @Test
    fun theExplanationShowsTheFirstTimeTip() {
        for (bss in listOf("funmet", "funmet-test")) ConfigModule.put(bss, "im_intimate_level_config",
            "{\"tips_btn\":\"Miss you\",\"first_time_tips\":\"Tap to tell her you miss her\"}")
        QuickMatchTest.profile(ME, 1)
        QuickMatchTest.profile(HER, 0)
        Phone.saveAccount(ME, "token-$ME")
        val home = Phone.boot(null)
        Phone.tap("tv_sure")
        ServiceLocator.getService(IIMChatService::class.java)!!.toChat(home, HER)
        val chat = Phone.settle() as FragmentActivity

        ServiceLocator.getService(IUriService::class.java)!!.handlerUri("funmet://IM/showLevelDialog")
        Phone.await { chat.supportFragmentManager.fragments.any { it is IntimateLevelExplainDialog && it.view != null } }
        Phone.settle()
        val tip = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        assertEquals("Tap to tell her you miss her", tip.findViewById<TextView>(com.dorvarex.velsanor.im.R.id.tv_tips).text.toString())
        assertTrue(tip.width > 0 && tip.height > 0)
        // its miss-you button tells the server that the user misses this chat's woman
        var missed = 0L
        StandInServer.handle<VelsanorNotice.MissYouReq>("notice", "missYouClick") { req -> missed = req.toUid; VelsanorNotice.MissYouResp() }
        val explain = chat.supportFragmentManager.fragments.first { it is IntimateLevelExplainDialog }
        Phone.tap(explain.requireView().findViewById<View>(com.dorvarex.velsanor.im.R.id.tv_miss_tips))
        Phone.await { missed != 0L }
        assertEquals(HER, missed)
    }

    /** The explanation's title tells the pair's intimacy the chat has loaded. */
    @Test
    fun theExplanationTitleShowsThePairsIntimacy() {
        QuickMatchTest.profile(ME, 1)
        QuickMatchTest.profile(HER, 0)
        IntimacyModule.intimacy(StandInServer.state)[ME to HER] = 320L
        Phone.saveAccount(ME, "token-$ME")
        val home = Phone.boot(null)
        Phone.tap("tv_sure")
        ServiceLocator.getService(IIMChatService::class.java)!!.toChat(home, HER)
        val chat = Phone.settle() as FragmentActivity
        Phone.await { ViewModelProvider(chat).get(ChatBusinessViewModel::class.java).intimacyLive.value != null }

        ServiceLocator.getService(IUriService::class.java)!!.handlerUri("funmet://IM/showLevelDialog")
        Phone.await { chat.supportFragmentManager.fragments.any { it is IntimateLevelExplainDialog && it.view != null } }
        val explain = chat.supportFragmentManager.fragments.first { it is IntimateLevelExplainDialog }
        assertEquals("Intimacy: 320", explain.requireView().findViewById<TextView>(com.dorvarex.velsanor.im.R.id.tv_invite_title).text.toString())
    }

    private companion object {
        const val ME = 10001L
        const val HER = 10002L
    }
}
