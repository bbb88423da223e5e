/*
 * A completion carrying a typed result, which delivers success or failure on the main queue when
 * created on the main thread and otherwise on the shared CALLBACK queue. The constructor adapts an
 * HMR.CompletionArg, which may be null, into the two handlers, logging each outcome with the
 * request id; the id is used only in those logs and is not stored. Unlike HMRCompletion it has no
 * task lists, no chaining and no core-queue case.
 */
package com.syroren.im._internals.utility;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syroren.im.HMR;
import com.syroren.im._internals.log.Log;
import com.syroren.im._internals.log.Trace;
import com.syroren.im.model.RequestId;
import com.syroren.im.model.completion.OnFailure;
import com.syroren.im.model.completion.OnSuccessArg;

public final class RichCompletionArg<T> {

    public final DispatchQueue dispatchQueue;

    public OnSuccessArg<T> successHandler;
    public OnFailure failureHandler;

    public RichCompletionArg(RequestId requestId, @Nullable final HMR.CompletionArg<T> completion) {
        // A thread without a looper, or on any other looper such as the core queue's, takes
        // CALLBACK.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatchQueue = new DispatchQueue(new DispatchQueue.LooperProvider(Looper.getMainLooper()));
        } else {
            dispatchQueue = DispatchQueue.CALLBACK;
        }

        // Handlers are set even when completion is null; they then neither log nor call anything.
        setSuccessHandler(new OnSuccessArg<T>() {
            @Override
            public void onSuccess(T data) {
                if (completion != null) {
                    Log.i("RichCompletionArg", Trace.method("RichCompletionArg")
                                                   .msg("Success")
                                                   .kv("hummerRequestId", requestId));
                    completion.onSuccess(data);
                }
            }
        }).setFailureHandler(new OnFailure() {
            @Override
            public void onFailure(com.syroren.im.Error error) {
                if (completion != null) {
                    Log.i("RichCompletionArg", Trace.method("RichCompletionArg")
                                                   .msg("Fail")
                                                   .kv("hummerRequestId", requestId)
                                                   .kv("Error", error.toString()));
                    completion.onFailed(error);
                }
            }
        });
    }

    public RichCompletionArg<T> setFailureHandler(@NonNull OnFailure failureHandler) {
        this.failureHandler = failureHandler;
        return this;
    }

    /**
     * Posts rather than calls, so the handler always runs later on dispatchQueue, even when called
     * from that thread; a handler set before the posted task runs still takes effect, as the field
     * is read then.
     */
    public void dispatchSuccess(@NonNull final T t) {
        dispatchQueue.post(new Runnable() {
            @Override
            public void run() {
                if (successHandler != null) {
                    successHandler.onSuccess(t);
                } else {
                    Log.i("RichCompletionArg", Trace.method("dispatchSuccess").msg("dispatchQueue async, success handler = null"));
                }
            }
        });
    }

    public void dispatchFailure(@NonNull final com.syroren.im.Error error) {
        dispatchQueue.post(new Runnable() {
            @Override
            public void run() {
                if (failureHandler != null) {
                    failureHandler.onFailure(error);
                } else {
                    Log.i("RichCompletionArg", Trace.method("dispatchFailure").msg("dispatchQueue async, failure handler = null"));
                }
            }
        });
    }

    public RichCompletionArg<T> setSuccessHandler(@NonNull OnSuccessArg<T> successHandler) {
        this.successHandler = successHandler;
        return this;
    }
}
