package com.dorvarex.velsanor.webview.api

/**
 * Receives the value a script run in the page evaluated to.
 */
interface ValueCallback<T> {
    fun onReceiveValue(value: T)
}
