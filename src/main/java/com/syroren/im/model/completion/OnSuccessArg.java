package com.syroren.im.model.completion;

public interface OnSuccessArg<T> {
    void onSuccess(T arg);
}
