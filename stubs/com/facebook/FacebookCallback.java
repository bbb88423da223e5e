// Stand-in for the Facebook SDK (com.facebook.android:facebook-login): receives the result of a log-in.
package com.facebook;

public interface FacebookCallback<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
