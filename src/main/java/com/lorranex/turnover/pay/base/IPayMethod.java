package com.lorranex.turnover.pay.base;

import android.app.Activity;

import com.lorranex.turnover.pay.base.bean.ProductInfo;
import com.lorranex.turnover.pay.base.bean.PurchaseInfo;

/**
 * A way to pay (one store). The requestPay overloads take the buyer's uid, the product (as a
 * ProductInfo or its id), the payload the purchase carries, whether the store purchase is tied
 * to the account, the order's expand and the app's order id, and answer through the callback.
 */
public interface IPayMethod {
    void requestPay(Activity activity, long uid, ProductInfo info, String payload, boolean setAccountId,
                    String expand, String orderId, IPayCallback<PurchaseInfo> callback);

    void requestPay(Activity activity, long uid, String productId, String payload, boolean setAccountId,
                    String expand, String orderId, IPayCallback<PurchaseInfo> callback);

    void requestPay(Activity activity, long uid, String payload, String orderId, IPayCallback<PurchaseInfo> callback);

    /** Whether this store can pay on this device. */
    boolean isSupported(Activity activity);

    /** Whether a purchase flow is open. */
    boolean isPayingStatus();

    /** The result of a WeChat payment (only the WeChat method uses it). */
    void onWxPayResult(int result, String orderId);
}
