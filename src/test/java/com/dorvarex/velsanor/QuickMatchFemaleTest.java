package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.duowan.voice.videochat.api.LinkStatus;
import com.duowan.voice.videochat.base.DataSourceManager;
import com.duowan.voice.videochat.link.ILinkDS;
import com.duowan.voice.videochat.link.LinkDataSource;
import java.util.Collections;
import kotlin.Pair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import standin.server.CallModule;
import standin.server.MatchModule;
import standin.server.OperatorConfig;
import standin.server.RevenueModule;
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
        new OperatorConfig(StandInServer.INSTANCE.getState(), "livePlay").set("quickMatchPrice", new int[] {60});
        RevenueModule.INSTANCE.credit(StandInServer.INSTANCE.getState(), HIM, RevenueModule.COINS, 120L);
        // the man's app starts a match
        StandInServer.INSTANCE.dispatch(new ServerRequest("livePlay", "startMatch", "", "", Collections.emptyMap(),
                Collections.emptyMap(), "", new byte[0], HIM));
        // the offer counts down from 6 s
        Phone.await(() -> QuickMatchTest.shows(home, "QvmFemaleGrabDialog"));
        Phone.tap("tv_grab");
        Phone.await(() -> !MatchModule.INSTANCE.takenMatches(StandInServer.INSTANCE.getState()).isEmpty());
        Pair<Long, Long> taken = MatchModule.INSTANCE.takenMatches(StandInServer.INSTANCE.getState()).values().iterator().next();
        assertEquals(HIM, (long) taken.getFirst());
        assertEquals(ME, (long) taken.getSecond());
        // her app calls him to link the call
        Phone.settle();
        Phone.await(() -> {
            CallModule.Invite invite = CallModule.INSTANCE.invites(StandInServer.INSTANCE.getState()).get(HIM);
            return invite != null && invite.getCallerUid() == ME;
        });
        // his app takes the call: he pays the match's price (60 coins a minute), she earns it
        CallModule.INSTANCE.answer(StandInServer.INSTANCE, HIM, true, true);
        LinkDataSource link = (LinkDataSource) DataSourceManager.INSTANCE.getDataSource(ILinkDS.class);
        Phone.await(() -> link.getLinkStatus().getValue() == LinkStatus.LIVING && RevenueModule.INSTANCE.balance(StandInServer.INSTANCE.getState(), HIM, RevenueModule.COINS) == 60L);
        assertEquals(0L, RevenueModule.INSTANCE.balance(StandInServer.INSTANCE.getState(), ME, RevenueModule.COINS));
        // her first video call brings the camera tips (under the call's reminder): on a panel, its OK closes them
        Activity live = Phone.settle();
        Phone.await(() -> fragmentView(live, "CivilizationReminderDialog", "confirm") != null);
        Phone.tap(fragmentView(live, "CivilizationReminderDialog", "confirm"));
        Phone.await(() -> fragmentView(live, "VideoBlackScreenDialog", "tv_videoBlackScreenConfirm") != null);
        Phone.picture("black-screen-tips");
        Phone.tap(fragmentView(live, "VideoBlackScreenDialog", "tv_videoBlackScreenConfirm"));
        assertTrue(fragmentView(live, "VideoBlackScreenDialog", "tv_videoBlackScreenConfirm") == null);
        CallModule.INSTANCE.hangUp(StandInServer.INSTANCE, HIM, 0);
        Phone.await(() -> link.getLinkStatus().getValue() == LinkStatus.END);
        // her end screen: the 60 coins of the first minute, as her income
        Activity end = Phone.settle();
        Phone.await(() -> end.getString(com.dorvarex.velsanor.framework.R.string.income).equals(QuickMatchTest.text(end, "tv_income_tips")) && "60".equals(QuickMatchTest.text(end, "tv_price")));
        Phone.picture("quick-match-end-her");
        // his record of the call: he paid the 60 coins
        CallModule.Record his = CallModule.INSTANCE.records(StandInServer.INSTANCE.getState()).get(HIM).get(0);
        assertTrue(his.getPaid() && his.getCoins() == 60L);
    }

    /** With the operator's active choice her call rings in a dialog over home that first asks for the camera and microphone: once she allows them, it keeps ringing. */
    @Test
    public void herCallDialogKeepsRingingAfterSheAllowsTheCamera() throws Exception {
        new OperatorConfig(StandInServer.INSTANCE.getState(), "livePlay").set("quickMatchActiveChoice", new int[] {1});
        Activity home = QuickMatchTest.home(0);
        QuickMatchTest.profile(HIM, 1);
        StandInServer.INSTANCE.dispatch(new ServerRequest("livePlay", "startMatch", "", "", Collections.emptyMap(),
                Collections.emptyMap(), "", new byte[0], HIM));
        Phone.await(() -> QuickMatchTest.shows(home, "QvmFemaleGrabDialog"));
        // clicks, not taps: a tap's settle would let the dialog's 30 s permission wait run out before she answers
        Phone.click(fragmentView(home, "QvmFemaleGrabDialog", "tv_grab"));
        Phone.passTime(5000, () -> fragmentView(home, "CommonDialog", "tv_confirm") != null);
        Phone.click(fragmentView(home, "CommonDialog", "tv_confirm"));
        Phone.passTime(5000, () -> shadowOf(home).getLastRequestedPermission() != null);
        // she allows them in the system prompt
        shadowOf(home.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        Phone.await(() -> {
            CallModule.Invite invite = CallModule.INSTANCE.inviteTo(StandInServer.INSTANCE.getState(), HIM);
            return invite != null && invite.getCallerUid() == ME;
        });
        // without the mend, 30 s after the dialog asked, "The request timed out" shows and her ringing call dialog closes
        Phone.passTime(31_000, () -> !QuickMatchTest.shows(home, "QvmFemaleCallerDialog"));
        assertTrue("her call dialog closed", QuickMatchTest.shows(home, "QvmFemaleCallerDialog"));
        assertFalse(ShadowToast.showedToast(home.getString(com.dorvarex.velsanor.framework.R.string.request_timeout)));
        // he declines: her call ends
        CallModule.INSTANCE.answer(StandInServer.INSTANCE, HIM, false, true);
        Phone.await(() -> QuickMatchTest.link() == null);
    }

    /** The view [id] of the shown dialog fragment [fragment] of [screen], null when none is shown. */
    private static android.view.View fragmentView(Activity screen, String fragment, String id) {
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals(fragment) && f.isAdded() && f.getView() != null) {
                return f.getView().findViewById(screen.getResources().getIdentifier(id, "id", screen.getPackageName()));
            }
        }
        return null;
    }
}
