/*
 * Runnable that sends one asynchronous GET to url through the given client and only logs the
 * outcome, closing the response without reading the body. When a StatisticsListener is supplied,
 * the call's entry is removed on failure, or taken and logged on success, so the listener's map
 * stops holding the Call.
 */
package com.yy.platform.http;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yy.platform.base.LogHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

final class WarmUpTask implements Runnable {

    public final OkHttpClient client;
    public final LogHelper logger;
    public final String url;
    @Nullable
    public final StatisticsListener listener;

    public WarmUpTask(OkHttpClient client, String url, LogHelper logger,
                      @Nullable StatisticsListener listener) {
        this.client = client;
        this.url = url;
        this.logger = logger;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            logger.debug(ResourceUtil.getTag(), "Http warm up run");

            // An invalid url makes the builder throw, and the catch below logs it. Nothing is
            // retried.
            Request request = new Request.Builder().url(url).get().build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    if (listener != null) {
                        listener.removeStatistics(call);
                    }

                    logger.debug(ResourceUtil.getTag(), "Http warm up fail " + e.toString());
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    if (listener != null) {
                        final StatisticsListener.Statistics statistics = listener.takeStatistics(call);
                        if (statistics != null) {
                            logger.debug(ResourceUtil.getTag(), "Http warm up statistics " + statistics);
                        }
                    }

                    logger.debug(ResourceUtil.getTag(), "Http warm up success");
                    // The body is never read; closing the response releases the connection.
                    response.close();
                }
            });

        } catch (RuntimeException ex) {
            // Failures while building or enqueuing are only logged and never reach the caller.
            logger.debug(ResourceUtil.getTag(), "Http warm up exception " + ex.toString());
        }
    }
}
