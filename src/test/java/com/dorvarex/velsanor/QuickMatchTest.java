package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.duowan.voice.videochat.api.LinkStatus;
import com.duowan.voice.videochat.base.DataSourceManager;
import com.duowan.voice.videochat.link.ILinkDS;
import com.duowan.voice.videochat.link.LinkDataSource;
import com.google.protobuf.nano.MessageNano;
import com.velsanor.proto.liveplay.nano.VideoMatch;
import com.velsanor.proto.nano.VelsanorUser;
import java.util.Collections;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import standin.server.CallModule;
import standin.server.ClientLink;
import standin.server.MatchModule;
import standin.server.OperatorConfig;
import standin.server.ProfileModule;
import standin.server.Push;
import standin.server.RevenueModule;
import standin.server.ServerRequest;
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
    static final long HER = 10003L;
    static final long OTHER = 10004L;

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

    /** A woman online (her app logged in) grabs his match and calls him to link it: he pays the match's price. */
    @Test
    public void aManStartsMatchingFromHome() throws Exception {
        new OperatorConfig(StandInServer.INSTANCE.getState(), "livePlay").set("quickMatchPrice", new int[] {60});
        RevenueModule.INSTANCE.credit(StandInServer.INSTANCE.getState(), ME, RevenueModule.COINS, 120L);
        sheGrabsHisMatchAndCalls();
        // his app takes the call; he pays the first minute
        Phone.settle();
        Phone.await(() -> link() != null && link().getLinkStatus().getValue() == LinkStatus.LIVING
                && RevenueModule.INSTANCE.balance(StandInServer.INSTANCE.getState(), ME, RevenueModule.COINS) == 60L);
        // his matching screen closes once he has picked up
        Phone.await(matching::isFinishing);
        LinkDataSource live = link();
        CallModule.INSTANCE.hangUp(StandInServer.INSTANCE, HER, 0);
        Phone.await(() -> live.getLinkStatus().getValue() == LinkStatus.END);
        // his end screen: the 60 coins he spent
        Activity end = Phone.settle();
        Phone.await(() -> end.getString(com.dorvarex.velsanor.framework.R.string.call_finish_expend).equals(text(end, "tv_income_tips"))
                && "60".equals(text(end, "tv_price")));
        Phone.picture("quick-match-end-him");
    }

    /** With the operator's active choice, her call comes to him as a dialog over the matching screen: his Connect links it. */
    @Test
    public void withAnActiveChoiceHisConnectLinksTheCall() throws Exception {
        new OperatorConfig(StandInServer.INSTANCE.getState(), "livePlay").set("quickMatchActiveChoice", new int[] {1});
        sheGrabsHisMatchAndCalls();
        Phone.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(com.duowan.voice.videochat.R.id.tv_connect) != null);
        Phone.picture("quick-match-choice-him");
        assertNull("linked before he chose", CallModule.INSTANCE.linkOf(StandInServer.INSTANCE.getState(), HER));
        Phone.tap("tv_connect");
        Phone.await(() -> link() != null && link().getLinkStatus().getValue() == LinkStatus.LIVING);
        assertEquals(ME, CallModule.INSTANCE.linkOf(StandInServer.INSTANCE.getState(), HER).getCalleeUid());
        LinkDataSource live = link();
        CallModule.INSTANCE.hangUp(StandInServer.INSTANCE, HER, 0);
        Phone.await(() -> live.getLinkStatus().getValue() == LinkStatus.END);
        // his end screen, and the intimacy check it runs 2 s after the call, still logged in
        Phone.settle();
    }

    /** With the active choice and his microphone refused for good, his Connect leads him to the microphone's settings, not the camera's. */
    @Test
    public void withAnActiveChoiceAndHisMicrophoneRefusedHisConnectAsksForTheMicrophone() throws Exception {
        new OperatorConfig(StandInServer.INSTANCE.getState(), "livePlay").set("quickMatchActiveChoice", new int[] {1});
        sheGrabsHisMatchAndCalls();
        Phone.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(com.duowan.voice.videochat.R.id.tv_connect) != null);
        shadowOf(matching.getApplication()).denyPermissions("android.permission.RECORD_AUDIO");
        Activity host = Phone.tap("tv_connect");
        // the system prompt for the microphone: refused for good
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(host).getLastRequestedPermission();
        assertNotNull("the system prompt was not asked", request);
        shadowOf(host.getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO", false);
        int[] refused = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(refused, android.content.pm.PackageManager.PERMISSION_DENIED);
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
        Phone.settle();
        assertTrue(Phone.texts().toString(), Phone.texts().contains(host.getString(com.dorvarex.velsanor.framework.R.string.audio_permission_title))
                && !Phone.texts().contains(host.getString(com.dorvarex.velsanor.framework.R.string.camera_permission_title)));
    }

    /** With the active choice, his Skip ends the match for both (her call with it) and his matching goes on: his next match is offered to the other woman online. */
    @Test
    public void withAnActiveChoiceHisSkipEndsTheMatchAndOffersHisNextOne() throws Exception {
        new OperatorConfig(StandInServer.INSTANCE.getState(), "livePlay").set("quickMatchActiveChoice", new int[] {1});
        long skipped = sheGrabsHisMatchAndCalls();
        womanOnline(OTHER);
        Phone.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(com.duowan.voice.videochat.R.id.tv_next) != null);
        Phone.tap("tv_next");
        Phone.await(() -> !MatchModule.INSTANCE.takenMatches(StandInServer.INSTANCE.getState()).containsKey(skipped)
                && MatchModule.INSTANCE.openMatches(StandInServer.INSTANCE.getState()).values().stream().anyMatch(m -> m.getMaleUid() == ME));
        assertNull("her call still rings", CallModule.INSTANCE.inviteTo(StandInServer.INSTANCE.getState(), ME));
        assertNull("her call is linked", CallModule.INSTANCE.linkOf(StandInServer.INSTANCE.getState(), HER));
        MatchModule.OpenMatch next = MatchModule.INSTANCE.openMatches(StandInServer.INSTANCE.getState()).values().iterator().next();
        assertEquals(Collections.singleton(OTHER), next.getOfferedTo());
        // he stays on the matching screen, which has no start prompt (the quick-match tab's)
        Activity screen = Phone.settle();
        assertEquals("com.dorvarex.velsanor.home.quick.view.QuickMatchActivity", screen.getClass().getName());
        assertFalse(Phone.texts().toString(), Phone.texts().contains(screen.getString(com.dorvarex.velsanor.framework.R.string.home_quick_match_start)));
        Phone.picture("quick-match-skip-him");
    }

    /** A woman's app logs in. */
    private static void womanOnline(long uid) {
        profile(uid, 0);
        ClientLink herApp = new ClientLink() {
            @Override public void deliver(Push push) {}
            @Override public void kick(int code, String desc, long uid) {}
        };
        StandInServer.INSTANCE.connect(herApp);
        StandInServer.INSTANCE.login(herApp, uid, "token-" + uid);
    }

    /** His matching screen, where sheGrabsHisMatchAndCalls leaves him. */
    private static Activity matching;

    /** He starts matching from home; a woman online (her app logged in) grabs his match and calls him; returns the match. */
    private static long sheGrabsHisMatchAndCalls() throws Exception {
        womanOnline(HER);
        Activity screen = matching = tapMatchButton(home(1));
        assertEquals("com.dorvarex.velsanor.home.quick.view.QuickMatchActivity", screen.getClass().getName());
        shadowOf(screen.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        MatchModule.OpenMatch match = MatchModule.INSTANCE.openMatches(StandInServer.INSTANCE.getState()).values().stream()
                .filter(m -> m.getMaleUid() == ME).findFirst().orElse(null);
        assertNotNull("no open match of mine on the server", match);
        VideoMatch.RobMatchReq grab = new VideoMatch.RobMatchReq();
        grab.matchId = match.getMatchId();
        StandInServer.INSTANCE.dispatch(new ServerRequest("livePlay", "robMatch", "", "", Collections.emptyMap(),
                Collections.emptyMap(), "", MessageNano.toByteArray(grab), HER));
        assertEquals(0, CallModule.INSTANCE.call(StandInServer.INSTANCE, HER, ME, 30, match.getMatchId()));
        return match.getMatchId();
    }

    static LinkDataSource link() {
        return (LinkDataSource) DataSourceManager.INSTANCE.getDataSource(ILinkDS.class);
    }

    static String text(Activity screen, String id) {
        TextView view = screen.findViewById(screen.getResources().getIdentifier(id, "id", screen.getPackageName()));
        return view == null ? null : view.getText().toString();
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
