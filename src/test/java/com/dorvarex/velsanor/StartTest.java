package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.server.StandInServer;
import standin.signin.SignInActivity;

/** The start, as {@link StartApp} runs it: first start (Disagree closes the app), then after consent without an account. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartTest {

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

    @Test
    public void firstStartShowsThePrivacyConsent() throws Exception {
        Activity screen = Phone.boot(null);
        assertEquals("com.dorvarex.velsanor.SplashActivity", screen.getClass().getName());
        assertTrue(Phone.screenName(), Phone.screenName().endsWith("PrivacyDialog"));
        String texts = String.join("\n", Phone.texts());
        assertTrue(texts, texts.contains("Disagree") && !texts.contains("funmet funmet"));
        Phone.picture("first-start");
        // Disagree is wholly drawn under the scrolling terms, and closes the app
        android.view.View disagree = ShadowDialog.getLatestDialog().findViewById(com.dorvarex.velsanor.login.R.id.tv_cancel);
        android.graphics.Rect drawn = new android.graphics.Rect();
        assertTrue(disagree.getGlobalVisibleRect(drawn) && drawn.height() == disagree.getHeight());
        Phone.tap(disagree);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void afterConsentWithoutAccountShowsLogIn() throws Exception {
        Phone.boot(null);
        Activity screen = Phone.tap("tv_sure");
        assertEquals("com.dorvarex.velsanor.login.activity.LoginActivity", screen.getClass().getName());
        assertTrue(Phone.texts().toString(), Phone.texts().contains("By logging in you agree to the User Agreement and the Privacy Policy"));
        Phone.picture("log-in");
    }

    @Test
    public void cancelledFacebookLogInShowsNoFailure() throws Exception {
        Phone.boot(null);
        Activity login = Phone.tap("tv_sure");
        Phone.tap("login_privacy_checkbox");
        Phone.tap("login_method_facebook");
        Phone.tap("tv_confirm");
        // the user backs out of Facebook's chooser
        shadowOf(login).receiveResult(new Intent(login, SignInActivity.class), Activity.RESULT_CANCELED, null);
        Phone.settle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
