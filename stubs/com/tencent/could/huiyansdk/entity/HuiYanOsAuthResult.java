// Stands in for the Tencent HuiYan face SDK (not served by any registry): the result of a face check.
package com.tencent.could.huiyansdk.entity;

/** A finished face check: the token the server gave it. */
public class HuiYanOsAuthResult {
    private String token = "";

    public HuiYanOsAuthResult() {
    }

    public HuiYanOsAuthResult(String token) {
        this.token = token == null ? "" : token;
    }

    public String getToken() {
        return token;
    }
}
