// Stand-in for the AppsFlyer attribution SDK (com.appsflyer): told whether a launch report got through.
package com.appsflyer.attribution;

public interface AppsFlyerRequestListener {
    void onSuccess();

    void onError(int statusCode, String error);
}
