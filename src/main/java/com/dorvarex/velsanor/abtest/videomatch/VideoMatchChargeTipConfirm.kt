/*
 * Defines the A/B layer for the video match charge tip confirm button. Its default is item 2,
 * whose getConfirmType returns 2.
 */
package com.dorvarex.velsanor.abtest.videomatch

import com.duowan.mobile.main.annotation.KindsLayer
import com.duowan.mobile.main.kinds.Kind

@KindsLayer(
    defaultTest = 2,
    layerId = "findyou_video_match_charge_tip_confirm",
    name = "视频速配充值弹窗确认按钮"
)
abstract class VideoMatchChargeTipConfirm : Kind {

    companion object {}

    abstract fun getConfirmType(): Int
}
