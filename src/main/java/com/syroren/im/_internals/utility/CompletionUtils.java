package com.syroren.im._internals.utility;

import com.syroren.im.Error;
import com.syroren.im._internals.log.Log;
import com.syroren.im._internals.log.Trace;

/**
 * Null-tolerant dispatch helpers. A null typed completion is logged; a null HMRCompletion is ignored
 * without a log.
 */
public final class CompletionUtils {

    public static <T> void dispatchSuccess(RichCompletionArg<T> completion, T t) {
        if (completion != null) {
            completion.dispatchSuccess(t);
        } else {
            Log.i("CompletionUtils", Trace.method("dispatchSuccess").msg("dispatchQueue async, success completion = null"));
        }
    }

    public static <T> void dispatchFailure(RichCompletionArg<T> completion, Error error) {
        if (completion != null) {
            completion.dispatchFailure(error);
        } else {
            Log.i("CompletionUtils", Trace.method("dispatchFailure").msg("dispatchQueue async, failure completion = null"));
        }
    }

    /**
     * HMRCompletion passes its next link here, and that link may be null.
     */
    public static void dispatchSuccessRequest(HMRCompletion request) {
        if (request != null) {
            request.dispatchSuccess();
        }
    }

    public static void dispatchFailureRequest(HMRCompletion request, Error error) {
        if (request != null) {
            request.dispatchFailure(error);
        }
    }

}
