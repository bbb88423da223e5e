/*
 * Builds long, screen-centred toasts from a string or a string resource using the application-wide
 * context from AppContext, where the resource path resolves its text and then reuses the string
 * path.
 */
package tv.athena.util.toast

import android.content.Context
import android.view.Gravity
import android.widget.Toast
import tv.athena.util.AppContext

object ToastUtil {

    @JvmStatic
    fun showToast(message: String) {
        val toast = makeToast(message)
        toast.show()
    }

    @JvmStatic
    fun showToastRes(resId: Int) {
        val toast = makeToastRes(resId)
        toast.show()
    }

    fun makeToastRes(resId: Int): Toast {
        val msg = getContext().getString(resId)

        return makeToast(msg)
    }

    fun makeToast(message: String): Toast {
        val toast = ToastCompat.makeText(
            getContext(),
            message,
            Toast.LENGTH_LONG
        )
        // Zero x and y offsets keep the toast exactly at the centre of the screen.
        toast.setGravity(Gravity.CENTER, 0, 0)

        return toast
    }

    fun getContext(): Context {
        return AppContext.context
    }
}
