// Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss; no OSS endpoint is reachable):
// a failure the storage server reported, with its HTTP status and error code.
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {
    private final int statusCode;
    private final String errorCode;

    public ServiceException(int statusCode, String message, String errorCode) {
        super(message);
        this.statusCode = statusCode;
        this.errorCode = errorCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
