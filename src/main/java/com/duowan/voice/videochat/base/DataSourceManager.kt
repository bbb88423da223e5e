/*
 * Singleton registry that holds one data source per interface class for the current chat.
 * initDataSources stores the shared ChatParams and builds and registers each source, passing the
 * params to any source that implements IBaseParams. By default it then runs loadData on every
 * source on the main thread. destroy clears the shared params, calls clearData on each source and
 * empties the map.
 */
package com.duowan.voice.videochat.base

import app.log2.Log2
import com.duowan.voice.videochat.api.ChatParams
import com.duowan.voice.videochat.banner.AVBannerDataSource
import com.duowan.voice.videochat.banner.IAVBannerDs
import com.duowan.voice.videochat.facemask.FaceMaskDataSource
import com.duowan.voice.videochat.facemask.IFaceMaskDS
import com.duowan.voice.videochat.facemonitor.FaceMonitorDataSource
import com.duowan.voice.videochat.facemonitor.IFaceMonitorDS
import com.duowan.voice.videochat.link.CommonLds
import com.duowan.voice.videochat.link.ILinkDS
import com.duowan.voice.videochat.link.LinkDataSource
import com.duowan.voice.videochat.minimize.IMinimize
import com.duowan.voice.videochat.minimize.IMinimizeComponent
import com.duowan.voice.videochat.minimize.IMinimizeDS
import com.duowan.voice.videochat.minimize.MinimizeDataSource
import com.duowan.voice.videochat.revenue.IRevenueDS
import com.duowan.voice.videochat.revenue.RevenueSource
import com.duowan.voice.videochat.userinfo.IUserInfoDS
import com.duowan.voice.videochat.userinfo.UserInfoDataSource
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import trycatch.TryCatchUtils

/**
 * 管理数据源
 */
object DataSourceManager {
    private const val TAG = "DataSourceManager"
    /**
     * Keyed by the interface class given to putDataSource, not by the implementation class.
     */
    private val sources = mutableMapOf<Class<out IDataSource?>, IDataSource>()

    fun initDataSources(
        chatParams: ChatParams,
        invitePushResp: Lpfm2ClientInterconnect.InviteUnicast? = null,
        loadData: Boolean = true
    ) {
        // Must come first: putDataSource reads chatParams!!, and constructors read it through
        // getChatFrom.
        updateChatParams(chatParams)
        // invitePushResp is assigned inside apply, before registration, so it is already set when
        // setParams and later loadData run.
        putDataSource(ILinkDS::class.java, LinkDataSource().apply {
            this as CommonLds
            this.invitePushResp = invitePushResp
        })
        putDataSource(IUserInfoDS::class.java, UserInfoDataSource())
        putDataSource(IAVBannerDs::class.java, AVBannerDataSource())
        putDataSource(IFaceMaskDS::class.java, FaceMaskDataSource())
        putDataSource(IRevenueDS::class.java, RevenueSource())
        putDataSource(IMinimizeDS::class.java, MinimizeDataSource())
        // The face monitor exists only for 1v1 video, so in other chats
        // getDataSource(IFaceMonitorDS::class.java) returns null.
        if (chatParams.businessType.is1v1Video()) putDataSource(
            IFaceMonitorDS::class.java, FaceMonitorDataSource()
        )
        if (loadData) allDataSourceLoaded()
    }

    var chatParams: ChatParams? = null

    fun updateChatParams(chatParams: ChatParams?) {
        Log2.info(TAG, "updateChatParams ${chatParams == null}")
        this.chatParams = chatParams
    }


    fun removeDataSource(dataSource: IDataSource) {
        Log2.info(TAG, "before remove size ${sources.size}")
        TryCatchUtils.tryCatch({
            // This is the fallback key if no entry holds this instance. Entries are keyed by
            // interface, so removing by the implementation class finds none of the sources
            // registered by initDataSources.
            var dsClazz: Class<out IDataSource?> = dataSource::class.java

            // Matches entries by equality. Removal waits until after the loop so the map is not
            // changed while it is being iterated.
            for (entry in sources) {
                if (entry.value == dataSource) {
                    dsClazz = entry.key
                    entry.value.clearData()
                }
            }

            Log2.info(TAG, "remove $dsClazz")

            sources.remove(dsClazz)
        })

        Log2.info(TAG, "after remove size ${sources.size}")
    }

    /**
     * 存入数据源
     */
    private fun putDataSource(dsClazz: Class<out IDataSource?>, source: IDataSource) {
        source.apply {
            // A second registration under the same key only logs an error and replaces the old
            // instance; the old instance is not cleared here.
            val oldDs = sources[dsClazz]
            if (oldDs != null) {
                Log2.error(TAG, "exist:$dsClazz $oldDs")
            }
            sources[dsClazz] = source
            if (this is IBaseParams) {
                // Throws if chatParams is null, which is why initDataSources calls
                // updateChatParams first.
                this.setParams(chatParams!!)
            }
        }
    }

    fun minimize() {
        Log2.info(TAG, "minimize ${sources.size}")
        // Sources that are IMinimizeComponent are skipped; of the rest, only IMinimize sources are
        // told to minimize.
        sources.filter { it.value !is IMinimizeComponent }.forEach {
            val value = it.value
            if (value is IMinimize) {
                value.minimize()
            }
        }
    }

    fun destroy() {
        // Cleared before teardown, so from here on getSid returns 0 in every source.
        updateChatParams(null)
        // If one clearData throws, the remaining sources are skipped, the error is logged and the
        // map is not cleared.
        kotlin.runCatching {
            Log2.info(TAG, "destroy ${sources.size}")
            sources.forEach { it.value.clearData() }
            sources.clear()
        }.onFailure {
            Log2.error(TAG, "destroy error: ${it.message}")
        }
    }

    fun allDataSourceLoaded() {
        // With Main.immediate, a call made on the main thread runs loadData in place. A call from
        // another thread blocks until the main thread has loaded every source.
        runBlocking {
            withContext(Dispatchers.Main.immediate) {
                Log2.info(TAG, "allDataSourceLoaded ${sources.size}")
                sources.forEach { it.value.loadData() }
            }
        }
    }

    fun <T : IDataSource> getDataSource(dataSourceClass: Class<T>): T? {
        // Unchecked cast. The caller must pass the class used at registration: ILinkDS::class.java
        // finds the link source, but LinkDataSource::class.java returns null.
        return sources[dataSourceClass] as T?
    }
}
