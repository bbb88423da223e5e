package com.dorvarex.velsanor

import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.ui.chat.sweetkiss.SweetKissDialog
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.syroren.im.HMR
import com.velsanor.proto.nano.FindYouMission
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import service.ServiceLocator
import standin.server.OperatorConfig
import standin.server.StandInServer
import standin.server.SweetKissModule

/**
 * The sweet-kiss game. In the chat with a woman (10002), the man (10001) follows
 * the game's link (the chat tip's "view now"): the game opens with both of them, their scores
 * and the server's kiss props.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SweetKissTest {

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
    fun theGameOpensFromTheChatWithThePairAndTheProps() {
        QuickMatchTest.profile(ME, 1)
        QuickMatchTest.profile(HER, 0)
        OperatorConfig(StandInServer.state, "activity").apply {
            set("kissFullScore", intArrayOf(100))
            set("kissProps", listOf(FindYouMission.KissPropInfo().apply { propId = 7; propName = "Rose kiss"; propValue = 10 }))
        }
        SweetKissModule.scores(StandInServer.state)[HER to ME] = 30L
        Phone.saveAccount(ME, "token-$ME")
        val home = Phone.boot(null)
        Phone.tap("tv_sure")
        Phone.await { HMR.getState() == HMR.State.Opened }
        ServiceLocator.getService(IIMChatService::class.java)!!.toChat(home, HER)
        val chat = Phone.settle() as FragmentActivity

        ServiceLocator.getService(IUriService::class.java)!!.handlerUri("funmet://sweetKissCheck/")
        Phone.await { chat.supportFragmentManager.fragments.any { it is SweetKissDialog } }
        Phone.await { "Rose kiss" in Phone.texts() }
        val texts = Phone.texts()
        assertTrue(texts.toString(), "user$ME" in texts && "user$HER" in texts && "30/100" in texts)
        Phone.picture("sweet-kiss")
    }

    private companion object {
        const val ME = 10001L
        const val HER = 10002L
    }
}
