/*
 * Contract for starting call UI, reporting the outcome as a Result rather than throwing.
 */
package com.duowan.voice.zeus.state.call

interface UiLauncher {
    fun launch(): Result<Any>
}
