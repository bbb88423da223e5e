package com.dorvarex.velsanor.revenue.api.charge;

/**
 * The answer of a revenue query: onSuccess with the result, or onFail with the error code and
 * message.
 */
public interface ITurnOverResult<T> {
    void onSuccess(T result);

    void onFail(int code, String msg);
}
