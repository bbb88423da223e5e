// Stand-in for the com.yy.simpleui UI library: autosize.OnAdaptListener, written from the app's callers.
package com.yy.simpleui.autosize;

import android.app.Activity;

/** Told before and after AutoSize adapts an activity's density. */
public interface OnAdaptListener {
    void onAdaptBefore(Object target, Activity activity);

    void onAdaptAfter(Object target, Activity activity);
}
