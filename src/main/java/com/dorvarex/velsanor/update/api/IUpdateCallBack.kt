package com.dorvarex.velsanor.update.api

import android.app.Activity

/** What the update service asks of the app: where to show its dialogs, and logging the user out. */
interface IUpdateCallBack {
    /** The activity update dialogs are shown on; null while none is shown. */
    fun getCurrentActivity(): Activity?

    /** Logs the user out (an upgrade that needs a new login). */
    fun onLogout()
}
