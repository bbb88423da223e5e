package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import com.dorvarex.velsanor.share.ShareNormalDialog;
import com.dorvarex.velsanor.share.api.ShowType;
import com.duowan.voice.share.ShareRoom;
import java.io.File;
import java.io.FileOutputStream;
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
 * Sharing a room as the room's share button does it (ShareRoom.showShareDialog with the room's link):
 * the share sheet shows, the user taps WeChat, the share goes to WeChat (the share SDK stand-in
 * records it) and the sheet closes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShareTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.INSTANCE.reset();
        RecordingShare.INSTANCE.getShares().clear();
        Phone.nameProcess();
    }

    @After
    public void tearDown() {
        Phone.shutDown();
    }

    @Test
    public void roomLinkSharedToWeChat() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        FragmentActivity screen = (FragmentActivity) WebPageTest.open(null);
        // installed once the app runs: asking for its package manager earlier would start the app
        // before Phone.boot (a start without the native library folder the boot sets)
        shadowOf(screen.getPackageManager()).installPackage(weChat);

        File cover = new File(screen.getCacheDir(), "room-cover.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        try (FileOutputStream out = new FileOutputStream(cover)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        new ShareRoom().showShareDialog(screen, "https://m.site.example/room/77", "Come to my room", cover.getAbsolutePath(),
                "", 1, "Room 77", "funmet://room?sid=77", ShowType.LINK, false, false, 77L, 0, "Room 77");
        WebPageTest.idle();
        assertNotNull("no share sheet", screen.getSupportFragmentManager().findFragmentByTag("ShareDialog"));
        Phone.picture("share");

        Phone.tap("wechat_share");
        assertEquals(1, RecordingShare.INSTANCE.getShares().size());
        RecordingShare.Shared shared = RecordingShare.INSTANCE.getShares().get(0);
        assertEquals("wechat_friends", shared.getProduct().getKey());
        assertEquals("Come to my room", shared.getContent().getTitle());
        assertNotNull("the cover was not attached", shared.getContent().getBitmap());
        assertNull("the share sheet stays open", screen.getSupportFragmentManager().findFragmentByTag("ShareDialog"));
    }

    /** An image share shows the share card: the user's avatar and name apart from the QR code of the link. */
    @Test
    public void theImageShareCardShowsTheUserBesideTheQrCode() throws Exception {
        FragmentActivity screen = (FragmentActivity) WebPageTest.open(null);
        new ShareRoom().showShareDialog(screen, "https://m.site.example/room/77?invitedCode=K7Q2", "Come to my room", "",
                "", 1, "Room 77", "funmet://room?sid=77", ShowType.IMAGE, false, false, 77L, 0, "Room 77");
        WebPageTest.idle();
        View card = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ShareImageDialog")).requireView();
        Phone.picture("share-card");
        Rect avatar = drawn(card, "civ_avatar");
        Rect name = drawn(card, "tv_nickname");
        Rect qr = drawn(card, "iv_qr_code");
        assertEquals("user" + WebPageTest.ME, ((TextView) card.findViewById(id(card, "tv_nickname"))).getText().toString());
        assertFalse("the avatar lies under the QR code", Rect.intersects(avatar, qr));
        assertFalse("the name lies under the QR code", Rect.intersects(name, qr));
        assertFalse("the name lies on the avatar", Rect.intersects(name, avatar));
    }

    private static int id(View root, String name) {
        return root.getResources().getIdentifier(name, "id", root.getContext().getPackageName());
    }

    /** Where the view [name] of [root] is drawn on the screen; fails when it is not drawn. */
    private static Rect drawn(View root, String name) {
        Rect rect = new Rect();
        View view = root.findViewById(id(root, name));
        assertTrue(name + " is not drawn", view.isShown() && view.getGlobalVisibleRect(rect) && !rect.isEmpty());
        return rect;
    }
}
