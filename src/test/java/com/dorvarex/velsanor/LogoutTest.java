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
import standin.server.StandInServer;

/** Log-out from the settings screen (reached by its app link): after the confirm, the log-in screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LogoutTest {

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
    public void logOutFromSettingsShowsLogIn() throws Exception {
        Activity screen = WebPageTest.open("funmet://Me/Setting");
        assertEquals("com.dorvarex.velsanor.personal.activity.SettingActivity", screen.getClass().getName());

        Phone.tap("tv_logout");
        screen = Phone.tap("tv_confirm");

        assertEquals("com.dorvarex.velsanor.login.activity.LoginActivity", screen.getClass().getName());
        assertEquals(0L, AccountManager.getLoggedInUserId());
    }
}
