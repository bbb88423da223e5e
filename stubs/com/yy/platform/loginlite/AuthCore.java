// Stand-in for the YY log-in SDK (com.yy.platform.loginlite.AuthCore). There is no account server to
// reach: each log-in asks the in-process stand-in server (standin.server.LoginModule) and answers on
// the main thread. Like the SDK, it keeps the credit of each account's last log-in on the device
// (for credit log-in) and hands out the one-time token a connection logs in with.
package com.yy.platform.loginlite;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import com.netease.htprotect.HTProtect;
import com.platform.riskcontrol.sdk.core.IRisk;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import org.json.JSONObject;
import standin.server.LoginModule;

public class AuthCore {
    /** codeType of a failure found by the SDK itself. */
    public static final int CODE_TYPE_SDK = 3;
    /** codeType of a failure the server answered. */
    public static final int CODE_TYPE_SERVER = 4;

    private static final String PREFS = "loginlite_store";
    private static volatile AuthCore instance;

    private final Context context;
    private final String appId;
    private final AuthConfig config;
    private final ILoginliteListener.ILoginliteLogger logger;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "loginlite");
        t.setDaemon(true);
        return t;
    });
    private final AtomicInteger requestIds = new AtomicInteger();
    private final DeviceRisk risk = new DeviceRisk();
    private volatile boolean enableAnti;
    /** YiDun (the anti-cheat SDK) answered its init: log-ins then carry its token. */
    private volatile boolean yidunReady;
    private volatile ILoginliteListener.ILoginliteWellatoMetricsStatisApi metricsApi;
    /** The account of the last successful log-in (its uid and credit). */
    private volatile long currentUid;
    private volatile String currentCredit = "";

    private AuthCore(Context context, String appId, AuthConfig config, ILoginliteListener.ILoginliteLogger logger) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appId = appId;
        this.config = config;
        this.logger = logger;
    }

    public static synchronized void init(Context context, String appId, String countryCode, String langCode,
            String antiBizName, AuthConfig config, ILoginliteListener.ILoginliteLogger logger, Map<String, String> ext) {
        AuthInfo.setExtKey("country", countryCode);
        AuthInfo.setExtKey("language", langCode);
        AuthInfo.putAll(ext);
        instance = new AuthCore(context, appId, config, logger);
        instance.log("init appId=" + appId + " biz=" + antiBizName);
        if (config.enableYiDun) {
            AuthCore core = instance;
            HTProtect.init(core.context, config.yiDunProductNum, (code, msg) -> core.yidunReady = code == 200);
        }
    }

    /** Null before {@link #init}. */
    public static AuthCore getInstance() {
        return instance;
    }

    public void setEnableAnti(boolean enable) {
        enableAnti = enable;
    }

    public void setWellatoMetricsApi(ILoginliteListener.ILoginliteWellatoMetricsStatisApi api) {
        metricsApi = api;
    }

    public IRisk getRisk() {
        return risk;
    }

    /**
     * A one-time token for the account of the last log-in, for [targetAppId]'s servers; null when
     * no account is logged in or the server refuses the credit.
     */
    public byte[] getAcrossBusinessAcessOtpToken(String targetAppId) {
        long uid = currentUid;
        if (uid == 0L) return null;
        String token = LoginModule.issueToken(uid, currentCredit);
        return token.isEmpty() ? null : token.getBytes(StandardCharsets.UTF_8);
    }

    // ---- log-in functions ----

    public int getSms(String phone, String smsType, String usage, String dynCode, IGetCodeCallback callback) {
        int id = requestIds.incrementAndGet();
        run(() -> {
            LoginModule.Result r = LoginModule.requestSmsCode(phone);
            return () -> {
                if (r.code == LoginModule.OK) callback.onSuccess(id);
                else callback.onFail(id, CODE_TYPE_SERVER, r.code, r.desc);
            };
        });
        return id;
    }

    public int smsLogin(String phone, String smsCode, String dynCode, ISmsLoginCallback callback) {
        int id = requestIds.incrementAndGet();
        run(() -> {
            riskCheck();
            LoginModule.Result r = LoginModule.smsLogin(phone, smsCode == null ? "" : smsCode);
            return () -> {
                if (r.code == LoginModule.OK) callback.onSuccess(id, accepted(r));
                else callback.onFail(id, CODE_TYPE_SERVER, r.code, r.desc, new HashMap<>());
            };
        });
        return id;
    }

    public int passwordLoginWithExt(String account, String password, String dynCode, boolean encrypted,
            boolean withExt, IPasswordLoginCallback callback, Map<String, String> ext) {
        int id = requestIds.incrementAndGet();
        run(() -> {
            riskCheck();
            LoginModule.Result r = LoginModule.passwordLogin(account == null ? "" : account, password == null ? "" : password);
            return () -> {
                if (r.code == LoginModule.OK) callback.onSuccess(id, accepted(r));
                else callback.onFail(id, CODE_TYPE_SERVER, r.code, r.desc, new HashMap<>());
            };
        });
        return id;
    }

    /** Logs in the guest of this device (an id the SDK keeps on the device). */
    public int guestLogin(String ext, IGuestLoginCallback callback) {
        int id = requestIds.incrementAndGet();
        String device = deviceId();
        run(() -> {
            riskCheck();
            LoginModule.Result r = LoginModule.guestLogin(device);
            return () -> {
                if (r.code == LoginModule.OK) callback.onSuccess(id, accepted(r));
                else callback.onFail(id, CODE_TYPE_SERVER, r.code, r.desc);
            };
        });
        return id;
    }

    /** [token]: the sign-in's token (tokenType 1/3) or code (0); [openId]: the account at the third party. */
    public int thirdLogin(String channel, String token, int tokenType, String openId, String authUrl, String extInfo,
            IThirdLoginCallback callback) {
        int id = requestIds.incrementAndGet();
        run(() -> {
            riskCheck();
            LoginModule.Result r = LoginModule.thirdLogin(channel == null ? "" : channel, openId == null ? "" : openId,
                    token == null ? "" : token);
            return () -> {
                if (r.code == LoginModule.OK) {
                    YYInfo info = accepted(r);
                    ThirdInfo third = new ThirdInfo();
                    third.mUid = info.mUid;
                    third.mUno = info.mUno;
                    third.mIsNewUser = info.mIsNewUser;
                    third.mCredit = r.credit;
                    third.mChannel = channel;
                    callback.onSuccess(id, third);
                } else {
                    callback.onFail(id, CODE_TYPE_SERVER, r.code, r.desc, "", "");
                }
            };
        });
        return id;
    }

    /** Logs [uid] in again with the credit this device kept from its last log-in. */
    public int creditLogin(long uid, ICreditLoginCallback callback) {
        return creditLogin(uid, prefs().getString("credit." + uid, ""), callback);
    }

    public int creditLogin(long uid, String credit, ICreditLoginCallback callback) {
        int id = requestIds.incrementAndGet();
        run(() -> {
            LoginModule.Result r = LoginModule.creditLogin(uid, credit == null ? "" : credit);
            return () -> {
                if (r.code == LoginModule.OK) callback.onSuccess(id, accepted(r));
                else callback.onFail(id, CODE_TYPE_SERVER, r.code, r.desc, new HashMap<>());
            };
        });
        return id;
    }

    /** Forgets the credit of [uid] on this device (log-out). */
    public void logout(long uid) {
        prefs().edit().remove("credit." + uid).apply();
        if (currentUid == uid) {
            currentUid = 0L;
            currentCredit = "";
        }
    }

    // ---- internals ----

    private interface Request {
        Runnable call();
    }

    /** Runs [request] off the main thread and its answer on the main thread. */
    private void run(Request request) {
        worker.execute(() -> {
            Runnable answer;
            try {
                answer = request.call();
            } catch (RuntimeException e) {
                log("request failed: " + e);
                return;
            }
            main.post(answer);
        });
    }

    /**
     * The risk check before a log-in (on the request's thread): with YiDun on, the device's YiDun
     * token goes to the account server with the log-in; a token that does not come within the
     * remote settings' ydGetTokenTimeout leaves the log-in without one.
     */
    private void riskCheck() {
        if (!config.enableYiDun || !yidunReady) return;
        int timeout = 1000;
        try {
            timeout = new JSONObject(config.riskRemoteSettings).optInt("ydGetTokenTimeout", timeout);
        } catch (org.json.JSONException e) {
            log("risk settings unreadable: " + e);
        }
        CountDownLatch answered = new CountDownLatch(1);
        AtomicReference<String> token = new AtomicReference<>("");
        HTProtect.getTokenAsync(timeout, config.yiDunBusinessId, result -> {
            if (result.code == 200) token.set(result.token);
            answered.countDown();
        });
        try {
            answered.await(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (!token.get().isEmpty()) LoginModule.riskCheck("login", token.get());
    }

    /** Keeps the account of a successful log-in as the current one and its credit on the device. */
    private YYInfo accepted(LoginModule.Result r) {
        currentUid = r.uid;
        currentCredit = r.credit;
        prefs().edit().putString("credit." + r.uid, r.credit).apply();
        YYInfo info = new YYInfo();
        info.mUid = r.uid;
        info.mUno = r.uno;
        info.mIsNewUser = r.isNewUser;
        info.mobileMask = r.mobileMask;
        info.mCredit = r.credit;
        return info;
    }

    private String deviceId() {
        SharedPreferences p = prefs();
        String id = p.getString("device", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            p.edit().putString("device", id).apply();
        }
        return id;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void log(String message) {
        if (logger != null) logger.log("loginlite", message);
    }

    /** The SDK's risk module: the device id it syncs (kept on the device) and the checks it records. */
    private final class DeviceRisk implements IRisk {
        private volatile boolean testEnv;
        private volatile boolean cacheEnable;
        private volatile String pcid;

        @Override
        public void setAntiCacheEnable(boolean enable) {
            cacheEnable = enable;
        }

        @Override
        public void setTestEnv(boolean isTestEnv) {
            testEnv = isTestEnv;
        }

        @Override
        public void doRiskCheckHf(long uid, String scene, boolean isShortMode) {
            log("risk check uid=" + uid + " scene=" + scene + " short=" + isShortMode + " anti=" + enableAnti);
        }

        @Override
        public void doRiskCheck(String scene, String jsonReq, long pcid, byte[] data, int tokenType) {
            log("risk check scene=" + scene + " pcid=" + pcid);
        }

        @Override
        public void syncPcid(String scene) {
            pcid = deviceId();
        }

        @Override
        public String getPcid() {
            return pcid;
        }
    }
}
