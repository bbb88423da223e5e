package config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import java.net.InetAddress;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import tv.athena.util.AppContext;

/** The app's DNS (GslbDns, which the HTTP module uses once privacy is agreed): hosts resolve through GSLB to this machine. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GslbDnsTest {

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        GslbDns.INSTANCE.getGslbService("gslb-account");
    }

    @Test
    public void aHostTheAppNamesResolvesToThisMachine() throws Exception {
        List<InetAddress> addresses = GslbDns.INSTANCE.lookup("config.app.example");
        assertEquals(1, addresses.size());
        assertEquals("127.0.0.1", addresses.get(0).getHostAddress());
        assertEquals("config.app.example", addresses.get(0).getHostName());
    }

    @Test
    public void anAddressIsNotLookedUp() throws Exception {
        assertFalse(GslbDns.INSTANCE.shouldUseGslb("10.1.2.3"));
        assertTrue(GslbDns.INSTANCE.shouldUseGslb("api.app.example"));
        List<InetAddress> addresses = GslbDns.INSTANCE.lookup("10.1.2.3");
        assertEquals("10.1.2.3", addresses.get(0).getHostAddress());
    }
}
