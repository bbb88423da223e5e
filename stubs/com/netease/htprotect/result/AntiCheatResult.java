// Stand-in for NetEase YiDun's anti-cheat SDK (see HTProtect): a token request's result.
package com.netease.htprotect.result;

public class AntiCheatResult {
    public static final int OK = 200;
    /** HTProtect.init has not succeeded. */
    public static final int NOT_INIT = 201;

    public int code;
    public String token;
}
