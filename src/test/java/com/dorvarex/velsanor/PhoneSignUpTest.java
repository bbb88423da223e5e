package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;
import standin.server.StandInServer;

/**
 * Log-in with a phone number and the SMS code on the log-in screen: the server sends a code to the
 * phone, a wrong code is refused, the user types the code sent, and a new number (no profile yet) goes on to the new user's
 * confirm-info page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PhoneSignUpTest {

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

    @Test
    public void newPhoneLogsInWithItsSmsCodeAndGoesToConfirmInfo() throws Exception {
        Phone.boot(null);
        Activity login = Phone.tap("tv_sure");
        Phone.tap("login_privacy_checkbox");
        Phone.tap("login_method_phone");
        View privacy = login.findViewById(id(login, "phone_login_privacy"));
        ((CheckBox) privacy.findViewById(id(login, "login_privacy_checkbox"))).setChecked(true);
        ((EditText) login.findViewById(id(login, "phone_login_input_phone_num"))).setText("13800003333");
        Phone.tap("phone_login_continue");

        // the code the server sent to the phone
        Map<String, String> inbox = StandInServer.INSTANCE.getState().table("account.smsInbox");
        assertEquals(inbox.toString(), 1, inbox.size());
        String code = inbox.values().iterator().next();
        // a wrong code is refused with the server's reason, and the page stays
        EditText smsField = login.findViewById(id(login, "phone_login_sms_et"));
        smsField.setText(code.equals("000000") ? "111111" : "000000");
        assertEquals(login, Phone.settle());
        assertEquals("verification code wrong", ShadowToast.getTextOfLatestToast());

        smsField.setText(code);
        Activity screen = Phone.settle();

        assertEquals("com.dorvarex.velsanor.login.activity.ConfirmInfoActivity", screen.getClass().getName());
    }
}
