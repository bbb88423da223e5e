/*
 * Gathers end-of-chat data for a one-to-one live chat into observable LiveData fields. The view
 * model registers itself with Sly on creation and unregisters in onCleared. While registered, it
 * receives intimacy changes, end-duration responses and recommended-user unicasts through its
 * binder and publishes each one. Callers set the voucher display state directly, and
 * fetchFreeVideoVoucher queries voucher duration and validity, posting only a successful response.
 */
package com.duowan.voice.videochat.link

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.log2.Log2
import app.qualerex.QualeRexData
import com.duowan.voice.shortvideo.VideoPlayerViewModel
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.ChatEndIntimacyEvent
import com.duowan.voice.videochat.api.VoiceVideoChatEndEvent
import com.duowan.voice.videochat.model.VideoChatVM
import com.velsanor.proto.nano.FindYouPrivilege
import com.velsanor.proto.nano.VelsanorLiveplay.OneToOneEndRecommendUsersUnicast
import com.dorvarex.velsanor.commonresource.util.FreeVideoVoucher
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.yy.liveplatform.proto.nano.LpfExtbzPayphone
import kotlinx.coroutines.launch
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import unicast.UnicastEvent

class ChatEndViewModel : VideoPlayerViewModel() {
    var videoChatVM: VideoChatVM? = null
    var linkViewModel: LinkViewModel? = null
    val dualPayLiveData = SafeLiveData<LpfExtbzPayphone.GetDualPayLiveDataResp>()
    val recommendUsersLiveData = SafeLiveData<Pair<OneToOneEndRecommendUsersUnicast, QualeRexData?>>()
    val intimacyLiveData = SafeLiveData<ChatEndIntimacyEvent>()
    val voucherLiveData = SafeLiveData<RobotVideoEndAction>()
    val durationValidLiveData = SafeLiveData<FindYouPrivilege.GetVoucherDurationValidResp>()

    companion object {
    }

    init {
        // This registration must be matched by the unregister in onCleared, so that events stop
        // reaching a cleared model.
        Sly.register(this)
    }

    override fun onCleared() {
        super.onCleared()
        Log2.info(TAG, "onCleared.")
        Sly.unregister(this)
    }

    @MessageBinding(scheduler = 0)
    fun onIncomeUnicast(event: UnicastEvent) {
        // Only unicasts with this exact function name and server name are handled, and all other
        // unicasts fall through silently.
        if ("oneToOneEndRecommendUsersUnicast" == event.funcName && "livePlay" == event.serverName) {
            val oneToOneEndRecommendUsersUnicast = OneToOneEndRecommendUsersUnicast.parseFrom(event.data)
            Log2.info(TAG, "onRecommendUserUnicast() $oneToOneEndRecommendUsersUnicast.")
            // Only the first recommended user is priced. A null or empty list yields 0, which
            // takes the else branch and publishes the recommendation with a null cost state.
            val uid = oneToOneEndRecommendUsersUnicast.userInfoList?.firstOrNull()?.uid ?: 0L
            if (uid > 0){
                // Launched in viewModelScope, so if the model is cleared before the lookup
                // returns, nothing is published.
                viewModelScope.launch {
                    // The recommendation is published even when the price lookup returns nothing
                    val costStandardState = FreeVideoVoucher.getCostStandard(BusinessType.LIVE_QUICK_MATCH_TYPE.value, uid, -1)?.run {
                        FreeVideoVoucher.toCostStandardState(
                            false,
                            normalStagedCostStandard,
                            vipStagedCostStandard,
                            normalCostStandard,
                            vipCostStandard,
                            0,
                            isStaged
                        )
                    }
                    recommendUsersLiveData.value = Pair(oneToOneEndRecommendUsersUnicast, costStandardState)
                }
            } else {
                recommendUsersLiveData.value = Pair(oneToOneEndRecommendUsersUnicast, null)
            }
        }
    }

    @MessageBinding(scheduler = 0)
    fun onOne2OneLiveEndDurationEvent(event: VoiceVideoChatEndEvent) {
        // Events whose resp is null are dropped, so observers keep the previous value.
        event.resp?.let {
            Log2.info(TAG, "onOne2OneLiveEndDurationEvent event $event.")
            dualPayLiveData.value = it
        }
    }

    @MessageBinding(scheduler = 0)
    fun onOne2OneLiveIntimacyChangeEvent(event: ChatEndIntimacyEvent) {
        // Every intimacy event is published as-is, with no filtering.
        Log2.info(TAG, "onOne2OneLiveIntimacyChangeEvent event $event.")
        intimacyLiveData.value = event
    }

    /**
     * Uses postValue rather than setting value, so it can complete on any thread. A null result
     * from getVoucherDurationAndValid ends the call without logging anything.
     */
    suspend fun fetchFreeVideoVoucher() {
        FreeVideoVoucher.getVoucherDurationAndValid()?.run {
            val resp: FindYouPrivilege.GetVoucherDurationValidResp? = message
            // Only a non-null response with code 0 counts as success, and anything else is just
            // logged.
            if (resp != null && resp?.code == 0) {
                durationValidLiveData.postValue(resp)
            } else {
                Log.d(TAG, "fetchFreeVideoVoucher() called, getVoucherDurationAndValid failed. resp $this")
            }
        }
    }

    fun showVoucherState(duration: Long) {
        // A true flag with the given duration shows the voucher, while resetVoucherState below
        // hides it with false and 0.
        voucherLiveData.value = RobotVideoEndAction(true, duration)
    }

    fun resetVoucherState() {
        voucherLiveData.value = RobotVideoEndAction(false, 0L)
    }
}
