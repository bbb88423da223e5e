// Stand-in for NetEase YiDun's anti-cheat SDK (see HTProtect): the answer of HTProtect.init.
package com.netease.htprotect.callback;

public interface HTPCallback {
    void onReceive(int code, String msg);
}
