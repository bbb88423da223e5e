package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.android.billingclient.api.StandInPlayStore;
import com.dorvarex.velsanor.im.ChatFrom;
import com.dorvarex.velsanor.im.IIMChatService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import service.ServiceLocator;
import standin.server.OperatorConfig;
import standin.server.RevenueModule;
import standin.server.StandInServer;

/**
 * VIP promotion: the operator's promotion for entering the app pops up once the user is in,
 * and the server keeps it shown for the day. Leaving a chat with a woman brings the chat's promotion, whose
 * Subscribe buys the VIP product in the store: cancelled, the user is not VIP; paid, the user is VIP.
 * (A class of its own: VipConfigManager's main-thread scope outlives a test, so it must start in a fresh JVM.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VipPromotionTest {
    @Before
    public void setUp() throws Exception {
        assumeTrue("the app's Application is not in the build yet", Phone.appInBuild());
        StandInServer.INSTANCE.reset();
        StandInPlayStore.reset();
        Phone.nameProcess();
    }

    @After
    public void tearDown() {
        Phone.shutDown();
    }

    @Test
    public void thePromotionsShowAndTheChatsSubscribeBuysVip() throws Exception {
        OperatorConfig vip = new OperatorConfig(StandInServer.INSTANCE.getState(), "vip");
        vip.set("guideScenes", new String[]{"ENTER_APP", "EXIT_CHAT_OR_VIEW_PROFILE"});
        vip.set("guideTitle", new String[]{"VIP: half price today"});
        QuickMatchTest.profile(WebPageTest.ME, 1);
        QuickMatchTest.profile(OTHER, 0);
        android.app.Activity home = WebPageTest.open(null);
        Phone.settle();
        assertTrue(Phone.texts().toString(), Phone.texts().contains("VIP: half price today"));
        Phone.await(() -> RevenueModule.INSTANCE.vipGuidesShown(StandInServer.INSTANCE.getState())
                .containsKey(new kotlin.Pair<>(WebPageTest.ME, 0)));
        Phone.picture("vip-promotion");
        // the close button closes the promotion
        android.app.Dialog promotion = ShadowDialog.getLatestDialog();
        Phone.tap(promotion.findViewById(home.getResources().getIdentifier("img_close", "id", home.getPackageName())));
        assertFalse(promotion.isShowing());

        // leaving the chat with a woman brings the chat's promotion; Subscribe buys its VIP product in the store
        ServiceLocator.INSTANCE.getService(IIMChatService.class).toChat(home, OTHER, ChatFrom.SESSION, false, 0);
        assertEquals("com.dorvarex.velsanor.im.ui.chat.ChatActivity", Phone.settle().getClass().getName());
        Phone.tap("iv_back");
        android.app.Dialog chatPromotion = ShadowDialog.getLatestDialog();
        assertTrue(chatPromotion != promotion && chatPromotion.isShowing());
        Phone.picture("vip-promotion-chat");
        // the user cancels in the store (its default): an order, no VIP, the promotion stays
        android.view.View subscribe = chatPromotion.findViewById(home.getResources().getIdentifier("ll_subscribe", "id", home.getPackageName()));
        Phone.click(subscribe);
        Phone.passTime(10_000, () -> "Payment cancelled".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Payment cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals(1, RevenueModule.INSTANCE.orders(StandInServer.INSTANCE.getState()).size());
        assertFalse(app.vip2.VipUtilsKt.isVip());
        assertTrue(chatPromotion.isShowing());
        // paid: the user is VIP, from one paid order, and the promotion closes (the user taps again
        // once the toast is gone, past the button's 1.5 s guard against double taps)
        Phone.passTime(2000, () -> false);
        StandInPlayStore.approveNextPurchase();
        Phone.click(subscribe);
        Phone.passTime(10_000, () -> app.vip2.VipUtilsKt.isVip() && !chatPromotion.isShowing());
        assertTrue(app.vip2.VipUtilsKt.isVip());
        assertFalse(chatPromotion.isShowing());
        assertEquals(1, RevenueModule.INSTANCE.orders(StandInServer.INSTANCE.getState()).values().stream()
                .filter(o -> o.getPaidToken() != null).count());
    }

    private static final long OTHER = 10002L;
}
