/*
 * Process-wide ILogger that passes every call to a replaceable logger. KindInjectUtil and
 * KindWrapperFactory report failures through it.
 */
package com.duowan.mobile.main.kinds

/**
 * Kind SDK的总日志Facade。
 */
internal object LoggerFacade : ILogger{

    /**
     * Starts as a DefaultLogger, so logging works without setup. Assigning another ILogger
     * redirects all later calls.
     */
    var logger: ILogger = DefaultLogger()

    override fun e(tag: String, msg: String?) {
        logger.e(tag, msg)
    }

    override fun e(tag: String, msg: String?, throwable: Throwable) {
        logger.e(tag, msg, throwable)
    }

    override fun e(tag: String, throwable: Throwable) {
        logger.e(tag, throwable)
    }

    override fun d(tag: String, msg: String?) {
        logger.d(tag, msg)
    }

    override fun i(tag: String, msg: String?) {
        logger.i(tag, msg)
    }

    override fun v(tag: String, msg: String?) {
        logger.v(tag, msg)
    }

    override fun w(tag: String, msg: String?) {
        logger.w(tag, msg)
    }

}
