// Stand-in for the transport SDK's com.irpcservice.Token: the credential presented when a connection logs in.
package com.irpcservice;

import java.nio.charset.StandardCharsets;

public class Token {
    /** A one-time-password token issued by the account service. */
    public static final int TYPE_OTP = 1;

    private final int type;
    private final byte[] value;

    private Token(int type, byte[] value) {
        this.type = type;
        this.value = value == null ? new byte[0] : value.clone();
    }

    public static Token createOTPToken(byte[] otp) {
        return new Token(TYPE_OTP, otp);
    }

    public int getType() {
        return type;
    }

    public byte[] getValue() {
        return value.clone();
    }

    /** The token as text (OTP tokens are UTF-8 text). */
    public String asString() {
        return new String(value, StandardCharsets.UTF_8);
    }

    public boolean isEmpty() {
        return value.length == 0;
    }
}
