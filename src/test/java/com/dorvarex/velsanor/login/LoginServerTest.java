package com.dorvarex.velsanor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.google.protobuf.nano.MessageNano;
import com.velsanor.proto.nano.VelsanorUser;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.server.LoginModule;
import standin.server.ServerReply;
import standin.server.ServerRequest;
import standin.server.StandInServer;

/**
 * The account rules the log-in jobs rest on: an SMS code is accepted once, a wrong or late one is
 * refused with its code, the first log-in of a phone creates the account, a password works only
 * once set, a credit logs the same account in again, and the log-in report tells a new user apart
 * until it registers with a profile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginServerTest {
    private static final String PHONE = "008613800001111";

    @Before
    public void setUp() {
        StandInServer.INSTANCE.reset();
        StandInServer.INSTANCE.setClock(System::currentTimeMillis);
    }

    @Test
    public void smsCodeIsAcceptedOnceAndWrongOrLateCodesAreRefused() {
        assertEquals(LoginModule.OK, LoginModule.requestSmsCode(PHONE).code);
        String code = LoginModule.lastSms(PHONE);
        assertNotNull(code);
        assertEquals(6, code.length());
        // A second request within the interval is refused.
        assertEquals(LoginModule.RES_TOO_FREQUENT, LoginModule.requestSmsCode(PHONE).code);

        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals(LoginModule.RES_WRONG_CODE, LoginModule.smsLogin(PHONE, wrong).code);
        assertEquals(LoginModule.RES_WRONG_CODE, LoginModule.smsLogin(PHONE, "").code);

        LoginModule.Result first = LoginModule.smsLogin(PHONE, code);
        assertEquals(LoginModule.OK, first.code);
        assertTrue(first.isNewUser);
        assertEquals("0086138****1111", first.mobileMask);
        // The code was used up.
        assertEquals(LoginModule.RES_WRONG_CODE, LoginModule.smsLogin(PHONE, code).code);

        // Six minutes later a new code may be sent, but a code older than five minutes is refused.
        long sentAt = System.currentTimeMillis() + 6 * 60_000L;
        StandInServer.INSTANCE.setClock(() -> sentAt);
        assertEquals(LoginModule.OK, LoginModule.requestSmsCode(PHONE).code);
        StandInServer.INSTANCE.setClock(() -> sentAt + LoginModule.SMS_VALID_MS + 1);
        assertEquals(LoginModule.RES_CODE_EXPIRED, LoginModule.smsLogin(PHONE, LoginModule.lastSms(PHONE)).code);

        // The same phone logs in to the same account, no longer new.
        StandInServer.INSTANCE.setClock(() -> sentAt + 2 * LoginModule.SMS_VALID_MS);
        LoginModule.requestSmsCode(PHONE);
        LoginModule.Result again = LoginModule.smsLogin(PHONE, LoginModule.lastSms(PHONE));
        assertEquals(first.uid, again.uid);
        assertFalse(again.isNewUser);
        assertEquals(LoginModule.RES_BAD_PHONE, LoginModule.requestSmsCode("12ab").code);
    }

    @Test
    public void passwordCreditAndTokenRules() {
        LoginModule.requestSmsCode(PHONE);
        LoginModule.Result account = LoginModule.smsLogin(PHONE, LoginModule.lastSms(PHONE));
        assertEquals(LoginModule.RES_WRONG_PASSWORD, LoginModule.passwordLogin(PHONE, "secret1").code);
        assertEquals(LoginModule.RES_NO_ACCOUNT, LoginModule.passwordLogin("008613899999999", "secret1").code);
        assertTrue(LoginModule.setPassword(account.uid, "secret1"));
        assertEquals(LoginModule.RES_WRONG_PASSWORD, LoginModule.passwordLogin(PHONE, "secret2").code);
        LoginModule.Result byPassword = LoginModule.passwordLogin(PHONE, "secret1");
        assertEquals(account.uid, byPassword.uid);

        // Each log-in issues a new credit; an old one no longer works.
        assertEquals(LoginModule.RES_BAD_CREDIT, LoginModule.creditLogin(account.uid, account.credit).code);
        assertEquals(account.uid, LoginModule.creditLogin(account.uid, byPassword.credit).uid);

        // A connection of a server-made account logs in only with a token issued for it.
        assertTrue(StandInServer.INSTANCE.isRegistered("user", "loginSuccess"));
        String token = LoginModule.issueToken(account.uid, LoginModule.account(account.uid).getCredit());
        assertNotEquals("", token);
        assertTrue(StandInServer.INSTANCE.getTokenVerifier().invoke(account.uid, token));
        assertFalse(StandInServer.INSTANCE.getTokenVerifier().invoke(account.uid, "made-up"));
        assertEquals("", LoginModule.issueToken(account.uid, "made-up"));

        // Guests and third-party accounts: one account per device / per open id.
        long guest = LoginModule.guestLogin("device-1").uid;
        assertEquals(guest, LoginModule.guestLogin("device-1").uid);
        assertNotEquals(guest, LoginModule.guestLogin("device-2").uid);
        long google = LoginModule.thirdLogin("google", "google-1", "t").uid;
        assertEquals(google, LoginModule.thirdLogin("google", "google-1", "other").uid);
        assertEquals(LoginModule.RES_BAD_TOKEN, LoginModule.thirdLogin("google", "", "").code);
    }

    @Test
    public void loginReportTellsNewUsersApartUntilTheyRegister() throws Exception {
        LoginModule.requestSmsCode(PHONE);
        long uid = LoginModule.smsLogin(PHONE, LoginModule.lastSms(PHONE)).uid;

        VelsanorUser.LoginSuccessReq plain = new VelsanorUser.LoginSuccessReq();
        plain.uno = uid;
        plain.country = "CN";
        assertEquals(LoginModule.CODE_NEW_USER, MessageNano.mergeFrom(new VelsanorUser.LoginSuccessResp(), report(plain, uid).getData()).code);

        VelsanorUser.LoginSuccessReq noName = new VelsanorUser.LoginSuccessReq();
        noName.uno = uid;
        noName.gender = 1;
        assertEquals(LoginModule.CODE_BAD_PROFILE, report(noName, uid).getCode());

        VelsanorUser.LoginSuccessReq register = new VelsanorUser.LoginSuccessReq();
        register.uno = uid;
        register.nickName = "  Lin ";
        register.gender = 1;
        register.birthday = 631152000000L;
        ServerReply registered = report(register, uid);
        assertTrue(registered.getDesc(), registered.isSuccess());
        VelsanorUser.UserInfo info = MessageNano.mergeFrom(new VelsanorUser.LoginSuccessResp(), registered.getData()).userInfo;
        assertEquals(uid, info.uid);
        assertEquals("Lin", info.nickName);

        ServerReply known = report(plain, uid);
        assertTrue(known.isSuccess());
        assertEquals("Lin", MessageNano.mergeFrom(new VelsanorUser.LoginSuccessResp(), known.getData()).userInfo.nickName);
        // Without a logged-in connection the report is refused.
        assertEquals(401, report(plain, 0L).getCode());
    }

    private static ServerReply report(VelsanorUser.LoginSuccessReq req, long uid) {
        return StandInServer.INSTANCE.dispatch(new ServerRequest("user", "loginSuccess", "", "t",
                Collections.<String, String>emptyMap(), Collections.<String, String>emptyMap(), "",
                MessageNano.toByteArray(req), uid));
    }
}
