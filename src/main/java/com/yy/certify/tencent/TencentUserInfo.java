package com.yy.certify.tencent;

/**
 * The user data a certification page hands over for the Tencent face check (certifyData).
 */
public class TencentUserInfo {
    public String openApiAppId = "";
    public String openApiAppVersion = "";
    public String openApiNonce = "";
    public String openApiUserId = "";
    public String openApiSign = "";
    public String openApiOrderNo = "";
    public String keyLicence = "";
}
