package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import java.io.ByteArrayOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import standin.server.ConfigModule;
import standin.server.OssStore;
import standin.server.StandInServer;

/** Pictures the server serves draw in the app (through the app's own Glide settings). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PictureTest {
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
    public void myAvatarFromTheServerDrawsOnTheMeTab() throws Exception {
        Bitmap red = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        OssStore.INSTANCE.put("oss.pictures.example", "avatars", "me.png", null, png.toByteArray());
        ProfileJobsTest.profile(ProfileJobsTest.ME, "Mia").avatarUrl = OssStore.INSTANCE.url("oss.pictures.example", "avatars", "me.png");
        ConfigModule.INSTANCE.putUiConfig("funmet", "{\"tabConfig\":[{\"tabName\":\"home\",\"tabNameCN\":\"home\",\"childTabs\":[]},"
                + "{\"tabName\":\"me\",\"tabNameCN\":\"me\",\"childTabs\":[]}]}", StandInServer.INSTANCE.getState());

        Activity main = WebPageTest.open("funmet://Main/Tabbar?selectedTab=me");
        assertEquals("com.dorvarex.velsanor.home.MainActivity", main.getClass().getName());
        View avatar = main.findViewById(main.getResources().getIdentifier("personal_civ_avatar", "id", main.getPackageName()));
        Phone.await(() -> centre(avatar) == Color.RED);
        Phone.picture("me-tab-avatar");
    }

    private static int centre(View view) {
        if (view.getWidth() == 0 || view.getHeight() == 0) return 0;
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }
}
