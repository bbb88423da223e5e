package com.dorvarex.velsanor

import com.dorvarex.velsanor.im.IIMChatService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import service.ServiceLocator
import standin.server.ClientLink
import standin.server.Push
import standin.server.StandInServer

/**
 * Online state: the logged-in user's app asks the server (through its chat service, as the
 * chat lists do) which users are online: 10002 while logged in (0), 10003 never logged in and
 * 10002 after logging out (3, the code the app itself gives a user missing from the answer).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class OnlineStateTest {
    private val other = object : ClientLink {
        override fun deliver(push: Push) {}
        override fun kick(code: Int, desc: String, uid: Long) {}
    }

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
    fun theServerTellsWhoIsOnline() {
        Phone.saveAccount(ME, "token-$ME")
        Phone.boot(null)
        Phone.tap("tv_sure")
        assertEquals(0, StandInServer.login(other, OTHER, "token-$OTHER"))

        assertEquals(mapOf(OTHER to 0, NEVER to 3), ask(OTHER, NEVER))
        StandInServer.logout(other)
        assertEquals(mapOf(OTHER to 3), ask(OTHER))
    }

    private fun ask(vararg uids: Long): Map<Long, Int> {
        var answer: Map<Long, Int>? = null
        ServiceLocator.getService(IIMChatService::class.java)!!.queryUserLoginStatus(uids) { answer = it }
        Phone.await { answer != null }
        return answer!!
    }

    private companion object {
        const val ME = 10001L
        const val OTHER = 10002L
        const val NEVER = 10003L
    }
}
