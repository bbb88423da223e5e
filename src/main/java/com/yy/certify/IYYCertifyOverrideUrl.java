package com.yy.certify;

import android.webkit.WebView;

/**
 * Lets the app handle links of the certification page that are neither web nor Alipay links
 * (e.g. the app's own scheme); true when handled.
 */
public interface IYYCertifyOverrideUrl {
    boolean shouldOverrideUrlLoading(WebView webView, String url);
}
