/*
 * Formats a second count as MM:SS under an hour and HH:MM:SS from an hour up, clamping at
 * 99:59:59.
 */
package app.ui

class DurationFormatter {
    companion object Formatter {
        fun formatDuration(duration: Long): String {
            // Zero and negative durations both render as 00:00.
            if (duration <= 0) {
                return "00:00"
            }

            var min = duration / 60
            if (min < 60) {
                val sec = duration % 60
                return "${padZero(min.toInt())}:${padZero(sec.toInt())}"
            } else {
                // For example 3725 gives min 62, hour 1, then min 2 and sec 5, so 01:02:05.
                var hour = min / 60
                if (hour > 99) {
                    return "99:59:59"
                }
                min %= 60
                val sec = duration % 60
                return "${padZero(hour.toInt())}:${padZero(min.toInt())}:${padZero(sec.toInt())}"
            }
        }

        fun padZero(n: Int): String {
            return if (n >= 0 && n < 10) {
                "0$n"
            } else {
                "$n"
            }
        }


    }
}
