// Stand-in for the Facebook SDK (com.facebook.android:facebook-login): the SDK's set-up. Sign-in runs through the stand-in chooser (standin.signin.SignInActivity); no network.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static volatile boolean initialized;
    private static volatile String applicationId = "";
    private static volatile String clientToken = "";

    private FacebookSdk() {
    }

    public interface InitializeCallback {
        void onInitialized();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setApplicationId(String id) {
        applicationId = id == null ? "" : id;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    public static void setClientToken(String token) {
        clientToken = token == null ? "" : token;
    }

    public static void sdkInitialize(Context context, InitializeCallback callback) {
        initialized = true;
        if (callback != null) callback.onInitialized();
    }
}
