package com.lorranex.turnover.pay.base.bean

/**
 * The steps of a payment as IPayCallback.onPayStatus reports them: the server order
 * (ORDER_SUCCESS / ORDER_FAIL), then the store's payment (PAY_START, then PAY_SUCCESS, PAY_FAIL
 * or PAY_CANCEL).
 */
enum class PurchaseStatus {
    ORDER_SUCCESS,
    ORDER_FAIL,
    PAY_START,
    PAY_SUCCESS,
    PAY_FAIL,
    PAY_CANCEL,
}
