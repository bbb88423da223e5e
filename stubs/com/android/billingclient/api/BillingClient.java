// Stand-in for Google Play Billing (com.android.billingclient), which no public registry serves.
// The client of the stand-in store (StandInPlayStore). Connecting always succeeds; queries answer from
// the store's catalogue and purchases; a purchase flow ends cancelled unless a test approved it.
// Listeners are called on the main thread, as the real library does.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ConnectionState {
        int DISCONNECTED = 0;
        int CONNECTING = 1;
        int CONNECTED = 2;
        int CLOSED = 3;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
        String PRODUCT_DETAILS = "fff";
    }

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile int state = ConnectionState.DISCONNECTED;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchases;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchases = true;
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (context == null) throw new IllegalArgumentException("Please provide a valid Context.");
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            if (!pendingPurchases) throw new IllegalArgumentException("Support for pending purchases must be enabled.");
            return new BillingClient(context, listener);
        }
    }

    public boolean isReady() {
        return state == ConnectionState.CONNECTED;
    }

    public int getConnectionState() {
        return state;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        if (state == ConnectionState.CONNECTED) {
            main.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
            return;
        }
        state = ConnectionState.CONNECTING;
        main.post(() -> {
            if (state == ConnectionState.CLOSED) {
                stateListener.onBillingSetupFinished(result(BillingResponseCode.DEVELOPER_ERROR, "Client is already closed"));
                return;
            }
            state = ConnectionState.CONNECTED;
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() {
        state = ConnectionState.CLOSED;
    }

    public BillingResult isFeatureSupported(String feature) {
        if (!isReady()) return result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
        boolean known = FeatureType.PRODUCT_DETAILS.equals(feature) || FeatureType.SUBSCRIPTIONS.equals(feature);
        return result(known ? BillingResponseCode.OK : BillingResponseCode.FEATURE_NOT_SUPPORTED, "");
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        if (!isReady()) {
            main.post(() -> l.onProductDetailsResponse(disconnected(), Collections.emptyList()));
            return;
        }
        List<ProductDetails> out = new ArrayList<>();
        for (QueryProductDetailsParams.Product q : params.productList) {
            for (StandInPlayStore.Product p : StandInPlayStore.find(Collections.singletonList(q.productId), q.productType)) {
                out.add(toDetails(p));
            }
        }
        main.post(() -> l.onProductDetailsResponse(result(BillingResponseCode.OK, ""), out));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
        if (!isReady()) {
            main.post(() -> l.onSkuDetailsResponse(disconnected(), null));
            return;
        }
        List<SkuDetails> out = new ArrayList<>();
        try {
            for (StandInPlayStore.Product p : StandInPlayStore.find(params.skusList, params.skuType)) {
                JSONObject json = new JSONObject();
                json.put("productId", p.productId);
                json.put("type", p.type);
                json.put("title", p.title);
                json.put("price", p.formattedPrice());
                json.put("price_amount_micros", p.priceAmountMicros);
                json.put("price_currency_code", p.currencyCode);
                out.add(new SkuDetails(json.toString()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        main.post(() -> l.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), out));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        if (!isReady()) {
            main.post(() -> l.onQueryPurchasesResponse(disconnected(), Collections.emptyList()));
            return;
        }
        List<Purchase> owned = StandInPlayStore.owned(params.productType);
        main.post(() -> l.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), owned));
    }

    /**
     * Opens the purchase sheet of the one product in params. The result says whether the sheet
     * opened; the purchase itself (or the cancel) arrives at the PurchasesUpdatedListener.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) return disconnected();
        String productId;
        if (!params.productDetailsParamsList.isEmpty()) {
            productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
        } else {
            productId = params.skuDetails.getSku();
        }
        int code = StandInPlayStore.checkBuy(productId);
        if (code != BillingResponseCode.OK) {
            BillingResult r = result(code, code == BillingResponseCode.ITEM_ALREADY_OWNED ? "Item is already owned." : "Item is not available.");
            List<Purchase> owned = code == BillingResponseCode.ITEM_ALREADY_OWNED ? ownedOf(productId) : null;
            main.post(() -> listener.onPurchasesUpdated(r, owned));
            return r;
        }
        Purchase purchase = StandInPlayStore.completeFlow(productId, params.obfuscatedAccountId,
                params.obfuscatedProfileId, context.getPackageName());
        main.post(() -> {
            if (purchase == null) {
                listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "User canceled."), null);
            } else {
                listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), Collections.singletonList(purchase));
            }
        });
        return result(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        if (!isReady()) {
            main.post(() -> l.onConsumeResponse(disconnected(), params.purchaseToken));
            return;
        }
        int code = StandInPlayStore.consume(params.purchaseToken);
        main.post(() -> l.onConsumeResponse(result(code, ""), params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        if (!isReady()) {
            main.post(() -> l.onAcknowledgePurchaseResponse(disconnected()));
            return;
        }
        int code = StandInPlayStore.acknowledge(params.purchaseToken);
        main.post(() -> l.onAcknowledgePurchaseResponse(result(code, "")));
    }

    private List<Purchase> ownedOf(String productId) {
        List<Purchase> out = new ArrayList<>();
        for (String type : new String[]{ProductType.INAPP, ProductType.SUBS}) {
            for (Purchase p : StandInPlayStore.owned(type)) {
                if (p.getProducts().contains(productId)) out.add(p);
            }
        }
        return out;
    }

    private static ProductDetails toDetails(StandInPlayStore.Product p) {
        if (ProductType.SUBS.equals(p.type)) {
            ProductDetails.PricingPhase phase = new ProductDetails.PricingPhase(p.formattedPrice(),
                    p.priceAmountMicros, p.currencyCode, "P1M");
            ProductDetails.SubscriptionOfferDetails offer = new ProductDetails.SubscriptionOfferDetails(
                    "offer-" + p.productId, new ProductDetails.PricingPhases(Collections.singletonList(phase)));
            return new ProductDetails(p.productId, p.type, p.title, null, Collections.singletonList(offer));
        }
        return new ProductDetails(p.productId, p.type, p.title,
                new ProductDetails.OneTimePurchaseOfferDetails(p.formattedPrice(), p.priceAmountMicros, p.currencyCode), null);
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
    }

    private static BillingResult result(int code, String msg) {
        return new BillingResult(code, msg);
    }
}
