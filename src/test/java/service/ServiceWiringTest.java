package service;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.dorvarex.velsanor.im.impl.VipGuideRepository;
import com.dorvarex.velsanor.personal.impl.UrlProviderService;
import com.dorvarex.velsanor.url.api.IUrlProviderService;
import event2.UserUnoEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import tv.athena.core.sly.Sly;

/** Service lookup through the binders, and Sly messages reaching @MessageBinding handlers. */
@RunWith(RobolectricTestRunner.class)
public class ServiceWiringTest {

    @Test
    public void aLookedUpServiceIsItsRegisteredImplementationBuiltOnce() {
        IUrlProviderService first = ServiceLocator.INSTANCE.getService(IUrlProviderService.class);
        assertTrue(first instanceof UrlProviderService);
        assertSame(first, ServiceLocator.INSTANCE.findService(IUrlProviderService.class));
        assertSame(first, AxisService.Companion.getServiceLookup().getService(IUrlProviderService.class));
    }

    @Test
    public void anInterfaceWithoutBinderFindsNothing() {
        assertNull(ServiceLocator.INSTANCE.getService(Runnable.class));
    }

    @Test
    public void aPostedMessageReachesTheHandlerOfARegisteredObject() {
        VipGuideRepository repository = VipGuideRepository.INSTANCE;
        repository.setLastChatInfo(new VipGuideRepository.VipSessionTopGuideInfo(42L, 7L, "a.png"));
        assertNotNull(repository.getLastChatInfo());

        Sly.Companion.post(new UserUnoEvent(42L, 1042L));
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(repository.getLastChatInfo());
    }
}
