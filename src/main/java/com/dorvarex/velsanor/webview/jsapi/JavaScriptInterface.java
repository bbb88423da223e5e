/*
 * Dispatches page-script calls to named API modules and delivers their later answers back into the
 * page. invoke looks the module up in the registry and passes it the method name, the raw data, a
 * callback wrapper (or null) and the weakly held web API. An unknown module, or any Throwable,
 * yields the JSON of a ResultData built with -1. A callback posts to the main thread and runs a
 * javascript: URL on the weakly held web proxy. release detaches the interface named
 * AndroidJSInterfaceV2 from that proxy and clears the registry.
 */
package com.dorvarex.velsanor.webview.jsapi;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.dorvarex.velsanor.framework.util.JsonUtil2;
import com.dorvarex.velsanor.webview.api.IJsApiModule;
import com.dorvarex.velsanor.webview.api.IJsSupportWebApi;
import com.dorvarex.velsanor.webview.api.IWebProxy;
import com.dorvarex.velsanor.jsmodule.ResultData;

import java.lang.ref.WeakReference;

import app.log2.Log2;

/**
 *
 * 注入到JSAPP的api，js会调用invoke接口加设模块名和方法名来调用api
 */
public class JavaScriptInterface {
    private static final String TAG = "JavaScriptInterface";

    /**
     * Weak references keep this interface from holding the page or the API alive; once either is
     * collected, callbacks are dropped and modules receive a null API.
     */
    public WeakReference<IWebProxy> proxyRef = null;
    public WeakReference<IJsSupportWebApi> apiRef = null;

    public ApiModuleRegistry moduleRegistry = new ApiModuleRegistry();
    public Handler mainHandler = new Handler(Looper.getMainLooper());


    public JavaScriptInterface(IWebProxy webProxy, IJsSupportWebApi api) {
        if (webProxy == null) {
            this.proxyRef = null;
        } else {
            this.proxyRef = new WeakReference<>(webProxy);
        }
        if (api != null) {
            this.apiRef = new WeakReference<>(api);
        }
    }

    //生成回调对象
    private IJsApiModule.IJSCallback genJSCallback(final String callback) {
        // A null or empty callback name gives the module a null callback, so it has no way to
        // answer the page later.
        if (!(callback == null || callback.length() <= 0)) {
            return new IJsApiModule.IJSCallback() {
                @Override
                public void invokeCallback(String data) {
                    invokeJSCallback(callback, data);
                }
            };
        } else {
            return null;
        }
    }

    //执行js回调
    private void invokeJSCallback(final String method, final String data) {
        if (proxyRef == null) {
            return;
        }
        // The proxy is resolved once before posting; the lambda then holds it strongly until it
        // runs.
        final IWebProxy proxy = proxyRef.get();
        if (proxy != null) {
            mainHandler.post(() -> {
                try {
                    // The method name sits inside single quotes and is escaped; data is pasted
                    // unescaped as the JSON.parse argument. Script errors are caught in the page
                    // and logged to its console.
                    final String javaScriptCommand = "javascript:try{window.YYApiCore.invokeWebMethod('%s',JSON.parse(%s))}catch(e){console.log('客户端',e)}";
                    String jscall = String.format(javaScriptCommand, escapeJsString(method), data);
                    Log2.info(TAG, "invokeJSCallback: " + jscall);
                    proxy.loadUrl(jscall);
                } catch (final Exception e) {
                    Log2.errorWithThrowable(TAG, "", e);
                }
            });
        }
    }

    //转义为js单引号字符串内容
    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '_' || c == '.' || c == '$') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * Api接口
     */
    @JavascriptInterface
    public String invoke(String moduleName, String methodName, String data, final String callback) {
        Log2.info(TAG, "JavascriptInterface invoke module = " + moduleName + ", method = " + methodName
                + ", parameters = " + data);
        try {
            IJsApiModule module = moduleRegistry.getModule(moduleName);
            if (module != null) {
                IJsSupportWebApi api = null;
                if (this.apiRef != null) {
                    api = apiRef.get();
                }
                // The module's string is returned to page script as it is; api is null when none
                // was given or it was collected.
                return module.invoke(methodName, data, genJSCallback(callback), api);
            }
        } catch (Throwable e) {
            Log2.errorWithThrowable(TAG, "invoke module = " + moduleName
                    + ", method = " + methodName + ", parameters = " + data + ", error happen e = " + e, e);
        }

        ResultData invalidData = new ResultData(-1);
        return JsonUtil2.toJson(invalidData);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void release() {
        if (proxyRef != null) {
            final IWebProxy proxy = proxyRef.get();
            if (proxy != null) {
                proxy.removeJavascriptInterface("AndroidJSInterfaceV2");
            }
        }
        if (moduleRegistry != null) {
            moduleRegistry.clear();
        }
    }

    public void addApiModule(IJsApiModule module) {
        moduleRegistry.addModule(module);
    }

    public void removeApiModule(String moduleName) {
        moduleRegistry.removeModuleByName(moduleName);
    }
}
