package app.inputcheck

import android.widget.TextView

/** Reads what a text view shows, for the input checks. */
object ViewTextReader {

    /** The view's text as a plain string; empty when it has none. */
    @JvmStatic
    fun getText(view: TextView): String = view.text?.toString() ?: ""
}
