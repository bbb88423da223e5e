/*
 * Builds toasts from the application context, and both showToast variants centre them and use the
 * short duration. makeToast is the single factory that every toast passes through.
 */
package com.dorvarex.velsanor.framework.util;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.widget.Toast;

import tv.athena.util.AppContext;

public class ToastUtils {

    public static void showToast(int resId) {
        // Looks up the text in the application context's resources before building the toast.
        final String msg = AppContext.applicationContext.getString(resId);
        Toast toast = createToast(msg, true, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static Toast makeToast(Context context, String text, int duration) {
        if (isAndroid7_1()) {
            return Toast.makeText(context, text, duration);
        }

        return Toast.makeText(context, text, duration);
    }

    public static Toast createToast(String msg, boolean toastCenter, int duration) {
        Toast toast = makeToast(AppContext.applicationContext, msg, duration);

        // Only the gravity changes, and offsets of 0,0 keep the toast exactly centred.
        if (toastCenter) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }

        return toast;
    }

    public static void showToast(String msg) {
        Toast toast = createToast(msg, true, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static boolean isAndroid7_1() {
        // API level 25 is Android 7.1.
        return Build.VERSION.SDK_INT == 25;
    }
}
