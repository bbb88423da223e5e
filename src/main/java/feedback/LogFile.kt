/*
 * Wraps a log file's timestamp and sorts instances newest first.
 */
package feedback

class LogFile : Comparable<LogFile> {
    var timestamp: Long = 0

    // Newer files sort first
    override fun compareTo(other: LogFile): Int {
        // Example: with timestamps 5 and 9, the file at 5 compared to the one at 9 returns 1, so
        // the one at 9 sorts first.
        return when {
            other.timestamp > timestamp -> {
                1
            }

            other.timestamp < timestamp -> {
                -1
            }

            else -> {
                0
            }
        }
    }
}
