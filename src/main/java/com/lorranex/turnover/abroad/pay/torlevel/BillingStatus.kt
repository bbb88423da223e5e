/*
 * Lists billing outcomes, each pairing a distinct numeric code with a Chinese message. The code is
 * 0 for success, negative for connection problems and the unknown state, and positive for other
 * failures.
 */
package com.lorranex.turnover.abroad.pay.torlevel

enum class BillingStatus(val code: Int, val msg: String) {

    SERVICE_DISCONNECTED(-1, "Google Store Service链接断开，连接失败"),
    FEATURE_NOT_SUPPORTED(-2, "设备当前的Google Store不支持此功能"),
    GP_SERVICE_TIMEOUT(-3, "GP Service连接超时"),
    OK(0, "成功"),
    USER_CANCELED(1, "用户按下了“返回”或者取消了对话"),
    SERVICE_UNAVAILABLE(2, "网络连接丢失"),
    BILLING_UNAVAILABLE(3, "Billing API 版本不受所请求类型的支持(一般支付环境问题)"),
    ITEM_UNAVAILABLE(4, "请求的商品不可以购买"),
    DEVELOPER_ERROR(5, "向 API 提供的参数无效! 此错误也可能说明未在 Google Play 中针对应用内购买结算正确签署或设置应用，或者应用在其清单中不具备所需的权限。"),
    ERROR(6, "API 操作期间发生致命错误"),
    ITEM_ALREADY_OWNED(7, "由于已经拥有该商品，购买失败"),
    ITEM_NOT_OWNED(8, "由于未拥有该商品，消耗失败"),
    /**
     * Codes from 101 up sit apart from the 1 to 8 range and cover a timeout, a dialog closed
     * without a result, and empty query results.
     */
    SERVICE_TIMEOUT(101, "谷歌服务连接超时"),
    PAY_DIALOG_EXIT_WITHOUT_CALLBACK(102, "支付对话框关闭，但是没有支付结果回调"),
    ERROR_PURCHASES_INFO_EMPTY(103, "查询不到对应商品信息"),
    ERROR_PURCHASES_EMPTY(104, "没有交易记录"),
    UNKNOWN(-100,"未知状态")
}
