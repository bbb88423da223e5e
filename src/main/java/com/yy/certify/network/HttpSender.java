package com.yy.certify.network;

import android.content.Context;

import com.yy.certify.utils.YYSDKLog;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import standin.server.http.LocalHosts;

/**
 * HTTP请求实现
 */
public enum HttpSender {

    INSTANCE;

    // 连接超时10秒
    private final static int TIMEOUT_CONNECT = 10;
    // 读写超时20秒
    private final static int TIMEOUT_READ_WRITE = 20;

    //初始化，此处为空实现
    public void init(String appKey, Context context) {
    }

    /**
     * Returns true once the call is queued, and the result then arrives later on OkHttp's
     * background thread. Returns false only when building or queuing the request throws, and in
     * that case onFail(100099, ...) has already run on the caller's thread. callback is used
     * without a null check, so it must be non-null.
     */
    public boolean sentPostRequest(String url, String data, final OnResponse callback) {
        try {
            YYSDKLog.info("request:" + url);
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            Request req = new Request.Builder().url(url).post(RequestBody.create(mediaType, data)).build();
            // 创建OkHttpClient对象并设置超时时间
            OkHttpClient.Builder builder = new OkHttpClient.Builder().retryOnConnectionFailure(true)
                    .connectTimeout(TIMEOUT_CONNECT, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_READ_WRITE, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_READ_WRITE, TimeUnit.SECONDS);
            // The setting that points the hosts the app names at this machine.
            Interceptor localHosts = LocalHosts.INSTANCE.getInterceptor();
            if (localHosts != null) {
                builder.addInterceptor(localHosts);
            }
            OkHttpClient client = builder.build();
            client.newCall(req).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    YYSDKLog.error("sentPostRequest onFailure: " + e.getMessage());
                    // 网络连接超时
                    if (e instanceof SocketTimeoutException) {
                        callback.onFail(200002, e.getMessage());
                    // 连接异常，断网
                    } else if (e instanceof ConnectException) {
                        callback.onFail(200001, e.getMessage());
                    // 域名解析异常
                    } else if (e instanceof UnknownHostException) {
                        callback.onFail(200003, e.getMessage());
                    } else {
                        // Any other IOException is reported as 200000. The detail is always the
                        // exception message, which may be null.
                        callback.onFail(200000, e.getMessage());
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    YYSDKLog.info("sentPostRequest onResponse: code=" + response.code() + ",msg=" + response.message());
                    // Both 0 and 200 from the value logged as code count as success. Every other
                    // value is passed to onFail as the error code.
                    if (response.code() == 0 || response.code() == 200) { //HTTP成功
                        // If this is null, neither onSuccess nor onFail is called for this
                        // request.
                        if (response.body() != null) {
                            String resp = response.body().string();
                            callback.onSuccess(resp);
                        }
                    } else {
                        // 请求失败
                        response.close();
                        callback.onFail(response.code(), response.message());
                    } 
                }
            });
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // The detail is the exception's class followed by its message, so callers can tell
            // local failures apart from network ones.
            String error = e.getClass() + ":" + e.getMessage();
            YYSDKLog.error("sentPostRequest " + error);
            callback.onFail(100099, error);
        }
        return false;
    }

    public interface OnResponse {
        void onSuccess(String response);

        void onFail(int errorCode, String detail);
    }
}
