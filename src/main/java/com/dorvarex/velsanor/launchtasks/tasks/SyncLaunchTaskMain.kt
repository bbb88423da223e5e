/*
 * Runs the app's synchronous startup setup as one AnchorTask on the main thread, with run calling
 * each init step in a fixed order. Most steps look up an optional service through ServiceLocator
 * and use safe calls, so a missing service is skipped quietly. IHttpService and ICommonHeader are
 * required, and their `!!` lookups throw if either is absent. PrivacyManager.agreed is refreshed
 * first and then read by later steps and by the DNS lookup at request time, so consent decides
 * whether RPC, GSLB and chat setup run and which resolver is used.
 */
package com.dorvarex.velsanor.launchtasks.tasks

import auth.AccountUtil
import android.app.Application
import android.content.Context
import android.net.http.HttpResponseCache
import com.duowan.voice.shortvideo.IShortVideo
import com.dorvarex.velsanor.commonresource.bean.domain.DomainHostMapper
import com.dorvarex.velsanor.commonresource.bean.domain.UrlHostReplacer
import com.dorvarex.velsanor.config.HttpRequestTimeConfig
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.hugo.DebugLog
import com.dorvarex.velsanor.framework.perf.IPerfMonitor
import com.dorvarex.velsanor.framework.perf.IPerfMonitorScene
import com.dorvarex.velsanor.framework.perf.PerfMonitorConfig
import com.dorvarex.velsanor.framework.perf.PerfMonitorScene
import com.dorvarex.velsanor.framework.perf.thread.IPerfReporter
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.NetUtil
import com.dorvarex.velsanor.framework.util.TimeLogUtil
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.launchtasks.AnchorTask
import com.dorvarex.velsanor.personal.api.IPersonalService
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.dorvarex.velsanor.revenue.api.vip.IVipUIService
import com.dorvarex.velsanor.richtext.api.IRichTextService
import com.dorvarex.velsanor.service.ICommonHeader
import com.dorvarex.velsanor.service.IRPCService
import com.dorvarex.velsanor.service.perf.VelsaNorRpcSceneMonitor
import com.lorranex.meta.privacy.PrivacyGrants
import config.AppConfigLoader
import config.ConfigLoader
import config.GslbDns
import app.env.EnvSettings
import logging.logi
import net.slog.SLogBinder
import okhttp3.Dns
import perf.PerfMonitor
import app.privacy.PrivacyManager
import service.ServiceLocator
import slogger.LoggerFactory
import trycatch.TryCatchUtils
import tv.athena.http.api.IDns
import tv.athena.http.api.IHttpService
import tv.athena.http.api.IRequest
import tv.athena.http.api.IRequestInterceptor
import tv.athena.util.AppContext
import java.io.File
import java.net.InetAddress
import java.util.HashMap
import javax.net.ssl.HttpsURLConnection

/**
 * Holds no state of its own; every step reads or writes process-wide singletons, so calling a step
 * twice repeats its side effects.
 */
class SyncLaunchTaskMain : AnchorTask(TAG) {

    companion object {
        val TAG = "SyncLaunchTaskMain"
        val APP_NAME = "velsanor"
        /**
         * Built from APP_NAME, so it resolves to "velsanor/logs" and is handed to
         * BasicConfig.setLogDir together with the app context.
         */
        val LOG_DIR = "$APP_NAME/logs"
    }

    override fun run() {
        // initPrivacy must run before initGslb, initService and initChat, because each of them
        // reads PrivacyManager.agreed to decide whether to do anything.
        TimeLogUtil.logTime("SyncLaunchTaskMain run start")
        // 隐私相关
        initPrivacy()
        // GSLB初始化
        initGslb()
        // service初始化
        initService()
        // 基础配置初始化
        initBasicConfig()
        initReserved()
        // 环境变量初始化
        initEnv()
        //slog初始化
        initLog()
        //富文本服务初始化
        initRichText()
        //http 初始化
        initHttp()
        // 动态域名初始化
        initCommonResource()
        //AppConfig服务初始化
        initAppConfig()
        //首页服务初始化
        initHome()
        //营收service初始化
        initRevenue()
        //聊天消息service初始化
        initChat()

        // 预加载短视频QVM池
        ServiceLocator.getService(IShortVideo::class.java)?.preloadQVMPool()?.preload()

        TimeLogUtil.logTime("SyncLaunchTaskMain run end")
    }

    /**
     * Returning true declares that this task runs on the main thread; every step below runs
     * synchronously within that one call to run.
     */
    override fun isRunOnMainThread(): Boolean {
        return true
    }

    // 初始化隐私相关
    @DebugLog
    fun initPrivacy() {
        // The state is refreshed before updateGrant so that the agreed flag passed to
        // PrivacyGrants is the current one.
        PrivacyManager.refreshPrivacyState()
        // 更新PrivacyGrants中的权限授权情况
        PrivacyGrants.updateGrant(PrivacyManager.agreed, BasicConfig.getAppContext(), true)
        TimeLogUtil.logTime("initPrivacyAgree end")
    }

    fun initChat() {
        // Without privacy consent, group chat setup is skipped and only a log line is written.
        if (!PrivacyManager.agreed) {
            logi(TAG, "initChat not agree privacy")
            return
        }
        ServiceLocator.getService(IIMChatService::class.java)?.initGroupChat()
    }

    fun initBasicConfig() {
        // If the holder has no context, the whole block is skipped, including the time log, and
        // nothing is reported.
        AppContextHolder.getAppContext()?.apply {
            with(BasicConfig) {
                setRootDir(this@apply, APP_NAME)
                setLogDir(this@apply, LOG_DIR)
                setAppContext(this@apply)
            }
            TimeLogUtil.logTime("initBasicConfig end")
        }
    }

    fun initPerfMonitor() {
        // A missing config object counts as off, so the monitor is installed only when the config
        // exists and monitorSwitch is true.
        val perfMonitorConfig = AppConfigV2.getObject(AppConfigKey.PREF_MONITOR_CONFIG, PerfMonitorConfig::class.java)
        if (perfMonitorConfig?.monitorSwitch == true) {
            // Both `!!` casts throw if the holder's context is null or is not an Application.
            PerfMonitor.init(AppContextHolder.getAppContext()!! as Application,
                    if (AppContext.isDebuggable) IPerfMonitor.MonitorMode.DEBUG else IPerfMonitor.MonitorMode.RELEASE,
                    object : IPerfReporter {
                        override fun onReport(prefScene: IPerfMonitorScene, t_count: Int) {
                            val statProps = HashMap<String, String>()
                            statProps["pref_scene"] = prefScene.alias().toString()
                            statProps["t_count"] = "$t_count."
                            ServiceLocator.getService(IWellato::class.java)?.sendEvent("4444", "0001", statProps)
                        }
                    })
            // Adds the 1v1, home and IM scenes to the RPC scene monitor, then installs it on the
            // application.
            VelsaNorRpcSceneMonitor().apply {
                scenes.addAll(listOf(PerfMonitorScene.SCENE_1V1, PerfMonitorScene.SCENE_HOME, PerfMonitorScene.SCENE_IM))
            }.install(AppContextHolder.getAppContext()!! as Application)
        }
    }

    fun initAppConfig() {
        // initPerfMonitor is called only after refreshConfig and NetUtil.init within this step,
        // and it reads its switch from AppConfigV2.
        AppConfigLoader.refreshConfig()
        NetUtil.init(AppContextHolder.getAppContext()!!)
        initPerfMonitor()
        TimeLogUtil.logTime("initAppConfig end")

        // The callback's Boolean is negated for both flags, so true turns off the install-list
        // grant and the anti setting, and false turns both on.
        ConfigLoader.loadConfig(AccountUtil.getInitialUserId()) {
            PrivacyGrants.updateInstallListGrant(!it)
            Auth.setEnableAnti(!it)
        }
    }

    fun initGslb() {
        // GSLB needs both privacy consent and the USE_GSLB_SWITCH config; if either is false, the
        // step returns before any GSLB or RPC call.
        if (!PrivacyManager.agreed || !AppConfigV2.getBoolean(AppConfigKey.USE_GSLB_SWITCH)) {
            return
        }

        GslbDns.getGslbService("<GSLB_APP_ID>")
        ServiceLocator.getService(IRPCService::class.java)?.initGSLBInstance()
    }

    fun initHttp() {
        val httpRequestTimeConfig = AppConfigV2.getObject(AppConfigKey.HTTP_REQUEST_TIME_CONFIG, HttpRequestTimeConfig::class.java)
        // Each timeout falls back to 10 when the config or its field is missing. Only the connect
        // timeout is multiplied by 1000, so 10 becomes 10000; read and write are passed unchanged.
        val connectTimeout = httpRequestTimeConfig?.connectTimeout ?: 10
        val readTimeout = httpRequestTimeConfig?.readTimeout ?: 10
        val writeTimeout = httpRequestTimeConfig?.writeTimeout ?: 10
        val iHttpService = ServiceLocator.getService(IHttpService::class.java)!!
                .config()
                .hostnameVerifier { hostname, session ->
                    logi(TAG, "default hostname verify $hostname")
                    // Only logs the hostname, then returns the platform default verifier's result,
                    // so verification behaves as the default does.
                    HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
                }
                .setConnectTimeout(connectTimeout * 1000)
                .setReadTimeout(readTimeout)
                .setWriteTimeout(writeTimeout)

        iHttpService.addRequestInterceptor(object : IRequestInterceptor {
            override fun intercept(iRequest: IRequest<*>): Boolean {
                //替换为实际Url
                if (iRequest.url != null) {
                    val oldUrl = iRequest.url
                    // The pair's first value says whether a host was replaced; a null second value
                    // is stored as an empty URL.
                    val replaceInfo = UrlHostReplacer.replaceHostInUrl(oldUrl)
                    if (replaceInfo.first) {
                        iRequest.url = replaceInfo.second ?: ""
                        logi(TAG, "replace：" + "url: ${oldUrl}, newUrl: ${replaceInfo.second}")
                    }
                }
                // Common headers go onto every request, and a null header map is treated as empty.
                // The `!!` throws inside the interceptor if ICommonHeader is not registered.
                iRequest.addHeaders(ServiceLocator.getService(ICommonHeader::class.java)!!.commonHeader ?: emptyMap())
                logi(TAG, "addHeaders intercept url:${iRequest.url} headers:${iRequest.headers}")
                // Returns true for every request, whether or not its URL was rewritten.
                return true
            }
        })
                .reportMatrixReturnCode(50628)
                .dns(createDns())
                .apply()
        // createDns builds a new IDns each call, so the HTTP service and the short-video service
        // get separate instances with the same behaviour.
        ServiceLocator.getService(IShortVideo::class.java)?.setDns(createDns())
        TryCatchUtils.tryCatch({
            val context: Context? = AppContextHolder.getAppContext()
            val cacheDir = context!!.cacheDir
            val httpCacheDir = File(cacheDir, "http")
            // 64 × 1024 × 1024 = 67,108,864 bytes, stored under the cache directory in "http".
            val httpCacheSize: Long = (64 * 1024 * 1024).toLong()
            // Any failure here, including a null context hitting `!!`, is caught by tryCatch,
            // whose handler does nothing, so startup goes on without a response cache.
            HttpResponseCache.install(httpCacheDir, httpCacheSize)
        }, {
            // 缓存安装失败时不做处理
        })
        TimeLogUtil.logTime("initHttp end")
    }


    fun createDns() = object : IDns {
        override fun lookup(hostname: String?): List<InetAddress>? {
            logi(TAG, "lookup $hostname ${PrivacyManager.agreed}")
            // Consent is read on every lookup, so granting it later switches resolution to GslbDns
            // without rebuilding the HTTP client.
            return if (PrivacyManager.agreed) {
                GslbDns.lookup(hostname)
            } else {
                // A null hostname is passed to the system resolver as an empty string.
                Dns.SYSTEM.lookup(hostname ?: "")
            }
        }
    }

    @DebugLog
    fun initEnv() {
        ServiceLocator.getService(IPersonalService::class.java)?.addUrlProvider()
        EnvSettings.notifyEnvChanged()
        TimeLogUtil.logTime("initEnv end")
    }

    fun initLog() {
        // The binder creates one LoggerFactory when it is constructed and returns that same
        // instance on every getILoggerFactory call.
        net.slog.SLoggerFactory.bind(object : SLogBinder {
            private val loggerFactory = LoggerFactory()

            override fun getILoggerFactory(): LoggerFactory {
                return loggerFactory
            }
        })
    }

    fun initRevenue() {
        // The three revenue UI services are initialized independently, and any one that is not
        // registered is skipped.
        ServiceLocator.getService(IPayUIService::class.java)?.init()
        ServiceLocator.getService(IGiftUIService::class.java)?.init()
        ServiceLocator.getService(IVipUIService::class.java)?.init()
        TimeLogUtil.logTime("initRevenue end")
    }

    fun initCommonResource() {
        // In run, this step comes after initHttp has installed the URL host-rewriting interceptor.
        DomainHostMapper.refreshDomainNames()
    }


    fun initHome() {
        ServiceLocator.getService(IHomeService::class.java)?.initConfig()
    }

    // 初始化富文本服务
    fun initRichText() {
        ServiceLocator.getService(IRichTextService::class.java)?.init()
    }

    @DebugLog
    fun initService(): Boolean {
        // 隐私没有同意，跳过service的初始化
        if (!PrivacyManager.agreed) {
            logi(TAG, "initService not agree privacy")
            // Both paths return false, and run ignores the result.
            return false
        }
        ServiceLocator.getService(IRPCService::class.java)?.initService()
        TimeLogUtil.logTime("initService end")

        return false
    }

    @DebugLog
    fun initReserved() {

    }

}
