package com.dorvarex.velsanor

import android.Manifest
import com.duowan.voice.videochat.api.BusinessType
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.ui.chat.keyboard.EmoticonsKeyBoard
import org.junit.After
import org.junit.Assert.assertEquals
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
 * From the chat with a woman (10002), the man (10001) taps the voice-call entry: the server rings her
 * with an audio call. (A class of its own: a call started earlier in the same process keeps the call state busy.)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ChatVoiceCallTest {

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
    fun theChatsVoiceCallEntryRingsThePeerWithAnAudioCall() {
        QuickMatchTest.profile(ME, 1)
        QuickMatchTest.profile(HER, 0)
        Phone.saveAccount(ME, "token-$ME")
        Phone.boot(null)
        Phone.tap("tv_sure")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        ServiceLocator.getService(IIMChatService::class.java)!!.toChat(Phone.settle(), HER)
        val chat = Phone.settle()

        Phone.tap(chat.findViewById<EmoticonsKeyBoard>(com.dorvarex.velsanor.im.R.id.keyboard).audioChatButton)
        Phone.await { CallModule.inviteTo(StandInServer.state, HER)?.callerUid == ME }
        assertEquals(BusinessType.AUDIO_1V1.value, CallModule.inviteTo(StandInServer.state, HER)!!.businessType)
    }

    private companion object {
        const val ME = 10001L
        const val HER = 10002L
    }
}
