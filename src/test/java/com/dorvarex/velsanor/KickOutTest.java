package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import android.app.Activity;
import app.auth.AccountManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;
import standin.server.StandInServer;

/** Kicked out by the server while on home: the log-in screen opens with the server's reason. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class KickOutTest {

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
    public void kickedOutOnHomeShowsLogInWithTheReason() throws Exception {
        Activity screen = WebPageTest.open(null);
        assertEquals("com.dorvarex.velsanor.home.MainActivity", screen.getClass().getName());

        StandInServer.INSTANCE.kick(WebPageTest.ME, StandInServer.KICK_OTHER_LOGIN, "logged in on another phone");
        screen = Phone.settle();

        assertEquals("com.dorvarex.velsanor.login.activity.LoginActivity", screen.getClass().getName());
        assertEquals("logged in on another phone", ShadowToast.getTextOfLatestToast());
        assertEquals(0L, AccountManager.getLoggedInUserId());
    }
}
