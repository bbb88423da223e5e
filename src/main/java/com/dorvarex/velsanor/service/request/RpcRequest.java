package com.dorvarex.velsanor.service.request;

import com.google.protobuf.nano.MessageNano;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One call to a server: the server (service) name, the function name and the request message.
 * Each request gets its own context string, "functionName_sequence", which follows it through the
 * service layer and the RPC monitor. The headers common to all requests are kept in {@link #instance}.
 */
public class RpcRequest {

    /** The headers sent with every request; refreshed when the app's common headers change. */
    public static final GlobalHeaders instance = new GlobalHeaders();

    private static final AtomicLong SEQUENCE = new AtomicLong();

    public String mServerName = "";
    public String mFunctionName = "";
    public MessageNano mReqParam;

    /** Time limit of the call in ms that callers apply around it; 0 means none. */
    private long timeout = 0L;

    /** Headers of this request only; they win over the common headers. */
    private Map<String, String> params = Collections.emptyMap();

    private final long sequence = SEQUENCE.incrementAndGet();

    /** Replaces the common headers. */
    public static void setGlobalHeaders(Map<String, String> headers) {
        instance.replace(headers);
    }

    /**
     * Starts the request sequence from the current time, so contexts of this run never repeat
     * those of an earlier run in the server's and the monitor's logs. Called once the service
     * layer is up.
     */
    public static void init() {
        long now = System.currentTimeMillis();
        long current;
        do {
            current = SEQUENCE.get();
            if (current >= now) return;
        } while (!SEQUENCE.compareAndSet(current, now));
    }

    public String getServerName() {
        return mServerName;
    }

    public void setServerName(String serverName) {
        mServerName = serverName == null ? "" : serverName;
    }

    public String getFunctionName() {
        return mFunctionName;
    }

    public void setFunctionName(String functionName) {
        mFunctionName = functionName == null ? "" : functionName;
    }

    public MessageNano getReqParam() {
        return mReqParam;
    }

    public void setReqParam(MessageNano reqParam) {
        mReqParam = reqParam;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = Math.max(0L, timeout);
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params == null ? Collections.<String, String>emptyMap() : new HashMap<>(params);
    }

    /** "functionName_sequence", e.g. "getUserInfos_1718000000123". */
    public String getContext() {
        return mFunctionName + "_" + sequence;
    }

    /** True when the server name, the function name and the request message are all set. */
    public boolean isValid() {
        return mServerName != null && !mServerName.isEmpty()
                && mFunctionName != null && !mFunctionName.isEmpty()
                && mReqParam != null;
    }

    @Override
    public String toString() {
        return "RpcRequest{" + mServerName + "/" + mFunctionName + ", context=" + getContext() + ", params=" + params
                + ", req=" + mReqParam + "}";
    }

    /** The common request headers. */
    public static final class GlobalHeaders {
        private volatile Map<String, String> headers = Collections.emptyMap();

        private GlobalHeaders() {
        }

        synchronized void replace(Map<String, String> newHeaders) {
            headers = newHeaders == null ? Collections.<String, String>emptyMap()
                    : Collections.unmodifiableMap(new HashMap<>(newHeaders));
        }

        /** Sets one header, adding it when absent. */
        public synchronized void updateHeader(String key, String value) {
            if (key == null) return;
            HashMap<String, String> copy = new HashMap<>(headers);
            if (value == null) copy.remove(key);
            else copy.put(key, value);
            headers = Collections.unmodifiableMap(copy);
        }

        /** The current headers (an unmodifiable snapshot). */
        public Map<String, String> getHeaders() {
            return headers;
        }
    }
}
