/*
 * Event message with one flag, false by default.
 */
package com.dorvarex.velsanor.webview.api

import com.dorvarex.velsanor.framework.util.DontProguardClass

import tv.athena.core.sly.SlyMessage

@DontProguardClass
class WebViewSkipEvent (var isSucess: Boolean = false): SlyMessage
