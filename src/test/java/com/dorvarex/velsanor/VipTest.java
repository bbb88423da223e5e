package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.android.billingclient.api.StandInPlayStore;
import com.dorvarex.velsanor.framework.util.BasicConfig;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;
import standin.server.CallModule;
import standin.server.OperatorConfig;
import standin.server.RevenueModule;
import standin.server.StandInServer;

/**
 * The VIP page from its app link: the VIP screen loads the VIP web page with its product and page ids.
 * The subscribe dialog from its app link: it lists the server's VIP products; subscribing places an
 * order that the store leaves unpaid, so the user is not VIP; when the store is paid, the server's
 * VIP state reaches the app and the user is VIP, renewing, and is told so; the VIP reward that follows
 * adds its coins and offers a call to the user it recommends.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VipTest {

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
    public void theVipLinkOpensTheVipPage() throws Exception {
        Activity screen = WebPageTest.open("funmet://vip?vipLevel=1");
        assertEquals("com.dorvarex.velsanor.revenue.pay.vip.VipActivity", screen.getClass().getName());
        WebPageTest.idle();
        WebView web = WebPageTest.webView(screen);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("/mobile/vip") && url.contains("productId="));
    }

    @Test
    public void theVipDialogLinkSubscribesUnpaid() throws Exception {
        WebPageTest.open("funmet://vipDialog?type=1&showIndexName=vip");
        // the dialog is shown on the top screen the link handler found
        FragmentActivity top = (FragmentActivity) BasicConfig.INSTANCE.getNotDestroyedTopActivity();
        DialogFragment subscribe = (DialogFragment) top.getSupportFragmentManager().findFragmentByTag("MemberSubscribeDialog");
        RecyclerView list = subscribe.requireView().findViewById(top.getResources().getIdentifier("subscribe_list", "id", top.getPackageName()));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(top.getResources().getIdentifier("tv_member_title", "id", top.getPackageName()))).getText().toString());
        }
        assertEquals(Arrays.asList("VIP 1 month, renewing", "VIP 1 month"), names);

        subscribeFirst(list);
        RevenueModule.Order order = RevenueModule.INSTANCE.orders(StandInServer.INSTANCE.getState()).values().iterator().next();
        assertEquals("vip_month_auto", order.getProduct().productId);
        assertEquals(RevenueModule.CHANNEL_VIP, order.getUsedChannel());
        assertEquals(null, order.getPaidToken());
        assertFalse(app.vip2.VipUtilsKt.isVip());
        // the store's cancel, as the pay service words it
        assertEquals("Payment cancelled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPaidSubscriptionMakesTheUserVip() throws Exception {
        new OperatorConfig(StandInServer.INSTANCE.getState(), "vip").set("openVipTitle", new String[]{"Welcome to VIP"});
        StandInPlayStore.approveNextPurchase();
        subscribeFirst(subscribeList());
        RevenueModule.Order order = RevenueModule.INSTANCE.orders(StandInServer.INSTANCE.getState()).values().iterator().next();
        assertTrue(order.getPaidToken() != null);
        assertTrue(app.vip2.VipUtilsKt.isVip());
        assertTrue(app.vip2.VipUtilsKt.isVipAutoRenew());
        Phone.settle();
        assertTrue(Phone.texts().toString(), Phone.texts().contains("Welcome to VIP"));
        Phone.picture("vip-open");
        // its button opens the VIP page
        assertEquals("com.dorvarex.velsanor.revenue.pay.vip.VipActivity", Phone.tap("btn_view").getClass().getName());
    }

    @Test
    public void theVipRewardAfterAPaidSubscriptionCallsTheUserItRecommends() throws Exception {
        OperatorConfig vip = new OperatorConfig(StandInServer.INSTANCE.getState(), "vip");
        vip.set("rewardTitle", new String[]{"Your VIP rewards"});
        vip.set("rewardDiamonds", new int[]{50});
        vip.set("rewardCallSeconds", new int[]{60});
        vip.set("rewardRecommendUid", new int[]{10002});
        QuickMatchTest.profile(10001L, 1);
        QuickMatchTest.profile(10002L, 0);
        StandInPlayStore.approveNextPurchase();
        RecyclerView list = subscribeList();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        subscribeFirst(list);
        Phone.await(() -> Phone.texts().contains("Your VIP rewards") && Phone.texts().contains("+50") && Phone.texts().contains("+60s"));
        assertEquals(50L, RevenueModule.INSTANCE.balance(StandInServer.INSTANCE.getState(), 10001L, RevenueModule.COINS));
        Phone.picture("vip-reward");
        Phone.tap("tv_btn_confirm");
        Phone.await(() -> CallModule.INSTANCE.inviteTo(StandInServer.INSTANCE.getState(), 10002L) != null
                && CallModule.INSTANCE.inviteTo(StandInServer.INSTANCE.getState(), 10002L).getCallerUid() == 10001L);
    }

    /** Opens the subscribe dialog from its app link (the link's screen closes) and gives its list. */
    private static RecyclerView subscribeList() throws Exception {
        WebPageTest.open("funmet://vipDialog?type=1&showIndexName=vip");
        Phone.closeFinished();
        FragmentActivity top = (FragmentActivity) BasicConfig.INSTANCE.getNotDestroyedTopActivity();
        DialogFragment subscribe = (DialogFragment) top.getSupportFragmentManager().findFragmentByTag("MemberSubscribeDialog");
        return subscribe.requireView().findViewById(top.getResources().getIdentifier("subscribe_list", "id", top.getPackageName()));
    }

    /** Taps the list's first product (a user who does not renew has the renewing one first). */
    private static void subscribeFirst(RecyclerView list) throws Exception {
        View item = list.findViewHolderForAdapterPosition(0).itemView;
        Phone.picture("vip-subscribe");
        Phone.tap(item.findViewById(item.getResources().getIdentifier("fl_member", "id", item.getContext().getPackageName())));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
