// Stand-in for Google Play Billing (com.android.billingclient), which no public registry serves.
// The store behind the stand-in BillingClient: a catalogue of products with prices, and the purchases
// each product made. No real store is reachable, so a purchase flow ends cancelled (nothing is paid)
// unless a test has called approveNextPurchase() first. Purchases are signed with a key of this
// process, so a server can ask verify() whether the store really issued them.
package com.android.billingclient.api;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class StandInPlayStore {

    /** One product of the catalogue. */
    public static final class Product {
        public final String productId;
        public final String type;
        public final String title;
        public final long priceAmountMicros;
        public final String currencyCode;

        Product(String productId, String type, String title, long priceAmountMicros, String currencyCode) {
            this.productId = productId;
            this.type = type;
            this.title = title;
            this.priceAmountMicros = priceAmountMicros;
            this.currencyCode = currencyCode;
        }

        /** The price as the store shows it, e.g. "USD 1.99". */
        public String formattedPrice() {
            return String.format(Locale.US, "%s %.2f", currencyCode, priceAmountMicros / 1_000_000.0);
        }
    }

    private static final class Owned {
        final String productId;
        final String type;
        final String orderId;
        final String token;
        final long time;
        final String accountId;
        final String profileId;
        final String packageName;
        boolean acknowledged;
        boolean consumed;

        Owned(String productId, String type, String orderId, String token, long time,
              String accountId, String profileId, String packageName) {
            this.productId = productId;
            this.type = type;
            this.orderId = orderId;
            this.token = token;
            this.time = time;
            this.accountId = accountId;
            this.profileId = profileId;
            this.packageName = packageName;
        }
    }

    private static final Map<String, Product> catalogue = new LinkedHashMap<>();
    private static final Map<String, Owned> purchases = new LinkedHashMap<>();
    private static final AtomicLong orderSeq = new AtomicLong();
    private static final byte[] key = new byte[32];
    private static int approvals = 0;

    static {
        new SecureRandom().nextBytes(key);
    }

    private StandInPlayStore() {
    }

    /** Puts (or replaces) a product of type "inapp" or "subs" in the catalogue. */
    public static synchronized void putProduct(String productId, String type, String title,
                                               long priceAmountMicros, String currencyCode) {
        catalogue.put(productId, new Product(productId, type, title, priceAmountMicros, currencyCode));
    }

    public static synchronized Product product(String productId) {
        return catalogue.get(productId);
    }

    /**
     * Lets the next purchase flow end purchased, as if the user paid. Only tests call this: without
     * it every purchase flow ends cancelled.
     */
    public static synchronized void approveNextPurchase() {
        approvals++;
    }

    /** Forgets the catalogue, the purchases and any approval. For tests. */
    public static synchronized void reset() {
        catalogue.clear();
        purchases.clear();
        approvals = 0;
    }

    /**
     * Whether [signature] is the store's signature of [originalJson] and that purchase is one the
     * store made and still holds as purchased.
     */
    public static synchronized boolean verify(String originalJson, String signature) {
        if (originalJson == null || signature == null || !sign(originalJson).equals(signature)) return false;
        try {
            String token = new JSONObject(originalJson).optString("purchaseToken");
            return purchases.containsKey(token);
        } catch (JSONException e) {
            return false;
        }
    }

    // ---- used by BillingClient ----

    static synchronized List<Product> find(List<String> ids, String type) {
        List<Product> out = new ArrayList<>();
        for (String id : ids) {
            Product p = catalogue.get(id);
            if (p != null && p.type.equals(type)) out.add(p);
        }
        return out;
    }

    /** Response code of buying [productId] now: OK, ITEM_UNAVAILABLE or ITEM_ALREADY_OWNED. */
    static synchronized int checkBuy(String productId) {
        Product p = catalogue.get(productId);
        if (p == null) return BillingClient.BillingResponseCode.ITEM_UNAVAILABLE;
        for (Owned o : purchases.values()) {
            if (o.productId.equals(productId) && !o.consumed) return BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED;
        }
        return BillingClient.BillingResponseCode.OK;
    }

    /** Ends a purchase flow: the new purchase when a test approved it, else null (the user cancelled). */
    static synchronized Purchase completeFlow(String productId, String accountId, String profileId, String packageName) {
        if (approvals == 0) return null;
        approvals--;
        Product p = catalogue.get(productId);
        long n = orderSeq.incrementAndGet();
        String orderId = String.format(Locale.US, "GPA.0000-%04d-%04d-%05d", n / 10000, n % 10000, n);
        String token = "token-" + Long.toHexString(Double.doubleToLongBits(Math.random())) + "-" + n;
        Owned o = new Owned(productId, p.type, orderId, token, System.currentTimeMillis(), accountId, profileId, packageName);
        purchases.put(token, o);
        return toPurchase(o);
    }

    static synchronized List<Purchase> owned(String type) {
        List<Purchase> out = new ArrayList<>();
        for (Owned o : purchases.values()) {
            if (o.type.equals(type) && !o.consumed) out.add(toPurchase(o));
        }
        return out;
    }

    static synchronized int consume(String token) {
        Owned o = purchases.get(token);
        if (o == null || o.consumed) return BillingClient.BillingResponseCode.ITEM_NOT_OWNED;
        o.consumed = true;
        return BillingClient.BillingResponseCode.OK;
    }

    static synchronized int acknowledge(String token) {
        Owned o = purchases.get(token);
        if (o == null || o.consumed) return BillingClient.BillingResponseCode.ITEM_NOT_OWNED;
        o.acknowledged = true;
        return BillingClient.BillingResponseCode.OK;
    }

    private static Purchase toPurchase(Owned o) {
        try {
            JSONObject json = new JSONObject();
            json.put("orderId", o.orderId);
            json.put("packageName", o.packageName);
            json.put("productId", o.productId);
            json.put("productIds", new JSONArray().put(o.productId));
            json.put("purchaseTime", o.time);
            json.put("purchaseState", Purchase.PurchaseState.PURCHASED);
            json.put("purchaseToken", o.token);
            json.put("quantity", 1);
            json.put("acknowledged", o.acknowledged);
            if (o.accountId != null) json.put("obfuscatedAccountId", o.accountId);
            if (o.profileId != null) json.put("obfuscatedProfileId", o.profileId);
            String text = json.toString();
            return new Purchase(text, sign(text));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return Base64.encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
