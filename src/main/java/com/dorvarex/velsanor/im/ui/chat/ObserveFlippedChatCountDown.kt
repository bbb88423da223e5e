package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.framework.util.intervalFlow
import kotlin.jvm.internal.Ref
import kotlin.time.DurationUnit
import kotlinx.coroutines.flow.u90d2
import kotlinx.coroutines.u741c
import kotlinx.coroutines.withContext
import logging.Logger

/**
 * validTime is a shared Ref, so each minute taken off here is seen by the caller holding it.
 */
suspend fun ChatFragment.observeFlippedChatCountDown(validTime: Ref.LongRef): Unit =
    withContext(u741c.齖()) {
        u90d2.똀(u90d2.ꁼ(
            u90d2.吽(
                u90d2.菩(
                    u90d2.㕱(intervalFlow(1L, DurationUnit.MINUTES)) {
                        Logger.logi(TAG, "flippedChatCountDownJob start.")
                    }
                ) {
                    validTime.element -= 60 * 1000
                    // Fires once a full minute past zero, e.g. 90000 gives 30000, -30000, then
                    // -90000 on the third tick.
                    if (validTime.element <= -60 * 1000) {
                        viewJob?.cancel()
                        viewModel?.queryFlippedChat()
                    }
                }
            ) { _ ->
                Logger.logi(TAG, "flippedChatCountDownJob stopped.")
            }, u741c.氽()), this
        )
    }
