// Stands in for Aliyun's ZIM face verification SDK (not served by any registry): its set-up and device data.
package com.alipay.face.api;

import android.content.Context;

/**
 * The SDK's global entry: {@link #install} once, {@link #getMetaInfos} for the device data the
 * verification server needs to open a certification.
 */
public class ZIMFacade {
    private static Context appContext = null;

    public static void install(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static boolean isInstalled() {
        return appContext != null;
    }

    public static String getMetaInfos(Context context) {
        Context ctx = context != null ? context : appContext;
        String pkg = ctx == null ? "" : ctx.getPackageName();
        return "{\"apdidToken\":\"\",\"appName\":\"" + pkg + "\",\"bioMetaInfo\":\"standin\",\"deviceModel\":\""
                + android.os.Build.MODEL + "\",\"osVersion\":\"" + android.os.Build.VERSION.RELEASE + "\"}";
    }
}
