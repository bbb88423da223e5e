/*
 * Fetches profile-edit configuration, profile audit status and AI chat photos over RPC through
 * RequestHelper.send, and keeps the results in memory on this singleton. queryProfileEditItems
 * loads profileItemCache once. It sorts the options of the entry under key 2 with
 * normalizeOptionalDetails, builds basicInfoItems from that entry, and takes languageStillMap from
 * the type-18 detail of the entry under key 0. isProfileItemTypeSupported reads the same cache, so
 * it only gives true after a successful query. clear empties the cache and languageStillMap and
 * then re-runs the query in the background. uploadAiChatPhoto only updates aiChatPhotoResp if
 * queryAiChatPhoto has already stored one.
 */
package com.dorvarex.velsanor.repository

import android.text.TextUtils
import app.auth.AccountManager
import log.Logger
import com.velsanor.proto.nano.VelsanorNotice
import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.nano.VelsanorUser.ProfileItem
import com.velsanor.proto.nano.VelsanorUser.QueryProfileAuditStatusReq
import com.velsanor.proto.nano.VelsanorUser.QueryProfileAuditStatusResp
import com.velsanor.proto.nano.VelsanorUser.QueryProfileItemsConfigReq
import com.velsanor.proto.nano.VelsanorUser.QueryProfileItemsConfigResp
import com.dorvarex.velsanor.extend.BasicInfoItem
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.service.request.RequestHelper
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ProfileEditRepository {
    private val TAG = "ProfileEditRepository"

    /**
     * Keyed by profile item group. An empty map means nothing has been loaded yet, which makes
     * queryProfileEditItems go to the network.
     */
    private var profileItemCache: ConcurrentMap<Int, ProfileItem> = ConcurrentHashMap()
    /**
     * The same list instance is cleared and refilled by convertToBasicInfoItems, so anyone holding
     * a reference to it sees later rebuilds.
     */
    var basicInfoItems: MutableList<BasicInfoItem> = mutableListOf()
        private set
    /**
     * 是否支持编辑入参指定的资料项的item类型
     *
     * @param profileItemType 资料项的item类型
     */
    fun isProfileItemTypeSupported(profileItemType: Int): Boolean {
        // With an empty cache every type is reported unsupported, including during the background
        // reload started by clear.
        if (profileItemCache.isEmpty()) {
            Logger.info(TAG, "isProfileItemTypeSupport $profileItemCache empty.")
            return false
        }

        // Collects the itemDataType of each detail under key 2, and a missing entry gives an empty
        // list. For example, details with types 5 and 7 make 7 supported and 18 unsupported.
        val typeList = profileItemCache[2]?.itemDataDetail?.map { it.itemDataType }?.toList() ?: arrayListOf()

        return profileItemType in typeList
    }

    /**
     * Replaced as a whole, not merged, by the option map of the type-18 detail under key 0.
     */
    var languageStillMap: MutableMap<String, String> = mutableMapOf()
        private set

    /**
     * Assigned only by queryAiChatPhoto when its response carries data.
     */
    var aiChatPhotoResp: VelsanorNotice.QueryAiChatPhotoResp? = null
        private set

    suspend fun uploadAiChatPhoto(photos: List<VelsanorNotice.AiChatPhoto>): ServiceResponse<VelsanorNotice.UploadAiChatPhotoResp> {
        val req = VelsanorNotice.UploadAiChatPhotoReq()
        req.photos = photos.toTypedArray()
        val request = RpcRequest().apply {
            setServerName("notice")
            setFunctionName("uploadAiChatPhoto")
            setReqParam(req)
        }

        return RequestHelper.send(
            request,
            { VelsanorNotice.UploadAiChatPhotoResp() },
            { code },
            { message }
        ).apply {
            Logger.info(TAG, "uploadAiChatPhoto result = $this")
            // Writes the uploaded photos into the cached response only when upload data came back.
            // If no query has stored a response, the null-safe call leaves aiChatPhotoResp null.
            if (data != null) {
                aiChatPhotoResp?.photos = photos.toTypedArray()
            }
        }
    }


    /**
     * 查询资料编辑项
     *
     * @return 资料编辑项Map [VelsanorUser.ProfileItem]
     */
    suspend fun queryProfileEditItems(): Map<Int, ProfileItem> {

        // Returns the live cache map itself, so repeated calls skip the request.
        if (profileItemCache.isNotEmpty()) {
            Logger.info(TAG, "queryProfileEditItems use cache data ${profileItemCache.size} items.")
            return profileItemCache
        }

        val rpcRequest = RpcRequest().apply {
            setFunctionName("queryProfileItemsConfig")
            setServerName("user")
            setReqParam(QueryProfileItemsConfigReq())
        }
        val serviceResponse: ServiceResponse<QueryProfileItemsConfigResp> =
            RequestHelper.send(
                rpcRequest,
                { QueryProfileItemsConfigResp() },
                { code },
                { message }
            )
        // The server message is logged whenever it is non-empty, even on a successful response.
        if (!TextUtils.isEmpty(serviceResponse.data?.message)) {
            Logger.info(TAG, "queryProfileEditItems error message = ${serviceResponse.data?.message ?: ""}")
        }

        // On failure nothing is cached and an empty map is returned, so the next call sends the
        // request again.
        if (serviceResponse.isSuccess) {
            serviceResponse.data?.run {
                // Runs before putAll and changes the ProfileItem objects in place. The same
                // objects then go into the cache, so the cached options are already sorted.
                normalizeOptionalDetails(profileItemMap ?: emptyMap())

                profileItemCache.putAll(profileItemMap ?: emptyMap())

                if (profileItemCache.isNotEmpty()) {
                    // basicInfoItems is rebuilt only when the response includes key 2.
                    profileItemCache[2]?.apply {
                        convertToBasicInfoItems(this)
                    }

                    profileItemCache[0]?.apply {
                        Logger.info(TAG, "queryProfileEditItems item ${this.itemDataDetail}")

                        itemDataDetail.forEach {
                            if (it.itemDataType == 18) {
                                // A detail with a null option map is skipped and the loop goes on.
                                // If several type-18 details exist, the last non-null map wins.
                                languageStillMap = it.optionalDetailMap ?: return@forEach
                                Logger.info(TAG, "queryProfileEditItems languageStill $languageStillMap")
                            }
                        }
                    }
                }
            }
        }

        Logger.info(TAG, "queryProfileEditItems item size ${profileItemCache.size}")

        return profileItemCache
    }


    /**
     * 按选项值排序
     */
    private fun normalizeOptionalDetails(map: Map<Int, VelsanorUser.ProfileItem>) {
        // Only the entry under key 2 is changed, and any other keys are left as they are.
        if (map.isEmpty()) return

        map[2]?.apply {
            for (item in this.itemDataDetail.withIndex()) {
                val optionalDetailMap = this.itemDataDetail[item.index].optionalDetailMap
                if (!optionalDetailMap.isNullOrEmpty()) {
                    // Sorting by option value gives a map that keeps that order. For example,
                    // {"a"->"3","b"->"1"} becomes b then a.
                    val optionalDetailMapTmp = optionalDetailMap.toList().sortedBy {
                        it.second
                    }.toMap().toMutableMap()
                    this.itemDataDetail[item.index].optionalDetailMap = optionalDetailMapTmp //按值排序
                    // 类型10：除“请选择”外，每个选项再以自身key为value写入
                    if (item.value.itemDataType == 10) {
                        optionalDetailMap.forEach {
                            if (it.key != AppContextHolder.getString(R.string.personal_please_choose)) {
                                this.itemDataDetail[item.index].optionalDetailMap.put(it.key,it.key)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the response only on success and null otherwise. It does not cache anything.
     */
    suspend fun queryProfileAuditStatus(): VelsanorUser.QueryProfileAuditStatusResp? {
        val rpcRequest = RpcRequest().apply {
            setFunctionName("queryProfileAuditStatus")
            setServerName("user")
            setReqParam(QueryProfileAuditStatusReq())
        }
        val serviceResponse: ServiceResponse<QueryProfileAuditStatusResp> =
            RequestHelper.send(
                rpcRequest,
                { QueryProfileAuditStatusResp() },
                { code },
                { message }
            )
        if (!TextUtils.isEmpty(serviceResponse.data?.message)) {
            Logger.info(TAG, "queryProfileAuditStatus error message = ${serviceResponse.data?.message ?: ""}")
        }

        if (serviceResponse.isSuccess) {
            return serviceResponse.data
        }

        return null
    }

    /**
     * 清空资料的缓存
     *
     */
    fun clear() {
        languageStillMap.clear()
        profileItemCache.clear()

        // The reload runs in GlobalScope on the IO dispatcher, so clear returns before the cache
        // is filled again. A queryProfileEditItems call made meanwhile may send its own request.
        GlobalScope.launch(Dispatchers.IO) {
            queryProfileEditItems()
        }
    }

    suspend fun queryAiChatPhoto(): ServiceResponse<VelsanorNotice.QueryAiChatPhotoResp> {
        val req = VelsanorNotice.QueryAiChatPhotoReq()
        // The request is made for the currently logged-in user.
        req.uid = AccountManager.getLoggedInUserId()
        val request = RpcRequest().apply {
            setServerName("notice")
            setFunctionName("queryAiChatPhoto")
            setReqParam(req)
        }

        return RequestHelper.send(
            request,
            { VelsanorNotice.QueryAiChatPhotoResp() },
            { code },
            { message }
        ).apply {
            Logger.info(TAG, "queryAiChatPhoto result = $this")
            // A response without data leaves the earlier cached value in place.
            this.data?.let { aiChatPhotoResp = it }
        }
    }

    /**
     * 将 UI 展示顺序的所有 item 分离出来
     */
    fun convertToBasicInfoItems(profileItem: ProfileItem): MutableList<BasicInfoItem> {

        // Cleared first so that repeated calls do not append duplicates.
        basicInfoItems.clear()

        // Output order follows the order of itemDataDetail, and types without a branch add
        // nothing. For example, types [7, 18, 5] give [HEIGHT, HOMETOWN].
        profileItem.itemDataDetail.forEach { detail ->
            when (detail.itemDataType) {
                5 -> {
                    basicInfoItems.add(BasicInfoItem.HOMETOWN)
                }
                6 -> {
                    basicInfoItems.add(BasicInfoItem.EMOTION)
                }
                7 -> {
                    basicInfoItems.add(BasicInfoItem.HEIGHT)
                }
                9 -> {
                    basicInfoItems.add(BasicInfoItem.WEIGHT)
                }
                10 -> {
                    basicInfoItems.add(BasicInfoItem.INCOME)
                }
                11 -> {
                    basicInfoItems.add(BasicInfoItem.ACCEPT_DATING)
                }
                12 -> {
                    basicInfoItems.add(BasicInfoItem.LIVE)
                }
                13 -> {
                    basicInfoItems.add(BasicInfoItem.ACCEPT_COHABIT)
                }
                14 -> {
                    basicInfoItems.add(BasicInfoItem.HOUSE_PURCHASE)
                }
                15 -> {
                    basicInfoItems.add(BasicInfoItem.CAR_PURCHASE)
                }
                17 -> {
                    basicInfoItems.add(BasicInfoItem.INTERNAL_MONOLOG)
                }
            }
        }

        Logger.info(TAG, "covertProfileBasicInfoShowItem size ${basicInfoItems.size}.")

        return basicInfoItems
    }

}
