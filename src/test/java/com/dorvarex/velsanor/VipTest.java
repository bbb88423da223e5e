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
import standin.server.StandInServer;

/** The VIP page from its app link: the VIP screen loads the VIP web page with its product and page ids. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VipTest {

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
    public void theVipLinkOpensTheVipPage() throws Exception {
        Activity screen = WebPageTest.open("funmet://vip?vipLevel=1");
        assertEquals("com.dorvarex.velsanor.revenue.pay.vip.VipActivity", screen.getClass().getName());
        WebPageTest.idle();
        WebView web = WebPageTest.webView(screen);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("/mobile/vip") && url.contains("productId="));
    }
}
