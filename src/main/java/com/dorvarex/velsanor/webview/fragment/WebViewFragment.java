/*
 * Shows web content in a WebView inside a pull-to-refresh layout. It loads either the load_url
 * argument or inline load_data HTML once onActivityCreated has applied the settings, both script
 * bridges, a WebViewClient and a WebChromeClient. currentUrl is the shared state: the load helpers
 * set it, navigation callbacks update it, and pull-to-refresh, network reconnects and
 * render-process recovery load it again. Failed loads of the agreement pages are redirected to
 * local files. When a page asks for a file, a camera or album sheet is shown, and the pick comes
 * back through onActivityResult to the pending upload callback, which is answered and then
 * cleared.
 */
package com.dorvarex.velsanor.webview.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;

import com.dorvarex.velsanor.commonresource.bean.domain.UrlHostReplacer;
import com.dorvarex.velsanor.commonresource.dialog.CommonBottomDialog;
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog;
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil;
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey;
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2;
import com.dorvarex.velsanor.framework.messages.NetworkConnectEvent;
import com.dorvarex.velsanor.framework.util.BasicConfig;
import com.dorvarex.velsanor.framework.util.BitmapBase64Encoder;
import com.dorvarex.velsanor.framework.util.IdentityUtils;
import com.dorvarex.velsanor.framework.util.TaskExecutorManager;
import com.dorvarex.velsanor.framework.util.TimeLogUtil;
import com.dorvarex.velsanor.framework.util.ToastUtil;
import com.dorvarex.velsanor.framework.util.ValueHolder;
import com.dorvarex.velsanor.framework.widget.dialog.ButtonItem;
import com.dorvarex.velsanor.schemalaunch.IUriService;
import com.dorvarex.velsanor.webview.api.IJsApiModule;
import com.dorvarex.velsanor.webview.api.IJsSupportWebApi;
import com.dorvarex.velsanor.webview.api.IWebProxy;
import com.dorvarex.velsanor.webview.api.IWebViewUIClient;
import com.dorvarex.velsanor.webview.dns.WebViewIgnoreConfig;
import com.dorvarex.velsanor.webview.jsapi.ActivityBridge;
import com.dorvarex.velsanor.webview.jsapi.JavaScriptInterface;
import com.dorvarex.velsanor.webview.jsapi.JsApiModuleRegistry;
import com.dorvarex.velsanor.webview.title.CommonTitleView;
import com.dorvarex.velsanor.webview.WebViewUrlCommonParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yy.simpleui.photo.UPhoto;
import com.yy.simpleui.photo.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.time.DurationUnit;
import kotlin.Unit;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.Dispatchers;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.Nullable;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import tv.athena.annotation.MessageBinding;
import tv.athena.core.sly.Sly;
import tv.athena.http.HttpManager;
import tv.athena.util.AppContext;
import tv.athena.util.FP;
import tv.athena.util.NetworkUtils;

import web.intercept.ResourceInterceptClient;

import app.config4.UrlConfig;

import app.log2.Log2;

import u5c02.WebViewGslbDns;

import service.ServiceLocator;

import storage.StorageDirs;

/**
 * Implements the BaseWebViewFragment contract. Outside code drives the page through webProxy and
 * the load methods and adds bridge modules with addJsApiModule. It hears page events through the
 * optional IWebViewUIClient, which the clients read at each callback rather than capture.
 */
public class WebViewFragment extends BaseWebViewFragment {
    private static final String TAG = "WebViewFragment";
    private static final String CURRENT_URL = "current_url";
    /**
     * Saved-state key for pullRefreshEnabled; on restore, a missing key counts as true.
     */
    private static final String WEBVIEW_PULL = "WEB_VIEW_PULL";
    /**
     * Built once by setupWebViewClient and reused on later calls, so a replacement WebView after a
     * render crash gets the same client instance.
     */
    public WebViewClient webViewClient;
    /**
     * Read when the view is created and when state is restored, and false turns refresh off.
     * setEnablePullRefresh only stores the flag, so it must be called before onCreateView;
     * enablePullRefresh changes the layout directly.
     */
    public boolean pullRefreshEnabled = false;
    /**
     * Together with certAcceptedHost, remembers the one host the user chose to keep visiting after
     * an SSL error; later SSL errors from that host proceed without the dialog.
     */
    public boolean certAccepted = false;
    private String certAcceptedHost;

    public View rootView;
    /**
     * Replaced by a new instance in onRenderProcessGone, so code reads this field at each use
     * instead of holding a reference.
     */
    public WebView webView;
    public SmartRefreshLayout refreshLayout;

    public WebChromeClient webChromeClient;

    public IJsSupportWebApi jsSupportWebApi;

    /**
     * loadUrlInner and loadUrlWithHeaders set this to whatever they load; navigation callbacks
     * change it only for http-prefixed links or non-file pages. Pull-to-refresh, reconnects,
     * request code 7100 and crash recovery load it again.
     */
    public String currentUrl;
    public Uri cameraImageUri;
    /**
     * Pending answers for a page's file input: this one for the single-Uri hook, the array one for
     * onShowFileChooser. Each is set to null once answered.
     */
    public ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> uploadMessageArray;
    /**
     * Fixed camera target temp_photo.jpeg, reused and overwritten on every capture and compressed
     * before its URI reaches the page.
     */
    public File tempPhotoFile;

    public CommonTitleView titleView;
    /**
     * Brings the thumbnail from the background job back to the main thread, where WebView calls
     * must run.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Cached in onCreate; onActivityCreated reads load_url and load_data from it.
     */
    public Bundle arguments;
    public IWebViewUIClient webViewUIClient;

    /**
     * 创建加载指定url或html数据的实例
     *
     * @param url  传入的url
     * @param data 传入的html数据
     * @return 实例
     */
    public static WebViewFragment newInstance(String url, String data) {
        // Common parameters are added only on this path; loadUrl and the proxy load URLs as given.
        String newURL = WebViewUrlCommonParams.addCommonParams(url);// 额外的加了公共参数
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("load_url", IdentityUtils.identity(newURL));
        // Both keys are stored even when null; onActivityCreated prefers load_data whenever it is
        // non-empty.
        args.putString("load_data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public IWebProxy getWebView() {
        return webProxy;
    }

    @Override
    public Fragment getWebViewFragment() {
        return this;
    }

    @Override
    public void enablePullRefresh(boolean enable) {
        // Acts on the layout at once, so onCreateView must have run first; refreshLayout is null
        // before that.
        refreshLayout.setEnableRefresh(enable);
    }

    @Override
    public void setEnablePullRefresh(boolean enable) {
        pullRefreshEnabled = enable;
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public void addJsInterface(Object interFaceImp, String interFaceName) {
        if (webView == null) {
            return;
        }
        webView.addJavascriptInterface(interFaceImp, interFaceName);
    }

    @Override
    public void setWebViewUIClient(IWebViewUIClient webViewUIClient) {
        this.webViewUIClient = webViewUIClient;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering lets the generated binder deliver NetworkConnectEvent to onNetworkChange;
        // onDestroy unregisters.
        Sly.Companion.register(this);
        arguments = getArguments();

        OkHttpClient client = HttpManager.httpClient;
        //WebView DNSOptimization初始化
        boolean isDnsClose = AppConfigV2.INSTANCE.getBoolean(AppConfigKey.WEBVIEW_DNS_CLOSE);
        WebViewIgnoreConfig ignoreConfig = AppConfigV2.INSTANCE.getObject(AppConfigKey.WEBVIEW_DNS_IGNORE, WebViewIgnoreConfig.class);
        // Installed on the shared HTTP client before the first page load in onActivityCreated;
        // each request intercepted in shouldInterceptRequest then uses its own WebViewGslbDns.
        WebViewGslbDns.install(client, isDnsClose, ignoreConfig);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(com.dorvarex.velsanor.webview.R.layout.webview_fragment_extend_mn_web, container, false);
        // A WebView from an earlier view creation is destroyed before the field points at the
        // newly inflated one.
        if (webView != null) {
            webView.destroy();
        }

        titleView = root.findViewById(com.dorvarex.velsanor.webview.R.id.commonTitleView);
        refreshLayout = root.findViewById(com.dorvarex.velsanor.webview.R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // When offline, the spinner is stopped after 500 ms with nothing loaded; when
                // online, currentUrl is loaded again and onPageFinished stops the spinner.
                if (!NetworkUtils.isNetworkConnected(getContext())) {
                    // new Handler() uses the calling thread's looper, which is the main one for
                    // this UI callback.
                    new Handler().postDelayed(() -> finishRefresh(), 500);
                } else {
                    if (webView != null) {
                        webView.setDownloadListener(null);
                    }
                    // An empty currentUrl shows the url_empty toast instead of loading.
                    loadUrl(getCurrentUrl());
                }
            }

            private void finishRefresh() {
                refreshLayout.finishRefresh();
            }
        });

        webView = root.findViewById(com.dorvarex.velsanor.webview.R.id.webview);
        if (AppContext.isDebuggable) {
            // The switch is static and covers every WebView in the process; it is turned on only
            // for debuggable builds.
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // setupWebSettings later also zeroes the alpha of the background drawable.
        webView.setBackgroundColor(Color.TRANSPARENT);

        if (!pullRefreshEnabled) {
            // Applies a flag set before the view existed; true leaves the layout's own setting.
            refreshLayout.setEnableRefresh(false);
        }
        rootView = root;
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (null != savedInstanceState) {
            // The restored URL survives only when load_data is non-empty; otherwise the argument
            // URL below overwrites it.
            currentUrl = IdentityUtils.identity(savedInstanceState.getString(CURRENT_URL));
            pullRefreshEnabled = savedInstanceState.getBoolean(WEBVIEW_PULL, true);
            if (!pullRefreshEnabled) {
                refreshLayout.setEnableRefresh(false);
            }
        }
        // With load_data, the HTML is loaded here, before the settings and clients exist; without
        // it, the URL load waits until setup has finished below.
        String data = arguments.getString("load_data");
        if (!FP.isEmpty(data)) {
            loadHtmlData(data);
        } else {
            currentUrl = UrlHostReplacer.getReplacedUrl(arguments.getString("load_url"));
        }
        // All four steps need the WebView from onCreateView. setupJsInterfaces copies the current
        // jsSupportWebApi, so setIJsSupportWebApi must come before this point for the bridge to
        // see it.
        setupWebSettings();
        setupJsInterfaces();
        setupWebViewClient();
        setupWebChromeClient();
        if (FP.isEmpty(data)) {
            loadUrlInner(getCurrentUrl());
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the address the WebView shows, which can differ from currentUrl, or an empty
        // string if the view is gone.
        outState.putString(CURRENT_URL, webView != null ? webView.getUrl() : "");
        outState.putBoolean(WEBVIEW_PULL, pullRefreshEnabled);
    }

    @Override
    public void onPause() {
        if (webView == null) {
            return;
        }
        super.onPause();
        webView.onPause();
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onResume() {
        webView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView != null) {
            if (rootView.getParent() instanceof ViewGroup) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
    }

    @Override
    public void onDestroy() {
        Sly.Companion.unregister(this);
        // Stops bus delivery first, then releases the refresh listener and the WebView;
        // onDestroyView only detaches the root view.
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(null);
        }
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //File chooser Result
        if (requestCode == 22 || requestCode == 21) {
            // Request 21 is the camera and 22 the album, both started from showPhotoChooserDialog;
            // when no callback is waiting, the result is dropped.
            if (null == uploadMessageArray && null == uploadMessage) {
                return;
            }
            // Null when the user cancelled or no intent came back.
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            // The array callback wins when both are set; its result goes through
            // handleFileChooserResult, which also compresses camera photos.
            if (uploadMessageArray != null) {
                handleFileChooserResult(requestCode, resultCode, data);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
        // Request 7100 loads currentUrl again. Request 7200 calls the page's reshPart(), and if
        // evaluateJavascript throws, the same script is run as a javascript: URL.
        if (requestCode == 7100) {
            loadUrl(currentUrl);
        } else if (requestCode == 7200) {
            //页面回调，刷新页面
            if (webView != null) {
                try {
                    webView.evaluateJavascript("javascript:reshPart()", null);
                } catch (Exception e) {
                    Log2.errorWithThrowable(TAG, "", e);
                    webView.loadUrl("javascript:reshPart()");
                }
            }
        }
        if (requestCode == 2001) {
            // The array callback gets a one-element array, so a cancelled pick sends [null] rather
            // than a null array.
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            if (uploadMessageArray != null) {
                uploadMessageArray.onReceiveValue(new Uri[]{result});
                uploadMessageArray = null;
            }

        }
        // handlePictureTaker reports requests 90 and 91 to the page through unifiedResultToWeb.
        if (requestCode == 91 || requestCode == 90) {
            handlePictureTaker(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean canGoBack() {
        if (webView == null) {
            return false;
        }
        // Back is refused when either the shown or the original URL contains any agreement
        // address. contains() also matches an agreement address with a query added, for example
        // the privacy file URL plus ?x=1.
        String url = webView.getUrl();
        String originalUrl = webView.getOriginalUrl();
        // 协议页面不允许回退
        boolean urlAllowsBack = !(url != null && (url.contains("file:///android_asset/user_agreement.html")
                || url.contains(UrlConfig.INSTANCE.getPrivacyAgreementFileUrl())
                || url.contains("file:///android_asset/privacy_agreement.html")));
        boolean originalUrlAllowsBack = !(originalUrl != null && (originalUrl.contains("file:///android_asset/user_agreement.html")
                || originalUrl.contains(UrlConfig.INSTANCE.getPrivacyAgreementFileUrl())
                || originalUrl.contains("file:///android_asset/privacy_agreement.html")));
        return webView != null && webView.canGoBack() && urlAllowsBack && originalUrlAllowsBack;
    }

    @Override
    public void loadUrl(String url) {
        if (webView == null) {
            return;
        }
        if (FP.isEmpty(url)) {
            // A null or empty URL gives a long toast and no load.
            Toast.makeText(AppContext.appContext, getString(com.dorvarex.velsanor.framework.R.string.url_empty), Toast.LENGTH_LONG).show();
            return;
        }
        loadUrlInner(IdentityUtils.identity(url));
    }

    @Override
    public void loadUrl(String url, HashMap<String, String> header) {
        if (webView == null) {
            return;
        }
        if (FP.isEmpty(url)) {
            Toast.makeText(getActivity().getApplicationContext(), getString(com.dorvarex.velsanor.framework.R.string.url_empty), Toast.LENGTH_LONG).show();
            return;
        }
        loadUrlWithHeaders(IdentityUtils.identity(url), header);
    }

    @Override
    public void addJsApiModule(IJsApiModule module) {
        // Adds the module to the interface built by setupJsInterfaces; if none is set yet, the
        // module is not added. A later setupJsInterfaces builds a fresh interface from the
        // registry only.
        if (getJsInterface() != null) {
            getJsInterface().addApiModule(module);
        }
    }

    /**
     * 执行js脚本，失败时改用loadUrl
     *
     * @param javascript js脚本
     * @param callback   返回数据
     */
    @Override
    public void loadJavaScript(String javascript, com.dorvarex.velsanor.webview.api.ValueCallback<String> callback) {
        if (webView != null) {
            try {
                // The page's result goes to the caller's callback. If evaluateJavascript throws,
                // the script is loaded as a URL instead and the callback is not called.
                webView.evaluateJavascript(javascript, callback::onReceiveValue);
            } catch (Exception e) {
                Log2.errorWithThrowable(TAG, "", e);
                Log2.info(TAG, "switch to call loadUrl");
                webView.loadUrl(javascript);
            }
        }
    }

    /**
     * Handed to JavaScriptInterface and to the UI client. Each method reads the webView field at
     * call time, so the proxy follows the replacement WebView after a render crash.
     */
    public final IWebProxy webProxy = new IWebProxy() {
        @Override
        public void goBack() {
            if (webView != null) {
                webView.goBack();
            }
        }

        @Override
        public boolean canGoBack() {
            if (webView == null) {
                return false;
            }
            // Exact matches only, unlike the fragment's canGoBack, which uses contains() and also
            // checks the original URL.
            String currentUrl = webView.getUrl();
            return webView != null
                    && webView.canGoBack()
                    && !"file:///android_asset/user_agreement.html".equals(currentUrl)
                    && !UrlConfig.INSTANCE.getPrivacyAgreementFileUrl().equals(currentUrl)
                    && !"file:///android_asset/privacy_agreement.html".equals(currentUrl);
        }

        @Override
        public void loadUrl(@Nullable String url) {
            if (webView != null) {
                // Bypasses loadUrlInner, so currentUrl is not updated and network images are not
                // blocked.
                webView.loadUrl(url);
            }

        }

        @Override
        public void removeJavascriptInterface(@Nullable String name) {
            if (webView != null) {
                webView.removeJavascriptInterface(name);
            }
        }

        @Override
        @Nullable
        public String getUrl() {
            // Returns an empty string when there is no WebView; a WebView with nothing loaded can
            // still return null.
            return webView == null ? "" : webView.getUrl();
        }
    };

    @Override
    public void setIJsSupportWebApi(IJsSupportWebApi webApi) {
        this.jsSupportWebApi = webApi;
    }

    @Override
    public IJsSupportWebApi getIJsSupportWebApi() {
        return jsSupportWebApi;
    }

    @MessageBinding
    public void onNetworkChange(NetworkConnectEvent event) {
        // Only a reconnect reloads currentUrl, with the download listener cleared first as on
        // pull-to-refresh; a disconnect does nothing.
        if (event.isConnected()) {
            if (webView != null) {
                webView.setDownloadListener(null);
            }
            loadUrl(getCurrentUrl());
        }
    }

    public final void loadUrlWithHeaders(String url, HashMap<String, String> headers) {
        if (webView == null) {
            return;
        }
        currentUrl = url;
        // Network images stay blocked until onPageFinished unblocks them.
        webView.getSettings().setBlockNetworkImage(true);

        boolean isUrlNoChange = false;
        // The target counts as unchanged if the WebView already shows it, or shows it with "#/"
        // added. For example, with currentUrl x and the view on x#/, the page is reloaded instead
        // of navigated to, and the headers are not passed.
        if (webView.getUrl() != null && (currentUrl.equals(webView.getUrl())
                || webView.getUrl().equals(currentUrl + "#/"))) {
            isUrlNoChange = true;
        }

        if (isUrlNoChange) {
            webView.reload();
        } else {
            webView.loadUrl(url, headers);
        }
    }

    /**
     * Makes the same reload-or-navigate decision as loadUrlWithHeaders and adds a log line. The
     * first load, pull-to-refresh, reconnects, request 7100 and the asset fallback all come
     * through here, directly or via loadUrl.
     */
    public final void loadUrlInner(String url) {
        if (webView == null) {
            return;
        }
        currentUrl = url;
        webView.getSettings().setBlockNetworkImage(true);

        boolean isUrlNoChange = false;
        if (webView.getUrl() != null && (currentUrl.equals(webView.getUrl())
                || webView.getUrl().equals(currentUrl + "#/"))) {
            isUrlNoChange = true;
        }
        Log2.info(TAG, "loadUrlInner isUrlNoChange:" + isUrlNoChange + ",url:" + url);
        if (isUrlNoChange) {
            webView.reload();
        } else {
            webView.loadUrl(url);
        }
    }

    public final void loadHtmlData(String data) {
        if (webView == null) {
            return;
        }
        webView.getSettings().setBlockNetworkImage(true);
        // currentUrl is not set here, so a later refresh or reconnect loads whatever URL came
        // before.
        webView.loadData(data, "text/html", "utf-8");
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebSettings() {
        if (webView == null) {
            Log2.warn(TAG, "warnning: fail apply webview feature, target webview is null.");
            return;
        }
        if (webView instanceof WebView) {
            WebView v = webView;
            // Clears the alpha of any background drawable so only page content is drawn.
            if (v.getBackground() != null) {
                v.getBackground().setAlpha(0);
            }
        }

        // Script bridge bound to the current activity. It is added on every setup, including after
        // a render crash; setupJsInterfaces adds the second bridge.
        webView.addJavascriptInterface(new ActivityBridge(getActivity()), "YYClient");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");

        // File and content URLs may be opened, while pages loaded from file URLs cannot read other
        // files or other origins.
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        // Pinned at 100 percent so the system font-size setting does not rescale page text.
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);

        // Lets an https page load some insecure subresources, following the platform's
        // compatibility rules.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        // The extra value is appended after one space: a default agent A and value V give "A V".
        // An empty value leaves the agent unchanged. After a render crash the fresh WebView starts
        // from its default agent, so the suffix is not doubled.
        if (!FP.isEmpty(ValueHolder.getValue())) {
            String userAgentString = webView.getSettings().getUserAgentString()
                    + " " + ValueHolder.getValue();

            Log2.debug("webview", "agent: " + userAgentString);
            webView.getSettings().setUserAgentString(userAgentString);
        }
    }

    public final void setupJsInterfaces() {
        if (webView == null) {
            return;
        }
        // Builds a new interface on each call from webProxy and the current jsSupportWebApi.
        // Modules from earlier addJsApiModule calls are not copied, while registry modules are
        // added every time.
        setJsInterface(new JavaScriptInterface(webProxy, jsSupportWebApi));
        Map<String, IJsApiModule> modules = JsApiModuleRegistry.INSTANCE.getModules();
        // A null or empty registry leaves the interface with no modules.
        if (modules != null && modules.size() > 0) {
            for (Map.Entry<String, IJsApiModule> entry : modules.entrySet()) {
                getJsInterface().addApiModule(entry.getValue());
            }
        }
        webView.addJavascriptInterface(getJsInterface(), "AndroidJSInterfaceV2");
    }

    public void setupWebViewClient() {
        if (webView == null) {
            return;
        }
        // Built only once; later calls re-attach the same client, which is how crash recovery
        // wires up the new WebView.
        if (this.webViewClient == null) {
            this.webViewClient = new ResourceInterceptClient() {
                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    super.onReceivedHttpError(view, request, errorResponse);
                    try {
                        String errorUrl = request.getUrl().toString();
                        Log2.error(TAG, "onReceivedError onError: " + errorUrl);
                        Log2.error(TAG, "isForMainFrame: " + request.isForMainFrame());
                        // HTTP errors on subresources such as images or scripts are only logged;
                        // only a main-frame error can trigger the asset fallback.
                        if (!request.isForMainFrame()) {
                            {
                                return;
                            }
                        }
                        handleFailingUrl(errorUrl);
                    } catch (Exception e) {
                        Log2.error(TAG, "onError " + e.getMessage());
                    }
                }

                @TargetApi(Build.VERSION_CODES.N)
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    if (webViewUIClient != null) {
                        // The UI client hears every error, subresources included, but only on API
                        // 23 and up, where WebResourceError's getters exist.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            webViewUIClient.onReceivedError(error.getErrorCode(), error.getDescription());
                        }
                    }
                    if (request == null) {
                        return;
                    }
                    if (request.getUrl() == null) {
                        return;
                    }
                    String failingUrl = request.getUrl().toString();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Log2.info(TAG, "error:" + error.getErrorCode() + " " + error.getDescription());
                    }
                    // Unlike onReceivedHttpError, no main-frame filter is applied before the
                    // fallback check.
                    handleFailingUrl(failingUrl);
                }

                @Override
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                    // Called off the main thread. A new WebViewGslbDns is made per request; a
                    // non-null response from it replaces the normal load, otherwise
                    // ResourceInterceptClient handles the request.
                    WebViewGslbDns dns = new WebViewGslbDns();
                    WebResourceResponse response = dns.interceptRequest(request);
                    if (response != null)
                        return response;
                    return super.shouldInterceptRequest(view, request);
                }

                @Override
                public void onReceivedSslError(WebView view, final SslErrorHandler handler, final SslError error) {
                    Log2.warn(TAG, "onReceivedSslError error=" + error);
                    // Proceeds without the dialog only for the host confirmed earlier. After
                    // confirming host A, an error on host B shows the dialog again, and confirming
                    // it replaces A with B.
                    if (certAccepted && certAcceptedHost != null
                            && TextUtils.equals(certAcceptedHost, Uri.parse(error.getUrl()).getHost())) {
                        handler.proceed();
                    } else {
                        if (getActivity() != null) {
                            new CommonDialog.Builder()
                                    .setContent("The current web site certificate is illegal or contains errors, whether it is trusted and continues to visit?")
                                    .setCancelText("Cancel")
                                    .setConfirmText("Continue")
                                    .setCancelable(false)
                                    .setCancelListener(new CommonDialog.Builder.OnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                            // Cancel clears the flag, so even the remembered host
                                            // asks again next time.
                                            certAccepted = false;
                                            Log2.info("WVJSBridgeClient", "onReceivedSslError onCancel");
                                            handler.cancel();
                                        }
                                    })
                                    .setConfirmListener(new CommonDialog.Builder.OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            Log2.info("WVJSBridgeClient", "onReceivedSslError onOk");
                                            certAccepted = true;
                                            certAcceptedHost = Uri.parse(error.getUrl()).getHost();
                                            handler.proceed();
                                        }
                                    })
                                    .build()
                                    .show(getActivity());
                        }
                    }
                }

                @Override
                public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                    Log2.info(TAG, "onRenderProcessGone");
                    // The dead WebView can't be used again: a new one takes its place in the layout.
                    ViewGroup parent = (ViewGroup) webView.getParent();
                    // The new view keeps the old id, layout params and child index. It is added
                    // before the old view is removed, so indexOfChild still finds the old view's
                    // position.
                    WebView freshWebView = new WebView(webView.getContext());
                    freshWebView.setId(webView.getId());
                    freshWebView.setBackgroundColor(Color.TRANSPARENT);
                    parent.addView(freshWebView, parent.indexOfChild(webView), webView.getLayoutParams());
                    parent.removeView(webView);
                    webView.destroy();
                    // Swapping the field lets every null-checked method and webProxy use the new
                    // view.
                    webView = freshWebView;
                    // Setup runs again on the new view with the same clients. currentUrl is then
                    // loaded directly, skipping image blocking and the unchanged-URL check.
                    setupWebSettings();
                    setupJsInterfaces();
                    setupWebViewClient();
                    setupWebChromeClient();
                    webView.loadUrl(currentUrl);
                    // Returning true tells the platform the crash was handled, so the app process
                    // is not killed.
                    return true;
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Log2.info(TAG, "onReceivedError:" + errorCode + " " + description);
                    }
                    // Legacy callback: the base class handles the error only when no asset
                    // fallback was scheduled.
                    if (!handleFailingUrl(failingUrl)) {
                        super.onReceivedError(view, errorCode, description, failingUrl);
                    }
                }

                /**
                 *
                 * @param failingUrl
                 * @return true:已处理，false:未处理
                 */
                public final boolean handleFailingUrl(String failingUrl) {
                    Log2.error(TAG, "handle failingUrl:" + failingUrl);
                    if (failingUrl == null) {
                        return false;
                    }
                    // Matched in order with contains(). The user agreement address maps to its
                    // asset, and the privacy policy URL maps to the configured privacy file URL. A
                    // failure of that file URL maps to the bundled privacy asset, so a failed
                    // fallback gets a second one.
                    String targetAssetsFilePath = null;
                    /**
                     * 协议页面加载失败时，改为加载对应的本地页面
                     */
                    if (failingUrl.contains("https://actweb.example/bricks/useragreement_en")) {
                        targetAssetsFilePath = "file:///android_asset/user_agreement.html";
                    } else if (failingUrl.contains(UrlConfig.INSTANCE.getPrivacyPolicyUrl())) {
                        targetAssetsFilePath = UrlConfig.INSTANCE.getPrivacyAgreementFileUrl();
                    } else if (failingUrl.contains(UrlConfig.INSTANCE.getPrivacyAgreementFileUrl())) {
                        targetAssetsFilePath = "file:///android_asset/privacy_agreement.html";
                    }
                    if (targetAssetsFilePath != null) {
                        // The asset path goes to launchWhenResumed with 100L. Its callback loads
                        // the path through loadUrl, which also makes it currentUrl, and returning
                        // true marks the error as handled.
                        launchWhenResumed(100L, targetAssetsFilePath, new Function1<String, Unit>() {
                            @Override
                            public Unit invoke(String s) {
                                loadUrl(s);
                                return null;
                            }
                        });
                        return true;
                    }
                    return false;
                }

                @Override
                public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        // Back key events are claimed here, so the WebView does not act on them;
                        // back navigation goes through canGoBack and webProxy.goBack.
                        return true;
                    }
                    return super.shouldOverrideKeyEvent(view, event);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Log2.info(TAG, "shouldOverrideUrlLoading" + url);
                    boolean inteceptUrl = false;
                    if (webViewUIClient != null) {
                        inteceptUrl = webViewUIClient.shouldOverrideUrlLoading(webProxy, url);
                    }
                    // Nothing further happens for a link the UI client took, not even a currentUrl
                    // update.
                    if (inteceptUrl) {
                        return true;//如果已经拦截则不加载
                    }
                    if (!FP.isEmpty(url) && url.startsWith("http")) {
                        currentUrl = url;
                    }

                    try {
                        // Every link that reaches here returns true, so the WebView does not
                        // navigate by itself. An https link is loaded explicitly, tel:123 goes to
                        // an ACTION_VIEW intent, and a link with either custom scheme goes to
                        // IUriService. With no WebView, an http link falls through to the intent.
                        // If no activity handles the intent, the exception is caught and true is
                        // still returned.
                        if (webView != null && !FP.isEmpty(url) && (url.startsWith("http://") ||
                                url.startsWith("https://"))) {
                            webView.loadUrl(url);
                        } else if (!url.contains("velsanor://") && !url.contains("funmet://")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        }
                        //其他协议自定义打开
                        else {
                            IUriService uriService = ServiceLocator.INSTANCE.getService(IUriService.class);
                            if (uriService != null) {
                                uriService.handlerUri(url, null);
                            }
                        }
                        return true;
                    } catch (Exception e) {
                        Log2.error(TAG, "shouldOverrideUrlLoading() error: " + e.getMessage());
                        return true;
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    Log2.info(TAG, "onPageStarted:" + url);
                    if (webViewUIClient != null) {
                        webViewUIClient.onPageStarted(url, favicon);
                    }
                    super.onPageStarted(view, url, favicon);
                    if (url != null && !url.contains("file://")) {
                        currentUrl = url;
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    Log2.info(TAG, "onPageFinished remote_view:" + (view == null) + ":" + url + " ,currentUrl:" + currentUrl);
                    if (webViewUIClient != null) {
                        webViewUIClient.onPageFinished(url);
                    }
                    super.onPageFinished(view, url);
                    if (null != webView) {
                        // Re-enables the network images blocked by the load helpers and ends any
                        // refresh spinner; the refresh listener relies on this to stop the spinner
                        // when online.
                        webView.getSettings().setBlockNetworkImage(false);
                    }
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                    TimeLogUtil.INSTANCE.logTime("WebViewDialog onPageFinished");
                }

            };
        }


        this.webView.setWebViewClient(webViewClient);
    }

    public void setupWebChromeClient() {
        if (webView == null) {
            return;
        }
        if (webChromeClient == null) {
            webChromeClient = new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    String str = title;
                    // A null or empty title becomes one space, so a page without a title gives " "
                    // and the UI client never gets an empty string.
                    if (TextUtils.isEmpty(str)) {
                        str = " ";
                    }

                    if (webViewUIClient != null) {
                        webViewUIClient.onReceivedTitle(str);
                    }
                    super.onReceivedTitle(view, str);
                }

                // No @Override: this matches the chooser hook that pre-Lollipop WebViews call by
                // name. The callback is stored, and only an image accept type opens the photo
                // sheet.
                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                    Log2.debug("openFileChoose", "acceptType = " + acceptType);
                    uploadMessage = uploadMsg;
                    if (acceptType.contains("image")) {
                        showPhotoChooserDialog();
                    }
                }

                // For Lollipop 5.0+ Devices
                @Override
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    String type = fileChooserParams.getAcceptTypes()[0];
                    Log2.debug(TAG, "fileChooserParams = " + type);
                    uploadMessageArray = filePathCallback;
                    if (type.contains("image")) {
                        showPhotoChooserDialog();
                    } else {
                        cancelUploadCallbacks();
                    }
                    return true;
                }

            };
        }

        webView.setWebChromeClient(webChromeClient);
    }

    public final void showPhotoChooserDialog() {
        // Camera needs CAMERA permission, then captures to the temp file with request 21; album
        // needs storage permission, then opens ACTION_GET_CONTENT with request 22. Each callback
        // is registered before its request. Denial, cancel or dismissing the sheet answers the
        // pending upload callbacks with null, so the page is not left waiting.
        new CommonBottomDialog.Builder(getContext())
                .addButton(new ButtonItem(getString(com.dorvarex.velsanor.framework.R.string.login_take_photo), new ButtonItem.OnClickListener() {
                    @Override
                    public void onClick() {
                        PermissionDialogUtil.INSTANCE.registerPermissionCallback2(requireActivity(), new PermissionDialogUtil.Callback() {
                            @Override
                            public void onNeverAskAgain() {
                                cancelUploadCallbacks();
                                ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.please_setting_open_camera_permission);
                            }

                            @Override
                            public void onSuccess() {
                                try {

                                    // 检查文件夹是否存在
                                    File dir = StorageDirs.getDir(
                                            BasicConfig.INSTANCE.getAppContext(), false, "webviewTemp");
                                    // The folder and file are created if missing; an existing
                                    // temp_photo.jpeg is reused and the camera overwrites it.
                                    if (!dir.exists()) {
                                        // 文件夹不存在，创建文件夹
                                        dir.mkdirs();
                                    }
                                    // 检查文件是否存在
                                    tempPhotoFile = new File(dir.getAbsolutePath() + File.separator + "temp_photo.jpeg");
                                    if (!tempPhotoFile.exists()) {
                                        tempPhotoFile.createNewFile();
                                    }
                                    // 附加文件uri
                                    cameraImageUri = getFileUri(tempPhotoFile);

                                    Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//打开系统拍照界面
                                    intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);

                                    // 授予读取uri的权限
                                    intentCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                    //  前置摄像头操作
                                    intentCamera.putExtra("android.intent.extras.CAMERA_FACING", 1);
                                    intentCamera.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                                    intentCamera.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);

                                    // Started from the fragment, so this fragment's
                                    // onActivityResult receives request 21; the front-camera
                                    // extras above are hints that camera apps may ignore.
                                    startActivityForResult(intentCamera, 21);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onCancel() {
                                cancelUploadCallbacks();
                            }
                        });

                        PermissionDialogUtil.INSTANCE.requestPermission(requireActivity(),
                                new String[]{Manifest.permission.CAMERA}, com.dorvarex.velsanor.framework.R.string.camera_permission_titles,
                                com.dorvarex.velsanor.framework.R.string.camera_permission_explain,
                                com.dorvarex.velsanor.framework.R.string.permission_tips_cancel,
                                com.dorvarex.velsanor.framework.R.string.permission_tips_confirm,
                                com.dorvarex.velsanor.framework.R.string.permission_tips_toast,
                                false, true
                        );

                    }
                }))
                .addButton(new ButtonItem(getString(com.dorvarex.velsanor.framework.R.string.login_album), new ButtonItem.OnClickListener() {
                    @Override
                    public void onClick() {
                        PermissionDialogUtil.INSTANCE.registerPermissionCallback2(requireActivity(), new PermissionDialogUtil.Callback() {
                            @Override
                            public void onNeverAskAgain() {
                                cancelUploadCallbacks();
                                ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.please_setting_open_store_permission);
                            }

                            @Override
                            public void onSuccess() {
                                //使用相册
                                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                                i.addCategory(Intent.CATEGORY_OPENABLE);
                                i.setType("image/*");
                                // Launched on the activity with request 22, the code the
                                // file-chooser branch of onActivityResult handles.
                                getActivity().startActivityForResult(
                                        Intent.createChooser(i, "File Browser"), 22);
                            }

                            @Override
                            public void onCancel() {
                                cancelUploadCallbacks();
                            }
                        });
                        PermissionDialogUtil.INSTANCE.requestPermissionsByType(
                                requireActivity(), 1, com.dorvarex.velsanor.framework.R.string.storage_permission_title,
                                com.dorvarex.velsanor.framework.R.string.storage_permission_explain,
                                com.dorvarex.velsanor.framework.R.string.permission_tips_cancel,
                                com.dorvarex.velsanor.framework.R.string.permission_tips_confirm,
                                com.dorvarex.velsanor.framework.R.string.permission_tips_toast,
                                false, true);
                    }
                }))
                .setOnCancelListener(() -> {
                    cancelUploadCallbacks();
                }).build().show();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        // Any result other than OK answers the array callback with null.
        if (resultCode == Activity.RESULT_OK) {
            // For the camera, Luban compresses the photo asynchronously; the callback stays
            // pending until onSuccess sends the compressed file's URI.
            if (requestCode == 21) {
                //拍照
                Luban.with(getContext()).load(tempPhotoFile).setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        Uri uri = getFileUri(file);
                        uploadMessageArray.onReceiveValue(new Uri[]{uri});
                        uploadMessageArray = null;
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                Uri[] results = null;
                // Multiple picks arrive as ClipData, but a data string, when present, replaces
                // that list: three clip items plus a data string send one URI. With neither, the
                // page gets null.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        results[i] = clipData.getItemAt(i).getUri();
                    }
                }
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
                uploadMessageArray.onReceiveValue(results);
                uploadMessageArray = null;
            }

        } else {
            uploadMessageArray.onReceiveValue(null);
            uploadMessageArray = null;
        }
    }

    private Unit generateThumbnail(String path, Job job) {
        // Decodes and Base64-encodes the picture inside the background job, then posts the page
        // update to the main looper.
        String thumbnail = BitmapBase64Encoder.compressToBase64(BitmapFactory.decodeFile(path));

        if (mainHandler != null) {
            mainHandler.post(() -> notifyPictureResult(thumbnail, path));
        }
        return null;
    }

    public final void handlePictureTaker(int requestCode, int resultCode, Intent data) {
        if (webView == null) {
            return;
        }

        // Anything but a cancel with an intent counts as a picture, so RESULT_OK with data takes
        // the thumbnail path; a cancel or a missing intent reports empty values.
        if (resultCode != Activity.RESULT_CANCELED && data != null) {
            String picOutputPath = FileUtils.getPath(AppContext.appContext,
                    UPhoto.getOutput(data));


            // The decode and encode run in this job rather than in onActivityResult; the result
            // returns through mainHandler.
            TaskExecutorManager.getInstance().postTimerJob(0L,
                    DurationUnit.MILLISECONDS, Dispatchers.getDefault(),
                    LifecycleOwnerKt.getLifecycleScope(this),
                    Dispatchers.getDefault(),
                    (Function1<Job, Unit>) job -> {
                        generateThumbnail(picOutputPath, job);
                        return null;
                    });
        } else {
            // Produces javascript:window.unifiedResultToWeb(0,[{"thumbnail":"","localFileName":
            // ""}]) for the cancel report.
            String thumbnail = String.format("javascript:window.unifiedResultToWeb(%s,[{\"thumbnail\":\"%s\",\"localFileName\": \"%s\"}])",
                    0, "", "");
            //上报拍照取消
            Log2.info(TAG, "[handlePictureTaker].[cancel]");
            webView.loadUrl(thumbnail);
        }

    }

    private void notifyPictureResult(String thumbnail, String picOutputPath) {
        if (webView != null) {
            // Same call as the cancel report, with the Base64 thumbnail and the local path filled
            // in.
            thumbnail = String.format("javascript:window.unifiedResultToWeb(%s,[{\"thumbnail\":\"%s\",\"localFileName\": \"%s\"}])",
                    0, thumbnail, picOutputPath);

            //上报拍照成功
            webView.loadUrl(thumbnail);
        }
    }

    public final void cancelUploadCallbacks() {
        // Used by every cancel, denial and non-image path; does nothing when neither callback is
        // pending.
        if (uploadMessageArray != null) {
            uploadMessageArray.onReceiveValue(null);
            uploadMessageArray = null;
        }
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
    }

    public final Uri getFileUri(File file) {
        Uri uri;
        //适配 FileProvider
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(AppContext.getAppContext(), "com.funmi.funmet.webview.util.provider", file);
        } else {
            //7.0以下用原来的模式获取uri
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    public CommonTitleView getTitleView() {
        return titleView;
    }

    public final String getCurrentUrl() {
        return currentUrl;
    }
}
