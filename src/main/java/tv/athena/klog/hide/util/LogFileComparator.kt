package tv.athena.klog.hide.util

import java.io.File
import java.util.Comparator
import java.util.regex.Pattern

/**
 * Sorts log files so the most recently modified comes first.
 */
internal class LogFileComparator : Comparator<File> {

    /**
     * 日志文件的正则表示
     */
    private val timestampPattern: Pattern =
        Pattern.compile("(19|20)\\d{2}_[0-1][0-9]_[0-9]{2}_[0-9]{2}_[0-9]{2}")

    /**
     * 最近修改的日志放在前面
     */
    override fun compare(lhs: File?, rhs: File?): Int {
        // Null and missing files are treated the same, and both sort after existing files.
        val lhsNotExist =
            lhs?.exists() != true
        val rhsNotExist =
            rhs?.exists() != true

        if (lhsNotExist && rhsNotExist) {
            // both do not exists
            return 0
        }
        if (lhsNotExist) {
            // left does not exist
            return 1
        }
        if (rhsNotExist) {
            // right does not exist
            return -1
        }

        // The order is descending: if lhs was modified later than rhs, the result is -1, so lhs
        // comes first.
        val rLastModified = rhs!!.lastModified()
        val lLastModified = lhs!!.lastModified()

        // newer file first.
        return if (rLastModified < lLastModified) -1 else (if (rLastModified == lLastModified) 0 else 1)
    }
}
