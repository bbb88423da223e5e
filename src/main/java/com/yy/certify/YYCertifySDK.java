package com.yy.certify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.tencent.could.huiyansdk.overseas.HuiYanOsApi;
import com.yy.certify.aliyun.AliyunFaceHelper;
import com.yy.certify.callback.OnCertifyResult;
import com.yy.certify.core.YYCertifyClient;
import com.yy.certify.core.YYCertifyForPhoto;
import com.yy.certify.utils.YYSDKLog;
import com.yy.certify.utils.YYSDKReport;

/**
 *
 * Implement class for the YYCertify sdk.
 */
public class YYCertifySDK {
    // Man
    public static final int GENDER_MALE = 0;
    // Woman
    public static final int GENDER_FEMALE = 1;
    // N/A
    public static final int GENDER_UNKNOWN = 2;
    /**
     * Null until init. Every method below that uses it, except release, needs init to have run
     * first.
     */
    private YYCertifyClient client=null;

    /**
     * It is used to initialize the params of the YYCertifySDK.
     *
     * @param context: app context
     * @param config: YYCertifyConfig object, used to configure certify parameters
     * @param log: log callback
     * @param report: metric callback
     * @param listener: async callback
     * @param infoListener: callback when requesting certify information
     */
    public void init(Context context, YYCertifyConfig config,IYYCerifyLog log,IYYCertifyReport report,YYCertifyListener listener,YYCertifyAuthInfoListener infoListener){
        YYSDKLog.setLogger(log);
        YYSDKReport.init(context,report);
        // A second init builds a new client without releasing the previous one.
        client=new YYCertifyClient();
        client.setConfig(config);
        client.setListener(listener);
        client.setAuthInfoListener(infoListener);
    }

    /**
     * Releases the client.
     */
    public void release(){
        // Does nothing if init was never called.
        if(client!=null){
            client.release();
        }
    }

    /**
     * Fill in the webview component.
     *
     * @param toCertifyWebView: component used to display certify UI
     * @param mActivity: Activity context
     */
    public void setWebView(WebView toCertifyWebView, Activity mActivity) {
        this.client.init(toCertifyWebView, mActivity);
    }

    /**
     * Initializes the Tencent SDK.
     *
     * @param context: app context
     */
    public void initTencentSdk(Context context){
        // Passes the application context, not the context given by the caller.
        HuiYanOsApi.init(context.getApplicationContext());
    }

    /**
     * Initializes the Aliyun SDK.
     *
     * @param context: app context
     */
    public void initAliyunSdk(Context context){
        AliyunFaceHelper.init(context);
    }

    /**
     * It is used to upload the photo manually.
     */
    public void uploadPhoto(YYCertifyPhotoSourceType type, String mediaId) {
        client.loadPhoto(type, mediaId);
    }

    /**
     * Not supported; only logs an error.
     */
    public void startCertification() {
        YYSDKLog.error("not supported!!!");
    }

    /**
     * Does nothing.
     */
    @Deprecated
    public void handleSchemeCallbackIntent(Intent intent) {
    }

    /**
     * Starts the Aliyun certify.
     */
    public void startAliyunCertify(Context context, String certifyId, OnCertifyResult onCertifyResult) {
        client.startAliyunCertify(context, certifyId, onCertifyResult);
    }

    /**
     * The entry function to start certify.
     *
     * @param activity: Activity context
     * @param certifyId: the certification ID
     * @param languageStyle: the language type of tencent certify
     * @param customLang: the language code
     * @param onCertifyResult: async callback of the certify operation
     * @param certifyType: the certify type: "aliyun" or "tx"
     */
    public void startCertify(Context activity, String certifyId, LanguageStyle languageStyle,
                             String customLang, OnCertifyResult onCertifyResult, String certifyType) {
        // Only "aliyun", in any letter case, selects the Aliyun flow. Any other value, null
        // included, runs the photo flow without a photo, and certifyId is then unused.
        if (YYCertifyType.CERTIFY_TYPE_ALIYUN_SDK.text.equalsIgnoreCase(certifyType)) {
            startAliyunCertify(activity, certifyId, onCertifyResult);
        } else {
            startCertifyForPhoto(activity, languageStyle, customLang, onCertifyResult);
        }
    }

    /**
     * It is called when certify with photo, using English.
     *
     * @param context: app context
     * @param data: the photo data
     * @param gender: the sex of photo
     * @param onCertifyResult: async callback of the certify operation
     */
    public void startCertifyForPhoto(Context context, String data, int gender,
                                     OnCertifyResult onCertifyResult) {
        // The language is fixed to ENGLISH with code "en", whatever the config says.
        this.client.doCertifyForPhoto(context, data, gender, LanguageStyle.ENGLISH.value, "en", onCertifyResult);
    }

    /**
     * It is called when certify with photo.
     *
     * @param context: app context
     * @param data: the photo data
     * @param gender: the sex of photo
     * @param languageStyle: the language type of tencent certify
     * @param customLang: the language code
     * @param onCertifyResult: async callback of the certify operation
     */
    public void startCertifyForPhoto(Context context, String data, int gender, LanguageStyle languageStyle,
                                     String customLang, OnCertifyResult onCertifyResult) {
        // languageStyle must not be null, because its value is read here.
        this.client.doCertifyForPhoto(context, data, gender, languageStyle.value, customLang, onCertifyResult);
    }

    /**
     * It is called when certify without photo and with unknown gender.
     *
     * @param activity: Activity context
     * @param languageStyle: the language type of tencent certify
     * @param customLang: the language code
     * @param onCertifyResult: async callback of the certify operation
     */
    public void startCertifyForPhoto(Context activity, LanguageStyle languageStyle, String customLang,
                                     OnCertifyResult onCertifyResult) {
        // Empty photo data and 2, which is GENDER_UNKNOWN and maps to an empty gender string in
        // YYCertifyForPhoto.
        this.client.doCertifyForPhoto(activity, "", 2, languageStyle.value, customLang, onCertifyResult);
    }

    /**
     * Get the configuration information of YYCertify.
     */
    public YYCertifyConfig getConfig(){
        return client.getConfig();
    }

    /**
     * Set the CertifyProcessor object.
     */
    public void setCertifyProcessor(YYCertifyProcessor processor) {
        client.setCertifyProcessor(processor);
    }

    /**
     * Set the IYYCertifyOverrideUrl object to change the url.
     */
    public void setOverrideUrlCallback(IYYCertifyOverrideUrl overrideCallback){
        client.setOverrideUrlCallback(overrideCallback);
    }
    public void setHostForPhotoCertify(String host) {
        // This is static, so it applies to every later photo certify. It has no effect while the
        // test environment is on, because the test host is used then.
        YYCertifyForPhoto.setHost(host);
    }
    public void setTestEnv(boolean useTestEnv){
        client.setTestEnv(useTestEnv);
    }
}
