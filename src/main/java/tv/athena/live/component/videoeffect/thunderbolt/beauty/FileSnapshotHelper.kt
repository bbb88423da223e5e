package tv.athena.live.component.videoeffect.thunderbolt.beauty

import java.io.File

/**
 * Records what a directory held after a complete unzip (each file's name and size in a
 * ".snapshot" file) so a later start can tell the directory is still complete.
 */
object FileSnapshotHelper {
    private const val SNAPSHOT = ".snapshot"

    private fun describe(dir: File): String =
        dir.walkTopDown().filter { it.isFile && it.name != SNAPSHOT }
            .map { "${it.relativeTo(dir).path}:${it.length()}" }.sorted().joinToString("\n")

    /** Writes the snapshot of dir and returns it. */
    @JvmStatic
    fun createFileSnapshot(dir: String): String {
        val folder = File(dir)
        val text = describe(folder)
        File(folder, SNAPSHOT).writeText(text)
        return text
    }

    /** True when dir still holds exactly what its snapshot lists (and it lists something). */
    @JvmStatic
    fun checkSnapshot(dir: String): Boolean {
        val folder = File(dir)
        val snapshot = File(folder, SNAPSHOT)
        if (!snapshot.isFile) return false
        val text = snapshot.readText()
        return text.isNotEmpty() && text == describe(folder)
    }
}
