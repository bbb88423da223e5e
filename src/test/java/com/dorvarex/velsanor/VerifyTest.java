package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import com.velsanor.proto.nano.VelsanorUser;
import com.yy.certify.js.JavaScriptInterface;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import standin.server.ConfigModule;
import standin.server.OperatorConfig;
import standin.server.OssStore;
import standin.server.StandInServer;
import standin.server.WebModule;

/**
 * Real-person verification from its app link: the start page, the user starts the face check, the
 * face device and the face-check server check the user's photo, and the page turns to "in review".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VerifyTest {
    private static final byte[] PNG = {(byte) 0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A, 0, 0, 0, 0};

    @Before
    public void setUp() throws Exception {
        assumeTrue("the app's Application is not in the build yet", Phone.appInBuild());
        StandInServer.INSTANCE.reset();
        Phone.nameProcess();
    }

    @After
    public void tearDown() {
        Phone.shutDown();
    }

    /** The user's profile, with a photo of them the face check compares with. */
    private static void givePhoto() {
        OssStore.INSTANCE.put("oss.example", "avatars", "10001.png", null, PNG);
        VelsanorUser.UserInfo me = new VelsanorUser.UserInfo();
        me.uid = WebPageTest.ME;
        me.nickName = "user10001";
        me.gender = 1;
        me.avatarUrl = OssStore.INSTANCE.url("oss.example", "avatars", "10001.png");
        StandInServer.INSTANCE.getState().<Long, VelsanorUser.UserInfo>table("user.profiles").put(me.uid, me);
    }

    @Test
    public void faceCheckOfTheUsersPhotoPutsThemInReview() throws Exception {
        givePhoto();
        Activity screen = WebPageTest.open("funmet://Me/CaldeTor?from=1");
        assertEquals("com.dorvarex.velsanor.caldetor.CaldeTorActivity", screen.getClass().getName());
        // granted once the app runs: asking for the Application earlier would start it before
        // Phone.boot (a start without the native library folder the boot sets)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Phone.tap("tv_identify");

        assertEquals(Integer.valueOf(3), WebModule.INSTANCE.statuses(StandInServer.INSTANCE.getState()).get(WebPageTest.ME));
        String inReview = screen.getString(screen.getResources().getIdentifier("caldetor_reviewing_title", "string", screen.getPackageName()));
        assertTrue(Phone.texts().toString(), Phone.texts().contains(inReview));
        Phone.picture("verify");
    }

    /**
     * The Me tab's "Info verify" lists the face check with its state; its row opens the face check,
     * and once the check passes the row reads verified.
     */
    @Test
    public void infoVerifyFromTheMeTabOpensTheFaceCheck() throws Exception {
        givePhoto();
        new OperatorConfig(StandInServer.INSTANCE.getState(), "identify").set("autoApprove", new int[] {1});
        ConfigModule.INSTANCE.putUiConfig("funmet", "{\"tabConfig\":[{\"tabName\":\"home\",\"tabNameCN\":\"home\",\"childTabs\":[]},"
                + "{\"tabName\":\"me\",\"tabNameCN\":\"me\",\"childTabs\":[]}]}", StandInServer.INSTANCE.getState());
        Activity main = WebPageTest.open("funmet://Main/Tabbar?selectedTab=me");
        View row = ProfileJobsTest.find(main.getWindow().getDecorView(), ProfileJobsTest.text(main, "text_info_verify"));
        while (!row.isClickable()) row = (View) row.getParent();
        // the user scrolls the tab down to the row
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        Activity screen = Phone.tap(row);
        assertEquals("com.dorvarex.velsanor.personal.activity.InformationVerifyActivity", screen.getClass().getName());
        Phone.picture("info-verify");
        assertTrue(Phone.texts().toString(), Phone.texts().contains(ProfileJobsTest.text(screen, "me_aicertification_me_uncertified")));
        Activity check = Phone.tap("ll_face_identify");
        assertEquals("com.dorvarex.velsanor.caldetor.CaldeTorActivity", check.getClass().getName());
        Phone.picture("verify-start");

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Phone.tap("tv_identify");
        String verified = ProfileJobsTest.text(screen, "me_aicertification_me_pass");
        Phone.await(() -> Phone.texts().contains(verified));
        Phone.tap("v_left");
        // back on the list, which fetched the user again on resuming
        assertEquals(screen, Phone.closeFinished());
        assertTrue(Phone.texts().toString(), Phone.texts().contains(verified));
        Phone.picture("info-verify-passed");
    }

    @Test
    public void realNameLinkLoadsTheCertificationPage() throws Exception {
        Activity screen = WebPageTest.open("funmet://certifyRealName");
        assertEquals("com.dorvarex.velsanor.certification.CertificationActivity", screen.getClass().getName());
        WebView web = screen.findViewById(screen.getResources().getIdentifier("web_view", "id", screen.getPackageName()));
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url != null && url.contains("/aq/realname/index.do?") && url.contains("uid=" + WebPageTest.ME));
        Phone.picture("certify-real-name");
        // the page asks for a camera photo: from Android 7 the camera takes only a content URI
        ((JavaScriptInterface) shadowOf(web).getJavascriptInterface("YYCertifyJSInterface")).invoke("ui", "openCameraOrAlbumCommon", "{\"type\":1}", null);
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
    }
}
