package com.duowan.voice.videochat.facemask

import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.duowan.voice.videochat.base.IDataSource

/** The face-mask phase of a video chat: whether faces are still masked and what the mask UI shows. */
interface IFaceMaskDS : IDataSource {
    /** Set once the drop-down gift has ended the masking. */
    val faceMaskDropDownGiftFlag: Boolean

    /** Whether the masking countdown shows. */
    val faceMaskProgressViewVisibilityLiveData: SafeLiveData<Boolean>

    /** Whether the mask covers the other user's video. */
    val showFaceMaskCoverData: SafeLiveData<Boolean>

    /** True until the masking phase ends. */
    val isInFaceMaskTime: Boolean
}
