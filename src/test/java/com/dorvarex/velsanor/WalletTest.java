package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.android.billingclient.api.StandInPlayStore;
import androidx.fragment.app.FragmentActivity;
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2;
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService;
import com.dorvarex.velsanor.revenue.pay.wallet.dialogs.FirstRechargeWalletDialog;
import com.dorvarex.velsanor.schemalaunch.IUriService;
import com.lorranex.turnover.pay.base.bean.ProductInfo;
import com.velsanor.proto.nano.VelsanorRevenue;
import com.velsanor.proto.nano.VelsanorUser;
import com.velsanor.proto.svc.mission.nano.Mission;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.experimental.LazyApplication;
import service.ServiceLocator;
import standin.server.OperatorConfig;
import standin.server.ProfileModule;
import standin.server.RevenueModule;
import standin.server.StandInServer;

/**
 * The wallet job from its app link: the balance and the products come from the stand-in pay
 * server; tapping a product buys it in the stand-in store (approved by this test), the order's
 * purchase goes to the server and the balance rises by the product's coins; the first paid one brings the
 * operator's first-charge prize. The recharge pop-up's
 * link finds the pay service holding the server's recharge guide and shows the pop-up with the
 * server's products.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WalletTest {
    static final long ME = WebPageTest.ME;

    @Before
    public void setUp() throws Exception {
        assumeTrue("the app's Application is not in the build yet", Phone.appInBuild());
        StandInServer.INSTANCE.reset();
        StandInPlayStore.reset();
        Phone.nameProcess();
        VelsanorUser.UserInfo me = new VelsanorUser.UserInfo();
        me.uid = ME;
        me.nickName = "Mia";
        ProfileModule.INSTANCE.profiles(StandInServer.INSTANCE.getState()).put(ME, me);
    }

    @After
    public void tearDown() {
        Phone.shutDown();
    }

    @Test
    public void aRechargeTheStoreApprovesRaisesTheBalance() throws Exception {
        RevenueModule.INSTANCE.credit(StandInServer.INSTANCE.getState(), ME, RevenueModule.COINS, 100);
        Activity screen = WebPageTest.open("funmet://Me/Wallet?index=0");
        assertEquals("com.dorvarex.velsanor.revenue.pay.wallet.WalletActivity", screen.getClass().getName());
        // the balance and the server's products (their coins)
        assertTrue(Phone.texts().toString(), Phone.texts().containsAll(java.util.Arrays.asList("100", "60", "300", "980")));

        Phone.picture("wallet");
        // a tap on the second tier buys that tier (300 coins), not the preselected first
        StandInPlayStore.approveNextPurchase();
        buyTier(screen, screen.getWindow().getDecorView(), 1);
        Phone.await(() -> RevenueModule.INSTANCE.balance(StandInServer.INSTANCE.getState(), ME, RevenueModule.COINS) == 400L);
        Phone.await(() -> Phone.texts().contains("400"));
        // paid, the title bar's back leaves the wallet
        Phone.tap("back");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theFirstPaidRechargeBringsTheFirstChargePrize() throws Exception {
        new OperatorConfig(StandInServer.INSTANCE.getState(), "activity").set("firstChargePrizeToast", new String[]{"You won 50 bonus coins"});
        Activity screen = WebPageTest.open("funmet://Me/Wallet?index=0");
        StandInPlayStore.approveNextPurchase();
        buyFirstTier(screen);
        Phone.await(() -> Phone.texts().contains("You won 50 bonus coins"));
        Phone.picture("first-charge-prize");
        // its OK button closes it
        java.util.ArrayList<android.view.View> ok = new java.util.ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, screen.getString(com.dorvarex.velsanor.framework.R.string.ok), android.view.View.FIND_VIEWS_WITH_TEXT);
        Phone.tap(ok.get(0));
        assertFalse(Phone.texts().contains("You won 50 bonus coins"));
    }

    @Test
    public void aPurchaseTheStoreDoesNotApproveCreditsNothing() throws Exception {
        RevenueModule.INSTANCE.credit(StandInServer.INSTANCE.getState(), ME, RevenueModule.COINS, 100);
        Activity screen = WebPageTest.open("funmet://Me/Wallet?index=0");
        buyFirstTier(screen);
        // the order was placed, but the store left it unpaid
        assertEquals(1, RevenueModule.INSTANCE.orders(StandInServer.INSTANCE.getState()).size());
        assertEquals(null, RevenueModule.INSTANCE.orders(StandInServer.INSTANCE.getState()).values().iterator().next().getPaidToken());
        assertEquals(100L, RevenueModule.INSTANCE.balance(StandInServer.INSTANCE.getState(), ME, RevenueModule.COINS));
        assertTrue(Phone.texts().toString(), Phone.texts().contains("100"));
        // the wallet closed its pay loading dialog (it would wait 10 s for its own timeout)
        assertTrue(((FragmentActivity) screen).getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof LoadingDialogV2));
        // after the cancel a tap on a tier buys it again
        StandInPlayStore.approveNextPurchase();
        buyFirstTier(screen);
        Phone.await(() -> RevenueModule.INSTANCE.balance(StandInServer.INSTANCE.getState(), ME, RevenueModule.COINS) == 160L);
    }

    /** The Me tab's Charge entry (its label and balance inside it) opens the wallet. */
    @Test
    public void theMeTabsChargeEntryOpensTheWallet() throws Exception {
        WebPageTest.open("funmet://Main/Tabbar?selectedTab=me");
        Phone.picture("me-tab-revenue");
        assertEquals("com.dorvarex.velsanor.revenue.pay.wallet.WalletActivity", Phone.tap("ll_charge").getClass().getName());
    }

    /** A man leaving the wallet unpaid is offered the stay guide; Leave closes the wallet. */
    @Test
    public void leavingTheWalletUnpaidOffersTheGuideAndLeaveClosesIt() throws Exception {
        ProfileModule.INSTANCE.profiles(StandInServer.INSTANCE.getState()).get(ME).gender = 1;
        Activity screen = WebPageTest.open("funmet://Me/Wallet?index=0");
        screen.onBackPressed();
        Phone.settle();
        Phone.picture("wallet-guide");
        Phone.tap("wallet_multi_user_guide_refuse_btn");
        assertTrue(screen.isFinishing());
    }

    /** The operator's free prize after a recharge shows its prize and closes on its close button. */
    @Test
    public void theFreePrizeShowsAndClosesOnItsCloseButton() throws Exception {
        WebPageTest.open("funmet://Me/Wallet?index=0");
        Mission.ChargeEventGivenPrizeUniCast prize = new Mission.ChargeEventGivenPrizeUniCast();
        prize.title = "A gift for your recharge";
        prize.prize = new Mission.ChargeEventGivenPrizeBean[] {new Mission.ChargeEventGivenPrizeBean()};
        prize.prize[0].toast = "Rose";
        prize.prize[0].icon = "x3";
        StandInServer.INSTANCE.unicast(ME, "activity", "chargeEventGivenPrizeUniCast", prize);
        Phone.settle();
        Phone.picture("free-prize");
        assertTrue(Phone.texts().toString(), Phone.texts().containsAll(java.util.Arrays.asList("A gift for your recharge", "Rose", "x3")));
        Phone.tap("iv_free_prize_dialog_close");
        assertFalse(Phone.texts().contains("A gift for your recharge"));
    }

    @Test
    public void aWalletTheOperatorFrozeShowsTheFrozenNotice() throws Exception {
        RevenueModule.INSTANCE.frozen(StandInServer.INSTANCE.getState()).put(new kotlin.Pair<>(ME, RevenueModule.COINS), true);
        Activity screen = WebPageTest.open("funmet://Me/Wallet?index=0");
        String notice = ProfileJobsTest.text(screen, "revenue_dongjie_tanchuang");
        Phone.await(() -> Phone.texts().contains(notice));
    }

    @Test
    public void theChargeDialogLinkLoadsTheRechargeGuide() throws Exception {
        new OperatorConfig(StandInServer.INSTANCE.getState(), "revenue").set("rechargeTemplateId", new String[]{"7"});
        Activity screen = WebPageTest.open("funmet://showChargeDialog");
        VelsanorRevenue.GetRechargeGuideResp guide = ServiceLocator.INSTANCE.getService(IPayUIService.class).getRechargeConfig(false);
        // no paid order yet: a first recharge, with the operator's page template
        assertTrue(guide.isFirstRecharge);
        assertEquals("7", guide.rechargeConfig.templateId);
        // the pop-up over the screen, listing the server's products
        int listId = screen.getResources().getIdentifier("charge_list", "id", screen.getPackageName());
        RecyclerView list = ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing)
                .map(d -> (RecyclerView) d.findViewById(listId)).filter(java.util.Objects::nonNull).findFirst().get();
        assertEquals("[coins_60, coins_300, coins_980]", ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().stream()
                .map(p -> ((ProductInfo) p).getProductId()).collect(java.util.stream.Collectors.toList()).toString());
    }

    @Test
    public void onceTheGuideSaysFirstRechargeThePopUpIsTheFirstRechargeKind() throws Exception {
        WebPageTest.open("funmet://showChargeDialog");
        Activity screen = Phone.closeFinished();
        // the first pop-up started the guide's load; the next one is chosen from the loaded guide
        ServiceLocator.INSTANCE.getService(IUriService.class).handlerUriDirect(screen, "funmet://showChargeDialog", false);
        Phone.settle();
        assertTrue(((FragmentActivity) screen).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof FirstRechargeWalletDialog && ((FirstRechargeWalletDialog) f).getDialog().isShowing()));
    }

    @Test
    public void aPurchaseFromTheLinksFirstRechargePopUpRaisesTheBalance() throws Exception {
        // the link's screen finishes at once: the pop-up goes over the screen under it, where a purchase can start
        Activity screen = WebPageTest.open("funmet://showChargeDialog");
        ServiceLocator.INSTANCE.getService(IUriService.class).handlerUriDirect(screen, "funmet://showChargeDialog", false);
        Phone.settle();
        Phone.picture("first-recharge-pop-up");
        StandInPlayStore.approveNextPurchase();
        buyTier(screen, ShadowDialog.getLatestDialog().getWindow().getDecorView(), 1);
        Phone.await(() -> RevenueModule.INSTANCE.balance(StandInServer.INSTANCE.getState(), ME, RevenueModule.COINS) == 300L);
    }

    private static void buyFirstTier(Activity screen) throws Exception {
        buyTier(screen, screen.getWindow().getDecorView(), 0);
    }

    /** Taps the product at [position] (one tap starts the purchase) and gives the store and server time. */
    private static void buyTier(Activity screen, android.view.View root, int position) throws Exception {
        RecyclerView list = root.findViewById(screen.getResources().getIdentifier("charge_list", "id", screen.getPackageName()));
        int tier = screen.getResources().getIdentifier("cl_root", "id", screen.getPackageName());
        Phone.tap(list.findViewHolderForAdapterPosition(position).itemView.findViewById(tier));
        // the store's answer, the order's report to the server and its push back take a few turns
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
