package lyrics

import java.io.File

/**
 * Lyrics of one song, read from an LRC file: each line "[mm:ss.xx]text" becomes one timed line.
 * A line with several time tags is repeated at each time; lines without a time tag (title,
 * artist and other headers) are skipped.
 */
class LyricsInfo {

    /**
     * One lyric line and the time it starts, in milliseconds from the start of the song.
     */
    class Line(val startMs: Long, val text: String)

    /**
     * Sorted by start time; empty until load has read a file.
     */
    @Volatile
    var lines: List<Line> = emptyList()
        private set

    /**
     * Replaces the lines with those of [file]; a missing or unreadable file leaves no lines.
     */
    fun load(file: File) {
        val parsed = ArrayList<Line>()
        runCatching { file.readLines(Charsets.UTF_8) }.getOrDefault(emptyList()).forEach { raw ->
            var rest = raw.trim()
            val times = ArrayList<Long>()
            while (true) {
                val m = TIME_TAG.find(rest) ?: break
                if (m.range.first != 0) break
                val (min, sec, frac) = m.destructured
                val fracMs = when (frac.length) {
                    0 -> 0L
                    1 -> frac.toLong() * 100
                    2 -> frac.toLong() * 10
                    else -> frac.substring(0, 3).toLong()
                }
                times.add(min.toLong() * 60_000 + sec.toLong() * 1000 + fracMs)
                rest = rest.substring(m.range.last + 1)
            }
            times.forEach { parsed.add(Line(it, rest.trim())) }
        }
        parsed.sortBy { it.startMs }
        lines = parsed
    }

    private companion object {
        val TIME_TAG = Regex("""\[(\d+):(\d{1,2})(?:[.:](\d{1,3}))?]""")
    }
}
