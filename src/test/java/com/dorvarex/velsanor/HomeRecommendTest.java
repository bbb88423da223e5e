package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import com.velsanor.proto.nano.VelsanorUser;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import standin.server.ConfigModule;
import standin.server.ProfileModule;
import standin.server.ServerState;
import standin.server.StandInServer;

/**
 * Home's recommended users: when the operator's UI config gives home a "recommend" tab, home lists
 * the stand-in server's recommend list, the opposite sex first; a card opens its user's profile and
 * its chat button the chat with the user.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeRecommendTest {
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
    public void homeListsTheRecommendedUsers() throws Exception {
        ConfigModule.INSTANCE.putUiConfig("funmet", "{\"tabConfig\":["
                + "{\"tabName\":\"home\",\"tabNameCN\":\"Home\",\"childTabs\":["
                + "{\"tabName\":\"recommend\",\"tabNameCN\":\"Recommend\"},{\"tabName\":\"video\",\"tabNameCN\":\"Popular\"}]},"
                + "{\"tabName\":\"qvm\",\"tabNameCN\":\"Match\",\"childTabs\":[]},"
                + "{\"tabName\":\"im\",\"tabNameCN\":\"Messages\",\"childTabs\":[]},"
                + "{\"tabName\":\"me\",\"tabNameCN\":\"Me\",\"childTabs\":[]}]}", StandInServer.INSTANCE.getState());
        ServerState state = StandInServer.INSTANCE.getState();
        for (int i = 1; i <= 3; i++) {
            VelsanorUser.UserInfo user = new VelsanorUser.UserInfo();
            user.uid = 30000 + i;
            user.nickName = (i == 2 ? "woman" : "man") + i;
            user.gender = i == 2 ? 0 : 1;
            ProfileModule.INSTANCE.profiles(state).put(user.uid, user);
        }
        Phone.saveAccount(ME, "token-" + ME);
        Phone.boot(null);
        Activity home = Phone.tap("tv_sure");
        assertEquals("com.dorvarex.velsanor.home.MainActivity", home.getClass().getName());

        RecyclerView list = home.findViewById(home.getResources().getIdentifier("home_recommend_users", "id", home.getPackageName()));
        assertNotNull("no recommend list on home", list);
        assertEquals(3, list.getAdapter().getItemCount());
        java.util.List<String> texts = Phone.texts();
        assertTrue(texts.toString(), texts.contains("man1") && texts.indexOf("man3") < texts.indexOf("woman2"));
        Phone.picture("home-recommend");

        // the first card's chat button opens the chat with its user, the card itself the user's profile
        android.view.View first = list.getChildAt(0);
        Activity chat = Phone.tap(first.findViewById(home.getResources().getIdentifier("tv_chat", "id", home.getPackageName())));
        assertEquals("com.dorvarex.velsanor.im.ui.chat.ChatActivity", chat.getClass().getName());
        assertEquals(30001L, chat.getIntent().getLongExtra("sessionUid", 0));
        Activity profile = Phone.tap(first);
        assertEquals("com.dorvarex.velsanor.profile.ProfileActivity", profile.getClass().getName());
    }
}
