/*
 * A completion for one request that delivers success or failure on a queue chosen from the thread
 * that created it. Each dispatch posts one runnable, which runs the matching pre tasks, then the
 * handler, then passes the same outcome to the next completion in the chain, and finally the post
 * tasks. Because next only posts onto its own queue, its handler runs outside this runnable and
 * may not have run when the post tasks do. The convenience constructor adapts an HMR.Completion,
 * which may be null, into the two handlers and logs each outcome with the request id.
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
import com.syroren.im.model.completion.OnSuccess;

import java.util.LinkedList;
import java.util.List;

public final class HMRCompletion {

    /**
     * Runs tasks in list order on the calling thread; an exception from one skips the rest.
     */
    public static void runAll(@NonNull List<Runnable> tasks) {
        for (Runnable task : tasks) {
            task.run();
        }
    }

    public final DispatchQueue dispatchQueue;
    /**
     * Task lists are read when the posted runnable runs, so tasks added after dispatch but before
     * it runs are still executed.
     */
    public List<Runnable> preSuccessTasks = new LinkedList<>();
    public List<Runnable> postSuccessTasks = new LinkedList<>();
    public HMRCompletion next;
    public List<Runnable> preFailureTasks = new LinkedList<>();
    public List<Runnable> postFailureTasks = new LinkedList<>();
    /**
     * Id 0 unless a constructor taking a RequestId sets it.
     */
    public RequestId requestId = new RequestId(0);
    public OnSuccess successHandler;
    public OnFailure failureHandler;

    // Callbacks are delivered on the caller's main or core thread, otherwise on the callback queue
    public HMRCompletion() {
        Looper l, m;

        // myLooper is null on a thread without a looper, which matches neither check and falls
        // through to CALLBACK.
        l = Looper.myLooper();
        m = Looper.getMainLooper();
        if (l == m) {
            dispatchQueue = new DispatchQueue(new DispatchQueue.LooperProvider(Looper.getMainLooper()));
        } else if (l == StoreService.CORE_QUEUE.getHandler2().getLooper()) {
            dispatchQueue = StoreService.CORE_QUEUE;
        } else {
            dispatchQueue = DispatchQueue.CALLBACK;
        }
    }

    public HMRCompletion(@NonNull RequestId requestId) {
        this();
        this.requestId = requestId;
    }

    public HMRCompletion(@NonNull RequestId requestId, @Nullable final HMR.Completion completion) {
        this();
        this.requestId = requestId;
        setSuccessHandler(new OnSuccess() {
            @Override
            public void onSuccess() {
                // A null completion still gets both handlers, which then do nothing, not even log.
                if (completion != null) {
                    Log.i("HMRCompletion", Trace.method("HMRCompletion").msg("Success").kv("hummerRequestId", requestId));
                    completion.onSuccess();
                }
            }
        }).setFailureHandler(new OnFailure() {
            @Override
            public void onFailure(com.syroren.im.Error error) {
                if (completion != null) {
                    Log.i("HMRCompletion", Trace.method("HMRCompletion").msg("Fail").kv("hummerRequestId", requestId).kv("Error", error.toString()));
                    completion.onFailed(error);
                }
            }
        });
    }

    public RequestId getRequestId() {
        return requestId;
    }

    public void dispatchSuccess() {
        dispatchQueue.post(new Runnable() {
            @Override
            public void run() {
                runAll(preSuccessTasks);
                if (successHandler != null) {
                    successHandler.onSuccess();
                } else {
                    Log.i("HMRCompletion", Trace.method("dispatchSuccess").msg("dispatchSuccess, successHandler == null"));
                }
                // Chaining: next gets the same outcome after this handler; a null next is skipped
                // by CompletionUtils.
                CompletionUtils.dispatchSuccessRequest(next);
                runAll(postSuccessTasks);
            }
        });
    }

    public void dispatchFailure(@NonNull final com.syroren.im.Error error) {
        dispatchQueue.post(new Runnable() {
            @Override
            public void run() {
                runAll(preFailureTasks);
                if (failureHandler != null) {
                    failureHandler.onFailure(error);
                } else {
                    Log.i("HMRCompletion", Trace.method("dispatchFailure").msg("dispatchFailure, failureHandler == null"));
                }
                CompletionUtils.dispatchFailureRequest(next, error);
                runAll(postFailureTasks);
            }
        });
    }

    public HMRCompletion setSuccessHandler(@NonNull OnSuccess successHandler) {
        this.successHandler = successHandler;
        return this;
    }

    public HMRCompletion setFailureHandler(@NonNull OnFailure failureHandler) {
        this.failureHandler = failureHandler;
        return this;
    }

}
