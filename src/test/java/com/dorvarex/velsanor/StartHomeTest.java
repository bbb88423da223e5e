package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import standin.server.StandInServer;

/** The start with the account a previous log-in saved: after consent it logs in again and shows home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartHomeTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.INSTANCE.reset();
        Phone.nameProcess();
    }

    @After
    public void tearDown() {
        Phone.shutDown();
    }

    @Test
    public void afterConsentWithSavedAccountShowsHome() throws Exception {
        Phone.saveAccount(10001L, "token-10001");
        Phone.boot(null);
        Activity screen = Phone.tap("tv_sure");
        assertEquals("com.dorvarex.velsanor.home.MainActivity", screen.getClass().getName());
        Phone.picture("home");
    }
}
