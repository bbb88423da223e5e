/*
 * Wraps the HTProtect anti-cheat SDK as one shared instance. init stores the config and RPC
 * service, then starts HTProtect. On code 200 its callback marks init finished, runs queued
 * listeners and schedules a delayed token fetch into the cache; on 400 it sends HTProtect's
 * message to the config service; for every code it schedules a report of the result. getYiDunToken
 * fetches tokens after init, getCacheToken returns the cached one, and reportYiDunTokenAsync
 * fetches a token and uploads it. riskConfig is set only by init, so the token methods need init
 * to have run first.
 */
package com.platform.riskcontrol.sdk.core.anti.yidun;

import android.content.Context;

import androidx.annotation.Nullable;

import com.irpcservice.IRPCService;
import com.netease.htprotect.HTProtect;
import com.netease.htprotect.HTProtectConfig;
import com.netease.htprotect.callback.GetTokenCallback;
import com.netease.htprotect.callback.HTPCallback;
import com.netease.htprotect.result.AntiCheatResult;
import com.platform.riskcontrol.sdk.core.RiskControlConfig;
import com.platform.riskcontrol.sdk.core.RiskImpl;
import com.platform.riskcontrol.sdk.core.anti.AntiFraud;
import com.platform.riskcontrol.sdk.core.anti.network.IAntiRequest;
import com.platform.riskcontrol.sdk.core.anti.network.IAntiResponse;
import com.platform.riskcontrol.sdk.core.anti.network.YiDunConfigRequest;
import com.platform.riskcontrol.sdk.core.anti.network.YiDunReportRequest;
import com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunConfig;
import com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport;
import com.platform.riskcontrol.sdk.core.anti.settings.RemoteSettings;
import com.platform.riskcontrol.sdk.core.common.RLog;
import com.platform.riskcontrol.sdk.core.report.DefaultRiskReporter;
import com.platform.riskcontrol.sdk.core.report.IRiskBaseReporter;
import com.platform.riskcontrol.sdk.core.report.RiskWellatoReport;
import com.platform.riskcontrol.sdk.core.utils.ThreadManager;

import java.util.LinkedList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public enum YidunRisk {

    INSTANCE;

    private static final String TAG = "Anti-YidunRisk";
    public static final String PROTOCOLS_VER = "v2";

    /**
     * 3000 ms, used as the timeout of every token fetch here and also passed to executeOnSubThread
     * for the init-result report.
     */
    private final int TIMEOUT = 3* 1000; //3秒

    /**
     * Listeners queued while init is unfinished. The list is only read or changed under this
     * instance's monitor and is emptied by updateInitListener.
     */
    private LinkedList<IYidunInitListener> initListeners;
    private RiskControlConfig riskConfig;
    private IRPCService rpcService;
    /**
     * Set in the init callback for every code, and 0 until that callback runs.
     */
    private long initTime;
    private String businessId = "";
    /**
     * Becomes true only on init code 200. It is volatile so the callback's write is seen by
     * getYiDunToken and addInitListener on other threads.
     */
    private volatile boolean isInitFinish = false;
    /**
     * Sent as the index of "im" reports and incremented after each answered "im" upload.
     */
    private int imIndex = 0;
    /**
     * Written only by the delayed fetch scheduled after a successful init, and read by
     * getCacheToken.
     */
    private YidunTokenCache cacheToken = new YidunTokenCache();

    YidunRisk() {
        initListeners = new LinkedList<>();
    }

    /**
     * Sends HTProtect's init message to the config service as uid 0 and reports the outcome under
     * "yidun_init_config" with event 10. A zero retCode leads to decoding the returned sdkData
     * with HTProtect.ioctl and reading field "s": 0 reports 22004, and anything else reports
     * 22005. A non-zero retCode is reported as its own value. A JSON failure reports 20103 and any
     * other exception 20901. A transport failure is only logged.
     */
    private void reportInitError(String sourceData) {
        IAntiRequest<YiDunConfig.YiDunGetConfigResponse> iAntiRequest = new YiDunConfigRequest(businessId, sourceData);
        iAntiRequest.setRpcSender(rpcService);
        // The sender type is 1 when init was given an RPC service and 0 otherwise.
        iAntiRequest.setSenderType(rpcService != null ? 1 : 0);
        iAntiRequest.sendRequest(0, riskConfig.getBizName(), new IAntiResponse<YiDunConfig.YiDunGetConfigResponse>() {
            @Override
            public void onSuccess(int serviceCode, String msg, YiDunConfig.YiDunGetConfigResponse sResp, long startTime) {
                try {
                    long retCode = sResp.getRetCode();
                    if (retCode == 0) {
                        RLog.i(TAG, "reportInitError onSuccess, ok: "
                                + "serviceCode=" + serviceCode
                                + " retCode=" + retCode
                                + " msg = " + msg);
                        String sdkData = sResp.getSdkData();
                        // When sdkData is null, nothing is reported for this reply.
                        if (sdkData != null) {
                            String parseRes = HTProtect.ioctl(16, sdkData);
                            RLog.i(TAG, "reportInitError parseRes=" + parseRes);
                            JSONObject resJsonObject = new JSONObject(parseRes);
                            int s = resJsonObject.getInt("s");
                            if (s == 0) {
                                // 确定是易盾配置错误
                                reportResCode("yidun_init_config", 10, startTime, 22004, msg);
                            } else {
                                // 易盾sdkData不匹配
                                reportResCode("yidun_init_config", 10, startTime, 22005, msg);
                            }
                        }
                    } else {
                        RLog.i(TAG, "reportInitError onSuccess, error: "
                                + "serviceCode=" + serviceCode
                                + " retCode=" + retCode
                                + " msg = " + msg);
                        reportResCode("yidun_init_config", 10, startTime, (int) retCode, msg);
                    }
                } catch (JSONException e) {
                    // By the rule in reportResCode, 20103 and 20901 also send the custom event,
                    // while 22004 and 22005 send only the return code.
                    reportResCode("yidun_init_config", 10, startTime, 20103, msg);
                    e.printStackTrace();
                } catch (Exception e) {
                    reportResCode("yidun_init_config", 10, startTime, 20901, msg);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int serviceCode, String msg, long startTime) {
                try {
                    RLog.i(TAG, "reportInitError onFail, code=" + serviceCode + " msg=" + msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reports an init result whose cost the caller already measured. It sends only the return
     * code, never the custom event, and does nothing when no reporter is set.
     */
    private void reportInitResCode(String uri, int eventId, long costTime, int code, String msg) {
        IRiskBaseReporter iReporter = riskConfig.getIRiskBaseReporter();
        //走日志上报
        if(iReporter != null) {
            String api = RiskWellatoReport.getInstance().getUri(uri);
            iReporter.reportReturnCode(RiskWellatoReport.CReportParam.INTER_SCODE, api, costTime, String.valueOf(code));
        }
    }

    /**
     * costTime = now - startTime in milliseconds. getCacheToken passes the time of its own call,
     * so its cost is the lookup time. The custom event goes out only for codes other than 0 and 200 that are below
     * 21000. For example, 20103 sends it, while 21012 or 22003 send only the return code.
     */
    private void reportResCode(String uri, int eventId, long startTime, int code, String msg) {
        IRiskBaseReporter iReporter = riskConfig.getIRiskBaseReporter();
        if(iReporter != null) {
            long costTime = System.currentTimeMillis() - startTime;
            String api = RiskWellatoReport.getInstance().getUri(uri);
            iReporter.reportReturnCode(RiskWellatoReport.CReportParam.INTER_SCODE, api, costTime, String.valueOf(code));
            if (code != 0 && code != 200 && code < 21000) {
                //发生特殊情况需要上报接入方自定义事件
                try {
                    // Any exception while building or sending the event is caught and printed, so
                    // it never reaches the caller.
                    RiskWellatoReport.CReportResponse rsp = new RiskWellatoReport.CReportResponse();
                    rsp.mErrCode = String.valueOf(code);
                    rsp.mErrMsg = msg;
                    rsp.mSdkver = "2.1.0.0-intl";
                    rsp.mChallengeTime = String.valueOf(costTime);
                    rsp.mEventId = String.valueOf(eventId);
                    Map<String, String> resMap = DefaultRiskReporter.responseToMap(rsp);
                    iReporter.reportStatisticContent(RiskWellatoReport.CReportParam.ACT, resMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else{
            RLog.e(TAG, "iReporter = null, can not report!");
        }
    }

    /**
     * isInitFinish is set before this runs, and this method and addInitListener hold the same
     * monitor. So once init succeeds, each added listener is called exactly once: either it was
     * queued before the drain, or it saw the flag and was called directly.
     */
    private synchronized void updateInitListener() {
        RLog.i(TAG, "updateInitListener: " + initListeners.size());
        for (IYidunInitListener listener:initListeners) {
            listener.onInitFinish();
        }
        initListeners.clear();
    }

    /**
     * After init, the listener runs at once on the caller's thread. Before init, it waits and
     * later runs inside the init callback. If init never gets code 200, a queued listener is never
     * called.
     */
    public synchronized void addInitListener(IYidunInitListener listener) {
        if (isInitFinish) {
            listener.onInitFinish();
        } else {
            this.initListeners.add(listener);
            RLog.i(TAG, "addInitListener: " + initListeners.size());
        }
    }

    /**
     * A hit reports code 0 and a miss reports 22003, both under "yidun_cache" with event 9. A miss
     * returns null, so callers must handle null.
     */
    public synchronized @Nullable String getCacheToken() {
        long startTime = System.currentTimeMillis();
        if (cacheToken.isValid()) {
            reportResCode("yidun_cache", 9, startTime, 0, "succ");
            return cacheToken.getToken();
        } else {
            RLog.e(TAG, "cacheToken is invalid");
            reportResCode("yidun_cache", 9, startTime, 22003, "invalid");
            return null;
        }
    }

    public synchronized void getYiDunToken(int timeout, IGetYidunTokenCallback callback) {
        // The enable check comes before the init check, so a disabled config yields 22002 even if
        // HTProtect was never started. Both early failures call the callback on the caller's
        // thread and report nothing.
        if (!riskConfig.getIsYiDunEnable()) {
            RLog.i(TAG, "getRiskToken is not enable");
            callback.onFail(22002,"YiDun is not enable");
            return;
        }
        if (!isInitFinish) {
            RLog.i(TAG, "getRiskToken is not init");
            callback.onFail(22001,"YiDun init is not complete");
            return;
        }
        // The cost reported for the fetch is measured from here, before the asynchronous call
        // starts.
        long startTime = System.currentTimeMillis();
        HTProtect.getTokenAsync(timeout, businessId, new GetTokenCallback() {
            @Override
            public void onResult(AntiCheatResult antiCheatResult) {
                try {
                    int code = antiCheatResult.code;
                    String msg = AntiCheatResult.getCodeStr(code);
                    String token = antiCheatResult.token;

                    // Code 200 is success and passes the token on; any other code goes to onFail
                    // with HTProtect's text for that code. The callback runs before the report, so
                    // an exception thrown by the callback is caught and the report is skipped.
                    if (antiCheatResult.code != 200) {
                        RLog.i(TAG, "getToken result, code=" + code + " msg=" + msg);
                        callback.onFail(code, msg);
                        reportResCode("yidun_getToken", 8, startTime, code, msg);
                    } else {
                        RLog.i(TAG, "getToken result, code=" + code + " msg=" + msg + " token= " + token);
                        callback.onSuccess(token);
                        reportResCode("yidun_getToken", 8, startTime, code, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //初始化易盾
    public void init(Context context, RiskControlConfig config, IRPCService rpcService) {
        // config and rpcService are stored before any early return, so reporting works even when
        // HTProtect is not started. A missing business id is only logged. A missing product number
        // or a disabled config returns without starting HTProtect and leaves isInitFinish false.
        // getYiDunToken then fails with 22002 when disabled, or with 22001 when only the product
        // number is missing.
        this.riskConfig = config;
        this.rpcService = rpcService;

        HTProtectConfig htProtectConfig = new HTProtectConfig();
        htProtectConfig.setServerType(3);
        htProtectConfig.setChannel(config.getRegion()); //设置渠道

        String productNumber = config.getYiDunProductNum();
        businessId = config.getYiDunBusinessId();
        if (businessId == null || businessId.isEmpty()) {
            RLog.e(TAG, "缺少业务ID（businessId）");
        }

        if (productNumber == null || productNumber.isEmpty()) {
            RLog.e(TAG, "缺少易盾产品编号");
            return;
        }

        if (!config.getIsYiDunEnable()) {
            RLog.e(TAG, "未启用易盾");
            return;
        }

        final long startTime = System.currentTimeMillis();
        HTProtect.init(context, productNumber, new HTPCallback() {
            @Override
            public void onReceive(int code, String msg) {
                RLog.i(TAG, "init OnResult, code=" + code + ", msg=" + msg);
                // initTime is recorded for every code, so the report interval counts from the
                // callback even after a failed init.
                initTime = System.currentTimeMillis();
                //init请求需要上报打点
                final long costTime = initTime - startTime;
                if (code == 200) {
                    // The flag is set before draining listeners, so any listener added from now on
                    // is called directly instead of being queued.
                    isInitFinish = true;
                    updateInitListener();
                    //密钥初始化后缓存易盾token
                    int delayTime = config.getRemoteSettings().getInt(RemoteSettings.Key.YD_CACHE_TOKEN_DELAY_TIME);
                    ThreadManager.executeMainThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getYiDunToken(TIMEOUT, new IGetYidunTokenCallback() {
                                @Override
                                public void onSuccess(String token) {
                                    synchronized (cacheToken) {
                                        cacheToken.setToken(token);
                                    }
                                    RLog.i(TAG, "cacheToken succ");
                                }

                                @Override
                                public void onFail(int resCode, String errMsg) {
                                    RLog.i(TAG, "cacheToken fail");
                                }
                            });
                        }
                    }, delayTime);
                } else if (code == 400) {
                    // Only code 400 triggers reportInitError; any other non-200 code is reported
                    // only through the init-result report below.
                    reportInitError(msg); //这里需要把易盾返回的sourceData上报，打点上报
                }
                // 上报init结果code. 密钥和配置文件无效会上报.
                ThreadManager.executeOnSubThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs for every code, including 200 and 400. costTime was fixed when the
                        // callback ran, so scheduling does not change it.
                        reportInitResCode("yidun_init", 7, costTime, code, msg);
                    }
                }, TIMEOUT);
            }
        }, htProtectConfig);
    }

    /**
     * 只异步上报易盾风控token
     * @param uid 用户uid
     * @param scene 场景值
     */
    public void reportYiDunTokenAsync(final long uid, final String scene) {
        // Milliseconds since the init callback: with the callback at 1000 and this call at 61000,
        // the interval is 60000. Before any callback, initTime is 0, so the value equals the
        // current time.
        final long initTimeInterval = System.currentTimeMillis() - initTime;
        RLog.i(TAG, "reportTokenAsync start. uid=" + uid + ", scene=" + scene + ", initTime=" + initTimeInterval);
        final int index;
        // scene must not be null. Only "im" carries a running index, and every other scene sends
        // 0.
        if (scene.equals("im")) {
            // The index is read now but advances only when an upload answers, so two "im" reports
            // started before the first reply both send the same index.
            index = imIndex;
        } else {
            index = 0; //涉及其他场景，再扩充.
        }

        getYiDunToken(TIMEOUT, new IGetYidunTokenCallback() {
            @Override
            public void onSuccess(String token) {
                try {
                    IAntiRequest<YiDunReport.YiDunTokenResponse> iAntiRequest = new YiDunReportRequest(riskConfig.getAppId(),
                            riskConfig.getSubAppId(),
                            riskConfig.getUdbDeviceId(),
                            RiskImpl.getRiskImpl().getPcid(),
                            AntiFraud.getHdid(),
                            riskConfig.getRegion(),
                            uid, initTimeInterval, index, riskConfig.getIToken(), scene, token, businessId);
                    iAntiRequest.setRpcSender(rpcService);
                    iAntiRequest.setSenderType(rpcService != null ? 1 : 0);
                    iAntiRequest.sendRequest(uid, riskConfig.getBizName(), new IAntiResponse<YiDunReport.YiDunTokenResponse>() {
                        @Override
                        public void onSuccess(int serviceCode, String msg, YiDunReport.YiDunTokenResponse sResp, long startTime) {
                            try {
                                int retCode;
                                // Server retCode 0 or 1 maps to 21012, 2 maps to 21013, and
                                // anything else maps to 21019. All three are at least 21000, so
                                // only the return code is reported.
                                if (sResp.getRetCode() == 0 || sResp.getRetCode() == 1) {
                                    retCode = 21012;
                                } else if (sResp.getRetCode() == 2) {
                                    retCode = 21013;
                                } else {
                                    retCode = 21019;
                                }
                                RLog.i(TAG, "doRiskCheck onSuccess, ok: "
                                        + "serviceCode=" + serviceCode
                                        + " retCode=" + retCode
                                        + " msg = " + msg);
                                reportResCode("yidun_report", 8, startTime, retCode, msg);
                                if (scene.equals("im")) {
                                    // The index advances on every answered "im" upload, whatever
                                    // the mapped code.
                                    imIndex++;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail(int serviceCode, String msg, long startTime) {
                            try {
                                RLog.i(TAG, "doRiskCheck onFail, code=" + serviceCode + " msg=" + msg);
                                // The failure code is reported unchanged; a code below 21000 other
                                // than 0 and 200 also sends the custom event.
                                reportResCode("yidun_report", 8, startTime, serviceCode, msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Nothing is reported here, because getYiDunToken already reported HTProtect failures,
            // and its early 22001 and 22002 failures report nothing at all.
            @Override
            public void onFail(int resCode, String errMsg) {
                //失败的则不处理上报,或在已有方法类加默认值
            }
        });
    }

    public void test() {
    }

}
