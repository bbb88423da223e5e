package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import app.mine.FollowUserItem;
import com.dorvarex.velsanor.personal.adapter.RelationShipAdapter;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import standin.server.ProfileModule;
import standin.server.StandInServer;

/**
 * Profile jobs that do not run yet: the me tab, the block list from the
 * settings.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProfilePendingJobsTest {
    private static final long ME = ProfileJobsTest.ME;
    private static final long OTHER = ProfileJobsTest.OTHER;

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

    @Test
    public void theMeTabShowsMyNameAndEntries() throws Exception {
        Activity screen = WebPageTest.open("funmet://Me/MePage");
        assertTrue(Phone.texts().toString(), Phone.texts().contains("Mia"));
        assertTrue(Phone.texts().toString(), Phone.texts().contains(ProfileJobsTest.text(screen, "me_setting")));
    }

    @Test
    public void theSettingsOpenTheBlockList() throws Exception {
        ProfileModule.INSTANCE.blocks(StandInServer.INSTANCE.getState()).add(new kotlin.Pair<>(ME, OTHER));
        Activity screen = WebPageTest.open("funmet://Me/Setting");
        assertEquals("com.dorvarex.velsanor.personal.activity.SettingActivity", screen.getClass().getName());
        screen = ProfileJobsTest.tapText(screen, ProfileJobsTest.text(screen, "me_block_list"));
        assertEquals("com.dorvarex.velsanor.personal.activity.RelationShipActivity", screen.getClass().getName());
        RecyclerView list = screen.findViewById(screen.getResources().getIdentifier("recycleView", "id", screen.getPackageName()));
        FollowUserItem blocked = ((RelationShipAdapter) list.getAdapter()).getData().get(0);
        assertEquals("Noah", blocked.getUser().nickName);
    }
}
