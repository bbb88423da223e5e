package com.dorvarex.velsanor.im.util

import com.dorvarex.velsanor.framework.util.BasicConfig
import java.io.File

/** Where the chat keeps files it makes itself (compressed pictures before upload). */
object CachePathUtil {

    /** The chat's cache folder under the app's cache dir; made when missing. */
    fun getCacheDir(): String {
        val dir = File(BasicConfig.appContext.cacheDir, "im")
        if (!dir.exists()) dir.mkdirs()
        return dir.absolutePath
    }
}
