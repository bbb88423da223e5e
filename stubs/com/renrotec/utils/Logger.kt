// Stands in for the com.renrotec float-window library (not served by any registry): its log.
package com.renrotec.utils

import android.util.Log

object Logger {
    @JvmStatic
    fun e(message: String) {
        Log.e("RenroTec", message)
    }
}
