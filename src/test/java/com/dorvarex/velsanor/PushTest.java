package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import androidx.fragment.app.FragmentActivity;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import standin.server.PushModule;
import standin.server.StandInServer;

/**
 * Push: the logged-in app binds its account to the push service; a push to that account while the
 * app is in the background is shown as a notification, and tapping it opens the app through the
 * splash screen on the push's link.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PushTest {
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
    public void aTappedPushOpensTheAppOnItsLink() throws Exception {
        Activity home = WebPageTest.open(null);
        assertEquals("com.dorvarex.velsanor.home.MainActivity", home.getClass().getName());
        assertNotNull("the account is not bound to a push device", PushModule.INSTANCE.boundDevice(ME));

        Phone.pressHome();
        PushModule.INSTANCE.send(ME, "{\"title\":\"Hello\",\"pushtext\":\"Someone likes you\",\"skiplink\":\"funmet://Main/Tabbar?selectedTab=me\"}", 5001L);
        Phone.settle();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());

        RuntimeEnvironment.getApplication().startActivity(shadowOf(shown.get(0).contentIntent).getSavedIntent());
        Activity screen = Phone.settle();
        assertEquals("com.dorvarex.velsanor.home.MainActivity", screen.getClass().getName());
        assertTrue("the push's tab is not shown", ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("me") != null);
    }
}
