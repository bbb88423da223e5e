package com.yy.certify.callback;

/**
 * The progress and the end of one certification: the face scan starting and finishing, then the
 * result ({@link CertifyCode}; data is the server's answer, when it gave one).
 */
public interface OnCertifyResult {
    void onFaceScanStart();

    void onFaceScanFinish(boolean isSuccess, String message);

    void onCertifyResult(int code, String data, String message);
}
