package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import android.app.Activity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import standin.server.ConfigModule;
import standin.server.LoginModule;
import standin.server.StandInServer;

/**
 * Risk control before log-in: with the operator's YiDun switch on (config yidun_config), the log-in
 * SDK (set up at the next start) takes the device's YiDun token and sends it with the log-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RiskCheckTest {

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
    public void theYiDunTokenGoesWithTheLogIn() throws Exception {
        for (String name : new String[] {"funmet", "funmet-test"}) {
            ConfigModule.INSTANCE.put(name, "yidun_config", "{\"switch\":true}");
            // a config version the app's config (kept in this JVM from earlier starts) has not seen
            ConfigModule.INSTANCE.tables().get(name).setVersion(System.nanoTime());
        }
        Phone.boot(null);
        Phone.tap("tv_sure");
        // the log-in SDK is set up at the start, with the config the last start fetched
        Phone.boot(null);
        Phone.tap("login_privacy_checkbox");
        Phone.tap("login_method_guest");
        Activity screen = Phone.tap("tv_confirm");

        assertEquals("com.dorvarex.velsanor.login.activity.ConfirmInfoActivity", screen.getClass().getName());
        assertEquals(1, LoginModule.riskTokens("login").size());
    }
}
