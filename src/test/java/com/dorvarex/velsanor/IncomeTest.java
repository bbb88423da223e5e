package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import standin.server.ConfigModule;
import standin.server.StandInServer;

/** The earnings page from the wallet link: the earnings web page the operator's config names, on the web host. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class IncomeTest {

    @Before
    public void setUp() throws Exception {
        assumeTrue("the app's Application is not in the build yet", Phone.appInBuild());
        StandInServer.INSTANCE.reset();
        Phone.nameProcess();
        // the app keeps the config it loaded first in the JVM: each case's start sees both entries
        for (String name : new String[] {"funmet", "funmet-test"}) {
            ConfigModule.INSTANCE.put(name, "income_url", "https://%s/mobile/income");
            ConfigModule.INSTANCE.put(name, "show_income_entrance_male", "1");
        }
    }

    @After
    public void tearDown() {
        Phone.shutDown();
    }

    @Test
    public void theWalletLinkWithIndexOneOpensTheEarningsPage() throws Exception {
        Activity screen = WebPageTest.open("funmet://Me/Wallet?index=1");
        assertEquals("com.dorvarex.velsanor.revenue.pay.wallet.IncomeActivity", screen.getClass().getName());
        WebPageTest.idle();
        WebView web = WebPageTest.webView(screen);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://") && url.contains("/mobile/income"));
    }

    /** The Me tab's income entry (shown to men by the config) opens the earnings page, as index 1 does. */
    @Test
    public void theMeTabsIncomeEntryOpensTheEarningsPage() throws Exception {
        QuickMatchTest.profile(WebPageTest.ME, 1);
        WebPageTest.open("funmet://Main/Tabbar?selectedTab=me");
        assertEquals("com.dorvarex.velsanor.revenue.pay.wallet.IncomeActivity", Phone.tap("ll_income").getClass().getName());
    }
}
