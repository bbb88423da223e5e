// Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss; no OSS endpoint is reachable):
// the stored object's ETag (MD5 of its bytes, upper-case hex) and the HTTP status.
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
    private final String eTag;
    private final int statusCode;

    public PutObjectResult(String eTag, int statusCode) {
        this.eTag = eTag;
        this.statusCode = statusCode;
    }

    public String getETag() {
        return eTag;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
