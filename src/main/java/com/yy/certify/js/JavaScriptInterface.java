package com.yy.certify.js;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.yy.certify.utils.YYSDKLog;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The certification page's bridge (window.YYCertifyJSInterface): the page calls
 * invoke(module, method, data, callback); the module's answer is returned, and a module may later
 * call the page's callback function with a result.
 */
public class JavaScriptInterface {
    private final WeakReference<WebView> webViewRef;
    private final Map<String, UIApiModule> modules = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public JavaScriptInterface(WebView webView) {
        this.webViewRef = new WeakReference<>(webView);
    }

    /** The name the page finds the bridge under. */
    public String getName() {
        return "YYCertifyJSInterface";
    }

    public void addApiModule(UIApiModule module) {
        modules.put(module.moduleName(), module);
    }

    @JavascriptInterface
    public String invoke(String module, String method, String data, String callback) {
        YYSDKLog.info("JavaScriptInterface invoke " + module + "." + method);
        UIApiModule target = modules.get(module);
        if (target == null) {
            return "{\"code\":-1}";
        }
        return target.invoke(method, data, result -> callPage(callback, result));
    }

    /** Runs window.[callback]([result]) in the page; [result] is a JSON text. */
    private void callPage(String callback, String result) {
        if (callback == null || callback.isEmpty()) {
            return;
        }
        mainHandler.post(() -> {
            WebView webView = webViewRef.get();
            if (webView != null) {
                webView.loadUrl("javascript:try{window." + callback + "(" + result + ")}catch(e){console.log(e)}");
            }
        });
    }

    public void release() {
        WebView webView = webViewRef.get();
        if (webView != null) {
            webView.removeJavascriptInterface(getName());
        }
        modules.clear();
    }
}
