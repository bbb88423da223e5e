/*
 * Starts coroutine work after a delay and builds timing flows. The interval and countdown flows
 * produce values on Dispatchers.Default and pause after each emission. The one-shot timer runs in
 * the collector's context. Durations are turned into whole milliseconds before any delay.
 */
package com.dorvarex.velsanor.framework.util

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime
import kotlin.time.toDuration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

import richtext.util.AppLogger

private const val TAG = "CoroutinesExt"

fun CoroutineScope.launchDelay(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    delay: Long = 2000,
    block: suspend CoroutineScope.() -> Unit
) : Job {
    // The wait happens inside the launched coroutine, so the Job is returned at once. Cancelling
    // it during the wait (2000 ms by default) skips block.
    return launch(context, start) {
        delay(delay)
        block()
    }
}

/**
 * 间隔时间
 */
@OptIn(ExperimentalTime::class)
fun intervalCoroutines(interval: Long, durationUnit: DurationUnit): Flow<Long> {
    // inWholeMilliseconds truncates: 1500 microseconds becomes 1 ms, and anything under a
    // millisecond becomes 0, which means no pause between ticks.
    val delayDuration = interval.toDuration(durationUnit).inWholeMilliseconds
    return flow {
        var i = 0L
        // This never completes on its own; it ends only when the collector is cancelled.
        while (true) {
            AppLogger.debug(TAG, "intervalCoroutines flow on ${Thread.currentThread().name}.")
            // The first value, 0, is emitted at once, and each later value follows one interval
            // after the one before it.
            emit(i++)
            delay(delayDuration)
        }
    }.flowOn(Dispatchers.Default)
}

@OptIn(ExperimentalTime::class)
fun countDownCoroutines(total: Int, unit: DurationUnit): Flow<Int> {
    // Each tick lasts exactly one unit, for example 1000 ms for SECONDS.
    val delayDuration = 1.toDuration(unit).inWholeMilliseconds
    AppLogger.debug(TAG, "countDownCoroutines start a counter with total $total, delayDuration $delayDuration.")
    return flow {
        // Emits total+1 values: total 3 gives 3, 2, 1, 0. The flow completes one unit after 0 is
        // emitted, and a negative total emits nothing.
        for (i in total downTo 0) {
            emit(i)
            delay(delayDuration)
            AppLogger.debug(TAG, "countDownCoroutines flow on ${Thread.currentThread().name} tick $i(s).")
        }
    }.flowOn(Dispatchers.Default)
}

@OptIn(ExperimentalTime::class)
fun timerCoroutines(delay: Long, durationUnit: DurationUnit): Flow<Long> {
    val delayDuration = delay.toDuration(durationUnit).inWholeMilliseconds
    return flow {
        // Fully qualified because the delay parameter shadows the suspend function.
        kotlinx.coroutines.delay(delayDuration)
        emit(0)
        AppLogger.debug(TAG, "timerCoroutines flow on ${Thread.currentThread().name}.")
    }
}

@OptIn(ExperimentalTime::class)
fun intervalAction(interval: Long, durationUnit: DurationUnit, suspendFunc: suspend () -> Unit): Flow<Long> {
    // onEach sits after flowOn, so suspendFunc runs in the collector's context rather than on
    // Default.
    return intervalCoroutines(interval, durationUnit).onEach {
        AppLogger.debug(TAG, "intervalAction on ${Thread.currentThread().name}.")
        suspendFunc()
    }
}
