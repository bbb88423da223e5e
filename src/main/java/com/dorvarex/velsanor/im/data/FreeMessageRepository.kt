/*
 * Tracks, per target user id, how many free messages remain, caching each count in a state flow
 * that callers observe. getFreeMsgCountFlow returns or creates that flow, seeding a placeholder,
 * and queryUserFreeMsgNum sends an RPC whose successful reply is emitted into the same flow on a
 * background scope. Entries older than thirty minutes are dropped on each lookup or query, and
 * clearData empties the cache. Queries run only for a logged-in male user with the feature enabled
 * in app config.
 */
package com.dorvarex.velsanor.im.data

import app.auth.AccountManager
import app.core.MessageResponse
import app.log2.Log2
import app.vip2.isCurrentUserMale
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.im.ui.chat.bean.MaleFreeMsgConfig
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.yy.spf.proto.nano.SpfImdock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import tv.athena.service.api.ServiceFailResult

class FreeMessageRepository {
    companion object {
        private const val TAG = "FreeMessageRepo"
    }

    /**
     * The SupervisorJob means one failed emit coroutine does not cancel the scope for later emits.
     */
    private val scope by lazy {
        CoroutineScope(Dispatchers.Default + SupervisorJob())
    }

    private var freeMsgFlowMap = mutableMapOf<Long, MutableStateFlow<FreeInfo>>()

    /**
     * updateTime is the millisecond timestamp when freeCount was set; a freeCount of -1 means no
     * server reply has arrived yet.
     */
    data class FreeInfo(
        var freeCount: Int,
        var updateTime: Long
    )

    // Keeps only entries updated within the last 30 minutes.
    private fun cleanCache() {
        val cleared = freeMsgFlowMap.filter {
            // Example: an entry set 31 minutes ago gives 1,860,000 ms, which is not below
            // 1,800,000, so it is dropped.
            System.currentTimeMillis() - it.value.value.updateTime < 1000L * 60 * 30
        }
        freeMsgFlowMap = cleared.toMutableMap()
    }

    fun clearData() {
        Log2.info(TAG, "clearData")
        freeMsgFlowMap.clear()
    }

    fun getFreeMsgCountFlow(targetUid: Long): MutableStateFlow<FreeInfo> {
        cleanCache()
        // A cached zero is returned without a new query, so it sticks until the thirty-minute
        // expiry removes it.
        if (freeMsgFlowMap[targetUid]?.value?.freeCount == 0) {
            return freeMsgFlowMap[targetUid]!!
        }
        if (freeMsgFlowMap[targetUid] == null) {
            freeMsgFlowMap[targetUid] = MutableStateFlow(FreeInfo(-1, System.currentTimeMillis()))
        }

        // Positive or placeholder counts are refreshed from the server on every call.
        queryUserFreeMsgNum(targetUid)
        return freeMsgFlowMap[targetUid]!!
    }

    fun queryUserFreeMsgNum(targetUid: Long) {
        if (!AccountManager.isLoggedIn()) {
            return
        }
        if (!isCurrentUserMale()) {
            return
        }
        val config =
            AppConfigV2.getObject(AppConfigKey.MALE_FREE_MSG_CONFIG, MaleFreeMsgConfig::class.java)
        if (!config?.enable.isTrue()) {
            return
        }
        cleanCache()
        val req = SpfImdock.QueryEveryDayFreeMsgReq()
        req.targetUid = targetUid
        val rpcRequest = RpcRequest().apply {
            functionName = "queryEveryDayFreeMsgReq"
            serverName = "imdock"
            reqParam = req
        }
        VelsaNorRpcService.sendRequest(rpcRequest, object :
            VelsaNorRpcService.CallBack<SpfImdock.QueryEveryDayFreeMsgResp> {
            override fun get(): SpfImdock.QueryEveryDayFreeMsgResp {
                return SpfImdock.QueryEveryDayFreeMsgResp()
            }

            override fun onMessageSuccess(response: MessageResponse<SpfImdock.QueryEveryDayFreeMsgResp>) {
                val resp = response.message
                Log2.info(TAG, "queryUserFreeMsgNum ${resp.freeCount}")
                if (resp.code == 0) {
                    // The reply is written only if the flow still exists; if clearData or
                    // cleanCache removed it meanwhile, the result is discarded.
                    freeMsgFlowMap[targetUid]?.let {
                        scope.launch {
                            it.emit(FreeInfo(resp.freeCount, System.currentTimeMillis()))
                        }
                    }
                }
            }

            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                Log2.error(TAG, "queryUserFreeMsgNum err:$errorCode, ${e?.message}")
            }
        })
    }

    /**
     * An unknown uid yields 0, while a pending placeholder yields -1.
     */
    fun getFreeMsgCount(uid: Long): Int {
        return freeMsgFlowMap[uid]?.value?.freeCount ?: 0
    }
}
