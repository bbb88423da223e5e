package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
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
import standin.server.StandInServer;

/**
 * The identity gate after registration (scene 0): the operator's switch asks for a bound phone, so
 * the new user is sent to the account server's bind page; once the phone is bound there and the
 * page closes, the gate passes and the registration ends on home.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class IdentityGateTest {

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

    @Test
    public void newUserBindsThePhoneTheSwitchAsksForThenReachesHome() throws Exception {
        VelsanorUser.ActionSwitchConfig bindPhone = new VelsanorUser.ActionSwitchConfig();
        bindPhone.action = 0;
        bindPhone.onOff = true;
        VelsanorUser.SceneSwitchConfig register = new VelsanorUser.SceneSwitchConfig();
        register.scene = 0;
        register.actionSwitchConfigs = new VelsanorUser.ActionSwitchConfig[] {bindPhone};
        OperatorConfig user = new OperatorConfig(StandInServer.INSTANCE.getState(), "user");
        user.set("sceneSwitchConfigs", Collections.singletonList(register));
        VelsanorUser.RandomAvatarInfo avatars = new VelsanorUser.RandomAvatarInfo();
        avatars.maleAvatarUrls = new String[] {"https://oss.example/avatar/m1.jpg"};
        avatars.femaleAvatarUrls = new String[] {"https://oss.example/avatar/f1.jpg"};
        user.set("randomAvatarInfo", avatars);

        Phone.boot(null);
        Phone.tap("tv_sure");
        Phone.tap("login_privacy_checkbox");
        Phone.tap("login_method_guest");
        Activity confirmInfo = Phone.tap("tv_confirm");
        Phone.tap("tv_male");
        Phone.tap("tv_male");
        Activity screen = Phone.tap("tv_jump_home");

        // the gate sends the new user to the bind page
        assertEquals("com.dorvarex.velsanor.webview.JsSupportWebActivity", screen.getClass().getName());
        WebView web = WebPageTest.webView(screen);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains(".account-host.example/aq/mobile/bind/index.do?"));
        assertTrue(url, url.contains("requestCode=11"));
        assertFalse(confirmInfo.isFinishing());

        // the page binds the phone with the code sent to it, then closes itself
        long me = AccountManager.getLoggedInUserId();
        String phone = "008613800138000";
        assertEquals(0, LoginModule.requestSmsCode(phone).code);
        assertEquals(0, LoginModule.bindPhone(me, phone, LoginModule.lastSms(phone)).code);
        Object page = shadowOf(web).getJavascriptInterface("YYClient");
        page.getClass().getMethod("finishActivity").invoke(page);
        Phone.closeFinished();

        // the registration's gate passed: its page closes, and no bind notice stays over home
        assertTrue(confirmInfo.isFinishing());
        assertEquals("com.dorvarex.velsanor.home.MainActivity", Phone.screenName());
    }
}
