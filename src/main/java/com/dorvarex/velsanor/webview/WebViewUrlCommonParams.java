/*
 * Decorates URLs for the webapp.example and portal.example hosts with shared query parameters
 * through addCommonParams. Device id c and app language l are appended first, then t and d are
 * filled in only where the URL already carries those keys on a webapp.example host. Each step
 * falls back to its input URL when UrlParser returns an empty result.
 */
package com.dorvarex.velsanor.webview;

import android.net.Uri;
import android.text.TextUtils;

import com.dorvarex.velsanor.framework.auth.Auth;
import com.dorvarex.velsanor.framework.util.DeviceUtil;
import com.dorvarex.velsanor.framework.util.LanguageUtils;
import com.dorvarex.velsanor.framework.util.UrlParser;
import com.dorvarex.velsanor.wellato.api.IWellato;

import java.util.Locale;

import log.Logger;
import service.ServiceLocator;

public class WebViewUrlCommonParams {

    /**
     * Matches the host exactly or as a subdomain: a.webapp.example matches webapp.example, while
     * xwebapp.example does not. Only the host is lowercased, so domain must be passed in
     * lowercase.
     */
    private static boolean isHostOf(String url, String domain) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals(domain) || host.endsWith("." + domain);
    }

    public static String addUrlParam(String webUrl, String optionKey, String optionValue) {
        if (!TextUtils.isEmpty(webUrl) && isHostOf(webUrl, "webapp.example")) {
            // optionValue must not be null; an empty value, a missing key or another host leaves
            // the URL unchanged, since this only replaces a key that is already present.
            if (!optionValue.isEmpty()) {
                if (!UrlParser.getUrlParams(webUrl).containsKey(optionKey)) {
                    Logger.info("WebViewUrlCommonParams", "url don't exist option " + optionKey);
                    return webUrl;
                }
                String newUrl = UrlParser.replaceParam(webUrl, optionKey, optionValue, false);
                if (TextUtils.isEmpty(newUrl)) {
                    Logger.info("WebViewUrlCommonParams", "newUrl isEmpty");
                    return webUrl;
                }
                return newUrl;
            }
        }
        return webUrl;
    }

    public static String addLanguageParam(String webUrl) {
        String newUrl = UrlParser.appendParam(webUrl, "l", LanguageUtils.getAppLanguage(true));
        return !TextUtils.isEmpty(newUrl) ? newUrl : webUrl;
    }

    public static String addCommonParams(String webUrl) {
        boolean isWeb = webUrl != null && (isHostOf(webUrl, "webapp.example") || isHostOf(webUrl, "portal.example"));
        if (isWeb) {
            // Every _en in the URL is swapped for _ followed by the app language.
            if (webUrl.contains("events.webapp.example/pages") && webUrl.contains("_en")) {
                String newLan = LanguageUtils.getAppLanguage(true);
                webUrl = webUrl.replace("_en", "_" + newLan);
                Logger.info("WebViewUrlCommonParams", "addCommonParams need multi-language：" + webUrl);
            }

            Logger.info("WebViewUrlCommonParams", "webview input url:" + webUrl);
            webUrl = addDeviceParam(webUrl);
            webUrl = addLanguageParam(webUrl);
            // addUrlParam accepts only webapp.example hosts, so a portal.example URL gets c and l
            // but never t or d.
            webUrl = addUrlParam(webUrl, "t", Auth.getAcrossBusinessAccessToken(""));
            webUrl = addUrlParam(webUrl, "d", ServiceLocator.serviceLookup.getService(IWellato.class).getHdid());
        }
        return webUrl;
    }

    public static String addDeviceParam(String webUrl) {
        String newUrl = UrlParser.appendParam(webUrl, "c", DeviceUtil.getDeviceId());
        return !TextUtils.isEmpty(newUrl) ? newUrl : webUrl;
    }

}
