package com.dorvarex.velsanor.revenue.svgagift.widget

import app.log2.Log2

/** Log of the gift animation views, under one "Svga." tag prefix. */
object SvgaLogger {
    fun info(tag: String, msg: String) = Log2.info("Svga.$tag", msg)

    fun errorWithThrowable(tag: String, msg: String, t: Throwable?) =
        Log2.error("Svga.$tag", "$msg ${t?.let { android.util.Log.getStackTraceString(it) } ?: ""}")
}
