package app.thread

import android.text.TextUtils
import java.util.Locale

/**
 * a matchers to check whether thread is belong to target tag.
 */
fun Thread?.matches(category: ThreadCategory): Boolean {
    // A null thread or a null name becomes "", which never matches.
    val threadName = this?.name?.toLowerCase(Locale.ROOT) ?: ""
    // The category name matches anywhere in the thread name, ignoring case, not only at the start.
    if (TextUtils.isEmpty(threadName) || threadName.length - category.name.length < 0) {
        return false
    }
    val categoryName = category.name.toLowerCase(Locale.ROOT)
    return threadName.contains(categoryName)
}
