/*
 * Sends one HttpChannel.Request through OkHttp, with retries, host rotation and delivery of the
 * outcome through MainThreadPoster. sendRequest is the entry point. After a transport failure that
 * was not a cancel, it posts itself again after the retry policy's delay, and canRetry ends the
 * sequence once the attempt index passes the policy. Each finished attempt appends a LoginStatus
 * to results and replaces httpError, and the callback receives the whole list at the end. The host
 * comes from a queue holding the initial host and an optional backup host; the queue rotates when
 * the previous attempt failed with UnknownHostException.
 */
package com.yy.platform.http;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yy.platform.base.Callback;
import com.yy.platform.base.ChannelResponse;
import com.yy.platform.base.ChannelType;
import com.yy.platform.base.LogHelper;
import com.yy.platform.base.LoginStatus;
import com.yy.platform.base.MainThreadPoster;
import com.yy.platform.base.error.HttpError;
import com.yy.platform.base.request.HttpRequest;
import com.yy.platform.http.HttpChannel.RetryPolicy;

import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

final class RequestSender {

    public final LogHelper logger;
    public final Callback callback;
    public final HttpChannel.Request request;
    public final OkHttpClient client;
    public final StatisticsListener eventListener;
    /**
     * One entry per finished attempt, in order. The same list object is handed to onSuccess or
     * onFail.
     */
    public final List<LoginStatus> results = new ArrayList<>();
    /**
     * The head is the host in use. The constructor puts initialHost first and, when
     * ResourceUtil.backupHost is non-empty at construction time, the backup host second.
     */
    public final Queue<String> hosts;
    public final HttpDnsResolver dns;


    /**
     * Replaced with a fresh instance on each callback failure. The RuntimeException path in
     * sendRequest writes into the current instance instead.
     */
    public HttpError httpError = new HttpError();

    @Nullable
    public IOException lastException;
    /**
     * Starts at -1. sendRequest increments it before checking the policy, so the first attempt is
     * index 0 and the index equals the number of retries so far.
     */
    public int requestIndex = -1;

    public RequestSender(@NonNull HttpChannel.Request request, @NonNull Callback callback, @NonNull OkHttpClient client, @NonNull LogHelper logger, String initialHost, @NonNull StatisticsListener eventListener, @NonNull HttpDnsResolver dns) {
        this.request = request;
        this.callback = callback;
        this.client = client;
        this.logger = logger;
        this.eventListener = eventListener;
        this.dns = dns;
        hosts = new LinkedList<>();
        hosts.offer(initialHost);
        if (!TextUtils.isEmpty(ResourceUtil.backupHost)) {
            hosts.offer(ResourceUtil.backupHost);
        }
    }

    /**
     * Posts the callback through MainThreadPoster. results is read when the Runnable runs, so it
     * includes every attempt added before then.
     */
    public final void dispatchSuccess(final ChannelResponse result) {
        MainThreadPoster.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                logger.info(ResourceUtil.getTag(), "CallOnSuccess");
                callback.onSuccess(ChannelType.HTTP, result, results);
            }
        });
    }

    /**
     * httpError is read inside the Runnable, so the callback sees whatever the field holds when
     * the post runs, not what it held when dispatchFailure was called.
     */
    public final void dispatchFailure() {
        MainThreadPoster.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                logger.info(ResourceUtil.getTag(), "CallOnFail httpError: " + httpError);
                callback.onFail(ChannelType.HTTP, null, httpError, results);
            }
        });
    }

    /**
     * Reads the whole body into memory with bytes(), which may throw IOException; onResponse turns
     * that into a failure. Timing comes from takeStatistics, which also removes the listener's
     * entry. retryNumber is requestIndex, e.g. 1 when the success came on the second attempt.
     */
    public final ChannelResponse buildResult(Call call, Response response, String traceId, int requestId) throws IOException {
        ChannelResponse result = new ChannelResponse();
        result.setChannelType(ChannelType.HTTP);
        result.setData(response.body() != null ? response.body().bytes() : new byte[0]);
        result.setRequestId(requestId);
        result.setTraceId(traceId);

        final StatisticsListener eventListener = this.eventListener;
        if (eventListener != null) {
            StatisticsListener.Statistics s = eventListener.takeStatistics(call);
            if (s != null) {
                ChannelResponse.HttpStatistics httpStatistics = new ChannelResponse.HttpStatistics();
                httpStatistics.setDnsTime(s.dnsTime);
                httpStatistics.setConnectTime(s.connectTime);
                httpStatistics.setSecureTime(s.secureTime);
                httpStatistics.setRequestHeadersTime(s.requestHeadersTime);
                httpStatistics.setRequestBodyTime(s.requestBodyTime);
                httpStatistics.setResponseHeadersTime(s.responseHeadersTime);
                httpStatistics.setResponseBodyTime(s.responseBodyTime);
                httpStatistics.setTotalTime(s.totalTime);
                httpStatistics.setRetryNumber(requestIndex);
                HttpUrl httpUrl = call.request().url();
                httpStatistics.setHost(httpUrl.host());
                // True once the resolver has used a backup IP for any lookup, not necessarily for
                // this call.
                httpStatistics.setDirectIp(dns.isUsedBackup());
                result.setStatistics(httpStatistics);
            }
            logger.debug(ResourceUtil.getTag(), "statistics: " + s);
        }
        return result;
    }

    /**
     * A non-empty baseUrl wins and leaves the queue untouched. Otherwise, after an
     * UnknownHostException the head moves to the tail: with hosts [a, b], the next attempt uses b,
     * and a further DNS failure returns to a. Any other exception keeps the current head.
     */
    public final String resolveHost(HttpRequest request) {
        final String baseUrl = request.getBaseUrl();

        if (!TextUtils.isEmpty(baseUrl)) {
            return baseUrl;
        }

        // 域名解析失败时轮换到下一个候选地址
        if (lastException instanceof UnknownHostException) {
            hosts.offer(hosts.poll());
        }

        return hosts.peek();
    }

    /**
     * timeout only decides whether a task is posted; the delay is read again from request's
     * HttpRequest, which is the same value sendRequest passes. The task cancels the call, which
     * then reaches onFailure with isCanceled true and is not retried. Both callbacks remove the
     * task once the call ends.
     */
    @Nullable
    public final Runnable scheduleTimeout(final Call call, long timeout) {
        final Runnable runnable;
        if (timeout > 0) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    call.cancel();
                }
            };
        } else {
            runnable = null;
        }
        if (runnable != null) {
            logger.info(ResourceUtil.getTag(), "Post delayed timeout task");
            MainThreadPoster.postDelayed(runnable, request.getHttpRequest().getTimeout());
        }
        return runnable;
    }

    /**
     * Every method but GET gets an application/octet-stream body from request.getData(); a GET has
     * no body. The URL is the resolved host + "/" + query.
     */
    public final Request buildOkHttpRequest(HttpChannel.Request request, String traceId) {
        HttpRequest httpRequest = request.getHttpRequest();

        // resolveHost is evaluated here, so each build may rotate the host queue.
        okhttp3.Request.Builder builder = new okhttp3.Request
                .Builder().method(
                        httpRequest.getMethod().getName(),
                        httpRequest.getMethod() == HttpRequest.Method.GET ? null : RequestBody
                                .create(
                                        MediaType.parse("application/octet-stream"),
                                        request.getData()
                                )
                )
                .url(resolveHost(httpRequest) + "/" + httpRequest.getQuery());

        Map<String, String> headers = httpRequest.getHeaders();

        // Caller headers go first, so the TraceId and ProtoType set below replace any caller
        // header of the same name, because header() replaces existing values.
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }

        builder.header("TraceId", traceId);
        builder.header("ProtoType", "http");

        return builder.build();
    }

    /**
     * The checks run in order: name resolution gives -4, then socket errors -5, then any message
     * containing "timed out" -6, and everything else -1. A SocketException whose message says
     * "timed out" is therefore -5.
     */
    public final int classifyError(boolean isCanceled, Exception e) {
        if (e instanceof UnknownHostException) {
            return -4;
        }
        if (e instanceof SocketException) {
            return -5;
        }
        if (e != null && !TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("timed out")) {
            return -6;
        }
        return -1;
    }

    /**
     * Each refusal also ends the sequence by calling dispatchFailure with the httpError left by
     * the previous attempt. Without a policy only index 0 passes. With getAttempts() of 2, indexes
     * 0, 1 and 2 pass and 3 is refused, so at most three sends happen.
     */
    public final boolean canRetry(RetryPolicy retryPolicy, int requestIndex) {
        if (retryPolicy == null && requestIndex > 0) {
            logger.debug(ResourceUtil.getTag(), "No retry strategy configured");
            dispatchFailure();
            return false;
        }
        if (retryPolicy != null && retryPolicy.getAttempts() < requestIndex) {
            logger.debug(ResourceUtil.getTag(), "Maximum retry number");
            dispatchFailure();
            return false;
        }
        return true;
    }

    public void sendRequest() {
        requestIndex++;

        RetryPolicy retryPolicy = request.getRetry();

        logger.debug(ResourceUtil.getTag(), "sendRequest index: " + requestIndex + ", retry: " + retryPolicy);

        if (!canRetry(retryPolicy, requestIndex)) {
            return;
        }

        // Without a policy the delay is 0, and the retry posted after a failure is then refused at
        // index 1 by canRetry.
        final long retryDelay = retryPolicy != null ? retryPolicy.getDelayMillis() : 0;
        // Each attempt gets a new traceId and requestId, which are stored in httpError or the
        // result so the attempt can be matched to its outcome.
        final String traceId = UUID.randomUUID().toString();
        final long connectStartTs = System.currentTimeMillis();
        final int requestId = DialogUtil2.nextRequestId();

        try {

            Request httpRequest = buildOkHttpRequest(request, traceId);

            long timeout = request.getHttpRequest().getTimeout();

            logger.debug(ResourceUtil.getTag(), "buildRequest traceId: " + traceId + ", timeout: " + timeout + ", request: " + request + ", httpRequest: " + httpRequest);

            final Call call = client.newCall(httpRequest);

            final Runnable timeoutTask = scheduleTimeout(call, timeout);

            call.enqueue(new okhttp3.Callback() {

                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {

                    // The failed call's statistics are dropped so the listener map stops holding a
                    // reference to the Call.
                    if (eventListener != null) {
                        eventListener.removeStatistics(call);
                    }

                    if (timeoutTask != null) {
                        logger.info(ResourceUtil.getTag(), "Remove delayed timeout task");
                        MainThreadPoster.cancel(timeoutTask);
                    }
                    // Read by resolveHost on the next attempt to decide whether to rotate the
                    // host.
                    lastException = e;
                    logger.info(ResourceUtil.getTag(), "onFailure exception: " + e.toString());
                    int errorCode = classifyError(call.isCanceled(), e);
                    httpError = new HttpError();
                    httpError.setErrorWithDefaultType(errorCode, e.toString());
                    httpError.requestId = requestId;
                    httpError.traceId = traceId;
                    results.add(LoginStatus.createFailure(ChannelType.HTTP, errorCode, e.toString(), connectStartTs, System.currentTimeMillis()));
                    // A cancelled call, whether cancelled by the timeout task or from elsewhere,
                    // ends the sequence. Any other IO failure retries after retryDelay, subject to
                    // canRetry.
                    if (call.isCanceled()) {
                        dispatchFailure();
                    } else {
                        MainThreadPoster.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sendRequest();
                            }
                        }, retryDelay);
                    }
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    logger.info(ResourceUtil.getTag(), "onResponse response: " + response);
                    if (timeoutTask != null) {
                        logger.info(ResourceUtil.getTag(), "Remove delayed timeout task");
                        MainThreadPoster.cancel(timeoutTask);
                    }
                    // isSuccessful means a status from 200 to 299; anything else goes to the else
                    // branch.
                    if (response.isSuccessful()) {
                        // A failed body read ends the sequence with a failure, without retry.
                        try {
                            ChannelResponse result = buildResult(call, response, traceId, requestId);
                            results.add(LoginStatus.createSuccess(ChannelType.HTTP, connectStartTs, System.currentTimeMillis()));
                            dispatchSuccess(result);
                        } catch (IOException e) {
                            if (eventListener != null) {
                                eventListener.removeStatistics(call);
                            }
                            int errorCode = classifyError(call.isCanceled(), e);
                            httpError = new HttpError();
                            httpError.setErrorWithDefaultType(errorCode, e.toString());
                            httpError.requestId = requestId;
                            httpError.traceId = traceId;
                            results.add(LoginStatus.createFailure(ChannelType.HTTP, errorCode, e.toString(), connectStartTs, System.currentTimeMillis()));
                            dispatchFailure();
                        }
                    } else {

                        if (eventListener != null) {
                            eventListener.removeStatistics(call);
                        }

                        // A non-2xx reply ends the sequence without a retry. errCode is the HTTP
                        // status and the type is AUTH_TYPE, e.g. 503 gives errCode 503 and errType
                        // 2.
                        httpError = new HttpError();
                        httpError.setErrorWithType2(response.code(), response.message());
                        httpError.requestId = requestId;
                        httpError.traceId = traceId;
                        results.add(LoginStatus.createFailure(ChannelType.HTTP, response.code(), response.message(), connectStartTs, System.currentTimeMillis()));
                        // The body is never read here, so closing the response releases its
                        // connection.
                        response.close();
                        dispatchFailure();
                    }
                }
            });
        } catch (RuntimeException e) {
            // Reached when building or enqueuing throws, for example when OkHttp's builder rejects
            // a malformed URL with IllegalArgumentException. There is no retry, and the existing
            // httpError is filled in place.
            logger.info(ResourceUtil.getTag(), "onException exception: " + e.toString());
            int errorCode = classifyError(false, e);
            httpError.setErrorWithDefaultType(errorCode, e.toString());
            httpError.requestId = requestId;
            httpError.traceId = traceId;
            results.add(LoginStatus.createFailure(ChannelType.HTTP, errorCode, e.toString(), connectStartTs, System.currentTimeMillis()));
            dispatchFailure();
        }
    }
}
