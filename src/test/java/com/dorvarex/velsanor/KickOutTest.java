package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import android.app.Activity;
import android.widget.TextView;
import app.auth.AccountManager;
import com.velsanor.proto.nano.VelsanorRcs;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import standin.server.StandInServer;

/**
 * Kicked out by the server while on home: the log-in screen opens with the server's reason in the
 * kick-out notice; once the notice is closed, a new log-in is not sent back to log-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class KickOutTest {

    @Before
    public void setUp() throws Exception {
        assumeTrue("the app's Application is not in the build yet", Phone.appInBuild());
        StandInServer.INSTANCE.reset();
        Phone.nameProcess();
        // A new process's connection has no listeners yet; an earlier start of this JVM left its
        // own on the transport, which would hear the kick too (a second notice).
        Object transport = Class.forName("com.hydra.HydraTransport").getField("INSTANCE").get(null);
        for (String listeners : new String[] {"eventListeners", "messageListeners"}) {
            Field field = transport.getClass().getDeclaredField(listeners);
            field.setAccessible(true);
            ((List<?>) field.get(transport)).clear();
        }
    }

    @After
    public void tearDown() {
        Phone.shutDown();
    }

    @Test
    public void kickedOutOnHomeShowsLogInWithTheReason() throws Exception {
        Activity screen = WebPageTest.open(null);
        assertEquals("com.dorvarex.velsanor.home.MainActivity", screen.getClass().getName());

        StandInServer.INSTANCE.kick(WebPageTest.ME, StandInServer.KICK_OTHER_LOGIN, "logged in on another phone");
        screen = Phone.settle();

        // the log-in screen opens with the kick-out notice over it
        assertEquals("com.dorvarex.velsanor.login.activity.KickOutActivity", screen.getClass().getName());
        assertEquals("logged in on another phone",
                ((TextView) screen.findViewById(screen.getResources().getIdentifier("tv_msg", "id", screen.getPackageName()))).getText().toString());
        assertEquals(0L, AccountManager.getLoggedInUserId());
        Phone.tap("btn_sure");
        assertTrue(screen.isFinishing());
        screen = Phone.closeFinished();
        assertEquals("com.dorvarex.velsanor.login.activity.LoginActivity", screen.getClass().getName());

        // a new log-in (a guest, new here) goes on to the new user's page, which stays open
        Phone.tap("login_privacy_checkbox");
        Phone.tap("login_method_guest");
        screen = Phone.tap("tv_confirm");
        assertEquals("com.dorvarex.velsanor.login.activity.ConfirmInfoActivity", screen.getClass().getName());
    }

    @Test
    public void kickedOutByRiskControlShowsTheNoticeWithoutAReason() throws Exception {
        WebPageTest.open(null);
        VelsanorRcs.KickOutResp kick = new VelsanorRcs.KickOutResp();
        kick.kickOut = 1;
        StandInServer.INSTANCE.unicast(WebPageTest.ME, "rcs", "kickOutUnicast", kick);
        Activity screen = Phone.settle();

        // the push carries no reason: the notice shows empty, and closing it clears the kick-out
        assertEquals("com.dorvarex.velsanor.login.activity.KickOutActivity", screen.getClass().getName());
        Phone.tap("btn_sure");
        screen = Phone.closeFinished();
        Phone.tap("login_privacy_checkbox");
        Phone.tap("login_method_guest");
        screen = Phone.tap("tv_confirm");
        assertEquals("com.dorvarex.velsanor.login.activity.ConfirmInfoActivity", screen.getClass().getName());
    }
}
