package com.dorvarex.velsanor

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.ui.dialog.IntimateLevelDialog
import com.dorvarex.velsanor.im.ui.dialog.IntimateLevelExplainDialog
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.syroren.im.HMR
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
 * Chat job 6, the intimacy levels: in the chat with a woman (10002), the link funmet://IM/showLevelDialog opens
 * the intimacy explanation; its mission guide opens the level dialog with the level the server
 * computes from the pair's intimacy (320 on thresholds 100/300/500: level 2, next 500).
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
        Phone.picture("intimacy-level")
    }

    /**
     * With the operator's intimacy level config, the explanation's first opening shows its first-time tip under
     * the miss-you button 1.5 s after it opens (the tip's layout, layout_daily_mission_tip).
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
    }

    private companion object {
        const val ME = 10001L
        const val HER = 10002L
    }
}
