package app.thread

/**
 * Formats a thread sample for the debug log: the total and, in DEBUG mode, the count per category
 * of [ThreadCategoryRegistry] (largest first). Empty text when there are no threads.
 */
class ResourceUtil {

    fun formatCount(activeSize: Int, isRelease: Boolean): String {
        if (activeSize <= 0) return ""
        if (isRelease) return "threads $activeSize"
        val perCategory = ThreadCategoryRegistry.getThreadNames()
            .groupingBy { ThreadCategoryRegistry.categoryOf(it) }
            .eachCount()
            .entries.sortedByDescending { it.value }
            .joinToString(", ") { "${it.key}=${it.value}" }
        return "threads $activeSize: $perCategory"
    }
}
