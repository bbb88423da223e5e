package com.dorvarex.velsanor;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.velsanor.proto.svc.mission.nano.Mission;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import standin.server.StandInServer;

/** The new user's log-in gift: the server's video-ticket release shows the days' gifts over home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NewUserLoginGiftTest {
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
    public void theReleasedTicketsShowOverHome() throws Exception {
        Activity home = QuickMatchTest.home(1);
        Mission.ReleaseVideoTicketUniCast release = new Mission.ReleaseVideoTicketUniCast();
        release.firstTitle = "Welcome gifts";
        release.secondTitle = "Log in each day";
        release.bean = new Mission.VideoTicketBean[3];
        for (int i = 0; i < 3; i++) {
            release.bean[i] = new Mission.VideoTicketBean();
            release.bean[i].diamondNum = 10 * (i + 1);
            release.bean[i].receiveDayStr = "Day " + (i + 1);
            release.bean[i].receiveStatus = i == 0;
        }
        StandInServer.INSTANCE.unicast(QuickMatchTest.ME, "activity", "releaseVideoTicketUniCast", release);
        Phone.settle();
        assertTrue("no log-in gift over home", QuickMatchTest.shows(home, "NewUserLoginGiftDialog"));
        assertTrue(Phone.texts().contains("Welcome gifts"));
        assertTrue(Phone.texts().contains("Day 3"));
    }
}
