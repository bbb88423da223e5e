package com.lorranex.turnover.pay.base;

import com.lorranex.turnover.pay.base.bean.PayCallBackBean;

/**
 * The outcome of one turnover call: onSuccess with the data, or onFail with a code and a reason.
 * Either may come with the payment's details (bean), or with null when there are none.
 */
public interface IResult<T> {
    void onSuccess(T result, PayCallBackBean payCallBackBean);

    void onFail(int code, String failReason, PayCallBackBean payCallBackBean);
}
