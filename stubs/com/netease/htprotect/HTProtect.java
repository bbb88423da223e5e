// Stand-in for NetEase YiDun's anti-cheat SDK (com.netease.htprotect.HTProtect), which the log-in
// SDK's risk module asks for a device token before a log-in. The real SDK gathers device signals and
// has YiDun's servers sign them; this one has no server to reach: init accepts a product number, and
// a token is computed on the device from the product number, the business id, this install's id and
// the time, answered on a worker thread as the SDK answers.
package com.netease.htprotect;

import android.content.Context;
import android.content.SharedPreferences;
import com.netease.htprotect.callback.GetTokenCallback;
import com.netease.htprotect.callback.HTPCallback;
import com.netease.htprotect.result.AntiCheatResult;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public final class HTProtect {
    private static volatile String productNumber;
    private static volatile String installId;

    private HTProtect() {
    }

    /** Code 200 once [product] is set up; 400 for an empty product number. */
    public static void init(Context context, String product, HTPCallback callback) {
        if (product == null || product.isEmpty()) {
            callback.onReceive(400, "product number empty");
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("htprotect", Context.MODE_PRIVATE);
        String id = prefs.getString("install", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("install", id).apply();
        }
        installId = id;
        productNumber = product;
        callback.onReceive(200, "init success");
    }

    /** A token for [businessId]: code 200 with the token, or 201 (not set up) without one. */
    public static void getTokenAsync(int timeout, String businessId, GetTokenCallback callback) {
        new Thread(() -> {
            AntiCheatResult result = new AntiCheatResult();
            String product = productNumber;
            if (product == null) {
                result.code = AntiCheatResult.NOT_INIT;
                result.token = "";
            } else {
                long now = System.currentTimeMillis();
                result.code = AntiCheatResult.OK;
                result.token = sha256(product + "|" + businessId + "|" + installId + "|" + now) + "." + now;
            }
            callback.onResult(result);
        }, "htprotect").start();
    }

    private static String sha256(String text) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                out.append(String.format("%02x", b));
            }
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
