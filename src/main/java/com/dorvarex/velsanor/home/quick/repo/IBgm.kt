package com.dorvarex.velsanor.home.quick.repo

import kotlinx.coroutines.flow.StateFlow

/**
 * Background music of the quick-match pages. The tag names the caller in the logs.
 */
interface IBgm {
    /** Starts the music unless [stillPlay] says no by the time the start runs. */
    fun openBgm(tag: String, stillPlay: () -> Boolean)

    fun closeBgm(tag: String)

    /** True while the music plays. */
    fun bgmFlow(): StateFlow<Boolean>

    fun bgmState(): Boolean
}
