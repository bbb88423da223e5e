/*
 * Guesses the device's CPU ABI from the path of the app's native library directory.
 */
package com.dorvarex.velsanor.framework.util

import app.log2.Log2

object ApkUtils {
    private val TAG = "ApkUtils"

    /**
     * 取cpu的abi，结果是arm64-v8a、armeabi-v7a 或 x86
     */
    fun getCpuAbi(): String {
        val appLibPath = BasicConfig.getAppContext().getApplicationInfo().nativeLibraryDir
        Log2.info(TAG, "nativeLibraryDir:$appLibPath")
        // A path containing /lib/x86_64 also matches the x86 check below. Any path that matches
        // neither check falls back to armeabi-v7a.
        if (appLibPath.contains("/lib/arm64", false))
            return "arm64-v8a"
        if (appLibPath.contains("/lib/x86", false))
            return "x86"
        return "armeabi-v7a"
    }
}
