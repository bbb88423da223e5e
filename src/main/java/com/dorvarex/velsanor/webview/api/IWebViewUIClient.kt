package com.dorvarex.velsanor.webview.api

import android.graphics.Bitmap

/**
 * Page events a WebViewFragment forwards to the screen that hosts it.
 */
interface IWebViewUIClient {

    fun onPageStarted(url: String, favicon: Bitmap?)

    fun onPageFinished(url: String)

    fun onReceivedTitle(title: String)

    fun onReceivedError(errorCode: Int, description: CharSequence?)

    /**
     * True when the host has handled [url] itself, so the web view must not load it.
     */
    fun shouldOverrideUrlLoading(webProxy: IWebProxy?, url: String): Boolean
}
