package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;
import com.duowan.voice.shortvideo.player.VideoPlayerView;
import com.velsanor.proto.nano.VelsanorUser;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import standin.server.OssStore;
import standin.server.ProfileModule;
import standin.server.ServerState;
import standin.server.ShortVideoModule;
import standin.server.StandInServer;

/**
 * The video list on home: the feed of the stand-in server's passed videos, a second page when the
 * list is scrolled to its end, a tapped video playing full screen, and its maker's profile playing it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShortVideoTabTest {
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

    /** An MP4 holding just its movie header: [durationMs] long at 1000 units a second. */
    static byte[] mp4(int durationMs) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(16);
        out.writeBytes("ftypisom");
        out.writeInt(0);
        out.writeInt(8 + 8 + 100);
        out.writeBytes("moov");
        out.writeInt(8 + 100);
        out.writeBytes("mvhd");
        out.writeInt(0); // version 0, no flags
        out.writeInt(0); // created
        out.writeInt(0); // modified
        out.writeInt(1000);
        out.writeInt(durationMs);
        out.write(new byte[100 - 20]);
        return bytes.toByteArray();
    }

    @Test
    public void feedLoadsMoreAndATappedVideoPlaysFullScreen() throws Exception {
        ServerState state = StandInServer.INSTANCE.getState();
        OssStore.INSTANCE.put("oss.video.test", "videos", "clip.mp4", null, mp4(5000));
        String url = OssStore.INSTANCE.url("oss.video.test", "videos", "clip.mp4");
        // 25 men with a passed video each (the user, a woman, is shown men by default)
        for (int i = 1; i <= 25; i++) {
            VelsanorUser.UserInfo man = new VelsanorUser.UserInfo();
            man.uid = 20000 + i;
            man.nickName = "maker" + i;
            man.gender = 1;
            ProfileModule.INSTANCE.profiles(state).put(man.uid, man);
            ShortVideoModule.INSTANCE.addVideo(state, man.uid, url, "", 720, 1280, 5000, 1000L + i)
                    .setStatus(ShortVideoModule.STATUS_PASSED);
        }
        Phone.saveAccount(ME, "token-" + ME);
        Phone.boot(null);
        Activity home = Phone.tap("tv_sure");
        assertEquals("com.dorvarex.velsanor.home.MainActivity", home.getClass().getName());

        RecyclerView list = home.findViewById(home.getResources().getIdentifier("rv_video", "id", home.getPackageName()));
        assertNotNull("no video list on home", list);
        RecyclerView.Adapter<?> videos = ((ConcatAdapter) list.getAdapter()).getAdapters().get(0);
        // pages of 10: the first, and the next one the list asks for as its shown rows near the end
        assertEquals(20, videos.getItemCount());

        list.scrollToPosition(videos.getItemCount() - 1);
        Phone.settle();
        assertEquals("the rest, loaded at the end of the list", 25, videos.getItemCount());

        list.scrollToPosition(0);
        Phone.settle();
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertNotNull(first);
        Activity player = Phone.tap(first.itemView);
        assertEquals("com.duowan.voice.shortvideo.ShortVideoActivity", player.getClass().getName());
        assertTrue(Phone.texts().toString(), Phone.texts().contains("maker25"));
        // the player showed the video's first frame: the cover over it is gone
        View cover = player.findViewById(player.getResources().getIdentifier("img_cover", "id", player.getPackageName()));
        assertEquals(View.GONE, cover.getVisibility());
        // the page is drawn: its middle (the video, nothing rendered) is the page's black, not a hole
        android.graphics.Bitmap page = android.graphics.BitmapFactory.decodeFile(Phone.picture("short-video").getPath());
        assertEquals(0xFF000000L, page.getPixel(page.getWidth() / 2, page.getHeight() / 2) & 0xFFFFFFFFL);

        // the maker's picture opens their profile, which plays their video at its top
        Activity profile = Phone.tap("iv_item_avatar");
        assertEquals("com.dorvarex.velsanor.profile.ProfileActivity", profile.getClass().getName());
        View video = profile.findViewById(profile.getResources().getIdentifier("profile_video_player", "id", profile.getPackageName()));
        Phone.await(video::isShown);
        Phone.picture("profile-video");
    }

    @Test
    public void theProfileVideoPlaysAgainAfterItsViewComesBack() throws Exception {
        ServerState state = StandInServer.INSTANCE.getState();
        OssStore.INSTANCE.put("oss.video.test", "videos", "clip.mp4", null, mp4(5000));
        String url = OssStore.INSTANCE.url("oss.video.test", "videos", "clip.mp4");
        VelsanorUser.UserInfo man = new VelsanorUser.UserInfo();
        man.uid = 20001;
        man.nickName = "maker1";
        man.gender = 1;
        ProfileModule.INSTANCE.profiles(state).put(man.uid, man);
        ShortVideoModule.INSTANCE.addVideo(state, man.uid, url, "", 720, 1280, 5000, 1001L)
                .setStatus(ShortVideoModule.STATUS_PASSED);
        Activity profile = WebPageTest.open("funmet://Profile/Me?uid=" + man.uid);
        assertEquals("com.dorvarex.velsanor.profile.ProfileActivity", profile.getClass().getName());
        VideoPlayerView video = profile.findViewById(profile.getResources().getIdentifier("profile_video_player", "id", profile.getPackageName()));
        Phone.await(video::isShown);

        // the view leaves the window and comes back, as a recycled row does; then it plays again
        ViewGroup parent = (ViewGroup) video.getParent();
        int at = parent.indexOfChild(video);
        parent.removeView(video);
        parent.addView(video, at);
        video.play(url, true, null);
        Phone.await(video::isStarted);
    }
}
