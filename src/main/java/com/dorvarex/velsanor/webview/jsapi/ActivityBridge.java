/*
 * Gives page script one call that finishes the hosting Activity, doing nothing when the bridge was
 * built with a null Activity.
 */
package com.dorvarex.velsanor.webview.jsapi;

import android.app.Activity;
import android.webkit.JavascriptInterface;

public class ActivityBridge {
    public Activity activity;

    public ActivityBridge(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void finishActivity() {
        if (activity != null) {
            activity.finish();
        }
    }


}
