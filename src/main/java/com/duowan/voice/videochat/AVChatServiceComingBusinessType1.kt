package com.duowan.voice.videochat

import com.duowan.voice.videochat.api.BusinessType

internal object AVChatServiceComingBusinessType1 : () -> BusinessType {
    /**
     * Always AUDIO_1V1, whatever the state of the incoming call.
     */
    override fun invoke(): BusinessType {
        return BusinessType.AUDIO_1V1
    }
}
