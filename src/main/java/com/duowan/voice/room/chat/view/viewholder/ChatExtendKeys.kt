/*
 * Holds the string keys under which extra chat message values are named, from sender nickname and
 * avatar through follow details, VIP frame and medal, ranking level, business tip styling and
 * guard info, to source language. Because of @JvmField, each key is a plain static field for Java
 * callers, with no getter. All readers share this single object, so changing one value changes the
 * key that every caller uses. Each value is the snake_case form of its field name.
 */
package com.duowan.voice.room.chat.view.viewholder

/**
 * Some keys are declared var rather than val, so code can reassign them at runtime, and every
 * later lookup sees the new value.
 */
object ChatExtendKeys {

    /**
     *  聊天文字内容中的带的自由昵称
     */
    @JvmField
    val liveNickName: String = "live_nick_name"

    /**
     * 聊天文字内容中的带的自由头像
     */
    @JvmField
    val liveUserHeaderUrl: String = "live_user_header_url"

    /**
     * 关注文案中的主操作用户的昵称
     */
    @JvmField
    var followOperateNickName: String = "follow_operate_nick_name"

    /**
     * 关注文案中的被关注用户昵称
     */
    @JvmField
    var followBeFollowNickName: String = "follow_be_follow_nick_name"

    /**
     * 关注文案中的主操作用户的uid
     */
    @JvmField
    var followOperateUid: String = "follow_operate_uid"

    /**
     * 关注文案中的被关注用户uid
     */
    @JvmField
    var followBeFollowUid: String = "follow_be_follow_uid"

    /**
     * 用户是否在麦
     */
    @JvmField
    var followInMic: String = "follow_in_mic"

    /**
     * 聊天vip头像框
     */
    @JvmField
    var liveVipFrameUrl: String = "live_vip_frame_url"

    /**
     * 巡礼厅头像徽标
     */
    @JvmField
    var liveVipMedalUrl: String = "live_vip_medal_url"

    /**
     * 一般消息引导
     */
    @JvmField
    var normalMsgGuideItem: String = "normal_msg_guide_item"

    /**
     * 缓存其他人的uid或者token
     */
    @JvmField
    var fromOtherUid: String = "from_other_uid"

    /**
     * 榜单等级
     */
    @JvmField
    var payGrowthLevel: String = "pay_growth_level"

    /**
     * 榜单logo
     */
    @JvmField
    var payGrowthLogoUrl: String = "pay_growth_logo_url"

    /**
     * 业务tip文字颜色
     */
    @JvmField
    var bizSysTipTextColor: String = "biz_sys_tip_text_color"

    /**
     * 业务tipbg颜色
     */
    @JvmField
    var bizSysTipBgColor: String = "biz_sys_tip_bg_color"

    /**
     * 业务tip按钮
     */
    @JvmField
    var bizSysTipBtn: String = "biz_sys_tip_btn"

    /**
     * 业务tip按钮颜色
     */
    @JvmField
    var bizSysTipBtnColor: String = "biz_sys_tip_btn_color"

    /**
     * 业务tip按钮事件
     */
    @JvmField
    var bizSysTipBtnAction: String = "biz_sys_tip_btn_action"

    /**
     * 公屏用户守护信息
     */
    @JvmField
    var guardInfoUrl: String = "guard_info_url"

    /**
     * 等级区域图片
     */
    @JvmField
    var  medalContainerUrl:String = "medal_container_url"

    /**
     * 源语言
     */
    @JvmField
    var sourceLanguage: String = "source_language"
}
