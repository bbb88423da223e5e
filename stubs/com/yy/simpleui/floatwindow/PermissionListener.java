// Stand-in for the com.yy.simpleui UI library: floatwindow.PermissionListener, written from the app's callers.
package com.yy.simpleui.floatwindow;

/** Outcome of an overlay ("draw over other apps") permission request. */
public interface PermissionListener {
    void onSuccess();

    void onFail();
}
