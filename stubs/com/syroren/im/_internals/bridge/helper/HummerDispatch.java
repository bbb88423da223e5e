// Stand-in for the IM SDK's native bridge (com.syroren's native library is not served): hands the
// results the native side reports to the waiting completions, and runs listener callbacks on the
// SDK's callback thread (the core queue for internal work).
package com.syroren.im._internals.bridge.helper;

import com.syroren.im.Error;
import com.syroren.im.ErrorEnum;
import com.syroren.im._internals.utility.DispatchQueue;
import com.syroren.im._internals.utility.RichCompletionArg;
import com.syroren.im._internals.utility.HMRCompletion;
import com.syroren.im._internals.utility.CompletionUtils;
import com.syroren.im._internals.utility.StoreService;
import com.syroren.im.model.chat.contents.Translated;
import com.syroren.im.model.user.UserOnlineStatus;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class HummerDispatch {
    private HummerDispatch() {
    }

    /** Work to run later on a dispatch thread. */
    public interface RunOutActionVisitor {
        void visit();
    }

    private static Runnable runnable(final RunOutActionVisitor visitor) {
        return new Runnable() {
            @Override
            public void run() {
                visitor.visit();
            }
        };
    }

    /** Runs a listener callback on the callback thread. */
    public static void dispatchVisitor(RunOutActionVisitor visitor) {
        DispatchQueue.CALLBACK.post(runnable(visitor));
    }

    /** Runs an engine-listener callback on the callback thread. */
    public static void postToListeners(RunOutActionVisitor visitor) {
        DispatchQueue.CALLBACK.post(runnable(visitor));
    }

    /** Runs internal work on the SDK's core thread. */
    public static void runOnCore(RunOutActionVisitor visitor) {
        StoreService.CORE_QUEUE.post(runnable(visitor));
    }

    /** code 0 completes with success, any other code with Error(code, desc). */
    public static void dispatchResult(HMRCompletion completion, int code, String desc) {
        dispatchFailure(completion, code, desc, null);
    }

    public static void dispatchRequestResult(HMRCompletion completion, int code, String desc) {
        dispatchResult(completion, code, desc);
    }

    /** Completes with success for code 0, else with Error(code, desc, extra). */
    public static void dispatchFailure(HMRCompletion completion, int code, String desc, Map<String, String> extra) {
        if (code == ErrorEnum.OK.getCode()) {
            CompletionUtils.dispatchSuccessRequest(completion);
        } else {
            CompletionUtils.dispatchFailureRequest(completion, new Error(code, desc, extra));
        }
    }

    /** Completes with arg for code 0, else with Error(code, desc, extra). */
    public static void dispatchArgResult(RichCompletionArg<Map<String, String>> completion, Map<String, String> arg, int code, String desc, Map<String, String> extra) {
        if (code == ErrorEnum.OK.getCode()) {
            CompletionUtils.dispatchSuccess(completion, arg == null ? new HashMap<String, String>() : arg);
        } else {
            CompletionUtils.dispatchFailure(completion, new Error(code, desc, extra));
        }
    }

    public static void dispatchTranslateResult(RichCompletionArg<Translated> completion, Translated content, int code, String desc) {
        if (code == ErrorEnum.OK.getCode() && content != null) {
            CompletionUtils.dispatchSuccess(completion, content);
        } else {
            CompletionUtils.dispatchFailure(completion, new Error(code, desc));
        }
    }

    public static void dispatchOnlineStatus(RichCompletionArg<Set<UserOnlineStatus>> completion, Set<UserOnlineStatus> status, int code, String desc) {
        if (code == ErrorEnum.OK.getCode()) {
            CompletionUtils.dispatchSuccess(completion, status);
        } else {
            CompletionUtils.dispatchFailure(completion, new Error(code, desc));
        }
    }
}
