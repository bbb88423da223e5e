// Stands in for the Tencent HuiYan face SDK (not served by any registry). The SDK drives the front camera:
// there is no camera here, so the "capture" is the data a camera run would produce for the given input,
// and whether the face passes is decided by the face-check server (the stand-in server), not here.
package com.tencent.could.huiyansdk.overseas;

import android.content.Context;

import com.tencent.could.huiyansdk.entity.HuiYanOsAuthResult;

import java.nio.charset.StandardCharsets;

/**
 * The face SDK's entry points. Each answers on the calling (main) thread.
 */
public class HuiYanOsApi {
    /** The error code for a call made before {@link #init} (the SDK's initialisation error). */
    public static final int CODE_NOT_INITIALISED = 216;
    /** The error code for a capture without a reflect sequence. */
    public static final int CODE_NO_SEQUENCE = 221;

    private static Context appContext = null;

    public static void init(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static boolean isInitialised() {
        return appContext != null;
    }

    /**
     * The device data the face-check server needs to issue a reflect sequence: the license and the
     * language the check runs in, and the device.
     */
    public static void startGetAuthConfigData(HuiYanOsConfig config, HuiYanConfigCallback callback) {
        if (appContext == null) {
            callback.onFail(CODE_NOT_INITIALISED, "sdk not initialised");
            return;
        }
        String data = "{\"license\":\"" + config.getAuthLicense() + "\",\"language\":\"" + config.getLanguageCode()
                + "\",\"package\":\"" + appContext.getPackageName() + "\",\"device\":\"" + android.os.Build.MODEL + "\"}";
        callback.onSuccess(data);
    }

    /**
     * Runs the capture for the server's reflect sequence: the live data sent back is the capture of
     * that sequence ("live:" + sequence). A null sequence only clears the last capture.
     */
    public static void startAuthByLightData(String lightData, HuiYanResultCallBack callback) {
        if (lightData == null) {
            return;
        }
        if (appContext == null) {
            callback.onFail(CODE_NOT_INITIALISED, "sdk not initialised");
            return;
        }
        if (lightData.isEmpty()) {
            callback.onFail(CODE_NO_SEQUENCE, "no reflect sequence");
            return;
        }
        callback.onSuccess(("live:" + lightData).getBytes(StandardCharsets.UTF_8), lightData);
    }

    /** The face check of a page-driven certification; the result carries the page's token. */
    public static void startHuiYanAuth(String token, HuiYanOsConfig config, HuiYanOsAuthCallBack callback) {
        if (appContext == null) {
            callback.onFail(CODE_NOT_INITIALISED, "sdk not initialised", token);
            return;
        }
        callback.onSuccess(new HuiYanOsAuthResult(token));
    }

    public static void release() {
    }
}
