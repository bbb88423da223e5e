// Stands in for the tv.athena klog SDK's API (not served by any registry): the log every app.log2.Log2 call reaches.
package tv.athena.klog.api

/** One log sink; levels verbose..error, each as a plain line, a lazy message or a format. */
interface ILog {
    fun v(tag: String, msg: String)
    fun v(tag: String, message: () -> Any)
    fun v(tag: String, format: String, vararg args: Any)
    fun d(tag: String, msg: String)
    fun d(tag: String, message: () -> Any)
    fun d(tag: String, format: String, vararg args: Any)
    fun i(tag: String, msg: String)
    fun i(tag: String, message: () -> Any)
    fun i(tag: String, format: String, vararg args: Any)
    fun w(tag: String, msg: String)
    fun w(tag: String, message: () -> Any)
    fun w(tag: String, format: String, vararg args: Any)
    fun e(tag: String, msg: String)
    fun e(tag: String, message: () -> Any, tr: Throwable?)
    fun e(tag: String, format: String, error: Throwable?, vararg args: Any)
}
