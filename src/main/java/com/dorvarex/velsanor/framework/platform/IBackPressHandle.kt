package com.dorvarex.velsanor.framework.platform

/** A fragment that may consume the back press before its activity does. */
interface IBackPressHandle {
    /** True when the back press was handled here and the activity must not act on it. */
    fun handleBackPress(): Boolean
}
