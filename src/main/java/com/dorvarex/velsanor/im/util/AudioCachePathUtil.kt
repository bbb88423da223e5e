package com.dorvarex.velsanor.im.util

import com.dorvarex.velsanor.framework.util.BasicConfig
import java.io.File

/** Where downloaded voice clips (chat voice messages, group-chat voice) are cached, by URL MD5. */
object AudioCachePathUtil {

    /** The voice cache folder under the app's cache dir; made when missing. */
    fun getAudioCacheDir(): String {
        val dir = File(BasicConfig.appContext.cacheDir, "audio")
        if (!dir.exists()) dir.mkdirs()
        return dir.absolutePath
    }
}
