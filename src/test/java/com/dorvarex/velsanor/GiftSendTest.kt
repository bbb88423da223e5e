package com.dorvarex.velsanor

import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.event.ShowGiftBarEvent
import com.velsanor.proto.nano.VelsanorUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import service.ServiceLocator
import standin.server.ProfileModule
import standin.server.RevenueModule
import standin.server.StandInServer
import tv.athena.core.sly.SlyBridge

/**
 * Job 5: in the chat with 10002 the gift entry opens the gift panel; the user sends the chosen
 * gift: its price leaves the user's coins on the server and the gift is on 10002's wall.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class GiftSendTest {
    @Before
    fun setUp() {
        StandInServer.reset()
        Phone.nameProcess()
        val state = StandInServer.state
        listOf(ME to "Mia", OTHER to "Leo").forEach { (uid, name) ->
            ProfileModule.profiles(state)[uid] = VelsanorUser.UserInfo().apply { this.uid = uid; nickName = name }
        }
        RevenueModule.credit(state, ME, RevenueModule.COINS, 100)
        RevenueModule.putGift(state, 7, "Rose", 30)
    }

    @After
    fun tearDown() {
        Phone.shutDown()
    }

    @Test
    fun theChatGiftEntrySendsTheChosenGift() {
        Phone.saveAccount(ME, "token-$ME")
        val home = Phone.boot(null)
        Phone.tap("tv_sure")
        ServiceLocator.getService(IIMChatService::class.java)!!.toChat(home, OTHER)
        assertEquals("com.dorvarex.velsanor.im.ui.chat.ChatActivity", Phone.settle().javaClass.name)
        SlyBridge.dispatch(ShowGiftBarEvent("1"))
        Phone.await { "100" in Phone.texts() }
        Phone.tap("tv_send")
        val state = StandInServer.state
        Phone.await { RevenueModule.balance(state, ME) == 70L }
        assertEquals(1, RevenueModule.receivedGifts(state)[OTHER]?.get(7))
    }

    private companion object {
        const val ME = 10001L
        const val OTHER = 10002L
    }
}
