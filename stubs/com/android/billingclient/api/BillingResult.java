// Stand-in for Google Play Billing (com.android.billingclient), which no public registry serves.
// The outcome of one billing call: a response code and a debug message.
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    public BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage == null ? "" : debugMessage;
    }

    public int getResponseCode() { return responseCode; }

    public String getDebugMessage() { return debugMessage; }

    @Override
    public String toString() { return "BillingResult{code=" + responseCode + ", msg=" + debugMessage + "}"; }
}
