package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import com.velsanor.proto.nano.VelsanorUser;
import com.yy.spf.proto.nano.SpfMission;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import standin.server.ProfileModule;
import standin.server.StandInServer;

/** The dialogs home queues (the task center's red bags, the daily check-in) show one at a time. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TaskCenterQueueTest {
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

    static List<String> shownDialogs(Activity home) {
        return ((FragmentActivity) home).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                        && ((DialogFragment) f).getDialog().isShowing())
                .map(f -> f.getClass().getSimpleName()).collect(Collectors.toList());
    }

    /** A red bag on screen, the newbie red bag and the daily check-in waiting: closing the first shows the next alone. */
    @Test
    public void queuedDialogsShowOneAtATime() throws Exception {
        VelsanorUser.UserInfo me = new VelsanorUser.UserInfo();
        me.uid = ME;
        me.uno = ME;
        me.nickName = "user" + ME;
        me.gender = 1;
        ProfileModule.INSTANCE.profiles(StandInServer.INSTANCE.getState()).put(ME, me);
        Phone.saveAccount(ME, "token-" + ME);
        Phone.boot(null);
        Activity home = Phone.tap("tv_sure");
        SpfMission.MissionFinishedNotice notice = new SpfMission.MissionFinishedNotice();
        notice.needTips = true;
        notice.missionProgressMsg = new SpfMission.MissionProgressMsg();
        notice.missionProgressMsg.missionName = "Say hello";
        StandInServer.INSTANCE.unicast(ME, "missionCenter", "missionFinishedNotice", notice);
        Phone.settle();
        SpfMission.RegisterMissionFinishedNotice newbie = new SpfMission.RegisterMissionFinishedNotice();
        newbie.missionGroupProgress = new SpfMission.MissionGroupProgress();
        newbie.missionGroupProgress.missionGroupName = "Newbie gifts";
        StandInServer.INSTANCE.unicast(ME, "missionCenter", "registerMissionFinishedNotice", newbie);
        Phone.settle();
        // the check-in opens by itself three minutes after home loaded it
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        Phone.settle();
        assertEquals(Arrays.asList("TaskRedBagDialog"), shownDialogs(home));

        Phone.tap("iv_close");
        assertEquals(Arrays.asList("TaskRedBagDialog"), shownDialogs(home));
        assertTrue(Phone.texts().toString(), Phone.texts().contains("Newbie gifts"));
        Phone.picture("task-red-bag-newbie");
        Phone.tap("iv_close");
        assertEquals(Arrays.asList("DailyCheckInDialog"), shownDialogs(home));
        Phone.picture("daily-check-in-queued");
    }
}
