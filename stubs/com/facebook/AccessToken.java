// Stand-in for the Facebook SDK (com.facebook.android:facebook-login): the token of the user the chooser signed in (its user id, name and e-mail), valid for an hour.
package com.facebook;

import java.util.Date;

public final class AccessToken {
    private static final long VALID_MS = 60L * 60L * 1000L;

    private final String token;
    private final String userId;
    final String name;
    final String email;
    private final Date expires;

    public AccessToken(String token, String userId, String name, String email, long issuedAt) {
        this.token = token;
        this.userId = userId;
        this.name = name;
        this.email = email;
        this.expires = new Date(issuedAt + VALID_MS);
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public Date getExpires() {
        return expires;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expires.getTime();
    }
}
