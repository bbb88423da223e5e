/*
 * Shared static state for requests: the core and report queues, the request currently in force,
 * and the start records of pending requests used to time them. newRequestId records a request,
 * finishRequest removes it and reports how long it took, and the report goes to the engine on the
 * report queue.
 */
package com.syroren.im._internals.utility;

import android.content.Context;

import com.syroren.im.Error;
import com.syroren.im.ErrorEnum;
import com.syroren.im._internals.bridge.helper.HummerEngine;
import com.syroren.im.model.RequestId;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StoreService {
    public static final DispatchQueue CORE_QUEUE = new DispatchQueue(new DispatchQueue.NamedThreadProvider("hmr_core"));
    public static final DispatchQueue REPORT_QUEUE = new DispatchQueue(new DispatchQueue.NamedThreadProvider("hmr_report"));
    public static String currentSessionTag;
    public static RequestId currentRequest;

    public static Long lastId;

    public static final Map<Long, RequestId> pendingRequests = new ConcurrentHashMap<>();

    public static WeakReference<Context> contextRef;

    public static boolean isCurrentRequest(RequestId requestId) {
        // False when no request is current; otherwise uses RequestId.equals.
        return currentRequest != null && currentRequest.equals(requestId);
    }

    public static void reportSuccess(String apiName, long startTimeStamp) {
        reportDuration(apiName, startTimeStamp, ErrorEnum.OK.getCode());
    }

    public static void reportError(String apiName, long startTimeStamp, Error error) {
        if (error == null) {
            return;
        }
        reportDuration(apiName, startTimeStamp, error.code);
    }

    public static void reportDuration(final String apiName, long startTimeStamp, final int code) {
        // Measured on the caller's thread before posting, so time spent waiting on the report
        // queue is not counted; start 1000 and now 1250 report 250.
        final long duration = System.currentTimeMillis() - startTimeStamp;
        REPORT_QUEUE.post(new Runnable() {
            @Override
            public void run() {
                HummerEngine.getInstance().reportReturnCode(apiName, duration, code);
            }
        });
    }

    public static RequestId newRequestId() {
        RequestId requestId = new RequestId(RequestIdCounter.nextId());
        pendingRequests.put(requestId.getId(), requestId);
        return requestId;
    }

    public static void finishRequest(String apiName, long requestId, int code) {
        // Removing makes a second finish for the same id, or an unknown id, report nothing.
        RequestId startRequest = pendingRequests.remove(requestId);
        if (startRequest != null) {
            reportDuration(apiName, startRequest.getCurrentTimeMillis(), code);
        }
    }

    public static long now() {
        return System.currentTimeMillis();
    }

}
