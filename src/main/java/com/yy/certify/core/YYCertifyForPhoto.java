/*
 * Runs a four-step photo face certification. First a Tencent face scan collects device data, then
 * the server returns a reflect sequence, then the Tencent helper checks that sequence against a
 * live capture, and finally the live data is posted back for the verdict. Each step starts the
 * next from inside its success callback, so the steps run strictly in order and each one is
 * asynchronous. Results reach the caller through OnCertifyResult. Every step records its start
 * time and reports its duration and return code through YYSDKReport.
 */
package com.yy.certify.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.could.huiyansdk.entity.LanguageStyle;
import com.yy.certify.YYCertifySDK;
import com.yy.certify.callback.CertifyCode;
import com.yy.certify.callback.OnCertifyResult;
import com.yy.certify.network.HttpSender;
import com.yy.certify.tencent.TencentFaceHelper;
import com.yy.certify.utils.YYSDKLog;
import com.yy.certify.utils.YYSDKReport;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An instance carries one run's identity fields and photo; the anonymous callbacks read them from
 * the enclosing object when they build the request bodies.
 */
public class YYCertifyForPhoto {
    /**
     * These paths are appended to the host chosen by getRequestUrl, one for step 2 and one for
     * step 4.
     */
    private final static String SERVER_URL_REQUEST = "/certificate-service/os/realface/generateReflectSequence";
    private final static String SERVER_URL_RESULT = "/certificate-service/os/realface/submitLiveData";
    /**
     * This fixed text goes to the callback whenever an exception is caught, in place of the
     * exception message.
     */
    private static String ERROR_TIPS = "unknown error";
    private Context mContext;
    private String mPhotoBase64;
    private String mGender;
    private String mAppid;
    private String mSubAppid;
    private long mUid;
    private String mOtp;
    private final static String HOST_TEST = "https://test-ai-server.example";
    private final static String HOST_PRODUCT_DEFAULT = "https://ai-server.example";
    /**
     * The host is static, so setHost changes it for every instance; getRequestUrl ignores it while
     * YYCertifyClient reports the test environment.
     */
    private static String sHost = HOST_PRODUCT_DEFAULT;

    public YYCertifyForPhoto(Context context, String appId, String subAppId, long uid, String otp,
                             String photoBase64, int gender) {
        this.mContext = context;
        this.mAppid = appId;
        this.mSubAppid = subAppId;
        this.mUid = uid;
        this.mOtp = otp;
        this.mPhotoBase64 = photoBase64;
        // GENDER_FEMALE (1) gives "female" and GENDER_MALE (0) gives "male"; any other value,
        // including GENDER_UNKNOWN (2), gives an empty string.
        switch (gender) {
            case YYCertifySDK.GENDER_FEMALE:
                this.mGender = "female";
                break;
            case YYCertifySDK.GENDER_MALE:
                this.mGender = "male";
                break;
            default:
                this.mGender = "";
                break;
        }
    }

    /**
     * Step 3 hands the server's reflect sequence to the Tencent helper. On success the captured
     * bytes are Base64 encoded and sent to sendResult together with the session token and, if
     * there is one, the photo.
     */
    private void doLightDataCheck(String lightData, String sToken, OnCertifyResult certifyResultCallback) {
        // A null sequence only passes nulls to the helper and returns before onFaceScanStart, so
        // no scan begins.
        if (lightData== null) {
            TencentFaceHelper.dealLightData(null, null);
            return;
        }
        YYSDKLog.info("Step3 doLightDataCheck start");
        long sTime = System.currentTimeMillis();
        certifyResultCallback.onFaceScanStart();
        TencentFaceHelper.dealLightData(lightData, new TencentFaceHelper.OnLightDataCheckCallback() {
            @Override
            public void onSuccess(byte[] bytes) {
                try {
                    YYSDKLog.info("doLightDataCheck onSuccess: data len:" + bytes.length);
                    certifyResultCallback.onFaceScanFinish(true, "success");

                    JSONObject jsonObject = new JSONObject();
                    // Base64.DEFAULT output can contain line breaks; JSONObject escapes them
                    // inside the string value.
                    jsonObject.put("liveData", Base64.encodeToString(bytes, Base64.DEFAULT));
                    jsonObject.put("stoken", sToken);
                    // The avatar key is left out when the photo is null or empty, for example on
                    // the no-photo entry, which passes "".
                    if (mPhotoBase64 != null && !mPhotoBase64.isEmpty()) {
                        jsonObject.put("avatar", mPhotoBase64);
                    }
                    String json = jsonObject.toString();
                    YYSDKLog.debug("dealLightData json length:" + json.length());
                    sendResult(json, certifyResultCallback);

                    // sendResult only dispatches the upload, so this duration covers the light
                    // check and not the step 4 request.
                    reportMetrics("forPhoto_tencent_check",
                            CertifyCode.CERTIFY_CODE_TENCENT_SUCC, sTime);
                } catch (JSONException e) {
                    e.printStackTrace();
                    YYSDKLog.error("doLightDataCheck onSuccess JSONException:" + e.getMessage());
                    failCallback("forPhoto_tencent_check",
                            CertifyCode.CERTIFY_CODE_JSON_ERROR, ERROR_TIPS, sTime, false, certifyResultCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                    YYSDKLog.error("doLightDataCheck onSuccess Exception:" + e.getMessage());
                    failCallback("forPhoto_tencent_check",
                            CertifyCode.CERTIFY_CODE_UNKNOWN_EXCEPTION, ERROR_TIPS, sTime, false, certifyResultCallback);
                }
            }

            @Override
            public void onFail(int code, String s) {
                certifyResultCallback.onFaceScanFinish(false, s);
                // The helper's code is offset into the Tencent range, so 212 becomes 300000 + 212
                // = 300212, which equals CERTIFY_CODE_TENCENT_CANCEL.
                failCallback("forPhoto_tencent_check",
                        CertifyCode.CERTIFY_CODE_TENCENT_BASE + code, s, sTime, false, certifyResultCallback);
            }
        });

    }

    /**
     * Passes the failure to the caller first and reports the metric second. If either call throws,
     * the callback is invoked again with CERTIFY_CODE_UNKNOWN_EXCEPTION. clearTencent is true for
     * failures in the scan-data handling and in the step 2 request.
     */
    private void failCallback(String metric, int code, String certifyFailReason,
                              long sTime, boolean clearTencent, OnCertifyResult certifyResultCallback) {
        try{
            if (clearTencent) {
                TencentFaceHelper.dealLightData(null, null);// 清除人脸扫描数据的缓存
            }
            certifyResultCallback.onCertifyResult(code, null, certifyFailReason);
            reportMetrics(metric, code, sTime);
        } catch (Exception e) {
            e.printStackTrace();
            certifyResultCallback.onCertifyResult(CertifyCode.CERTIFY_CODE_UNKNOWN_EXCEPTION, null, ERROR_TIPS);
        }
    }

    /**
     * For example, outside the test environment with the default host, SERVER_URL_REQUEST resolves
     * to the default host followed by "/certificate-service/os/realface/generateReflectSequence".
     */
    private String getRequestUrl(String post) {
        String url;
        if (!YYCertifyClient.isTestEnv()) {
            url = sHost + post;
        } else {
            url = HOST_TEST + post;
        }
        YYSDKLog.debug("getRequestUrl:" + url);
        return url;
    }

    /**
     * The duration is wall-clock milliseconds between the step's start and the moment of
     * reporting.
     */
    private void reportMetrics(String metric, int returnCode, long sTime) {
        YYSDKReport.reportReturnCode(metric, System.currentTimeMillis() - sTime, returnCode);
    }

    /**
     * Step 2 posts the device data and identity fields to the server to obtain a reflect sequence
     * and a session token.
     */
    private void requestLightData(JSONObject json, OnCertifyResult certifyResultCallback) {
        YYSDKLog.info("Step2 requestLightData start");
        long sTime = System.currentTimeMillis();

        String url = getRequestUrl(SERVER_URL_REQUEST);
        HttpSender.INSTANCE.sentPostRequest(url, json.toString(), new HttpSender.OnResponse() {
            @Override
            public void onSuccess(String result) {
                YYSDKLog.info("request lightData onSuccess");
                try{
                    JSONObject jsonObject = new JSONObject(result);
                    // getInt throws when "code" is missing or not numeric, which leads to the
                    // CERTIFY_CODE_JSON_ERROR branch.
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.optString("message");
                    String stoken = jsonObject.optString("stoken");
                    if (code == 0) {
                        // With code 0, "data", "reflectSequence" and "requestId" are all required;
                        // if any of them is missing, getJSONObject or getString throws into the
                        // JSON error branch.
                        JSONObject jsonData = jsonObject.getJSONObject("data");
                        String lightData = jsonData.getString("reflectSequence");
                        YYSDKLog.info("request lightData onSuccess: requestId=" + jsonData.getString("requestId")
                                + ", code=" + code + ", msg=" + msg);
                        doLightDataCheck(lightData, stoken, certifyResultCallback);
                    } else {
                        YYSDKLog.info("request lightData onSuccess: code=" + code + ", msg=" + msg);
                        // A non-zero server code reaches the caller unchanged, together with the
                        // server's message.
                        failCallback("forPhoto_request", code,
                                msg, sTime, true, certifyResultCallback);
                    }
                    reportMetrics("forPhoto_request", code, sTime);
                } catch (JSONException e) {
                    e.printStackTrace();
                    YYSDKLog.error("forPhoto_request JSONException: " + e.getMessage());
                    failCallback("forPhoto_request",
                            CertifyCode.CERTIFY_CODE_JSON_ERROR, ERROR_TIPS, sTime, true, certifyResultCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                    YYSDKLog.error("openFaceCertify Exception " + e.getMessage());
                    failCallback("forPhoto_request",
                            CertifyCode.CERTIFY_CODE_UNKNOWN_EXCEPTION, ERROR_TIPS, sTime, true, certifyResultCallback);
                }
            }

            @Override
            public void onFail(int code, String message) {
                YYSDKLog.error("request lightData onFail (" + code + ")" + message);
                // The HTTP layer's own code and message are passed through unchanged.
                failCallback("forPhoto_request", code, message, sTime, true, certifyResultCallback);
            }
        });
    }
    /**
     * Step 4 posts the live data and returns the server's verdict to the caller, with the optional
     * "data" string.
     */
    private void sendResult(String json, OnCertifyResult certifyResultCallback) {
        YYSDKLog.info("Step4 sendResult start");
        long sTime = System.currentTimeMillis();
        try{
            String url = getRequestUrl(SERVER_URL_RESULT);
            HttpSender.INSTANCE.sentPostRequest(url, json, new HttpSender.OnResponse() {
                @Override
                public void onSuccess(String result) {
                    try {
                        YYSDKLog.info("sendResult onSuccess: " + result);
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.getInt("code");
                        String msg = jsonObject.optString("message");
                        String data =jsonObject.optString("data");

                        // When "data" is a JSON null, optString returns the text "null", so it is
                        // turned back into a Java null before it is handed on; a missing key stays
                        // "".
                        if (data != null && data.equals("null")){
                            data = null;
                        }
                        if (code == 0) {
                            YYSDKLog.info("sendResult onSuccess ok");
                            // Because code is 0 here, passing CERTIFY_CODE_SUCCESS (also 0) gives
                            // the same value under its named constant.
                            certifyResultCallback.onCertifyResult(CertifyCode.CERTIFY_CODE_SUCCESS, data, msg);
                        } else {
                            YYSDKLog.error("sendResult onSuccess code=" + code+", msg="+msg);
                            certifyResultCallback.onCertifyResult(code, data, msg);
                        }
                        reportMetrics("forPhoto_result", code, sTime);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        YYSDKLog.error("forPhoto_result JSONException: " + e.getMessage());
                        failCallback("forPhoto_result",
                                CertifyCode.CERTIFY_CODE_JSON_ERROR, ERROR_TIPS, sTime, false, certifyResultCallback);
                    } catch (Exception e) {
                        e.printStackTrace();
                        YYSDKLog.error("forPhoto_result Exception: " + e.getMessage());
                        failCallback("forPhoto_result",
                                CertifyCode.CERTIFY_CODE_UNKNOWN_EXCEPTION, ERROR_TIPS, sTime, false, certifyResultCallback);
                    }
                }

                @Override
                public void onFail(int code, String message) {
                    YYSDKLog.error("forPhoto_result onFail");
                    failCallback("forPhoto_result", code,  message, sTime,
                            false, certifyResultCallback);
                }
            });
        } catch (Exception e) {
            // This outer catch covers exceptions thrown synchronously while the URL is built or
            // the request is handed to HttpSender.
            e.printStackTrace();
            YYSDKLog.error("sendResult "+e.getMessage());
            certifyResultCallback.onCertifyResult(CertifyCode.CERTIFY_CODE_UNKNOWN_EXCEPTION, null, ERROR_TIPS);
        }
    }

    /**
     * Sets the host of photo certification.
     *
     * @param host: the host of photo certification
     */
    public static void setHost(String host) {
        // An empty or null host is only logged; the assignment below still runs.
        if (host == null || host.isEmpty()) {
            YYSDKLog.error("The host is null or empty!!!");
        }
        YYSDKLog.info("setHost:"+host);
        sHost = host;
    }

    /**
     * Start certify from a photo.
     *
     * @param language: the language of params
     * @param region: the region of params
     * @param languageStyle: the language of tencent certify
     * @param certKeyLicence: the key licence
     * @param certifyResultCallback: async callback of the certify operation
     */
    public void doCertify(String language, String region, LanguageStyle languageStyle, String certKeyLicence, OnCertifyResult certifyResultCallback) {
        YYSDKLog.info("Step1 doCertify start. isTestEnv:"+YYCertifyClient.isTestEnv());
        long sTime = System.currentTimeMillis();
        // Step 1 opens the Tencent face scan with the chosen language style and licence; its
        // device data feeds the step 2 request.
        TencentFaceHelper.openFaceCertify(languageStyle, certKeyLicence, new TencentFaceHelper.OnFaceScanCallback() {
            @Override
            public void onSuccess(String s) {
                YYSDKLog.debug("openFaceCertify deviceData=" + s);
                try{
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("appId", mAppid);
                    // subAppId is sent only when it is non-empty; appId, uid and otp are always
                    // included.
                    if (!TextUtils.isEmpty(mSubAppid)) {
                        jsonObject.put("subAppId", mSubAppid);
                    }
                    // The numeric uid is sent as a decimal string, so 42 becomes "42".
                    jsonObject.put("uid", String.valueOf(mUid));
                    jsonObject.put("otp", mOtp);
                    jsonObject.put("deviceData", s);
                    jsonObject.put("language", language);
                    jsonObject.put("region", region);

                    requestLightData(jsonObject, certifyResultCallback);

                    // Reported once step 2 has been dispatched, so this duration covers the scan
                    // callback only.
                    reportMetrics("forPhoto_tencent_scan",
                            CertifyCode.CERTIFY_CODE_TENCENT_SUCC, sTime);
                } catch (Exception e) {
                    e.printStackTrace();
                    YYSDKLog.error("openFaceCertify Exception " + e.getMessage());
                    failCallback("forPhoto_tencent_scan",
                            CertifyCode.CERTIFY_CODE_UNKNOWN_EXCEPTION, ERROR_TIPS, sTime, true, certifyResultCallback);
                }
            }

            @Override
            public void onFail(int code, String s) {
                YYSDKLog.error("doCertify onFail (" + code + ")" + s);
                // The scan's failure code is offset by CERTIFY_CODE_TENCENT_BASE, just as in step
                // 3, and clearTencent is false here.
                failCallback("forPhoto_tencent_scan",
                        CertifyCode.CERTIFY_CODE_TENCENT_BASE+code, s, sTime, false, certifyResultCallback);
            }
        });
    }
}
