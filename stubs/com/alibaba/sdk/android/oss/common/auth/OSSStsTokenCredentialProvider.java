// Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss; no OSS endpoint is reachable):
// temporary (STS) credentials as the app's server issued them.
package com.alibaba.sdk.android.oss.common.auth;

public class OSSStsTokenCredentialProvider implements OSSCredentialProvider {
    public static final class Credentials {
        public final String accessKeyId;
        public final String accessKeySecret;
        public final String securityToken;

        Credentials(String accessKeyId, String accessKeySecret, String securityToken) {
            this.accessKeyId = accessKeyId;
            this.accessKeySecret = accessKeySecret;
            this.securityToken = securityToken;
        }
    }

    private final Credentials credentials;

    public OSSStsTokenCredentialProvider(String accessKeyId, String accessKeySecret, String securityToken) {
        credentials = new Credentials(accessKeyId, accessKeySecret, securityToken);
    }

    @Override
    public Credentials getCredentials() {
        return credentials;
    }
}
