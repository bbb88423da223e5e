package com.dorvarex.velsanor

import android.Manifest
import android.view.View
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.api.VideoChatFrom
import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.videochat.link.ILinkDS
import com.duowan.voice.videochat.link.LinkDataSource
import com.duowan.voice.zeus.ThunderManager
import org.junit.After
import org.junit.Assert.assertEquals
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
import service.ServiceLocator
import standin.server.CallModule
import standin.server.ConfigModule
import standin.server.StandInServer

/**
 * The call's stream quality: in her video call, which he answered and whose operator
 * config allows changing the encoding, his network turns weak (quality 3, twice) while little video goes out; the app
 * offers the switch to the lower stream, he takes it, and his engine sends in the lower video mode. The same holds in
 * a call he made.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CallQualityTest {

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
    fun aWeakNetworkWithALowBitrateOffersTheLowerStreamAndHeTakesIt() {
        weakNetworkOffersTheLowerStream { answerHerCall() }
    }

    @Test
    fun inACallHeMadeAWeakNetworkWithALowBitrateOffersTheLowerStream() {
        weakNetworkOffersTheLowerStream { callHer() }
    }

    private fun weakNetworkOffersTheLowerStream(call: () -> LinkDataSource) {
        for (bss in listOf("funmet", "funmet-test")) ConfigModule.put(bss, "change_video_encode_switch", "true")
        QuickMatchTest.profile(ME, 1)
        QuickMatchTest.profile(HER, 0)
        Phone.saveAccount(ME, "token-$ME")
        Phone.boot(null)
        Phone.tap("tv_sure")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val link = call()
        Phone.await { link.linkStatus.value == LinkStatus.LIVING }
        Phone.settle()
        val engine = ThunderManager.engine!!
        assertEquals(2, engine.videoEncoderConfig.publishMode)

        repeat(2) { engine.setNetwork(3, 1, 100) }
        fun submit() = ShadowDialog.getShownDialogs().mapNotNull { it.findViewById<View>(R.id.tv_submit) }.singleOrNull { it.isShown }
        fun reminder() = ShadowDialog.getShownDialogs().mapNotNull { it.findViewById<View>(R.id.confirm) }.singleOrNull { it.isShown }
        // where the call's reminder shows first, he closes it, and the offer follows
        Phone.await { reminder() != null || submit() != null }
        reminder()?.let { Phone.tap(it) }
        Phone.await { submit() != null }
        Phone.picture("call-quality")
        // the offer says what it offers on its button
        val app = RuntimeEnvironment.getApplication()
        assertTrue(Phone.texts().toString(), app.getString(app.resources.getIdentifier("call_switch_stream_offer", "string", app.packageName)) in Phone.texts())
        Phone.tap(submit()!!)
        Phone.settle()
        assertEquals(1, engine.videoEncoderConfig.publishMode)
        CallModule.hangUp(StandInServer, HER)
        Phone.await { link.linkStatus.value == LinkStatus.END }
    }

    private fun answerHerCall(): LinkDataSource {
        assertEquals(0, CallModule.call(StandInServer, HER, ME, BusinessType.VIDEO_1V1.value))
        Phone.await { Phone.settle().javaClass.name == "com.duowan.voice.videochat.VideoChatActivity" }
        Phone.tap("ll_accept")
        Phone.await { (DataSourceManager.getDataSource(ILinkDS::class.java) as? LinkDataSource)?.linkStatus?.value == LinkStatus.LIVING }
        return DataSourceManager.getDataSource(ILinkDS::class.java) as LinkDataSource
    }

    private fun callHer(): LinkDataSource {
        ServiceLocator.getService(IVideoChatService::class.java)!!
            .start1v1WithUid(HER, VideoChatFrom.INVITE_FROM_IM, BusinessType.VIDEO_1V1)
        Phone.settle()
        Phone.await { CallModule.inviteTo(StandInServer.state, HER)?.callerUid == ME }
        CallModule.answer(StandInServer, HER, true)
        return DataSourceManager.getDataSource(ILinkDS::class.java) as LinkDataSource
    }

    private companion object {
        const val ME = 10001L
        const val HER = 10002L
    }
}
