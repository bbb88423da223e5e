package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import com.google.android.material.tabs.TabLayout;
import com.velsanor.proto.nano.VelsanorLiveplay;
import com.velsanor.proto.nano.VelsanorUser;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import standin.server.ConfigModule;
import standin.server.HomeModule;
import standin.server.ProfileModule;
import standin.server.RoomModule;
import standin.server.StandInServer;

/** The room tab's search: a part of a nickname or room title typed in the search screen finds those users and rooms on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RoomSearchTest {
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

    static int id(Activity screen, String name) {
        return screen.getResources().getIdentifier(name, "id", screen.getPackageName());
    }

    @Test
    public void theRoomTabsSearchFindsUsersByNickname() throws Exception {
        ConfigModule.INSTANCE.putUiConfig("funmet", "{\"tabConfig\":["
                + "{\"tabName\":\"home\",\"tabNameCN\":\"Home\",\"childTabs\":[{\"tabName\":\"video\",\"tabNameCN\":\"Popular\"}]},"
                + "{\"tabName\":\"room\",\"tabNameCN\":\"Rooms\",\"childTabs\":[]},"
                + "{\"tabName\":\"im\",\"tabNameCN\":\"Messages\",\"childTabs\":[]},"
                + "{\"tabName\":\"me\",\"tabNameCN\":\"Me\",\"childTabs\":[]}]}", StandInServer.INSTANCE.getState());
        String[] names = {"sunny lake", "lakeside", "mountain"};
        for (int i = 0; i < names.length; i++) {
            VelsanorUser.UserInfo user = new VelsanorUser.UserInfo();
            user.uid = 40001 + i;
            user.uno = user.uid;
            user.nickName = names[i];
            ProfileModule.INSTANCE.profiles(StandInServer.INSTANCE.getState()).put(user.uid, user);
        }
        VelsanorLiveplay.RoomInfoV2 room = new VelsanorLiveplay.RoomInfoV2();
        room.sid = 70001;
        room.title = "lake view";
        HomeModule.INSTANCE.rooms(StandInServer.INSTANCE.getState()).put(room.sid, room);
        // a second room whose host is in its channel: only that one is live
        VelsanorLiveplay.RoomInfoV2 live = new VelsanorLiveplay.RoomInfoV2();
        live.sid = 70002;
        live.title = "lake house";
        live.hostUser = new VelsanorUser.UserInfo();
        live.hostUser.uid = 40003;
        HomeModule.INSTANCE.rooms(StandInServer.INSTANCE.getState()).put(live.sid, live);
        RoomModule.INSTANCE.channels(StandInServer.INSTANCE.getState()).put(live.sid, new java.util.LinkedHashSet<>(java.util.List.of(40003L)));
        Phone.saveAccount(ME, "token-" + ME);
        Phone.boot(null);
        Activity home = Phone.tap("tv_sure");
        assertEquals("com.dorvarex.velsanor.home.MainActivity", home.getClass().getName());

        TabLayout tabs = home.findViewById(id(home, "tabContainer"));
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("room".equals(tabs.getTabAt(i).getTag())) tabs.getTabAt(i).select();
        }
        Phone.settle();
        Activity search = Phone.tap("match_room_search");
        assertEquals("com.dorvarex.velsanor.home.page.search.SearchActivity", search.getClass().getName());

        EditText input = search.findViewById(id(search, "et_input"));
        input.setText("lake");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Phone.settle();
        List<String> texts = Phone.texts();
        assertTrue(texts.toString(), texts.contains("sunny lake") && texts.contains("lakeside") && texts.contains("lake view"));
        assertFalse(texts.toString(), texts.contains("mountain"));
        String living = search.getString(com.dorvarex.velsanor.framework.R.string.search_list_room_living_tv);
        String closed = search.getString(com.dorvarex.velsanor.framework.R.string.search_list_room_close_live_tv);
        assertEquals(texts.toString(), 1, texts.stream().filter(living::equals).count());
        assertEquals(texts.toString(), 1, texts.stream().filter(closed::equals).count());
        Phone.picture("room-search");
    }
}
