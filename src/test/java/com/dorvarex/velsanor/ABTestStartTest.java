package com.dorvarex.velsanor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorvarex.velsanor.abtest.api.IABTestService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import service.ServiceLocator;
import standin.server.StandInServer;

/** The A/B service starts with the app, and each layer no test value was given for reads its default kind. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ABTestStartTest {
    @Before
    public void setUp() throws Exception {
        StandInServer.INSTANCE.reset();
        Phone.nameProcess();
        ProfileJobsTest.profile(ProfileJobsTest.ME, "Mia");
    }

    @After
    public void tearDown() {
        Phone.shutDown();
    }

    @Test
    public void theServiceStartsAndEachLayerReadsItsDefaultKind() throws Exception {
        WebPageTest.open(null);
        IABTestService ab = ServiceLocator.INSTANCE.getService(IABTestService.class);
        Phone.await(ab::isInited);
        assertTrue(ab.isBirthdayShowDefault());
        assertFalse(ab.isChargeRecommendProductUIShow());
        assertTrue(ab.videoMatchChargeTipChatConfirm());
    }
}
