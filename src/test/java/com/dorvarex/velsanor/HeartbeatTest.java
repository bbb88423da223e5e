package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import standin.server.StandInServer;
import standin.server.StartModule;

/** While logged in the app sends heartbeats, and going to the background reaches the server at once. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HeartbeatTest {
    static final long ME = ProfileJobsTest.ME;

    @Before
    public void setUp() throws Exception {
        StandInServer.INSTANCE.reset();
        Phone.nameProcess();
        ProfileJobsTest.profile(ME, "Mia");
    }

    @After
    public void tearDown() {
        Phone.shutDown();
    }

    static StartModule.Heartbeat last() {
        return StartModule.INSTANCE.heartbeats(StandInServer.INSTANCE.getState()).get(ME);
    }

    @Test
    public void aLoggedInUserBeatsAndTheBackgroundIsReported() throws Exception {
        WebPageTest.open(null);
        Phone.await(() -> last() != null);
        assertFalse(last().getBackground());

        Phone.pressHome();
        Phone.await(() -> last().getBackground());
        assertTrue(last().getInactive());
        assertEquals(ME, last().getUid());
    }
}
