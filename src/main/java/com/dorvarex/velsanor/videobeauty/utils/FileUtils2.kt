package com.dorvarex.velsanor.videobeauty.utils

import java.io.File

/**
 * File helpers for downloaded packs. After a pack has been unzipped into its directory, refresh
 * writes a snapshot marker there; a directory with the marker is a complete pack that need not be
 * unzipped again.
 */
object FileUtils2 {

    private const val SNAPSHOT_MARKER = ".snapshot"

    /**
     * True when [dir] holds a complete unzipped pack, marked by an earlier refresh.
     */
    @JvmStatic
    fun isSnapshot(dir: String): Boolean = File(dir, SNAPSHOT_MARKER).isFile

    /**
     * Marks [dir] as a complete unzipped pack; does nothing when [dir] is not a directory.
     */
    @JvmStatic
    fun refresh(dir: String) {
        val folder = File(dir)
        if (!folder.isDirectory) return
        runCatching { File(folder, SNAPSHOT_MARKER).writeText(System.currentTimeMillis().toString()) }
    }

    /**
     * True when [path] is a marked pack directory that holds at least one file besides the marker.
     */
    @JvmStatic
    fun isValidPack(path: String): Boolean {
        val folder = File(path)
        val files = folder.listFiles() ?: return false
        return isSnapshot(path) && files.any { it.name != SNAPSHOT_MARKER }
    }

    /**
     * Deletes everything inside [dir] but keeps [dir] itself.
     */
    @JvmStatic
    fun clearDirectory(dir: File) {
        dir.listFiles()?.forEach { it.deleteRecursively() }
    }

    /**
     * Deletes the file or directory at [path], if there is one.
     */
    @JvmStatic
    fun deleteFile(path: String) {
        File(path).deleteRecursively()
    }
}
