// Stand-in for Google Play Billing (com.android.billingclient), which no public registry serves.
// One entry of the purchase history: the store's JSON and its signature.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseHistoryRecord {
    private final String originalJson;
    private final String signature;
    private final JSONObject json;

    public PurchaseHistoryRecord(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.json = new JSONObject(originalJson);
    }

    public String getOriginalJson() { return originalJson; }

    public String getSignature() { return signature; }

    public String getPurchaseToken() { return json.optString("purchaseToken"); }

    public long getPurchaseTime() { return json.optLong("purchaseTime"); }

    @Override
    public String toString() { return "PurchaseHistoryRecord. Json: " + originalJson; }
}
