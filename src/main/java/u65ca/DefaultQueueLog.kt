package u65ca

import android.util.Log
import com.norvino.queue.log.IQueueLog

/**
 * The dialog queue's log until the app sets its own (VDialogManager.setLogger): writes to logcat.
 */
class DefaultQueueLog : IQueueLog {

    override fun d(tag: String, msg: String?) {
        Log.d(tag, msg.orEmpty())
    }

    override fun i(tag: String, msg: String?) {
        Log.i(tag, msg.orEmpty())
    }

    override fun e(tag: String, msg: String?) {
        Log.e(tag, msg.orEmpty())
    }

    override fun e(tag: String, msg: String?, throwable: Throwable?) {
        Log.e(tag, msg.orEmpty(), throwable)
    }
}
