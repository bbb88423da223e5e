package com.dorvarex.velsanor.framework.dataconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and an
 * instance can be built with nothing set. A missing value then falls back to the default shown.
 * Renaming a property changes the name that the annotation above is meant to keep, so names are
 * left in their mixed snake and camel forms.
 */
@DontProguardClass
data class ImConfig(
        /*发送头像样式
        * 1 样式1 （显示人气等级）
        * 2 样式2 （显示直播动态）*/
        val im_avatarStyle: Int = 1,
        /*em
        * 我的客服icon*/
        val im_customIconUrl: String = "",
        /*em
        沟通群icon*/
        val im_groupChatIconUrl: String = "",
        /*em
        最近来访dot*/
        val im_recentVisitorIconUrl: String = "",
        /*em
        未回复dot*/
        val im_unReceiverReplyIconUrl: String = "",
        /*im usercard style*/
        val im_userCardStyle: Int = 0,
        /*音频通话功能icon*/
        val im_audioCallChatUrl: String = "",
        /*视频通话功能icon*/
        val im_videoCallChatUrl: String = "",
        /*表情功能icon*/
        val im_emojiChatUrl: String = "",
        /*语音功能icon*/
        val im_audioRecordChatUrl: String = "",
        /*图片功能icon*/
        val im_pictureChatUrl: String = "",
        /*礼物功能icon*/
        val im_giftChatUrl: String = "",
        /*更多功能icon*/
        val im_moreChatUrl: String = "",
        /*是否展示亲密度礼物标签-1亲密度、0随机礼物*/
        val im_topIntimacyStyle: Int = 0,
        /*聊天页功能按钮样式：
        1:单图标--大
        2:多图标--排排坐
        3:多图标+多文字--金刚区*/
        val im_functionEntranceStyle: Int = 1,
        /*成行列表是否展示通知权限弹窗--1是 2否*/
        val im_list_notification_permission_style: Int = 1,
        /*官方账号头像*/
        val im_officialIconUrl: String = "",
        /*开播提醒头像 */
        val im_onlineNoticeIconUrl: String = "",
        /*主播分享直播间展示点歌、排麦入口--
        true  展示；false 不展示*/
        val im_shareShowRoomType: Boolean = false,
        /*列表回到前台是否自动定位到最上方有未读红点的item--位置：主播详情页按钮左侧或导航栏右侧||true是、false否 */
        val im_locateSessionListWhenResume: Boolean = true,
        /*成行列表Item tag类型--0源数据 1过滤完十位后的数据*/
        val im_sessionItemTagStyle: Int = 0,
        /*是否展示礼物盲盒价格位数：默认显示位数--false,不显示--true",*/
        val im_gift_guide_price_format: Boolean = true,
        /*0 - 展示方式一，当前默认样式
        1 - 展示方式二，有消息未读数即红点展示*/
        val im_session_tab_unread_num_style: Int = 0,
        /*usercard是否展示金币礼物和gopick*/
        val im_showUserCard: Boolean = false
)
