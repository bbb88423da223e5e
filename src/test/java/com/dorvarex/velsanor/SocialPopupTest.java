package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;
import com.velsanor.proto.nano.FindYouBroadcast;
import com.velsanor.proto.nano.VelsanorNotice;
import com.velsanor.proto.nano.VelsanorRevenue;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import standin.server.OssStore;
import standin.server.StandInServer;

/**
 * Popups the server pushes go through the dialog queue one at a time: an old friend's log-in notice
 * shows over home, and the operator's freeze notice that came meanwhile shows after it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SocialPopupTest {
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

    static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void pushedPopupsShowOneAfterTheOther() throws Exception {
        Activity home = WebPageTest.open(null);
        assertEquals("com.dorvarex.velsanor.home.MainActivity", home.getClass().getName());

        VelsanorNotice.OldFriendLoginUniCast friend = new VelsanorNotice.OldFriendLoginUniCast();
        friend.uid = 20002;
        friend.nickName = "oldpal";
        friend.intimacy = 80;
        StandInServer.INSTANCE.unicast(ME, "notice", "oldFriendLoginUniCast", friend);
        for (int i = 0; i < 50 && !QuickMatchTest.shows(home, "OldFriendFloatDialog"); i++) idle(100);
        assertTrue("no old friend's notice over home", QuickMatchTest.shows(home, "OldFriendFloatDialog"));

        VelsanorRevenue.FreezeAccountNotice freeze = new VelsanorRevenue.FreezeAccountNotice();
        freeze.freezeId = 7;
        freeze.freezeContent = "Your coins are frozen";
        StandInServer.INSTANCE.unicast(ME, "revenue", "freezeAccountNotice", freeze);
        idle(500);
        assertFalse("the freeze notice did not wait in the queue", QuickMatchTest.shows(home, "FreezeRemindOperatorDialog"));

        // the old friend's notice goes by itself; then the freeze notice has its turn
        Phone.settle();
        assertFalse(QuickMatchTest.shows(home, "OldFriendFloatDialog"));
        assertTrue("the freeze notice did not follow", QuickMatchTest.shows(home, "FreezeRemindOperatorDialog"));
        assertTrue(Phone.texts().contains("Your coins are frozen"));
        Phone.tap("tv_revenue_normal_consumption");
        assertFalse(QuickMatchTest.shows(home, "FreezeRemindOperatorDialog"));
    }

    static void oldFriendLogsIn(long uid, String name) {
        VelsanorNotice.OldFriendLoginUniCast friend = new VelsanorNotice.OldFriendLoginUniCast();
        friend.uid = uid;
        friend.nickName = name;
        friend.intimacy = 80;
        StandInServer.INSTANCE.unicast(ME, "notice", "oldFriendLoginUniCast", friend);
    }

    @Test
    public void aSecondOldFriendShowsAfterTheFirst() throws Exception {
        Activity home = WebPageTest.open(null);
        oldFriendLogsIn(20002, "oldpal");
        for (int i = 0; i < 50 && !QuickMatchTest.shows(home, "OldFriendFloatDialog"); i++) idle(100);
        oldFriendLogsIn(20003, "Bea");
        idle(500);
        assertTrue(Phone.texts().toString(), Phone.texts().toString().contains("oldp") && !Phone.texts().toString().contains("Bea"));
        // the first goes by itself; the second follows 5 s later
        for (int i = 0; i < 400 && !Phone.texts().toString().contains("Bea"); i++) idle(100);
        assertTrue("the second old friend's notice never showed", Phone.texts().toString().contains("Bea"));
    }

    @Test
    public void globalGiftBroadcastDrawsItsMovie() throws Exception {
        Activity home = WebPageTest.open(null);
        OssStore.INSTANCE.put("oss.example", "gifts", "dice.svga", null,
                Files.readAllBytes(Paths.get("src/main/assets/game_dice.svga")));
        FindYouBroadcast.SVGABroadcast broadcast = new FindYouBroadcast.SVGABroadcast();
        broadcast.broadcastType = 2;
        broadcast.svgaUrl = OssStore.INSTANCE.url("oss.example", "gifts", "dice.svga");
        StandInServer.INSTANCE.unicast(ME, "notice", "svagBroadcast", broadcast);
        int id = home.getResources().getIdentifier("global_broadcast_svga_view", "id", home.getPackageName());
        ImageView movie = null;
        for (int i = 0; i < 50 && (movie == null || movie.getDrawable() == null); i++) {
            idle(100);
            movie = home.getWindow().getDecorView().findViewById(id);
        }
        assertTrue("the broadcast drew no movie", movie != null && movie.getDrawable() != null);
        Phone.picture("global-gift-broadcast");
    }
}
