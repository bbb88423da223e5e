/*
 * Keeps three per-account IM display settings: an intimacy list limit, an IM message list limit
 * and a flipped-chat visibility flag. The two limits are resolved lazily through a chain: the
 * in-memory value, then a key-value store, then gender-specific app config, and finally a
 * hard-coded number. In both the fields and the store, -1 marks "not known yet". A
 * save-current-user event triggers a server fetch while either limit is unknown, and that fetch
 * overwrites both the memory and the stored values. The visibility flag is fetched once and
 * cleared by the logout event. Both events reach this object only because it registers itself with
 * Sly when first used.
 */
package com.dorvarex.velsanor.im.impl

import app.log2.Log2
import com.velsanor.proto.nano.FindYouPrivilege
import com.velsanor.proto.nano.FindYouRelation
import com.velsanor.proto.nano.FindYouRelation.GetIntimacyConfigResp
import com.dorvarex.velsanor.event.SaveCurrentUserEvent
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.kv.KvStore
import com.dorvarex.velsanor.framework.kv.MMKVFetcher
import com.dorvarex.velsanor.im.config.IntimateListConfig
import com.dorvarex.velsanor.im.config.SessionIntimateShowConfig
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.service.request.RequestHelper
import com.dorvarex.velsanor.service.request.RpcRequest
import event2.EmptyEvent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import service.AxisService
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

object IntimacyConfigRepository {

    private val TAG = "IntimacyConfigRepository"

    /**
     * -1 means unresolved, and the getters and onSaveUserEvent all test for it, so a server limit
     * of -1 cannot be told apart from no value.
     */
    private var intimacyListLimit = -1

    private var imMsgListLimit = -1

    /**
     * Null means not fetched yet; logout resets it to null so the next call asks the server again.
     */
    private var flippedChatVisibility: Boolean? = null

    @MessageBinding
    fun onSaveUserEvent(event: SaveCurrentUserEvent) {
        // A fetch happens only while a limit is still -1; once a getter has filled both from the
        // store or defaults, later events do not refetch.
        if (imMsgListLimit == -1 || intimacyListLimit == -1) {
            Log2.info(TAG, "onSaveUserEvent getIntimacyConfig")
            // Launched on GlobalScope so the event handler returns at once and the fetch is not
            // tied to any screen's lifetime.
            GlobalScope.launch {
                getIntimacyConfig()
            }
        }
    }

     fun getIntimacyListLimit(): Int {
        if (intimacyListLimit == -1) {
            // 从sp中取
            intimacyListLimit = getKv().getInt(KEY_INTIMACY_LIST_LIMIT, -1)
            Log2.info(TAG, "getIntimacyListLimit getFromSp $intimacyListLimit")

        }

        // Fallback when the store had nothing. Example: with last login gender 1 and no
        // INTIMACY_LIST_CONFIG object, the limit becomes 4; any other gender, or a missing user
        // service, gives 15. This value is kept in memory but not written to the store.
        if (intimacyListLimit == -1) {
            //取不到,那就用预置依赖
            intimacyListLimit = if (AxisService.current.getService(
                    IUserService::class.java
                )?.getLastSpLoginGender() == 1
            ) {
                AppConfigV2.getObject(
                    AppConfigKey.INTIMACY_LIST_CONFIG,
                    IntimateListConfig::class.java
                )?.getIntimacyNeedShowValueMale() ?: 4

            } else {
                AppConfigV2.getObject(
                    AppConfigKey.INTIMACY_LIST_CONFIG,
                    IntimateListConfig::class.java
                )?.getIntimacyNeedShowValueFemale() ?: 15
            }

            Log2.error(TAG, "getIntimacyListLimit use default config ${intimacyListLimit}")
        }
        return intimacyListLimit
    }

    suspend fun getFlippedChatVisibility(): Boolean {
        flippedChatVisibility?.let {
            return it
        }

        Log2.info(TAG, "getFlippedChatVisibility request new data")
        val privilegeServiceRequest = FindYouPrivilege.GetImTabFlippedChatVisibilityReq().let {
            RpcRequest().apply {
                setFunctionName("getImTabFlippedChatVisibility")
                setServerName("privilege")
                setReqParam(it)
            }
        }.let {
            RequestHelper.send(
                it,
                { FindYouPrivilege.GetImTabFlippedChatVisibilityResp() },
                { code },
                { message }
            )
        }


        Log2.info(TAG, "getFlippedChatVisibility result = $privilegeServiceRequest")
        Log2.info(TAG, "getFlippedChatVisibility ${privilegeServiceRequest.isSuccess}")

        // Caches the request's success flag, so a failed call stores false and is not retried
        // until logout clears it.
        flippedChatVisibility = privilegeServiceRequest.isSuccess
        return flippedChatVisibility == true
    }

    suspend fun getIntimacyConfig() {
        Log2.info(TAG, "getIntimacyConfig request new data")
        // Without a current user nothing is sent, and both limits keep whatever values they had.
        if (AxisService.current.getService(IUserService::class.java)
                ?.getCurrentUserInfo() == null
        ) {
            //没用户账号啥都拉不到
            Log2.info(TAG, "currentUser is null return")
            return
        }

        val request = FindYouRelation.GetIntimacyConfigReq().also {
            // Gender defaults to 1 when the user service or user info is missing.
            it.gender = AxisService.current.getService(IUserService::class.java)
                ?.getCurrentUserInfo()?.gender ?: 1
        }.let {
            RpcRequest().apply {
                setFunctionName("getIntimacyConfig")
                setServerName("relation")
                setReqParam(it)
            }
        }.let {
            RequestHelper.send(it,
                { GetIntimacyConfigResp() },
                { code },
                { message }
            )
        }

        Log2.info(TAG, "getIntimacyConfig result = $request")
        Log2.info(TAG, "getIntimacyConfig resp intimacyListLimit:${request.data?.intimacyListLimit} imMsgListLimit:${request.data?.imMsgListLimit}")
        // A response without data resets both limits to -1 and writes -1 to the store, so the next
        // getter call falls through to the config defaults.
        intimacyListLimit = request.data?.intimacyListLimit ?: -1
        imMsgListLimit = request.data?.imMsgListLimit ?: -1
        getKv().putInt(KEY_INTIMACY_LIST_LIMIT, intimacyListLimit)
        getKv().putInt(KEY_IM_MSG_LIST_LIMIT, imMsgListLimit)
    }

    fun getImMsgListLimit(): Int {
        if (imMsgListLimit == -1) {
            //从sp中取
            imMsgListLimit = getKv().getInt(KEY_IM_MSG_LIST_LIMIT, -1)
            Log2.info(TAG, "getImMsgListLimit getFromSp $imMsgListLimit")
        }

        // Same fallback chain as getIntimacyListLimit, but read from the session list config, with
        // 3 as the default for both genders.
        if (imMsgListLimit == -1) {
            //取不到,那就用预置依赖
            imMsgListLimit = if (AxisService.current.getService(IUserService::class.java)
                    ?.getLastSpLoginGender() == 1) {
                AppConfigV2.getObject(
                    AppConfigKey.SESSION_LIST_INTIMACY_CONFIG,
                    SessionIntimateShowConfig::class.java
                )?.getIntimacyShowValueMale() ?: 3
            } else {
                AppConfigV2.getObject(
                    AppConfigKey.SESSION_LIST_INTIMACY_CONFIG,
                    SessionIntimateShowConfig::class.java
                )?.getIntimacyShowValueFemale() ?: 3
            }

            Log2.error(TAG, "getImMsgListLimit use default config ${imMsgListLimit}")
        }
        return imMsgListLimit
    }

    @MessageBinding
    fun logout(event: EmptyEvent) {
        // Only the visibility flag is cleared; the two limits stay cached in memory across logout.
        flippedChatVisibility = null
    }

    private const val KEY_INTIMACY_LIST_LIMIT = "last_intimacy_list_limit"
    private const val KEY_IM_MSG_LIST_LIMIT = "last_im_msg_list_limit"

    /**
     * Created on first access, so the store is opened only when a limit is first read or saved.
     */
    private val shared: Lazy<KvStore> =
        lazy { MMKVFetcher.getProxy(("IntimacyConfig"), 0) }

    private fun getKv() = shared.value

    init {
        // Runs once, when the object is first touched. Sly can deliver SaveCurrentUserEvent and
        // EmptyEvent to the @MessageBinding methods only after this registration.
        Sly.Companion.register(this)
    }
}
