/*
 * Drives a web-based identity certification flow inside a WebView supplied by the host app. After
 * setConfig, setAuthInfoListener and setListener, init configures the WebView and registers a
 * JavaScript bridge holding a UIApiModule built around this client. It then loads the
 * certification page, whose query is built from the config fields and the current uid and ticket.
 * Public methods here answer the page's requests: photo results are pushed back as JavaScript,
 * Alipay starts go out as alipays intents, and Tencent face checks are posted to the main thread
 * through an optional processor. Outcomes reach the host through YYCertifyListener and, for mobile
 * binding, through a per-call OnCertifyListener, and release tears the WebView down.
 */
package com.yy.certify.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorranex.meta.privacy.fix.LocationPrivacyFix;
import com.tencent.could.huiyansdk.entity.HuiYanOsAuthResult;
import com.tencent.could.huiyansdk.entity.LanguageStyle;
import com.yy.certify.IYYCertifyOverrideUrl;
import com.yy.certify.YYCertifyAuthInfo;
import com.yy.certify.YYCertifyAuthInfoListener;
import com.yy.certify.YYCertifyConfig;
import com.yy.certify.YYCertifyListener;
import com.yy.certify.YYCertifyPhotoSourceType;
import com.yy.certify.YYCertifyProcessor;
import com.yy.certify.YYCertifyType;
import com.yy.certify.aliyun.AliyunFaceHelper;
import com.yy.certify.callback.OnCertifyResult;
import com.yy.certify.js.GSonUtil;
import com.yy.certify.js.JavaScriptInterface;
import com.yy.certify.js.UIApiModule;
import com.yy.certify.network.HttpSender;
import com.yy.certify.tencent.TencentFaceHelper;
import com.yy.certify.tencent.TencentUserInfo;
import com.yy.certify.utils.Base64Utils;
import com.yy.certify.utils.ImageUtils;
import com.yy.certify.utils.YYSDKLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one WebView and keeps its state per instance, except isTestEnv, which is
 * static and so shared by every client.
 */
public class YYCertifyClient {

    /**
     * Per-call result callback set by startBindMobileCerticate; it gets a success flag and
     * message, not the numeric code that YYCertifyListener receives.
     */
    public interface OnCertifyListener {
        void onCertifyResult(boolean success, String errMsg);
    }

    /**
     * Values stored in mUsage and passed to YYCertifyListener.onCertifyResult; the face callbacks
     * read mUsage to choose between mInnerListener and the result page.
     */
    public static int USAGE_REAL_NAME = 0;
    public static int USAGE_BIND_MOBILE = 1;
    public static int USAGE_REAL_PERSON = 2;
    /**
     * Filled by loadPhoto with the photo source type, the result code, a message and a JSON
     * payload that goes inside the data array; the try/catch keeps a missing
     * window.unifiedResultToWeb from throwing in the page and only logs to the console.
     */
    private static final String RESULT_TO_WEB_STRING = "javascript:try{window.unifiedResultToWeb('%s','{\"code\":\"%s\",\"message\":\"%s\",\"data\":[%s]}');}catch(e){if(console)console.log(e)}";
    /**
     * These paths have no leading slash, so mHost must end with one for the joined URL to be well
     * formed, as both built-in hosts do.
     */
    private final static String URL_CERTIFY = "aq/realname/index.do";
    private final static String URL_CHECK_RESULT = "aq/realname/result/index.do";
    private final static String URL_BINDMOBILE = "aq/mobile/bind/index.do";

    private static final String HOST_CERTIFY = "https://certify.example/";
    private static final String HOST_CERTIFY_TEST = "https://certify-test.example/";

    /**
     * Static, so calling setTestEnv on any client changes what isTestEnv() returns for all of
     * them.
     */
    private static boolean isTestEnv = false;

    private CertifyWebViewClient mWebViewClient;
    private YYCertifyListener mCallback;
    /**
     * Starts at the production host and is replaced by setTestEnv or by a non-empty config.host,
     * whichever runs last.
     */
    private String mHost = HOST_CERTIFY;
    private WebView mWebView;
    private Activity mActivity;
    private JavaScriptInterface mJSInterface = null;
    private YYCertifyConfig mConfig = null;
    private Handler mMainHandler = null;
    private String mPayAppid = "";
    private String mAppid = "";
    private String mCertifyRetUrl = "";
    private String mSupportedCertifyType = "";
    /**
     * Order id from the last start call; loadResultUrl sends it as appOrderId.
     */
    private String mAppOrderId = "";
    private String subappid = "";
    private String mLang = "en";
    private String mRegion = "";
    private String mHdid = "";
    private String mCertifyType = "";
    /**
     * Set by the two start methods and read when a face callback fires, so a later start call
     * changes the routing of a pending result.
     */
    private int mUsage = USAGE_REAL_NAME;
    private YYCertifyProcessor certifyProcessor;
    /**
     * Only startBindMobileCerticate assigns it, so it keeps the last bind listener across later
     * real-name calls.
     */
    private OnCertifyListener mInnerListener = null;

    private IYYCertifyOverrideUrl mOverrideUrlCallback = null;
    private YYCertifyAuthInfoListener mAuthInfoListener;

    public class CreditUserInfo {
        public String zmxyAppId = "";
        public String zmxyBizNo = "";
        public String zmxyMerchantNo = "";

        private CreditUserInfo() {}
    }

    /**
     * Keeps http and https navigation inside the WebView, hands alipays links to the system and
     * refuses pages with SSL errors.
     */
    public class CertifyWebViewClient extends WebViewClient {
        /**
         * Held weakly so this client does not keep the WebView alive on its own.
         */
        private WeakReference<WebView> mWebViewHolder;

        public CertifyWebViewClient(WebView webView) {
            if (webView != null) {
                mWebViewHolder = new WeakReference<>(webView);
            } else {
                YYSDKLog.info("YYSecWebViewClient must create with a webview not nullable.");
            }
        }

        /**
         * Drops the weak reference; release calls it before the WebView is destroyed.
         */
        public void destory() {
            WebView mWebView = mWebViewHolder.get();
            if (mWebView != null) {
                mWebViewHolder.clear();
            }

        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            // Returning false lets the WebView load http and https URLs itself.
            if (url != null && url.startsWith("http")) {
                return false;
            } else if (url.startsWith("alipays://")) {
                YYSDKLog.info("shouldOverrideUrlLoading, url:" + url);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    view.getContext().startActivity(intent);
                } catch (Exception e) {
                    YYSDKLog.info("start alipays error " + e.toString());
                }
                // True is returned even when no app handles the intent, so the WebView never tries
                // to load the alipays scheme.
                return true;
            } else {
                // Any other scheme goes to the host's override callback when one is set; otherwise
                // the WebView loads it.
                if (mOverrideUrlCallback != null) {
                    return mOverrideUrlCallback.shouldOverrideUrlLoading(view, url);
                } else {
                    return false;
                }
            }
        }

        private void safetyLoadUrl(final WebView view, final String url) {
            if (view != null && url != null) {
                final Activity md = (Activity) view.getContext();
                md.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            view.loadUrl(url);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling makes the WebView abort the load instead of proceeding past the
            // certificate error.
            handler.cancel();
        }
    }

    /**
     * Copies config into fields and builds the comma-separated type list, dropping the Alipay
     * one-step type when no app handles alipays. Example: types [ALIPAYONE, TENCENT_SDK] give
     * ALIPAYONE.text + "," + TENCENT_SDK.text with Alipay installed, and TENCENT_SDK.text alone
     * without it. The host is changed only when config.host is non-empty.
     */
    private void applyConfig(YYCertifyConfig config) {
        mPayAppid = config.payAppid;
        mAppid = config.appid;
        mCertifyRetUrl = config.certifyRetUrl;
        if(!config.host.equals("")) {
            mHost = config.host;
        }
        // Reset first so a second call rebuilds the list instead of appending to the previous one.
        mSupportedCertifyType = "";
        if (config.supportedCertifyType != null) {
            for (YYCertifyType type : config.supportedCertifyType) {
                if ((type == YYCertifyType.CERTIFY_TYPE_ALIPAYONE && hasAliPay()) || type != YYCertifyType.CERTIFY_TYPE_ALIPAYONE) {
                    if (mSupportedCertifyType.equals("")) {
                        mSupportedCertifyType += type.text;
                    } else {
                        mSupportedCertifyType += "," + type.text;
                    }
                }
            }
        }
        subappid = config.subappid;
        mLang = config.language;
        mRegion = config.region;
        mHdid = config.hdid;
    }

    @SuppressLint("MissingPermission")
    private String getLocation() {
        LocationManager lm = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = lm.getProviders(true);
        String locationProvider;
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            locationProvider = LocationManager.GPS_PROVIDER;
        } else {
            locationProvider = null;
        }
        if (null != locationProvider) {
            Location location = LocationPrivacyFix.getLastLocation(lm, locationProvider);
            if (location != null) {
                String lat = Double.toString(location.getLatitude());
                String lgt = Double.toString(location.getLongitude());
                return "lgt=" + lgt + ";lat=" + lat;
            }
        }
        return "";
    }

    /**
     * Decodes the image downscaled toward maxWidth by maxHeight and returns an object with
     * thumbnail (Base64 image bytes) and localFileName (the path). Returns null for an empty path
     * or when decoding or compressing throws before the object is built.
     */
    private JSONObject handleImageToBase64(String filePath, int maxWidth, int maxHeight) {
        if (filePath == null || filePath.isEmpty()) {
            YYSDKLog.info("[handleImageToBase64].imgPath is null");
            return null;
        }
        Bitmap bitmap = null;
        JSONObject jsonObject = null;
        ByteArrayOutputStream baos = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // First pass reads only the dimensions into options; the returned bitmap is null here.
            options.inJustDecodeBounds = true;
            //decode image
            bitmap = BitmapFactory.decodeFile(filePath, options);
            options.inJustDecodeBounds = false;
            // The sample size comes from ImageUtils using the real bounds, so the second decode
            // allocates only the reduced bitmap.
            options.inSampleSize = ImageUtils.calculateImageSize(options, maxWidth, maxHeight);
            baos = new ByteArrayOutputStream();
            bitmap = BitmapFactory.decodeFile(filePath, options);
            String ext = null;
            // With no dot, lastIndexOf gives -1 and index becomes 0, so the whole path is taken as
            // the extension. Examples: "a/b.JPG" is written as JPEG; "a/b.png" and "a/photo" as
            // PNG; "a/b." leaves ext null and also gives PNG.
            int index = filePath.lastIndexOf(".") + 1;
            if (index < filePath.length()) {
                ext = filePath.substring(index, filePath.length());
            }
            if (ext == null || ext.isEmpty()
                    || (!ext.equalsIgnoreCase("jpg") && !ext.equalsIgnoreCase("jpeg"))
                    ) {
                // PNG is lossless, so the quality value 80 takes effect only in the JPEG branch.
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, baos);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            }
            byte[] bytes = baos.toByteArray();
            String imgStr = Base64Utils.encodeToString(bytes, 2);
            jsonObject = new JSONObject();
            jsonObject.put("thumbnail", imgStr);
            jsonObject.put("localFileName", filePath);
            baos.close();
            bitmap.recycle();
        } catch (Throwable e) {
        } finally {
            if (baos != null) {
                try {
                    baos.flush();
                    baos.close();
                } catch (IOException ioE) {
                    YYSDKLog.info("[handleImageToBase64].IOException=" + ioE.getMessage());
                }
            }
            if (bitmap != null) {
                bitmap.recycle();
            }
            bitmap = null;
        }
        return jsonObject;
    }

    /**
     * errMsg is only logged; the listener gets the success flag, the code and the bind-mobile
     * usage. setListener must have run first.
     */
    public void bindMobileResult(boolean success, int code, String errMsg) {
        YYSDKLog.info("改绑手机认证结果! isSuccess=" + success + "; msg=" + errMsg);
        mCallback.onCertifyResult(success, code, USAGE_BIND_MOBILE);
    }

    /**
     * Same as bindMobileResult but reports the real-name usage.
     */
    public void certifyResult(boolean success, int code, String errMsg) {
        YYSDKLog.info("实名认证结果! isSuccess=" + success + "; msg=" + errMsg);
        mCallback.onCertifyResult(success, code, USAGE_REAL_NAME);
    }

    /**
     * Reads uid and ticket from the auth listener at call time and hands them, with appid,
     * subappid, language and region, to a new YYCertifyForPhoto.
     */
    public void doCertifyForPhoto(Context context, String path, int type, LanguageStyle style, String appkey, OnCertifyResult callback) {
        YYSDKLog.info("doCertifyForPhoto, isTestEnv:" + isTestEnv);
        YYCertifyAuthInfo info = mAuthInfoListener.getAuthInfo();
        YYCertifyForPhoto certifyForPhoto = new YYCertifyForPhoto(context, mAppid, subappid, info.uid, info.ticket, path, type);
        certifyForPhoto.doCertify(mLang, mRegion, style, appkey, callback);
    }

    /**
     * Asks the package manager for activities that can view alipays URIs; it uses mWebView's
     * context, so the WebView must already be set by init.
     */
    public boolean hasAliPay() {
        Uri uri = Uri.parse("alipays://");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        PackageManager packageManager = mWebView.getContext().getPackageManager();
        @SuppressLint("WrongConstant") List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        if (activities != null && activities.size() > 0) {
            return true;
        } else {
            return false;
        }

    }

    @SuppressLint({"SetJavaScriptEnabled"})
    public void init(WebView webview, Activity context) {
        mWebView = webview;
        mActivity = context;
        mMainHandler = new Handler(Looper.getMainLooper());
        HttpSender.INSTANCE.init("", context);
        mWebViewClient = new CertifyWebViewClient(mWebView);
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // No cache, so each visit fetches the page from the network.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setDomStorageEnabled(true); //开启DOM存储模块
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.requestFocusFromTouch();

        // The bridge is built once and reused if init runs again, but it is registered on the
        // current WebView on every call.
        if (mJSInterface == null) {
            mJSInterface = new JavaScriptInterface(mWebView);
            UIApiModule uiApi = new UIApiModule(this);
            mJSInterface.addApiModule(uiApi);
        }
        mWebView.addJavascriptInterface(mJSInterface, mJSInterface.getName());
        applyConfig(mConfig);
        // the certification page opens as soon as its web view is attached
        loadCertifyUrl();
    }

    /**
     * The query is built by plain string appends, so it starts with "?&appid=" and values go in as
     * given. uid, ticket and ticketType appear only when uid is non-zero, and subappid only when
     * non-empty.
     */
    public void loadBindMobileUrl() {
        YYCertifyAuthInfo info = mAuthInfoListener.getAuthInfo();
        StringBuilder builder = new StringBuilder(mHost);
        builder.append(URL_BINDMOBILE).append("?");
        builder.append("&appid=").append(mAppid);
        builder.append("&payAppid=").append("<PAY_APP_ID>");
        builder.append("&face=").append("true");
        builder.append("&callback=").append("js");
        builder.append("&faceCallback=").append("mevoice://certification/result");

        if (info.uid != 0) {
            builder.append("&uid=").append(info.uid);
            builder.append("&ticket=").append(info.ticket);
            builder.append("&ticketType=").append(0);
        }
        if (!TextUtils.isEmpty(subappid)) {
            builder.append("&subappid=").append(subappid);
        }

        String url = builder.toString();
        YYSDKLog.info("loadCertifyUrl, url:" + url);
        this.loadUrl(url);
    }

    /**
     * Uri.Builder percent-encodes each value; uid is sent as its decimal string even when it is 0,
     * and subappid is added only when non-empty.
     */
    public void loadCertifyUrl() {
        YYCertifyAuthInfo info = mAuthInfoListener.getAuthInfo();
        Uri.Builder builder = Uri.parse(mHost + URL_CERTIFY).buildUpon()
                .appendQueryParameter("payAppid", mPayAppid)
                .appendQueryParameter("uid", String.valueOf(info.uid))
                .appendQueryParameter("appid", mAppid)
                .appendQueryParameter("ticketType", "0")
                .appendQueryParameter("ticket", info.ticket)
                .appendQueryParameter("callback", mCertifyRetUrl)
                .appendQueryParameter("rtype", mSupportedCertifyType)
                .appendQueryParameter("lang", mLang);
        if (!TextUtils.isEmpty(subappid)) {
            builder.appendQueryParameter("subappid", subappid);
        }
        YYSDKLog.info("loadCertifyUrl, url:" + builder.toString());
        loadUrl(builder.toString());
    }

    /**
     * Posted to the WebView's queue so it can be called from any thread; the start methods use it
     * to blank the page once an external app or SDK takes over.
     */
    public void loadEmptyPage() {
        if (mWebView != null) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mWebView.loadDataWithBaseURL(null, "<html><head><title>实名认证</title></head><body></body></html>", "text/html", "utf-8", null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            YYSDKLog.info("loadEmptyPage, WebView is null");
        }
    }

    /**
     * Runs on a new thread because decoding and encoding can be slow; loadUrl then posts the
     * command back to the WebView.
     */
    public void loadPhoto(YYCertifyPhotoSourceType type, String imgPath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject img = null;
                int resultType = 1;
                String errMsg = "";
                String result = "[]";
                // Success needs a non-empty path and an encoded image. On failure result stays
                // "[]" and resultType is 2, so the page gets "data":[[]]; on success resultType is
                // 1 and data holds the single thumbnail object.
                if (imgPath.isEmpty() || (img = handleImageToBase64(imgPath, 1280, 720)) == null || TextUtils.isEmpty(result = img.toString())) {
                    resultType = 2;
                    errMsg = "";
                }
                String cmd = String.format(RESULT_TO_WEB_STRING, type.type, resultType, errMsg, result);
                YYSDKLog.info("loadphoto url:" + cmd);
                loadUrl(cmd);
            }
        }).start();
    }

    /**
     * Same parameters as the certify page plus appOrderId, but without lang. Example:
     * loadResultUrl(true, "") adds result=-1 and errinfo=error, while isFailed false adds neither.
     */
    public void loadResultUrl(boolean isFailed, String errinfo) {
        YYCertifyAuthInfo info = mAuthInfoListener.getAuthInfo();
        Uri.Builder builder = Uri.parse(mHost + URL_CHECK_RESULT).buildUpon()
                .appendQueryParameter("payAppid", mPayAppid)
                .appendQueryParameter("uid", String.valueOf(info.uid))
                .appendQueryParameter("appid", mAppid)
                .appendQueryParameter("ticketType", "0")
                .appendQueryParameter("ticket", info.ticket)
                .appendQueryParameter("callback", mCertifyRetUrl)
                .appendQueryParameter("rtype", mSupportedCertifyType)
                .appendQueryParameter("appOrderId", mAppOrderId);
        if (!TextUtils.isEmpty(subappid)) {
            builder.appendQueryParameter("subappid", subappid);
        }
        if (isFailed) {
            builder.appendQueryParameter("result", "-1");
            builder.appendQueryParameter("errinfo", TextUtils.isEmpty(errinfo) ? "error" : errinfo);
        }
        YYSDKLog.info("loadResultUrl, url:" + builder.toString());
        loadUrl(builder.toString());
    }

    /**
     * Posting lets background threads such as loadPhoto's call this; after release the null
     * WebView turns it into a logged no-op.
     */
    public void loadUrl(final String url) {
        if (mWebView != null && url != null) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mWebView.loadUrl(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            YYSDKLog.info("loadUrl, WebView or url is null");
        }
    }

    /**
     * type 2 selects the album; 1, any other value and a missing key (optInt gives 0) select the
     * camera. Bad JSON is logged and the listener is not called.
     */
    public void openCameraOrAlbumCommon(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            int type = jsonObject.optInt("type");
            YYCertifyPhotoSourceType resultType = YYCertifyPhotoSourceType.PHOTO_TYPE_CAMERA;
            if (type == 1) {
                resultType = YYCertifyPhotoSourceType.PHOTO_TYPE_CAMERA;
            } else if (type == 2) {
                resultType = YYCertifyPhotoSourceType.PHOTO_TYPE_ALBUM;
            }
            mCallback.onGetPhotoFromSource(resultType);
        } catch (JSONException e) {
            YYSDKLog.info("openCameraOrAlbumCommon error:" + e.getMessage());
        }
    }

    public void popViewController(String data) { }

    /**
     * Tears down in order: Tencent helper, bridge, the client's weak reference, then detaching and
     * destroying the WebView. mWebView is set to null so later load calls only log.
     */
    public void release() {
        TencentFaceHelper.release();
        if (mWebView != null && mJSInterface != null) {
            mJSInterface.release();
        }

        if (mWebViewClient != null) {
            mWebViewClient.destory();
        }

        if (mWebView != null) {
            ViewGroup group = (ViewGroup) mWebView.getParent();
            if (group != null) {
                group.removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
    }

    public void setAuthInfoListener(YYCertifyAuthInfoListener listener) {
        mAuthInfoListener = listener;
    }

    public void setCertifyProcessor(YYCertifyProcessor processor) {
        certifyProcessor = processor;
    }

    /**
     * Must come before init, which applies mConfig again; a non-empty host here replaces the one
     * chosen by setTestEnv.
     */
    public void setConfig(YYCertifyConfig config) {
        mConfig = config;
        if(!mConfig.host.equals("")) {
            mHost = mConfig.host;
        }
        applyConfig(mConfig);
    }
    public void setListener(YYCertifyListener yYCertifyListener) {
        mCallback = yYCertifyListener;
    }

    public void setNavigationBar(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject titleObject = jsonObject.optJSONObject("title");
        } catch (JSONException e) {
            YYSDKLog.info("setPullRefreshEnable error:" + e.getMessage());
        }
    }

    public void setOverrideUrlCallback(IYYCertifyOverrideUrl callback) {
        mOverrideUrlCallback = callback;
    }

    public void setPullRefreshEnable(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            boolean enable = jsonObject.getBoolean("isRefresh");
        } catch (JSONException e) {
            YYSDKLog.info("setPullRefreshEnable error:" + e.getMessage());
        }
    }

    /**
     * Sets only the host; a non-empty config.host applied later, for example by init, takes its
     * place.
     */
    public void setTestEnv(boolean env) {
        isTestEnv = env;
        if (isTestEnv) {
            mHost = HOST_CERTIFY_TEST;
        } else {
            mHost = HOST_CERTIFY;
        }
    }

    public void share(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String title = jsonObject.optString("title");
            String content = jsonObject.optString("content");
            String shareUrl = jsonObject.optString("shareUrl");
        } catch (JSONException e) {
            YYSDKLog.info("setPullRefreshEnable error:" + e.getMessage());
        }
    }

    /**
     * Stores the listener and switches usage to bind-mobile before parsing the JSON fields
     * certifyData, appOrderId and certifyType. Returns false when Alipay is missing, the type is
     * unknown or anything throws, including bad JSON. Returns true as soon as the Alipay intent
     * starts or the Tencent flow is posted, before any result exists.
     */
    public boolean startBindMobileCerticate(String data, OnCertifyListener listener) {
        try {
            mInnerListener = listener;
            mUsage = USAGE_BIND_MOBILE;
            JSONObject jsonObject = new JSONObject(data);
            String certifyData = jsonObject.optString("certifyData");
            mAppOrderId = jsonObject.optString("appOrderId");
            mCertifyType = jsonObject.optString("certifyType");
            YYSDKLog.info("zmCerticate appOrderId:" + mAppOrderId + ", certifyType:" + mCertifyType);
            if (mCertifyType.equals(YYCertifyType.CERTIFY_TYPE_ALIPAYONE.text)) {
                if (!hasAliPay()) {
                    YYSDKLog.info("zmCerticate failed, no alipay");
                    return false;
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                StringBuilder builder = new StringBuilder();
                builder.append("alipays://platformapi/startapp?appId=20000067&url=");
                // certifyData is URL-encoded so it fits as the url parameter of the alipays link.
                builder.append(URLEncoder.encode(certifyData));
                intent.setData(Uri.parse(builder.toString()));
                mWebView.getContext().startActivity(intent);
                YYSDKLog.info("zmCerticate uri:" + builder.toString());
            } else if (mCertifyType.equals(YYCertifyType.CERTIFY_TYPE_TENCENT_SDK.text)) {
                // Gson fills TencentUserInfo, then openApiOrderNo is read again with org.json and
                // overwrites the Gson value; faceId comes from the same JSON.
                TencentUserInfo tencentUser = GSonUtil.getGSon().fromJson(certifyData, TencentUserInfo.class);
                JSONObject info = new JSONObject(certifyData);
                tencentUser.openApiOrderNo = info.optString("openApiOrderNo");
                String faceId = info.optString("faceId");
                openTencentFace(tencentUser, faceId);
                YYSDKLog.info("zmCerticate openApiOrderNo:" + tencentUser.openApiOrderNo + ", openApiUserId:" + tencentUser.openApiUserId);
            } else {
                return false;
            }
        } catch (Exception e) {
            YYSDKLog.info("zmCerticate error:" + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Same as startBindMobileCerticate but for real-name use: it leaves mInnerListener unchanged
     * and blanks the WebView after handing off, so the result page loaded later by loadResultUrl
     * replaces a blank page.
     */
    public boolean startZmCerticate(String data) {
        try {
            mUsage = USAGE_REAL_NAME;
            JSONObject jsonObject = new JSONObject(data);
            String certifyData = jsonObject.optString("certifyData");
            mAppOrderId = jsonObject.optString("appOrderId");
            mCertifyType = jsonObject.optString("certifyType");
            YYSDKLog.info("zmCerticate appOrderId:" + mAppOrderId + ", certifyType:" + mCertifyType);
            if (mCertifyType.equals(YYCertifyType.CERTIFY_TYPE_ALIPAYONE.text)) {
                if (!hasAliPay()) {
                    YYSDKLog.info("zmCerticate failed, no alipay");
                    return false;
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                StringBuilder builder = new StringBuilder();
                builder.append("alipays://platformapi/startapp?appId=20000067&url=");
                builder.append(URLEncoder.encode(certifyData));
                intent.setData(Uri.parse(builder.toString()));
                mWebView.getContext().startActivity(intent);
                loadEmptyPage();
                YYSDKLog.info("zmCerticate uri:" + builder.toString());
            } else if (mCertifyType.equals(YYCertifyType.CERTIFY_TYPE_TENCENT_SDK.text)) {
                TencentUserInfo tencentUser = GSonUtil.getGSon().fromJson(certifyData, TencentUserInfo.class);
                JSONObject info = new JSONObject(certifyData);
                tencentUser.openApiOrderNo = info.optString("openApiOrderNo");
                String faceId = info.optString("faceId");
                openTencentFace(tencentUser, faceId);
                loadEmptyPage();
                YYSDKLog.info("zmCerticate openApiOrderNo:" + tencentUser.openApiOrderNo + ", openApiUserId:" + tencentUser.openApiUserId);
            } else {
                return false;
            }
        } catch (Exception e) {
            YYSDKLog.info("zmCerticate error:" + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * The callback is given to the processor or run directly; it reads mUsage when it fires, not
     * when it is created.
     */
    private YYCertifyProcessor.Callback createProcessorCallback(TencentUserInfo tencentUser, String faceId) {
        return new YYCertifyProcessor.Callback() {

            @Override
            public void onCancel(String errMsg) {
                YYSDKLog.info("onCancel " + errMsg);
                // An empty message becomes "user cancel" before it reaches the listener or the
                // result page.
                if (TextUtils.isEmpty(errMsg)) {
                    errMsg = "user cancel";
                }

                if (mUsage == USAGE_BIND_MOBILE) {
                    if (mInnerListener != null) {
                        mInnerListener.onCertifyResult(false, errMsg);
                    }
                } else {
                    loadResultUrl(true, errMsg);
                }
                // Every cancel also reports failure to mCallback with the fixed code 300212 and
                // the current usage.
                mCallback.onCertifyResult(false, 300212, mUsage);
            }

            @Override
            public void onResume() {
                YYSDKLog.info("onResume");
                // Starts the Tencent face check; its result goes to mInnerListener for bind-mobile
                // and real-person use, and to the result page for real-name use, with isFailed set
                // to !isSuccess.
                TencentFaceHelper.openFaceCertifySimple( "", new TencentFaceHelper.OnTencentCallback() {
                    @Override
                    public void onTencentCallback(boolean isSuccess, HuiYanOsAuthResult authResult, int errCode, String errMsg) {
                        if (mUsage == USAGE_BIND_MOBILE || mUsage == USAGE_REAL_PERSON) {
                            if (mInnerListener != null) {
                                mInnerListener.onCertifyResult(isSuccess, errMsg);
                            }
                        } else {
                            loadResultUrl(!isSuccess, errMsg);
                        }
                        // Only failures reach mCallback here, carrying the SDK's error code.
                        if (!isSuccess) {
                            mCallback.onCertifyResult(false, errCode, mUsage);
                        }
                    }
                });
            }
        };
    }

    public static boolean isTestEnv() {
        return isTestEnv;
    }

    public YYCertifyConfig getConfig() {
        return mConfig;
    }

    /**
     * Posted through mMainHandler, so init must have run. With a processor set, the host decides
     * when to call onResume or onCancel; without one the face check starts at once.
     */
    public void openTencentFace(final TencentUserInfo tencentUser, final String faceId) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                YYCertifyProcessor.Callback callback = createProcessorCallback(tencentUser, faceId);
                if (certifyProcessor != null) {
                    certifyProcessor.onStartFaceVerify(callback);
                } else {
                    callback.onResume();
                }
            }
        });
    }

    /**
     * Passes the auth listener itself, not a uid and ticket, along with appid, subappid, hdid,
     * language and region.
     */
    public void startAliyunCertify(Context context, String bizCode, OnCertifyResult callback) {
        AliyunFaceHelper.INSTANCE.sendInitFaceVerify(context, mAppid, subappid, mAuthInfoListener, mHdid, bizCode, mLang, mRegion, callback);
    }
}
