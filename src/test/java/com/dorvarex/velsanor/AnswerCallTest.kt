package com.dorvarex.velsanor

import android.Manifest
import android.view.View
import android.view.ViewGroup
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.videochat.link.ILinkDS
import com.duowan.voice.videochat.link.LinkDataSource
import com.duowan.voice.videochat.link.view.ChatEndView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import renrotec.wrapper.RenroTecFacade
import standin.server.CallModule
import standin.server.RevenueModule
import standin.server.StandInServer

/**
 * Answering a call: a woman (10002) the server plays video-calls the logged-in man
 * (10001); the invite rings on his call screen, he taps accept and the call goes live. The call
 * ends when she hangs up, or when he hangs up and confirms: then the end screen shows. Minimised,
 * the live call goes on in a float, whose tap opens the call screen again. From the end screen he
 * reports the call.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AnswerCallTest {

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
    fun herCallRingsAndGoesLiveWhenHeAccepts() {
        val link = answerHerCall()

        CallModule.hangUp(StandInServer, HER)
        Phone.await { link.linkStatus.value == LinkStatus.END }
    }

    @Test
    fun whenHeHangsUpTheEndScreenShows() {
        val link = answerHerCall()

        Phone.tap("iv_hung_up")
        Phone.settle()
        confirm()
        Phone.await { link.linkStatus.value == LinkStatus.END && CallModule.linkOf(StandInServer.state, HER) == null }
        val screen = Phone.settle()
        assertTrue(find(screen.window.decorView) { it is ChatEndView })
        assertEquals(HER, CallModule.records(StandInServer.state)[ME]?.single()?.peerUid)
    }

    /** Here the user is the woman: the caller (10002) pays her price, and her end screen shows it as her income. */
    @Test
    fun herEndScreenShowsWhatTheCallEarnedHer() {
        CallModule.prices(StandInServer.state)[ME] = 60L
        RevenueModule.credit(StandInServer.state, HER, RevenueModule.COINS, 60L)
        val link = answerHerCall(myGender = 0)
        Phone.await { RevenueModule.balance(StandInServer.state, HER) == 0L }
        // the call's reminder dialog may lie over the screen
        Phone.tap(Phone.settle().findViewById<View>(com.duowan.voice.videochat.R.id.iv_hung_up))
        confirm()
        Phone.await { link.linkStatus.value == LinkStatus.END }
        val screen = Phone.settle()
        fun text(id: Int) = screen.findViewById<android.widget.TextView>(id)?.text?.toString()
        Phone.await { text(com.duowan.voice.videochat.R.id.tv_price) == "60" }
        assertEquals(screen.getString(com.dorvarex.velsanor.framework.R.string.income), text(com.duowan.voice.videochat.R.id.tv_income_tips))
    }

    @Test
    fun fromTheEndScreenHeReportsTheCall() {
        val link = answerHerCall()
        val connectId = CallModule.linkOf(StandInServer.state, ME)!!.connectId
        Phone.tap("iv_hung_up")
        confirm()
        Phone.await { link.linkStatus.value == LinkStatus.END && CallModule.linkOf(StandInServer.state, HER) == null }
        Phone.tap(Phone.settle().findViewById<View>(com.duowan.voice.videochat.R.id.tv_end_top_report))
        val reason = com.duowan.voice.videochat.R.id.et_report_reason
        Phone.await { ShadowDialog.getLatestDialog()?.findViewById<View>(reason)?.isShown == true }
        // he gives the call all five stars
        Phone.tap(ShadowDialog.getLatestDialog().findViewById<ViewGroup>(com.duowan.voice.videochat.R.id.ll_rate).getChildAt(4))
        ShadowDialog.getLatestDialog().findViewById<android.widget.EditText>(reason).setText("rude")
        Phone.tap("tv_submit")
        Phone.await { CallModule.reports(StandInServer.state).isNotEmpty() }
        val report = CallModule.reports(StandInServer.state).single()
        assertEquals(listOf(ME, connectId), listOf(report.uid, report.connectId))
        assertEquals("rude", report.customReason)
        // without the mend the server got score 0 for five stars (one more than the stars otherwise)
        assertEquals(5, report.score)
    }

    @Test
    fun minimisingFloatsTheLiveCallAndTheFloatBringsItBack() {
        val link = answerHerCall()
        val screen = Phone.settle()
        ShadowSettings.setCanDrawOverlays(true)

        Phone.tap(screen.findViewById<View>(com.duowan.voice.videochat.R.id.iv_minimize))
        Phone.settle()
        val float = RenroTecFacade.getFloatView("floatMinimize")
        assertTrue(screen.isFinishing)
        assertEquals(LinkStatus.LIVING, link.linkStatus.value)
        // the float as it floats: her video's place, the call's time and the close button
        android.graphics.Bitmap.createBitmap(float!!.width, float.height, android.graphics.Bitmap.Config.ARGB_8888).also {
            float.draw(android.graphics.Canvas(it))
            java.io.FileOutputStream("target/start/call-float.png").use { out -> it.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out) }
        }

        Phone.tap(float.findViewById<View>(com.duowan.voice.videochat.R.id.cv_minimize))
        val back = Phone.settle()
        assertEquals("com.duowan.voice.videochat.VideoChatActivity", back.javaClass.name)
        assertNotSame(screen, back)
        assertNull(RenroTecFacade.getFloatView("floatMinimize"))

        CallModule.hangUp(StandInServer, HER)
        Phone.await { link.linkStatus.value == LinkStatus.END }
    }

    /** In the background, with drawing over other apps allowed, her call floats at the top: her name, the call's kind and accept; accept brings her ringing call back. */
    @Test
    fun inTheBackgroundHerCallFloats() {
        QuickMatchTest.profile(ME, 1)
        QuickMatchTest.profile(HER, 0)
        Phone.saveAccount(ME, "token-$ME")
        Phone.boot(null)
        Phone.tap("tv_sure")
        ShadowSettings.setCanDrawOverlays(true)
        Phone.pressHome()
        assertEquals(0, CallModule.call(StandInServer, HER, ME, BusinessType.VIDEO_1V1.value))
        val windows = org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowWindowManagerImpl>(
            RuntimeEnvironment.getApplication().getSystemService(android.view.WindowManager::class.java))
        Phone.await { windows.views.any { it.findViewById<View>(com.dorvarex.velsanor.commonresource.R.id.tv_accept) != null } }
        val float = windows.views.first { it.findViewById<View>(com.dorvarex.velsanor.commonresource.R.id.tv_accept) != null }
        assertTrue(find(float) { it is android.widget.TextView && it.text.toString() == "user$HER" })
        android.graphics.Bitmap.createBitmap(float.width, float.height, android.graphics.Bitmap.Config.ARGB_8888).also {
            float.draw(android.graphics.Canvas(it))
            java.io.FileOutputStream("target/start/call-backstage.png").use { out -> it.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out) }
        }
        Phone.tap(float.findViewById<View>(com.dorvarex.velsanor.commonresource.R.id.tv_accept))
        Phone.await { float !in windows.views }
        lateinit var back: android.app.Activity
        Phone.await { back = Phone.settle(); back.javaClass.name == "com.duowan.voice.videochat.VideoChatActivity" }
        // her call ends here, as the other tests' calls do: its invite timeout counts on the main looper's clock, which a
        // loaded machine moves less, so the call (still being accepted) could outlive the test and hold the line against the next call
        CallModule.hangUp(StandInServer, HER)
        Phone.await { back.isFinishing }
    }

    /** She withdraws her call while it rings: his ringing screen closes. */
    @Test
    fun whenSheWithdrawsHerCallHisRingingScreenCloses() {
        val ringing = herCallRings()
        CallModule.hangUp(StandInServer, HER)
        Phone.await { ringing.isFinishing }
    }

    /** Her audio call, not marked for auto-accept, rings on until he accepts it: it is not taken up by itself. */
    @Test
    fun herAudioCallRingsUntilHeAccepts() {
        val ringing = herCallRings(type = BusinessType.AUDIO_1V1)
        Phone.settle()
        // without the mend the audio screen tapped accept by itself 100 ms after it was set up
        assertNull(CallModule.linkOf(StandInServer.state, ME))
        assertEquals(HER, CallModule.inviteTo(StandInServer.state, ME)?.callerUid)
        CallModule.hangUp(StandInServer, HER)
        Phone.await { ringing.isFinishing }
    }

    private fun herCallRings(myGender: Int = 1, type: BusinessType = BusinessType.VIDEO_1V1): android.app.Activity {
        QuickMatchTest.profile(ME, myGender)
        QuickMatchTest.profile(HER, 1 - myGender)
        Phone.saveAccount(ME, "token-$ME")
        Phone.boot(null)
        Phone.tap("tv_sure")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

        assertEquals(0, CallModule.call(StandInServer, HER, ME, type.value))
        // the invite comes through the IM connection's thread
        lateinit var ringing: android.app.Activity
        Phone.await { ringing = Phone.settle(); ringing.javaClass.name == "com.duowan.voice.videochat.VideoChatActivity" }
        assertTrue(Phone.texts().contains("user$HER"))
        return ringing
    }

    private fun answerHerCall(myGender: Int = 1): LinkDataSource {
        herCallRings(myGender)
        Phone.picture("call-ringing")
        // the accept button has its word
        assertTrue(Phone.texts().toString(), RuntimeEnvironment.getApplication().getString(com.dorvarex.velsanor.framework.R.string.accept) in Phone.texts())
        Phone.tap("ll_accept")
        Phone.await { link()?.linkStatus?.value == LinkStatus.LIVING }
        assertEquals(HER, CallModule.linkOf(StandInServer.state, ME)?.callerUid)
        assertNull(CallModule.inviteTo(StandInServer.state, ME))
        return link()!!
    }

    /** Taps the confirm button of the shown dialog that has one (another dialog may lie over it). */
    private fun confirm() {
        Phone.tap(ShadowDialog.getShownDialogs().mapNotNull { it.findViewById<View>(com.dorvarex.velsanor.commonresource.R.id.tv_confirm) }
            .single { it.isShown })
    }

    private fun find(view: View, test: (View) -> Boolean): Boolean =
        test(view) || (view is ViewGroup && (0 until view.childCount).any { find(view.getChildAt(it), test) })

    private fun link() = DataSourceManager.getDataSource(ILinkDS::class.java) as? LinkDataSource

    private companion object {
        const val ME = 10001L
        const val HER = 10002L
    }
}
