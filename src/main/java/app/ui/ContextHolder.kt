/*
 * Keeps one process-wide Context from init and reads strings and colors from it, returning an
 * empty string or a fixed color while none is set.
 */
package app.ui

import android.content.Context
import android.graphics.Color
import kotlin.jvm.JvmStatic

class ContextHolder {
    companion object Helper {
        private var context: Context? = null

        /**
         * Call before the getters so they return real resource values.
         */
        fun init(application: Context) {
            ContextHolder.context = application
        }

        @JvmStatic
        fun getString(resId: Int): String {
            return getContext()?.getString(resId) ?: ""
        }

        @JvmStatic
        fun getColor(resId: Int): Int {
            return getContext()?.resources?.getColor(resId) ?: Color.parseColor("#ff1d1d1d")
        }

        @JvmStatic
        fun getContext(): Context? {
            return context
        }



    }
}
