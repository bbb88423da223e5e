/*
 * OkHttp EventListener that times the phases of each Call with SystemClock.elapsedRealtime and
 * keeps one Statistics per Call in a map. callStart creates the entry, and every other hook
 * updates it only if an entry exists. Each start hook stamps a start time, and the matching end
 * hook stores the elapsed milliseconds. Consumers take the entry with takeStatistics or drop it
 * with removeStatistics, as RequestSender and WarmUpTask do when their calls finish.
 */
package com.yy.platform.http;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Http 请求统计，statistics 里保存了 Call 的引用，不要保留大量用过的 Call。
 * 因此建议使用后通过 takeStatistics 或 removeStatistics 及时丢弃。
 */

final class StatisticsListener extends EventListener {

    /**
     * Concurrent map because events fire on OkHttp's threads while callers remove entries from
     * their callbacks.
     */
    public final Map<Call, Statistics> statistics = new ConcurrentHashMap<>();

    public StatisticsListener() {
    }

    @Override
    public void responseBodyStart(@NonNull Call call) {
        super.responseBodyStart(call);
        final Statistics s = statistics.get(call);
        if (s != null) {
            // Start stamp for responseBodyTime; headers are timed separately.
            s.responseBodyStartTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void requestHeadersEnd(@NonNull Call call, @NonNull Request request) {
        super.requestHeadersEnd(call, request);
        final Statistics s = statistics.get(call);
        if (s != null) {
            // Measured from the most recent requestHeadersStart. If the start hook never ran, the
            // start stamp is 0 and the result is the raw clock value.
            s.requestHeadersTime = SystemClock.elapsedRealtime() - s.requestHeadersStartTime;
        }
    }

    @Override
    public void connectEnd(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress,
                           @NonNull Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        final Statistics s = statistics.get(call);
        if (s != null) {
            // Measured from the most recent connectStart, so when OkHttp tries several routes only
            // the last connect attempt is counted.
            s.connectTime = SystemClock.elapsedRealtime() - s.connectStartTime;
        }
    }

    @Override
    public void dnsEnd(@NonNull Call call, @NonNull String domainName, @NonNull List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        final Statistics s = statistics.get(call);
        if (s != null) {
            // dnsTime stays 0 when no DNS lookup happens for the call, e.g. on a pooled
            // connection, because dnsStart and dnsEnd never fire.
            s.dnsTime = SystemClock.elapsedRealtime() - s.dnsStartTime;
        }
    }

    @Override
    public void responseHeadersStart(@NonNull Call call) {
        super.responseHeadersStart(call);
        final Statistics s = statistics.get(call);
        if (s != null) {
            s.responseHeadersStartTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void callStart(@NonNull Call call) {
        super.callStart(call);
        // The only place entries are created. The new Statistics stamps createdAt, which is the
        // base for totalTime.
        statistics.put(call, new Statistics());
    }

    @Override
    public void dnsStart(@NonNull Call call, @NonNull String domainName) {
        super.dnsStart(call, domainName);
        final Statistics s = statistics.get(call);
        if (s != null) {
            // Start stamp for dnsTime; a later dnsStart for the same Call overwrites it.
            s.dnsStartTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void requestBodyStart(@NonNull Call call) {
        super.requestBodyStart(call);
        final Statistics s = statistics.get(call);
        if (s != null) {
            // Only fires when there is a request body, so for a GET requestBodyTime stays 0.
            s.requestBodyStartTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void requestHeadersStart(@NonNull Call call) {
        super.requestHeadersStart(call);
        final Statistics s = statistics.get(call);
        if (s != null) {
            s.requestHeadersStartTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void requestBodyEnd(@NonNull Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        final Statistics s = statistics.get(call);
        if (s != null) {
            s.requestBodyTime = SystemClock.elapsedRealtime() - s.requestBodyStartTime;
        }
    }

    @Override
    public void callEnd(@NonNull Call call) {
        super.callEnd(call);
        final Statistics s = statistics.get(call);
        if (s != null) {
            // Covers the whole call, from entry creation at callStart. If the entry was already
            // taken or removed, the event is ignored and nothing is re-added.
            s.totalTime = SystemClock.elapsedRealtime() - s.createdAt;
        }
    }

    @Override
    public void responseBodyEnd(@NonNull Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        final Statistics s = statistics.get(call);
        if (s != null) {
            // Covers body transfer only, from responseBodyStart to responseBodyEnd.
            s.responseBodyTime = SystemClock.elapsedRealtime() - s.responseBodyStartTime;
        }
    }

    @Override
    public void responseHeadersEnd(@NonNull Call call, @NonNull Response response) {
        super.responseHeadersEnd(call, response);
        final Statistics s = statistics.get(call);
        if (s != null) {
            // Time from the start of reading response headers to their end, not time to the first
            // byte.
            s.responseHeadersTime = SystemClock.elapsedRealtime() - s.responseHeadersStartTime;
        }
    }

    @Override
    public void connectStart(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress, @NonNull Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        final Statistics s = statistics.get(call);
        if (s != null) {
            s.connectStartTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void secureConnectStart(@NonNull Call call) {
        super.secureConnectStart(call);
        final Statistics s = statistics.get(call);
        if (s != null) {
            // Only fires for TLS connections, so secureTime stays 0 for plain HTTP and for reused
            // connections.
            s.secureStartTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void secureConnectEnd(@NonNull Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        final Statistics s = statistics.get(call);
        if (s != null) {
            s.secureTime = SystemClock.elapsedRealtime() - s.secureStartTime;
        }
    }

    /**
     * Removes and returns the entry, or returns null if callStart never ran for this Call or its
     * entry was already taken or removed.
     */
    @Nullable
    public Statistics takeStatistics(@NonNull Call call) {
        return statistics.remove(call);
    }

    public void removeStatistics(@NonNull Call call) {
        // Same removal as takeStatistics, for callers that don't need the timings.
        statistics.remove(call);
    }

    /**
     * The StartTime fields and createdAt are raw elapsedRealtime stamps used only for subtraction;
     * the others are durations in milliseconds and stay 0 for phases that never happened. Example:
     * dnsStart at 1000 and dnsEnd at 1042 give dnsTime 42.
     */
    public static class Statistics {
        public final long createdAt = SystemClock.elapsedRealtime();
        public long secureStartTime;
        public long secureTime;
        public long requestHeadersStartTime;
        public long requestHeadersTime;
        public long requestBodyStartTime;
        public long requestBodyTime;

        public long responseHeadersStartTime;
        public long responseHeadersTime;
        public long responseBodyStartTime;
        public long responseBodyTime;
        public long totalTime;
        public long connectStartTime;
        public long connectTime;
        public long dnsStartTime;
        public long dnsTime;

        @NonNull
        @Override
        public String toString() {
            // Prints only the durations; the start stamps are omitted.
            return "Statistics{" +
                    "dnsTime=" + dnsTime + "ms" +
                    ", connectTime=" + connectTime + "ms" +
                    ", secureTime=" + secureTime + "ms" +
                    ", requestHeadersTime=" + requestHeadersTime + "ms" +
                    ", requestBodyTime=" + requestBodyTime + "ms" +
                    ", responseHeadersTime=" + responseHeadersTime + "ms" +
                    ", responseBodyTime=" + responseBodyTime + "ms" +
                    ", totalTime=" + totalTime + "ms" +
                    '}';
        }
    }
}
