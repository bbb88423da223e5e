// Stand-in for Google sign-in (play-services-auth, not on Maven Central): what a sign-in asks for.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions("", "", false, false);

    final String serverClientId;
    final String idTokenClientId;
    final boolean requestId;
    final boolean requestEmail;

    private GoogleSignInOptions(String serverClientId, String idTokenClientId, boolean requestId, boolean requestEmail) {
        this.serverClientId = serverClientId;
        this.idTokenClientId = idTokenClientId;
        this.requestId = requestId;
        this.requestEmail = requestEmail;
    }

    public static final class Builder {
        private String serverClientId;
        private String idTokenClientId;
        private boolean requestId;
        private boolean requestEmail;

        public Builder(GoogleSignInOptions from) {
            serverClientId = from.serverClientId;
            idTokenClientId = from.idTokenClientId;
            requestId = from.requestId;
            requestEmail = from.requestEmail;
        }

        public Builder requestServerAuthCode(String clientId) {
            serverClientId = clientId;
            return this;
        }

        public Builder requestIdToken(String clientId) {
            idTokenClientId = clientId;
            return this;
        }

        public Builder requestId() {
            requestId = true;
            return this;
        }

        public Builder requestEmail() {
            requestEmail = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(serverClientId, idTokenClientId, requestId, requestEmail);
        }
    }
}
