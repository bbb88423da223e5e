package com.dorvarex.velsanor.webview.api;

/**
 * A group of native methods a web page calls by name through the JS bridge
 * (AndroidJSInterfaceV2.invoke(module, method, params, callback)). [invoke] answers at once with its
 * return value; an asynchronous answer goes back through the page's callback.
 */
public interface IJsApiModule {

    /** The name pages address this module by ("data", "ui", "device", ...). */
    String moduleName();

    /**
     * Runs [method] with the page's [params] (usually JSON). [callback] is null when the page gave no
     * callback name; [webApi] is the screen hosting the page, null when none is attached.
     */
    String invoke(String method, String params, IJSCallback callback, IJsSupportWebApi webApi);

    /** Hooks other parts may plug into this module; null when it takes none. */
    default IJsApiInterceptor interceptor() {
        return null;
    }

    /** Frees what the module holds; called when a module of the same name replaces it. */
    void release();

    /** The page's callback: [data] is handed to it as a JavaScript expression. */
    interface IJSCallback {
        void invokeCallback(String data);
    }
}
