package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import java.time.Duration;
import java.util.Collections;
import kotlin.Pair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import standin.server.CallModule;
import standin.server.MatchModule;
import standin.server.ServerRequest;
import standin.server.StandInServer;

/**
 * Quick video match, the woman's side: a man's match is offered to her over home, and her grab
 * takes it on the server (the call it then opens belongs to the call screens).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class QuickMatchFemaleTest {
    static final long ME = QuickMatchTest.ME;
    static final long HIM = QuickMatchTest.HIM;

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
    public void aWomanGrabsTheMatchAManStarted() throws Exception {
        Activity home = QuickMatchTest.home(0);
        shadowOf(home.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        QuickMatchTest.profile(HIM, 1);
        // the man's app starts a match
        StandInServer.INSTANCE.dispatch(new ServerRequest("livePlay", "startMatch", "", "", Collections.emptyMap(),
                Collections.emptyMap(), "", new byte[0], HIM));
        // the offer counts down from 6 s: look at it after a second
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("no grab offer shown", QuickMatchTest.shows(home, "QvmFemaleGrabDialog"));
        Phone.tap("tv_grab");
        Pair<Long, Long> taken = MatchModule.INSTANCE.takenMatches(StandInServer.INSTANCE.getState()).values().iterator().next();
        assertEquals(HIM, (long) taken.getFirst());
        assertEquals(ME, (long) taken.getSecond());
        // her app calls him to link the call
        Phone.settle();
        CallModule.Invite invite = CallModule.INSTANCE.invites(StandInServer.INSTANCE.getState()).get(HIM);
        assertTrue("no invite reached him", invite != null && invite.getCallerUid() == ME);
    }
}
