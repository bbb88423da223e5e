package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import standin.server.OperatorConfig;
import standin.server.RevenueModule;
import standin.server.StandInServer;

/**
 * Job 3, VIP promotion: the operator's promotion for entering the app pops up once the user is in,
 * and the server keeps it shown for the day. (A class of its own: VipConfigManager's main-thread
 * scope outlives a test, so it must start in a fresh JVM.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VipPromotionTest {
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
    public void theOperatorsPromotionShowsOnEnteringTheApp() throws Exception {
        OperatorConfig vip = new OperatorConfig(StandInServer.INSTANCE.getState(), "vip");
        vip.set("guideScenes", new String[]{"ENTER_APP"});
        vip.set("guideTitle", new String[]{"VIP: half price today"});
        WebPageTest.open(null);
        Phone.settle();
        assertTrue(Phone.texts().toString(), Phone.texts().contains("VIP: half price today"));
        Phone.await(() -> RevenueModule.INSTANCE.vipGuidesShown(StandInServer.INSTANCE.getState())
                .containsKey(new kotlin.Pair<>(WebPageTest.ME, 0)));
        Phone.picture("vip-promotion");
        // subscribing with no VIP product loaded yet opens the VIP page; back from it, the close button closes the promotion
        android.app.Dialog promotion = ShadowDialog.getLatestDialog();
        android.app.Activity vipPage = Phone.tap("ll_subscribe");
        assertEquals("com.dorvarex.velsanor.revenue.pay.vip.VipActivity", vipPage.getClass().getName());
        vipPage.onBackPressed();
        Phone.closeFinished();
        Phone.tap(promotion.findViewById(vipPage.getResources().getIdentifier("img_close", "id", vipPage.getPackageName())));
        assertFalse(promotion.isShowing());
    }
}
