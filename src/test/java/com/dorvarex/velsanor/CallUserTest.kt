package com.dorvarex.velsanor

import android.Manifest
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.api.VideoChatFrom
import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.videochat.link.ILinkDS
import com.duowan.voice.videochat.link.LinkDataSource
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientStreammanageSimply
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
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
import service.ServiceLocator
import standin.server.CallModule
import standin.server.StandInServer

/**
 * Calling a user: the logged-in man (10001) video-calls a woman (10002) from home: the call
 * screen opens, the server rings her, and when she accepts, the call goes live; when she refuses,
 * the call screen closes.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CallUserTest {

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
    fun theCallRingsAtHerAndGoesLiveWhenSheAccepts() {
        callHer()

        CallModule.answer(StandInServer, HER, true)
        Phone.await { link()?.linkStatus?.value == LinkStatus.LIVING }
    }

    @Test
    fun whenSheRefusesTheCallScreenCloses() {
        val screen = callHer()

        CallModule.answer(StandInServer, HER, false)
        Phone.await { screen.isFinishing }
        assertNull(link())
        assertNotEquals(screen.javaClass, Phone.closeFinished().javaClass)
    }

    @Test
    fun whenNoOneAnswersTheInviteGoesAndTheCallScreenCloses() {
        val screen = callHer()

        // the app's ring time (the invite's timeout, 60 s) runs out
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61))
        Phone.await { CallModule.inviteTo(StandInServer.state, HER) == null }
        Phone.await { screen.isFinishing }
    }

    /** The server answers his first ask for her stream config late (past the app's 3 s for one try): the app asks again and she is rung. */
    @Test
    fun aLateStreamConfigIsAskedForAgainAndTheCallStillRings() {
        StandInServer.isRegistered(CallModule.SERVICE_STREAM, "getStreamConfig")
        val answer = StandInServer.handlerOf(CallModule.SERVICE_STREAM, "getStreamConfig")!!
        var asks = 0
        StandInServer.register(CallModule.SERVICE_STREAM, "getStreamConfig") { call ->
            if (call.decode(Lpfm2ClientStreammanageSimply.GetStreamConfigReq()).peerUid == HER && asks++ == 0) Thread.sleep(3500)
            answer.handle(call)
        }
        try {
            // without the mend the late answer's timeout silently ends the connecting: the call screen stays on connecting and she is never rung
            val screen = callHer()
            assertTrue("asked again: $asks", asks > 1)
            // she refuses, so no call is left on for the next test
            CallModule.answer(StandInServer, HER, false)
            Phone.await { screen.isFinishing }
        } finally {
            StandInServer.register(CallModule.SERVICE_STREAM, "getStreamConfig", answer)
        }
    }

    /** On her profile the prompt to change his unreviewed avatar closes on its close button, baring the profile. */
    @Test
    fun onHerProfileTheAvatarPromptClosesOnItsCloseButton() {
        QuickMatchTest.profile(ME, 1)
        QuickMatchTest.profile(HER, 0)
        WebPageTest.open("funmet://Profile/Me?uid=$HER")
        val prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertTrue(prompt.isShowing)
        val close = prompt.findViewById<android.view.View>(com.dorvarex.velsanor.personal.R.id.iv_close)
        assertTrue(close.isShown && close.height > 0)
        Phone.tap("iv_close")
        assertFalse(prompt.isShowing)
    }

    private fun callHer(): android.app.Activity {
        QuickMatchTest.profile(ME, 1)
        QuickMatchTest.profile(HER, 0)
        Phone.saveAccount(ME, "token-$ME")
        Phone.boot(null)
        Phone.tap("tv_sure")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

        ServiceLocator.getService(IVideoChatService::class.java)!!
            .start1v1WithUid(HER, VideoChatFrom.INVITE_FROM_IM, BusinessType.VIDEO_1V1)
        // the call screen is started from a coroutine of the call service
        lateinit var screen: android.app.Activity
        Phone.await { screen = Phone.settle(); screen.javaClass.name == "com.duowan.voice.videochat.VideoChatActivity" }
        Phone.await { CallModule.inviteTo(StandInServer.state, HER)?.callerUid == ME }
        Phone.picture("call-calling")
        // the one hang-up button (the live call's own shows only once she answers) has its word
        assertEquals(Phone.texts().toString(), 1, Phone.texts().count { it == screen.getString(com.dorvarex.velsanor.framework.R.string.hang_up) })
        return screen
    }

    private fun link() = DataSourceManager.getDataSource(ILinkDS::class.java) as? LinkDataSource

    private companion object {
        const val ME = 10001L
        const val HER = 10002L
    }
}
