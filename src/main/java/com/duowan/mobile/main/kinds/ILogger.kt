package com.duowan.mobile.main.kinds

/** Where the Kinds SDK logs (the app gives its own through the init builder). */
interface ILogger {
    fun e(tag: String, msg: String?)

    fun e(tag: String, msg: String?, throwable: Throwable)

    fun e(tag: String, throwable: Throwable)

    fun d(tag: String, msg: String?)

    fun i(tag: String, msg: String?)

    fun v(tag: String, msg: String?)

    fun w(tag: String, msg: String?)
}
