package app.thread

/**
 * The thread categories every thread monitor shares: a name prefix and the alias it is counted
 * under. [getThreadNames] lists the names of the threads alive now.
 */
object ThreadCategoryRegistry {

    private val categories = LinkedHashMap<String, String>()

    @Synchronized
    fun addCategory(startWithKey: String, alias: String) {
        categories[startWithKey] = alias.ifEmpty { startWithKey }
    }

    fun getThreadNames(): List<String> = Thread.getAllStackTraces().keys.filter { it.isAlive }.map { it.name }

    /** The category a thread name falls in; "other" when no prefix matches. */
    @Synchronized
    fun categoryOf(threadName: String): String =
        categories.entries.firstOrNull { threadName.startsWith(it.key) }?.value ?: "other"
}
