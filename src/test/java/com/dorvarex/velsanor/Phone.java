package com.dorvarex.velsanor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.auth.Account;
import app.auth.AccountManager;
import com.dorvarex.velsanor.framework.auth.Auth;
import com.velsanor.proto.nano.VelsanorUser;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import standin.server.LoginModule;
import standin.server.ProfileModule;
import standin.server.StandInServer;
import tv.athena.core.sly.SlyBridge;

/**
 * The host side of starting the app under Robolectric the way a phone does. Use from a test that
 * runs with {@code @LazyApplication(ON)} and {@code @GraphicsMode(NATIVE)}: {@link #boot} creates
 * the manifest's Application, opens the launcher activity and follows every activity started,
 * until the app rests on one screen.
 */
public final class Phone {
    static final String PACKAGE = "com.funmi.funmet";
    static final String APP_CLASS = "com.dorvarex.velsanor.VelsaNorApplication";
    private static final long SETTLE_MS = 6000;
    private static Process processName;
    private static Activity current;
    /** The screens opened, in order, to close a finished one as the system does. */
    private static final List<org.robolectric.android.controller.ActivityController<? extends Activity>> opened = new ArrayList<>();
    /** True once the app was started in this JVM: its process-wide singletons are then left over. */
    private static boolean started;

    private Phone() {
    }

    /** True when the app's Application class is in the build. */
    static boolean appInBuild() {
        try {
            Class.forName(APP_CLASS, false, Phone.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** True when [className] is in the build (the test classpath). */
    static boolean inBuild(String className) {
        try {
            Class.forName(className, false, Phone.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * True when the app's packaged resources (the build's resource apk) hold the asset [path] (the
     * screens' fonts, for one). Reads the apk, so the app is not started by asking.
     */
    static boolean assetPresent(String path) throws Exception {
        java.util.Properties config = new java.util.Properties();
        try (java.io.InputStream in = Phone.class.getClassLoader().getResourceAsStream("com/android/tools/test_config.properties")) {
            if (in == null) return false;
            config.load(in);
        }
        String apk = config.getProperty("android_resource_apk");
        if (apk == null || !new File(apk).isFile()) return false;
        try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(apk)) {
            return zip.getEntry("assets/" + path) != null;
        }
    }

    /**
     * A phone runs the app in a process named after the package, which the app reads from
     * /proc/&lt;pid&gt;/cmdline to know it is its main process. The JVM is named "java": so a
     * process carrying the package name stands for the app's process, and its pid is the app's.
     */
    static void nameProcess() throws Exception {
        if (processName == null || !processName.isAlive()) {
            processName = new ProcessBuilder("bash", "-c", "exec -a " + PACKAGE + " cat").start();
        }
        ShadowProcess.setPid((int) processName.pid());
    }

    /**
     * Before the start: leaves what a previous log-in of [uid] would have left: in the app's storage
     * the saved account (app.auth.AccountManager's "auth_AccountInfo" preferences, CommonPref's last
     * log-in uid) and the log-in SDK's credit [token] ("loginlite_store"); on the stand-in server
     * the account with that credit and, unless the test set one, its profile.
     */
    static void saveAccount(long uid, String token) throws Exception {
        Path prefs = RuntimeEnvironment.getTempDirectory().createIfNotExists(PACKAGE + "-dataDir").resolve("shared_prefs");
        Files.createDirectories(prefs);
        String xml = "<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n"
                + "    <long name=\"userId\" value=\"" + uid + "\" />\n"
                + "    <long name=\"uno\" value=\"" + uid + "\" />\n"
                + "    <string name=\"name\">user" + uid + "</string>\n"
                + "    <boolean name=\"auto_login\" value=\"true\" />\n"
                + "    <string name=\"third_party_request_token\">" + token + "</string>\n"
                + "</map>\n";
        Files.write(prefs.resolve("auth_AccountInfo.xml"), xml.getBytes(StandardCharsets.UTF_8));
        String common = "<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n"
                + "    <long name=\"LAST_LOGIN_SUCCESS_UID\" value=\"" + uid + "\" />\n</map>\n";
        Files.write(prefs.resolve("CommonPref.xml"), common.getBytes(StandardCharsets.UTF_8));
        String sdk = "<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n"
                + "    <string name=\"credit." + uid + "\">" + token + "</string>\n</map>\n";
        Files.write(prefs.resolve("loginlite_store.xml"), sdk.getBytes(StandardCharsets.UTF_8));
        LoginModule.AccountRecord account = new LoginModule.AccountRecord(uid, uid, System.currentTimeMillis());
        account.setCredit(token);
        StandInServer.INSTANCE.getState().<Long, LoginModule.AccountRecord>table("account.accounts").put(uid, account);
        VelsanorUser.UserInfo profile = new VelsanorUser.UserInfo();
        profile.uid = uid;
        profile.uno = uid;
        profile.nickName = "user" + uid;
        ProfileModule.INSTANCE.profiles(StandInServer.INSTANCE.getState()).putIfAbsent(uid, profile);
        Application running = RuntimeEnvironment.application;
        if (running != null) {
            // the test started the app already (to grant a permission): it keeps what it read of its
            // storage, so the account goes in through the app
            running.getSharedPreferences("auth_AccountInfo", 0).edit().putLong("userId", uid).putLong("uno", uid)
                    .putString("name", "user" + uid).putBoolean("auto_login", true)
                    .putString("third_party_request_token", token).commit();
            running.getSharedPreferences("CommonPref", 0).edit().putLong("LAST_LOGIN_SUCCESS_UID", uid).commit();
            running.getSharedPreferences("loginlite_store", 0).edit().putString("credit." + uid, token).commit();
        }
    }

    /** Creates the Application, opens the launcher (with [link] as "extra_uri") and follows the start. */
    static Activity boot(String link) throws Exception {
        newProcess();
        Application app = RuntimeEnvironment.getApplication();
        if (!APP_CLASS.equals(app.getClass().getName())) {
            throw new IllegalStateException("the manifest's Application is " + app.getClass().getName() + ", not " + APP_CLASS);
        }
        // an installed app has a native library folder; this host's is where the build puts the stand-in
        if (app.getApplicationInfo().nativeLibraryDir == null) {
            app.getApplicationInfo().nativeLibraryDir = System.getProperty("java.library.path");
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) throw new IllegalStateException("the manifest has no launcher activity");
        if (link != null && !link.isEmpty()) launch.putExtra("extra_uri", link);
        open(launch);
        return settle();
    }

    /**
     * A phone starts the app in a new process; tests of one JVM share the app's classes, so the
     * process-wide singletons a previous start left (the stored-preferences helper, the services
     * the service lookup built) are dropped before this start.
     */
    private static void newProcess() throws Exception {
        java.lang.reflect.Field prefs = Class.forName("com.dorvarex.velsanor.framework.util.PreferenceHelper").getField("instance");
        prefs.set(null, null);
        java.lang.reflect.Field common = Class.forName("prefs.CommonPreferences").getDeclaredField("instance");
        common.setAccessible(true);
        common.set(null, null);
        // the account the last start (or an app the test started early) loaded, logged in or set up
        // the log-in module for (before the first, the account classes are not set up: they need
        // the Application)
        if (started || RuntimeEnvironment.application != null) {
            // the log-out of the last start first (it reads and writes that start's account); an
            // Application a test made early has had no start
            if (started) Auth.resetLogin();
            // a kick-out the last start heard (a new process has none)
            com.dorvarex.velsanor.login.util.LoginKickOutUtil.INSTANCE.reset();
            java.lang.reflect.Field kicked = Class.forName("com.dorvarex.velsanor.framework.auth.service.ServiceBinder").getDeclaredField("kickedOff");
            kicked.setAccessible(true);
            kicked.set(null, false);
            AccountManager.INSTANCE.setMigrated(false);
            AccountManager.INSTANCE.setAccountLoaded(false);
            AccountManager.INSTANCE.setSavedAccount(new Account.AccountBuilder().build());
            AccountManager.INSTANCE.setLoggedInAccount(new Account.AccountBuilder().build());
            // the last start's screens and their view models, which would have ended with it: they
            // still hear the app's messages (and take over the log-in listener on one)
            java.lang.reflect.Field observers = SlyBridge.class.getDeclaredField("observerHandlers");
            observers.setAccessible(true);
            for (Object observer : new ArrayList<>(((java.util.Map<?, ?>) observers.get(null)).keySet())) {
                if (observer instanceof Activity || observer instanceof androidx.fragment.app.Fragment
                        || observer instanceof androidx.lifecycle.ViewModel || observer instanceof View) {
                    SlyBridge.INSTANCE.unregister(observer);
                }
            }
        }
        started = true;
        // the dialog queue hears the screens of the Application it was started with, and keeps the last
        // start's screens and queued dialogs
        java.lang.reflect.Field queueStarted = com.norvino.queue.queue.SceneDelegate.class.getDeclaredField("isInit");
        queueStarted.setAccessible(true);
        queueStarted.set(com.norvino.queue.queue.SceneDelegate.INSTANCE, false);
        for (Object consume : com.norvino.queue.queue.LifecycleDispatcher.INSTANCE.getConsumeByScene().values()) {
            ((com.norvino.queue.queue.consume.IConsume) consume).destroy();
        }
        com.norvino.queue.queue.LifecycleDispatcher.INSTANCE.getConsumeByScene().clear();
        java.lang.reflect.Field shown = com.norvino.queue.queue.LifecycleDispatcher.class.getDeclaredField("currentConsume");
        shown.setAccessible(true);
        ((java.util.concurrent.atomic.AtomicReference<?>) shown.get(com.norvino.queue.queue.LifecycleDispatcher.INSTANCE)).set(null);
        com.norvino.queue.queue.DialogQueue.INSTANCE.clear();
        // the page styles the last start read from its config (a new process reads them again)
        for (String style : new String[] {"cachedProfileBottomStyle", "cachedProfileStyle", "cachedPersonalStyle"}) {
            java.lang.reflect.Field cached = com.dorvarex.velsanor.impl.FlavorDiffConfigUtil.class.getDeclaredField(style);
            cached.setAccessible(true);
            cached.set(null, -1);
        }
        // the editor's profile items the last start read
        java.lang.reflect.Field items = com.dorvarex.velsanor.repository.ProfileEditRepository.class.getDeclaredField("profileItemCache");
        items.setAccessible(true);
        ((java.util.Map<?, ?>) items.get(null)).clear();
        java.lang.reflect.Field services = Class.forName("service.AxisCenter").getDeclaredField("services");
        services.setAccessible(true);
        ((java.util.Map<?, ?>) services.get(null)).clear();
    }

    /** Taps the view named [idName] on the shown dialog or screen, then follows what it starts. */
    static Activity tap(String idName) throws Exception {
        View root = topWindow();
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        View target = id == 0 ? null : root.findViewById(id);
        if (target == null) throw new IllegalStateException("no view " + idName + " on the screen");
        return tap(target);
    }

    /** Taps [target] as a user does ({@link #click}), then follows what it starts. */
    static Activity tap(View target) throws Exception {
        click(target);
        return settle();
    }

    /** Clicks [target] as a user does: fails, naming the view, when it is not shown or not drawn with a width and height inside its window. */
    public static void click(View target) {
        shadowOf(Looper.getMainLooper()).idle();
        android.graphics.Rect drawn = new android.graphics.Rect();
        if (!target.isShown() || target.getWidth() <= 0 || target.getHeight() <= 0 || !target.getGlobalVisibleRect(drawn)) {
            String name = target.getId() == View.NO_ID ? target.getClass().getSimpleName() : target.getResources().getResourceEntryName(target.getId());
            throw new AssertionError("a user can't tap " + name + ": " + (target.isShown()
                    ? "drawn " + target.getWidth() + "x" + target.getHeight() + " at " + drawn.toShortString() : "not shown"));
        }
        target.performClick();
    }

    private static void open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        org.robolectric.android.controller.ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        current = controller.get();
    }

    /** Runs the main looper (and gives background work time) until no new activity starts for a while. */
    static Activity settle() throws Exception {
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < SETTLE_MS) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            // the shadow hands out the latest start first: open what was started in the order it was started
            java.util.LinkedList<Intent> started = new java.util.LinkedList<>();
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                started.addFirst(next);
            }
            for (Intent next : started) {
                if (next.getComponent() == null) continue;
                open(next);
                quietSince = System.currentTimeMillis();
            }
        }
        return current;
    }

    /**
     * Runs the main looper until the condition holds; fails, naming the screen and its texts, once
     * the test thread has had 15 s of turns (its own run time, the condition's included, and the
     * sleeps it asks for), so the time a loaded machine keeps it waiting doesn't count, or at the
     * latest after 3 minutes, whatever the condition does.
     */
    static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        java.lang.management.ThreadMXBean threads = java.lang.management.ManagementFactory.getThreadMXBean();
        long left = 15_000_000_000L;
        long deadline = System.nanoTime() + 180_000_000_000L;
        for (long ran = threads.getCurrentThreadCpuTime(); !condition.getAsBoolean(); ran = threads.getCurrentThreadCpuTime()) {
            if (left <= 0 || System.nanoTime() > deadline) throw new AssertionError("timed out on " + screenName() + " " + texts());
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            left -= threads.getCurrentThreadCpuTime() - ran + 10_000_000L;
        }
    }

    /**
     * Lets up to [millis] of the app's time pass as it does on a phone, until [done] holds: the main
     * looper runs what is due, and the clock moves on (to the main looper's next delayed task, at
     * most 100 ms a step) only while the app waits, with no task due on any looper and none of its
     * other threads running. So the app's delays and retries come due, and its timeouts can't pass
     * before its threads have answered, on an idle or a loaded machine. Fails as {@link #await}
     * does when the app never comes to wait.
     */
    static void passTime(long millis, java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = android.os.SystemClock.uptimeMillis() + millis;
        await(() -> {
            long now = android.os.SystemClock.uptimeMillis();
            if (done.getAsBoolean() || now >= end) return true;
            if (appWaits()) {
                long next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
                long step = Math.min(Math.min(end, now + 100), next > now ? next : end) - now;
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            }
            return false;
        });
    }

    /**
     * True while no looper has a task due and no other thread runs Java code (one in native code
     * waits on a file or socket). The coroutine pool's threads are left out: the app's task channel
     * (PriorityChannel.sendQueued) yields in a loop on one of them for as long as it is open.
     */
    private static boolean appWaits() {
        for (Looper looper : org.robolectric.shadows.ShadowLooper.getAllLoopers()) {
            if (!shadowOf(looper).isIdle()) return false;
        }
        for (java.lang.management.ThreadInfo thread : java.lang.management.ManagementFactory.getThreadMXBean().dumpAllThreads(false, false, 1)) {
            StackTraceElement[] top = thread.getStackTrace();
            if (thread.getThreadId() != Thread.currentThread().getId() && thread.getThreadState() == Thread.State.RUNNABLE
                    && !thread.getThreadName().startsWith("DefaultDispatcher-worker") && top.length > 0 && !top[0].isNativeMethod()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Closes the screens that finished (pause, stop, destroy, as the system does once a screen
     * finishes) and goes back to the one under them, which is resumed again, then follows what that
     * starts.
     */
    static Activity closeFinished() throws Exception {
        boolean closed = false;
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (opened.get(i).get().isFinishing()) {
                opened.remove(i).pause().stop().destroy();
                closed = true;
            }
        }
        if (!opened.isEmpty()) {
            org.robolectric.android.controller.ActivityController<? extends Activity> back = opened.get(opened.size() - 1);
            current = back.get();
            // it was left resumed when the closed one opened over it: paused now, it resumes as the top
            if (closed) back.pause().resume();
        }
        return settle();
    }

    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static View topWindow() {
        Dialog dialog = shownDialog();
        return dialog != null ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView();
    }

    /** The texts on the screen the app rests on (its dialog's last, when one is shown). */
    static List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(current.getWindow().getDecorView(), out);
        Dialog dialog = shownDialog();
        if (dialog != null) collect(dialog.getWindow().getDecorView(), out);
        return out;
    }

    static String screenName() {
        Dialog dialog = shownDialog();
        return current.getClass().getName() + (dialog == null ? "" : " + " + dialog.getClass().getName());
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) out.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** Draws the screen (and each dialog shown over it, in the order they were shown, at its window's size and place) at the display size into target/start/[name].png. */
    static File picture(String name) throws Exception {
        DisplayMetrics display = current.getResources().getDisplayMetrics();
        Bitmap bitmap = Bitmap.createBitmap(display.widthPixels, display.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(current.getWindow().getDecorView(), canvas, display.widthPixels, display.heightPixels, false);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) continue;
            canvas.drawARGB(0x80, 0, 0, 0);
            // at the window's own size (a full-width or full-height window is laid out at the display's) and place
            android.view.WindowManager.LayoutParams window = dialog.getWindow().getAttributes();
            draw(dialog.getWindow().getDecorView(), canvas, spec(window.width, display.widthPixels), spec(window.height, display.heightPixels),
                    display.widthPixels, display.heightPixels, window.gravity);
        }
        File file = new File("target/start", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsoluteFile();
    }

    /** The measure spec of a window dimension [size] (MATCH_PARENT, WRAP_CONTENT or pixels) on a display of [display] pixels. */
    private static int spec(int size, int display) {
        if (size == ViewGroup.LayoutParams.MATCH_PARENT) return View.MeasureSpec.makeMeasureSpec(display, View.MeasureSpec.EXACTLY);
        if (size > 0) return View.MeasureSpec.makeMeasureSpec(Math.min(size, display), View.MeasureSpec.EXACTLY);
        return View.MeasureSpec.makeMeasureSpec(display, View.MeasureSpec.AT_MOST);
    }

    private static void draw(View view, Canvas canvas, int width, int height, boolean wrap) {
        int mode = wrap ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY;
        draw(view, canvas, View.MeasureSpec.makeMeasureSpec(width, mode), View.MeasureSpec.makeMeasureSpec(height, mode), width, height, 0);
    }

    /** Draws [view] measured by the specs, centred on the width x height display, or at its top or bottom by [gravity]. */
    private static void draw(View view, Canvas canvas, int widthSpec, int heightSpec, int width, int height, int gravity) {
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        int save = canvas.save();
        int vertical = gravity & android.view.Gravity.VERTICAL_GRAVITY_MASK;
        float top = vertical == android.view.Gravity.TOP ? 0 : vertical == android.view.Gravity.BOTTOM
                ? height - view.getMeasuredHeight() : (height - view.getMeasuredHeight()) / 2f;
        canvas.translate((width - view.getMeasuredWidth()) / 2f, top);
        view.draw(canvas);
        canvas.restoreToCount(save);
    }

    /** The Home key: every screen the app opened is paused and stopped, so the app is in the background. */
    static void pressHome() throws Exception {
        for (org.robolectric.android.controller.ActivityController<? extends Activity> controller : opened) {
            if (!controller.get().isDestroyed()) controller.pause().stop();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ends the process that stood for the app's. */
    static void shutDown() {
        if (processName != null) processName.destroy();
        processName = null;
        current = null;
        opened.clear();
        dropTransportListeners();
    }

    /**
     * The RPC transport is one object in the JVM: each start's app adds its push and event
     * listeners to it, so they go with the app's end (a new process's transport has none).
     */
    private static void dropTransportListeners() {
        try {
            for (String name : new String[] {"messageListeners", "eventListeners"}) {
                java.lang.reflect.Field listeners = Class.forName("com.hydra.HydraTransport").getDeclaredField(name);
                listeners.setAccessible(true);
                ((java.util.List<?>) listeners.get(null)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
