package com.dorvarex.velsanor

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import standin.server.RevenueModule
import standin.server.StandInServer

/**
 * Job 6, frozen-account check: the operator's frozen-account notice reaches the logged-in user as
 * the freeze reminder dialog; choosing to freeze spending reports it to the server, which keeps the
 * answer, and the app toasts the result.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class FrozenAccountTest {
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
    fun theFreezeNoticeAsksAndTheServerKeepsTheAnswer() {
        Phone.saveAccount(ME, "token-$ME")
        Phone.boot(null)
        Phone.tap("tv_sure")
        Phone.await { RevenueModule.freezeNotice(ME, "Unusual spending on your account") > 0 }
        Phone.settle() // the dialog queue shows the notice on the looper's clock, which await does not move
        Phone.await { "Unusual spending on your account" in Phone.texts() }
        Phone.tap("tv_revenue_freeze_consumption")
        Phone.await { ShadowToast.getTextOfLatestToast()?.toString() == "Request sent. We'll let you know soon." }
        val reminder = RevenueModule.reminders(StandInServer.state).values.single()
        assertEquals(0 to 0, reminder.answer)
    }

    private companion object {
        const val ME = 10001L
    }
}
