// Stand-in for the transport SDK's com.irpcservice.RPCParam: one request, built with RPCParam.Builder.
package com.irpcservice;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RPCParam {
    /** Timeout used when the caller sets none, in ms. */
    public static final long DEFAULT_TIMEOUT = 15_000L;
    /** Retries used when the caller sets none. */
    public static final long DEFAULT_RETRY_TIMES = 0L;

    private final String serviceName;
    private final String funcName;
    private final String context;
    private final String traceId;
    private final String protoType;
    private final Map<String, String> headers;
    private final Map<String, String> routeArgs;
    private final byte[] protoData;
    private final long timeout;
    private final long retryTimes;

    private RPCParam(Builder b) {
        serviceName = b.serviceName;
        funcName = b.funcName;
        context = b.context;
        traceId = b.traceId;
        protoType = b.protoType;
        headers = Collections.unmodifiableMap(new HashMap<>(b.headers));
        routeArgs = Collections.unmodifiableMap(new HashMap<>(b.routeArgs));
        protoData = b.protoData;
        timeout = b.timeout;
        retryTimes = b.retryTimes;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getFuncName() {
        return funcName;
    }

    public String getContext() {
        return context;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getProtoType() {
        return protoType;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, String> getRouteArgs() {
        return routeArgs;
    }

    public byte[] getProtoData() {
        return protoData;
    }

    public long getTimeout() {
        return timeout;
    }

    public long getRetryTimes() {
        return retryTimes;
    }

    @Override
    public String toString() {
        return "RPCParam{" + serviceName + "/" + funcName + ", context=" + context + ", traceId=" + traceId
                + ", bytes=" + protoData.length + ", timeout=" + timeout + ", retry=" + retryTimes + "}";
    }

    public static class Builder {
        private final String serviceName;
        private String funcName = "";
        private String context = "";
        private String traceId = "";
        private String protoType = "protobuf";
        private final Map<String, String> headers = new HashMap<>();
        private final Map<String, String> routeArgs = new HashMap<>();
        private byte[] protoData = new byte[0];
        private long timeout = DEFAULT_TIMEOUT;
        private long retryTimes = DEFAULT_RETRY_TIMES;

        public Builder(String serviceName) {
            this.serviceName = serviceName == null ? "" : serviceName;
        }

        public Builder setFuncName(String funcName) {
            this.funcName = funcName == null ? "" : funcName;
            return this;
        }

        public Builder setContext(String context) {
            this.context = context == null ? "" : context;
            return this;
        }

        public Builder setTraceId(String traceId) {
            this.traceId = traceId == null ? "" : traceId;
            return this;
        }

        public Builder setProtoType(String protoType) {
            this.protoType = protoType == null ? "" : protoType;
            return this;
        }

        public Builder setHeaders(Map<String, String> headers) {
            this.headers.clear();
            if (headers != null) this.headers.putAll(headers);
            return this;
        }

        public Builder setRouteArgs(Map<String, String> routeArgs) {
            this.routeArgs.clear();
            if (routeArgs != null) this.routeArgs.putAll(routeArgs);
            return this;
        }

        public Builder setProtoData(byte[] protoData) {
            this.protoData = protoData == null ? new byte[0] : protoData;
            return this;
        }

        /** Timeout in ms; 0 or less keeps the default. */
        public Builder setTimeout(long timeout) {
            this.timeout = timeout > 0 ? timeout : DEFAULT_TIMEOUT;
            return this;
        }

        public Builder setRetryTimes(long retryTimes) {
            this.retryTimes = Math.max(0L, retryTimes);
            return this;
        }

        public RPCParam build() {
            return new RPCParam(this);
        }
    }
}
