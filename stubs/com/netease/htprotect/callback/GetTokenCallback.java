// Stand-in for NetEase YiDun's anti-cheat SDK (see HTProtect): the answer of HTProtect.getTokenAsync.
package com.netease.htprotect.callback;

import com.netease.htprotect.result.AntiCheatResult;

public interface GetTokenCallback {
    void onResult(AntiCheatResult result);
}
