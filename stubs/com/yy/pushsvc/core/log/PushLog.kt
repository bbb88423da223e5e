// Stand-in for the push SDK's com.yy.pushsvc.core.log.PushLog (outside code): the SDK's log, sent to
// the app's handler (YYPush.setLogHandler) or to logcat.
package com.yy.pushsvc.core.log

import android.util.Log
import com.yy.pushsvc.YYPush

class PushLog private constructor() {
    @Volatile
    internal var handler: YYPush.LogHandler? = null

    fun log(msg: String) {
        handler?.log(msg) ?: Log.i("PushLog", msg)
    }

    fun log(tag: String, msg: String) {
        log("$tag: $msg")
    }

    companion object {
        private val instance = PushLog()

        @JvmStatic
        fun inst(): PushLog = instance
    }
}
