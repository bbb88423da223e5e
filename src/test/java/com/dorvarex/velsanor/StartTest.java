package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import android.app.Activity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import standin.server.StandInServer;

/** The start, as {@link StartApp} runs it: first start, then after consent without an account. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartTest {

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
    public void firstStartShowsThePrivacyConsent() throws Exception {
        Activity screen = Phone.boot(null);
        assertEquals("com.dorvarex.velsanor.SplashActivity", screen.getClass().getName());
        assertTrue(Phone.screenName(), Phone.screenName().endsWith("PrivacyDialog"));
        Phone.picture("first-start");
    }

    @Test
    public void afterConsentWithoutAccountShowsLogIn() throws Exception {
        Phone.boot(null);
        Activity screen = Phone.tap("tv_sure");
        assertEquals("com.dorvarex.velsanor.login.activity.LoginActivity", screen.getClass().getName());
        Phone.picture("log-in");
    }
}
