package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import com.android.billingclient.api.StandInPlayStore;
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey;
import com.velsanor.proto.nano.VelsanorUser;
import com.velsanor.proto.svc.mission.nano.Mission;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import standin.server.ConfigModule;
import standin.server.OperatorConfig;
import standin.server.ProfileModule;
import standin.server.RevenueModule;
import standin.server.StandInServer;

/**
 * Recharge retention: a wallet purchase the store leaves unpaid (the user cancels)
 * goes through the pay service's fail path to the retention manager, which, for a new male user
 * who has not recharged, fetches the `activity` server's offer and shows it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RechargeRetainTest {
    static final long ME = WebPageTest.ME;

    @Before
    public void setUp() throws Exception {
        assumeTrue("the app's Application is not in the build yet", Phone.appInBuild());
        StandInServer.INSTANCE.reset();
        StandInPlayStore.reset();
        Phone.nameProcess();
        // one cancel is enough; up to three retention pop-ups a day
        for (String name : new String[] {"funmet", "funmet-test"}) {
            ConfigModule.INSTANCE.put(name, AppConfigKey.RECHARGE_RETAIN_CONFIG.getKey(),
                    "{\"cancelRechargeTimes\":1,\"packagePopupMaxLimitCount\":3}");
        }
        Mission.RechargeRetainAwardConfig award = new Mission.RechargeRetainAwardConfig();
        award.awardDesc = "3 days of VIP";
        award.awardIcon = "";
        OperatorConfig offer = new OperatorConfig(StandInServer.INSTANCE.getState(), "activity");
        offer.set("rechargeRetainAwards", java.util.List.of(award));
        offer.set("rechargeRetainProduct", new String[] {"{\"productId\":\"coins_300\",\"cid\":2,\"srcAmount\":2.99}"});
        offer.set("rechargeRetainDiscount", new int[] {20});
        RevenueModule.INSTANCE.credit(StandInServer.INSTANCE.getState(), ME, RevenueModule.COINS, 100);
    }

    @After
    public void tearDown() {
        Phone.shutDown();
    }

    private static void seedMe(int gender) {
        VelsanorUser.UserInfo me = new VelsanorUser.UserInfo();
        me.uid = ME;
        me.nickName = "Leo";
        me.gender = gender;
        me.createTime = System.currentTimeMillis() - 3_600_000L; // signed up an hour ago
        ProfileModule.INSTANCE.profiles(StandInServer.INSTANCE.getState()).put(ME, me);
    }

    @Test
    public void aCancelledPurchaseShowsTheRetentionOffer() throws Exception {
        seedMe(1);
        Activity screen = WebPageTest.open("funmet://Me/Wallet?index=0");
        buyFirstTierAndWait(screen);
        assertEquals(100L, RevenueModule.INSTANCE.balance(StandInServer.INSTANCE.getState(), ME, RevenueModule.COINS));
        // the store answers on its own threads, within the price query's 5 s
        Phone.passTime(6000, () -> Phone.texts().contains("USD 4.99"));
        assertTrue(Phone.texts().toString(), Phone.texts().containsAll(java.util.Arrays.asList("3 days of VIP", "20%", "OFF", "USD 4.99")));
        Phone.picture("recharge-retain");
        // Pay now orders the offer's product; its close button closes the offer
        Phone.tap("layout_pay_now");
        assertTrue(RevenueModule.INSTANCE.orders(StandInServer.INSTANCE.getState()).values().stream()
                .anyMatch(o -> o.getProduct().productId.equals("coins_300")));
        Phone.tap("iv_close");
        assertFalse(Phone.texts().toString(), Phone.texts().contains("3 days of VIP"));
    }

    @Test
    public void aFemaleUserGetsNoRetentionOffer() throws Exception {
        seedMe(2);
        Activity screen = WebPageTest.open("funmet://Me/Wallet?index=0");
        buyFirstTierAndWait(screen);
        assertFalse(Phone.texts().toString(), Phone.texts().contains("3 days of VIP"));
    }

    private static void buyFirstTierAndWait(Activity screen) throws Exception {
        RecyclerView list = screen.findViewById(screen.getResources().getIdentifier("charge_list", "id", screen.getPackageName()));
        int tier = screen.getResources().getIdentifier("cl_root", "id", screen.getPackageName());
        Phone.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(tier));
        // the store's answer, the offer's request and the offer's 3 s delay
        Phone.passTime(4000, () -> Phone.texts().contains("3 days of VIP"));
    }
}
