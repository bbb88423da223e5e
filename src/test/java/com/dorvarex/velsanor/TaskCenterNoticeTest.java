package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import android.app.Activity;
import androidx.fragment.app.FragmentActivity;
import com.yy.spf.proto.nano.SpfMission;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import standin.server.StandInServer;

/** The task center's pushes: a finished mission the server tells of shows its red bag over home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TaskCenterNoticeTest {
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
    public void finishedMissionPushShowsTheRedBag() throws Exception {
        Phone.saveAccount(ME, "token-" + ME);
        Phone.boot(null);
        Activity home = Phone.tap("tv_sure");
        assertEquals("com.dorvarex.velsanor.home.MainActivity", home.getClass().getName());

        SpfMission.MissionFinishedNotice notice = new SpfMission.MissionFinishedNotice();
        notice.needTips = true;
        notice.missionType = 1;
        notice.missionProgressMsg = new SpfMission.MissionProgressMsg();
        notice.missionProgressMsg.missionId = 7;
        notice.missionProgressMsg.missionName = "Say hello";
        SpfMission.MissionRewardMsg reward = new SpfMission.MissionRewardMsg();
        reward.showRewardNick = "10 coins";
        reward.rewardIcon = "";
        notice.missionProgressMsg.missionRewardMsgs = new SpfMission.MissionRewardMsg[]{reward};
        StandInServer.INSTANCE.unicast(ME, "missionCenter", "missionFinishedNotice", notice);
        Phone.settle();

        assertTrue("no red bag over home", ((FragmentActivity) home).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getClass().getSimpleName().equals("TaskRedBagDialog")));
        // its cover names the mission
        assertTrue(Phone.texts().toString(), Phone.texts().contains("Say hello"));
        Phone.picture("task-red-bag");

        // opened and closed, the red bag stays closed
        Phone.tap("iv_open");
        Phone.picture("task-red-bag-open");
        Phone.tap("iv_close");
        assertTrue("the red bag came back", ((FragmentActivity) home).getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f.getClass().getSimpleName().equals("TaskRedBagDialog")));
    }
}
