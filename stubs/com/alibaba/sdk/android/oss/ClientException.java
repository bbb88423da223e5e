// Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss; no OSS endpoint is reachable):
// a failure on the client side (bad request, missing file, no credentials).
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(String message) {
        super(message);
    }

    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
