// Stand-in for Google Play Billing (com.android.billingclient), which no public registry serves.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
