package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.google.android.material.tabs.TabLayout;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import standin.server.ConfigModule;
import standin.server.MatchModule;
import standin.server.StandInServer;

/**
 * The main screen's tabs: an app link (funmet://Main/Tabbar) opens home on the tab it names, and
 * each tab of the operator's tab list opens its page; the upgrade link opens its dialog.
 * With no saved account a link ends on log-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MainTabsLinkTest {
    static final String[][] TABS = {
        {"home", "HomeFragment"}, {"room", "MatchRoomFragment"}, {"qvm", "QuickMatchHomeTabFragment"},
        {"video", "ShortVideoFragment"}, {"dynamic", null}, {"im", null}, {"me", null},
    };

    @Before
    public void setUp() throws Exception {
        StandInServer.INSTANCE.reset();
        Phone.nameProcess();
        StringBuilder tabs = new StringBuilder();
        for (String[] tab : TABS) {
            if (tabs.length() > 0) tabs.append(',');
            tabs.append("{\"tabName\":\"").append(tab[0]).append("\",\"tabNameCN\":\"").append(tab[0]).append("\",\"childTabs\":[]}");
        }
        ConfigModule.INSTANCE.putUiConfig("funmet", "{\"tabConfig\":[" + tabs + "]}", StandInServer.INSTANCE.getState());
    }

    @After
    public void tearDown() {
        Phone.shutDown();
    }

    static Fragment page(Activity main, String tab) {
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(tab);
    }

    @Test
    public void aTabLinkOpensThatTabAndEachTabItsPage() throws Exception {
        Activity main = WebPageTest.open("funmet://Main/Tabbar?selectedTab=qvm");
        assertEquals("com.dorvarex.velsanor.home.MainActivity", main.getClass().getName());
        assertTrue("the link's tab is not shown", page(main, "qvm") != null && page(main, "qvm").isVisible());

        TabLayout tabLayout = main.findViewById(main.getResources().getIdentifier("tabContainer", "id", main.getPackageName()));
        assertEquals(TABS.length, tabLayout.getTabCount());
        for (int i = 0; i < TABS.length; i++) {
            tabLayout.getTabAt(i).select();
            Phone.settle();
            Fragment page = page(main, TABS[i][0]);
            assertNotNull("tab " + TABS[i][0] + " has no page", page);
            assertTrue("tab " + TABS[i][0] + " is not shown", page.isAdded() && !page.isHidden());
            if (TABS[i][1] != null) assertEquals(TABS[i][1], page.getClass().getSimpleName());
        }
    }

    /** The quick-match tab holds the match page; a man's tap on its start prompt opens a match on the server. */
    @Test
    public void theQuickMatchTabShowsItsMatchPage() throws Exception {
        QuickMatchTest.profile(QuickMatchTest.ME, 1);
        Activity main = WebPageTest.open("funmet://Main/Tabbar?selectedTab=qvm");
        Fragment match = page(main, "qvm").getChildFragmentManager().findFragmentByTag("home_tab_qvm");
        assertNotNull("the quick-match tab holds no match page", match);
        assertEquals("QvmHomeTabContainer", match.getClass().getSimpleName());
        View start = match.requireView().findViewById(main.getResources().getIdentifier("qvm_tab_to_start", "id", main.getPackageName()));
        assertTrue("no start prompt", start.isShown());
        assertTrue("the start button has no word", Phone.texts().contains(main.getString(com.dorvarex.velsanor.framework.R.string.home_quick_match_start)));
        Phone.tap(match.requireView().findViewById(main.getResources().getIdentifier("tab_to_start", "id", main.getPackageName())));
        assertTrue("no open match of mine on the server", MatchModule.INSTANCE.openMatches(StandInServer.INSTANCE.getState())
                .values().stream().anyMatch(m -> m.getMaleUid() == QuickMatchTest.ME));
    }

    /** The upgrade link shows the download progress of the new version over the screen. */
    @Test
    public void theUpgradeLinkShowsTheDownloadProgress() throws Exception {
        WebPageTest.open("velsanor://upgradeAppVersion");
        Activity screen = Phone.closeFinished();
        assertTrue(Phone.screenName(), Phone.screenName().endsWith("AppVersionUpgradeProgressDialog"));
        assertTrue("the progress dialog has no title", Phone.texts().contains(screen.getString(com.dorvarex.velsanor.framework.R.string.login_upgrade_title)));
        Phone.picture("upgrade-progress");
        // not a forced upgrade: its close button takes it away
        Phone.tap("iv_close");
        assertFalse(Phone.screenName(), Phone.screenName().endsWith("AppVersionUpgradeProgressDialog"));
    }

    /** The notice permission link names each permission beside its button. */
    @Test
    public void theNoticePermissionLinkNamesEachPermission() throws Exception {
        Activity screen = WebPageTest.open("funmet://noticePermission");
        assertEquals("com.dorvarex.velsanor.im.ui.noticepermission.NoticePermissionActivity", screen.getClass().getName());
        for (String name : new String[] {"im_notice_permission_notice", "im_notice_permission_float", "im_notice_permission_auto_start"}) {
            String label = screen.getString(screen.getResources().getIdentifier(name, "string", screen.getPackageName()));
            assertTrue(label + " not on " + Phone.texts(), Phone.texts().contains(label));
        }
        Phone.picture("notice-permission");
        Phone.tap("v_left");
        assertTrue(screen.isFinishing());
    }

    /** The info and permissions link: a titled page whose System permissions row lists the permissions; each back goes back. */
    @Test
    public void theInfoPermissionLinkListsTheSystemPermissions() throws Exception {
        Activity screen = WebPageTest.open("funmet://Me/infoPermission");
        assertEquals("com.dorvarex.velsanor.personal.activity.InfoPermissionActivity", screen.getClass().getName());
        Phone.picture("info-permission");
        assertTrue(Phone.texts().toString(), Phone.texts().contains(ProfileJobsTest.text(screen, "info_and_permission")));
        ProfileJobsTest.tapText(screen, ProfileJobsTest.text(screen, "sys_permission_mgr"));
        Phone.picture("sys-permissions");
        assertTrue(Phone.texts().toString(), Phone.texts().contains(ProfileJobsTest.text(screen, "permission_camera_name")));
        View permissions = screen.findViewById(screen.getResources().getIdentifier("fl_message_permission_container", "id", screen.getPackageName()));
        Phone.tap(permissions.findViewById(screen.getResources().getIdentifier("ll_back", "id", screen.getPackageName())));
        assertFalse(Phone.texts().toString(), Phone.texts().contains(ProfileJobsTest.text(screen, "permission_camera_name")));
        Phone.tap("ll_back");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withNoSavedAccountALinkEndsOnLogIn() throws Exception {
        Phone.boot("funmet://Main/Tabbar?selectedTab=me");
        Activity screen = Phone.tap("tv_sure");
        assertEquals("com.dorvarex.velsanor.login.activity.LoginActivity", screen.getClass().getName());
    }
}
