package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import android.app.Activity;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import standin.server.StandInServer;
import standin.server.StatsModule;

/** Analytics from the start: once the user agrees and is logged in, the app's reports reach the statistics server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AnalyticsReportTest {
    static final long ME = 10001L;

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
    public void startReportsTheRunAndTheLogIn() throws Exception {
        Phone.saveAccount(ME, "token-" + ME);
        Phone.boot(null);
        Activity home = Phone.tap("tv_sure");
        assertEquals("com.dorvarex.velsanor.home.MainActivity", home.getClass().getName());

        // the install and its attribution go to the channel reports, the attribution SDK's launch to its server
        assertFalse("no install report", StatsModule.INSTANCE.reports(StatsModule.SOURCE_CHANNEL, "mbsdkinstall").isEmpty());
        List<StatsModule.Report> launches = StatsModule.INSTANCE.reports(StatsModule.SOURCE_ATTRIBUTION, "launch");
        assertEquals("com.funmi.funmet", launches.get(0).getFields().get("app_id"));
        assertFalse("no attribution report", StatsModule.INSTANCE.reports(StatsModule.SOURCE_CHANNEL, "mbsdkappsflyer").isEmpty());
        // the statistics SDK hears the log-in, and the events after it carry the user
        assertTrue(StatsModule.INSTANCE.reports(StatsModule.SOURCE_STATS, "login").stream()
                .anyMatch(r -> String.valueOf(ME).equals(r.getFields().get("uid"))));
        assertTrue(StatsModule.INSTANCE.reports(StatsModule.SOURCE_STATS, "event").stream()
                .anyMatch(r -> String.valueOf(ME).equals(r.getFields().get("uid"))));
    }
}
