/*
 * Function object that supplies the business type for incoming calls, always AUDIO_1V1.
 */
package com.duowan.voice.videochat

import com.duowan.voice.videochat.api.BusinessType

internal object ComingCallAudioBusinessType : () -> BusinessType {
    override fun invoke(): BusinessType {
        return BusinessType.AUDIO_1V1
    }
}
