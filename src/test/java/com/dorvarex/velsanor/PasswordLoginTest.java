package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import app.auth.AccountManager;
import com.velsanor.proto.nano.VelsanorUser;
import java.util.Collections;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import standin.server.LoginModule;
import standin.server.OperatorConfig;
import standin.server.ProfileModule;
import standin.server.StandInServer;

/** Log-in with the phone number and the password the user set: the password page leads home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PasswordLoginTest {

    @Before
    public void setUp() throws Exception {
        assumeTrue("the app's Application is not in the build yet", Phone.appInBuild());
        StandInServer.INSTANCE.reset();
        Phone.nameProcess();
    }

    @After
    public void tearDown() {
        Phone.shutDown();
    }

    private static int id(Activity screen, String name) {
        return screen.getResources().getIdentifier(name, "id", screen.getPackageName());
    }

    /** A user who registered the phone 13800005555 before and set a password. */
    static long registered() {
        String phone = "008613800005555";
        LoginModule.requestSmsCode(phone);
        long uid = LoginModule.smsLogin(phone, LoginModule.lastSms(phone)).uid;
        LoginModule.setPassword(uid, "secret55");
        VelsanorUser.UserInfo profile = new VelsanorUser.UserInfo();
        profile.uid = uid;
        profile.uno = uid;
        profile.nickName = "user55";
        ProfileModule.INSTANCE.profiles(StandInServer.INSTANCE.getState()).put(uid, profile);
        return uid;
    }

    /** Logs in on the password page; the app explains why it asks for the phone state, the user goes on. */
    static Activity logIn() throws Exception {
        Phone.boot(null);
        Activity login = Phone.tap("tv_sure");
        Phone.tap("login_privacy_checkbox");
        Phone.tap("login_method_password");
        ((EditText) login.findViewById(id(login, "et_phone"))).setText("13800005555");
        ((EditText) login.findViewById(id(login, "et_password"))).setText("secret55");
        ((CheckBox) login.findViewById(id(login, "iv_privacy"))).setChecked(true);
        Phone.tap("btn_login");
        return Phone.tap("tv_confirm");
    }

    @Test
    public void phoneAndPasswordLogInToHome() throws Exception {
        long uid = registered();
        Activity screen = logIn();
        assertEquals("com.dorvarex.velsanor.home.MainActivity", screen.getClass().getName());
        assertEquals(uid, AccountManager.getLoggedInUserId());
    }

    @Test
    public void theLogInGateAsksAnAccountWithoutPhoneToBindOne() throws Exception {
        VelsanorUser.ActionSwitchConfig bindPhone = new VelsanorUser.ActionSwitchConfig();
        bindPhone.action = 0;
        bindPhone.onOff = true;
        VelsanorUser.SceneSwitchConfig logInScene = new VelsanorUser.SceneSwitchConfig();
        logInScene.scene = 1;
        logInScene.actionSwitchConfigs = new VelsanorUser.ActionSwitchConfig[] {bindPhone};
        new OperatorConfig(StandInServer.INSTANCE.getState(), "user").set("sceneSwitchConfigs", Collections.singletonList(logInScene));
        // the account's phone binding is gone; the number still names it on log-in
        LoginModule.account(registered()).setPhone("");

        logIn();
        assertTrue(Phone.texts().toString(), Phone.texts().contains("Bind your phone number to go on."));
        Phone.picture("log-in-bind-phone");
    }
}
