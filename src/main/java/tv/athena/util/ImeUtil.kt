package tv.athena.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Shows the soft keyboard. */
object ImeUtil {
    /** Focuses [view] and opens the keyboard for it; nothing happens once [activity] is finishing. */
    @JvmStatic
    fun showIME(activity: Activity, view: View) {
        if (activity.isFinishing) return
        view.requestFocus()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
