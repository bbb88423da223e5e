// Stands in for the tv.athena platform SDK's BaseApplication (not served by any registry): the
// Application base class that sets up the SDK's context and asks the app for its settings.
package tv.athena.platform

import android.app.Application
import android.content.Context
import android.os.Looper
import tv.athena.util.AppContext

/**
 * The app's Application extends this. It makes [AppContext] usable from [attachBaseContext] on
 * (before any subclass code in onCreate reads it), asks the subclass for its settings in
 * [onCreate] and runs [delayTask] once the main thread first goes idle after the start.
 */
abstract class BaseApplication : Application() {

    /** The id the crash reporter files this app's reports under. */
    abstract fun crashAppId(): String

    /** Whether the app needs MultiDex; the JVM and ART load every dex file without it. */
    open fun enableMultiDex(): Boolean = false

    /**
     * Lets the app configure its log output; true when it did so, false to keep the SDK's
     * defaults.
     */
    open fun userLogDefaultConfig(): Boolean = false

    /** True turns the SDK's debug switches on, whatever the installed app's debuggable flag says. */
    open fun isDebugger(): Boolean = false

    /** Work the app wants done after the start, once the main thread is first idle. */
    open fun delayTask() {}

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        AppContext.init(this)
    }

    override fun onCreate() {
        super.onCreate()
        AppContext.init(this)
        if (isDebugger()) {
            AppContext.debug = true
            AppContext.isDebug = true
            AppContext.debuggable = true
            AppContext.isDebuggable = true
            AppContext.logEnabled = true
        }
        userLogDefaultConfig()
        Looper.myQueue().addIdleHandler {
            delayTask()
            false
        }
    }
}
