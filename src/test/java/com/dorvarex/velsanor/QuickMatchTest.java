package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.velsanor.proto.nano.VelsanorUser;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import standin.server.MatchModule;
import standin.server.OperatorConfig;
import standin.server.ProfileModule;
import standin.server.StandInServer;

/**
 * Quick video match. A man taps home's match button: the matching screen starts a match on the
 * server, unless his coins do not pay a minute (the woman's side: QuickMatchFemaleTest).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class QuickMatchTest {
    static final long ME = 10001L;
    static final long HIM = 10002L;

    @Before
    public void setUp() throws Exception {
        StandInServer.INSTANCE.reset();
        Phone.nameProcess();
    }

    @After
    public void tearDown() {
        Phone.shutDown();
    }

    static void profile(long uid, int gender) {
        VelsanorUser.UserInfo user = new VelsanorUser.UserInfo();
        user.uid = uid;
        user.uno = uid;
        user.nickName = "user" + uid;
        user.gender = gender;
        ProfileModule.INSTANCE.profiles(StandInServer.INSTANCE.getState()).put(uid, user);
    }

    /** Starts the app logged in as [ME] of [gender] and rests on home. */
    static Activity home(int gender) throws Exception {
        profile(ME, gender);
        Phone.saveAccount(ME, "token-" + ME);
        Phone.boot(null);
        Activity home = Phone.tap("tv_sure");
        assertEquals("com.dorvarex.velsanor.home.MainActivity", home.getClass().getName());
        return home;
    }

    /** Taps the quick-match button of home's bottom entries. */
    static Activity tapMatchButton(Activity home) throws Exception {
        ViewGroup holder = home.findViewById(home.getResources().getIdentifier("btn_home_match_holder", "id", home.getPackageName()));
        assertNotNull("no match button on home", holder);
        return Phone.tap(holder.getChildAt(0));
    }

    static boolean shows(Activity screen, String fragment) {
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals(fragment) && f.isAdded()) return true;
        }
        return false;
    }

    @Test
    public void aManStartsMatchingFromHome() throws Exception {
        Activity screen = tapMatchButton(home(1));
        assertEquals("com.dorvarex.velsanor.home.quick.view.QuickMatchActivity", screen.getClass().getName());
        assertTrue("no open match of mine on the server",
                MatchModule.INSTANCE.openMatches(StandInServer.INSTANCE.getState()).values().stream().anyMatch(m -> m.getMaleUid() == ME));
    }

    /** The server asks for a recharge (1001): no match opens and the screen's switch stays off. */
    @Test
    public void aManWhoseCoinsDoNotPayAMinuteIsNotMatched() throws Exception {
        new OperatorConfig(StandInServer.INSTANCE.getState(), "livePlay").set("quickMatchPrice", new int[] {60});
        Activity screen = tapMatchButton(home(1));
        assertEquals("com.dorvarex.velsanor.home.quick.view.QuickMatchActivity", screen.getClass().getName());
        assertTrue("no match should be open", MatchModule.INSTANCE.openMatches(StandInServer.INSTANCE.getState()).isEmpty());
        View matchSwitch = screen.findViewById(screen.getResources().getIdentifier("tv_quick_match_bgm", "id", screen.getPackageName()));
        assertFalse("the match switch is on without a match", matchSwitch.isEnabled());
    }
}
