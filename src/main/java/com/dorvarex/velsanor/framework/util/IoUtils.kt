package com.dorvarex.velsanor.framework.util

import java.io.Closeable

object IoUtils {

    /**
     *  Closing a null Closeable is a no-op
     */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        // Every Throwable from close, Errors included, is swallowed, so callers never see close
        // failures.
        try {
            closeable?.close()
        } catch (e: Throwable) {
        }
    }
}
