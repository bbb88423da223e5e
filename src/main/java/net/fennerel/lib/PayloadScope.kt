/*
 * Tracks which payload names were consumed and whether handling has succeeded.
 */
package net.fennerel.lib

class PayloadScope(val key: PayloadKey, var result: Boolean? = null) {
    inline fun whenRemoved(item: String, onRemoved: PayloadScope.() -> Unit) {
        if (key.remove(item)) {
            // Once result is false, later names are still removed but their blocks are skipped.
            if (result == null || result == true) {
                onRemoved()
                result = true
            }
        }
    }

    fun isComplete() = key.size == 0 && result == true
}
