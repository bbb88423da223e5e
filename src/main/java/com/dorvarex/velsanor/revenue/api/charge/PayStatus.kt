package com.dorvarex.velsanor.revenue.api.charge

/**
 * Why a payment failed, by its failure code: the store's codes (the Play Billing response codes
 * that reach the app) and the pay server's codes. [codeTo] gives UNKNOWN for any other code.
 */
enum class PayStatus(val code: Int, val message: String) {
    SERVICE_DISCONNECTED(-1, "store service disconnected"),
    NOT_SUPPORT(-2, "payment not supported on this device"),
    USER_CANCELED(1, "user canceled"),
    SERVICE_UNAVAILABLE(2, "store service unavailable"),
    ITEM_ALREADY_OWNED(7, "item already owned"),
    WRONG_ARGS(-400, "wrong arguments"),
    SEVER_ERROR(-500, "server error"),
    RECHARGING(-501, "a recharge is still in progress"),
    PAY_BANNED(-502, "recharge banned"),
    CAN_NOT_USE(-503, "account frozen"),
    CHARGE_OVER_TIME(-504, "recharge timed out"),
    UNKNOWN(-100, "unknown");

    companion object {
        @JvmStatic
        fun codeTo(code: Int): PayStatus = values().firstOrNull { it.code == code } ?: UNKNOWN
    }
}
