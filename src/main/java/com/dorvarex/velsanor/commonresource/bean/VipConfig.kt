package com.dorvarex.velsanor.commonresource.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass
import java.util.ArrayList

/**
 * Only the two image lists have defaults, so every other field must be passed when this is built
 * directly. A missing image list stays null, not empty, so readers must null-check before
 * iterating.
 */
@DontProguardClass
data class VipConfig(
    /**
     *  消息详细页触发 Vip 弹框开关
     * */
    val msg_read_guide_enable: Boolean,
    /**
     * 消息详情页触发 Vip 浮层延迟时间
     * */
    val msg_read_guide_time_second: Int,
    /**
     * msg_read_guide_time_second 时间过后，每天可以触发的最大 Vip 浮层数量
     * */
    val msg_read_guide_show_time_per_day: Int,
    /**
     * 消息列表触发提权 Vip 浮层开关
     * */
    val session_top_guide_enable: Boolean,
    /**
     * 消息列表触发提权 Vip 浮层好友度要求
     * */
    val session_top_guide_intimacy: Int,
    /**
     * 消息列表触发提权 Vip 浮层限制数量
     * */
    val session_top_guide_show_time_per_day: Int,
    /**
     * 钱包页触发提现提权 Vip 浮层
     * */
    val withdraw_guide_enable: Boolean,
    /**
     * 钱包页触发提现提权 Vip 浮层频率
     * */
    val withdraw_guide_show_time_per_day: Int,
    val vip_before_expire_tips_enable: Boolean,
    val vip_before_expire_tips_day: Int,
    val vip_after_expire_tips_enable: Boolean,
    val vip_after_expire_tips_day: Int,
    val vipImageList: ArrayList<String>? = null,
    val seniorVipImageList: ArrayList<String>? = null
)
