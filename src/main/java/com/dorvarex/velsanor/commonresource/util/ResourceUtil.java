/*
 * Static shortcuts that resolve strings, colours and drawables through the application-wide
 * Resources from AppContext.appContext, so callers need no Context of their own. The colour and
 * drawable calls use the theme-less overloads, so values come from the app's configuration rather
 * than any activity theme.
 */
package com.dorvarex.velsanor.commonresource.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import tv.athena.util.AppContext;

public class ResourceUtil {

    public static String getString2(@StringRes int resId) {
        return AppContext.appContext.getResources().getString(resId);
    }

    public static Resources getResources() {
        return AppContext.appContext.getResources();
    }

    public static int getColor2(@ColorRes int resId) {
        return AppContext.appContext.getResources().getColor(resId);
    }

    public static Drawable getDrawable2(@DrawableRes int resId) {
        return AppContext.appContext.getResources().getDrawable(resId);
    }

    /** The string, formatted with {@code formatArgs} when there are any. */
    public static String getString(@StringRes int resId, Object... formatArgs) {
        // A null or empty varargs array takes the plain lookup, so getString(id) with no arguments
        // does no formatting.
        return formatArgs == null || formatArgs.length == 0
                ? getString2(resId)
                : AppContext.appContext.getResources().getString(resId, formatArgs);
    }

    public static Drawable getDrawable(@DrawableRes int resId) {
        return getDrawable2(resId);
    }

    public static int getColor(@ColorRes int resId) {
        return getColor2(resId);
    }
}
