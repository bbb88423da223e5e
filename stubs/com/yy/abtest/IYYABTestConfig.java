// Stand-in for the YY A/B test SDK (com.yy.abtest), which Maven Central does not serve.
package com.yy.abtest;

import com.yy.abtest.http.IHttpClient;
import com.yy.gslbsdk.thread.ThreadPoolMgr;
import java.util.concurrent.Executor;

/** Settings of the client; each setter replaces the earlier value. */
public interface IYYABTestConfig {
    void setUrl(String url);

    void setUseInternationalEnv(boolean use);

    void setUseDebugEnv(boolean use);

    void setABTestType(int type);

    void setUid(long uid);

    void setChannel(String channel);

    void setLoger(IYYABTestLog log);

    void setAreaCode(String areaCode);

    void setImei(String imei);

    void setExtParam(String extParam);

    void setHttpClient(IHttpClient client);

    void setMac(String mac);

    void setOaid(String oaid);

    void setAndroidId(String androidId);

    void setUseHttp(boolean useHttp);

    void setGslbThreadPoll(ThreadPoolMgr.ITaskExecutor executor);

    void setAbThreadPoll(Executor executor);

    /** Commits the settings made so far; the client reads them from then on. */
    void apply();
}
