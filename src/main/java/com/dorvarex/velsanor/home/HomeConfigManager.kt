/*
 * Caches the home page configuration (tab list, room types and entrance) fetched through
 * HomeRepository. loadConfig answers from the cache once a load has succeeded, unless a refresh is
 * forced; otherwise it starts a request whose success callback replaces configInfo and sets
 * loaded. refreshConfig forces that request without a listener. Both fields are volatile so that
 * readers on other threads see the latest assignment.
 */
package com.dorvarex.velsanor.home

import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.hugo.DebugLog
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.home.bean.ConfigInfo
import com.dorvarex.velsanor.home.bean.EntranceInfo
import com.dorvarex.velsanor.home.data.source.HomeRepository
import log.Logger

object HomeConfigManager {

    object TabTypes {
        const val ROOM_TYPE_ONE = 1
        const val ROOM_TYPE_TWO = 2
        const val ROOM_TYPE_THREE = 3
    }

    object ConfigType {
        const val TYPE_FIRST = 0
        const val TYPE_SECOND = 1
        const val TYPE_DISCOVERY = 2
    }

    /**
     * Becomes true only after a successful response, so a failed request leaves it false and the
     * next call fetches again.
     */
    @Volatile
    private var loaded = false
    @Volatile
    private var configInfo = ConfigInfo(mutableListOf(ConfigType.TYPE_FIRST, ConfigType.TYPE_SECOND), mutableListOf(), EntranceInfo("", ""))

    val titleMap: MutableMap<Int, String> = mutableMapOf<Int, String>().apply {
        put(ConfigType.TYPE_DISCOVERY, AppContextHolder.getString(R.string.discovery_title))
    }

    @Synchronized
    fun loadConfig(function: ((ConfigInfo) -> Unit)?, forceRefresh: Boolean) {
        if (loaded && !forceRefresh) {
            function?.invoke(configInfo)
        } else {
            HomeRepository.getConfigInfos(object : IDataCallback<VelsanorLiveplay.GetConfigInfosResp> {
                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    // On failure the listener still gets the current config, which is either the
                    // default or the last successful one.
                    function?.invoke(configInfo)
                }

                override fun onDataLoaded(result: VelsanorLiveplay.GetConfigInfosResp) {
                    // The entrance is kept only when the response carries one with a non-empty
                    // icon URL; otherwise it becomes null.
                    val entranceInfo = if (result.entranceInfo != null && !result.entranceInfo.iconUrl.isNullOrEmpty()) {
                        EntranceInfo(
                            result.entranceInfo.iconUrl,
                            result.entranceInfo.skipUrl
                        )
                    } else {
                        null
                    }
                    configInfo = ConfigInfo(
                        result.roomTabs?.toList() ?: mutableListOf(),
                        result.roomTypes?.toList() ?: mutableListOf(),
                        entranceInfo
                    )
                    function?.invoke(configInfo)
                    loaded = true
                    Logger.info("DataConfigService", "mConfigInfo: ${configInfo}")
                }
            })
        }
    }

    @DebugLog
    fun refreshConfig() = loadConfig(null, true)
}
