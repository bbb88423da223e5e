package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;
import com.dorvarex.velsanor.commonresource.util.MoneyUtil;
import com.dorvarex.velsanor.im.impl.InvisibleManager;
import kotlin.Pair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import standin.server.ConfigModule;
import standin.server.InvisibleModule;
import standin.server.OperatorConfig;
import standin.server.ProfileModule;
import standin.server.RevenueModule;
import standin.server.StandInServer;

/** The Me tab, its lists and settings, from the app's start against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MeTabTest {
    static final long ME = ProfileJobsTest.ME;
    static final long OTHER = ProfileJobsTest.OTHER;

    @Before
    public void setUp() throws Exception {
        StandInServer.INSTANCE.reset();
        Phone.nameProcess();
        ProfileJobsTest.profile(ME, "Mia");
        ProfileJobsTest.profile(OTHER, "Noah");
        ConfigModule.INSTANCE.putUiConfig("funmet", "{\"tabConfig\":[{\"tabName\":\"home\",\"tabNameCN\":\"home\",\"childTabs\":[]},"
                + "{\"tabName\":\"me\",\"tabNameCN\":\"me\",\"childTabs\":[]}]}", StandInServer.INSTANCE.getState());
    }

    @After
    public void tearDown() {
        Phone.shutDown();
    }

    static String text(Activity screen, String idName) {
        return ((TextView) screen.findViewById(screen.getResources().getIdentifier(idName, "id", screen.getPackageName()))).getText().toString();
    }

    /** My coins show on the Me tab, and a new follower counts when the tab's screen comes back. */
    @Test
    public void theMeTabShowsMyCoinsAndANewFollowerWhenItComesBack() throws Exception {
        RevenueModule.INSTANCE.balances(StandInServer.INSTANCE.getState()).put(new Pair<>(ME, RevenueModule.COINS), 500L);
        new OperatorConfig(StandInServer.INSTANCE.getState(), "vip").set("clientNoticeText", new String[] {"VIP sees who visited"});
        Activity main = WebPageTest.open("funmet://Main/Tabbar?selectedTab=me");
        Phone.picture("me-tab");
        assertEquals(MoneyUtil.INSTANCE.formatAmount(500L), text(main, "tv_revenue_charge"));
        assertTrue(Phone.texts().toString(), Phone.texts().contains("VIP sees who visited"));
        assertEquals("0", text(main, "tv_followers"));

        ProfileModule.INSTANCE.follows(StandInServer.INSTANCE.getState()).add(new Pair<>(OTHER, ME));
        ProfileModule.INSTANCE.follows(StandInServer.INSTANCE.getState()).add(new Pair<>(ME, OTHER));
        Activity followers = Phone.tap("ll_followers");
        Phone.picture("followers");
        followers.finish();
        Phone.closeFinished();
        assertEquals("1", text(main, "tv_followers"));
    }

    /**
     * The Me tab's last row, Settings, opens the settings, whose Language row opens the language
     * dialog, where OK keeps the language.
     */
    @Test
    public void theMeTabsSettingsRowOpensTheLanguageDialog() throws Exception {
        Activity main = WebPageTest.open("funmet://Main/Tabbar?selectedTab=me");
        View settingsRow = ProfileJobsTest.find(main.getWindow().getDecorView(), ProfileJobsTest.text(main, "me_setting"));
        settingsRow.requestRectangleOnScreen(new Rect(0, 0, settingsRow.getWidth(), settingsRow.getHeight()), true);
        Phone.picture("me-tab-rows");
        Activity settings = ProfileJobsTest.tapText(main, ProfileJobsTest.text(main, "me_setting"));
        assertEquals("com.dorvarex.velsanor.personal.activity.SettingActivity", settings.getClass().getName());
        Phone.picture("settings");
        assertTrue(Phone.texts().toString(), Phone.texts().contains(ProfileJobsTest.text(settings, "me_setting")));
        ProfileJobsTest.tapText(settings, ProfileJobsTest.text(settings, "text_language"));
        Phone.picture("language");
        Phone.tap("tv_ok");
        assertFalse(Phone.screenName(), Phone.screenName().contains(" + "));
    }

    /** A coin amount of a billion or more reads in billions: 2,000,000,000 is "2B", not "2T". */
    @Test
    public void twoBillionCoinsReadTwoB() {
        assertEquals("2B", MoneyUtil.INSTANCE.formatCompact(2_000_000_000.0));
        assertEquals("1.5B", MoneyUtil.INSTANCE.formatCompact(1_500_000_000.0));
    }

    /** The uids I look offline to come from the server at the start. */
    @Test
    public void whomILookOfflineToIsLoadedAtTheStart() throws Exception {
        InvisibleModule.INSTANCE.invisible(StandInServer.INSTANCE.getState()).put(new Pair<>(ME, OTHER), true);
        WebPageTest.open("funmet://Main/Tabbar?selectedTab=me");
        Phone.await(() -> InvisibleManager.INSTANCE.getInvisibleToHimUids().contains(OTHER));
    }

    @Test
    public void myRecentVisitorsShowByName() throws Exception {
        ProfileModule.INSTANCE.visits(StandInServer.INSTANCE.getState()).put(new Pair<>(OTHER, ME), System.currentTimeMillis());
        Activity screen = WebPageTest.open("funmet://vistors");
        Phone.picture("visitors");
        assertTrue(Phone.texts().toString(), Phone.texts().contains("Noah"));
        // opened by the link the app started with, it is the start's first screen
        assertTrue(screen.getIntent().getBooleanExtra("key_is_first_activity", false));
    }

    /** A general switch turns off from its row (confirmed on the dialog) and on again from the switch. */
    @Test
    public void aGeneralSwitchTurnsOffFromItsRowAndOnFromItsSwitch() throws Exception {
        WebPageTest.open("funmet://Me/CommonSetting?from=1");
        Phone.picture("common-setting");
        Phone.tap("ll_setting_switch");
        Phone.tap("tv_cancel");
        assertEquals(Integer.valueOf(0), ProfileModule.INSTANCE.switches(StandInServer.INSTANCE.getState()).get(new Pair<>(ME, 0)));
        Phone.tap("setting_switch");
        assertEquals(Integer.valueOf(1), ProfileModule.INSTANCE.switches(StandInServer.INSTANCE.getState()).get(new Pair<>(ME, 0)));
    }

    @Test
    public void unblockingSomeoneFromMyBlockList() throws Exception {
        ProfileModule.INSTANCE.blocks(StandInServer.INSTANCE.getState()).add(new Pair<>(ME, OTHER));
        WebPageTest.open("funmet://Me/BlockList");
        Phone.picture("block-list");
        assertTrue(Phone.texts().toString(), Phone.texts().contains("Noah"));
        Phone.tap("iv_follow");
        Phone.picture("block-list-unblock");
        Phone.tap("tv_confirm");
        assertFalse(ProfileModule.INSTANCE.blocks(StandInServer.INSTANCE.getState()).contains(new Pair<>(ME, OTHER)));
    }

    /** About names its rows and shows the app's version (name.code). */
    @Test
    public void aboutShowsItsRowsAndTheAppVersion() throws Exception {
        Activity about = WebPageTest.open("funmet://Me/AboutUsList");
        Phone.picture("about");
        assertEquals("1.0.1", text(about, "tv_version"));
        assertTrue(Phone.texts().toString(), Phone.texts().contains(about.getString(about.getResources().getIdentifier("me_about_terms", "string", about.getPackageName()))));
    }
}
