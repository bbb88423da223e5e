package com.dorvarex.velsanor.videobeauty.utils

import java.io.File
import tv.athena.util.AppContext

/**
 * Where beauty resources live on the device: a resource named n downloads as "<beauty>/zip/n.zip"
 * (the temp dir plus its zip name) and unzips into the pack directory "<beauty>/n", under the app's
 * cache.
 */
object FileUtils3 {

    private fun beautyDir(): String = "${AppContext.getContext().cacheDir.path}/beauty"

    /** The folder downloads are saved in. */
    @JvmStatic
    fun getTempDir(): String = "${beautyDir()}/zip"

    /** The file name the zip of name is saved under in [getTempDir]. */
    @JvmStatic
    fun getUrl(name: String?): String = "$name.zip"

    @JvmStatic
    fun getZipPath(name: String?): String = "${getTempDir()}/${getUrl(name)}"

    @JvmStatic
    fun getPackPath(name: String?): String = "${beautyDir()}/$name"

    /** Empties dir (keeping it); nothing happens when it does not exist. */
    @JvmStatic
    fun clearDir(dir: File) {
        dir.listFiles()?.forEach { it.deleteRecursively() }
    }
}
