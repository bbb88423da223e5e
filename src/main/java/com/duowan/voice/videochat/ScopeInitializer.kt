/*
 * Lazily builds a main-thread coroutine scope whose child failures stay isolated.
 */
package com.duowan.voice.videochat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

private val scope: CoroutineScope by lazy { CoroutineScope(Dispatchers.Main + SupervisorJob()) }
