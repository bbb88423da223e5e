package com.lorranex.turnover.pay.base;

import com.lorranex.turnover.pay.base.bean.PayCallBackBean;
import com.lorranex.turnover.pay.base.bean.PurchaseStatus;

/**
 * The callback of a payment: onPayStart when the store's purchase flow starts, onPayStatus at
 * each step of the order (see PurchaseStatus), then one onSuccess or onFail.
 */
public interface IPayCallback<T> extends IResult<T> {
    void onPayStart();

    void onPayStatus(PurchaseStatus status, PayCallBackBean payCallBackBean);
}
