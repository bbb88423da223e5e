// Stand-in for the AppsFlyer attribution SDK (com.appsflyer): told the result of a purchase check.
package com.appsflyer;

public interface AppsFlyerInAppPurchaseValidatorListener {
    void onValidateInApp();

    void onValidateInAppFailure(String error);
}
