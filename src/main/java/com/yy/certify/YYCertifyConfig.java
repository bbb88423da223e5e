package com.yy.certify;

/**
 * The configuration of YYCertify.
 */
public class YYCertifyConfig {
    /**
     * The appid.
     */
    public String appid = "";
    /**
     * The subAppid.
     */
    public String subappid = "";
    /**
     * The result page URL. Default: ''.
     */
    public String certifyRetUrl = "";
    /**
     * The list of supported certify types.
     */
    public YYCertifyType[] supportedCertifyType = new YYCertifyType[] {YYCertifyType.CERTIFY_TYPE_TENCENT_SDK};
    /**
     * The Tencent cloud key information.
     */
    @Deprecated
    public String tencentKeyLicence = "";
    /**
     * The appid of payment gateway.
     */
    public String payAppid = "";
    /**
     * The host.
     */
    public String host = "";
    /**
     * The language configuration. Default: "en".
     */
    public String language = "en";
    /**
     * The region configuration. Default: ''.
     */
    public String region = "";
    /**
     * The hdid value.
     */
    public String hdid = "";
    /**
     * The type of certify. Default: Tencent.
     */
    public YYCertifyType type = YYCertifyType.CERTIFY_TYPE_TENCENT_SDK;

}
