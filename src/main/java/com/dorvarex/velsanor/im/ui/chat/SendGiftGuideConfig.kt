/*
 * Holds the settings for the send-gift guide: a feature switch, a period that defaults to 1440,
 * and the content to use for each numbered time.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class SendGiftGuideConfig(
        // 是否开启功能
        val isOpenFunc: Boolean = false,
        // 文案周期
        val period: Int = 1440,
        // 第几次，文案
        val timesAndContent: List<TimesAndContentBean> = arrayListOf()
) {
        @DontProguardClass
        data class TimesAndContentBean(
                val time: Int,
                val content: String
        )
}
