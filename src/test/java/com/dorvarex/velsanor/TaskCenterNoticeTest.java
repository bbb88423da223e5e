package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.text.Layout;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.FragmentActivity;
import com.yy.spf.proto.nano.SpfMission;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import standin.server.ConfigModule;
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

    /** The red bag shown over [home]: the dialog queue adds it under its task's tag. */
    static View redBag(Activity home) {
        return ((FragmentActivity) home).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass().getSimpleName().equals("TaskRedBagDialog")).findFirst().get().requireView();
    }

    static int id(Activity screen, String name) {
        return screen.getResources().getIdentifier(name, "id", screen.getPackageName());
    }

    static SpfMission.MissionProgressMsg mission(String name, String reward) {
        SpfMission.MissionProgressMsg mission = new SpfMission.MissionProgressMsg();
        mission.missionName = name;
        mission.missionRewardMsgs = new SpfMission.MissionRewardMsg[]{reward(reward)};
        return mission;
    }

    static SpfMission.MissionRewardMsg reward(String name) {
        SpfMission.MissionRewardMsg rewardMsg = new SpfMission.MissionRewardMsg();
        rewardMsg.showRewardNick = name;
        rewardMsg.rewardIcon = "";
        return rewardMsg;
    }

    /**
     * The newbie red bag, opened, lists each mission in full with its reward; its button takes a
     * man to his chats.
     */
    @Test
    public void theNewbieBagListsItsMissionsAndLeadsToTheChats() throws Exception {
        ConfigModule.INSTANCE.putUiConfig("funmet", "{\"tabConfig\":[{\"tabName\":\"home\",\"tabNameCN\":\"home\",\"childTabs\":[]},"
                + "{\"tabName\":\"im\",\"tabNameCN\":\"im\",\"childTabs\":[]}]}", StandInServer.INSTANCE.getState());
        Activity home = QuickMatchTest.home(1);
        SpfMission.RegisterMissionFinishedNotice newbie = new SpfMission.RegisterMissionFinishedNotice();
        newbie.missionGroupProgress = new SpfMission.MissionGroupProgress();
        newbie.missionGroupProgress.missionGroupName = "Newbie gifts";
        newbie.missionGroupProgress.missionGroupBottomTitle = "Finish them all for 100 coins";
        newbie.missionGroupProgress.missionProgressMsg = new SpfMission.MissionProgressMsg[]{
                mission("Answer a call", "20 coins"), mission("Send a greeting to someone new", "10 coins")};
        StandInServer.INSTANCE.unicast(ME, "missionCenter", "registerMissionFinishedNotice", newbie);
        Phone.settle();
        Phone.tap("iv_open");
        Phone.picture("task-red-bag-newbie-open");
        RecyclerView list = redBag(home).findViewById(id(home, "rv_register_bag"));
        assertEquals(2, list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(id(home, "tv_register_item_title"));
            Layout text = title.getLayout();
            // every word of the mission is drawn inside its view
            assertEquals(title.getText().length(), text.getLineEnd(text.getLineCount() - 1));
            assertTrue(title.getText() + " is cut", text.getHeight() <= title.getHeight() - title.getPaddingTop() - title.getPaddingBottom());
            assertEquals(0, text.getEllipsisCount(text.getLineCount() - 1));
        }
        Activity screen = Phone.tap("tv_register_bag_goto_find");
        assertTrue("the chats are not shown", MainTabsLinkTest.page(screen, "im") != null && MainTabsLinkTest.page(screen, "im").isVisible());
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
        notice.missionProgressMsg.missionRewardMsgs = new SpfMission.MissionRewardMsg[]{reward("10 coins"), reward("20 coins"), reward("1 day VIP")};
        notice.buttonToast = "Collect";
        StandInServer.INSTANCE.unicast(ME, "missionCenter", "missionFinishedNotice", notice);
        Phone.settle();

        assertTrue("no red bag over home", ((FragmentActivity) home).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getClass().getSimpleName().equals("TaskRedBagDialog")));
        // its cover names the mission
        assertTrue(Phone.texts().toString(), Phone.texts().contains("Say hello"));
        Phone.picture("task-red-bag");

        // opened, its button reads as the bag's own action, not as a word of the rewards above it
        Phone.tap("iv_open");
        Phone.picture("task-red-bag-open");
        View bag = redBag(home);
        TextView collect = bag.findViewById(id(home, "tv_red_bag_goto"));
        View rewardColumn = bag.findViewById(id(home, "ctl_red_bag_content0"));
        assertEquals("Collect", collect.getText().toString());
        assertTrue("the button is no wider than the reward above it", collect.getWidth() > rewardColumn.getWidth());
        assertTrue("the button has no panel of its own", collect.getBackground() != null);
        // its three rewards show whole on the card
        TextView third = bag.findViewById(id(home, "tv_red_bag_content2"));
        Rect shown = new Rect();
        assertEquals("1 day VIP", third.getText().toString());
        assertTrue("the third reward is cut", third.getGlobalVisibleRect(shown) && shown.width() == third.getWidth());
        // closed, the red bag stays closed
        Phone.tap("iv_close");
        assertTrue("the red bag came back", ((FragmentActivity) home).getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f.getClass().getSimpleName().equals("TaskRedBagDialog")));
    }
}
