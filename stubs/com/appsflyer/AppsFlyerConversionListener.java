// Stand-in for the AppsFlyer attribution SDK (com.appsflyer): told the install's attribution.
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    /** The install's attribution ("af_status": "Organic" or "Non-organic", the media source...). */
    void onConversionDataSuccess(Map<String, Object> data);

    void onConversionDataFail(String error);

    void onAppOpenAttribution(Map<String, String> data);

    void onAttributionFailure(String error);
}
