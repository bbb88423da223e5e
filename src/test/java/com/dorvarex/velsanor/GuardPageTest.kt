package com.dorvarex.velsanor

import android.webkit.WebView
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
import standin.server.StandInServer

/**
 * Job 6, guard page: the app link funmet://guard opens the guard screen, whose web page is the
 * topic page of the link's user; once the page has loaded, its back button closes the screen.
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
}
