package com.dorvarex.velsanor.webview.api;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.List;

/**
 * A fragment showing a web page with the JS bridge, as hosts (activities, dialogs, banners) use
 * it: they add {@link #getWebViewFragment()} to their layout, attach their
 * {@link IJsSupportWebApi} and {@link IWebViewUIClient}, and talk to the page.
 */
public interface IWebViewFragment {

    /** The page's web view; null before the fragment's view exists. */
    IWebProxy getWebView();

    /** This, as the fragment to add. */
    Fragment getWebViewFragment();

    /** Turns pull-to-refresh on or off now. */
    void enablePullRefresh(boolean enable);

    /** Whether pull-to-refresh starts enabled, for a fragment whose view is not made yet. */
    void setEnablePullRefresh(boolean enable);

    void addJsInterface(Object interfaceImpl, String interfaceName);

    void setWebViewUIClient(IWebViewUIClient webViewUIClient);

    IJsSupportWebApi getIJsSupportWebApi();

    void setIJsSupportWebApi(IJsSupportWebApi webApi);

    boolean canGoBack();

    void loadUrl(String url);

    void loadUrl(String url, HashMap<String, String> header);

    /** Adds [module] to this page's bridge (besides the modules every page gets). */
    void addJsApiModule(IJsApiModule module);

    void loadJavaScript(String javascript, ValueCallback<String> callback);

    /** Calls window.[methodName] of the page with [params] as string arguments. */
    void invokeJsWindowMethod(String methodName, List<String> params);

    /** Calls a module method as the page would, without a callback. */
    void invokeJsMethodManual(String module, String action, String params);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
