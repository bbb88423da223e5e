/*
 * Holds the tab and page UI configuration in one shared object. loadConfig fills it first from the
 * local cache, falling back to a per-flavor default JSON, and refreshData then replaces it with
 * the server result. init stores the user and device identifiers that refreshData sends, and
 * loadConfig sets the host; a refresh run before loadConfig builds a URL with no host. Each
 * refresh runs on an IO coroutine and updates the fields, shield map and cache. It posts a
 * TabChangeMessage when the tabs differ, emits the result on a StateFlow and reports the audit
 * flag.
 */
package com.dorvarex.velsanor.framework.dataconfig

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.dataconfig.bean.DataConfig
import com.dorvarex.velsanor.framework.dataconfig.bean.PageConfig
import com.dorvarex.velsanor.framework.dataconfig.bean.TabConfig
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.JsonUtil2
import app.config5.ConfigCache
import app.config5.ConfigDefaults
import app.shield.FuncShieldManager
import log.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import com.dorvarex.velsanor.framework.util.VersionUtil
import unicast.UnicastEvent

/**
 * @desc: dataConfig管理类
 *
 */
object DataConfigManager {
    private val configPath = "/user/1.0/girgiruser/getUiConfig"
    private val TAG = "DataConfigManager"

    /**
     * Only setTabConfigs assigns this, and it accepts only non-empty lists, so once filled it
     * never goes back to null or empty.
     */
    private var tabConfigs: ArrayList<TabConfig>? = null
    private var pageConfig: PageConfig? = null
    private var uid: Long = 0
    private var host = ""
    private var hdid = ""
    private var hid = ""
    private var flavor = ""
    /**
     * Starts true and keeps that value until a refresh completes; a refresh whose fetch returns
     * null sets it to false.
     */
    private var auditStatus = true
    /**
     * Starts as null and receives every refresh result, including null when the fetch fails.
     */
    private val configFlow = MutableStateFlow<DataConfig?>(null)

    /**
     * SupervisorJob keeps one failed refresh from cancelling the scope for later refreshes.
     */
    private val scope by lazy { CoroutineScope(Dispatchers.IO + SupervisorJob()) }

    init {
        // Registering with Sly lets onAppFuncShieldUpdateUnicast receive UnicastEvents.
        Sly.register(this)
    }

    @MessageBinding
    fun onAppFuncShieldUpdateUnicast(event: UnicastEvent) {
        // Only the shield-update unicast from the user server is handled; every other UnicastEvent
        // is ignored.
        if (event.funcName == "appFuncShieldUpdateUnicast" && event.serverName == "user") {
            val notifyShield = VelsanorUser.AppFuncShieldUpdateUnicast.parseFrom(event.data)
            Logger.error(
                TAG,
                "onAppFuncShieldUpdateUnicast \n appReview ${notifyShield.appReview}" +
                        "type ${notifyShield.type} \n shieldFunc ${notifyShield.shieldFunc}"
            )
            // Types 0 and 1 start a refresh with an empty callback; any other type is only logged.
            when (notifyShield.type) {
                0, 1 -> refreshData {}
            }
        }
    }

    fun init(uid: Long, flavor: String, hdid: String, hid: String, callback: ((Boolean) -> Unit)) {
        this.hdid = hdid
        this.hid = hid
        this.uid = uid
        this.flavor = flavor
        // The callback receives the audit flag and runs on the IO dispatcher, not on the main
        // thread.
        refreshData {
            callback(it)
            Logger.info(TAG, "init finish")
        }
    }

    /**
     * 根据父tab name查到对应的 ChildTabs
     */
    fun findChildTabs(fragmentTab: FragmentTab): ArrayList<TabConfig> {
        // Matches a top-level tab whose tabName equals the enum's value; when nothing matches, or
        // the tab has no children, a new empty list is returned.
        return getTabConfigsOrEmpty().find {
            it.tabName == fragmentTab.value
        }?.childTabs ?: arrayListOf()
    }

    /**
     * 同步读取本地的配置文件
     */
    fun loadConfig(host: String, flavor: String) {
        this.host = host
        try {
            val configCache = ConfigCache
            setTabConfigs(configCache.getTabConfigs())
            pageConfig = configCache.getPageConfig()

            // The flavor default fills only whichever of the two values the cache left missing or
            // empty; a cached value is never overwritten here.
            if (tabConfigs.isNullOrEmpty() || pageConfig == null) {
                val defaultValue = ConfigDefaults.configFor(flavor)
                val dataConfig = JsonUtil2.fromJson(defaultValue, DataConfig::class.java)

                if (tabConfigs.isNullOrEmpty()) {
                    setTabConfigs(dataConfig?.tabConfig)
                }
                if (pageConfig == null) {
                    pageConfig = dataConfig?.pageConfig
                }
            }
            FuncShieldManager.initFromCache()
        } catch (e: Exception) {
            Logger.error(TAG, e.toString())
        }

    }

    /**
     * Null or empty input is ignored, so an empty cache or server list keeps the previous tabs.
     */
    @Synchronized
    private fun setTabConfigs(data: ArrayList<TabConfig>?) {
        if (data.isNullOrEmpty().not()) {
            tabConfigs = data
        }
    }

    fun getTabConfigsOrEmpty(): ArrayList<TabConfig> {
        return tabConfigs ?: arrayListOf()
    }


    fun isAuditStatus(): Boolean {
        return auditStatus
    }

    fun asStateFlow(): StateFlow<DataConfig?> = configFlow

    fun getPageConfigOrDefault() = pageConfig ?: PageConfig()

    fun refreshData(callback: ((Boolean) -> Unit)) {
        scope.launch {
            val url = "$host$configPath"
            val version = VersionUtil.getVersionInfo(BasicConfig.getAppContext()).versionName ?: ""
            Logger.info(
                TAG,
                "start init data config url = $url hdid=$hdid hid=$hid $version"
            )
            val dataConfig = DataConfigRepository.fetchConfig(uid, url, flavor, hdid, hid, version)
            Logger.info(TAG, "success $dataConfig")

            //底部tab不同时发送更新广播
            val lastTab = tabConfigs.toString()
            dataConfig?.tabConfig?.apply {
                setTabConfigs(this)
                Logger.info(TAG, "tabConfig $tabConfigs")
                val curTab = tabConfigs.toString()
                val isSame = curTab == lastTab
                Logger.info(TAG, "is Same : $isSame lastTab : $lastTab curTab : $curTab")
                if (isSame.not()) {
                    val tabChangeMessage = TabChangeMessage()
                    Sly.post(tabChangeMessage)
                }

            }

            dataConfig?.pageConfig?.let {
                pageConfig = it
                Logger.info(TAG, "pageConfig $pageConfig")
            }

            auditStatus = dataConfig?.isAuditStatus ?: false
            Logger.info(TAG, "isAuditStatus ${isAuditStatus()}")

            dataConfig?.shieldMap?.apply {
                FuncShieldManager.updateShieldMap(this)
                Logger.info(TAG, "funcShieldManager $this")
            }
            // The cache is written only with non-null server values, after the in-memory fields
            // have been updated.
            dataConfig?.tabConfig?.let {
                ConfigCache.setTabConfigs(it)
            }
            dataConfig?.pageConfig?.let {
                ConfigCache.setPageConfig(it)
            }

            // The emit also happens when dataConfig is null. The callback then receives false,
            // because auditStatus was reset above.
            configFlow.emit(dataConfig)
            callback(this@DataConfigManager.isAuditStatus())
        }
    }

}
