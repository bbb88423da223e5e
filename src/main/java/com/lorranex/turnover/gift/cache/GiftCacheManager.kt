/*
 * Keeps a local Room-style gift database per used channel in step with the remote service, and
 * answers gift queries from that database. loadAllGift looks up the channel's stored md5 version
 * and sends it with a simple-list request. If the server returns the same version, rows are read
 * locally. Otherwise detail rows are fetched and written for every prop id in the new list, then
 * the simple list and version are saved, and only then are rows read. Database work is launched on
 * one IO scope whose supervisor job keeps one failed launch from cancelling the others. Package
 * gift calls go straight to the service and are not cached.
 */
package com.lorranex.turnover.gift.cache

import android.content.Context
import android.content.SharedPreferences
import com.lorranex.turnover.Turnover
import com.lorranex.turnover.gift.GiftModule
import com.lorranex.turnover.gift.IGiftCallback
import com.lorranex.turnover.gift.bean.GiftInfo
import com.lorranex.turnover.gift.bean.GiftTabData
import com.lorranex.turnover.gift.bean.LoadAllGiftReq
import com.lorranex.turnover.gift.bean.LoadAllGiftResult
import com.lorranex.turnover.gift.bean.LoadPackageGiftResult
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import propdata.PropDetailDb
import propdata.PropDetailVersionDb
import propdata.PropSimpleDb
import propproto.PackageReq
import propproto.PropDetailReq
import propproto.PropSimpleReq
import logger.DbLogger

object GiftCacheManager {

    private const val TAG = "Revenue.GiftCacheManager"
    private const val SP_NAME = "Revenue_GiftCache"
    private const val SP_KEY_MD5_MAP = "key_md5_map"

    /**
     * Replaced only through setExcludeDescKeys, and only with a non-empty list; it stays empty
     * until then.
     */
    var excludeDescKeys: List<String> = emptyList()
        private set

    /**
     * Null when the module config or its context is missing at object creation; clearMd5Cache and
     * loadAllGift try again to create it before use.
     */
    private var preferences: SharedPreferences? =
        GiftModule.instance.getConfig()?.getContext()?.getSharedPreferences(SP_NAME, 0)

    // usedChannel -> md5 version of the cached prop simple list
    private val md5VersionMap = java.util.concurrent.ConcurrentHashMap<String, String>(12)

    /**
     * Every launch in this object runs here, so callers of the non-suspend methods get their
     * results later, through callbacks.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineName("gift_db"))

    /**
     * Forwards the mapped detail list to the callback without touching the database, unlike
     * updatePropDetail.
     */
    private fun requestPropDetail(
        usedChannel: Int,
        propIds: List<Int>,
        callback: IGiftCallback<List<PropDetailDb>>
    ) {
        val req = PropDetailReq()
        req.appId = 1
        req.usedChannel = usedChannel
        req.propIds = propIds.toIntArray()
        DbLogger.i(TAG, "getPropDetail $usedChannel ${req.propIds}")
        Turnover.service.getPropDetailByIds(
            req,
            { response -> callback.onSuccess(response.toPropDetailList()) },
            { code, message -> callback.onFail(code, message) }
        )
    }

    /**
     * Three flags select one of eight DAO queries. For example, visible=true, usable=false and
     * exclude=false reaches getVisiblePropsBySimple. Each row is then mapped through toGiftInfo.
     */
    suspend fun loadPropByIds(context: Context, req: LoadAllGiftReq): List<GiftInfo> {
        DbLogger.i(TAG, "loadPropByIds begin")
        val propList = if (!req.visible && !req.usable) {
            if (!req.exclude) {
                GiftDatabase.getInstance(context).getPropDetailDao().getDetailPropBySimple(req.usedChannel)
            } else {
                GiftDatabase.getInstance(context).getPropDetailDao().getExcludeDetailPropBySimple(req.usedChannel)
            }
        } else if (req.visible && !req.usable) {
            if (!req.exclude) {
                GiftDatabase.getInstance(context).getPropDetailDao().getVisiblePropsBySimple(req.usedChannel)
            } else {
                GiftDatabase.getInstance(context).getPropDetailDao().getExcludeVisiblePropsBySimple(req.usedChannel)
            }
        } else if (!req.visible && req.usable) {
            if (!req.exclude) {
                GiftDatabase.getInstance(context).getPropDetailDao().getUsablePropsBySimple(req.usedChannel)
            } else {
                GiftDatabase.getInstance(context).getPropDetailDao().getExcludeUsablePropsBySimple(req.usedChannel)
            }
        } else {
            if (!req.exclude) {
                GiftDatabase.getInstance(context).getPropDetailDao().getVisibleAndUsablePropsBySimple(req.usedChannel)
            } else {
                GiftDatabase.getInstance(context).getPropDetailDao()
                    .getExcludeVisibleAndUsablePropsBySimple(req.usedChannel)
            }
        }
        val list = propList.map { it.toGiftInfo() }
        DbLogger.i(TAG, "loadPropByIds size=${list.size}")
        return list
    }

    /**
     * Only the persisted map is removed. md5VersionMap keeps its entries, and loadAllGift reads
     * the stored copy only while that map is empty.
     */
    fun clearMd5Cache() {
        if (preferences == null) {
            preferences = GiftModule.instance.getConfig()?.getContext()?.getSharedPreferences(SP_NAME, 0)
        }
        preferences?.edit()?.remove(SP_KEY_MD5_MAP)?.apply()
    }

    /**
     * Returns at once. All steps, including the version lookup, run inside the launched coroutine.
     */
    fun loadAllGift(
        context: Context,
        req: LoadAllGiftReq,
        callback: IGiftCallback<LoadAllGiftResult>?
    ) {
        DbLogger.i(TAG, "loadAllGift $req")
        scope.launch {
            // Falls back to the caller's context when the module config gave no preferences at
            // startup.
            if (preferences == null) {
                preferences = context.getSharedPreferences(SP_NAME, 0)
            }
            // Persisted versions are read only while the in-memory map is empty. After the first
            // load, the map is the source for later calls.
            if (md5VersionMap.isEmpty()) {
                loadMd5Map()
            }
            // A channel with no saved version sends an empty string as its version.
            val md5Version = md5VersionMap[req.usedChannel.toString()] ?: ""
            loadAllGiftInternal(context, req, md5Version, callback)
        }
    }

    /**
     * Locks on the GiftCacheManager object. It returns when nothing is stored, and it overwrites
     * existing keys with the stored values. A malformed string makes JSONObject throw, which ends
     * that launch without calling the callback.
     */
    @Synchronized
    private fun loadMd5Map() {
        val json = preferences?.getString(SP_KEY_MD5_MAP, null) ?: return
        val jsonObject = JSONObject(json)
        val keys = jsonObject.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            md5VersionMap[key] = jsonObject.getString(key)
        }
    }

    /**
     * Collects prop ids in the order of the simple list and fetches their details. On failure the
     * database is left as it was.
     */
    private fun updatePropDetail(
        context: Context,
        usedChannel: Int,
        list: List<PropSimpleDb>,
        callback: IGiftCallback<Boolean>
    ) {
        DbLogger.i(TAG, "updatePropDetail $usedChannel ${list.size}")
        val propIds = ArrayList<Int>()
        for (propSimple in list) {
            propIds.add(propSimple.getPropId())
        }
        val req = PropDetailReq()
        req.appId = 1
        req.usedChannel = usedChannel
        req.propIds = propIds.toIntArray()
        DbLogger.i(TAG, "updatePropDetail $usedChannel ${req.propIds}")
        Turnover.service.getPropDetailByIds(
            req,
            { response ->
                // The fetched details replace the channel's stored rows before success is reported.
                scope.launch {
                    GiftDatabase.getInstance(context).getPropDetailDao()
                        .deleteAndInsertInTransaction(usedChannel, *response.toPropDetailList().toTypedArray())
                    callback.onSuccess(true)
                }
            },
            { code, message -> callback.onFail(code, message) }
        )
    }

    /**
     * The order of steps matters. Details are written first, and the new md5 version is saved only
     * after that succeeds. A failed detail fetch therefore keeps the old version, and the next
     * call repeats the full refresh.
     */
    private fun loadAllGiftInternal(
        context: Context,
        req: LoadAllGiftReq,
        md5Version: String,
        callback: IGiftCallback<LoadAllGiftResult>?
    ) {
        DbLogger.i(TAG, "loadAllGiftInternal ${req.usedChannel}, $md5Version")
        val propSimpleReq = PropSimpleReq()
        propSimpleReq.appId = 1
        propSimpleReq.recvUid = req.recvUid
        propSimpleReq.usedChannel = req.usedChannel
        propSimpleReq.md5Version = md5Version
        Turnover.service.getPropSimpleByAppId(
            propSimpleReq,
            { response ->
                if (response.md5Version == md5Version) {
                    // Versions match, so nothing is written and the result carries isUpdate=false.
                    scope.launch { loadPropDetailData(context, req, false, callback) }
                } else {
                    val propSimpleList = response.toPropSimpleList()
                    updatePropDetail(context, req.usedChannel, propSimpleList, object : IGiftCallback<Boolean> {
                        override fun onSuccess(result: Boolean) {
                            scope.launch {
                                // The simple table and version are saved before the read, so
                                // loadPropDetailData runs after both tables were replaced and
                                // reports isUpdate=true.
                                updatePropSimpleCache(context, req.usedChannel, response.md5Version, propSimpleList)
                                loadPropDetailData(context, req, true, callback)
                            }
                        }

                        override fun onFail(code: Int, message: String?) {
                            callback?.onFail(code, message)
                        }
                    })
                }
            },
            { code, message -> callback?.onFail(code, message) },
            req.header
        )
    }

    /**
     * forceRequest only travels into the result. loadPackageGift passes true and reloadPackageGift
     * passes false.
     */
    private fun loadPackageGiftInner(
        context: Context,
        req: PackageReq,
        forceRequest: Boolean,
        callback: IGiftCallback<LoadPackageGiftResult>?
    ) {
        Turnover.service.getPackageGift(
            req,
            { response -> callback?.onSuccess(LoadPackageGiftResult(response, forceRequest)) },
            { code, message -> callback?.onFail(code, message) }
        )
    }

    /**
     * An empty list is ignored and the previous keys stay. For ["a","b"] the preference key is "a,
     * b". If that flag is already true, only the in-memory list changes. Otherwise the flag is
     * written on the scope.
     */
    fun setExcludeDescKeys(list: List<String>) {
        if (list.isEmpty()) {
            return
        }
        excludeDescKeys = list
        DbLogger.i(TAG, "excluded: ${list.joinToString()}")
        val key = list.joinToString()
        if (preferences?.getBoolean(key, false) ?: false) {
            DbLogger.i(TAG, "already excluded")
            return
        }
        scope.launch {
            preferences?.edit()?.putBoolean(key, true)?.apply()
        }
    }

    /**
     * The whole in-memory map is written as JSON, not just this channel. With {"3":"v1"} stored,
     * saving channel 5 as "v2" persists both entries. Then the channel's simple rows are replaced
     * in one transaction.
     */
    suspend fun updatePropSimpleCache(
        context: Context,
        usedChannel: Int,
        md5Version: String,
        propSimpleNetList: List<PropSimpleDb>
    ) {
        md5VersionMap[usedChannel.toString()] = md5Version
        val jsonObject = JSONObject(md5VersionMap as Map<*, *>)
        preferences?.edit()?.putString(SP_KEY_MD5_MAP, jsonObject.toString())?.apply()
        val db = GiftDatabase.getInstance(context)
        val propSimpleDao = db.getPropSimpleDao()
        propSimpleDao.deleteAndInsertInTransaction(usedChannel, *propSimpleNetList.toTypedArray())
    }

    /**
     * Reads the filtered gifts and builds a tab-index-to-name map, then groups the gifts by tabIdx
     * on the Default dispatcher.
     */
    suspend fun loadPropDetailData(
        context: Context,
        loadReq: LoadAllGiftReq,
        isUpdate: Boolean,
        callback: IGiftCallback<LoadAllGiftResult>?
    ) {
        DbLogger.i(TAG, "loadPropDetailData ${loadReq.usedChannel}, $isUpdate, ${loadReq.visible}, ${loadReq.usable}")
        val list = loadPropByIds(context, loadReq)
        DbLogger.i(TAG, "loadPropDetailData ${loadReq.usedChannel}, ${list.size}")
        val tabInfoMap = mutableMapOf<Int, String>()
        // If two tab rows share an index, the later row's name wins.
        GiftDatabase.getInstance(context).getTabInfoDao().getTabInfoList(loadReq.usedChannel).forEach {
            tabInfoMap[it.getIndex()] = it.getName()
        }
        DbLogger.i(TAG, "loadPropDetailData tabInfoMap=$tabInfoMap")
        withContext(Dispatchers.Default) {
            // groupBy keeps the order in which tabs first appear. Gifts with tabIdx [1,2,1] and
            // names only for tab 1 give one tab holding two gifts.
            val gift = list.groupBy {
                it.tabIdx
            }.mapNotNull { entry ->
                val title = tabInfoMap[entry.key]
                // Tabs without a stored name are dropped, and their gifts are also left out of the
                // flattened list.
                if (title == null || (loadReq.visible && entry.value.isEmpty())) {
                    null
                } else {
                    GiftTabData(title, entry.key, entry.value)
                }
            }
            // The flattened list follows tab order, not database order.
            val all = gift.flatMap { it.list }
            callback?.onSuccess(LoadAllGiftResult(all, gift, isUpdate))
        }
    }

    fun loadPackageGift(
        context: Context,
        req: PackageReq,
        callback: IGiftCallback<LoadPackageGiftResult>?
    ) {
        loadPackageGiftInner(context, req, forceRequest = true, callback = callback)
    }

    /**
     * Reads the visible-and-usable query and keeps only the gifts whose valid flag is false.
     */
    fun getInVisiblePropList(
        context: Context,
        usedChannel: Int,
        callback: IGiftCallback<List<GiftInfo>>
    ) {
        scope.launch {
            val req = LoadAllGiftReq(usedChannel = usedChannel, visible = true, usable = true)
            val result = loadPropByIds(context, req)
            callback.onSuccess(result.filter { !it.valid }.toList())
        }
    }

    /**
     * Reads the visible-only query and keeps only the gifts whose valid flag is true.
     */
    fun getVisiblePropList(
        context: Context,
        usedChannel: Int,
        callback: IGiftCallback<List<GiftInfo>>
    ) {
        scope.launch {
            val req = LoadAllGiftReq(usedChannel = usedChannel, visible = true, usable = false)
            val result = loadPropByIds(context, req)
            callback.onSuccess(result.filter { it.valid }.toList())
        }
    }

    /**
     * Clears the database through GiftDatabase.truncate. The saved md5 versions in memory and in
     * preferences are not touched.
     */
    fun deleteGiftCache(context: Context) {
        scope.launch {
            GiftDatabase.truncate(GiftDatabase.getInstance(context))
        }
    }

    /**
     * Filters the channel's visible list, so an id that is missing from it is simply absent from
     * the result. Each gift is checked against the whole id list.
     */
    fun getPropByIds(
        context: Context,
        propIds: List<Int>,
        usedChannel: Int,
        callback: IGiftCallback<List<GiftInfo>>,
    ) {
        scope.launch {
            val req = LoadAllGiftReq(usedChannel = usedChannel, visible = true, usable = false)
            val result = loadPropByIds(context, req)
            callback.onSuccess(result.filter { it.id in propIds }.toList())
        }
    }

    /**
     * Uses the same visible query as getPropByIds and passes null to onSuccess when no gift
     * matches.
     */
    fun getPropById(
        context: Context,
        usedChannel: Int,
        propId: Int,
        callback: IGiftCallback<GiftInfo>
    ) {
        scope.launch {
            val req = LoadAllGiftReq(usedChannel = usedChannel, visible = true, usable = false)
            val result = loadPropByIds(context, req)
            callback.onSuccess(result.find { it.id == propId })
        }
    }

    /**
     * Runs the DAO read in the caller's coroutine, not on this object's scope.
     */
    suspend fun getAllPropVersionList2(
        context: Context,
        usedChannel: Int
    ) : List<PropDetailVersionDb> {
        return GiftDatabase.getInstance(context).getPropDetailDao().getAllPropVersionList(usedChannel)
    }

    /**
     * Sends the same service request as loadPackageGift. Only the forceRequest flag in the result
     * differs.
     */
    fun reloadPackageGift(
        context: Context,
        req: PackageReq,
        callback: IGiftCallback<LoadPackageGiftResult>?
    ) {
        loadPackageGiftInner(context, req, forceRequest = false, callback = callback)
    }
}
