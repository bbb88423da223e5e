/*
 * Holds the gift guide response stream and the revenue data source for the video chat view.
 */
package com.duowan.voice.videochat.revenue

import com.duowan.voice.chat.base.AVChatBaseViewModel
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData

class RevenueViewModel : AVChatBaseViewModel() {
    val sendGiftGuide = SafeLiveData<VelsanorLiveplay.VideoSendGiftGuideResp>()

    var revenueSource: RevenueSource? = null
        private set

    override fun init() {
        // Null when the registered source is not a RevenueSource; cleared again in onCleared.
        revenueSource = getDataSource(IRevenueDS::class.java) as? RevenueSource
    }

    override fun onCleared() {
        super.onCleared()
        revenueSource = null
    }

}
