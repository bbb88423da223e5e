package com.dorvarex.velsanor.framework.dataconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import app.shield.FuncShieldManager;
import com.dorvarex.velsanor.framework.dataconfig.bean.TabConfig;
import com.dorvarex.velsanor.framework.util.BasicConfig;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import service.AxisService;
import standin.server.ConfigModule;
import standin.server.StandInServer;
import tv.athena.http.api.IHttpService;
import tv.athena.util.AppContext;

/**
 * The UI data config (tabs, page config, audit state, shielded functions) that the start loads
 * through config.ConfigLoader, against the stand-in API server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataConfigManagerTest {
    private static final String HOST = "https://api.app.example";

    @Before
    public void setUp() {
        StandInServer.INSTANCE.reset();
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        BasicConfig.INSTANCE.setAppContext(app);
        AxisService.Companion.getService(IHttpService.class).config().apply();
    }

    private static Boolean load(String alias) throws InterruptedException {
        AtomicReference<Boolean> audit = new AtomicReference<>();
        DataConfigManager.INSTANCE.loadConfig(HOST, alias);
        DataConfigManager.INSTANCE.init(10001L, alias, "hdid-1", "hid-1", result -> {
            audit.set(result);
            return kotlin.Unit.INSTANCE;
        });
        long end = System.currentTimeMillis() + 10_000;
        while (audit.get() == null) {
            if (System.currentTimeMillis() > end) fail("the data config never came");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return audit.get();
    }

    private static List<String> tabNames() {
        List<String> names = new ArrayList<>();
        for (TabConfig tab : DataConfigManager.INSTANCE.getTabConfigsOrEmpty()) names.add(tab.getTabName());
        return names;
    }

    @Test
    public void theServersConfigGivesTheTabsTheAuditStateAndTheShieldedFunctions() throws Exception {
        ConfigModule.INSTANCE.putUiConfig("funmet", "{\"isAuditStatus\":true,"
                + "\"tabConfig\":[{\"tabName\":\"home\"},{\"tabName\":\"im\"},{\"tabName\":\"me\"}],"
                + "\"shieldMap\":{\"me\":[\"wallet\"]}}");

        assertTrue(load("funmet"));
        assertEquals(List.of("home", "im", "me"), tabNames());
        assertTrue(DataConfigManager.INSTANCE.isAuditStatus());
        assertTrue(FuncShieldManager.INSTANCE.isShielded("wallet", "me"));
        assertFalse(FuncShieldManager.INSTANCE.isShielded("gift", "me"));
    }

    @Test
    public void withoutAnAnswerTheTabsStayAndTheAppIsNotInAudit() throws Exception {
        DataConfigManager.INSTANCE.loadConfig(HOST, "funmet");
        List<String> before = tabNames();
        assertFalse(before.isEmpty());

        // The server has no UI config for this alias.
        assertFalse(load("funmet"));
        assertEquals(before, tabNames());
        assertFalse(DataConfigManager.INSTANCE.isAuditStatus());
    }
}
