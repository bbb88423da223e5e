package com.dorvarex.velsanor.webview.fragment

/**
 * How far a WebViewDialog's page got: started, finished (the dialog shows) or failed (it closes).
 */
enum class WebDialogState {
    Start,
    LoadFinished,
    LoadFail
}
