package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import standin.server.StandInServer;

/**
 * Picking the country code on the phone log-in page: the country list opens, the picked country's
 * calling code comes back to the page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CountryPickTest {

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

    private static int id(Activity screen, String name) {
        return screen.getResources().getIdentifier(name, "id", screen.getPackageName());
    }

    @Test
    public void pickedCountrysCallingCodeShowsOnThePhoneLogInPage() throws Exception {
        Phone.boot(null);
        Activity login = Phone.tap("tv_sure");
        Phone.tap("login_privacy_checkbox");
        Phone.tap("login_method_phone");
        Activity picker = Phone.tap("phone_login_input_country_code");
        assertEquals("com.dorvarex.velsanor.login.activity.CountrySelectActivity", picker.getClass().getName());
        assertTrue("the country list has no title", Phone.texts().contains(picker.getString(com.dorvarex.velsanor.framework.R.string.login_country_select_title)));

        // the user taps the first country of the list
        RecyclerView list = picker.findViewById(id(picker, "country_select_list"));
        View row = null;
        String calling = null;
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            TextView code = list.getChildAt(i).findViewById(id(picker, "country_select_country_code"));
            if (code != null && code.getVisibility() == View.VISIBLE) {
                row = list.getChildAt(i);
                calling = code.getText().toString();
            }
        }
        assertNotNull("no country on the list", row);
        Phone.tap(row);
        assertTrue(picker.isFinishing());

        // the system hands the picker's result to the log-in screen that asked for it
        ShadowActivity shadowPicker = shadowOf(picker);
        shadowOf(login).receiveResult(new Intent(login, picker.getClass()), shadowPicker.getResultCode(), shadowPicker.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        TextView shown = login.findViewById(id(login, "phone_login_input_country_code"));
        assertTrue(shown.getText().toString(), shown.getText().toString().endsWith(calling));
    }
}
