/*
 * Implements the risk-control SDK entry point as a lazily created singleton that init fills with
 * the config, context, optional RPC service, log delegate, connectivity receiver, reporter and the
 * AntiFraud and YidunRisk components; pcid and risk-check calls then delegate to AntiFraud,
 * AntiSchedule and YidunRisk. Verification challenges arrive through showVerifyViewWithInfoString,
 * from callers or from the RPC push listener, and are queued in riskInfoList under a
 * methods+purpose key whose last accept time is kept in riskMethodMap. Only the queue head opens
 * H5Activity; verifydReceiver answers its result, reports it, dequeues it and opens the next head.
 * getRiskImpl must run before init.
 */
package com.platform.riskcontrol.sdk.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.irpcservice.DigitGroup;
import com.irpcservice.IRPCService;
import com.irpcservice.Message;
import com.irpcservice.ServiceId;
import com.platform.riskcontrol.sdk.core.anti.AntiFraud;
import com.platform.riskcontrol.sdk.core.anti.AntiSchedule;
import com.platform.riskcontrol.sdk.core.anti.AntiUtils;
import com.platform.riskcontrol.sdk.core.anti.OnDeviceIdUpdatedListener;
import com.platform.riskcontrol.sdk.core.anti.network.BaseAntiRequest;
import com.platform.riskcontrol.sdk.core.anti.settings.RemoteSettings;
import com.platform.riskcontrol.sdk.core.anti.yidun.IGetYidunTokenCallback;
import com.platform.riskcontrol.sdk.core.anti.yidun.IYidunInitListener;
import com.platform.riskcontrol.sdk.core.anti.yidun.YidunRisk;
import com.platform.riskcontrol.sdk.core.bean.ChallengeJsonInfo;
import com.platform.riskcontrol.sdk.core.bean.RiskInfo;
import com.platform.riskcontrol.sdk.core.common.IRLogDelegate;
import com.platform.riskcontrol.sdk.core.common.RLog;
import com.platform.riskcontrol.sdk.core.common.constant.RiskSdkConstant;
import com.platform.riskcontrol.sdk.core.net.NetworkReceiver;
import com.platform.riskcontrol.sdk.core.protocol.ChallengeInfoRespone;
import com.platform.riskcontrol.sdk.core.protocol.PushServiceUnicastResponse;
import com.platform.riskcontrol.sdk.core.report.DefaultRiskReporter;
import com.platform.riskcontrol.sdk.core.report.IRiskBaseReporter;
import com.platform.riskcontrol.sdk.core.report.IRiskReport;
import com.platform.riskcontrol.sdk.core.report.RiskWellatoReport;
import com.platform.riskcontrol.sdk.core.report.RiskReportImpl;
import com.platform.riskcontrol.sdk.core.ui.H5Activity;
import com.platform.riskcontrol.sdk.core.utils.ThreadManager;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RiskImpl implements IRisk {
    private static final String TAG = "RiskImpl";

    public static final String SCENE_LOGIN = "login";
    public static final String SCENE_INIT = "init";
    /**
     * 视频
     */
    public static final String SCENE_VIDEO = "video";
    /**
     * 音频
     */
    public static final String SCENE_AUDIO = "audio";

    public static final String SCENE_IM = "im";

    public static final String SCENE_CREDIT_LOGIN = "creditLogin";

    /**
     * Value 0 is also the tokenType that the three-argument syncPcid passes on.
     */
    public static final int TOKEN_TYPE_UDB = 0;

    @Deprecated
    public static final int TOKEN_TYPE_HAGO = 1;

    /**
     * Values for setChannelType, which compares only against CHANNEL_RPC, so any other value, this
     * one included, clears the RPC sender.
     */
    public static final int CHANNEL_HTTP = 0;

    public static final int CHANNEL_RPC = 1;

    /**
     * APPLIST_MODE_DEFAULT is the mode the five-argument doRiskCheck fills in.
     */
    public static final int APPLIST_MODE_DEFAULT = 0;
    public static final int APPLIST_MODE_GET_ALL = 1;

    /**
     * Volatile so the double-checked locking in getRiskImpl never hands out a partly constructed
     * instance to another thread.
     */
    private static volatile IRisk sInstance;

    /**
     * Set by init from the config; queued challenges and those from the push listener are launched
     * with this context, not with a caller's.
     */
    public Context sAppContext;

    public NetworkReceiver sNetWorkReceiver = null;

    public IRLogDelegate iRLogDelegate = null;

    /**
     * Queue of pending challenges in arrival order; its head is the one currently shown, and it is
     * read and changed both in synchronized methods and in verifydReceiver on the main looper,
     * which does not take the instance lock.
     */
    private Vector<RiskInfo> riskInfoList = new Vector<>();

    //挑战间隔时间： 默认60秒
    private static long EFFETIVE_TIME = 60000;

    /**
     * Maps a methods+purpose key to the time its last entry was accepted; the key is removed when
     * that challenge returns a result or is dropped.
     */
    private ConcurrentHashMap<String, Long> riskMethodMap = new ConcurrentHashMap<>();

    /**
     * Only pushes whose service and function names equal these two strings are treated as
     * challenges.
     */
    private static final String RISK_PUSH_SERVICE_NAME = "riskmp";
    private static final String RISK_PUSH_FUNCTION_NAME = "challenge";

    public RiskControlConfig sRiskConfig;

    /**
     * Stays empty unless init finds a base reporter; it is sent in getDefaultExt and in every
     * show-verify report.
     */
    private String mHidoDeviceId = "";

    private IRiskReport iRiskReport;

    private AntiFraud mAnti;

    /**
     * Required when push handling is enabled; also becomes the AntiFraud RPC sender for
     * CHANNEL_RPC.
     */
    @Nullable
    private IRPCService rpcService;

    /**
     * First call creates the instance under the class lock; the second null check stops two racing
     * threads from each creating one.
     */
    public static IRisk getRiskImpl() {
        if (sInstance == null) {
            synchronized (RiskImpl.class) {
                if (sInstance == null) {
                    sInstance = new RiskImpl();
                }
            }
        }
        return sInstance;
    }

    /**
     * 初始化
     */
    @Override
    public void init(RiskControlConfig riskControlConfig) {
        // Does nothing if the singleton has not been created through getRiskImpl; under the class
        // lock, concurrent init calls run one after another, the last one winning.
        if (sInstance != null) {
            synchronized (RiskImpl.class) {
                sRiskConfig = riskControlConfig;
                sAppContext = sRiskConfig.getContext();
                rpcService = riskControlConfig.getRpcService();
                // Order matters: initNetwork needs sAppContext, initReporter reads sRiskConfig,
                // and initPushRisk and initAntiFraud need rpcService, all assigned just above.
                initLogDelegate(riskControlConfig);
                initNetwork();
                initReporter(riskControlConfig);

                // When push is enabled without an RPC service, initPushRisk throws before
                // initAntiFraud runs, so mAnti stays null and later calls that need it throw
                // UnInitException.
                if (riskControlConfig.isInitPush()) {
                    initPushRisk();
                }
                initAntiFraud(riskControlConfig);
            }
        }
    }

    private void initAntiFraud(RiskControlConfig config) {
        // The RPC sender is set right away, so with an RPC service present the RPC channel is in
        // effect until setChannelType changes it.
        mAnti = new AntiFraud(sAppContext, config.getAppId(), config.getIRiskBaseReporter());
        mAnti.setRpcSender(rpcService);
        YidunRisk.INSTANCE.init(sAppContext, config, rpcService);
    }

    @Override
    public void setChannelType(int channelType) {
        // Before init mAnti is null and the call has no effect; with CHANNEL_RPC the sender is
        // rpcService, which may itself be null.
        if (mAnti != null) {
            if (channelType == CHANNEL_RPC) {
                mAnti.setRpcSender(rpcService);
            } else {
                mAnti.setRpcSender(null);
            }
        }
    }

    private void initLogDelegate(RiskControlConfig riskControlConfig) {
        iRLogDelegate = riskControlConfig.getIRLogDelegate();
        if (iRLogDelegate != null) {
            RLog.e(TAG, "iRLogDelegate != null");
            RLog.addLogDelegate(iRLogDelegate);
        } else {
            RLog.e(TAG, "iRLogDelegate == null");
        }
    }

    private void initNetwork() {
        sNetWorkReceiver = new NetworkReceiver(sAppContext);
        // The current network type is read once before the receiver is registered for later
        // CONNECTIVITY_ACTION broadcasts.
        sNetWorkReceiver.getNetWorkType();
        //注册网络广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        sAppContext.registerReceiver(sNetWorkReceiver, intentFilter);
    }

    private void initPushRisk() {
        // Throws NullPointerException with this message when the config supplies no RPC service.
        Objects.requireNonNull(rpcService, "PushRisk need RpcService");
        rpcService.addMessageListener(new IRPCService.MessageListener() {
            @Override
            public void onRecv(ServiceId sid, Message msg) {

                // Pushes for any other service or function are ignored, as are the group and
                // variance overloads below.
                boolean ret = RISK_PUSH_SERVICE_NAME.equals(sid.getServiceName()) &&
                        RISK_PUSH_FUNCTION_NAME.equals(sid.getFunctionName());
                if (ret) {
                    try {
                        // The push path has no caller waiting on the outcome, so this callback
                        // only logs the verify code and response code.
                        IVerifyResult<String> iVerifyResult = new IVerifyResult<String>() {
                            @Override
                            public void onVerifyResult(String verifyCode, int respCode) {
                                RLog.i(TAG, "PushRisk----onVerifyResult:" + verifyCode + "，code:" + respCode);
                            }
                        };
                        // The body bytes are decoded as UTF-8 and parsed, and the
                        // challenge_extension then takes the same path as a caller's challenge,
                        // including the queue and the 60-second duplicate rule.
                        String infoString = new String(msg.getBody().getData(), "UTF-8");
                        PushServiceUnicastResponse response = new PushServiceUnicastResponse(infoString, iVerifyResult);
                        showVerifyViewWithInfoString(response.challenge_extension, iVerifyResult);

                    } catch (UnsupportedEncodingException | NullPointerException e) {
                        // Encoding errors and any NullPointerException raised while decoding or
                        // handling the push are logged here, so the listener itself does not
                        // throw.
                        RLog.e(TAG, "PushRisk----UnsupportedEncodingException:" + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onRecv(ServiceId sid, DigitGroup group, Message msg) {

            }

            @Override
            public void onRecv(ServiceId sid, String variance, Message msg) {

            }
        });
    }

    private void initReporter(RiskControlConfig riskControlConfig) {
        IRiskBaseReporter baseReporter = riskControlConfig.getIRiskBaseReporter();
        if (baseReporter != null) {
            // The device id is fetched once here and cached for getDefaultExt and reports.
            mHidoDeviceId = baseReporter.getHidoDeviceId(sAppContext);
        }
        iRiskReport = new DefaultRiskReporter(baseReporter);
        // These are static fields, so the values set here apply to every later report and are set
        // again on each init.
        RiskWellatoReport.CReportResponse.mSys = 2;
        RiskWellatoReport.CReportResponse.mOS = "Android" + Build.VERSION.RELEASE;
        RiskWellatoReport.CReportConfig.init(sAppContext);

        // Reads sRiskConfig rather than the parameter, which works only because init assigns
        // sRiskConfig before calling initReporter.
        if (sRiskConfig.getClientVer() != null) {
            RiskWellatoReport.CReportResponse.mClientver = sRiskConfig.getClientVer();
        }
    }

    @Override
    public RiskControlConfig getRiskConfig() {
        return sRiskConfig;
    }

    @Override
    public void setAntiCacheEnable(boolean enable) {
        AntiFraud.setCacheEnable(enable);
    }

    @Override
    public void setTestEnv(boolean isTestEnv) {
        BaseAntiRequest.setTestEnv(isTestEnv);
    }

    @Override
    public void doRiskCheckHf(long uid, String scene, boolean isShortMode) {
        if (null != scene) {
            RLog.e(TAG, "doRiskCheckHf force:" + isShortMode);
            if (isShortMode) {
                YidunRisk.INSTANCE.reportYiDunTokenAsync(uid, scene);
            } else {
                AntiSchedule.INSTANCE.doReportTokenTask(uid, scene, sRiskConfig);
            }
        } else {
            RLog.e(TAG, "scene is null!!");
        }
    }

    @Override
    public void doRiskCheck(@NonNull String scene, @NonNull String jsonReq, long pcid, byte[] data, int tokenType) {
        doRiskCheck(scene, jsonReq, pcid, data, tokenType, APPLIST_MODE_DEFAULT);
    }

    @Override
    public void syncPcid(@NonNull String scene) {
        // The overloads chain down with uid 0, no listener and tokenType 0, ending in the
        // four-argument version.
        syncPcid(scene, 0, null);
    }

    @Override
    public void syncPcid(@NonNull String scene, long uid, @Nullable OnDeviceIdUpdatedListener onDeviceIdUpdatedListener) {
        syncPcid(scene, uid, 0, onDeviceIdUpdatedListener);
    }

    @Override
    public void syncPcid(@NonNull String scene, long uid, int tokenType, @Nullable OnDeviceIdUpdatedListener onDeviceIdUpdatedListener) {
        // Unlike the Yidun and schedule calls, pcid sync and risk checks require init to have
        // built mAnti.
        if (mAnti == null) {
            throw new UnInitException();
        }
        // A new lambda is installed on every call; it forwards the pcid only when a listener was
        // given, so a null listener is allowed.
        mAnti.setOnPcidChangedListener(pcid -> {
            if (onDeviceIdUpdatedListener != null) {
                onDeviceIdUpdatedListener.onDeviceIdUpdated(pcid);
            }
        });
        mAnti.syncPcid(uid, scene, tokenType);
    }

    @Override
    public void doRiskCheck(@NonNull String scene, @NonNull String jsonReq, long pcid, byte[] data, int tokenType, int mode) {
        if (mAnti == null) {
            throw new UnInitException();
        }
        mAnti.doRiskCheck(scene, jsonReq, pcid, data, tokenType, mode);
    }

    @Nullable
    @Override
    public String getPcid() {
        if (mAnti == null) {
            throw new UnInitException();
        }
        return mAnti.getPcid();
    }

    @Override
    public Map<String, String> getDefaultExt() {
        // Builds a one-entry map whose single value is a JSON string with the SDK version and hdid
        // under the key riskmp_ext.
        JSONObject jsonObject = new JSONObject();
        try {
            //增加sdk及系统信息
            jsonObject.putOpt("riskSDKVer", "2.1.0.0-intl");
            // putOpt skips a null value, so a null device id from the base reporter leaves hdid
            // out of the JSON.
            jsonObject.putOpt("hdid", mHidoDeviceId);

        } catch (JSONException e) {
            e.printStackTrace();
            RLog.e(TAG, "getDefaultExt error:" + e.getMessage());
        }
        String ext = jsonObject.toString();
        Map<String, String> extMap = new HashMap<>();
        extMap.put("riskmp_ext", ext);

        RLog.i(TAG, "riskmp_ext:" + ext);

        return extMap;
    }

    /**
     * 展示验证码窗口
     *
     * @param challengeInfo info
     * @param translator    结果回调
     */
    @Override
    public synchronized void showVerifyViewWithInfoString(String challengeInfo, IVerifyResult<String> translator) {

        // A null or empty challenge is answered at once with -3 and nothing is queued.
        if (challengeInfo == null || challengeInfo.equals("")) {
            translator.onVerifyResult("", -3);
        } else {
            // A non-empty queue means a challenge is already in progress, so the new one is only
            // queued; verifydReceiver or dropUnlaunchable launches it once it becomes the head.
            if (riskInfoList.size() > 0) {
                RLog.i(TAG, "showVerifyViewWithInfoString----addInfoToList:" + challengeInfo);
                addToList(challengeInfo, translator);
            } else {
                RLog.i(TAG, "showVerifyViewWithInfoString----addInfoToListAndSend:" + challengeInfo);
                addToListAndSend(sAppContext, challengeInfo, verifydReceiver, translator);
            }
        }
    }

    @Override
    public void getYiDunToken(IGetYidunTokenCallback listener) {
        // Reads the remote settings from the config, so init must have run first.
        int getTokenTimeout = getRiskConfig().getRemoteSettings().getInt(RemoteSettings.Key.YD_GET_TOKEN_TIMEOUT);
        RLog.i(TAG, "getYiDunToken. set timeout=" + getTokenTimeout);
        YidunRisk.INSTANCE.getYiDunToken(getTokenTimeout, listener);
    }

    @Override
    public String getYiDunVersion() {
        return "v2";
    }

    @Nullable
    @Override
    public String getYiDunTokenCache() {
        RLog.i(TAG, "getCacheYiDunToken");
        String token = YidunRisk.INSTANCE.getCacheToken();
        return token;
    }

    /**
     * 新增一条记录
     *
     * @param challengeInfo info
     * @param translator    结果回调
     */
    private synchronized ChallengeJsonInfo addToList(String challengeInfo, IVerifyResult<String> translator) {
        // Parses the challenge string; if parsing yields null the caller is answered with -3 and
        // nothing is queued.
        ChallengeJsonInfo challengeJsonInfo = parseJsonToChallengeInfo(challengeInfo, translator);
        RLog.i(TAG, "challengeJsonInfo:" + challengeJsonInfo);

        if (challengeJsonInfo == null || translator == null) {
            translator.onVerifyResult("", -3);
            return null;
        }
        // The key joins methods and purpose directly, so methods A with purpose B gives AB; the
        // same concatenation is used in dropUnlaunchable and toVerifyActivity.
        String riskKey = challengeJsonInfo.methods + challengeJsonInfo.purpose;
        RiskInfo riskInfo = new RiskInfo();
        riskInfo.key = challengeJsonInfo.methods + challengeJsonInfo.purpose;
        riskInfo.challengeInfo = challengeInfo;
        riskInfo.iResult = translator;

        // A key not in the map is new: its time is recorded and the entry is queued.
        if (!riskMethodMap.containsKey(riskKey)) {
            riskMethodMap.put(riskKey, System.currentTimeMillis());
            riskInfoList.add(riskInfo);
        } else {
            long preTime = riskMethodMap.get(riskKey);
            long nowTime = System.currentTimeMillis();
            // With EFFETIVE_TIME at 60000, a key accepted at t=0 and seen again at t=30000 gives
            // 30000 <= 60000, so the caller gets -4 and a beforeload report is sent; seen at
            // t=70000 it falls to the else branch instead.
            if ((nowTime - preTime) <= EFFETIVE_TIME) {
                translator.onVerifyResult("", -4);

                if (sRiskConfig != null) {
                    challengeJsonInfo.appId = sRiskConfig.getAppId();
                }

                RiskReportImpl.reportShowVerifyEvent(
                        challengeJsonInfo,
                        -4,
                        "this metods already challenged!",
                        0,
                        0,
                        0,
                        -2,
                        mHidoDeviceId, "0",
                        "beforeload",
                        "", "", "",
                        iRiskReport
                );
                // A null return here keeps addToListAndSend from launching the activity for this
                // challenge.
                return null;
            } else {
                // Past the window the timestamp is refreshed and the entry is queued again, so the
                // list may then hold two entries with the same key.
                riskMethodMap.put(riskKey, nowTime);
                riskInfoList.add(riskInfo);
            }
        }

        return challengeJsonInfo;
    }

    /**
     * 新增一条记录并且发送
     * 主要是startActivity,需要context
     *
     * @param challengeInfo     challengeInfo
     * @param resultReceiver    resultReceiver
     * @param iVerifyTranslator iVerifyTranslator
     */
    public void addToListAndSend(Context context, String challengeInfo, ResultReceiver resultReceiver, IVerifyResult<String> iVerifyTranslator) {
        // Launches only when addToList accepted the challenge.
        ChallengeJsonInfo challengeJsonInfo = addToList(challengeInfo, iVerifyTranslator);
        if (challengeJsonInfo != null) {
            sendDataToChallengeActivity(context, challengeJsonInfo, resultReceiver);
        }

    }

    /**
     * 发送框到Activity
     */
    public void sendDataToChallengeActivity(Context context, ChallengeJsonInfo challengeJsonInfo, ResultReceiver resultReceiver) {
        // Returns without launching when h5modeval is null or empty; the entry added by addToList
        // is dropped and answered with -3.
        if (challengeJsonInfo.h5modeval == null || TextUtils.isEmpty(challengeJsonInfo.h5modeval)) {
            dropUnlaunchable(challengeJsonInfo, resultReceiver);
            return;
        }
        // Type h5 takes the H5 dialog branch; otherwise h5mode native takes the native branch, and
        // anything else is dropped with -3 via dropUnlaunchable.
        if (challengeJsonInfo.type.equals("h5")) {
            if (context == null) {
                RLog.e(TAG, "sendChallenge-----sAppContext == null");
            }
            toVerifyActivity(context,
                    RiskSdkConstant.Action.ACTION_H5_DIALOG_ACTIVITY,
                    resultReceiver,
                    challengeJsonInfo.reqstate,
                    challengeJsonInfo.h5modeval,
                    challengeJsonInfo.methods,
                    challengeJsonInfo.purpose,
                    challengeJsonInfo.uiHeight);
        } else if (challengeJsonInfo.h5mode.equals("native")) {
            toVerifyActivity(context,
                    RiskSdkConstant.Action.ACTION_NATIVE_DIALOG_ACTIVITY,
                    resultReceiver,
                    challengeJsonInfo.reqstate,
                    challengeJsonInfo.h5modeval,
                    challengeJsonInfo.methods,
                    challengeJsonInfo.purpose,
                    challengeJsonInfo.uiHeight);
        } else {
            dropUnlaunchable(challengeJsonInfo, resultReceiver);
        }
    }

    private void dropUnlaunchable(ChallengeJsonInfo challengeJsonInfo, ResultReceiver resultReceiver) {
        // Finds the first queued entry with this key; if none is found it returns without
        // answering anyone.
        RiskInfo riskInfo = getItemByRiskKey(challengeJsonInfo.methods + challengeJsonInfo.purpose, riskInfoList);
        if (riskInfo == null) {
            return;
        }
        riskInfoList.remove(riskInfo);
        riskMethodMap.remove(riskInfo.key);
        riskInfo.iResult.onVerifyResult("", -3);
        // The next head is parsed and sent again with sAppContext, so a run of unlaunchable
        // entries is dropped one by one until one launches or the queue is empty.
        if (riskInfoList.size() > 0) {
            RiskInfo next = riskInfoList.get(0);
            sendDataToChallengeActivity(sAppContext, parseJsonToChallengeInfo(next.challengeInfo, next.iResult), resultReceiver);
        }
    }


    @Override
    public void startRiskSchedule(long uid, String scene) {
        if (null != scene) {
            AntiSchedule.INSTANCE.start(uid, scene, sRiskConfig);
        } else {
            RLog.e(TAG, "scene is null!!");
        }

    }

    @Override
    public void stopRiskSchedule() {
        AntiSchedule.INSTANCE.stop();
    }

    public class UnInitException extends RuntimeException {
        public UnInitException() {
            super("Please init RiskImpl first!!!");
        }
    }

    @Override
    public void doYiDunReportAsync(long uid, String scene) {
        YidunRisk.INSTANCE.addInitListener(new IYidunInitListener() {
            @Override
            public void onInitFinish() {
                // After Yidun init finishes, the delay comes from remote settings and the
                // short-mode check is then posted to the main thread after that many milliseconds.
                long delayTime = getRiskConfig().getRemoteSettings().getLong(RemoteSettings.Key.YD_ASYNC_DELAY_TIME);
                RLog.i(TAG, "<Anti> doYiDunCheckAsync, delayTime=" + delayTime);
                ThreadManager.executeMainThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doRiskCheckHf(uid, scene, true);
                    }
                }, delayTime);
            }
        });
    }

    @Override
    public void getPcidAsync(@NonNull IGetRiskDeviceId callback) {
        // getPcid runs on the AntiUtils executor; before init its UnInitException is thrown on
        // that thread, so it never reaches the caller and the callback is not called.
        AntiUtils.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final String pcid = getPcid();
                callback.onGetRiskDeviceId(pcid);
            }
        });
    }

    /**
     * Linear scan returning the first entry whose key matches, or null.
     */
    private RiskInfo getItemByRiskKey(String riskKey, Vector<RiskInfo> riskInfos) {
        RiskInfo riskInfo = null;

        for (RiskInfo item : riskInfos) {
            if (item.key.equals(riskKey)) {
                riskInfo = item;
                break;
            }
        }

        return riskInfo;
    }
    /**
     * Receives challenge results on the main looper through the ResultReceiver placed in each
     * launch Intent, and advances the queue.
     */
    private ResultReceiver verifydReceiver = new ResultReceiver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {

            int responeCode = resultData.getInt(RiskSdkConstant.KEY.KEY_RESPONECODE);
            String responeMsg = resultData.getString(RiskSdkConstant.KEY.KEY_RESPONEMSG);
            String verifycode = resultData.getString(RiskSdkConstant.KEY.KEY_VERIFYCODE);
            String riskKey = resultData.getString(RiskSdkConstant.KEY.KEY_RISK_KEY);
            // The map key is cleared first, so the same methods+purpose can be challenged again at
            // once without hitting the -4 window.
            if (riskKey != null && riskMethodMap != null) {
                riskMethodMap.remove(riskKey);
            }
            //简化map.map和list需要同时改变
            RiskInfo riskInfo = getItemByRiskKey(riskKey, riskInfoList);
            if (riskInfo != null) {
                //从riskInfo 获取iverifyresult，回调结果
                IVerifyResult<String> iVerifyResult = riskInfo.iResult;

                RLog.i(TAG, "onReceiveResult----verifycode:%s---responeCode:%d", verifycode, responeCode);
                iVerifyResult.onVerifyResult(verifycode, responeCode);

                //处理埋点数据
                int h5VerifyFailCount = resultData.getInt(RiskSdkConstant.KEY.KEY_H5_VERIFY_FAIL_COUNT);
                int h5VerifyUpdateCount = resultData.getInt(RiskSdkConstant.KEY.KEY_H5_UPDATE_COUNT);
                long challengeTime = resultData.getLong(RiskSdkConstant.KEY.KEY_CHALLENGE_TIME);
                String h5PageLoadTime = resultData.getString(RiskSdkConstant.KEY.KEY_H5_PAGE_LOAD_TIME);
                String h5LoadPageState = resultData.getString(RiskSdkConstant.KEY.KEY_H5_PAGE_LOAD_STATUS);
                String h5RunTimeErr = resultData.getString(RiskSdkConstant.KEY.KEY_H5_RUNTIME_ERROR);
                String h5SysMsg = resultData.getString(RiskSdkConstant.KEY.KEY_H5_SYNTAX_ERROR);
                String h5Crash = resultData.getString(RiskSdkConstant.KEY.KEY_H5_CRASH_ERROR);

                // The report is built by parsing the stored challenge string again, with the app
                // id filled in when a config exists.
                ChallengeJsonInfo challengeJsonInfo = parseJsonToChallengeInfo(riskInfo.challengeInfo, riskInfo.iResult);
                if (challengeJsonInfo != null && sRiskConfig != null) {
                    challengeJsonInfo.appId = sRiskConfig.getAppId();
                }
                RiskReportImpl.reportShowVerifyEvent(
                        challengeJsonInfo,
                        responeCode,
                        "",
                        h5VerifyFailCount,
                        h5VerifyUpdateCount,
                        challengeTime,
                        resultCode,
                        mHidoDeviceId,
                        h5PageLoadTime,
                        h5LoadPageState,
                        h5RunTimeErr,
                        h5SysMsg,
                        h5Crash,

                        iRiskReport
                );

                // The entry is removed only after its callback and report, so the next head read
                // below is the following challenge.
                riskInfoList.remove(riskInfo);
            } else {
                RLog.e(TAG, "onReceiveResult ---- riskInfo = null" + "---riskKey:" + riskKey);
            }
            // Even when no entry matched the returned key, the current head is launched, so the
            // queue keeps moving.
            if (riskInfoList.size() > 0) {
                //清理完之前本次结果的后，检查队列中有没有还有的数据，有则继续拉起
                RiskInfo info = riskInfoList.get(0);
                if (info != null) {
                    ChallengeJsonInfo challengeJsonInfo = parseJsonToChallengeInfo(info.challengeInfo, info.iResult);
                    sendDataToChallengeActivity(sAppContext, challengeJsonInfo, verifydReceiver);
                }

            }


        }
    };

    private ChallengeJsonInfo parseJsonToChallengeInfo(String challengeInfo, IVerifyResult<String> translator) {
        ChallengeJsonInfo challengeJsonInfo;
        ChallengeInfoRespone challengeResponse = new ChallengeInfoRespone(challengeInfo, translator);
        challengeJsonInfo = challengeResponse.challengeJsonInfo;
        return challengeJsonInfo;
    }

    private void toVerifyActivity(Context context, String activityAction, ResultReceiver resultReceiver, String reqstate, String url, String methods, String purpose, int uiHeight) {

        // Sent with the Intent so the result Bundle carries back the same key that addToList
        // stored, letting verifydReceiver find the entry.
        String riskKey = methods + purpose;

        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra(RiskSdkConstant.KEY.KEY_RESULT_RECEIVER, resultReceiver);
        intent.putExtra(RiskSdkConstant.KEY.KEY_REQSTATE, reqstate);
        intent.putExtra(RiskSdkConstant.KEY.KEY_FUNCTION, url);
        intent.putExtra(RiskSdkConstant.KEY.KEY_RISK_KEY, riskKey);
        intent.putExtra(RiskSdkConstant.KEY.KEY_RISK_PAGE_HEIGHT, uiHeight);
        // Needed to start an activity from a non-activity context such as the application context
        // used for queued challenges.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    /**
     * Callback for getPcidAsync; the pcid passed in may be null, since getPcid is nullable.
     */
    public interface IGetRiskDeviceId {
        @Nullable
        void onGetRiskDeviceId(String pcid);
    }
}
