package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import app.auth.AccountManager;
import com.duowan.voice.videochat.api.IVideoChatService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import service.ServiceLocator;
import standin.server.StandInServer;

/**
 * Log-out from the settings screen (reached by its app link): after the confirm, the log-in screen; also while the
 * user is in a room (its screen under the settings), where the log-out goes through the public screen service.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LogoutTest {

    @Before
    public void setUp() throws Exception {
        assumeTrue("the app's Application is not in the build yet", Phone.appInBuild());
        StandInServer.INSTANCE.reset();
        Phone.nameProcess();
    }

    @After
    public void tearDown() {
        Phone.shutDown();
    }

    @Test
    public void logOutFromSettingsShowsLogIn() throws Exception {
        Activity screen = WebPageTest.open("funmet://Me/Setting");
        assertEquals("com.dorvarex.velsanor.personal.activity.SettingActivity", screen.getClass().getName());

        Phone.tap("tv_logout");
        screen = Phone.tap("tv_confirm");

        assertEquals("com.dorvarex.velsanor.login.activity.LoginActivity", screen.getClass().getName());
        assertEquals(0L, AccountManager.getLoggedInUserId());
    }

    @Test
    public void logOutWhileInARoomShowsLogIn() throws Exception {
        RoomSeatTest.Companion.seedRoom();
        RoomSeatTest.Companion.enterRoom();
        IVideoChatService video = ServiceLocator.INSTANCE.getService(IVideoChatService.class);
        assertTrue(video.hasJoinRoom());

        // the settings link opens over the room (as from a notification)
        Application app = RuntimeEnvironment.getApplication();
        Intent link = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .putExtra("extra_uri", "funmet://Me/Setting").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(link);
        Activity screen = Phone.settle();
        assertEquals("com.dorvarex.velsanor.personal.activity.SettingActivity", screen.getClass().getName());

        Phone.tap("tv_logout");
        screen = Phone.tap("tv_confirm");

        assertEquals("com.dorvarex.velsanor.login.activity.LoginActivity", screen.getClass().getName());
        assertEquals(0L, AccountManager.getLoggedInUserId());
    }
}
