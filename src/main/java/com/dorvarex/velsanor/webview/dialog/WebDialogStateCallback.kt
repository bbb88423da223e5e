package com.dorvarex.velsanor.webview.dialog

/**
 * Marks a method of the activity or target fragment that hears the loading state
 * ([com.dorvarex.velsanor.webview.fragment.WebDialogState]) of the web dialog shown under [tag].
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class WebDialogStateCallback(val tag: String)
