/*
 * Serves as the Application for every process of the app. It first works out which process it is
 * running in and caches that name in mProcessName, and every later branch depends on that answer.
 * In the main process it sets up logging, update config, activity lifecycle callbacks and a graph
 * of launch tasks. Other processes get their own WebView data directory, and one named process
 * also starts push. The lifecycle callbacks count started activities to send foreground and
 * background events, and on each resume they set or clear FLAG_SECURE from a remote
 * screen-protection config and show a network tips float while disconnected.
 */
package com.dorvarex.velsanor

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.WindowManager
import android.webkit.WebView
import android.widget.FrameLayout
import app.update.config.UpdateConfig
import auth.AccountUtil
import prefs.CommonPreferences
import com.dorvarex.velsanor.commonresource.widget.AnimationRefreshHeader
import com.dorvarex.velsanor.commonresource.widget.AppNetworkTipsView
import com.dorvarex.velsanor.commonresource.widget.LoadMoreFooter
import com.dorvarex.velsanor.commonresource.widget.floatwindow.NoPermissionFloatViewManager
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.auth.service.ServiceBinder
import com.dorvarex.velsanor.framework.bean.AppBackgroundForegroundEvent
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.hugo.DebugLog
import com.dorvarex.velsanor.framework.kt.firstMatch
import com.dorvarex.velsanor.framework.kv.Proxy
import com.dorvarex.velsanor.framework.platform.IScreenProtect
import com.dorvarex.velsanor.framework.statistic.StatisticHelper
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.AppVersionUtil
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.DeviceUtil
import com.dorvarex.velsanor.framework.util.LanguageUtils
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.TimeLogUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.launchtasks.AnchorTask
import com.dorvarex.velsanor.launchtasks.IAnchorTaskCreator
import com.dorvarex.velsanor.launchtasks.LaunchProject
import com.dorvarex.velsanor.launchtasks.ProjectListener
import com.dorvarex.velsanor.launchtasks.log.LogUtils
import com.dorvarex.velsanor.launchtasks.tasks.AsyncLaunchTaskFour
import com.dorvarex.velsanor.launchtasks.tasks.AsyncLaunchTaskMain
import com.dorvarex.velsanor.launchtasks.tasks.AsyncLaunchTaskThree
import com.dorvarex.velsanor.launchtasks.tasks.AsyncLaunchTaskTwo
import com.dorvarex.velsanor.launchtasks.tasks.SyncLaunchTaskMain
import com.dorvarex.velsanor.login.IPrivacyService
import com.dorvarex.velsanor.login.activity.LoginActivity
import com.dorvarex.velsanor.login.util.BindPhoneHelper
import com.dorvarex.velsanor.personal.api.IPersonalService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.push.api.IPushService
import com.dorvarex.velsanor.setting.api.ISettingService
import com.dorvarex.velsanor.update.api.IUpdateCallBack
import com.dorvarex.velsanor.update.api.IUpdateService
import com.lorranex.meta.privacy.PrivacyGrants
import com.lorranex.meta.privacy.callback.HookCallback
import com.lorranex.meta.privacy.fix.ProcessListFix
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.yy.simpleui.autosize.AutoSize
import com.yy.simpleui.autosize.AutoSizeConfig
import com.yy.simpleui.log.SLog
import com.yy.simpleui.log.SLogCallback
import app.env.EnvSettings
import app.log2.Log2
import app.log2.LogLevel2
import app.privacy.PrivacyManager
import redirect.ActivityRedirectCallbacks
import app.redirect.SplashRedirectAction
import service.ServiceLocator
import storage.getStorageDir
import trycatch.TryCatchUtils
import tv.athena.core.sly.Sly
import tv.athena.klog.api.ILogService
import tv.athena.platform.BaseApplication
import tv.athena.util.AppContext
import com.dorvarex.velsanor.framework.util.VersionUtil
import app.vip2.isCurrentUserMale

class VelsaNorApplication : BaseApplication(), Proxy.IMMVKSuperSharePreference {

    /**
     * Folder name passed as the root directory of the UpdateConfig built in initAppUpdate.
     */
    val APP_DIR_NAME = "velsanor"

    override fun crashAppId(): String {
        return "funmet-android"
    }

    @DebugLog
    override fun onCreate() {
        TimeLogUtil.logTime("application onCreate")
        // The base onCreate runs first, so the platform setup it does is in place before any of
        // the process checks below.
        super.onCreate()
        // The result is read once and reused, because resolveProcessName may query the running
        // process list. Its answer is cached in mProcessName after the first lookup.
        val isMainProcess = isMainProcess()
        if (isMainProcess) {
            // Only the main process stores the status bar height into
            // BindPhoneHelper.bindRequestCode.
            BindPhoneHelper.bindRequestCode = ScreenUtils.getStatusBarHeight(this)
        }
        DeviceUtil.init(true)
        BasicConfig.setExtraInfo("en_otherLanguage_pt_tr")
        initAutoSize()
        // Display metrics are handed to ScreenUtils after initAutoSize, so later dpToPx calls use
        // the metrics of this resources object.
        ScreenUtils.setDisplayMetrics(resources.displayMetrics)
        "isMainProcess:$isMainProcess OneKeyManager.statusBarHeight:" + BindPhoneHelper.bindRequestCode
        val pushService = ServiceLocator.AxisService.getService(IPushService::class.java)
        // Runs in every process before the main/other split, so notification icons are registered
        // even where push itself is not initialised.
        pushService?.initCallBack(R.mipmap.ic_launcher, com.funmi.funmet.R.drawable.icon_white_notification)
        if (isMainProcess) {
            initInMainProcess()
        } else {
            initInOtherProcess()
        }
        // Only debuggable builds register this hook. For the listed package-query APIs it logs the
        // granting call's stack trace, so the caller that asked for the installed-app list can be
        // found. Any other name is ignored.
        if (AppContext.isDebuggable) {
            PrivacyGrants.registerCallback(object : HookCallback {
                override fun onGrant(name: String) {
                    if (arrayOf(
                            "getInstalledPackages",
                            "getInstalledPackagesAsUser",
                            "getInstalledApplications",
                            "getInstalledApplicationsAsUser",
                            "queryIntentActivities",
                            "queryIntentActivityOptions",
                            "getLaunchIntentForPackage"
                        ).contains(name)
                    ) {
                        Log2.info(
                            TAG,
                            "HookCallback $name ${Log.getStackTraceString(Throwable())}"
                        )
                    }
                }

                override fun onUnGrant(name: String) {}
            })
        }
    }

    /**
     * Builds and starts the launch-task project. The creator turns each registered task name back
     * into an instance.
     */
    fun initLaunchTasks() {
        val mainTask = SyncLaunchTaskMain
        val asyncMainTask = AsyncLaunchTaskMain
        LaunchProject.Builder()
            .setContext(this@VelsaNorApplication)
            .setLogLevel(LogUtils.LogLevel.DEBUG)
            .setTaskCreator(object : IAnchorTaskCreator {
                // Any name without a matching branch yields null. Every TAG passed to addTask
                // below therefore needs its own branch here.
                override fun createTask(taskName: String): AnchorTask? {
                    if(taskName == AsyncLaunchTaskMain.TAG)
                        return AsyncLaunchTaskMain()
                    if(taskName == AsyncLaunchTaskThree.TAG)
                        return AsyncLaunchTaskThree()
                    if(taskName == AsyncLaunchTaskTwo.TAG)
                        return AsyncLaunchTaskTwo()
                    if(taskName == AsyncLaunchTaskFour.TAG)
                        return AsyncLaunchTaskFour()
                    if(taskName == SyncLaunchTaskMain.TAG)
                        return SyncLaunchTaskMain()
                    return null
                }
            })
            .addTask(mainTask.TAG)
            .addTask(asyncMainTask.TAG)
            .addDependency(mainTask.TAG)
            .addTask(AsyncLaunchTaskFour.TAG)
            .addDependency(mainTask.TAG)
            .addTask(AsyncLaunchTaskThree.TAG)
            .addDependency(asyncMainTask.TAG)
            .addTask(AsyncLaunchTaskTwo.TAG)
            .build().let {
                // The listener is attached after build() but before start(), so the start,
                // per-task and finish events of this run are all logged.
                it.setProjectListener(object : ProjectListener {
                    override fun onProjectFinish() {
                        Log2.info(TAG, "async project onProjectFinish")
                    }

                    override fun onProjectStart() {
                        Log2.info(TAG, "async project onProjectStart")
                    }

                    override fun onTaskFinish(taskName: String) {
                        Log2.info(TAG, "async project $taskName finished.")
                    }

                })
                it
            }
            .start()
    }

    @DebugLog
    fun initInMainProcess() {
        initLogService()
        AppContextHolder.init(this)
        val newInstalled =
            CommonPreferences.getOrCreate()?.getBoolean("new_installed", true)
        // The flag defaults to true when absent and is written false on the first main-process
        // start. Only the first launch after install logs true. If CommonPreferences.getOrCreate()
        // returns null, newInstalled is null and nothing is written.
        if (newInstalled == true) {
            CommonPreferences.getOrCreate()?.putBoolean("new_installed", false)
        }
        Log2.info(
            "VelsaNorApplication",
            "new_installed:" + newInstalled + "，isDebugEnv:" + EnvSettings.isNotProduct() + "，versionCode:" + AppVersionUtil.getFullVersion(this)
        )
        registerAppLifeRecycle()
        initAppUpdate()
        initSLog()
        initLaunchTasks()
        TimeLogUtil.logTime("initInMainProcess end")
    }

    @DebugLog
    fun initAppUpdate() {
        val APP_URL = "funmet-android"
        if (APP_URL.isNotEmpty() && !APP_URL.contains("funmet")) {
            val serviceLookup = ServiceLocator.AxisService
            val wellatoService = serviceLookup.getService(IWellato::class.java)
            // Falls back to an empty channel when no IWellato service is registered.
            var channel: String = wellatoService?.getHdid() ?: ""
            val versionHelper = VersionUtil.getVersionInfo(this)
            val currentVersion = versionHelper.getVersionName()
            val rootDir = APP_DIR_NAME
            val isDebug = EnvSettings.isNotProduct()
            // The callback lets the update module show UI on the current top activity and reset
            // the login when it logs the user out.
            val updateConfig = UpdateConfig(
                this,
                APP_URL,
                channel,
                R.mipmap.ic_launcher,
                currentVersion,
                rootDir,
                isDebug,
                object : IUpdateCallBack {
                    override fun getCurrentActivity(): Activity? {
                        return BasicConfig.getTopActivity()
                    }

                    override fun onLogout() {
                        Auth.resetLogin()
                    }

                })
            val updateService = serviceLookup.getService(IUpdateService::class.java)
            updateService?.setUpdateConfig(updateConfig)
        }
    }

    override fun enableMultiDex(): Boolean {
        return true
    }

    /**
     * From Android P on, processes may not share one WebView data directory. This method gives the
     * calling process a suffix equal to its own name. It must run before that process creates any
     * WebView.
     */
    fun setWebViewDataDirectorySuffix() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = resolveProcessName()
            Log2.info(TAG, "setDataDirectorySuffix: $processName")
            WebView.setDataDirectorySuffix(processName)
        }
    }

    /**
     * The answer is cached in mProcessName. The running-process list is only queried once the
     * privacy agreement is accepted. The entry whose pid equals this process's pid supplies the
     * name. If privacy is not agreed, no entry matches, or the list is null,
     * BasicConfig.getProcessName(pid) supplies the name instead.
     */
    fun resolveProcessName(): String {
        if (!TextUtils.isEmpty(mProcessName)) {
            return mProcessName
        }
        val pid = android.os.Process.myPid()
        val privacyService = ServiceLocator.AxisService.getService(IPrivacyService::class.java)
        if (privacyService?.isAgreePrivacyAgreement() == true) {
            val activityManager =
                getSystemService(ACTIVITY_SERVICE) as ActivityManager
            ProcessListFix.getRunningAppProcesses(activityManager)?.let {
                it.firstOrNull { processInfo ->
                    Log2.info(TAG, "getApplicationProcess ${processInfo.processName}")
                    processInfo.pid == pid
                }?.let { processInfo ->
                    mProcessName = processInfo.processName
                }
            }
        }
        if (TextUtils.isEmpty(mProcessName)) {
            mProcessName = BasicConfig.getProcessName(pid)
        }
        return mProcessName
    }

    fun initLogService() {
        val serviceLookup = ServiceLocator.AxisService
        val logService: ILogService? = serviceLookup.getService(ILogService::class.java)
        // Points the log service at the app storage dir with info level. The cache limit is 200 *
        // 1024 * 1024 = 209,715,200, times 2.5 = 524,288,000 bytes, converted to Long after the
        // Double multiply.
        logService?.config()?.logPath(getStorageDir(this, false, "com.funmi.funmet").absolutePath)
            ?.logLevel(LogLevel2.info)
            ?.logCacheMaxSiz((200 * 1024 * 1024 * 2.5).toLong())
            ?.apply()
    }

    /**
     * The main process runs under the package name itself. Secondary processes have a ":suffix"
     * appended, so they compare unequal.
     */
    fun isMainProcess(): Boolean {
        val processName: String = resolveProcessName()
        return packageName == processName
    }

    fun initInOtherProcess() {
        // The name is read straight from BasicConfig here, not through the cached
        // resolveProcessName.
        val processName = BasicConfig.getProcessName(android.os.Process.myPid())
        "initInOtherProcess processName：$processName"
        setWebViewDataDirectorySuffix()
        // Of the secondary processes, only this one named process initialises push.
        if ("com.funmi.funmet:channel" == processName) {
            initPush()
        }
    }

    /**
     * Returns whether FLAG_SECURE should be on for the page with this simple class name. The
     * "male" or "female" block of the SCREEN_PROTECTION config is picked by the current user's
     * gender. The whole evaluation is inside runCatching, so any thrown exception, such as a
     * missing gender key, gives false.
     */
    fun enableScreenProtection(name: String, is1v1Page: Boolean): Boolean {
        // 审核时不进行屏幕控制
        if (DataConfigManager.isAuditStatus()) return false

        val result = kotlin.runCatching {
            val jsonObject = AppConfigV2.getJsonObject(AppConfigKey.SCREEN_PROTECTION)
            val dataObject = if (isCurrentUserMale()) {
                jsonObject?.getJSONObject("male")
            } else {
                jsonObject?.getJSONObject("female")
            }

            // When the config object or gender block is null, both flags become false. The when
            // below then reaches else and returns true.
            val global = dataObject?.optBoolean("global") ?: false
            val enable1v1 = dataObject?.optBoolean("1v1") ?: false
            Log2.info(
                TAG,
                "global:" + global + ",enable1v1:" + enable1v1 + " name:" + name + " is1v1Page:" + is1v1Page
            )
            // The four cases are checked in order. global only: on for black-listed names or 1v1
            // pages. Both global and 1v1: always off. 1v1 only: on everywhere except 1v1 pages;
            // for example, a 1v1 page gives false. Neither: on.
            when {
                global && !enable1v1 -> {
                    // The list is compared entry by entry against the page's simple class name.
                    val blackList = dataObject?.optJSONArray("black_list")
                    val blackItem = if (dataObject == null || blackList == null) {
                        null
                    } else {
                        blackList.firstMatch { it == name }
                    }
                    // a black list hit turns protection on, otherwise the page flag decides
                    blackItem != null || is1v1Page
                }

                global && enable1v1 -> false
                enable1v1 -> !is1v1Page
                else -> true
            }
        }
        val enable = result.getOrNull() ?: false
        Log2.info(TAG, "enableScreenProtection:$enable")
        return enable
    }

    /**
     * BasicConfig.setEnabled gets the same value as status, and the personal service is then told
     * about the change.
     */
    fun setBackgroundStatus(status: Boolean) {
        BasicConfig.setEnabled(status)
        val personalService = ServiceLocator.AxisService.getService(IPersonalService::class.java)
        personalService?.changeUserBackgroundStatus()
    }

    /**
     * Registers the lifecycle observers in this order: redirect handling, the float view manager,
     * the inline callbacks and then statistics. Observers registered earlier receive each event
     * first.
     */
    fun registerAppLifeRecycle() {
        ActivityRedirectCallbacks.addRedirectActions(
            listOf(
                SplashRedirectAction(SplashActivity::class.java.name)
            )
        )

        // Registered first, after its Splash redirect action is added, so it sees each activity
        // event before the other observers.
        registerActivityLifecycleCallbacks(ActivityRedirectCallbacks)

        registerActivityLifecycleCallbacks(NoPermissionFloatViewManager)
        val callbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(p0: Activity, p1: Bundle?) {
                Log2.info(TAG, "onActivityCreated $p0")
                LanguageUtils.updateAppLanguage(p0)
            }

            override fun onActivityDestroyed(p0: Activity) {
                Log2.info(TAG, "onActivityDestroyed $p0")
                BasicConfig.removeActivity(p0)
                // The destroyed activity is handed to BindPhoneHelper.preloadActivity, while
                // resumed ones go to attachActivity.
                BindPhoneHelper.preloadActivity(p0)
            }

            override fun onActivityPaused(p0: Activity) {
                // Pairs with installShakeSetting in onActivityStarted: shake handling is added
                // when an activity starts and removed when it pauses.
                val settingService =
                    ServiceLocator.AxisService.getService(ISettingService::class.java)
                settingService?.unInstallShakeSetting(p0)
                Log2.info(TAG, "onActivityPaused $p0")
            }

            override fun onActivityResumed(p0: Activity) {
                Log2.info(TAG, "onActivityResumed $p0")
                BindPhoneHelper.attachActivity(p0)
                if (AppContext.isDebuggable) {
                    val testNotProtect =
                        CommonPreferences.getOrCreate()
                            ?.getBoolean("test_disable_screen_protection", false) ?: false
                    // With the debug switch on, the early return skips both updateScreenProtection
                    // and showNetworkTipsFloat for that resume.
                    if (testNotProtect) {
                        return
                    }
                }
                updateScreenProtection(p0)
                showNetworkTipsFloat(p0)
            }

            override fun onActivityStarted(p0: Activity) {
                Log2.info(TAG, "onActivityStarted $p0")
                val settingService =
                    ServiceLocator.AxisService.getService(ISettingService::class.java)
                settingService?.installShakeSetting(p0)

                // Splash activities are still added to the activity list, but they never become
                // the recorded top activity name.
                if (!p0::class.java.name.contains("SplashActivity")) {
                    BasicConfig.setTopActivityName(p0::class.java.name)
                }
                BasicConfig.addActivity(p0)
                val personalService =
                    ServiceLocator.AxisService.getService(IPersonalService::class.java)
                personalService?.compensateForegroundHeartBeat()
                // finalCount counts started activities minus stopped ones. Going from A to B, B
                // starts (count 2) before A stops (count 1), so only the first start after the
                // count was 0 counts as coming to the foreground.
                finalCount += 1
                if (finalCount == 1) {
                    Log2.info(TAG, "app from background to foreground")
                    setBackgroundStatus(false)
                    Sly.post(AppBackgroundForegroundEvent(false))
                    // Only a positive logged-in user id triggers a user info refresh on return to
                    // the foreground.
                    if (AccountUtil.getLoggedInUserId() > 0) {
                        //应用热启动时
                        ServiceLocator.AxisService.getService(IUserService::class.java)
                            ?.getUserInfo(AccountUtil.getLoggedInUserId(), null)
                    }
                }
            }

            override fun onActivityStopped(p0: Activity) {
                Log2.info(TAG, "onActivityStopped $p0")
                finalCount -= 1
                // Reaching 0 means no activity is started any more. The app is marked as in the
                // background, the event is posted, and the update service is told only after
                // privacy consent.
                if (finalCount == 0) {
                    BasicConfig.setEnabled(true)
                    setBackgroundStatus(true)
                    Sly.post(AppBackgroundForegroundEvent(true))
                    if (PrivacyManager.agreed) {
                        val updateService: IUpdateService? =
                            ServiceLocator.AxisService.getService(IUpdateService::class.java)
                        updateService?.onForeground(false)
                    }
                    Log2.info(TAG, "app from foreground to background:$finalCount")
                }
            }

            override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {
                Log2.info(TAG, "onActivitySaveInstanceState $p0")
            }
        }
        registerActivityLifecycleCallbacks(callbacks)
        registerActivityLifecycleCallbacks(StatisticHelper)
        TimeLogUtil.logTime("registerAppLifeRecycle end")
    }

    /**
     * Removes the tips float when connected. When disconnected it shows a float on every page
     * except Splash.
     */
    fun showNetworkTipsFloat(activity: Activity) {
        if (ServiceBinder.isConnected()) {
            NoPermissionFloatViewManager.removeFloatView2()
        } else if (activity is SplashActivity) {
            return
        } else {
            // The float is MATCH_PARENT (-1) wide and 46dp tall, inset 15dp on each side and 45dp
            // from the top.
            NoPermissionFloatViewManager.showFloatView(
                AppNetworkTipsView(activity),
                activity,
                FrameLayout.LayoutParams(
                    -1,
                    ScreenUtils.dpToPx(46)
                ).apply {
                    leftMargin = ScreenUtils.dpToPx(15)
                    rightMargin = ScreenUtils.dpToPx(15)
                    topMargin = ScreenUtils.dpToPx(45)
                    gravity = Gravity.TOP
                })
        }
    }

    /**
     * On devices that ScreenUtils reports as horizontal, AutoSize scales by height instead of
     * width. The system font scale is excluded either way.
     */
    fun initAutoSize() {
        AutoSize.checkAndInit(this)
        val boolean = ScreenUtils.isHorizontalDevice(this)
        AutoSizeConfig.getInstance().apply {
            setBaseOnWidth(!boolean)
            setExcludeFontScale(true)
        }.setOnAdaptListener(AutoSizeAdaptListener())
    }

    /**
     * Called on each resume, so the flag follows the current config and page every time an
     * activity returns to the foreground.
     */
    fun updateScreenProtection(activity: Activity) {
        if (activity is SplashActivity) {
            // 启动页是不截屏的
            activity.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            val name = activity::class.java.simpleName
            val enableScreenProtection =
                enableScreenProtection(name, activity is IScreenProtect && activity.is1v1().isTrue())
            // The two login screens always have FLAG_SECURE cleared, whatever
            // enableScreenProtection returns.
            if (activity !is LoginActivity && activity.getLocalClassName() !=
                "cn.jiguang.verifysdk.CtLoginActivity" && enableScreenProtection
            ) {
                activity.window?.setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
                )
            } else {
                activity.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
    }

    /**
     * Cache for resolveProcessName. It stays empty until the first lookup fills it.
     */
    private var mProcessName: String = ""

    /**
     * Number of currently started activities. Only the main process's lifecycle callbacks change
     * it.
     */
    private var finalCount = 0

    override fun onTerminate() {
        super.onTerminate()
        Log2.info(TAG, "onTerminate")
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Log2.info(TAG, "onTrimMery level =$level")
        // Forwards the trim level so the image cache shrinks in step with system memory pressure.
        GlideUtilsKt.trimMemory2(this, level)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        Log2.info(TAG, "onLowMemory")
        GlideUtilsKt.clearMemory2(this)
    }

    override fun attachBaseContext(base: Context?) {
        TimeLogUtil.logTime("application attachBaseContext")
        // The base context is wrapped so resources resolve in the app's chosen language from the
        // start. A null base is passed on unchanged.
        super.attachBaseContext(base?.let { LanguageUtils.wrapContext(it) })
    }

    fun initPush() {
        // Failures are caught and logged with their throwable, so a push init error does not end
        // the process.
        TryCatchUtils.tryCatch({
            val serviceLookup = ServiceLocator.AxisService
            val pushService = serviceLookup.getService(IPushService::class.java)
            pushService?.init(this, R.mipmap.ic_launcher)
            "initPush isMainProcess:" + isMainProcess()
            TimeLogUtil.logTime("initPush end")
        }, {
            "isMainProcess error$it"
            Log2.errorWithThrowable(TAG, "init push fail", it)
        })
    }

    /**
     * Applies the same log path and level as initLogService, but sets no cache size limit.
     */
    override fun userLogDefaultConfig(): Boolean {
        val serviceLookup = ServiceLocator.AxisService
        val logService: ILogService? = serviceLookup.getService(ILogService::class.java)
        logService?.config()
            ?.logPath(getStorageDir(this, false, "com.funmi.funmet").absolutePath)
            ?.logLevel(LogLevel2.info)
            ?.apply()
        return true
    }

    override fun isDebugger(): Boolean {
        Log2.info(TAG, "isDebugger false")
        var debugSettings = false
        if (TextUtils.equals("true", "false")) {
            when {
                TextUtils.equals("null", "1") -> {
                    EnvSettings.debugEnabled = true
                }

                TextUtils.equals("null", "2") -> {
                }

                else -> {
                    debugSettings = true
                    EnvSettings.debugEnabled = true
                }
            }
        }
        return debugSettings
    }

    override fun delayTask() {

    }

    /**
     * Calls the superclass getSharedPreferences directly, which gives the Proxy interface the
     * platform preferences.
     */
    override fun getSuperSharePreferences(name: String?, type: Int): SharedPreferences =
        super.getSharedPreferences(name, type)

    /**
     * Routes each SLog level to the matching Log2 call. A null tag or message is replaced before
     * forwarding, and errors with a throwable keep it.
     */
    fun initSLog() {
        SLog.init(object : SLogCallback {
            override fun onSLogWithD(tag: String?, arg: String?) {
                Log2.debug(tag ?: "", arg ?: "")
            }

            override fun onSLogWithE(tag: String?, arg: String?, throwable: Throwable?) {
                if (throwable != null) {
                    Log2.errorWithThrowable(tag ?: "", arg ?: "", throwable)
                } else {
                    Log2.error(tag ?: "", arg ?: "")
                }
            }

            override fun onSLogWithI(tag: String?, arg: String?) {
                Log2.info(tag ?: "", arg ?: "")
            }

            override fun onSLogWithV(tag: String?, arg: String?) {
                Log2.verbose(tag ?: "", arg ?: "")
            }

            override fun onSLogWithW(tag: String?, arg: String?) {
                Log2.warn(tag ?: "", arg ?: "")
            }

        })
    }

    companion object {
        private const val TAG = "VelsaNorApplication"

        /**
         * Runs once when the class is loaded, before any instance exists. The native library is
         * loaded, and the refresh defaults are set before any SmartRefreshLayout can be built.
         */
        init {
            System.loadLibrary("yyshellv2")
            initSmartSRefreshLayout()
        }


        /**
         * These global creators give every SmartRefreshLayout without its own header or footer an
         * AnimationRefreshHeader and a LoadMoreFooter.
         */
        private fun initSmartSRefreshLayout() {
            SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
                AnimationRefreshHeader(context)
            }
            SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
                LoadMoreFooter(context)
            }
        }
    }
}
