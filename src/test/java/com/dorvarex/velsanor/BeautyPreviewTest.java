package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import standin.server.StandInServer;

/** The beauty preview from settings: the preview opens with its beauty panel over it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BeautyPreviewTest {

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
        Activity screen = WebPageTest.open("funmet://Me/Setting");
        assertEquals("com.dorvarex.velsanor.personal.activity.SettingActivity", screen.getClass().getName());
        String beauty = screen.getString(screen.getResources().getIdentifier("beauty_setting", "string", screen.getPackageName()));
        View row = withText(screen.getWindow().getDecorView(), beauty);
        assertNotNull("no beauty row in settings: " + Phone.texts(), row);
        while (!row.hasOnClickListeners() && row.getParent() instanceof View) row = (View) row.getParent();
        row.performClick();
        Activity preview = Phone.settle();
        assertEquals("com.dorvarex.velsanor.videobeauty.ui.BeautyPreviewActivity", preview.getClass().getName());
        // the beauty panel pops up over the preview by itself
        assertTrue("no beauty panel over the preview", ((FragmentActivity) preview).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getClass().getSimpleName().equals("BeautyDialogFragment")));
    }
}
