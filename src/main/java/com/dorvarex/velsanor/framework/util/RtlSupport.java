/*
 * Reports right-to-left layout only when the default locale is RTL and the app's manifest flag for
 * RTL support is set. The manifest check runs once, and its result is cached in a public static
 * field shared by every caller.
 */
package com.dorvarex.velsanor.framework.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;

import java.util.Locale;

import tv.athena.util.AppContext;

public class RtlSupport {
    public static Boolean supportsRtlCache;

    public static boolean isRtl() {
        Locale currentLocale = Locale.getDefault();
        if (TextUtilsCompat.getLayoutDirectionFromLocale(currentLocale) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            // 再判断是否支持文本右对齐
            return supportsRtl();
        }
        return false;
    }

    public static boolean supportsRtl() {
        // Once set, the cached answer is reused, including a false recorded after a failed lookup.
        if (null != supportsRtlCache) {
            return supportsRtlCache;
        }

        try {
            PackageManager packageManager = AppContext.getContext().getPackageManager();

            ApplicationInfo appInfo = packageManager.getPackageInfo(AppContext.getContext().getPackageName(), 0).applicationInfo;
            if ((appInfo.flags & ApplicationInfo.FLAG_SUPPORTS_RTL) != 0) {
                supportsRtlCache = true;
            } else {
                supportsRtlCache = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any error during the lookup counts as no RTL support.
            supportsRtlCache = false;
        }

        return supportsRtlCache;
    }
}
