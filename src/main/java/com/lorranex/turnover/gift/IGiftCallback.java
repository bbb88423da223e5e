package com.lorranex.turnover.gift;

/**
 * Answer of a gift request of the turnover SDK: exactly one of the two is called, once.
 *
 * @param <T> the result type
 */
public interface IGiftCallback<T> {
    void onSuccess(T result);

    /** @param code the server's or the SDK's error code; failReason its text */
    void onFail(int code, String failReason);
}
