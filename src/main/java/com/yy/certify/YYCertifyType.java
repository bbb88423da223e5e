package com.yy.certify;

/**
 * The certify supported type (the provider of certify).
 */
public enum YYCertifyType {

    /**
     * Aliyun.
     */
    CERTIFY_TYPE_ALIYUN_SDK("aliyun"),
    /**
     * Alipay ("alipayone").
     */
    @Deprecated
    CERTIFY_TYPE_ALIPAYONE("alipayone"),
    /**
     * Tencent.
     */
    CERTIFY_TYPE_TENCENT_SDK("tx");

    /**
     * YYCertifySDK.startCertify matches this text case-insensitively, and "aliyun" selects the
     * Aliyun flow.
     */
    public  String text = "";

    YYCertifyType(String type) {
        text = type;
    }

}
