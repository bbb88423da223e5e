package com.dorvarex.velsanor

import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.revenue.pay.wallet.dialogs.WalletDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import standin.server.CallModule
import standin.server.MaskedMatchModule
import standin.server.OperatorConfig
import standin.server.RevenueModule
import standin.server.StandInServer

/**
 * The free video match. The link opens the match page; the man (10001) taps
 * start, the server matches him with a woman (10002) and he video-calls her.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class FreeVideoMatchTest {

    @Before
    fun setUp() {
        StandInServer.reset()
        Phone.nameProcess()
        QuickMatchTest.profile(ME, 1)
        QuickMatchTest.profile(HER, 0)
    }

    @After
    fun tearDown() {
        Phone.shutDown()
    }

    private fun openMatchPage(): android.app.Activity {
        Phone.saveAccount(ME, "token-$ME")
        Phone.boot("velsanor://free_video_match")
        val screen = Phone.tap("tv_sure")
        assertEquals("com.dorvarex.velsanor.im.ui.videomatch.FreeVideoMatchActivity", screen.javaClass.name)
        assertTrue(QuickMatchTest.shows(screen, "StartFreeVideoFragment"))
        return screen
    }

    @Test
    fun aFreeMatchCallsTheWomanTheServerPicks() {
        OperatorConfig(StandInServer.state, "livePlay").set("maskedFreeTimes", intArrayOf(1))
        openMatchPage()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

        Phone.tap("iv_startVideoMatch")
        Phone.await { CallModule.inviteTo(StandInServer.state, HER)?.callerUid == ME }
        assertEquals("com.duowan.voice.videochat.VideoChatActivity", Phone.settle().javaClass.name)
        assertEquals(1, MaskedMatchModule.used(StandInServer.state)[ME])
    }

    /** No free match left and no coins for the price: the charge dialog opens and the page is back at its start. */
    @Test
    fun withoutAFreeMatchOrCoinsTheChargeDialogOpens() {
        OperatorConfig(StandInServer.state, "livePlay").set("maskedPrice", intArrayOf(10))
        RevenueModule.credit(StandInServer.state, ME, RevenueModule.COINS, 5L)
        val screen = openMatchPage()

        Phone.tap("iv_startVideoMatch")
        Phone.await { (screen as FragmentActivity).supportFragmentManager.fragments.any { it is WalletDialog } }
        // the sheet tells the coins he has
        val sheet = (screen as FragmentActivity).supportFragmentManager.fragments.first { it is WalletDialog }.requireView()
        Phone.await { sheet.findViewById<android.widget.TextView>(screen.resources.getIdentifier("tv_have_diamond", "id", screen.packageName)).text.toString() == "5" }
        Phone.picture("free-match-charge")
        assertTrue(QuickMatchTest.shows(screen, "StartFreeVideoFragment"))
        assertNull(CallModule.inviteTo(StandInServer.state, HER))
    }

    private companion object {
        const val ME = 10001L
        const val HER = 10002L
    }
}
