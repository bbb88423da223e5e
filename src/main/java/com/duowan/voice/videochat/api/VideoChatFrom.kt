/*
 * Enumerates the sources a 1v1 invite can come from, each entry carrying an integer code running
 * from 0x01 to 0x13 in declaration order.
 */
package com.duowan.voice.videochat.api

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
enum class VideoChatFrom(val value: Int) {
    /**
     * The code differs from the ordinal: ordinal is 0 here but value is 0x01, so every entry's
     * value is its ordinal plus one.
     */
    INVITE_FROM_IM(0x01),

    INVITE_FROM_PROFILE(0x02),

    INVITE_FROM_MATCH_QUICK(0x03),

    INVITE_FROM_MASK(0x04),

    INVITE_FROM_GUIDE_DIALOG(0x05),

    /** 系统消息中跳转 */
    INVITE_FROM_SYSTEM_MSG(0x06),

    INVITE_FROM_TICKET(0x07),

    /** 免费时间跳转 */
    INVITE_FROM_FREE(0x08),

    INVITE_FROM_HOME(0x09),

    INVITE_FROM_SHORT_VIDEO_PLAY_A(0x0A),

    INVITE_FROM_SHORT_VIDEO_PLAY_B(0x0B),

    INVITE_FROM_SHORT_VIDEO_LIST(0x0C),

    IM_FREE_VIDEO_VOUCHER_TIPS(0x0D),

    /** 通过来电回拨跳转 */
    INVITE_FROM_CALL_BACK(0x0E),

    /** 首充弹框跳转 */
    INVITE_FROM_FIRST_CHARGE_DIALOG(0x0F),

    /** 通过通话记录跳转 */
    INVITE_FROM_CALL_RECORD(0x10),

    /** 通过路由跳转 */
    INVITE_FROM_ROUTER(0x11),

    INVITE_FROM_MATCH_MAKING(0x12),

    INVITE_FROM_MATCH_QUICK_DIALOG(0x13)
}
