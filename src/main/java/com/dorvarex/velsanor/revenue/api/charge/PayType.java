package com.dorvarex.velsanor.revenue.api.charge;

/**
 * The ways to pay. channel and method are the pay channel and the pay method the order names to
 * the server (ChargeCurrencyReq.payChannel / payMethod).
 */
public enum PayType {
    GOOGLE_PLAY("GooglePlay", "InApp"),
    WECHAT_PAY("Weixin", "WapPay"),
    ALI_PAY("Zfb", "WapPay");

    private final String channel;
    private final String method;

    PayType(String channel, String method) {
        this.channel = channel;
        this.method = method;
    }

    public String getChannel() {
        return channel;
    }

    public String getMethod() {
        return method;
    }
}
