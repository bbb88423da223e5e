package com.syroren.im.model.auth;

/** Gives a fresh log-in token for a uid when the old one expires. */
public interface TokenProvider {
    byte[] getToken(long uid);
}
