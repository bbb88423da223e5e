/*
 * Lists the deep-link targets the app recognises, each as a URI template under the funmet or
 * velsanor scheme with an @Route annotation giving a display name, a url and, for some, a param
 * note. Callers fill a template with String.format and take the result as a link. The host and
 * path getters parse the unfilled template with android.net.Uri. Every placeholder sits in the
 * query, so parsing gives the same host and path before and after filling. Neither getter keeps
 * the scheme or the query, so only the host-plus-path pair separates entries.
 */
package com.dorvarex.velsanor.schemalaunch

import android.net.Uri

/**
 * Each value is a format template: fill the %s/%d placeholders with String.format before use. Two
 * values with the same host and path cannot be told apart by host and path, because both
 * ignore the query.
 */
enum class VelsanorUriConstant(val value: String) {

    /**
     * String.format inserts the target url verbatim, so a url holding '&' or '#' must already be
     * encoded by the caller or it will split this query.
     */
    @Route(name = "跳转H5网页（支持落地）", url = "funmet://web/h5?url=%s")
    WEB("funmet://web/h5?url=%s"),

    @Route(name = "全屏H5弹窗", url = "funmet://webDialog/h5?url=%s", param = "h5自动控制宽高")
    WEB_DIALOG("funmet://webDialog/h5?url=%s"),

    @Route(name = "通过外部浏览器打开", url = "funmet://webBrowser/h5?url=%s")
    WEB_BROWSER("funmet://webBrowser/h5?url=%s"),

    @Route(
        name = "跳转首页相关tab（支持落地）",
        url = "funmet://index?mainTab=%s&subTab=%s",
        param = "home(首页),dynamic（动态）,video（小视频）,im,me,room,recommend(推荐),dynamic_square,dynamic_me,dynamic_energy,im_chat,im_intimate,im_record"
    )
    INDEX("funmet://index?mainTab=%s&subTab=%s"),

    /**
     * %d needs an integer argument, and String.format throws IllegalFormatConversionException if a
     * String is passed. This entry has the same host "imChat" and path "/detail" as IM_CHAT, so
     * only the query separates them.
     */
    @Route(name = "跳聊天列表（弃用）", url = "funmet://imChat/detail?subTab=%d")
    IM("funmet://imChat/detail?subTab=%d"),

    /**
     * 好友会话页
     */
    @Route(name = "好友会话页", url = "funmet://imChat/detail?uid=%s")
    IM_CHAT("funmet://imChat/detail?uid=%s"),

    @Route(name = "粉丝页", url = "funmet://fans")
    FANS("funmet://fans"),

    @Route(name = "访客页（支持落地）", url = "funmet://vistors")
    VISTOR("funmet://vistors"),

    /**
     * vipLevel is a %d slot, so the argument must be an integer type and not its text form.
     */
    @Route(name = "会员页（支持落地）", url = "funmet://vip?vipLevel=%d")
    VIP("funmet://vip?vipLevel=%d"),

    @Route(name = "会员弹窗", url = "funmet://vipDialog?type=%s&showIndexName=%s")
    VIP_DIALOG("funmet://vipDialog?type=%s&showIndexName=%s"),


    @Route(name = "守护榜单（弃用）", url = "funmet://guard?uid=%s&sid=%s&playType=%s&target=%s&roomType=%s")
    GUARD("funmet://guard?uid=%s&sid=%s&playType=%s&target=%s&roomType=%s"),

    /**
     * The host here is "feedback", while FEEDBACK_V2 uses "Feedback". The two entries differ only
     * in letter case.
     */
    @Route(name = "反馈（兼容）", url = "funmet://feedback")
    FEEDBACK("funmet://feedback"),

    @Route(name = "反馈", url = "funmet://Feedback")
    FEEDBACK_V2("funmet://Feedback"),

    @Route(name = "推荐房间列表页（弃用）", url = "funmet://rooms")
    ROOMS("funmet://rooms"),

    /**
     * The value takes six arguments in this order: roomType, sid, requestSeat, showGift,
     * isChatRoom, from. The param note describes only the first four.
     */
    @Route(
        name = "进入某一房间",
        url = "funmet://entranceRoom?roomType=%s&sid=%s&requestSeat=%s&showGift=%s&isChatRoom=%s&from=%s",
        param = "房间类型 , sid ， 是否申请上麦，是否展示送礼面板"
    )
    ENTRANCEROOM("funmet://entranceRoom?roomType=%s&sid=%s&requestSeat=%s&showGift=%s&isChatRoom=%s&from=%s"),

    @Route(name = "登录", url = "funmet://UDB/LoginAction")
    LOGIN("funmet://UDB/LoginAction"),

    @Route(name = "我的（弃用）", url = "funmet://Me/MePage")
    ME("funmet://Me/MePage"),

    @Route(name = "设置", url = "funmet://Me/Setting")
    SETTING("funmet://Me/Setting"),

    @Route(name = "关于我", url = "funmet://Me/AboutUsList")
    ABOUT_US("funmet://Me/AboutUsList"),

    @Route(name = "拉黑列表", url = "funmet://Me/BlockList")
    BLOCK_LIST("funmet://Me/BlockList"),

    @Route(name = "好友列表", url = "funmet://Me/FriendList")
    FRIEND_LIST("funmet://Me/FriendList"),

    @Route(name = "关注列表", url = "funmet://Me/FollowingList")
    FOLLOWING_LIST("funmet://Me/FollowingList"),

    @Route(name = "钱包", url = "funmet://Me/Wallet?index=%s")
    WALLET("funmet://Me/Wallet?index=%s"),


    /**
     * The value takes four arguments (edit, wellatoStaticType, from, scrollType), one more than the
     * url in the annotation.
     */
    @Route(name = "个人信息编辑", url = "funmet://Profile/MeEditor?edit=%s&wellatoStaticType=%s&from=%s")
    PROFILE_EDITOR("funmet://Profile/MeEditor?edit=%s&wellatoStaticType=%s&from=%s&scrollType=%s"),

    /**
     * Takes uid then extraMessage. Both are %s, so any object's toString() is inserted.
     */
    @Route(name = "目标用户个人信息", url = "funmet://Profile/Me?uid=%s&extraMessage=%s")
    PROFILE_TARGET("funmet://Profile/Me?uid=%s&extraMessage=%s"),

    @Route(name = "首页index配置（弃用）", url = "funmet://Main/Tabbar?selectedTab=%s")
    MAIN_INDEX("funmet://Main/Tabbar?selectedTab=%s"),

    @Route(name = "开播预备页", url = "funmet://Preview/detail")
    PREPARE_VIEW("funmet://Preview/detail"),

    @Route(name = "系统设置页", url = "funmet://System/Setting")
    SYSTEM_SETTING("funmet://System/Setting"),

    @Route(name = "真人认证", url = "funmet://Me/CaldeTor?from=%s")
    FACE_IDENTIFY("funmet://Me/CaldeTor?from=%s"),

    @Route(name = "flutter跳转h5", url = "funmet://flutter/h5")
    FLUTTER_WEB("funmet://flutter/h5"),

    @Route(name = "实名认证", url = "funmet://Me/Certify")
    CERTIFY_PAGE("funmet://Me/Certify"),

    @Route(name = "用户付费等级", url = "funmet://payLevelUpgrade")
    PAY_UPGRADE("funmet://payLevelUpgrade"),

    @Route(name = "绑定手机", url = "funmet://bindPhone")
    BIND_PHONE("funmet://bindPhone"),

    /**
     * This entry's host is "videoChat" with an empty path. VIDEO_CHAT_CALL shares the host and is
     * told apart only by its path "/call".
     */
    @Route(name = "1v1视频被邀请人收到push", url = "funmet://videoChat?params=%s")
    VIDEO_CHAT_INVITEE("funmet://videoChat?params=%s"),

    //mediaType: 0：语音（默认） 1：视频
    @Route(name = "1v1视频邀请别人", url = "funmet://videoChat/call?uid=%s&from=%s&mediaType=%s", param = "uid为接听方uid，from为呼叫来源，1:IM，2:资料页，3:语音点单页，mediaType为类型，0：语音（默认） 1：视频")
    VIDEO_CHAT_CALL("funmet://videoChat/call?uid=%s&from=%s&mediaType=%s"),

    @Route(name = "打开礼物栏", url = "funmet://openGiftBar?sid=%s")
    OPEN_GIFT_BAR("funmet://openGiftBar?sid=%s"),

    @Route(name = "实名认证", url = "funmet://certifyRealName")
    CERTIFY_REAL_NAME("funmet://certifyRealName"),

    @Route(name = "实名认证", url = "funmet://strikeUpDialog?from=%s")
    STRIKE_UP_DIALOG("funmet://strikeUpDialog?from=%s"),

    @Route(name = "批量打招呼", url = "funmet://batchHelloDialog")
    BATCH_HELLO_DIALOG("funmet://batchHelloDialog"),

    @Route(name = "视频速配", url = "funmet://videoMatch")
    VIDEO_MATCH("funmet://videoMatch"),

    @Route(name = "新视频速配（支持落地）", url = "funmet://videoMatchNew")
    VIDEO_MATCH_NEW("funmet://videoMatchNew"),

    /**
     * 需要传入二级页面动态id
     */
    @Route(name = "动态详情页面", url = "funmet://dynamic/detail?dynamicId=%s")
    DYNAMIC_DETAIL("funmet://dynamic/detail?dynamicId=%s"),

    @Route(name = "甜蜜亲亲弹窗", url = "funmet://sweetkiss/dialog?from=%s")
    SWEET_KISS_DIALOG("funmet://sweetkiss/dialog?from=%s"),

    //发布
    @Route(name = "动态发布页面", url = "funmet://dynamic/publish")
    DYNAMIC_PUBLISH("funmet://dynamic/publish"),

    @Route(name = "首页动态（弃用）", url = "funmet://dynamic/DynamicPage")
    DYNAMIC("funmet://dynamic/DynamicPage"),

    @Route(name = "给某个用户送礼", url = "funmet://sendGift?uid=%s&giftId=%s&giftIcon=%s")
    SEND_GIFT("funmet://sendGift?uid=%s&giftId=%s&giftIcon=%s"),

    @Route(name = "送包裹礼物", url = "funmet://sendBaggageGift?uid=%s&giftId=%s")
    SEND_BAGGAGE_GIFT("funmet://sendBaggageGift?uid=%s&giftId=%s"),

    @Route(name = "打开充值面板", url = "funmet://showChargeDialog")
    SHOW_CHARGE_DIALOG("funmet://showChargeDialog"),

    @Route(name = "跳转到在线客服", url = "funmet://kefu")
    KEFU("funmet://kefu"),

    /**
     * The from=im query is fixed, with no placeholder. The host "kefu" and empty path are the same
     * as for KEFU, so host and path alone cannot tell these two apart.
     */
    @Route(name = "跳转到在线客服（Im页内关键字专用）", url = "funmet://kefu?from=im")
    KEFUFROMKEYWORD("funmet://kefu?from=im"),

    @Route(name = "跳转守护列表", url = "funmet://newGuardList")
    GUARD_LIST("funmet://newGuardList"),

    @Route(name = "模板编辑页", url = "funmet://im/msgtemplatecreate")
    TEMPLATE_CREATE("funmet://im/msgtemplatecreate"),

    @Route(name = "录制声音页面", url = "funmet://edit/voiceCard")
    VOICE_CARD("funmet://edit/voiceCard"),

    @Route(name = "展示名片仅在聊天页内有效", url = "funmet://IM/showCard")
    IM_SHOW_CARD("funmet://IM/showCard"),

    @Route(name = "展示亲密聊仅在聊天页内有效", url = "funmet://IM/showIntimateChat")
    IM_SHOW_INTIMATE_CHAT("funmet://IM/showIntimateChat"),

    @Route(name = "显示等级对话框聊天页内有效", url = "funmet://IM/showLevelDialog")
    IM_SHOW_LEVEL_DIALOG("funmet://IM/showLevelDialog"),

    /**
     * These chat-page entries end in '/', so path returns "/" for them.
     */
    @Route(name = "甜蜜亲亲过期邀请开通(仅聊天页有效)", url = "funmet://flippedChat/")
    IM_FLIPPED_CHAT("funmet://flippedChat/"),

    @Route(name = "甜蜜亲亲过期邀请开通（仅聊天页有效）", url = "funmet://inviteFlippedChat/")
    IM_INVITE_FLIPPED_CHAT("funmet://inviteFlippedChat/"),

    @Route(name = "系统提示邀请对方开启甜蜜亲亲（仅聊天页有效）", url = "funmet://inviteFlippedChatTip/")
    IM_INVITE_FLIPPED_CHAT_TIP("funmet://inviteFlippedChatTip/"),

    @Route(name = "拨打视频（仅聊天页有效）", url = "funmet://callVideo/")
    IM_CALL_VIDEO("funmet://callVideo/"),

    @Route(name = "甜蜜亲亲升级提示（仅聊天有效）", url = "funmet://sweetKissCheck/")
    IM_SWEET_KISS_MSG_CLICK("funmet://sweetKissCheck/"),

    @Route(name = "甜蜜亲亲，亲成功提示（仅聊天有效）", url = "funmet://sweetKissCheckUpGrade/")
    IM_SWEET_KISS_UP_GRADE_MSG_CLICK("funmet://sweetKissCheckUpGrade/"),


    @Route(name = "通知权限设置", url = "funmet://noticePermission")
    NOTICE_PERMISSION("funmet://noticePermission"),

    /**
     * index is a %d slot and needs an integer argument.
     */
    @Route(name = "自定义话题页面", url = "funmet://customTopic?index=%d")
    CUSTOM_TOPIC("funmet://customTopic?index=%d"),

    @Route(name = "未回复", url = "funmet://IM/unReply")
    IM_UN_REPLY("funmet://IM/unReply"),

    @Route(name = "缘分推荐(支持落地)", url = "funmet://fateRecommend")
    FATE_RECOMMEND("funmet://fateRecommend"),

    /**
     * from is a %d slot here, while most other from parameters in this enum are %s.
     */
    @Route(name = "通用设置", url = "funmet://Me/CommonSetting?from=%d")
    COMMON_SETTING("funmet://Me/CommonSetting?from=%d"),

    @Route(name = "个人信息与权限页面", url = "funmet://Me/infoPermission")
    INFO_PERMISSION("funmet://Me/infoPermission"),

    @Route(name = "打开送礼面板（仅聊天页面）", url = "funmet://showGiftBar")
    IM_SHOW_GIFT_BAR("funmet://showGiftBar"),

    @Route(name = "想你", url = "funmet://IM/missYou?targetUid=%s")
    IM_MISS_YOU("funmet://IM/missYou?targetUid=%s"),


    @Route(name = "去畅聊，有未读消息跳往IM，无未读跳往首页", url = "funmet://chatOrRecommend")
    IM_CHAT_OR_RECOMMEND("funmet://chatOrRecommend"),

    @Route(name = "看广告", url = "funmet://showAd?from=%s")
    AD("funmet://showAd?from=%s"),

    @Route(name = "去专属推荐页", url = "funmet://home/exclusiveRecommend")
    EXCLUSIVE_RECOMMEND("funmet://home/exclusiveRecommend"),

    @Route(name = "订阅VIP半窗", url = "funmet://global/sub_vip")
    SUB_VIP("funmet://global/sub_vip"),

    /**
     * Entries from here on use the velsanor scheme. host and path drop the scheme, so a velsanor
     * entry would match a funmet entry with the same host and path.
     */
    @Route(name = "升级版本", url = "velsanor://upgradeAppVersion")
    UPGRADE_APP_VERSION("velsanor://upgradeAppVersion"),

    @Route(name = "系统消息弹窗", url = "velsanor://systemMsgDialogTips")
    SYSTEM_MSG_DIALOG_TIPS("velsanor://systemMsgDialogTips"),

    @Route(name = "一元8小时缘分视频速配（支持落地）", url = "velsanor://free_video_match")
    FREE_VIDEO_MATCH("velsanor://free_video_match"),

    @Route(name = "开启匹配玩法", url = "velsanor://openMatchMaker")
    OPEN_MATCH_MAKER("velsanor://openMatchMaker"),

    @Route(name = "跳转到家族广场", url = "velsanor://gotoGroupChatSquare")
    GOTO_GROUP_CHAT_SQUARE("velsanor://gotoGroupChatSquare"),

    @Route(name = "跳转到家族详情页", url = "velsanor://gotoGroupChatDetail?groupId=%s")
    GOTO_GROUP_CHAT_DETAIL("velsanor://gotoGroupChatDetail?groupId=%s"),

    @Route(name = "跳转到审核页面", url = "velsanor://gotoApplyJoinGroupList")
    GOTO_APPLY_JOIN_GROUP_LIST("velsanor://gotoApplyJoinGroupList"),

    @Route(
        name = "去家族页某个聊天页的",
        url = "velsanor://gotoGroupChat?groupId=%s&jumpUrl=%s&nextJump=%s"
    )
    /**
     * The value takes two arguments, groupId then jumpUrl. The annotation url has a third query
     * key, nextJump, which this value does not contain.
     */
    GOTO_GROUP_CHAT("velsanor://gotoGroupChat?groupId=%s&jumpUrl=%s"),

    @Route(name = "任务中心", url = "velsanor://taskCenter")
    TASK_CENTER("velsanor://taskCenter"),

    @Route(name = "任务开启日程提示", url = "velsanor://taskOpenCalendar")
    TASK_OPEN_CALENDAR("velsanor://taskOpenCalendar"),

    @Route(name = "浮窗权限", url = "velsanor://overlayPermission")
    OVERLAY_PERMISSION("velsanor://overlayPermission"),

    @Route(name = "匹配玩法弹框", url = "velsanor://showOpenMatchMaker")
    SHOW_OPEN_MATCH_DIALOG("velsanor://showOpenMatchMaker"),

    @Route(name = "给用户发召回消息", url = "velsanor://sendUserCallbackMsg")
    SEND_USER_CALLBACK_MSG("velsanor://sendUserCallbackMsg"),
    /**
     * This semicolon ends the constant list, which closes with a trailing comma; the member
     * members below cannot compile without it.
     */
    ;

    val host: String
        get() = Uri.parse(value).host ?: ""

    val path: String
        get() = Uri.parse(value).path ?: ""
}
