/*
 * Holds the shared minimize state: a flag written through setMinimized and two hot Boolean flows,
 * where emitMinimize pushes the no-permission exit choice to minimizeFlow collectors.
 */
package com.duowan.voice.room.exitminimize

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

internal object ExitMinimizeDataSource {

    private val minimizeFlowLazy = lazy { MutableSharedFlow<Boolean>() }
    private val mutableMinimizeFlow get() = minimizeFlowLazy.value
    val minimizeFlow: SharedFlow<Boolean> = mutableMinimizeFlow

    private val restoreFlowLazy = lazy { MutableSharedFlow<Boolean>() }
    private val mutableRestoreFlow get() = restoreFlowLazy.value
    val restoreFlow: SharedFlow<Boolean> = mutableRestoreFlow

    var isMinimize: Boolean = false // 是否最小化
        private set

    internal fun setMinimized(min: Boolean) {
        isMinimize = min
    }

    /**
     * A null argument is sent as false; with no replay or buffer, emit waits for current
     * collectors, and a value with no collector is dropped.
     */
    internal suspend fun emitMinimize(exitOnNoPermission: Boolean? = null) {
        mutableMinimizeFlow.emit(exitOnNoPermission ?: false)
    }
}
