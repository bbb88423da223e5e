package com.dorvarex.velsanor

import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import standin.server.GuardModule
import standin.server.StandInServer

/**
 * The guard page: the app link funmet://guard opens the guard screen, whose web page is the
 * topic page of the link's user; once the page has loaded, its back button closes the screen. The
 * guard list link (funmet://newGuardList) opens the list of the user's guardians.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class GuardPageTest {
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
    fun theGuardLinkOpensTheUsersGuardPage() {
        Phone.saveAccount(10001L, "token-10001")
        Phone.boot("funmet://guard?uid=10002&sid=0&playType=1&target=0&roomType=1")
        val screen = Phone.tap("tv_sure")
        assertEquals("com.dorvarex.velsanor.revenue.gift.guard.GuardActivity", screen.javaClass.name)
        val web = screen.findViewById<WebView>(screen.resources.getIdentifier("webview", "id", screen.packageName))
        val url = shadowOf(web).lastLoadedUrl
        assertTrue(url, url.startsWith("https://topic.social.example/et/topic?") && "searchUserId=10002&" in url)
        // The engine finishes the page: the screen's loading dialog goes.
        shadowOf(web).webViewClient.onPageFinished(web, url)
        Phone.settle()
        Phone.tap("guard_back")
        assertTrue(screen.isFinishing)
    }

    /** The guard list link opens the list of my guardians, most time left first; a guardian's row opens the chat with them. */
    @Test
    fun theGuardListLinkListsMyGuardiansAndARowOpensTheirChat() {
        for (uid in listOf(10003L, 10004L)) QuickMatchTest.profile(uid, 1)
        GuardModule.guards(StandInServer.state)[10003L to WebPageTest.ME] = TimeUnit.DAYS.toMillis(3)
        GuardModule.guards(StandInServer.state)[10004L to WebPageTest.ME] = TimeUnit.DAYS.toMillis(1)
        val screen = WebPageTest.open("funmet://newGuardList")
        assertEquals("com.dorvarex.velsanor.im.ui.guard.record.GuardRecordActivity", screen.javaClass.name)
        Phone.await { "user10004" in Phone.texts() }
        val texts = Phone.texts()
        assertTrue(texts.toString(), texts.indexOf("user10003") < texts.lastIndexOf("user10004"))
        Phone.picture("guard-list")
        val list = screen.findViewById<RecyclerView>(screen.resources.getIdentifier("rv_list", "id", screen.packageName))
        val nameId = screen.resources.getIdentifier("tv_guard_me_nickname", "id", screen.packageName)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(nameId)?.text?.toString() == "user10004" }
        val chat = Phone.tap(row)
        assertEquals("com.dorvarex.velsanor.im.ui.chat.ChatActivity", chat.javaClass.name)
        assertEquals(10004L, chat.intent.getLongExtra("sessionUid", 0))
    }
}
