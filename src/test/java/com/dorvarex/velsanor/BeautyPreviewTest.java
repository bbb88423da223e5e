package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import prefs.CommonPreferences;
import standin.server.ConfigModule;
import standin.server.OssStore;
import standin.server.StandInServer;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The beauty preview from settings: the preview opens with its beauty panel over it; its sticker
 * panel downloads and applies a sticker.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BeautyPreviewTest {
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

    /** The view showing [text] under [view], or null. */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void beautySettingOpensThePreviewWithItsPanel() throws Exception {
        Activity preview = openPreview();
        // the beauty panel pops up over the preview by itself
        assertTrue("no beauty panel over the preview", ((FragmentActivity) preview).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getClass().getSimpleName().equals("BeautyDialogFragment")));
    }

    /**
     * The sticker panel lists the operator's stickers with their pictures and names; the user taps
     * one: it downloads, becomes the chosen (and saved) sticker, and the selection frame moves to it.
     */
    @Test
    public void aStickerTappedInTheStickerPanelIsDownloadedAndFramed() throws Exception {
        OssStore.INSTANCE.put("oss.beauty.test", "stickers", "ears.zip", null, zip("sticker.json", "{}"));
        OssStore.INSTANCE.put("oss.beauty.test", "stickers", "ears.png", null, png());
        String json = "[{\"id\":1,\"name\":\"fun\",\"icons\":[{\"id\":11,\"name\":\"ears\",\"thumb\":\""
                + OssStore.INSTANCE.url("oss.beauty.test", "stickers", "ears.png") + "\",\"url\":\""
                + OssStore.INSTANCE.url("oss.beauty.test", "stickers", "ears.zip") + "\"}]}]";
        for (String bss : new String[] {"funmet", "funmet-test"}) ConfigModule.INSTANCE.put(bss, "beauty", json);
        Activity preview = openPreview();
        // the beauty panel over the preview goes with the back key; the preview's settings button offers the stickers
        ShadowDialog.getLatestDialog().onBackPressed();
        Phone.settle();
        Phone.tap("tv_beauty");
        tap(ProfileJobsTest.text(preview, "sticker_setting"));
        // the sticker's cell shows its picture (from the operator's thumb) and name
        Phone.await(() -> cell("ears") != null && ((ImageView) cell("ears").findViewById(
                preview.getResources().getIdentifier("ar_sticker_image", "id", preview.getPackageName()))).getDrawable() != null);
        Phone.picture("beauty-stickers");
        View ears = cell("ears");
        assertNull(ears.getBackground());
        Phone.tap(ears);
        Phone.await(() -> cell("ears").getBackground() != null);
        Phone.picture("beauty-sticker-chosen");
        assertEquals("ears", CommonPreferences.Companion.getOrCreate().getString(ME + "pref_last_sticker", ""));
    }

    /** The settings' beauty row opens the beauty preview. */
    private static Activity openPreview() throws Exception {
        Activity screen = WebPageTest.open("funmet://Me/Setting");
        assertEquals("com.dorvarex.velsanor.personal.activity.SettingActivity", screen.getClass().getName());
        Activity preview = tap(ProfileJobsTest.text(screen, "beauty_setting"));
        assertEquals("com.dorvarex.velsanor.videobeauty.ui.BeautyPreviewActivity", preview.getClass().getName());
        return preview;
    }

    /** Taps the view (or its clickable container) showing [text] on the shown dialog or screen. */
    private static Activity tap(String text) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : Phone.settle().getWindow().getDecorView();
        View row = withText(root, text);
        assertNotNull("no " + text + ": " + Phone.texts(), row);
        while (!row.hasOnClickListeners() && row.getParent() instanceof View) row = (View) row.getParent();
        return Phone.tap(row);
    }

    /** The sticker panel's cell named [name], or null. */
    private static View cell(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View label = dialog == null ? null : withText(dialog.getWindow().getDecorView(), name);
        return label == null ? null : (View) label.getParent();
    }

    private static byte[] zip(String entry, String text) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(text.getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        return bytes.toByteArray();
    }

    private static byte[] png() {
        Bitmap picture = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFFFF9800);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return bytes.toByteArray();
    }
}
