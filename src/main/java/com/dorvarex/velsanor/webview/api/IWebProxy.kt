package com.dorvarex.velsanor.webview.api

/**
 * The web view of a page, as JS callbacks and hosts see it: navigation and script loading only.
 */
interface IWebProxy {
    /** The page's current URL; null before anything loaded. */
    val url: String?

    fun goBack()

    fun canGoBack(): Boolean

    /** Loads [url]; a "javascript:" URL runs the script in the page. */
    fun loadUrl(url: String?)

    fun removeJavascriptInterface(name: String?)
}
