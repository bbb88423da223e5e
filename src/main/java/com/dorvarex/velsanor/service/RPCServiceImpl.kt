/*
 * Sets up the Hydra RPC stack and the service-layer configuration, and publishes the connection
 * status as a StateFlow. initService registers with Sly so ConnectStatusEvent messages reach
 * onServiceStatus. It then reads headers and route args from ICommonHeader, runs the guarded
 * one-time initServiceComponent, and finally pushes the headers to RpcRequest and initialises it.
 * refreshServiceHeaders later re-pushes the current headers to RpcRequest alone. Slow-call
 * reporting works through onRpcStat, which is registered as Hydra's stat listener only when the
 * metric config is enabled at init time.
 */
package com.dorvarex.velsanor.service

import android.text.TextUtils
import android.util.Log
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.setting.Env
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.AppVersionUtil
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.service.request.RpcRequest
import com.hydra.Hydra
import com.hydra.RPCStatInfo
import app.env.EnvSettings
import event.ConnectStatusEvent
import app.header.FeedbackIds
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import log.Logger
import prefs.CommonPreferences
import rpc.RpcServiceImpl
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import tv.athena.annotation.ServiceRegister
import tv.athena.core.sly.Sly
import tv.athena.service.api.ConnectStatus
import tv.athena.service.api.ISvcConfig
import tv.athena.service.api.ISvcService
import tv.athena.util.AppContext

@ServiceRegister(serviceInterface = IRPCService::class)
class RPCServiceImpl : IRPCService {
    /**
     * Set by the first initServiceComponent call. Any later call that sees it set returns early,
     * so Hydra and ISvcConfig are not configured again by this instance.
     */
    @Volatile
    private var initialized = false

    /**
     * Holds the latest ConnectStatus from onServiceStatus. Callers only see it read-only through
     * getSvcStatusFlow.
     */
    private var svcStatus = MutableStateFlow<ConnectStatus>(ConnectStatus.UNKNOWN)

    companion object {
        private const val TAG = "RPCServiceImpl"

        // Maps an android.util.Log level to Logger and prefixes the message with the raw level,
        // e.g. INFO (4) gives "L:[4] msg". DEBUG output is dropped outside debug builds. ERROR
        // goes straight to Log.e, and unknown levels fall back to warn.
        private fun logByLevel(level : Int,msg : String) {
            when(level) {
                Log.VERBOSE -> {
                    Logger.verbose(TAG, "L:[$level] $msg")
                }

                Log.DEBUG -> {
                    if (AppContext.isDebug) {
                        Logger.debug(TAG, "L:[$level] $msg")
                    }
                }

                Log.INFO -> {
                    Logger.info(TAG, "L:[$level] $msg")
                }

                Log.WARN,Log.ASSERT -> {
                    Logger.warn(TAG, "L:[$level] $msg")
                }

                Log.ERROR -> {
                    Log.e(TAG, "L:[$level] $msg")
                }

                else -> Logger.warn(TAG, "L:[$level] $msg")
            }
        }

        // Hydra stat callback. It reports slow calls to Wellato under the key
        // "serviceName-functionName". The config is reread on each call, so turning it off stops
        // reporting even though the listener stays registered.
        fun onRpcStat(rpcStatInfo: RPCStatInfo) {

            if (AppContext.isDebug) {
                Logger.info(
                    TAG,
                    String.format(
                        "onStatRPC: %s",
                        rpcStatInfo
                    )
                )
            }

            val rpcCallbackReportConfig = AppConfigV2.getObject(
                AppConfigKey.RPC_CALLBACK_REPORT_METRIC_CONFIG,
                RpcCallbackReportConfig::class.java
            )
            // A missing or unparsable config object means nothing is reported for this call.
            if (rpcCallbackReportConfig == null) {
                return
            }
            if (!rpcCallbackReportConfig.enable) {
                return
            }
            // The threshold is inclusive. With threshold 500 and elapsedTime 500, the call is
            // reported; with 499 it is not. Stats without a serviceId are never reported, since
            // the key needs its names.
            if (rpcStatInfo.elapsedTime >= rpcCallbackReportConfig.threshold && rpcStatInfo.serviceId != null) {
                // If no IWellato service is registered, the safe call skips reporting silently.
                ServiceLocator.getService(IWellato::class.java)?.reportReturnCode(
                    0,
                    "${rpcStatInfo.serviceId.serviceName}-${rpcStatInfo.serviceId.functionName}",
                    rpcStatInfo.elapsedTime,
                    "${rpcStatInfo.code}",
                    emptyMap()
                )
            }
        }
    }

    override fun initService() {
        // Registration comes before initialisation, so status events raised while the component
        // starts can already reach onServiceStatus.
        Sly.register(this)
        try {
            Logger.info(TAG, "initService start")
            // A missing ICommonHeader service or a null map falls back to an empty map, so
            // initialisation still proceeds, just without headers or route args.
            val commonHeader = ServiceLocator.getService(ICommonHeader::class.java)?.commonHeader ?: mutableMapOf()
            val commonRouteArgs = ServiceLocator.getService(ICommonHeader::class.java)?.commonRouteArgs ?: mutableMapOf()
            initServiceComponent(commonHeader, commonRouteArgs)
            Logger.info(TAG, "initService end")

            // This runs on every initService call, even when initServiceComponent returned early,
            // so RpcRequest always gets the headers current at that moment.
            RpcRequest.setGlobalHeaders(commonHeader)
            RpcRequest.init()

        } catch (e: UnsatisfiedLinkError) {
            Logger.errorWithThrowable(TAG, "initService error", e)
        }
    }

    @MessageBinding
    fun onServiceStatus(event: ConnectStatusEvent) {
        Logger.info(TAG, "onServiceStatus ${event.status}")
        svcStatus.value = event.status
    }

    /**
     * Updates only RpcRequest. The default headers handed to ISvcConfig during
     * initServiceComponent stay as they were.
     */
    override fun refreshServiceHeaders() {
        Logger.info(TAG, "refreshServiceHeaders")
        val commonHeader = ServiceLocator.getService(ICommonHeader::class.java)?.commonHeader ?: mutableMapOf()
        RpcRequest.setGlobalHeaders(commonHeader)
    }

    private fun initServiceComponent(headers: Map<String, String>, routerParams: Map<String, String>) {
        Logger.info(TAG, "initServiceComponent start, status: $initialized")
        if (initialized) {
            Logger.info(TAG, "initServiceComponent end, has been init, not need")
            return
        }
        initialized = true
        Hydra.setLogger { level, msg ->
            logByLevel(level,msg)
        }
        val rpcCallbackReportConfig = AppConfigV2.getObject(
            AppConfigKey.RPC_CALLBACK_REPORT_METRIC_CONFIG,
            RpcCallbackReportConfig::class.java
        )
        // The listener is registered once, here. If the config is disabled now and enabled later,
        // onRpcStat is never attached for this instance.
        if (rpcCallbackReportConfig?.enable == true) {
            Hydra.setRPCStatListener(::onRpcStat)
        }
        // Both switches are read once, before Hydra.init. Callbacks run on the main thread unless
        // RPC_CALLBACK_MAIN_DISABLE_ALL is true.
        Hydra.enableZip(AppConfigV2.getBoolean(AppConfigKey.HYDRA_USEZIP_SWITCH))
        Hydra.setRPCCallbackInMainThread(!AppConfigV2.getBoolean(AppConfigKey.RPC_CALLBACK_MAIN_DISABLE_ALL))
        // Precondition: the app context must already be set, otherwise the non-null assertion
        // throws.
        Hydra.init(AppContextHolder.getAppContext(), getAppId(), AppVersionUtil.getFullVersion(AppContextHolder.getAppContext()!!))
        Hydra.enableGA(true)

        // ISvcService must be registered, or the assertion throws. The test server override is
        // applied first, then app id, headers, route args, code and a new Hydra-backed IService
        // are set before apply() commits them.
        ServiceLocator.getService(ISvcService::class.java)!!.config().apply {
            applyTestServerConfig(this)
        }.setAppId(getAppId())
            .setDefaultHeaders(headers)
            .setDefaultRouteArgs(routerParams)
            .setSCode(50627)
            .setIService(RpcServiceImpl(Hydra.newIRPCServiceInstance()))
            .apply()
        Logger.info(TAG, "initServiceComponent end")
    }

    /**
     * Picks the app id from the environment: TEST gives DEFAULT_ID, DEV gives PRIMARY_ID, and
     * every other environment gives SECONDARY_ID.
     */
    private fun getAppId() : Long {
        return when(EnvSettings.getEnv()) {
            Env.TEST -> FeedbackIds.DEFAULT_ID
            Env.DEV -> FeedbackIds.PRIMARY_ID
            else -> FeedbackIds.SECONDARY_ID
        }
    }

    private fun applyTestServerConfig(iSvcConfig: ISvcConfig) {
        // 仅在Debug下读取测试服务器地址
        if (AppContext.isDebug) {
            val serverIp = CommonPreferences.getOrCreate()!!.getString("ENV_SETTING_SERVER_IP", "")
            val serverPort = CommonPreferences.getOrCreate()!!.getInt("ENV_SETTING_SERVER_PORT")
            // Both parts of the override are required. An empty IP, or a port of 0 or below,
            // leaves the configured server untouched.
            if (serverIp != null && !TextUtils.isEmpty(serverIp) && serverPort > 0) {
                iSvcConfig.setServerIp(serverIp)
                iSvcConfig.setServerPort(serverPort)
                Logger.info(TAG, "Server test ap ip: " + serverIp + ", port: " + serverPort)
            }
        }
    }

    override fun initGSLBInstance() {
    }

    /**
     * Starts as UNKNOWN until the first ConnectStatusEvent arrives.
     */
    override fun getSvcStatusFlow(): StateFlow<ConnectStatus> {
        return svcStatus
    }
}
