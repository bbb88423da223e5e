package tv.athena.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Process-wide application context and build flags.
 * <p>
 * {@link #init(Context)} fills every field; it is called from AppContextHolder.init, which the
 * Application calls at start. The context fields are four names for the same application context,
 * and the four debug flags all hold the FLAG_DEBUGGABLE bit of the installed app, because callers
 * read them under those names.
 */
@SuppressLint("StaticFieldLeak")
public final class AppContext {

    public static Context appContext;
    public static Context context;
    public static Context applicationContext;
    public static Context sAppContext;

    public static String packageName = "";
    /** Distribution channel, written by the code that resolves it; empty until then. */
    public static String channel = "";

    public static boolean debug;
    public static boolean isDebug;
    public static boolean debuggable;
    public static boolean isDebuggable;
    /** Whether timing logs are written; follows the debug flag. */
    public static boolean logEnabled;

    private AppContext() {
    }

    /**
     * Stores the application context of {@code ctx}. A second call replaces the values.
     */
    public static synchronized void init(Context ctx) {
        if (ctx == null) {
            return;
        }
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        appContext = app;
        context = app;
        applicationContext = app;
        sAppContext = app;
        packageName = app.getPackageName();
        ApplicationInfo info = app.getApplicationInfo();
        boolean flag = info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        debug = flag;
        isDebug = flag;
        debuggable = flag;
        isDebuggable = flag;
        logEnabled = flag;
    }

    /** The application context, or null before {@link #init(Context)}. */
    public static Context getContext() {
        return appContext;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context get() {
        return appContext;
    }

    public static Context instance() {
        return appContext;
    }

    /** Absolute path of the app's internal cache directory, or "" before init. */
    public static String getCachePath() {
        return appContext == null ? "" : appContext.getCacheDir().getAbsolutePath();
    }
}
