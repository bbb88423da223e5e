// Stand-in for the com.yy.simpleui UI library: floatwindow.Miui, written from the app's callers.
package com.yy.simpleui.floatwindow;

import android.content.Context;

import java.lang.reflect.Method;

/** MIUI ROM detection and its own overlay permission page. */
public final class Miui {

    private Miui() {
    }

    /** True on MIUI (the system property ro.miui.ui.version.name is set). */
    public static boolean rom() {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            Object value = get.invoke(null, "ro.miui.ui.version.name");
            return value instanceof String && !((String) value).isEmpty();
        } catch (Exception e) {
            return false;
        }
    }

    /** Asks for the overlay permission through MIUI's permission editor. */
    public static void req(Context context, PermissionListener listener) {
        FloatActivity.request(context, listener, true);
    }
}
