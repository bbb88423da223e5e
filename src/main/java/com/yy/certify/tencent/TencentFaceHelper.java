package com.yy.certify.tencent;

import android.os.Handler;
import android.os.Looper;

import com.tencent.could.huiyansdk.entity.HuiYanOsAuthResult;
import com.tencent.could.huiyansdk.entity.LanguageStyle;
import com.tencent.could.huiyansdk.overseas.HuiYanConfigCallback;
import com.tencent.could.huiyansdk.overseas.HuiYanOsApi;
import com.tencent.could.huiyansdk.overseas.HuiYanOsAuthCallBack;
import com.tencent.could.huiyansdk.overseas.HuiYanOsConfig;
import com.tencent.could.huiyansdk.overseas.HuiYanResultCallBack;
import com.yy.certify.utils.YYSDKLog;

/**
 * Static wrappers that post each HuiYan SDK call to the main looper. Results are delivered through
 * the callback passed in, after the calling method has returned.
 */
public class TencentFaceHelper {
    private static final String TAG = "TencentFaceHelper";

    /**
     * The failure result is a new, empty HuiYanOsAuthResult rather than null, so listeners always
     * get a non-null result on failure. A null callback only logs the error.
     */
    private static void failCallback(int code, String msg, OnTencentCallback callback) {
        YYSDKLog.error("failCallback:" + msg);
        if (callback != null) {
            callback.onTencentCallback(false, new HuiYanOsAuthResult(), code, msg);
        }
    }

    /**
     * 获取腾讯云人脸核身配置数据
     * @param language 语言
     */
    public static void openFaceCertify(LanguageStyle style, String language, final OnFaceScanCallback callback) {
        YYSDKLog.info("openTencentFace");
        final HuiYanOsConfig config = new HuiYanOsConfig();
        config.setAuthLicense("EKYC.license");
        config.setLanguageStyle(style);
        config.setLanguageCode(language);
        //设置为false，就不会启动最佳帧的取帧
        config.setNeedBestImage(false);
        // The SDK call runs on the main thread, so this method may be called from any thread and
        // returns before the config request starts.
        new Handler(Looper.getMainLooper()).post(() ->
                HuiYanOsApi.startGetAuthConfigData(config, new HuiYanConfigCallback() {
                    @Override
                    public void onFail(int code, String msg) {
                        YYSDKLog.error("onFail:(" + code + ")" + msg);
                        // Unlike the other entry points, this callback is not null-checked, so
                        // openFaceCertify needs a non-null callback.
                        callback.onFail(code, msg);
                    }

                    @Override
                    public void onSuccess(String authData) {
                        callback.onSuccess(authData);
                    }
                }));
    }

    /**
     * 跳转到腾讯云人脸界面(简单版本)
     */
    public static void openFaceCertifySimple(String token, final OnTencentCallback callback) {
        YYSDKLog.info("openTencentFaceSimple");
        // 实例化参数配置类
        final HuiYanOsConfig config = new HuiYanOsConfig();
        // 设置授权license
        config.setAuthLicense("EKYC.license");
        // Unlike openFaceCertify, this flow turns on the SDK's own logging.
        config.setOpenLog(true);
        //设置为false，就不会启动最佳帧的取帧
        config.setNeedBestImage(false);
        new Handler(Looper.getMainLooper()).post(() -> HuiYanOsApi.startHuiYanAuth(token, config, new HuiYanOsAuthCallBack() {
            @Override
            public void onFail(int code, String msg, String token) {
                YYSDKLog.error("onFail, token:" + token);
                failCallback(code, msg, callback);
            }

            /**
             * 刷脸成功回调
             */
            @Override
            public void onSuccess(HuiYanOsAuthResult authResult) {
                // The SDK may report success with a null result. It is still forwarded with
                // isSuccess true, code 0 and a null result.
                if (authResult != null) {
                    YYSDKLog.info("活体检测成功! token=" + authResult.getToken());
                } else {
                    YYSDKLog.info("sdk返回结果为空！");
                }
                if (callback != null) {
                    callback.onTencentCallback(true, authResult, 0, "success");
                }
            }
        }));
    }

    /**
     * 使用光线数据发起核验
     */
    public static void dealLightData(String lightData, final OnLightDataCheckCallback resp) {
        // resp may be null, and then the result is only logged on failure and dropped on success.
        new Handler(Looper.getMainLooper()).post(() ->
                HuiYanOsApi.startAuthByLightData(lightData, new HuiYanResultCallBack() {
                    @Override
                    public void onFail(int code, String msg) {
                        YYSDKLog.error("onFail:(" + code + ")" + msg);
                        if (resp != null) {
                            resp.onFail(code, msg);
                        }
                    }

                    @Override
                    public void onSuccess(byte[] bytes, String token) {
                        if (resp != null) {
                            // Only the bytes are forwarded; the token from the SDK is not passed
                            // on.
                            resp.onSuccess(bytes);
                        }
                    }
                }));
    }

    public static void release() {
        HuiYanOsApi.release();
    }

    public interface OnFaceScanCallback {
        void onSuccess(String authData);
        void onFail(int code, String msg);
    }

    public interface OnLightDataCheckCallback {
        void onSuccess(byte[] bytes);
        void onFail(int code, String msg);
    }

    public interface OnTencentCallback {
        void onTencentCallback(boolean isSuccess, HuiYanOsAuthResult result, int code, String msg);
    }

    public static final int HY_INNER_ERROR_CODE = 213;
    public static final int HY_DO_NOT_CHANGE_ERROR = 214;
    public static final int HY_CAMERA_PERMISSION_ERROR = 215;

    public static final int HY_INIT_SDK_ERROR = 216;
    public static final int HY_VERIFY_LOCAL_ERROR = 217;
    public static final int HY_PERMISSION_CHECK_ERROR = 218;
    public static final int HY_APP_STOP_ERROR = 219;
    public static final int HY_CHECK_LIVE_DATA_ERROR = 220;
    public static final int HY_INITIALIZATION_PARAMETER_EXCEPTION = 221;
    public static final int HY_VERIFY_LOCAL_TIME_OUT = 222;
    public static final int HY_PREPARE_TIME_OUT = 223;
    public static final int HY_CHECK_PERMISSION_ERROR = 224;
    public static final int HY_NETWORK_ERROR = 210;
    public static final int HY_LOCAL_REF_FAILED_ERROR = 211;
    public static final int HY_USER_CANCEL_ERROR = 212;
}
