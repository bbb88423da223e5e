package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import android.app.Activity;
import android.view.View;
import com.yy.spf.proto.nano.SpfMission;
import java.util.Collections;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import standin.server.OperatorConfig;
import standin.server.StandInServer;
import standin.server.WebModule;

/**
 * Home's task-center entrance: after the log-in the home screen knows the user (a woman, who gets
 * the entrance) and, while the task center has missions left, shows the entrance.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TaskCenterEntranceTest {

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
    public void loggedInWomanWithMissionsLeftSeesTheEntrance() throws Exception {
        OperatorConfig config = new OperatorConfig(StandInServer.INSTANCE.getState(), "missionCenter");
        SpfMission.MissionInfo mission = new SpfMission.MissionInfo();
        mission.missionType = 1;
        config.set("taskCenterMissions", Collections.singletonList(mission));
        config.set("taskCenterPage", new String[]{"https://" + WebModule.PAGE_HOST + "/task/center"});

        Phone.saveAccount(10001L, "token-10001");
        Phone.boot(null);
        Activity home = Phone.tap("tv_sure");
        assertEquals("com.dorvarex.velsanor.home.MainActivity", home.getClass().getName());
        View entrance = home.findViewById(home.getResources().getIdentifier("imv_task_entrance", "id", home.getPackageName()));
        assertNotNull("no task-center entrance on home", entrance);
        assertTrue(entrance.isShown());
    }
}
