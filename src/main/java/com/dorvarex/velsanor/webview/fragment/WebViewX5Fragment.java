package com.dorvarex.velsanor.webview.fragment;

/**
 * The web page fragment used once the X5 engine is ready (IWebViewService.isX5Ready). The engine
 * draws through the same WebView API, so the page, its bridge and its host hooks are
 * {@link WebViewFragment}'s.
 */
public class WebViewX5Fragment extends WebViewFragment {
    public static WebViewX5Fragment newInstance(String url, String data) {
        WebViewX5Fragment fragment = new WebViewX5Fragment();
        fragment.setArguments(WebViewFragment.newInstance(url, data).getArguments());
        return fragment;
    }
}
