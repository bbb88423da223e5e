/*
 * Test item 2 of the video match charge tip layer, giving confirm type 2 for the chat button.
 */
package com.dorvarex.velsanor.abtest.videomatch

import com.duowan.mobile.main.annotation.KindsItemTest

@KindsItemTest(2)
class VideoMatchChargeTipChatConfirm : VideoMatchChargeTipConfirm() {
    override fun getName(): String {
        return "视频速配充值弹窗确认聊天按钮"
    }

    override fun getConfirmType(): Int {
        return 2
    }
}
