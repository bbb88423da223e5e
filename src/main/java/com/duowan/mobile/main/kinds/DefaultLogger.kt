package com.duowan.mobile.main.kinds

import android.util.Log

/** The SDK's log until the app sets its own: Logcat. */
internal class DefaultLogger : ILogger {
    override fun e(tag: String, msg: String?) {
        Log.e(tag, msg ?: "")
    }

    override fun e(tag: String, msg: String?, throwable: Throwable) {
        Log.e(tag, msg ?: "", throwable)
    }

    override fun e(tag: String, throwable: Throwable) {
        Log.e(tag, "", throwable)
    }

    override fun d(tag: String, msg: String?) {
        Log.d(tag, msg ?: "")
    }

    override fun i(tag: String, msg: String?) {
        Log.i(tag, msg ?: "")
    }

    override fun v(tag: String, msg: String?) {
        Log.v(tag, msg ?: "")
    }

    override fun w(tag: String, msg: String?) {
        Log.w(tag, msg ?: "")
    }
}
