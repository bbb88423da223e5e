// Stand-in for the Facebook SDK (com.facebook.android:facebook-login): starts a log-in: the stand-in
// chooser (standin.signin.SignInActivity) opens; its answer (the e-mail typed, or a cancel) comes back
// through the app's CallbackManager to the callback registered with it.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.WeakHashMap;
import standin.signin.SignInActivity;

public final class LoginManager {
    /** The request code of the chooser. */
    public static final int REQUEST_LOGIN = 64206;
    private static final LoginManager INSTANCE = new LoginManager();
    static final String PROVIDER = "Facebook";

    /** The callback registered with each callback manager (com.facebook.CallbackManager). */
    private final Map<Object, FacebookCallback<LoginResult>> callbacks = new WeakHashMap<>();
    private volatile FacebookCallback<LoginResult> callback;
    private volatile Collection<String> permissions;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** [manager]: the app's com.facebook.CallbackManager, which hands its results to {@link #onActivityResult}. */
    public synchronized void registerCallback(Object manager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
        callbacks.put(manager, callback);
    }

    /** A result that reached [manager]: the chooser's answer goes to the callback registered with it. */
    public boolean onActivityResult(Object manager, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_LOGIN) return false;
        FacebookCallback<LoginResult> cb;
        synchronized (this) {
            cb = callbacks.get(manager);
        }
        if (cb == null) return false;
        deliver(cb, resultCode, data);
        return true;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        this.permissions = permissions;
        if (activity == null) {
            FacebookCallback<LoginResult> cb = callback;
            if (cb != null) cb.onError(new FacebookException("no activity"));
            return;
        }
        activity.startActivityForResult(SignInActivity.Companion.intent(activity, PROVIDER), REQUEST_LOGIN);
    }

    public void logOut() {
        permissions = null;
    }

    private void deliver(FacebookCallback<LoginResult> cb, int resultCode, Intent data) {
        String email = SignInActivity.chosenEmail(resultCode, data);
        if (email == null) {
            cb.onCancel();
            return;
        }
        String userId = SignInActivity.accountId(PROVIDER, email);
        AccessToken token = new AccessToken("token." + userId, userId, SignInActivity.chosenName(data), email,
                System.currentTimeMillis());
        cb.onSuccess(new LoginResult(token, permissions == null ? new HashSet<>() : new HashSet<>(permissions)));
    }
}
