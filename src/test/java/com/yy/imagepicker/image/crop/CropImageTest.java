package com.yy.imagepicker.image.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.yy.imagepciker.image.R;
import com.yy.imagepicker.image.ImagePickerManager;
import com.yy.imagepicker.image.bean.CropParam;
import com.yy.imagepicker.image.builder.ImageCropBuilder;
import com.yy.imagepicker.image.callback.CropCallback;
import com.yy.imagepicker.image.permission.PermissionUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import com.dorvarex.velsanor.Phone;

/**
 * Cropping a photo for a part that asks for one: ImageCropBuilder opens CropActivity over the
 * asking screen, the user confirms, and the builder's callback gets the cropped file, sized from
 * the crop frame's shape and the asked side length.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class CropImageTest {

    private final AtomicReference<String> cropped = new AtomicReference<>();
    private final AtomicInteger failures = new AtomicInteger();
    private AppCompatActivity host;

    @Before
    public void setUp() {
        ImagePickerManager.init(RuntimeEnvironment.getApplication());
        PermissionUtil.setPermissionImpl((activity, permissions, callback) -> callback.onSuccess());
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private File photo(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 80, 40));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo_" + width + "x" + height + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** Asks for a crop of src with a focusWidth x focusHeight frame; returns the crop screen's intent. */
    private Intent askForCrop(File src, int focusWidth, int focusHeight, int side) {
        ImageCropBuilder builder = new ImageCropBuilder();
        CropParam param = builder.getCropParam();
        param.setSrcPath(src.getAbsolutePath());
        param.setCropFocusWidth(focusWidth);
        param.setCropFocusHeight(focusHeight);
        param.setOutputSideSize(side);
        param.setCropCallback(new CropCallback() {
            @Override
            public void onSuccess(String path) {
                cropped.set(path);
            }

            @Override
            public void onPermissionDenied() {
                failures.incrementAndGet();
            }

            @Override
            public void onFail() {
                failures.incrementAndGet();
            }
        });
        builder.build(host);
        ShadowActivity.IntentForResult next = shadowOf(host).getNextStartedActivityForResult();
        assertNotNull("the crop screen was not opened", next);
        assertEquals(CropActivity.class.getName(), next.intent.getComponent().getClassName());
        return next.intent;
    }

    /** Runs the crop screen until it closes, then hands its result back to the asking screen. */
    private void finishCrop(Intent request, ActivityController<CropActivity> crop) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!crop.get().isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("the crop screen did not close", crop.get().isFinishing());
        ShadowActivity shadow = shadowOf(crop.get());
        shadowOf(host).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aConfirmedCropReachesTheCallerAtTheAskedSize() throws Exception {
        Intent request = askForCrop(photo(800, 600), 300, 200, 600);
        ActivityController<CropActivity> crop = Robolectric.buildActivity(CropActivity.class, request).setup();
        Phone.click(crop.get().findViewById(R.id.crop_confirm));
        finishCrop(request, crop);

        assertEquals(0, failures.get());
        String path = cropped.get();
        assertNotNull(path);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // the frame is 3:2, so the longer side becomes 600 and the other 400
        assertEquals(600, bounds.outWidth);
        assertEquals(400, bounds.outHeight);
    }

    @Test
    public void aTallFrameKeepsTheAskedSideOnItsHeight() throws Exception {
        Intent request = askForCrop(photo(600, 900), 200, 300, 450);
        ActivityController<CropActivity> crop = Robolectric.buildActivity(CropActivity.class, request).setup();
        Phone.click(crop.get().findViewById(R.id.crop_confirm));
        finishCrop(request, crop);

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cropped.get(), bounds);
        assertEquals(300, bounds.outWidth);
        assertEquals(450, bounds.outHeight);
    }

    @Test
    public void cancellingTheCropReportsAFailureAndNoFile() throws Exception {
        Intent request = askForCrop(photo(400, 400), 200, 200, 300);
        ActivityController<CropActivity> crop = Robolectric.buildActivity(CropActivity.class, request).setup();
        Phone.click(crop.get().findViewById(R.id.crop_cancel));
        finishCrop(request, crop);

        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop.get()).getResultCode());
        assertNull(cropped.get());
        assertEquals(1, failures.get());
    }

    @Test
    public void theCropScreenClosesAtOnceWithoutAnAskingBuilder() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class)
                .putExtra(CropActivity.KeyFrom, CropActivity.FromCrop)
                .putExtra(CropActivity.KeyParamKey, 42L);
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        assertTrue(crop.isFinishing());
        assertNull(crop.findViewById(R.id.crop_confirm));
    }
}
