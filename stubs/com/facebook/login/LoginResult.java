// Stand-in for the Facebook SDK (com.facebook.android:facebook-login): the result of a successful log-in.
package com.facebook.login;

import com.facebook.AccessToken;
import java.util.Set;

public final class LoginResult {
    private final AccessToken accessToken;
    private final Set<String> grantedPermissions;

    public LoginResult(AccessToken accessToken, Set<String> grantedPermissions) {
        this.accessToken = accessToken;
        this.grantedPermissions = grantedPermissions;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public Set<String> getRecentlyGrantedPermissions() {
        return grantedPermissions;
    }
}
