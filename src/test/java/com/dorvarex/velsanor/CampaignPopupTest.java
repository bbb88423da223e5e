package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.fragment.app.FragmentActivity;
import com.velsanor.proto.nano.FindYouMission;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import standin.server.OperatorConfig;
import standin.server.StandInServer;

/** A campaign popup the operator configures for home shows over home and closes with its close button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CampaignPopupTest {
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

    static boolean popupShown(Activity screen) {
        return ((FragmentActivity) screen).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getClass().getSimpleName().equals("CommonActiveDialog") && f.isAdded());
    }

    @Test
    public void theConfiguredPopupShowsOverHomeAndCloses() throws Exception {
        FindYouMission.PopUpWindowsConfigInfo popup = new FindYouMission.PopUpWindowsConfigInfo();
        popup.id = 7;
        popup.coverUrl = "https://img.campaign.test/summer.png";
        popup.skipUrl = "funmet://web/h5?url=https%3A%2F%2Fweb.campaign.test%2Fsummer";
        popup.positionStr = "home_tag";
        popup.endTime = System.currentTimeMillis() + 3_600_000L;
        popup.popoverFrequency = 1;
        popup.popName = "summer";
        popup.positionName = "home";
        popup.cancelable = 1;
        new OperatorConfig(StandInServer.INSTANCE.getState(), "activity").set("popUpWindows", List.of(popup));

        Phone.saveAccount(ME, "token-" + ME);
        Phone.boot(null);
        Activity home = Phone.tap("tv_sure");
        assertEquals("com.dorvarex.velsanor.home.MainActivity", home.getClass().getName());
        assertTrue("the popup is not over home: " + Phone.screenName(), popupShown(home));
        Phone.picture("campaign-popup");

        Phone.tap("iv_act_close");
        assertTrue("the popup did not close", !popupShown(home));
    }
}
