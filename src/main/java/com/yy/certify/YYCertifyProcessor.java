package com.yy.certify;

/**
 * Lets the app decide when the face check starts (e.g. after asking for the camera permission):
 * the SDK calls {@link #onStartFaceVerify} and waits for the callback.
 */
public interface YYCertifyProcessor {

    void onStartFaceVerify(Callback callback);

    interface Callback {
        /** Start the face check now. */
        void onResume();

        /** Give up, with the reason shown to the user. */
        void onCancel(String errMsg);
    }
}
