/*
 * Reads and writes Int and Long values in one private SharedPreferences file named "revenue", and
 * opens it from the given Context on each call. A key should be read with the same type it was
 * written with.
 */
package app.revenue

import android.content.Context
import android.content.SharedPreferences

class RevenuePrefs {

    companion object PrefsAccessor {
        private const val prefsName = "revenue"

        fun putLong(context: Context, key: String, value: Long) {
            val editor: SharedPreferences.Editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit()
            editor.putLong(key, value)
            // commit() writes synchronously on the calling thread, and its boolean result is
            // ignored.
            editor.commit()
        }

        fun putInt(context: Context, key: String, value: Int) {
            val editor: SharedPreferences.Editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit()
            editor.putInt(key, value)
            editor.commit()
        }

        /**
         * Returns defaultValue when the key is absent.
         */
        fun getInt(context: Context, key: String, defaultValue: Int): Int {
            return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt(key, defaultValue)
        }

        fun getLong(context: Context, key: String, defaultValue: Long): Long {
            return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getLong(key, defaultValue)
        }
    }
}
