package com.dorvarex.velsanor.videobeauty.utils

import android.content.Context
import java.io.File
import java.io.IOException

/** Copies a bundled asset (a file, or a folder with everything in it) to a path on the device. */
object AssetCopier {

    @JvmStatic
    @Throws(IOException::class)
    fun copy(context: Context?, assetName: String?, destPath: String?) {
        if (assetName.isNullOrEmpty() || destPath.isNullOrEmpty()) throw IOException("no asset or destination")
        val assets = (context ?: throw IOException("no context")).assets
        val children = assets.list(assetName)
        if (children.isNullOrEmpty()) {
            val dest = File(destPath)
            dest.parentFile?.mkdirs()
            assets.open(assetName).use { input -> dest.outputStream().use { input.copyTo(it) } }
        } else {
            File(destPath).mkdirs()
            children.forEach { copy(context, "$assetName/$it", "$destPath/$it") }
        }
    }
}
