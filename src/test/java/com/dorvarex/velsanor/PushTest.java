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
import com.syroren.im.HMR;
import com.syroren.im._internals.bridge.helper.NotificationPackets.WireMessage;
import com.syroren.im.model.chat.Message;
import com.syroren.im.model.chat.contents.Text;
import com.syroren.im.model.id.User;
import com.velsanor.proto.nano.VelsanorUser;
import java.util.Collections;
import standin.server.ClientLink;
import standin.server.ImModule;
import standin.server.ProfileModule;
import standin.server.Push;
import standin.server.PushModule;
import standin.server.ServerRequest;
import standin.server.StandInServer;

/**
 * Push: the logged-in app binds its account to the push service; a push to that account while the
 * app is in the background is shown as a notification, and tapping it opens the app through the
 * splash screen on the push's link. A chat message while the app is in the background is such a push.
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

    /**
     * A chat message from 10002 while the app is in the background comes as the IM server's offline push:
     * a notification with her name and the text, whose tap opens the chat with her.
     */
    @Test
    public void aMessageWhileAwayIsANotificationThatOpensTheChat() throws Exception {
        ProfileModule.INSTANCE.profiles(StandInServer.INSTANCE.getState()).put(OTHER, profile(OTHER, "Lina"));
        WebPageTest.open(null);
        assertEquals(0, ImModule.INSTANCE.imLogin(other, OTHER, "token-" + OTHER));
        Phone.await(() -> HMR.getState() == HMR.State.Opened);

        Phone.pressHome();
        WireMessage hello = WireMessage.of(new Message(new User(ME), new Text("are you free tonight")));
        hello.sender = OTHER;
        assertTrue(StandInServer.INSTANCE.dispatch(new ServerRequest("hummer", "sendMessage", "", "t",
                Collections.emptyMap(), Collections.emptyMap(), "", hello.toBytes(), OTHER)).isSuccess());
        Phone.settle();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Lina", shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals("are you free tonight", shadowOf(shown.get(0)).getContentText().toString());

        RuntimeEnvironment.getApplication().startActivity(shadowOf(shown.get(0).contentIntent).getSavedIntent());
        Activity chat = Phone.settle();
        assertEquals("com.dorvarex.velsanor.im.ui.chat.ChatActivity", chat.getClass().getName());
        assertEquals(OTHER, chat.getIntent().getLongExtra("sessionUid", 0L));
    }

    static final long OTHER = 10002L;

    private final ClientLink other = new ClientLink() {
        @Override
        public void deliver(Push push) {
        }

        @Override
        public void kick(int code, String desc, long uid) {
        }
    };

    private static VelsanorUser.UserInfo profile(long uid, String name) {
        VelsanorUser.UserInfo info = new VelsanorUser.UserInfo();
        info.uid = uid;
        info.nickName = name;
        return info;
    }
}
