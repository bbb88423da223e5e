package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey;
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlarmManager;
import standin.server.ConfigModule;
import standin.server.StandInServer;

/** The remote config is loaded at the app's start and refreshed on its timer, from the stand-in config server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RemoteConfigStartTest {
    private static final String KEY = AppConfigKey.CUSTOMER_SERVISE_CENTER_URL.getKey();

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

    /** The config refresh timer's alarm, null when none is set. */
    private static ShadowAlarmManager.ScheduledAlarm refreshAlarm(ShadowAlarmManager alarms) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (alarm.operation != null
                    && "action.com.example.config.refresh".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }

    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void theStartLoadsTheConfigAndTheTimerRefreshesIt() throws Exception {
        // The config name depends on the environment the app runs in: both are served.
        for (String name : new String[] {"funmet", "funmet-test"}) {
            ConfigModule.INSTANCE.put(name, KEY, "https://help.app.example/v1");
        }
        Phone.boot(null);
        Phone.tap("tv_sure");

        String name = AppConfigV2.INSTANCE.getAppCode();
        await("the config loaded at the start",
                () -> "https://help.app.example/v1".equals(AppConfigV2.INSTANCE.getString3(AppConfigKey.CUSTOMER_SERVISE_CENTER_URL)));
        assertTrue(ConfigModule.INSTANCE.calls().stream().anyMatch(c -> c.getBssCode().equals(name)));

        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager shadowAlarms = shadowOf(alarms);
        await("the refresh alarm", () -> refreshAlarm(shadowAlarms) != null);
        ShadowAlarmManager.ScheduledAlarm alarm = refreshAlarm(shadowAlarms);
        assertNotNull(alarm);
        // No refresh_interval_time in the config: every 6 hours.
        assertEquals(6 * 3600 * 1000L, alarm.getIntervalMs());

        ConfigModule.INSTANCE.put(name, KEY, "https://help.app.example/v2");
        shadowAlarms.fireAlarm(alarm);
        await("the config refreshed on the timer",
                () -> "https://help.app.example/v2".equals(AppConfigV2.INSTANCE.getString3(AppConfigKey.CUSTOMER_SERVISE_CENTER_URL)));
    }
}
