package com.dorvarex.velsanor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import app.auth.Account;
import app.auth.AccountManager;
import com.dorvarex.velsanor.framework.auth.Auth;
import com.dorvarex.velsanor.framework.auth.AuthFailResult;
import com.dorvarex.velsanor.framework.auth.IAuthListener;
import com.dorvarex.velsanor.framework.auth.LoginMethod;
import com.hydra.Hydra;
import com.yy.platform.loginlite.AuthConfig;
import com.yy.platform.loginlite.LoginRequestType;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import standin.server.LoginModule;
import standin.server.StandInServer;
import tv.athena.util.AppContext;

/**
 * The log-in paths of the app's Auth (the proxies over the log-in SDK, then the connection bind):
 * a phone gets a code and logs in with it, a wrong code is refused as the code says, a password
 * works once set, and the saved account logs in again at start
 * with the credit the SDK kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthLoginTest {
    private static final String NUMBER = "13800003333";
    private static final String PHONE = "0086" + NUMBER;

    private final List<String> events = new ArrayList<>();
    private Account loggedIn;
    private AuthFailResult failed;
    private AuthFailResult codeResult;

    private final IAuthListener listener = new IAuthListener() {
        @Override public void onLoginSuccess(Account account) { loggedIn = account; events.add("success"); }
        @Override public void onLoginInterceptor(Account account) { loggedIn = account; events.add("intercept"); }
        @Override public void onLoginCancel() { events.add("cancel"); }
        @Override public void onLoginFailed(AuthFailResult r) { failed = r; events.add("failed"); }
        @Override public void onRequestVerificationCodeRes(AuthFailResult r) { codeResult = r; events.add("code"); }
        @Override public void onUdbCreditLoginSuccess() { events.add("credit"); }
        @Override public void onThirdPartLoginResult(LoginMethod m, int code) { events.add("third"); }
    };

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        StandInServer.INSTANCE.reset();
        Hydra.init(app, 1000L, "test");
        AuthConfig config = new AuthConfig.AuthConfigBuilder()
                .setRequestType(LoginRequestType.SERVICE)
                .setRpcService(Hydra.newIRPCServiceInstance())
                .build();
        Auth.INSTANCE.init("1000", "CN", "zh-CN", "test", config, new HashMap<>());
        Auth.setEventListener(listener, false);
        Auth.resetLogin();
        idle();
    }

    private static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Test
    public void phoneGetsACodeAndLogsInWithItAWrongCodeIsRefused() {
        Auth.loginByVerificationCode(86, NUMBER, "");
        idle();
        assertNotNull(codeResult);
        assertEquals(0, codeResult.getErrorType());
        String code = LoginModule.lastSms(PHONE);
        assertNotNull(code);

        Auth.loginByPhone(86, NUMBER, code.equals("000000") ? "111111" : "000000", "");
        idle();
        assertNotNull(failed);
        assertEquals(400011, failed.getErrorType());

        Auth.loginByPhone(86, NUMBER, code, "");
        idle();
        assertTrue(events.toString(), events.contains("success"));
        assertTrue(loggedIn.getUserId() > 0);
        assertEquals(loggedIn.getUserId(), AccountManager.getLoggedInUserId());
        // The connection is logged in as that account with the token the SDK got for it.
        assertTrue(StandInServer.INSTANCE.getState().getSessions().containsKey(loggedIn.getUserId()));
    }

    @Test
    public void passwordWorksOnlyOnceSet() {
        Auth.loginByPassword(PHONE, "secret1", null);
        idle();
        assertEquals(400012, failed.getErrorType());

        Auth.loginByVerificationCode(86, NUMBER, "");
        idle();
        Auth.loginByPhone(86, NUMBER, LoginModule.lastSms(PHONE), "");
        idle();
        long uid = loggedIn.getUserId();
        LoginModule.setPassword(uid, "secret1");
        Auth.loginByPassword(PHONE, "secret2", null);
        idle();
        assertEquals(400014, failed.getErrorType());
        loggedIn = null;
        Auth.loginByPassword(PHONE, "secret1", null);
        idle();
        assertEquals(uid, loggedIn.getUserId());
    }

    @Test
    public void savedAccountLogsInAgainWithTheKeptCredit() {
        Auth.loginByVerificationCode(86, NUMBER, "");
        idle();
        Auth.loginByPhone(86, NUMBER, LoginModule.lastSms(PHONE), "");
        idle();
        long uid = loggedIn.getUserId();
        assertTrue(AccountManager.INSTANCE.loadSavedAccount().getAutoLogin());

        // a new start: the app's memory holds no logged-in account, its storage the saved one
        loggedIn = null;
        AccountManager.INSTANCE.setLoggedInAccount(new Account.AccountBuilder().build());
        Auth.resetLogin();
        Auth.autoLoginNow2();
        idle();
        assertTrue(events.toString(), events.contains("credit"));
        assertEquals(uid, loggedIn.getUserId());
    }
}
