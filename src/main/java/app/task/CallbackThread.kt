/*
 * Runs callback on this thread; assign it before start, or run throws.
 */
package app.task

class CallbackThread : Thread() {
    lateinit var callback: () -> Unit

    override fun run() {
        callback()
    }
}
