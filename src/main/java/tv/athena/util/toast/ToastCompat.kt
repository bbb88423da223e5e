package tv.athena.util.toast

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Message
import android.view.WindowManager
import android.widget.Toast
import tv.athena.util.AppContext

/**
 * Builds toasts that survive the Android 7.1 window-token race: on API 25 a toast whose window
 * token is already gone throws BadTokenException from the toast's internal handler and crashes the
 * app, so there the handler is wrapped to drop that exception.
 */
object ToastCompat {

    @JvmStatic
    fun makeText(context: Context, text: CharSequence, duration: Int): Toast {
        val toast = Toast.makeText(context, text, duration)
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            guardHandler(toast)
        }
        return toast
    }

    /** Shows a short toast with the string resource [resId]. */
    @JvmStatic
    fun showToastRes(resId: Int) {
        val context = AppContext.getContext() ?: return
        makeText(context, context.getString(resId), Toast.LENGTH_SHORT).show()
    }

    private fun guardHandler(toast: Toast) {
        try {
            val tnField = Toast::class.java.getDeclaredField("mTN")
            tnField.isAccessible = true
            val tn = tnField.get(toast) ?: return
            val handlerField = tn.javaClass.getDeclaredField("mHandler")
            handlerField.isAccessible = true
            val original = handlerField.get(tn) as? Handler ?: return
            handlerField.set(tn, SafeHandler(original))
        } catch (e: Exception) {
            // The toast keeps its own handler when the fields are not there.
        }
    }

    private class SafeHandler(private val delegate: Handler) : Handler(delegate.looper) {
        override fun handleMessage(msg: Message) {
            try {
                delegate.handleMessage(msg)
            } catch (e: WindowManager.BadTokenException) {
                // The window the toast belonged to is gone; nothing to show.
            }
        }
    }
}
