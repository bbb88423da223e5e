package tv.athena.config.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import service.AxisService;
import standin.server.ConfigModule;
import standin.server.StandInServer;
import tv.athena.config.manager.event.ConfigKeyChangedCallBack;
import tv.athena.http.api.IHttpService;
import tv.athena.util.AppContext;

/**
 * The remote config (AppConfig) against the stand-in config server: what the start's load and the
 * timer's refresh rest on. Each test uses its own config name, as AppConfig keeps one per process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppConfigTest {
    private static final String SERVER = "https://config.app.example";

    private final List<String> changedKeys = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        StandInServer.INSTANCE.reset();
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        // The HTTP module as the app's start sets it up.
        AxisService.Companion.getService(IHttpService.class).config().apply();
    }

    private void start(String bssCode, String serverUrl) {
        AppConfig.INSTANCE.initConfig(bssCode, serverUrl);
        AppConfig.INSTANCE.setExtraInfo("");
    }

    private void listen(String key) {
        AppConfig.INSTANCE.registerKeyChangedCallBack(key, new ConfigKeyChangedCallBack() {
            @Override
            public void keyChanged(String configKey) {
                changedKeys.add(configKey);
            }
        });
    }

    private static int requests(String bssCode) {
        int n = 0;
        for (ConfigModule.ConfigCall call : ConfigModule.INSTANCE.calls()) {
            if (call.getBssCode().equals(bssCode)) n++;
        }
        return n;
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
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Gives the answers in flight time to be taken in. */
    private static void settle() throws InterruptedException {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewVersionReplacesTheConfigsAndTellsTheChangedKeys() throws Exception {
        ConfigModule.INSTANCE.put("cfg-version", "greeting", "hello");
        ConfigModule.INSTANCE.put("cfg-version", "limit", "5");
        start("cfg-version", SERVER);
        listen("greeting");
        listen("limit");

        AppConfig.INSTANCE.refresh();
        await("the first load", () -> "hello".equals(AppConfig.INSTANCE.getString("greeting", "")));
        assertEquals(5, AppConfig.INSTANCE.getInt("limit", 0));
        await("the changed keys told", () -> changedKeys.contains("greeting") && changedKeys.contains("limit"));

        changedKeys.clear();
        ConfigModule.INSTANCE.put("cfg-version", "greeting", "hi");
        AppConfig.INSTANCE.refresh();
        await("the new version", () -> "hi".equals(AppConfig.INSTANCE.getString("greeting", "")));
        settle();
        assertEquals(List.of("greeting"), changedKeys);
        assertEquals(5L, AppConfig.INSTANCE.getLong("limit", 0L));
    }

    @Test
    public void anUpToDateAnswerChangesNothing() throws Exception {
        ConfigModule.INSTANCE.put("cfg-same", "flag", "true");
        start("cfg-same", SERVER);
        listen("flag");
        AppConfig.INSTANCE.refresh();
        await("the first load", () -> changedKeys.contains("flag"));
        changedKeys.clear();

        AppConfig.INSTANCE.refresh();
        await("the second request", () -> requests("cfg-same") == 2);
        settle();
        List<ConfigModule.ConfigCall> calls = ConfigModule.INSTANCE.calls();
        assertEquals(1L, calls.get(calls.size() - 1).getVersion());
        assertTrue(AppConfig.INSTANCE.getBoolean("flag", false));
        assertTrue(changedKeys.isEmpty());
    }

    @Test
    public void aLanguageChangeLoadsEveryValueInTheNewLanguage() throws Exception {
        ConfigModule.INSTANCE.put("cfg-lang", "title", "Hello");
        ConfigModule.INSTANCE.put("cfg-lang", "title", "Hola", "es");
        start("cfg-lang", SERVER);
        AppConfig.INSTANCE.setExtraInfo("{\"language\":\"es\"}");
        AppConfig.INSTANCE.refresh();
        await("the Spanish values", () -> "Hola".equals(AppConfig.INSTANCE.getString("title", "")));

        // The server's version did not change: only the language did.
        AppConfig.INSTANCE.setExtraInfo("{\"language\":\"en\"}");
        AppConfig.INSTANCE.setLanguageChanged(true);
        await("the English values", () -> "Hello".equals(AppConfig.INSTANCE.getString("title", "")));
        List<ConfigModule.ConfigCall> calls = ConfigModule.INSTANCE.calls();
        ConfigModule.ConfigCall last = calls.get(calls.size() - 1);
        assertEquals(0L, last.getVersion());
        assertEquals("en", last.getLanguage());
    }

    @Test
    public void aFailedLoadKeepsTheDefaultsAndTheNetworkComingBackLoadsAgain() throws Exception {
        ConfigModule.INSTANCE.put("cfg-retry", "greeting", "hello");
        start("cfg-retry", "https://config.unreachable.example");
        AppConfig.INSTANCE.refresh();
        settle();
        assertEquals("default", AppConfig.INSTANCE.getString("greeting", "default"));
        assertEquals(0, requests("cfg-retry"));

        start("cfg-retry", SERVER);
        AppConfig.INSTANCE.onNetworkChanged();
        await("the load after the network came back", () -> "hello".equals(AppConfig.INSTANCE.getString("greeting", "")));
        settle();

        // After a good load a network change asks nothing.
        AppConfig.INSTANCE.onNetworkChanged();
        settle();
        assertEquals(1, requests("cfg-retry"));
    }

    @Test
    public void theTimerRefreshesOnTheIntervalTheConfigSets() throws Exception {
        ConfigModule.INSTANCE.put("cfg-timer", "refresh_interval_time", "600");
        ConfigModule.INSTANCE.put("cfg-timer", "greeting", "hello");
        start("cfg-timer", SERVER);
        AppConfig.INSTANCE.refresh();
        await("the first load", () -> "hello".equals(AppConfig.INSTANCE.getString("greeting", "")));

        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager shadowAlarms = shadowOf(alarms);
        await("the refresh alarm every 600 s", () -> {
            ShadowAlarmManager.ScheduledAlarm alarm = refreshAlarm(shadowAlarms);
            return alarm != null && alarm.getIntervalMs() == 600_000L;
        });

        ConfigModule.INSTANCE.put("cfg-timer", "greeting", "later");
        ShadowAlarmManager.ScheduledAlarm alarm = refreshAlarm(shadowAlarms);
        assertNotNull(alarm);
        shadowAlarms.fireAlarm(alarm);
        await("the timer's load", () -> "later".equals(AppConfig.INSTANCE.getString("greeting", "")));
        assertFalse(requests("cfg-timer") < 2);
    }
}
