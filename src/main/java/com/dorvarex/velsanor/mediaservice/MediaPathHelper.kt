/*
 * Builds paths in a media folder under the app's external cache directory, e.g. "a" becomes
 * "<cache>/media/a.pcm".
 */
package com.dorvarex.velsanor.mediaservice

import com.dorvarex.velsanor.framework.util.AppContextHolder
import java.io.File

object MediaPathHelper {
    fun getPcmFilePath(fileName: String) = "${getMediaDir()}$fileName.pcm"

    fun getMediaDir() = "${AppContextHolder.appContext?.externalCacheDir?.absolutePath}${File.separator}media${File.separator}"
}
