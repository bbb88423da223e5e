package com.dorvarex.velsanor.commonresource.util

import com.velsanor.proto.nano.FindYouPrivilege
import com.dorvarex.velsanor.commonresource.bean.FreeVideoVoucherEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import tv.athena.core.sly.Sly

object FreeVideoVoucher {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later requests can still
     * run.
     */
    private val scope by lazy {
        CoroutineScope(Dispatchers.Default + SupervisorJob())
    }

    fun getVoucherDurationReq() {
        scope.launch {
            val response = getVoucherDurationAndValid()
            L.info(
                TAG,
                "getVoucherDurationReq() response: ${(response?.message as? FindYouPrivilege.GetVoucherDurationValidResp)?.voucherDuration}"
            )
            // The event is posted only for a non-null response whose code is 0; other results go
            // on to the update without posting it.
            if (response != null && (response.message as? FindYouPrivilege.GetVoucherDurationValidResp)?.code == 0) {
                Sly.齖(FreeVideoVoucherEvent())
            }
            // This runs in its own coroutine even when the response is null.
            scope.launch {
                updateVoucherDuration(response)
            }
        }
    }

    suspend fun FindYouPrivilege.UserVoucherUnicast.updateVouchers(id: Long) {
        val list = vouchers?.filter { it.voucherId == id }
        val flow = getFreeVouchers(id, 2)
        val mutableFlow = flow as? MutableStateFlow<Pair<List<FindYouPrivilege.UserVoucherDto>, Long>>
        L.info(TAG, "id:$id list:${list?.size} flow: $mutableFlow")
        // The timestamp makes each value differ, so StateFlow emits even when the list equals the
        // previous one. Nothing is emitted unless the flow is a MutableStateFlow.
        mutableFlow?.emit(Pair(list ?: emptyList(), System.currentTimeMillis()))
    }
}
