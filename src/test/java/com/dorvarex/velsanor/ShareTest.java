package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import androidx.fragment.app.FragmentActivity;
import com.dorvarex.velsanor.share.api.OnResultCallBack;
import com.dorvarex.velsanor.share.api.ShowType;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import standin.server.StandInServer;
import tv.athena.share.impl.RecordingShare;

/**
 * Sharing as a room's share button does it (IShareService.doShare with the room's link): the share
 * sheet shows, the user taps WeChat, the share goes to WeChat (the share SDK stand-in records it),
 * the caller hears that the share started and the sheet closes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShareTest {

    @Before
    public void setUp() throws Exception {
        assumeTrue("the app's Application is not in the build yet", Phone.appInBuild());
        StandInServer.INSTANCE.reset();
        RecordingShare.INSTANCE.getShares().clear();
        Phone.nameProcess();
    }

    @After
    public void tearDown() {
        Phone.shutDown();
    }

    /** The results a share reported: "share", "success:<product>" or "fail:<code>". */
    static final class Results implements OnResultCallBack<Object> {
        final List<String> seen = new CopyOnWriteArrayList<>();

        @Override
        public void onSuccess(Object result) {
            seen.add("success:" + result);
        }

        @Override
        public void onFail(int errCode, String msg) {
            seen.add("fail:" + errCode);
        }

        @Override
        public void onShare() {
            seen.add("share");
        }
    }

    @Test
    public void roomLinkSharedToWeChat() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        Activity screen = WebPageTest.open(null);

        File cover = new File(screen.getCacheDir(), "room-cover.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        try (FileOutputStream out = new FileOutputStream(cover)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Class<?> shareDataClass = Class.forName("com.dorvarex.velsanor.share.api.ShareData");
        Object shareData = shareDataClass.getConstructor(String.class, String.class, String.class, long.class, int.class, int.class,
                String.class, String.class, ShowType.class, Boolean.class, Boolean.class, long.class, String.class)
                .newInstance("Come to my room", cover.getAbsolutePath(), "https://m.site.example/room/77", 0L, 0, 1,
                        "Room 77", "funmet://room?sid=77", ShowType.LINK, true, false, 77L, "Room 77");
        Class<?> shareService = Class.forName("com.dorvarex.velsanor.share.api.IShareService");
        Object service = Class.forName("service.ServiceLocator").getMethod("getService", Class.class)
                .invoke(Class.forName("service.ServiceLocator").getField("INSTANCE").get(null), shareService);
        assertNotNull("no share service", service);
        Results results = new Results();
        shareService.getMethod("doShare", FragmentActivity.class, shareDataClass, Class.forName("profile.cover.ProfileCover"), OnResultCallBack.class)
                .invoke(service, screen, shareData, null, results);
        WebPageTest.idle();
        assertTrue(Phone.screenName(), Phone.screenName().endsWith("ShareNormalDialog"));
        Phone.picture("share");

        Phone.tap("wechat_share");
        assertEquals(1, RecordingShare.INSTANCE.getShares().size());
        RecordingShare.Shared shared = RecordingShare.INSTANCE.getShares().get(0);
        assertEquals("wechat_friends", shared.getProduct().getKey());
        assertEquals("Come to my room", shared.getContent().getTitle());
        assertNotNull("the cover was not attached", shared.getContent().getBitmap());
        assertTrue(results.seen.toString(), results.seen.contains("share"));
        assertTrue(Phone.screenName(), !Phone.screenName().endsWith("ShareNormalDialog"));
    }
}
