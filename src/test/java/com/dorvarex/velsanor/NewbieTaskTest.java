package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import com.yy.spf.proto.nano.SpfMission;
import java.util.Arrays;
import java.util.HashSet;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import standin.server.HomeModule;
import standin.server.OperatorConfig;
import standin.server.StandInServer;

/**
 * Newbie rewards: the operator's newbie missions put a red-pack entrance on home with the group's
 * reward; it opens the task list, which offers the first task not yet done.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NewbieTaskTest {
    static final long ME = QuickMatchTest.ME;

    @Before
    public void setUp() throws Exception {
        StandInServer.INSTANCE.reset();
        Phone.nameProcess();
    }

    @After
    public void tearDown() {
        Phone.shutDown();
    }

    static SpfMission.MissionProgressMsg mission(long id, String name, String reward) {
        SpfMission.MissionProgressMsg mission = new SpfMission.MissionProgressMsg();
        mission.missionId = id;
        mission.missionName = name;
        mission.missionRewardMsg = new SpfMission.MissionRewardMsg();
        mission.missionRewardMsg.showRewardNum = reward;
        mission.missionRewardMsg.showRewardUnit = "coins";
        return mission;
    }

    @Test
    public void homesRedPackOpensTheNewbieTasks() throws Exception {
        OperatorConfig missions = new OperatorConfig(StandInServer.INSTANCE.getState(), "missionCenter");
        SpfMission.MissionGroupProgress group = new SpfMission.MissionGroupProgress();
        group.title = "Newbie gifts";
        group.showRewardNum = "30";
        group.showRewardUnit = "coins";
        missions.set("newbieGroup", group);
        missions.set("newbieMissions", Arrays.asList(mission(1, "Upload an avatar", "10"), mission(2, "Say hello", "20")));
        HomeModule.INSTANCE.finishedNewbie(StandInServer.INSTANCE.getState()).put(ME, new HashSet<>(Arrays.asList(1L)));
        Activity home = QuickMatchTest.home(1);
        assertTrue("no red pack with the group's reward on home", Phone.texts().contains("30coins"));

        Phone.tap("home_newbie_redpack_container");
        Fragment dialog = ((androidx.fragment.app.FragmentActivity) home).getSupportFragmentManager().getFragments().stream()
                .flatMap(f -> f.getChildFragmentManager().getFragments().stream())
                .filter(f -> f.getClass().getSimpleName().equals("NewbieTaskDialog")).findFirst().orElse(null);
        assertTrue("no newbie task list over home", dialog instanceof DialogFragment && ((DialogFragment) dialog).getDialog().isShowing());
        TextView next = dialog.requireView().findViewById(home.getResources().getIdentifier("newbie_dialog_task_name", "id", home.getPackageName()));
        assertEquals("Say hello", next.getText().toString());
    }
}
