package com.dorvarex.velsanor.framework.util

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Coroutine dispatchers for app-wide background work.
 */
object DispatcherProvider {

    /** Context for fire-and-forget IO work launched in the global scope. */
    @JvmField
    val globalIoScope: CoroutineDispatcher = Dispatchers.IO

    @JvmStatic
    fun io(): CoroutineDispatcher = Dispatchers.IO
}
