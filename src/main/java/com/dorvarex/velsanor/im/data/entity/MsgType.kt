package com.dorvarex.velsanor.im.data.entity

/**
 * IM 消息业务类型，value 为消息中 type 字段的取值
 */
enum class MsgType(val value: String) {
    /**
     * Room stores these value strings and toMsgType matches them exactly and case-sensitively, so
     * renaming one orphans stored rows. Each value must stay unique, because the first match wins.
     */
    UNKNOWN("Unknown"),

    /**
     * 空的消息占位
     */
    EMPTYHEADER("EmptyHeader"),


    /**
     * 用户卡片消息
     */
    USERCARD("Usercard"),

    /**
     * 文字
     */
    TEXT("Text"),

    /**
     * 图片
     */
    IMAGE("Image"),

    /**
     * 语音
     */
    AUDIO("Audio"),

    /**
     * 视频
     */
    VIDEO("Video"),

    /**
     * 聊天记录
     */
    CHAT_RECORD("ChatRecord"),

    /**
     * 动态图片
     */
    DYNAMIC_IMG("DynamicImg"),

    /**
     * 翻牌邀请
     */
    FLIPPED_INVITE("FlippedInvite"),

    /**
     * 礼物指引
     */
    GIFT_GUIDE("GiftGuide"),

    /**
     * 礼物邀请
     */
    GIFT_INVITE("GiftInvite"),

    /**
     * 礼物
     */
    GIFT("Gift"),

    /**
     * 高亮通知
     */
    HIGHLIGHT("HighLight"),

    /**
     * 收益
     */
    INCOME("Income"),

    /**
     * 照片文字通知
     */
    PHOTO_TEXT("PhotoText"),

    /**
     * RichText 富文本消息提示
     */
    RICH_TEXT("RichText"),

    /**
     * 解锁视频
     */
    UNBLOCK_VIDEO("UnblockVideo"),

    /**
     * 视频聊天记录
     */
    VIDEO_CHAT("VideoChat"),

    /**
     * 房间分享
     */
    SHAREROOM("Share"),

    /**
     * 系统消息
     */
    SYSTEM_MSG("SystemMsg"),
    /**
     * 动态相关的消息，包括点赞，评论等
     */
    DYNAMIC_MSG("DynamicMsg"),

    SWEET_KISS("SweetKiss"),

    /**
     * Casing differs between entries, as with IM_GAME and Usercard. Keep each value exactly as it
     * appears in the type field.
     */
    IM_GAME("IM_GAME"),

    /**
     *  状态变更
     */
    STATUS_CHANGE("StatusChange"),

    /**
     *  守护邀请
     */
    GUARD_INVITE("GuardInvite"),

    /**
     *  家族邀请
     */
    FAMILY_INVITE("FAMILY_INVITE"),

    /**
     *  礼券兑换
     */
    VOUCHER_EXCHANGE("VOUCHER_EXCHANGE"),

    /**
     *  订单消息
     */
    ORDER_PAYMENT("Order_Payment"),

    /**
     *  家族宝箱
     */
    FAMILY_BOX("FAMILY_BOX"),

    /**
     *  回访用户消息
     */
    USER_CALLBACK("USER_CALLBACK"),


    /**
     * 翻译消息
     */
    TRANSLATE_MSG("TranslateMsg"),

    /**
     * ai选项
     */
    AI_SELECTOR_MSG("AI_SELECTOR"),
}
