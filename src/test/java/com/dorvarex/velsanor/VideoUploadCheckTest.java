package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import standin.server.StandInServer;

/**
 * Uploading my video from the video list: the server's pre-check comes first, and a user without an
 * avatar is asked to upload one instead of picking a video.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VideoUploadCheckTest {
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
    public void uploadWithoutAnAvatarAsksForOne() throws Exception {
        Phone.saveAccount(ME, "token-" + ME);
        Phone.boot(null);
        Activity home = Phone.tap("tv_sure");
        assertEquals("com.dorvarex.velsanor.home.MainActivity", home.getClass().getName());
        // the user lets the app read the videos
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);

        View status = home.findViewById(home.getResources().getIdentifier("msv_list", "id", home.getPackageName()));
        assertNotNull("no video status on home", status);
        assertTrue("the video status is not shown", status.isShown());
        Phone.tap("btn_video_status_action");
        String askAvatar = home.getString(home.getResources().getIdentifier("video_dialog_title_upload_head_portrait", "string", home.getPackageName()));
        assertTrue(Phone.texts().toString(), Phone.texts().contains(askAvatar));
    }
}
