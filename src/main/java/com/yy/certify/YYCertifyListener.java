package com.yy.certify;

/**
 * The SDK's asynchronous results: how a certification ended ({@code useType} is the usage, see
 * YYCertifyClient.USAGE_*), and the page's request for a photo.
 */
public interface YYCertifyListener {
    void onCertifyResult(boolean isSuccess, int code, int useType);

    void onGetPhotoFromSource(YYCertifyPhotoSourceType photoSourceType);
}
