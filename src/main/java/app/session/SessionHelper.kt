/*
 * Holds one process-wide AtomicBoolean that getInitializedFlag returns by reference, so every
 * caller shares it.
 */
package app.session

import java.util.concurrent.atomic.AtomicBoolean

object SessionHelper {
    private val initialized = AtomicBoolean(false)

    fun getToken() = ""

    fun getInitializedFlag(): AtomicBoolean = initialized

    fun runTask(block: () -> Unit) {
    }

    fun setCookies(cookies: MutableMap<String, String>) {
    }

    fun clear(){
    }

}
