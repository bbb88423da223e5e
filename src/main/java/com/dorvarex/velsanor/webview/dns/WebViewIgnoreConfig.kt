/*
 * Holds a list of URL strings as a one-field data class.
 */
package com.dorvarex.velsanor.webview.dns

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class WebViewIgnoreConfig (
    val url: List<String>
)
