package com.duowan.voice.shortvideo.cache

import java.io.BufferedWriter
import java.io.Closeable
import java.io.File
import java.io.FileWriter
import java.io.IOException

/**
 * A size-bounded cache index over the files of one directory. An entry is a key; its data are the
 * files of the directory whose name, less the extension, is the key (case ignored), however they
 * were written (the video player writes them itself). [LruDiskCache.Editor.commit] records an entry
 * as just used with its current size, [get] marks it used; when the total size passes the bound,
 * the least recently used entries lose their files. The order survives restarts in a journal file.
 */
class LruDiskCache private constructor(
    val directory: File,
    private val appVersion: Int,
    private val valueCount: Int,
    private val maxSize: Long
) : Closeable {

    companion object {
        private const val JOURNAL = "journal"
        private const val MAGIC = "lru-disk-cache"
        private const val CLEAN = "CLEAN"
        private const val READ = "READ"
        private const val REMOVE = "REMOVE"

        /** Opens (or creates) the cache of [directory]; a journal of another version is dropped. */
        @Throws(IOException::class)
        fun open(directory: File, appVersion: Int, valueCount: Int, maxSize: Long): LruDiskCache {
            require(maxSize > 0) { "maxSize <= 0" }
            require(valueCount > 0) { "valueCount <= 0" }
            if (!directory.isDirectory && !directory.mkdirs()) throw IOException("cannot create $directory")
            val cache = LruDiskCache(directory, appVersion, valueCount, maxSize)
            cache.readJournal()
            cache.rebuildJournal()
            cache.trimToSize()
            return cache
        }
    }

    /** Entries in access order (eldest first) with their size in bytes. */
    private val entries = LinkedHashMap<String, Long>(0, 0.75f, true)
    private val journalFile = File(directory, JOURNAL)
    private var writer: BufferedWriter? = null
    private var size = 0L

    private fun header() = "$MAGIC $appVersion $valueCount"

    private fun readJournal() {
        if (!journalFile.isFile) return
        val lines = journalFile.readLines()
        if (lines.firstOrNull() != header()) return
        for (line in lines.drop(1)) {
            val parts = line.split(' ')
            if (parts.size < 2) continue
            when (parts[0]) {
                CLEAN -> entries[parts[1]] = parts.getOrNull(2)?.toLongOrNull() ?: 0L
                READ -> entries[parts[1]]
                REMOVE -> entries.remove(parts[1])
            }
        }
        // sizes are taken from the files as they are now
        for (key in entries.keys.toList()) entries[key] = sizeOf(key)
        size = entries.values.sum()
    }

    @Synchronized
    private fun rebuildJournal() {
        writer?.close()
        val tmp = File(directory, "$JOURNAL.tmp")
        BufferedWriter(FileWriter(tmp)).use { w ->
            w.write(header())
            w.newLine()
            for ((key, bytes) in entries) {
                w.write("$CLEAN $key $bytes")
                w.newLine()
            }
        }
        if (!tmp.renameTo(journalFile)) {
            journalFile.delete()
            tmp.renameTo(journalFile)
        }
        writer = BufferedWriter(FileWriter(journalFile, true))
    }

    private fun journal(line: String) {
        writer?.apply {
            write(line)
            newLine()
        }
    }

    /** The data files of [key]. */
    fun filesOf(key: String): List<File> =
        directory.listFiles { f -> f.isFile && f.name != JOURNAL && f.nameWithoutExtension.equals(key, true) }
            ?.toList() ?: emptyList()

    private fun sizeOf(key: String) = filesOf(key).sumOf { it.length() }

    /** Total bytes of the entries' files as last recorded. */
    @Synchronized
    fun size(): Long = size

    /** The entry of [key] (marked as just used), or null when it has no files. */
    @Synchronized
    fun get(key: String): Snapshot? {
        if (entries[key] == null) return null
        val files = filesOf(key)
        if (files.isEmpty()) {
            remove(key)
            return null
        }
        journal("$READ $key")
        return Snapshot(key, files)
    }

    /** Starts recording [key]; [Editor.commit] stores it as just used. */
    @Synchronized
    fun edit(key: String): Editor {
        require(key.isNotEmpty() && key.none { it.isWhitespace() }) { "bad key '$key'" }
        return Editor(key)
    }

    /** Forgets [key] and deletes its files. */
    @Synchronized
    fun remove(key: String): Boolean {
        val old = entries.remove(key) ?: return false
        filesOf(key).forEach { it.delete() }
        size -= old
        journal("$REMOVE $key")
        return true
    }

    @Synchronized
    fun flush() {
        trimToSize()
        writer?.flush()
    }

    @Synchronized
    override fun close() {
        writer?.close()
        writer = null
    }

    private fun trimToSize() {
        while (size > maxSize && entries.isNotEmpty()) {
            remove(entries.keys.first())
        }
    }

    private fun commit(key: String) {
        val bytes = sizeOf(key)
        size += bytes - (entries[key] ?: 0L)
        entries[key] = bytes
        journal("$CLEAN $key $bytes")
        trimToSize()
    }

    inner class Editor(val key: String) {
        fun commit() {
            synchronized(this@LruDiskCache) { commit(key) }
        }

        fun abort() {}
    }

    class Snapshot(val key: String, val files: List<File>) {
        fun getFile(index: Int): File = files[index]
    }
}
