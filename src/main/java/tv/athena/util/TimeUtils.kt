package tv.athena.util

/** Time spans in the units the SDK's settings take. */
object TimeUtils {

    object Interval {
        /** [hours] hours in seconds. */
        fun toSeconds(hours: Int): Long = hours * 3600L
    }
}
