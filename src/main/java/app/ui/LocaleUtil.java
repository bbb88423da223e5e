/*
 * Decides whether layout should be right-to-left: the default locale must be RTL and the manifest
 * flags must include FLAG_SUPPORTS_RTL. The flag check reads the package info only once and keeps
 * the answer in a static Boolean that later calls return.
 */
package app.ui;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import androidx.core.text.TextUtilsCompat;

import java.util.Locale;

import tv.athena.util.AppContext;

public class LocaleUtil {

    public static boolean isRtl() {
        int direction = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
        // Because && short-circuits, the manifest check runs only when the locale is RTL.
        return direction == View.LAYOUT_DIRECTION_RTL && isDebuggable();
    }

    public static Boolean cachedDebuggable;

    // Whether the app declares RTL support in its manifest; the result is cached
    public static boolean isDebuggable() {
        // Null means the answer has not been worked out yet; a failed lookup stores false, so the
        // lookup is not retried.
        if (null != cachedDebuggable) {
            return cachedDebuggable;
        }

        try {
            PackageInfo pInfo = AppContext.getContext().getPackageManager()
                    .getPackageInfo(AppContext.getContext().getPackageName(), 0);
            int flags = pInfo.applicationInfo.flags;
            if ((flags & ApplicationInfo.FLAG_SUPPORTS_RTL) != 0) {
                cachedDebuggable = Boolean.valueOf(true);
            } else {
                cachedDebuggable = Boolean.valueOf(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            cachedDebuggable = Boolean.valueOf(false);
        }
        return cachedDebuggable;
    }


}
