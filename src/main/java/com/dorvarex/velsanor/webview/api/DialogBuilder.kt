package com.dorvarex.velsanor.webview.api

import android.app.Dialog

/**
 * Makes the window a page-opened dialog shows in.
 */
interface DialogBuilder {
    fun onCreateDialog(): Dialog?
}
