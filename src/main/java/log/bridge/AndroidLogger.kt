/*
 * Adapts a crash-report ILog interface onto Logger3: each override forwards its tag and message,
 * turning a null tag into "TAG" and a null message into "msg=null", so Logger3 never receives
 * nulls.
 */
package log.bridge

import log.Logger3
import com.yy.sdk.crashreport.ILog

class AndroidLogger : ILog {
    override fun d(tag: String?, msg: String?) {
        Logger3.debug(tag ?: "TAG", msg ?: "msg=null")
    }

    override fun e(tag: String?, msg: String?) {
        Logger3.error(tag ?: "TAG", msg ?: "msg=null")
    }

    override fun i(tag: String?, msg: String?) {
        Logger3.info(tag ?: "TAG", msg ?: "msg=null")
    }

    override fun v(tag: String?, msg: String?) {
        Logger3.verbose(tag ?: "TAG", msg ?: "msg=null")
    }

    override fun w(tag: String?, msg: String?) {
        Logger3.warn(tag ?: "TAG", msg ?: "msg=null")
    }

    override fun d(tag: String?, msg: String?, e: Throwable?) {
        Logger3.errorWithThrowable(tag ?: "TAG", msg ?: "msg=null", e)
    }

    override fun e(tag: String?, msg: String?, e: Throwable?) {
        Logger3.errorWithThrowable(tag ?: "TAG", msg ?: "msg=null", e)
    }

    override fun i(tag: String?, msg: String?, e: Throwable?) {
        Logger3.errorWithThrowable(tag ?: "TAG", msg ?: "msg=null", e)
    }

    override fun v(tag: String?, msg: String?, e: Throwable?) {
        Logger3.errorWithThrowable(tag ?: "TAG", msg ?: "msg=null", e)
    }

    override fun w(tag: String?, msg: String?, e: Throwable?) {
        Logger3.errorWithThrowable(tag ?: "TAG", msg ?: "msg=null", e)
    }

    /**
     * Logs the throwable's stack frames joined by newlines at warn level, without its message; a
     * null throwable gives "msg=null", while one with an empty stack trace gives an empty string.
     */
    override fun w(tag: String?, e: Throwable?) {
        Logger3.warn(tag ?: "TAG", e?.stackTrace?.joinToString("\n") ?: "msg=null")
    }

}
