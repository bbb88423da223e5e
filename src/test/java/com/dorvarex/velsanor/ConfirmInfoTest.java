package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import android.app.Activity;
import app.auth.AccountManager;
import com.velsanor.proto.nano.VelsanorUser;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import standin.server.OperatorConfig;
import standin.server.ProfileModule;
import standin.server.StandInServer;

/**
 * A new user (a guest's first log-in) fills the confirm-info page: switching the gender asks
 * again (ConfirmGenderDialog), the new gender takes one of the operator's random avatars, and Done
 * registers the profile and opens home (once: the log-in screen under the page has closed).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ConfirmInfoTest {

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
    public void newUserConfirmsTheProfileAndReachesHome() throws Exception {
        VelsanorUser.RandomAvatarInfo avatars = new VelsanorUser.RandomAvatarInfo();
        avatars.maleAvatarUrls = new String[] {"https://oss.example/avatar/m1.jpg"};
        avatars.femaleAvatarUrls = new String[] {"https://oss.example/avatar/f1.jpg"};
        new OperatorConfig(StandInServer.INSTANCE.getState(), "user").set("randomAvatarInfo", avatars);

        Phone.boot(null);
        Phone.tap("tv_sure");
        Activity login = Phone.tap("login_privacy_checkbox");
        Phone.tap("login_method_guest");
        Activity screen = Phone.tap("tv_confirm");
        assertEquals("com.dorvarex.velsanor.login.activity.ConfirmInfoActivity", screen.getClass().getName());
        // the profile page ends the log-in: the log-in screen under it closes (else it too opened home)
        assertTrue(login.isFinishing());
        Phone.closeFinished();
        // a long name stays on one line of its field
        android.widget.EditText nickname = screen.findViewById(screen.getResources().getIdentifier("et_nickname", "id", screen.getPackageName()));
        nickname.setText("Bartholomew Ng");
        Phone.picture("confirm-info");
        assertTrue("the name is cut", nickname.getLineCount() == 1
                && nickname.getLayout().getLineWidth(0) <= nickname.getWidth() - nickname.getTotalPaddingLeft() - nickname.getTotalPaddingRight());

        Phone.tap("tv_male");
        assertEquals("com.dorvarex.velsanor.login.activity.ConfirmInfoActivity + android.app.Dialog", Phone.screenName());
        assertTrue("the gender dialog asks no question", Phone.texts().contains(screen.getString(com.dorvarex.velsanor.framework.R.string.login_confirm_gender_question)));
        Phone.tap("tv_male");
        screen = Phone.tap("tv_jump_home");

        assertEquals("com.dorvarex.velsanor.home.MainActivity", screen.getClass().getName());
        VelsanorUser.UserInfo me = ProfileModule.INSTANCE.profiles(StandInServer.INSTANCE.getState()).get(AccountManager.getLoggedInUserId());
        assertEquals(1, me.gender);
        assertEquals("https://oss.example/avatar/m1.jpg", me.avatarUrl);
    }
}
