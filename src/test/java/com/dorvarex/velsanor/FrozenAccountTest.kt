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
import standin.server.ServerCodes
import standin.server.ServerFailure
import standin.server.StandInServer

/**
 * The frozen-account check: the operator's frozen-account notice reaches the logged-in user as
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
        Phone.await { ShadowToast.getTextOfLatestToast()?.toString() == SENT }
        val reminder = RevenueModule.reminders(StandInServer.state).values.single()
        assertEquals(0 to 0, reminder.answer)
    }

    /** The server fails the answer: the toast says the request wasn't sent, not that it was. */
    @Test
    fun aFailedAnswerIsToldAsFailed() {
        val answer = StandInServer.handlerOf("revenue", "userPopUpRemindOperator")!!
        StandInServer.register("revenue", "userPopUpRemindOperator") { throw ServerFailure(ServerCodes.SERVER_ERROR, "down") }
        try {
            Phone.saveAccount(ME, "token-$ME")
            Phone.boot(null)
            Phone.tap("tv_sure")
            Phone.await { RevenueModule.freezeNotice(ME, "Unusual spending on your account") > 0 }
            Phone.settle()
            Phone.await { "Unusual spending on your account" in Phone.texts() }
            Phone.tap("tv_revenue_freeze_consumption")
            Phone.await { ShadowToast.getTextOfLatestToast()?.toString() in setOf(SENT, NOT_SENT) }
            assertEquals(NOT_SENT, ShadowToast.getTextOfLatestToast().toString())
        } finally {
            StandInServer.register("revenue", "userPopUpRemindOperator", answer)
        }
    }

    private companion object {
        const val SENT = "Request sent. We'll let you know soon."
        const val NOT_SENT = "Couldn't send your request. Please try again."

        const val ME = 10001L
    }
}
