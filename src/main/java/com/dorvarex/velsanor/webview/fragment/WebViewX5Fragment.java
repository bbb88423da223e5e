package com.dorvarex.velsanor.webview.fragment;

/**
 * The web page fragment used once the X5 engine is ready (IWebViewService.isX5Ready). The engine
 * draws through the same WebView API, so the page, its bridge and its host hooks are
 * {@link WebViewFragment}'s.
 */
public class WebViewX5Fragment extends WebViewFragment {
}
