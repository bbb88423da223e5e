// Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss; no OSS endpoint is reachable):
// what gives the client its credentials.
package com.alibaba.sdk.android.oss.common.auth;

public interface OSSCredentialProvider {
    OSSStsTokenCredentialProvider.Credentials getCredentials();
}
