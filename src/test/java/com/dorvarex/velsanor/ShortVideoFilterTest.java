package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;
import com.velsanor.proto.nano.VelsanorUser;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import standin.server.ConfigModule;
import standin.server.ProfileModule;
import standin.server.ServerState;
import standin.server.ShortVideoModule;
import standin.server.StandInServer;

/**
 * The video list's gender filter (shown to women when the remote config turns it on): by default
 * the list holds men's videos; "all genders" in the filter dialog lists everyone's.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShortVideoFilterTest {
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

    @Test
    public void allGendersInTheFilterListsEveryonesVideos() throws Exception {
        for (String name : new String[] {"funmet", "funmet-test"}) {
            ConfigModule.INSTANCE.put(name, "short_video_filter", "true", null, StandInServer.INSTANCE.getState());
        }
        ServerState state = StandInServer.INSTANCE.getState();
        String[] names = {"maker-man", "maker-woman"};
        for (int i = 0; i < names.length; i++) {
            VelsanorUser.UserInfo user = new VelsanorUser.UserInfo();
            user.uid = 50001 + i;
            user.nickName = names[i];
            user.gender = 1 - i;
            ProfileModule.INSTANCE.profiles(state).put(user.uid, user);
            ShortVideoModule.INSTANCE.addVideo(state, user.uid, "https://videos.test/v" + i + ".mp4", "", 720, 1280, 5000, 1000L + i)
                    .setStatus(ShortVideoModule.STATUS_PASSED);
        }
        Phone.saveAccount(ME, "token-" + ME);
        Phone.boot(null);
        Activity home = Phone.tap("tv_sure");
        RecyclerView list = home.findViewById(home.getResources().getIdentifier("rv_video", "id", home.getPackageName()));
        RecyclerView.Adapter<?> videos = ((ConcatAdapter) list.getAdapter()).getAdapters().get(0);
        assertEquals("the opposite sex by default", 1, videos.getItemCount());

        Phone.tap("ll_short_video_filter");
        // the chosen option ("Opposite sex") reads on its background
        TextView chosen = ShadowDialog.getLatestDialog().findViewById(home.getResources().getIdentifier("tv_opposite_sex", "id", home.getPackageName()));
        int background = ((GradientDrawable) chosen.getBackground()).getColor().getDefaultColor();
        assertTrue(ColorUtils.calculateContrast(chosen.getCurrentTextColor(), background) >= 3);
        Phone.picture("short-video-filter");
        Phone.tap("tv_all_genders");
        Phone.tap("tv_sure");
        assertEquals(2, videos.getItemCount());
        List<String> texts = Phone.texts();
        assertTrue(texts.toString(), texts.contains("maker-man") && texts.contains("maker-woman"));
    }
}
