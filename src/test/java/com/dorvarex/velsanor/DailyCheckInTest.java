package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.velsanor.proto.nano.VelsanorUser;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import standin.server.HomeModule;
import standin.server.OperatorConfig;
import standin.server.ProfileModule;
import standin.server.StandInServer;

/** A man's daily check-in: the check-in entrance on home opens the 14-day calendar, and signing checks today in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DailyCheckInTest {
    static final long ME = 10001L;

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
    public void homesCheckInEntranceOpensTheCalendarAndChecksTodayIn() throws Exception {
        VelsanorUser.UserInfo me = new VelsanorUser.UserInfo();
        me.uid = ME;
        me.uno = ME;
        me.nickName = "user" + ME;
        me.gender = 1;
        ProfileModule.INSTANCE.profiles(StandInServer.INSTANCE.getState()).put(ME, me);
        Phone.saveAccount(ME, "token-" + ME);
        String[] rewards = java.util.Collections.nCopies(14, "10 coins").toArray(new String[0]);
        rewards[13] = "a 7-day VIP card and 500 coins";
        new OperatorConfig(StandInServer.INSTANCE.getState(), "missionCenter").set("checkInRewards", rewards);
        Phone.boot(null);
        Activity home = Phone.tap("tv_sure");
        assertEquals("com.dorvarex.velsanor.home.MainActivity", home.getClass().getName());

        Phone.tap("iv_ad_check_in");
        androidx.fragment.app.Fragment calendar = ((androidx.fragment.app.FragmentActivity) home).getSupportFragmentManager()
                .getFragments().stream().filter(f -> f.getClass().getSimpleName().equals("DailyCheckInDialog")).findFirst().orElse(null);
        assertTrue("no check-in calendar over home", calendar != null);

        Phone.tap("iv_sign");
        List<Long> days = HomeModule.INSTANCE.checkIns(StandInServer.INSTANCE.getState()).get(ME);
        assertEquals("today is checked in on the server", 1, days == null ? 0 : days.size());
        // today's cell shows the done mark beside its reward, not over it
        View today = ((RecyclerView) calendar.getView().findViewById(id(home, "rv_check_in"))).getChildAt(0);
        Rect mark = new Rect(), reward = new Rect();
        assertTrue("no done mark", today.findViewById(id(home, "iv_finish")).getGlobalVisibleRect(mark));
        assertTrue(today.findViewById(id(home, "tv_award")).getGlobalVisibleRect(reward));
        assertFalse(mark + " covers the reward at " + reward, Rect.intersects(mark, reward));
        Phone.picture("daily-check-in");
    }

    private static int id(Activity screen, String name) {
        return screen.getResources().getIdentifier(name, "id", screen.getPackageName());
    }
}
