/*
 * Test item 1 of the video match charge tip layer, giving confirm type 1 for the task button.
 */
package com.dorvarex.velsanor.abtest.videomatch

import com.duowan.mobile.main.annotation.KindsItemTest

@KindsItemTest(1)
class VideoMatchChargeTipTaskConfirm : VideoMatchChargeTipConfirm() {
    override fun getName(): String {
        return "视频速配充值弹窗确认任务按钮"
    }

    override fun getConfirmType(): Int {
        return 1
    }
}
