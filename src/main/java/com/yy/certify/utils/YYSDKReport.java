package com.yy.certify.utils;

import android.content.Context;

import com.yy.certify.IYYCertifyReport;

/**
 * Static reporting facade. init must run before any reportReturnCode call, because sReporter is
 * used without a null check.
 */
public class YYSDKReport {

    public static final String KEY_ALIYUN_ALL = "aliyun/all";
    public static final String KEY_ALIYUN_SDK = "aliyun/sdk";
    public static final String KEY_ALIYUN_REQ = "aliyun/initFaceVerify";
    public static final String KEY_PHOTO_REQUEST = "forPhoto_request";
    public static final String KEY_PHOTO_RESULT = "forPhoto_result";
    public static final String KEY_PHOTO_TENCENT_SCAN = "forPhoto_tencent_scan";
    public static final String KEY_PHOTO_TENCENT_CHECK = "forPhoto_tencent_check";
    private static IYYCertifyReport sReporter;
    private static int SCODE = 50618;
    private static String mAppName = "";

    /**
     * Falls back to the package name when the app name is empty. For example, an app name of
     * "Demo" with KEY_ALIYUN_REQ reports the URI "Demo/aliyun/initFaceVerify".
     */
    public static void init(Context ctx, IYYCertifyReport reporter) {
        sReporter = reporter;
        mAppName = AppInfoUtil.getAppName(ctx);
        if (mAppName.isEmpty()) {
            mAppName = AppInfoUtil.getPackageName(ctx);
        }
    }

    /**
     * The int code is reported as its decimal string, so 200 becomes "200".
     */
    public static void reportReturnCode(String key, long dura, int code) {
        reportReturnCode(key, dura, String.valueOf(code));
    }

    public static void reportReturnCode(String key, long dura, String retCode) {
        sReporter.reportReturnCode(SCODE, getUri(key), dura, retCode);
    }

    private static String getUri(String key) {
        return mAppName + "/" + key;
    }
}
