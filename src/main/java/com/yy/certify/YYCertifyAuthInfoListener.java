package com.yy.certify;

/**
 * Asked for the current user's {@link YYCertifyAuthInfo} each time the SDK sends a request.
 */
public interface YYCertifyAuthInfoListener {
    YYCertifyAuthInfo getAuthInfo();
}
