package com.yy.certify.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * The app's name and package, for the SDK's metric names.
 */
public class AppInfoUtil {
    /** The app's label; "" when it has none. */
    public static String getAppName(Context context) {
        if (context == null) {
            return "";
        }
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info == null ? null : context.getPackageManager().getApplicationLabel(info);
        return label == null ? "" : label.toString();
    }

    public static String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }
}
