package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import standin.server.ImModule;
import standin.server.StandInServer;

/** The one-key accost link (funmet://strikeUpDialog), in a process of its own: no dialog of another case is left over. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OneKeyAccostTest {
    @Before
    public void setUp() throws Exception {
        StandInServer.INSTANCE.reset();
        Phone.nameProcess();
    }

    @After
    public void tearDown() {
        Phone.shutDown();
    }

    /**
     * The one-key accost link opens the accost list over home, with the women the server offers;
     * its greet button sends each of them the server's greeting over IM, and the list closes once they are greeted.
     */
    @Test
    public void theAccostLinkListsWomenToGreetAndGreetsThem() throws Exception {
        QuickMatchTest.profile(QuickMatchTest.ME, 1);
        QuickMatchTest.profile(QuickMatchTest.HIM, 0);
        WebPageTest.open("funmet://strikeUpDialog?from=2");
        Activity screen = Phone.closeFinished();
        Fragment accost = ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("OneKeyAccostDialog");
        assertNotNull("no accost dialog on " + Phone.screenName(), accost);
        TextView first = accost.requireView().findViewById(screen.getResources().getIdentifier("tv_accost_title", "id", screen.getPackageName()));
        assertEquals("user" + QuickMatchTest.HIM, first.getText().toString());
        Phone.picture("one-key-accost");
        TextView greet = accost.requireView().findViewById(screen.getResources().getIdentifier("tv_accost", "id", screen.getPackageName()));
        assertFalse("the greet button has no word", greet.getText().toString().trim().isEmpty());
        Phone.tap(greet);
        Phone.await(() -> ImModule.INSTANCE.messagesBetween(QuickMatchTest.ME, QuickMatchTest.HIM).size() == 1);
        Phone.await(() -> !accost.isAdded());
        Phone.picture("one-key-accost-sent");
    }
}
