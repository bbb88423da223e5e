// Stand-in for the YY A/B test SDK (com.yy.abtest), which Maven Central does not serve.
package com.yy.abtest.core;

import android.content.Context;
import com.yy.abtest.ILayerTest;
import com.yy.abtest.IYYABTestClient;
import com.yy.abtest.IYYABTestConfig;
import com.yy.abtest.IYYABTestLog;
import com.yy.abtest.http.IHttpClient;
import com.yy.gslbsdk.thread.ThreadPoolMgr;
import java.util.concurrent.Executor;

/**
 * Client that keeps its configuration and records its start. It fetches no experiments: every
 * layer keeps the default test the app declares.
 */
public class YYABTestClient implements IYYABTestClient, ILayerTest {

    private final Config config = new Config();
    private volatile Context context;
    private volatile String appKey;
    private volatile String appId;

    @Override
    public IYYABTestConfig config() {
        return config;
    }

    @Override
    public void init(Context context, String appKey, String appId) {
        this.context = context == null ? null : context.getApplicationContext();
        this.appKey = appKey;
        this.appId = appId;
        if (config.log != null) {
            config.log.info("YYABTestClient", "init appKey=" + appKey + " appId=" + appId
                    + " channel=" + config.channel + " type=" + config.abTestType);
        }
    }

    public boolean isInited() {
        return appKey != null;
    }

    /** Holds the settings; read by the client. */
    static final class Config implements IYYABTestConfig {
        volatile String url;
        volatile boolean internationalEnv;
        volatile boolean debugEnv;
        volatile int abTestType;
        volatile long uid;
        volatile String channel;
        volatile IYYABTestLog log;
        volatile String areaCode;
        volatile String imei;
        volatile String extParam;
        volatile IHttpClient httpClient;
        volatile String mac;
        volatile String oaid;
        volatile String androidId;
        volatile boolean useHttp;
        volatile ThreadPoolMgr.ITaskExecutor gslbExecutor;
        volatile Executor abExecutor;

        @Override public void setUrl(String url) { this.url = url; }
        @Override public void setUseInternationalEnv(boolean use) { internationalEnv = use; }
        @Override public void setUseDebugEnv(boolean use) { debugEnv = use; }
        @Override public void setABTestType(int type) { abTestType = type; }
        @Override public void setUid(long uid) { this.uid = uid; }
        @Override public void setChannel(String channel) { this.channel = channel; }
        @Override public void setLoger(IYYABTestLog log) { this.log = log; }
        @Override public void setAreaCode(String areaCode) { this.areaCode = areaCode; }
        @Override public void setImei(String imei) { this.imei = imei; }
        @Override public void setExtParam(String extParam) { this.extParam = extParam; }
        @Override public void setHttpClient(IHttpClient client) { httpClient = client; }
        @Override public void setMac(String mac) { this.mac = mac; }
        @Override public void setOaid(String oaid) { this.oaid = oaid; }
        @Override public void setAndroidId(String androidId) { this.androidId = androidId; }
        @Override public void setUseHttp(boolean useHttp) { this.useHttp = useHttp; }
        @Override public void setGslbThreadPoll(ThreadPoolMgr.ITaskExecutor executor) { gslbExecutor = executor; }
        @Override public void setAbThreadPoll(Executor executor) { abExecutor = executor; }

        volatile boolean applied;

        @Override public void apply() {
            applied = true;
            if (log != null) {
                log.info("YYABTestClient", "config applied: debugEnv=" + debugEnv + " useHttp=" + useHttp);
            }
        }
    }
}
