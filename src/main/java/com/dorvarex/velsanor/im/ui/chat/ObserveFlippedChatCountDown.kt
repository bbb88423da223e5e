/*
 * Subtracts one minute from the shared validTime on each tick of a one-minute interval flow, and
 * once it is a full minute below zero cancels viewJob and asks the view model to query the flipped
 * chat again.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.framework.util.intervalCoroutines as intervalFlow
import kotlin.jvm.internal.Ref
import kotlin.time.DurationUnit
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import log.Logger

/**
 * Because withContext waits for child coroutines, this call suspends until the launched flow
 * completes or is cancelled.
 */
suspend fun ChatFragment.observeFlippedChatCountDown(validTime: Ref.LongRef): Unit =
    withContext(Dispatchers.Default) {
        intervalFlow(1L, DurationUnit.MINUTES)
            .onStart {
                Logger.info(TAG, "flippedChatCountDownJob start.")
            }
            .onEach {
                validTime.element -= 60 * 1000
                // For example, 30000 ms left becomes -30000 after one tick, which does not
                // trigger, and -90000 after the next, which does; later ticks keep passing this
                // check and repeat the query.
                if (validTime.element <= -60 * 1000) {
                    viewJob?.cancel()
                    viewModel?.queryFlippedChat()
                }
            }
            .onCompletion {
                Logger.info(TAG, "flippedChatCountDownJob stopped.")
            }
            .flowOn(Dispatchers.Main)
            .launchIn(this)
    }
