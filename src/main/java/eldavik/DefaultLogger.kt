package eldavik

import android.util.Log
import com.opensource.svgaplayer.utils.log.ILogger

/** The player's log until the app sets its own ([LoggerHolder.logger]): Logcat, one level each. */
class DefaultLogger : ILogger {
    override fun verbose(tag: String, msg: String) {
        Log.v(tag, msg)
    }

    override fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    override fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    override fun warn(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    override fun error(tag: String, msg: String, error: Throwable) {
        Log.e(tag, msg, error)
    }
}
