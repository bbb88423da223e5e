/*
 * Wires the "findyou_video_match_charge_tip_confirm" kind, the confirm button of the video-match
 * charge popup, into LayerKindWrapper with a task-confirm and a chat-confirm variant class.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.dorvarex.velsanor.abtest.videomatch.VideoMatchChargeTipChatConfirm
import com.dorvarex.velsanor.abtest.videomatch.VideoMatchChargeTipConfirm
import com.dorvarex.velsanor.abtest.videomatch.VideoMatchChargeTipTaskConfirm

/**
 * Unlike the charge-dialog and birthday wrappers, the third constructor argument here is 2 rather
 * than 1.
 */
class VideoMatchChargeTipConfirmWrapper(storage: KindStorage, clz: Class<VideoMatchChargeTipConfirm>) :
            LayerKindWrapper<VideoMatchChargeTipConfirm>(storage,
            "findyou_video_match_charge_tip_confirm", 2, clz, 2, "视频速配充值弹窗确认按钮", "girgirandroid", "action"){

    override fun registerWrappers() {
        register(1, 0, VideoMatchChargeTipTaskConfirm::class.java)

        register(2, 1, VideoMatchChargeTipChatConfirm::class.java)

    }


}
