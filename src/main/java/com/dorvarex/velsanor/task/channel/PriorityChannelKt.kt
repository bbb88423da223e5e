/*
 * Builds a priority-ordered channel backed by PriorityChannel.
 */
package com.dorvarex.velsanor.task.channel

import java.util.Comparator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel

/** 创建一个优先任务调度器 */
@ExperimentalCoroutinesApi
fun <T : Any> createPriorityChannel(
        maxCapacity: Int = 4096,
        scope: CoroutineScope = GlobalScope,
        comparator: Comparator<T>
): Channel<T> {
    // With the defaults, up to 4096 elements are buffered, and the sorting coroutine runs in
    // GlobalScope, not in the caller's scope.
    return PriorityChannel(maxCapacity, scope, comparator)
}
