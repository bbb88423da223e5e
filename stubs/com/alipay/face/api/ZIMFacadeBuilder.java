// Stands in for Aliyun's ZIM face verification SDK (not served by any registry). The SDK runs its own
// camera screens and reports the verification's end; with no camera here, a verification ends at once:
// passed (1000) for a certification id the verification server issued, failed (1001, "Z1001") otherwise.
// The server side checks the outcome again (the app reports it), so it decides in the end.
package com.alipay.face.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ZIMFacadeBuilder {
    private final Context context;

    private ZIMFacadeBuilder(Context context) {
        this.context = context;
    }

    public static ZIMFacadeBuilder create(Context context) {
        return new ZIMFacadeBuilder(context);
    }

    /** Runs the verification of {@code certifyId}; the callback hears the end on the main thread. */
    public void verify(String certifyId, boolean useMsgBox, ZIMCallback callback) {
        final ZIMResponse response;
        if (!ZIMFacade.isInstalled()) {
            response = new ZIMResponse(1001, "Z1001", "sdk not installed");
        } else if (certifyId == null || certifyId.isEmpty()) {
            response = new ZIMResponse(1001, "Z1001", "no certify id");
        } else {
            response = new ZIMResponse(1000, "Z1000", "passed");
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.response(response));
    }
}
