package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import com.google.protobuf.nano.MessageNano;
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic;
import java.util.Collections;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.server.MomentsModule;
import standin.server.RcsModule;
import standin.server.ServerRequest;
import standin.server.StandInServer;

/** Report and penalties: report a user from their profile or a moment from its page; a penalty notice the server pushes shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReportPunishTest {
    static final long ME = ProfileJobsTest.ME;
    static final long OTHER = ProfileJobsTest.OTHER;

    @Before
    public void setUp() throws Exception {
        StandInServer.INSTANCE.reset();
        Phone.nameProcess();
        ProfileJobsTest.profile(ME, "Mia");
        ProfileJobsTest.profile(OTHER, "Noah");
    }

    @After
    public void tearDown() {
        Phone.shutDown();
    }

    /** Taps the view showing [text] (on the shown dialog, else the screen) as a user does, then follows what it opens. */
    static Activity tapText(Activity screen, String text) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : screen.getWindow().getDecorView();
        View target = ProfileJobsTest.find(root, text);
        if (target == null) throw new IllegalStateException("no \"" + text + "\" on " + screen.getClass().getName() + ": " + Phone.texts());
        while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
        return Phone.tap(target);
    }

    @Test
    public void reportingSomeoneFromTheirProfile() throws Exception {
        Activity screen = WebPageTest.open("funmet://Profile/Me?uid=" + OTHER);
        assertEquals("com.dorvarex.velsanor.profile.ProfileActivity", screen.getClass().getName());
        // the profile to report names its user
        assertTrue(Phone.texts().toString(), Phone.texts().contains("Noah"));
        Phone.picture("profile-to-report");
        screen = Phone.tap("profile_option");
        screen = tapText(screen, ProfileJobsTest.text(screen, "profile_report"));
        // the sheet's last reason, under the others
        Phone.picture("report-reasons");
        tapText(screen, ProfileJobsTest.text(screen, "regular_report_other"));
        RcsModule.Report report = RcsModule.INSTANCE.reports(StandInServer.INSTANCE.getState()).values().iterator().next();
        assertEquals(ME, report.getReporter());
        assertEquals(OTHER, report.getTarget());
        assertEquals(6, report.getReasonType());
    }

    @Test
    public void reportingTheSameUserAgainIsRefusedAsARepeat() throws Exception {
        Activity screen = WebPageTest.open("funmet://Profile/Me?uid=" + OTHER);
        for (int i = 0; i < 2; i++) {
            screen = Phone.tap("profile_option");
            screen = tapText(screen, ProfileJobsTest.text(screen, "profile_report"));
            tapText(screen, ProfileJobsTest.text(screen, "report_suspected_fraud"));
        }
        assertEquals(1, RcsModule.INSTANCE.reports(StandInServer.INSTANCE.getState()).size());
        assertEquals(ProfileJobsTest.text(screen, "oneroom_report_fail_repeat"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportingSomeonesMomentFromItsPage() throws Exception {
        SpfAsyncdynamic.PostDynamicReq post = new SpfAsyncdynamic.PostDynamicReq();
        post.content = "Buy followers here";
        StandInServer.INSTANCE.dispatch(new ServerRequest(MomentsModule.SERVICE, "postDynamic", "", "t",
                Collections.<String, String>emptyMap(), Collections.<String, String>emptyMap(), "", MessageNano.toByteArray(post), OTHER));
        long id = MomentsModule.INSTANCE.moments(StandInServer.INSTANCE.getState()).keySet().iterator().next();

        Activity screen = WebPageTest.open("funmet://dynamic/detail?dynamicId=" + id);
        screen = Phone.tap("iv_options");
        screen = tapText(screen, ProfileJobsTest.text(screen, "dynamic_report"));
        tapText(screen, ProfileJobsTest.text(screen, "report_junk_advertising"));
        RcsModule.ContentReport report = RcsModule.INSTANCE.contentReports(StandInServer.INSTANCE.getState()).values().iterator().next();
        assertEquals(ME, report.getReporter());
        assertEquals(id, report.getDynamicId());
        assertEquals(0, report.getCommentId());
        // the reason sent is the chosen reason's words
        assertEquals(ProfileJobsTest.text(screen, "report_junk_advertising"), report.getReason());
        assertEquals(ProfileJobsTest.text(screen, "regular_report_toast"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPushedPenaltyNoticeShowsOverHome() throws Exception {
        Activity home = WebPageTest.open(null);
        assertEquals("com.dorvarex.velsanor.home.MainActivity", home.getClass().getName());
        assertEquals(1, RcsModule.INSTANCE.punish(ME, "Penalty", "Your account may not start calls for 24 hours"));
        Phone.settle();
        assertTrue(Phone.texts().toString(), Phone.texts().contains("Your account may not start calls for 24 hours"));
    }
}
