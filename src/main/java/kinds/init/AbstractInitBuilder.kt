/*
 * Collects optional A/B test and kinds SDK settings in nullable fields, then pushConfig copies
 * each one that was set into the client config taken from ABTestManager. That config is read once,
 * when the builder is constructed, so the client must already be available at that point.
 * pushConfig also writes some global state: LoggerFacade.logger, KindSdk.serializationService and
 * the KindModuleInstaller storage switch. Subclasses decide what build and apply2 do. Set the
 * fields first, then call apply2, which runs pushConfig.
 */
package kinds.init

import app.abtest.ABTestManager
import com.duowan.mobile.main.kinds.ILogger
import com.duowan.mobile.main.kinds.KindModuleInstaller
import com.duowan.mobile.main.kinds.KindSdk
import com.duowan.mobile.main.kinds.LoggerFacade
import com.duowan.mobile.main.kinds.SerializationService
import com.yy.abtest.IYYABTestConfig
import com.yy.abtest.IYYABTestLog
import com.yy.abtest.http.IHttpClient
import com.yy.gslbsdk.thread.ThreadPoolMgr
import java.util.concurrent.Executor

/**
 *@description Kinds启动构建器
 */
abstract class AbstractInitBuilder {
    /** 存储模块开关  */
    var storageEnabled: Boolean? = null

    /** 实验环境  */
    var useDebugEnv: Boolean? = null

    /** 渠道ID, 用来区分不同的渠道  */
    var channel: String? = null

    /** 解析器  */
    var serializationService: SerializationService? = null

    /** 是否使用代理  */
    var proxy = false

    /** 是否使用内海  */
    var useInternationalEnv: Boolean? = null

    /** 用户mac地址  */
    var mac: String? = null

    /** yy长id  */
    var uid: Long? = null

    /** 使用的请求数据类型  */
    var abTestType: Int? = null

    /** 日志打印  */
    var logger: ILogger? = null

    /** 扩展参数  */
    var extParam: String? = null

    /** 自定义的http请求客户端  */
    var httpClient: IHttpClient? = null

    /** 多线程  */
    var gslbThreadPool: ThreadPoolMgr.ITaskExecutor? = null

    /** 设备的oaid  */
    var oaid: String? = null

    /** kinds请求地址  */
    var url: String? = null

    /** yy config for kinds  */
    val config: IYYABTestConfig = ABTestManager.getClient().config()

    /** Android id  */
    var androidId: String? = null

    /** imei id  */
    var imei: String? = null

    /** 地区码  */
    var areaCode: String? = null

    /** 是否使用http  */
    var useHttp: Boolean? = null

    /**  kinds 内部线程池  */
    var abThreadPool: Executor? = null
    /**
     * Records the flag for pushConfig and also sets KindSdk.enabled at once. Assigning useDebugEnv
     * directly skips that immediate switch.
     */
    fun setUseDebugEnv(isDebugEnv: Boolean): AbstractInitBuilder {
        useDebugEnv = isDebugEnv
        KindSdk.enabled = isDebugEnv
        return this
    }

    /**
     * Each subclass runs pushConfig here and then starts or applies the client config.
     */
    abstract fun apply2()

    /**
     * Returns the builder so calls can chain. KindsInitBuilder installs module storage here, while
     * PlainInitBuilder does nothing.
     */
    abstract fun build(): AbstractInitBuilder

    /**
     * Every null field is skipped, so the config keeps whatever value it already had for that
     * setting. The proxy flag is never pushed; only subclasses read it. Calling this twice writes
     * the same values again.
     */
    fun pushConfig() {
        url?.let {
            config.setUrl(it)
        }
        useInternationalEnv?.let { config.setUseInternationalEnv(it) }
        useDebugEnv?.let { config.setUseDebugEnv(it) }
        abTestType?.let { config.setABTestType(it) }
        uid?.let { config.setUid(it) }
        channel?.let { config.setChannel(it) }
        // Wraps the ILogger so the A/B test client can log through it. A null tag becomes ""
        // because ILogger takes non-null tags.
        logger?.let { iLogger ->
            /** yy上报日志  */
            config.setLoger(object : IYYABTestLog {
                override fun error(tag: String?, msg: String?) {
                    iLogger.e(tag ?: "", msg)
                }

                override fun error(tag: String?, msg: String?, throwable: Throwable?) {
                    // A missing throwable is replaced by a new RuntimeException so the
                    // three-argument e can be called. Its stack trace then points here, not at the
                    // failing code.
                    iLogger.e(tag ?: "", msg, throwable ?: RuntimeException())
                }

                override fun debug(tag: String?, msg: String?) {
                    iLogger.d(tag ?: "", msg)
                }

                override fun info(tag: String?, msg: String?) {
                    iLogger.i(tag ?: "", msg)
                }

                override fun verbose(tag: String?, msg: String?) {
                    iLogger.v(tag ?: "", msg)
                }

                override fun warn(tag: String?, msg: String?) {
                    iLogger.w(tag ?: "", msg)
                }
            })
            /** kinds 核心日志 + 外层日志  */
            LoggerFacade.logger = iLogger
        }
        areaCode?.let { config.setAreaCode(it) }
        imei?.let { config.setImei(it) }
        extParam?.let {
            config?.setExtParam(it)
        }
        httpClient?.let {
            config?.setHttpClient(it)
        }
        mac?.let {
            config?.setMac(it)
        }
        oaid?.let {
            config?.setOaid(it)
        }
        androidId?.let {
            config?.setAndroidId(it)
        }
        // The serialization service goes to the global KindSdk, not into config.
        serializationService?.let {
            KindSdk.serializationService = it
        }
        useHttp?.let {
            config.setUseHttp(it)
        }
        // The storage switch goes to KindModuleInstaller, not into config.
        storageEnabled?.let {
            KindModuleInstaller.setStorageEnabled(it)
        }
        // Both executors go into config only when they are set.
        gslbThreadPool?.let { config.setGslbThreadPoll(it) }
        abThreadPool?.let {
            config.setAbThreadPoll(it)
        }
    }

    /**
     * 设置请求数据类型
     */
    fun setAbTestType(strategy: Int): AbstractInitBuilder {
        // Returns this so setters can be chained.
        abTestType = strategy
        return this
    }

    /**
     * 设置日志打印器
     */
    fun setLogger(logger: ILogger): AbstractInitBuilder {
        this.logger = logger
        return this
    }

    fun setChannel(channel: String): AbstractInitBuilder {
        this.channel = channel
        return this
    }

    fun setAbThreadPool(abThreadPool: Executor): AbstractInitBuilder {
        this.abThreadPool = abThreadPool
        return this
    }
}
