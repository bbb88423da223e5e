package com.dorvarex.velsanor.webview

import android.content.Intent
import android.os.Parcelable

import com.dorvarex.velsanor.commonresource.util.ResultFetcher

public class WebBackPressHandle {
    public fun handleBackPress(intent: Intent?): Boolean {
         val handler =
            intent?.getBundleExtra("BUNDLE")?.getParcelable<Parcelable>("BACK_PRESS_HANDLER") as? ResultFetcher
        // False unless a ResultFetcher sits under BACK_PRESS_HANDLER and its reply sets handled to
        // true.
        return handler?.send("back_press", intent?.getBundleExtra(""))?.getBoolean("handled", false) ?: false
    }
}
