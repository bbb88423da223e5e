/*
 * Carries the result of one channel request: the raw bytes, the channel that produced them, the
 * matching request id, a trace id and optional timing statistics. It is the response type handed
 * to Callback.onSuccess. Every field is public, so the accessors and direct field access see the
 * same values. The nested HttpStatistics records phase timings, which toString renders in
 * milliseconds, together with the retry count, host and whether a direct IP was used.
 */
package com.yy.platform.base;

import java.util.Arrays;

public class ChannelResponse {

    /**
     * 通道类型.
     */
    public ChannelType channelType;
    /**
     * 响应的数据.
     */
    public byte[] data;
    /**
     * 响应对应的请求的id
     */
    public long requestId;
    /**
     * 请求的trace id.
     */
    public String traceId;
    /**
     * 请求的统计数据.
     */
    public HttpStatistics statistics;

    /**
     * May be left unset, in which case getStatistics returns null.
     */
    public void setStatistics(HttpStatistics statistics) {
        this.statistics = statistics;
    }

    public void setChannelType(ChannelType channelType) {
        this.channelType = channelType;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public HttpStatistics getStatistics() {
        return statistics;
    }

    /**
     * Keeps the caller's array reference without copying it.
     */
    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * Returns the stored array itself, not a copy, so writes through it alter this response.
     */
    public byte[] getData() {
        return this.data;
    }

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    /**
     * Prints the whole payload through Arrays.toString, one signed decimal per byte, so a
     * three-byte body shows as [1, -2, 3] and large bodies give very long strings. Statistics are
     * left out.
     */
    @Override public String toString() {
        return "Response{" + "mResponseData=" + Arrays.toString(data) + ", requestId=" + requestId + ", traceId='" + traceId + '\'' + ", type=" + channelType + '}';
    }

    /**
     * Plain mutable holder. Nothing here checks that the phase times add up to totalTime, and any
     * value left unset stays 0.
     */
    public static final class HttpStatistics {
        public long dnsTime;
        public long connectTime;
        public long secureTime;
        public long requestHeadersTime;
        public long requestBodyTime;
        public long responseHeadersTime;
        public long responseBodyTime;
        public long totalTime;

        @Override
        public String toString() {
            // Appends ms after each timing but not after retryNumber, host or directIp. For
            // example, a dnsTime of 12 prints as dnsTime=12ms.
            return "HttpStatistics{" +
                    "dnsTime=" + dnsTime +
                    "ms, connectTime=" + connectTime +
                    "ms, secureTime=" + secureTime +
                    "ms, requestHeadersTime=" + requestHeadersTime +
                    "ms, requestBodyTime=" + requestBodyTime +
                    "ms, responseHeadersTime=" + responseHeadersTime +
                    "ms, responseBodyTime=" + responseBodyTime +
                    "ms, totalTime=" + totalTime +
                    "ms, retryNumber=" + retryNumber +
                    ", host=" + host +
                    ", directIp=" + directIp +
                    '}';
        }

        public long retryNumber;
        //是否使用直接ip
        public boolean directIp;

        public void setResponseHeadersTime(long responseHeadersTime) {
            this.responseHeadersTime = responseHeadersTime;
        }

        public long getRequestHeadersTime() {
            return requestHeadersTime;
        }

        public String host;

        public void setConnectTime(long connectTime) {
            this.connectTime = connectTime;
        }

        public void setRequestBodyTime(long requestBodyTime) {
            this.requestBodyTime = requestBodyTime;
        }

        public boolean isDirectIp(){
            return directIp;
        }

        public long getRequestBodyTime() {
            return requestBodyTime;
        }

        public long getSecureTime() {
            return secureTime;
        }

        public void setTotalTime(long totalTime) {
            this.totalTime = totalTime;
        }

        public String getHost() {
            return host;
        }

        public long getTotalTime() {
            return totalTime;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public void setDnsTime(long dnsTime) {
            this.dnsTime = dnsTime;
        }

        public void setRequestHeadersTime(long requestHeadersTime) {
            this.requestHeadersTime = requestHeadersTime;
        }

        public void setDirectIp(boolean directIp) {
            this.directIp = directIp;
        }

        public long getRetryNumber() {
            return retryNumber;
        }

        public long getConnectTime() {
            return connectTime;
        }

        public long getResponseHeadersTime() {
            return responseHeadersTime;
        }

        public void setResponseBodyTime(long responseBodyTime) {
            this.responseBodyTime = responseBodyTime;
        }

        public void setSecureTime(long secureTime) {
            this.secureTime = secureTime;
        }

        public long getDnsTime() {
            return dnsTime;
        }

        public long getResponseBodyTime() {
            return responseBodyTime;
        }

        public void setRetryNumber(long retryNumber) {
            this.retryNumber = retryNumber;
        }
    }
}
