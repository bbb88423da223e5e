/*
 * Keeps a view model registered on the Sly bus from initialize until onCleared, so unicast events
 * can reach it between those calls. Both initialize and a matching refresh event call refresh,
 * which fetches voucher info and only logs it. The voucher bar reads its data separately through
 * getVoucherFlow.
 */
package com.dorvarex.velsanor.home.page.home.item

import androidx.lifecycle.viewModelScope
import app.log2.Log2
import com.velsanor.proto.nano.FindYouPrivilege
import com.dorvarex.velsanor.commonresource.util.FreeVideoVoucher
import com.dorvarex.velsanor.framework.platform.AbsBaseViewModelV1
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import unicast.UnicastEvent

class VideoVoucherBarViewModel :
    AbsBaseViewModelV1() {

    override fun initialize() {
        Sly.register(this)
        refresh()
    }

    fun refresh(tags: String = "initViewModel") {
        // The fetch runs in viewModelScope, so it is cancelled when the view model is cleared.
        // With no info or an empty list, an empty UserVoucherDto is logged instead.
        viewModelScope.launch {
            val info = FreeVideoVoucher.getUserVoucherInfo(4L)
            val first = info?.userVoucher?.firstOrNull() ?: FindYouPrivilege.UserVoucherDto()
            Log2.info(TAG, "getUserVoucherInfo: $tags size:${info?.userVoucher?.size} \n$first")
        }
    }


    @MessageBinding
    fun onServiceUnicastEvent(event: UnicastEvent) {
        if (event.funcName == "shortVideoListRefresh") {
            Log2.info(TAG, "unicast:$event" )
            if (String(event.data) == "shortVideoListRefresh") {
                refresh(tags = "shortVideoListRefresh")
            }
        }
    }

    fun getVoucherFlow(): StateFlow<Pair<List<FindYouPrivilege.UserVoucherDto?>, Long>> {
        return FreeVideoVoucher.getFreeVouchers(4L, 2)
    }

    override fun onCleared() {
        super.onCleared()
        Sly.unregister(this)
    }

    companion object {
        private const val TAG = "VideoVoucherBarViewModel"
    }
}
