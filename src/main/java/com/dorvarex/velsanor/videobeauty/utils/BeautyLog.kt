package com.dorvarex.velsanor.videobeauty.utils

import app.log2.Log2

/** The beauty part's log: every line under one tag, with the caller's tag in front. */
object BeautyLog {
    private const val TAG = "VideoBeauty"

    @JvmStatic
    fun debug(tag: String?, msg: String) {
        Log2.debug(TAG, "[$tag] $msg")
    }

    @JvmStatic
    fun log(tag: String?, msg: String) {
        Log2.info(TAG, "[$tag] $msg")
    }
}
