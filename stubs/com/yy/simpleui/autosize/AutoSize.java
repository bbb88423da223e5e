// Stand-in for the com.yy.simpleui UI library: autosize.AutoSize, written from the app's callers.
package com.yy.simpleui.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * Screen adaptation: every activity's density is set so that the design width (or height) in dp
 * fills the screen. The design size comes from the manifest's application meta-data
 * design_width_in_dp / design_height_in_dp; without it activities are left as they are.
 */
public final class AutoSize {

    private static boolean sInitialized;

    private AutoSize() {
    }

    public static void checkAndInit(Application application) {
        if (sInitialized) {
            return;
        }
        sInitialized = true;
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                config.designWidthInDp = info.metaData.getInt("design_width_in_dp", 0);
                config.designHeightInDp = info.metaData.getInt("design_height_in_dp", 0);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // No meta-data: nothing is adapted.
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                autoConvertDensity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                autoConvertDensity(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static void autoConvertDensity(Activity activity) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        int designSize = config.isBaseOnWidth() ? config.designWidthInDp : config.designHeightInDp;
        if (designSize <= 0) {
            return;
        }
        OnAdaptListener listener = config.getOnAdaptListener();
        if (listener != null) {
            listener.onAdaptBefore(activity, activity);
        }
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        int screenSize = config.isBaseOnWidth() ? system.widthPixels : system.heightPixels;
        float density = screenSize / (float) designSize;
        float fontScale = config.isExcludeFontScale() ? 1f : system.scaledDensity / system.density;
        apply(activity.getResources().getDisplayMetrics(), density, fontScale);
        Context app = activity.getApplicationContext();
        if (app != null) {
            apply(app.getResources().getDisplayMetrics(), density, fontScale);
        }
        if (listener != null) {
            listener.onAdaptAfter(activity, activity);
        }
    }

    private static void apply(DisplayMetrics metrics, float density, float fontScale) {
        metrics.density = density;
        metrics.scaledDensity = density * fontScale;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }
}
