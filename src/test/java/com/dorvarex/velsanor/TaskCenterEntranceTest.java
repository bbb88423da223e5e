package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import com.yy.spf.proto.nano.SpfMission;
import java.util.Collections;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import standin.server.ConfigModule;
import standin.server.OperatorConfig;
import standin.server.StandInServer;
import standin.server.WebModule;

/**
 * Home's task-center entrance: after the log-in the home screen knows the user (a woman, who gets
 * the entrance) and, while the task center has missions left, shows the entrance; a tap on it opens
 * the task center's page in a web dialog.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TaskCenterEntranceTest {
    static final String PAGE = "https://" + WebModule.PAGE_HOST + "/task/center";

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

    /** Leaves the task center one mission for the user, logs in and returns home's entrance. */
    private static View entrance() throws Exception {
        OperatorConfig config = new OperatorConfig(StandInServer.INSTANCE.getState(), "missionCenter");
        SpfMission.MissionInfo mission = new SpfMission.MissionInfo();
        mission.missionType = 1;
        config.set("taskCenterMissions", Collections.singletonList(mission));
        config.set("taskCenterPage", new String[]{PAGE});

        Phone.saveAccount(10001L, "token-10001");
        Phone.boot(null);
        Activity home = Phone.tap("tv_sure");
        assertEquals("com.dorvarex.velsanor.home.MainActivity", home.getClass().getName());
        return home.findViewById(home.getResources().getIdentifier("imv_task_entrance", "id", home.getPackageName()));
    }

    @Test
    public void loggedInWomanWithMissionsLeftSeesTheEntrance() throws Exception {
        View entrance = entrance();
        assertNotNull("no task-center entrance on home", entrance);
        assertTrue(entrance.isShown());
    }

    @Test
    public void tappingTheEntranceShowsTheTaskCenterPage() throws Exception {
        View entrance = entrance();
        FragmentActivity home = (FragmentActivity) Phone.tap(entrance);
        DialogFragment page = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("webViewDialog");
        assertNotNull("no task-center page over home", page);
        // in the half-screen style the entrance asks for
        assertEquals(home.getResources().getIdentifier("FullScreen_Half_StatusBar", "style", home.getPackageName()), page.getTheme());
        View window = page.requireDialog().getWindow().getDecorView();
        WebView web = window.findViewById(home.getResources().getIdentifier("webview", "id", home.getPackageName()));
        assertNotNull("no web view on the task-center page", web);
        // the page's address names the tab the entrance was tapped on
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith(PAGE + "?source="));
        // the dialog waits for the page: the engine finishes loading it
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        Phone.settle();
        assertTrue("the task-center page is not shown", page.requireDialog().isShowing());
    }

    @Test
    public void aProfileMissionLeftShowsItsTipOnTheMeTab() throws Exception {
        ConfigModule.INSTANCE.putUiConfig("funmet", "{\"tabConfig\":[{\"tabName\":\"home\",\"tabNameCN\":\"home\",\"childTabs\":[]},"
                + "{\"tabName\":\"me\",\"tabNameCN\":\"me\",\"childTabs\":[]}]}", StandInServer.INSTANCE.getState());
        for (String name : new String[] {"funmet", "funmet-test"}) ConfigModule.INSTANCE.put(name, "task_user_information_tip_time", "3");
        SpfMission.MissionProgressMsg mission = new SpfMission.MissionProgressMsg();
        mission.missionId = 20;
        mission.missionType = 20;
        new OperatorConfig(StandInServer.INSTANCE.getState(), "missionCenter").set("userInformationMissions", Collections.singletonList(mission));

        Activity home = WebPageTest.open(null);
        TabLayout tabs = home.findViewById(home.getResources().getIdentifier("tabContainer", "id", home.getPackageName()));
        tabs.getTabAt(1).select();
        Phone.settle();
        assertTrue("no profile tip on the me tab", ((FragmentActivity) home).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getClass().getSimpleName().equals("UserInformationTipDialog")));
        assertTrue(Phone.texts().toString(), Phone.texts().contains("Complete your profile"));
        Phone.picture("task-profile-tip");
    }
}
