/*
 * Defines a closed set of configuration key strings as enum constants. Each constant stores its
 * string in the read-only key property and carries a Configure annotation with a name, a
 * description in desc and a defaultValue. Callers pick a constant and read key to get the exact
 * text. The enum holds no values, parses nothing and keeps no state beyond the constants, so no
 * call order is needed. The annotation's name and the constructor's key are two separate literals
 * written side by side, and in a few entries they differ.
 */
package com.dorvarex.velsanor.framework.appconfig

import com.norvino.fielddocuhelplib.Configure

/**
 * Kotlin gives every constant two strings that are easy to confuse: the built-in name is the
 * identifier, while key is the constructor argument. For HOME, name is "HOME" and key is "home",
 * so AppConfigKey.valueOf("HOME") returns HOME but valueOf("home") throws
 * IllegalArgumentException. The enum has no function that maps a key string back to a constant.
 * Nothing here checks that keys are unique or non-blank, and no type or unit is attached, so each
 * reader decides how to interpret the value found under a key.
 */
enum class AppConfigKey(val key: String) {
    /**
     * Ordinals follow declaration order: this first entry has ordinal 0 and the n-th entry after
     * it has ordinal n, so inserting or removing an entry shifts the ordinal and values() position
     * of every entry below. The key is a literal, not derived from the constant: lowercasing
     * CHAT_ROOM_COMMON_CONFIG gives chat_room_common_config, which is not equal to
     * chatroom_common_config.
     */
    @Configure(defaultValue = "", desc = "房间通用配置表", name = "chatroom_common_config") CHAT_ROOM_COMMON_CONFIG("chatroom_common_config"),
    /**
     * Each entry writes its key twice, once as the annotation's name and once as the constructor
     * argument. When adding an entry, both literals have to be typed, and nothing in the enum
     * compares them, so keeping them equal is up to whoever edits the line.
     */
    @Configure(defaultValue = "", desc = "我的页面任务相关配置", name = "task_config") TASK_CONFIG("task_config"),
    @Configure(defaultValue = "", desc = "视频聊天通用配置", name = "video_chat_common_config") VIDEO_CHAT_COMMON_CONFIG("video_chat_common_config"),
    @Configure(defaultValue = "", desc = "首页相关配置", name = "home") HOME("home"),
    /**
     * The key is all lowercase without separators while the constant uses underscores. Code that
     * needs the string must read key rather than rebuild it from the constant's name, since the
     * two give micseatnum and mic_seat_num.
     */
    @Configure(defaultValue = "", desc = "房间内最大活跃有用户数", name = "micseatnum") MIC_SEAT_NUM("micseatnum"),
    @Configure(defaultValue = "", desc = "hummer地区配置", name = "im_country_map") IM_COUNTRY_MAP("im_country_map"),
    /**
     * Keys are kept exactly as written, including camel case, and the enum performs no case
     * folding. Under String equality, teenagerConfig and teenagerconfig are different keys, so any
     * source that supplies values must use the same capitalisation for this entry to match.
     */
    @Configure(defaultValue = "", desc = "青少年模式相关", name = "teenagerConfig") TEENAGER_CONFIG("teenagerConfig"),
    @Configure(defaultValue = "", desc = "营收Service配置表", name = "revenueservice") REVENUE_SERVICE("revenueservice"),
    @Configure(defaultValue = "", desc = "分享页相关配置", name = "sharedata") SHARE_DATA("sharedata"),
    @Configure(defaultValue = "", desc = "注册页随机名字", name = "random_nickname") RANDOM_NICKNAME("random_nickname"),
    @Configure(defaultValue = "", desc = "女性任务提示是否展示", name = "female_mission_tip_bar") FEMALE_MISSION_TIP_BAR("female_mission_tip_bar"),
    @Configure(defaultValue = "", desc = "房间是否显示上锁", name = "mic_seat_game_config") MIC_SEAT_GAME_CONFIG("mic_seat_game_config"),
    @Configure(defaultValue = "", desc = "我的页面各类链接", name = "person_tab_config") PERSON_TAB_CONFIG("person_tab_config"),
    @Configure(defaultValue = "", desc = "IM相关配置", name = "im_tab_config") IM_TAB_CONFIG("im_tab_config"),
    @Configure(defaultValue = "", desc = "亲密聊开关", name = "flipped_chat_open") FLIPPED_CHAT_OPEN("flipped_chat_open"),
    /**
     * The constant name OPEN_MOUTH_VALUE is upper snake case, but the string callers get from key
     * is openMouthValue, character for character.
     */
    @Configure(defaultValue = "", desc = "美颜张嘴的默认值", name = "openMouthValue") OPEN_MOUTH_VALUE("openMouthValue"),
    /**
     * The key mixes snake and camel case. Lowercasing LOGIN_EXTINFO gives login_extinfo, which
     * differs from login_extInfo in one letter, so neither the constant's name nor its lowercase
     * form equals the key.
     */
    @Configure(defaultValue = "", desc = "登录相关的配置", name = "login_extInfo") LOGIN_EXTINFO("login_extInfo"),
    /**
     * This entry and IM_VIBRATE_FREQUENCY_FEMALE below are independent keys. A value stored under
     * one is not visible through the other, so a reader that wants both must ask for each constant
     * separately.
     */
    @Configure(defaultValue = "", desc = "IM收到消息的震动频率", name = "im_vibrate_frequency") IM_VIBRATE_FREQUENCY("im_vibrate_frequency"),
    @Configure(defaultValue = "", desc = "5.2后女户IM收到消息的震动频率", name = "im_vibrate_frequency_female") IM_VIBRATE_FREQUENCY_FEMALE("im_vibrate_frequency_female"),
    @Configure(defaultValue = "", desc = "默认贴纸", name = "video_chat_default_sticker_name") VIDEO_CHAT_DEFAULT_STICKER_NAME("video_chat_default_sticker_name"),
    @Configure(defaultValue = "", desc = "V2.8需求，邀请好友赚钱，入口、注册页面邀请码开关", name = "invite_friends_to_make_money") INVITE_FRIENDS_TO_MAKE_MONEY("invite_friends_to_make_money"),
    @Configure(defaultValue = "", desc = "亲密值相关", name = "intimacy") INTIMACY("intimacy"),
    @Configure(defaultValue = "", desc = "亲密列表配置", name = "intimacy_list_config") INTIMACY_LIST_CONFIG("intimacy_list_config"),
    /**
     * The key text can_all_mic_send_suprise_gift is used verbatim, and the constant repeats the
     * same letters. The constant name and the key stay in step only as long as both literals are
     * edited together.
     */
    @Configure(defaultValue = "", desc = "是否可以送全麦礼物", name = "can_all_mic_send_suprise_gift") CAN_ALL_MIC_SEND_SUPRISE_GIFT("can_all_mic_send_suprise_gift"),
    @Configure(defaultValue = "", desc = "收礼记录入口配置", name = "gift_receipt_record_url_config") GIFT_RECEIPT_RECORD_URL_CONFIG("gift_receipt_record_url_config"),
    @Configure(defaultValue = "", desc = "客服中心url", name = "customer_servise_center_url") CUSTOMER_SERVISE_CENTER_URL("customer_servise_center_url"),
    /**
     * Both underscores and capitals appear in im_topicList_MaxNum. The constant lowercased gives
     * im_topiclist_maxnum, which differs, so only key yields the stored text.
     */
    @Configure(defaultValue = "", desc = "im话题最大数量限制", name = "im_topicList_MaxNum") IM_TOPICLIST_MAXNUM("im_topicList_MaxNum"),
    @Configure(defaultValue = "", desc = "分享图片需求，显示随机文案", name = "share_random_content_list") SHARE_RANDOM_CONTENT_LIST("share_random_content_list"),
    @Configure(defaultValue = "", desc = "房间配置的H5链接", name = "liveroom_urls_config") LIVEROOM_URLS_CONFIG("liveroom_urls_config"),
    @Configure(defaultValue = "", desc = "glide缓存大小限制", name = "glideMemoryCacheSize") GLIDE_MEMORY_CACHE_SIZE("glideMemoryCacheSize"),
    @Configure(defaultValue = "", desc = "验证码长度", name = "login_sms_code_length") LOGIN_SMS_CODE_LENGTH("login_sms_code_length"),
    @Configure(defaultValue = "", desc = "im首次发送消息提示消息", name = "im_first_send_tips") IM_FIRST_SEND_TIPS("im_first_send_tips"),
    @Configure(defaultValue = "", desc = "录制名片的提示文字", name = "voice_card_content") VOICE_CARD_CONTENT("voice_card_content"),
    @Configure(defaultValue = "", desc = "新人的有效时间", name = "new_user_available_time") NEW_USER_AVAILABLE_TIME("new_user_available_time"),
    @Configure(defaultValue = "", desc = "提示文案，有效的礼物接受时间", name = "im_gift_can_recieve_time_str") IM_GIFT_CAN_RECIEVE_TIME_STR("im_gift_can_recieve_time_str"),
    @Configure(defaultValue = "", desc = "IM亲密聊配置的充值档位", name = "im_pay_charge_product_info") IM_PAY_CHARGE_PRODUCT_INFO("im_pay_charge_product_info"),
    @Configure(defaultValue = "", desc = " 下载聊天历史记录的最大值", name = "max_download_history_num") MAX_DOWNLOAD_HISTORY_NUM("max_download_history_num"),
    @Configure(defaultValue = "", desc = "im聊天提示文案开关", name = "im_anti_fraud_tips_open") IM_ANTI_FRAUD_TIPS_OPEN("im_anti_fraud_tips_open"),
    @Configure(defaultValue = "", desc = "上传日志大小", name = "log_compress_size") LOG_COMPRESS_SIZE("log_compress_size"),
    /**
     * The desc text gives the unit as seconds, but the enum carries that only as annotation text.
     * The key has no unit attached, so any conversion, for example 30 seconds to 30000
     * milliseconds, is up to the code reading the value.
     */
    @Configure(defaultValue = "", desc = "im中banner点击关闭后的冷却时间,单位 秒", name = "im_banner_cooling_time") IM_BANNER_COOLING_TIME("im_banner_cooling_time"),
    @Configure(defaultValue = "", desc = "vip权限开关", name = "vip_privilege_switch") VIP_PRIVILEGE_SWITCH("vip_privilege_switch"),
    /**
     * The female and male variants are separate keys, show_income_entrance_female and
     * show_income_entrance_male. The enum does not link them, so choosing between them is left to
     * the caller.
     */
    @Configure(defaultValue = "", desc = "女户-我的-是否显示收益入口，默认展示", name = "show_income_entrance_female") SHOW_INCOME_ENTRANCE_FEMALE("show_income_entrance_female"),
    @Configure(defaultValue = "", desc = "男户-我的-是否显示收益入口，默认展示", name = "show_income_entrance_male") SHOW_INCOME_ENTRANCE_MALE("show_income_entrance_male"),
    @Configure(defaultValue = "", desc = "充值配置", name = "recharge_config") RECHARGE_CONFIG("recharge_config"),
    @Configure(defaultValue = "", desc = "相关合法的样式开关", name = "permission_legal_switch") PERMISSION_LEGAL_SWITCH("permission_legal_switch"),
    @Configure(defaultValue = "", desc = "视频合规弹框合并", name = "video_permission_merge_switch") VIDEO_PERMISSION_MERGE_SWITCH("video_permission_merge_switch"),
    @Configure(defaultValue = "", desc = "守护相关配置", name = "guard_rule") GUARD_RULE("guard_rule"),
    @Configure(defaultValue = "", desc = "是否显示名片", name = "show_user_card") SHOW_USER_CARD("show_user_card"),
    @Configure(defaultValue = "", desc = "女户打招呼第一条消息限制只能发语音", name = "im_female_first_send_msg_type_limit") IM_FEMALE_FIRST_SEND_MSG_TYPE_LIMIT("im_female_first_send_msg_type_limit"),
    /**
     * The constant names drop the _msgs suffix that both keys carry: this entry maps to
     * blind_date_quick_reply_female_msgs and the male entry below to
     * blind_date_quick_reply_male_msgs.
     */
    @Configure(defaultValue = "", desc = "女房间快捷语句", name = "blind_date_quick_reply_female_msgs") BLIND_DATE_QUICK_REPLY_FEMALE("blind_date_quick_reply_female_msgs"),
    @Configure(defaultValue = "", desc = "男房间快捷语句", name = "blind_date_quick_reply_male_msgs") BLIND_DATE_QUICK_REPLY_MALE("blind_date_quick_reply_male_msgs"),
    @Configure(defaultValue = "", desc = "男性免费速配引导弹窗开关", name = "quick_video_invite_guide_dialog") QUICK_VIDEO_INVITE_GUIDE_DIALOG("quick_video_invite_guide_dialog"),
    @Configure(defaultValue = "", desc = "hiido配置相关", name = "wellato_sample_config") WELLATO_SAMPLE_CONFIG("wellato_sample_config"),
    @Configure(defaultValue = "", desc = "首页告白横幅跳转链接", name = "home_notice_scroll_jump") HOME_NOTICE_SCROLL_JUMP("home_notice_scroll_jump"),
    @Configure(defaultValue = "", desc = "1V1中无人脸相关配置", name = "face_monitor_trigger_config") FACE_MONITOR_TRIGGER_CONFIG("face_monitor_trigger_config"),
    @Configure(defaultValue = "", desc = "视频举报配置", name = "new_video_report_config") NEW_VIDEO_REPORT_CONFIG("new_video_report_config"),
    @Configure(defaultValue = "", desc = "1v1大于xx亲密度才显示关闭摄像头的按钮和切换摄像头按钮", name = "video_chat_camera_config") VIDEO_CHAT_CAMERA_CONFIG("video_chat_camera_config"),
    @Configure(defaultValue = "", desc = "充值使用h5", name = "charge_user_h5") CHARGE_USER_H5("charge_user_h5"),
    @Configure(defaultValue = "", desc = "同步cookie到webview开关", name = "sny_udb_cookie") SNY_UDB_COOKIE("sny_udb_cookie"),
    @Configure(defaultValue = "", desc = "谁看过我，vip配置相关", name = "recent_visitor_vip_switch") RECENT_VISITOR_VIP_SWITCH("recent_visitor_vip_switch"),
    @Configure(defaultValue = "", desc = "会话页过期会话相关配置", name = "timeout_session_config") TIMEOUT_SESSION_CONFIG("timeout_session_config"),
    @Configure(defaultValue = "", desc = "房间麦位标签", name = "room_position_tag_config") ROOM_POSITION_TAG_CONFIG("room_position_tag_config"),
    @Configure(defaultValue = "", desc = "房间视频模式开关，打开后房主默认开播视频房，并可以更改房间模式", name = "live_mode_video_open") LIVE_MODE_VIDEO_OPEN("live_mode_video_open"),
    @Configure(defaultValue = "", desc = "视频黑屏提示弹窗文案", name = "video_black_screen_tip") VIDEO_BLACK_SCREEN_TIP("video_black_screen_tip"),
    @Configure(defaultValue = "", desc = "1元X小时提示", name = "free_video_match_chat") FREE_VIDEO_MATCH_CHAT("free_video_match_chat"),
    @Configure(defaultValue = "", desc = "消息入库相关配置", name = "im_data_task_config") IM_DATA_TASK_CONFIG("im_data_task_config"),
    @Configure(defaultValue = "", desc = "客服配置相关", name = "report_config") REPORT_CONFIG("report_config"),
    @Configure(defaultValue = "", desc = "同步pcid给风控", name = "sync_pcid_time_interval") SYNC_PCID_TIME_INTERVAL("sync_pcid_time_interval"),
    @Configure(defaultValue = "", desc = "KTV自动邀请上麦", name = "ktv_auto_invite_timeout") KTV_AUTO_INVITE_TIMEOUT("ktv_auto_invite_timeout"),
    @Configure(defaultValue = "", desc = "默认音量", name = "default_volume") DEFAULT_VOLUME("default_volume"),
    @Configure(defaultValue = "", desc = "搭讪配置", name = "room_acoost_conifg") ROOM_ACOOST_CONIFG("room_acoost_conifg"),
    @Configure(defaultValue = "", desc = "房间是否显示排队", name = "room_users_visible") ROOM_USERS_VISIBLE("room_users_visible"),
    @Configure(defaultValue = "", desc = "房间内回复是否需要绑定手机", name = "room_apply_need_bindphone") ROOM_APPLY_NEED_BINDPHONE("room_apply_need_bindphone"),
    /**
     * Here the annotation's name is short_video_upload_config while key is
     * shortvideo_upload_config. The two literals are independent, so anything reading the
     * annotation sees a different string from code reading key, and changing one leaves the other
     * as it is.
     */
    @Configure(defaultValue = "", desc = "短视频上传配置", name = "short_video_upload_config") SHORTVIDEO_UPLOAD_CONFIG("shortvideo_upload_config"),
    @Configure(defaultValue = "", desc = "im排行榜url", name = "im_rank_url") IM_RANK_URL("im_rank_url"),
    @Configure(defaultValue = "", desc = "在我的页面是否显示排行入口", name = "im_rank_url_show") IM_RANK_URL_SHOW("im_rank_url_show"),
    /**
     * The key carries a _hedging suffix that USE_DATABASE_ENCRYPT lacks, so the stored text cannot
     * be inferred from the constant name. The annotation name and key agree with each other.
     */
    @Configure(defaultValue = "", desc = "数据库加密开关", name = "use_database_encrypt_hedging") USE_DATABASE_ENCRYPT("use_database_encrypt_hedging"),
    /**
     * DELETE_ALL_LOGS stands for the longer key delete_all_logs_after_feedback, and renaming the
     * constant would not alter that string.
     */
    @Configure(defaultValue = "", desc = "上传日志是否删除历史日志", name = "delete_all_logs_after_feedback") DELETE_ALL_LOGS("delete_all_logs_after_feedback"),
    @Configure(defaultValue = "", desc = "im是否开启下一条未读功能", name = "im_next_unread_enable") IM_NEXT_UNREAD_ENABLE("im_next_unread_enable"),
    @Configure(defaultValue = "", desc = "推荐页自动刷新", name = "home_recommend_auto_refresh") HOME_RECOMMEND_AUTO_REFRESH("home_recommend_auto_refresh"),
    @Configure(defaultValue = "", desc = "视频速配引导弹窗", name = "free_quick_video_match_time") FREE_QUICK_VIDEO_MATCH_TIME("free_quick_video_match_time"),
    @Configure(defaultValue = "", desc = "房间权限说明", name = "room_managers_permission_explains") ROOM_MANAGERS_PERMISSION_EXPLAINS("room_managers_permission_explains"),
    @Configure(defaultValue = "", desc = "hprof相关配置", name = "hprof_dump_config") HPROF_DUMP_CONFIG("hprof_dump_config"),
    @Configure(defaultValue = "", desc = "短视频播放参数", name = "short_video_play_config") SHORT_VIDEO_PLAY_CONFIG("short_video_play_config"),
    @Configure(defaultValue = "", desc = "svga相关配置", name = "svga_perform_config") SVGA_PERFORM_CONFIG("svga_perform_config"),
    @Configure(defaultValue = "", desc = "vip相关配置", name = "vip_config") VIP_CONFIG("vip_config"),
    @Configure(defaultValue = "", desc = "短视频列表自动更新时间", name = "short_video_update_time") SHORT_VIDEO_UPDATE_TIME("short_video_update_time"),
    @Configure(defaultValue = "", desc = "个人权限h5", name = "info_and_permission") INFO_AND_PERMISSION("info_and_permission"),
    @Configure(defaultValue = "", desc = "im悬浮窗配置信息", name = "im_float_window_config") IM_FLOAT_WINDOW_CONFIG("im_float_window_config"),
    @Configure(defaultValue = "", desc = "动态视频限制", name = "dynamic_video_limit") DYNAMIC_VIDEO_LIMIT("dynamic_video_limit"),
    @Configure(defaultValue = "", desc = "活跃判断时长", name = "active_interval") ACTIVE_INTERVAL("active_interval"),
    @Configure(defaultValue = "", desc = "动态引导", name = "dynamic_guide_interval") DYNAMIC_GUIDE_INTERVAL("dynamic_guide_interval"),
    @Configure(defaultValue = "", desc = "视频速配出现时机配置", name = "video_quick_match_invited_time") VIDEO_QUICK_MATCH_INVITED_TIME("video_quick_match_invited_time"),
    @Configure(defaultValue = "", desc = "free_vouchers_delay_req_time", name = "free_vouchers_delay_req_time") FREE_VOUCHERS_DELAY_REQ_TIME("free_vouchers_delay_req_time"),
    @Configure(defaultValue = "", desc = "女户发消息亲密度限制", name = "im_topic_limit_config") IM_TOPIC_LIMIT_CONFIG("im_topic_limit_config"),
    @Configure(defaultValue = "", desc = "gslb开关", name = "use_gslb_switch") USE_GSLB_SWITCH("use_gslb_switch"),
    @Configure(defaultValue = "", desc = "易盾相关配置", name = "yidun_config") YIDUN_CONFIG("yidun_config"),
    @Configure(defaultValue = "", desc = "返回首页是否自动刷新推荐页", name = "refresh_after_to_home") REFRESH_AFTER_TO_HOME("refresh_after_to_home"),
    @Configure(defaultValue = "", desc = "视频速配是否使用悬浮窗", name = "quick_video_match_float_window") QUICK_VIDEO_MATCH_FLOAT_WINDOW("quick_video_match_float_window"),
    @Configure(defaultValue = "", desc = "小米长按奔溃", name = "common_config") COMMON_CONFIG("common_config"),
    @Configure(defaultValue = "", desc = "截屏相关配置", name = "screen_protection") SCREEN_PROTECTION("screen_protection"),
    @Configure(defaultValue = "", desc = "短视频样式", name = "short_video_style") SHORT_VIDEO_STYLE("short_video_style"),
    @Configure(defaultValue = "", desc = "im聊天页顶部提示轮播", name = "im_alert_scroll_text") IM_ALERT_SCROLL_TEXT("im_alert_scroll_text"),
    @Configure(defaultValue = "", desc = "配置中心自动更新配置", name = "pull_app_config") PULL_APP_CONFIG("pull_app_config"),
    @Configure(defaultValue = "", desc = "亲密度如果快速升级提示", name = "im_intimate_level_config") IM_INTIMATE_LEVEL_CONFIG("im_intimate_level_config"),
    @Configure(defaultValue = "", desc = "证照信息url", name = "company_license") COMPANY_LICENSE("company_license"),
    @Configure(defaultValue = "", desc = "一键登录相关配置", name = "onekey_privacy_sync") ONEKEY_PRIVACY_SYNC("onekey_privacy_sync"),
    @Configure(defaultValue = "", desc = "push消息记录点击后清除", name = "open_push_record") OPEN_PUSH_RECORD("open_push_record"),
    @Configure(defaultValue = "", desc = "控制是否开启通道的压缩功能", name = "hydra_usezip_switch") HYDRA_USEZIP_SWITCH("hydra_usezip_switch"),
    @Configure(defaultValue = "", desc = "通用设置页牵线功能文案", name = "common_setting_matchmaker_text") COMMON_SETTING_MATCHMAKER_TEXT("common_setting_matchmaker_text"),
    @Configure(defaultValue = "", desc = "陪伴相关配置", name = "partner_config") PARTNER_CONFIG("partner_config"),
    @Configure(defaultValue = "", desc = "钻石历史url", name = "diamond_history_url") DIAMOND_HISTORY_URL("diamond_history_url"),
    @Configure(defaultValue = "", desc = "真人or实名认证后拥有的权益", name = "auth_rights_config") AUTH_RIGHTS_CONFIG("auth_rights_config"),
    @Configure(defaultValue = "", desc = "im聊天页顶部的免费视频券提示", name = "free_voucher_tips_config") FREE_VOUCHER_TIPS_CONFIG("free_voucher_tips_config"),
    @Configure(defaultValue = "", desc = "次日资料完善弹窗提示次数", name = "task_user_information_tip_time") TASK_USER_INFORMATION_TIP_TIME("task_user_information_tip_time"),
    @Configure(defaultValue = "", desc = "邀请好友赚钱入口", name = "invite_friends_url") INVITE_FRIENDS_URL("invite_friends_url"),
    @Configure(defaultValue = "", desc = "上报错误码配置", name = "report_code_config") REPORT_CODE_CONFIG("report_code_config"),
    @Configure(defaultValue = "", desc = "允许活动弹窗", name = "enable_act_ad") ENABLE_ACT_AD("enable_act_ad"),
    @Configure(defaultValue = "", desc = "普通聊天列表，亲密度大于配置值则展示亲密度", name = "session_list_intimacy_config") SESSION_LIST_INTIMACY_CONFIG("session_list_intimacy_config"),
    @Configure(defaultValue = "", desc = "下载备用的人脸模型数据", name = "download_backup_face_model") DOWNLOAD_BACKUP_FACE_MODEL("download_backup_face_model"),
    @Configure(defaultValue = "", desc = "首页右上任务入口显示配置", name = "home_top_ad_entrance") HOME_TOP_AD_ENTRANCE("home_top_ad_entrance"),
    @Configure(defaultValue = "", desc = "使用新hdid", name = "use_new_hdid") USE_NEW_HDID("use_new_hdid"),
    @Configure(defaultValue = "", desc = "im聊天时从相册中选择相同的图片或视频是否每次都进行重复的压缩和上传", name = "im_avoid_upload_same_media") IM_AVOID_UPLOAD_SAME_MEDIA("im_avoid_upload_same_media"),
    @Configure(defaultValue = "", desc = "匹配推荐设置文案", name = "greeting_settings_config") GREETING_SETTINGS_CONFIG("greeting_settings_config"),
    @Configure(defaultValue = "", desc = "rpc主线程callback", name = "rpc_callback_main_enable") RPC_CALLBACK_MAIN_ENABLE("rpc_callback_main_enable"),
    @Configure(defaultValue = "", desc = "速配随机滚动文案", name = "video_quick_match_random_text") VIDEO_QUICK_MATCH_RANDOM_TEXT("video_quick_match_random_text"),
    @Configure(defaultValue = "", desc = "女户速配config", name = "vqm_config_female") VQM_CONFIG_FEMALE("vqm_config_female"),
    @Configure(defaultValue = "", desc = "app内消息通知触达全局开关", name = "app_inner_im_float_message") APP_INNER_IM_FLOAT_MESSAGE("app_inner_im_float_message"),
    @Configure(defaultValue = "", desc = "收益页面url", name = "income_url") INCOME_URL("income_url"),
    @Configure(defaultValue = "", desc = "男户视频速配背景视频url", name = "quick_match_bg_video_config") QUICK_MATCH_BG_VIDEO_CONFIG("quick_match_bg_video_config"),
    @Configure(defaultValue = "", desc = "违规提醒提示展示时间", name = "punish_rule_tips_time") PUNISH_RULE_TIPS_TIME("punish_rule_tips_time"),
    @Configure(defaultValue = "", desc = "违规提醒提示事件", name = "male_show_greeting_template") MALE_SHOW_GREETING_TEMPLATE("male_show_greeting_template"),
    @Configure(defaultValue = "", desc = "rpc callback 耗时的metric上报", name = "rpc_callback_report_metric_config") RPC_CALLBACK_REPORT_METRIC_CONFIG("rpc_callback_report_metric_config"),
    /**
     * This key and the DETAIL entry below differ only in the word list versus detail. Key is what
     * tells them apart, and each is fetched through its own constant.
     */
    @Configure(defaultValue = "", desc = "注册后没有打开IM列表页面上报时间", name = "register_open_im_list_report_time") REGISTER_OPEN_IM_LIST_REPORT_TIME("register_open_im_list_report_time"),
    @Configure(defaultValue = "", desc = "注册后没有打开IM列表页面上报时间", name = "register_open_im_detail_report_time") REGISTER_OPEN_IM_DETAIL_REPORT_TIME("register_open_im_detail_report_time"),
    @Configure(defaultValue = "", desc = "创建session时查询亲密度", name = "query_intimacy_insert_session") QUERY_INTIMACY_INSERT_SESSION("query_intimacy_insert_session"),
    @Configure(defaultValue = "", desc = "查询穿山甲key", name = "query_csj_key") QUERY_CSJ_KEY("query_csj_key"),
    @Configure(defaultValue = "", desc = "性能监控配置", name = "pref_monitor_config") PREF_MONITOR_CONFIG("pref_monitor_config"),
    @Configure(defaultValue = "", desc = "性能监控配置", name = "can_use_webp") CAN_USE_WEBP("can_use_webp"),
    @Configure(defaultValue = "", desc = "rpc日志统一打印", name = "rpc_unit_log") RPC_UNIT_LOG("rpc_unit_log"),
    /**
     * RPC_CALLBACK_MAIN_ENABLE earlier and this entry are distinct keys with no link in the enum.
     * How one affects the other, if at all, is decided only by the code that reads both values.
     */
    @Configure(defaultValue = "", desc = "rpc 所有callback 总开关", name = "rpc_callback_main_disable_all") RPC_CALLBACK_MAIN_DISABLE_ALL("rpc_callback_main_disable_all"),
    @Configure(defaultValue = "", desc = "女户注册时是否使用默认头像", name = "register_female_default_avatar") REGISTER_FEMALE_DEFAULT_AVATAR("register_female_default_avatar"),
    @Configure(defaultValue = "", desc = "使用阿里云oss对图片进行处理显示/cicle、rounder、blue", name = "show_ali_oss_image") SHOW_ALI_OSS_IMAGE("show_ali_oss_image"),
    @Configure(defaultValue = "", desc = "性能监控配置", name = "exclusive_recommend_visible_status") EXCLUSIVE_RECOMMEND_VISIBLE_STATUS("exclusive_recommend_visible_status"),
    @Configure(defaultValue = "", desc = "会话页粘贴板展示", name = "paste_template_visible") PASTE_TEMPLATE_VISIBLE("paste_template_visible"),
    @Configure(defaultValue = "", desc = "登录方式检查", name = "use_login_way_check") USE_LOGIN_WAY_CHECK("use_login_way_check"),
    @Configure(defaultValue = "", desc = "丢掉udb凭证登录成功的结果", name = "drop_credit_result_on_login_page") DROP_CREDIT_RESULT_ON_LOGIN_PAGE("drop_credit_result_on_login_page"),
    @Configure(defaultValue = "", desc = "首页右上角是否显示青少年", name = "main_top_show_teenager") MAIN_TOP_SHOW_TEENAGER("main_top_show_teenager"),
    @Configure(defaultValue = "", desc = "注册页邀请码提示", name = "invite_code_tips") INVITE_CODE_TIPS("invite_code_tips"),
    @Configure(defaultValue = "", desc = "个人页面是否展示我的守护列表入口", name = "personal_my_guardian") PERSONAL_MY_GUARDIAN("personal_my_guardian"),
    @Configure(defaultValue = "", desc = "上线通知", name = "online_notive_config") ONLINE_NOTIVE_CONFIG("online_notive_config"),
    @Configure(defaultValue = "", desc = "图片上传规则", name = "picture_upload_rule") PICTURE_UPLOAD_RULE("picture_upload_rule"),
    @Configure(defaultValue = "", desc = "视频送礼引导", name = "video_gift_guide_config") VIDEO_GIFT_GUIDE_CONFIG("video_gift_guide_config"),
    @Configure(defaultValue = "", desc = "rpc监控", name = "rpc_monitor_enable") RPC_MONITOR_ENABLE("rpc_monitor_enable"),
    @Configure(defaultValue = "", desc = "某些界面无需加载太高质量的图，这里做个配置", name = "image_quality") IMAGE_QUALITY("image_quality"),
    @Configure(defaultValue = "", desc = "删除用户时将所有相关表数据都删除,先做开关，后续固化", name = "delete_all_table_by_user") DELETE_ALL_TABLE_BY_USER("delete_all_table_by_user"),
    /**
     * The constant speaks of a nickname, but both the key and the annotation name are
     * edit_profile_bottom_tips. Renaming the constant leaves the key unchanged, since only the
     * literal reaches key.
     */
    @Configure(defaultValue = "", desc = "编辑昵称底部的合规文案", name = "edit_profile_bottom_tips") EDIT_NICKNAME_BOTTOM_TIPS("edit_profile_bottom_tips"),
    @Configure(defaultValue = "", desc = "首页推荐按钮展示", name = "home_recommend_filter") HOME_RECOMMEND_FILTER("home_recommend_filter"),
    @Configure(defaultValue = "", desc = "重复保存userinfo", name = "save_user_cache_duplicate") SAVE_USER_CACHE_DUPLICATE("save_user_cache_duplicate"),
    @Configure(defaultValue = "", desc = "个人页面是否展示我的守护列表入口", name = "mutual_guard_rule_content") MUTUAL_GUARD_RULE_CONTENT("mutual_guard_rule_content"),
    @Configure(defaultValue = "", desc = "app版本升级方式", name = "version_upgrade_new_way") VERSION_UPGRADE_NEW_WAY("version_upgrade_new_way"),
    @Configure(defaultValue = "", desc = "畅聊卡不足", name = "free_chat_card_empty_new_way") FREE_CHAT_CARD_EMPTY_NEW_WAY("free_chat_card_empty_new_way"),
    @Configure(defaultValue = "", desc = "上传头像提示图片", name = "photo_select_face_guide") PHOTO_SELECT_FACE_GUIDE("photo_select_face_guide"),
    @Configure(defaultValue = "", desc = "上传头像提示图片", name = "upload_avatar_guide") UPLOAD_AVATAR_GUIDE("upload_avatar_guide"),
    @Configure(defaultValue = "", desc = "同步亲密好友在线状态最多查询多少个", name = "sync_intimate_user_login_status_limit") SYNC_INTIMATE_USER_LOGIN_STATUS_LIMIT("sync_intimate_user_login_status_limit"),
    @Configure(defaultValue = "", desc = "个人资料页展示uid或uno", name = "uno_uid_show_config") UNO_UID_SHOW_CONFIG("uno_uid_show_config"),
    @Configure(defaultValue = "", desc = "http请求失败上报", name = "http_request_failure_upload") HTTP_REQUEST_FAILURE_UPLOAD("http_request_failure_upload"),
    @Configure(defaultValue = "", desc = "直播整改--真人身份验证开关", name = "skip_real_identify") SKIP_REAL_IDENTIFY("skip_real_identify"),
    /**
     * This entry and IO_SCOPE_NUM below are two distinct keys whose desc texts name
     * Dispatchers.Default and Dispatchers.IO respectively. The enum only names them and holds no
     * number or thread setting itself.
     */
    @Configure(defaultValue = "", desc = "默认线程池代替Dispatchers.Default", name = "default_scope_num") DEFAULT_SCOPE_NUM("default_scope_num"),
    @Configure(defaultValue = "", desc = "默认线程池代替Dispatchers.IO", name = "io_scope_num") IO_SCOPE_NUM("io_scope_num"),
    @Configure(defaultValue = "", desc = "聊天列表pageSize", name = "paging_query_size") PAGING_QUERY_SIZE("paging_query_size"),
    @Configure(defaultValue = "", desc = "女户语音&图片消息发送 输入框文案引导", name = "female_chat_hint_guide") FEMALE_CHAT_HINT_GUIDE("female_chat_hint_guide"),
    @Configure(defaultValue = "", desc = "任务日程相关配置", name = "task_calendar_config") TASK_CALENDAR_CONFIG("task_calendar_config"),
    @Configure(defaultValue = "", desc = "防诈骗对话框提示", name = "anit_fraud_tip") ANIT_FRAUD_TIP("anit_fraud_tip"),
    @Configure(defaultValue = "", desc = "悬浮窗权限开通引导相关配置", name = "permission_msg_config") PERMISSION_MSG_CONFIG("permission_msg_config"),
    @Configure(defaultValue = "", desc = "匹配推荐默认文案的配置", name = "match_maker_setting_tips") MATCH_MAKER_SETTING_TIPS("match_maker_setting_tips"),
    @Configure(defaultValue = "", desc = "一键防护配置", name = "one_key_protect_config") ONE_KEY_PROTECT_CONFIG("one_key_protect_config"),
    @Configure(defaultValue = "", desc = "默认美颜配置", name = "default_sticker_config") DEFAULT_STICKER_CONFIG("default_sticker_config"),
    @Configure(defaultValue = "", desc = "人脸模型和默认美颜配置", name = "video_effect_config") VIDEO_EFFECT_CONFIG("video_effect_config"),
    @Configure(defaultValue = "", desc = "im热门话题配置", name = "im_hot_topic_config") IM_HOT_TOPIC_CONFIG("im_hot_topic_config"),
    @Configure(defaultValue = "", desc = "拨打电话失败定时器", name = "invite_fail_timer") INVITE_FAIL_TIMER("invite_fail_timer"),
    /**
     * The annotation's name is MANUAL_MSG_TYPE_NAME_ARRAY in upper case, while key is
     * manual_msg_type_name_array. The enum never converts between them, so the two strings differ
     * in the case of every letter.
     */
    @Configure(defaultValue = "", desc = "用户手动发消息的类型集合", name = "MANUAL_MSG_TYPE_NAME_ARRAY") MANUAL_MSG_TYPE_NAME_ARRAY("manual_msg_type_name_array"),
    @Configure(defaultValue = "", desc = "金币礼物tab配置", name = "gold_gift_config") GOLD_GIFT_CONFIG("gold_gift_config"),
    @Configure(defaultValue = "", desc = "使用新的lazyLoad模式", name = "new_lazy_load_enable") NEW_LAZY_LOAD_ENABLE("new_lazy_load_enable"),
    @Configure(defaultValue = "", desc = "结束通话背景", name = "chat_end_view_bg") CHAT_END_VIEW_BG("chat_end_view_bg"),
    @Configure(defaultValue = "", desc = "刷新通用活动配置的时间间隔", name = "refresh_active_dialog_data") REFRESH_ACTIVE_DIALOG_DATA("refresh_active_dialog_data"),
    @Configure(defaultValue = "", desc = "女户宣传公告", name = "announcement_tip_config") ANNOUNCEMENT_TIP_CONFIG("announcement_tip_config"),
    @Configure(defaultValue = "", desc = "结束通话背景", name = "old_online_notification_config") OLD_ONLINE_NOTIFICATION_CONFIG("old_online_notification_config"),
    @Configure(defaultValue = "", desc = "18版本开始甜蜜亲亲使用H5弹窗页面", name = "sweet_kiss_config") SWEET_KISS_CONFIG("sweet_kiss_config"),
    /**
     * This constant is declared in lower case, unlike all others, so its Kotlin name equals its
     * key. valueOf("stop_chat_while_clear_data") returns it, the one entry where passing the key
     * text to valueOf works. References must use the lower-case identifier.
     */
    @Configure(defaultValue = "", desc = "LinkDataSource clear的时候调一下stopChat，避免有些情况退出没有销毁1v1的问题", name = "stop_chat_while_clear_data") stop_chat_while_clear_data("stop_chat_while_clear_data"),
    @Configure(defaultValue = "", desc = "包裹礼物单个礼物展示过期的时间，默认展示1天后过期的礼物", name = "package_gift_expire_show") PACKAGE_GIFT_EXPIRE_SHOW("package_gift_expire_show"),
    @Configure(defaultValue = "", desc = "房间、1v1 banner配置", name = "banner_config") BANNER_CONFIG("banner_config"),
    @Configure(defaultValue = "", desc = "完善资料页，随机头像开关", name = "confirm_info_random_avatar_switch") CONFIRM_INFO_RANDOM_AVATAR_SWITCH("confirm_info_random_avatar_switch"),
    @Configure(defaultValue = "", desc = "session亲密度局部刷新", name = "session_intimate_payload_enable") SESSION_INTIMATE_PAYLOAD_ENABLE("session_intimate_payload_enable"),
    @Configure(defaultValue = "", desc = "im线程池配置", name = "im_thread_config") IM_THREAD_CONFIG("im_thread_config"),
    @Configure(defaultValue = "", desc = "活动配置弹窗，针对新注册用户的冷却时间", name = "new_user_hold_on_time") NEW_USER_HOLD_ON_TIME("new_user_hold_on_time"),
    @Configure(defaultValue = "", desc = "使用glide加载svga", name = "use_glide_load_svga") USE_GLIDE_LOAD_SVGA("use_glide_load_svga"),
    @Configure(defaultValue = "", desc = "限时回复免费消息是否需要置顶", name = "time_limit_free_reply_top") TIME_LIMIT_FREE_REPLY_TOP("time_limit_free_reply_top"),
    @Configure(defaultValue = "", desc = "按新的逻辑走优化调用", name = "optimize_login_success") OPTIMIZE_LOGIN_SUCCESS("optimize_login_success"),
    @Configure(defaultValue = "", desc = "兜底老友限时刷新", name = "alternate_interval_refresh_time") ALTERNATE_INTERVAL_REFRESH_TIME("alternate_interval_refresh_time"),
    @Configure(defaultValue = "", desc = "上传文件增加扩展名", name = "upload_extension_config") UPLOAD_EXTENSION_CONFIG("upload_extension_config"),
    @Configure(defaultValue = "", desc = "官方团队uid", name = "official_uid") OFFICIAL_UID("official_uid"),
    @Configure(defaultValue = "", desc = "历史接口默认不再调用，这里配置了，则可继续调用", name = "legacy_api_enable") LEGACY_API_ENABLE("legacy_api_enable"),
    @Configure(defaultValue = "", desc = "首页推荐数据预加载", name = "recommend_list_preload") RECOMMEND_LIST_PRELOAD("recommend_list_preload"),
    @Configure(defaultValue = "", desc = "提醒发送动态更新，配带文案", name = "im_dynamic_tip_send_content") IM_DYNAMIC_TIP_SEND_CONTENT("im_dynamic_tip_send_content"),
    @Configure(defaultValue = "", desc = "1v1扣费提醒文案", name = "video_price_config") VIDEO_PRICE_CONFIG("video_price_config"),
    @Configure(defaultValue = "", desc = "http超时时间配置", name = "http_request_time_config") HTTP_REQUEST_TIME_CONFIG("http_request_time_config"),
    @Configure(defaultValue = "", desc = "默认性别", name = "default_gender") DEFAULT_GENDER("default_gender"),
    @Configure(defaultValue = "", desc = "视频速配功能，关掉的话，所有弹窗之类的入口都不展示", name = "enable_video_match") ENABLE_VIDEO_MATCH("enable_video_match"),
    @Configure(defaultValue = "", desc = "女未回复多久，提示发动态", name = "im_send_dynamic_tip_interval") IM_SEND_DYNAMIC_TIP_INTERVAL("im_send_dynamic_tip_interval"),
    @Configure(defaultValue = "", desc = "通话的铃声", name = "call_ring_config") CALL_RING_CONFIG("call_ring_config"),
    @Configure(defaultValue = "", desc = "登录页面国家", name = "login_country_config") LOGIN_COUNTRY_CONFIG("login_country_config"),
    @Configure(defaultValue = "", desc = "隐私协议自动同意开关", name = "privacy_auto_agree") PRIVACY_AUTO_AGREE("privacy_auto_agree"),
    @Configure(defaultValue = "", desc = "登陆页背景视频", name = "login_background_videos") LOGIN_BACKGROUND_VIDEOS("login_background_videos"),
    @Configure(defaultValue = "", desc = "activity重定向配置", name = "activity_redirect_config") ACTIVITY_REDIRECT_CONFIG("activity_redirect_config"),
    @Configure(defaultValue = "", desc = "svc_queue_config 队列业务缓存", name = "svc_queue_config") SVC_QUEUE_CONFIG("svc_queue_config"),
    /**
     * The show count and the twice-show interval below are two separate keys. A reader combining
     * them must fetch each one, and the enum gives no relation or ordering between the two values.
     */
    @Configure(defaultValue = "", desc = "视频速配展示总次数", name = "quick_video_match_show_times") QUICK_VIDEO_MATCH_SHOW_TIMES("quick_video_match_show_times"),
    @Configure(defaultValue = "", desc = "视频速配二次展示时间间隔", name = "quick_video_match_twice_show_interval") QUICK_VIDEO_MATCH_TWICE_SHOW_INTERVAL("quick_video_match_twice_show_interval"),
    @Configure(defaultValue = "", desc = "机器人邀请弹窗接受倒计时", name = "robot_invite_dialog_accept_interval") ROBOT_INVITE_DIALOG_ACCEPT_INTERVAL("robot_invite_dialog_accept_interval"),
    @Configure(defaultValue = "", desc = "机器人邀请视频结束页推荐用户弹窗", name = "robot_invite_end_recommend_user_show") ROBOT_INVITE_END_RECOMMEND_USER_SHOW("robot_invite_end_recommend_user_show"),
    @Configure(defaultValue = "", desc = "落地页男女配置需弹出的权限", name = "home_permission_require_list") HOME_PERMISSION_REQUIRE_LIST("home_permission_require_list"),
    /**
     * Keys that share a prefix, such as revenueservice and revenue_service_isappreview, are
     * unrelated as far as the enum is concerned. There is no grouping or nesting, and the prefix
     * is not even written the same way, one without and one with an underscore.
     */
    @Configure(defaultValue = "", desc = "营收Service配置表 送审配置，临时版本后续需要后端开发:数据的唯一来源", name = "revenue_service_isappreview") REVENUE_SERVICE_ISAPPREVIEW("revenue_service_isappreview"),
    @Configure(defaultValue = "", desc = "common_1v1", name = "common_1v1") COMMON_1V1("common_1v1"),
    @Configure(defaultValue = "", desc = "match_making_gain_text", name = "match_making_gain_text") MATCH_MAKING_GAIN_TEXT("match_making_gain_text"),
    @Configure(defaultValue = "", desc = "beauty", name = "beauty") BEAUTY("beauty"),
    /**
     * The constant includes INVITE, but the key and annotation name are robot_video_preload_ratio.
     * ROBOT_POP_VIDEO_PRELOAD_RATIO and ROBOT_1V1_VIDEO_PRELOAD_RATIO below use their own keys, so
     * the three ratios are read independently.
     */
    @Configure(defaultValue = "", desc = "机器人视频预加载百分比", name = "robot_video_preload_ratio") ROBOT_INVITE_VIDEO_PRELOAD_RATIO("robot_video_preload_ratio"),
    @Configure(defaultValue = "", desc = "各个送礼入口是否可见", name = "gift_entrance_config") GIFT_ENTRANCE_CONFIG("gift_entrance_config"),
    @Configure(defaultValue = "", desc = "礼物面板是否展示守护tab", name = "show_guard_gift_tab") SHOW_GUARD_GIFT_TAB("show_guard_gift_tab"),
    @Configure(defaultValue = "", desc = "应用启动时机器人弹窗视频预加载比例", name = "robot_pop_video_preload_ratio") ROBOT_POP_VIDEO_PRELOAD_RATIO("robot_pop_video_preload_ratio"),
    @Configure(defaultValue = "", desc = "应用启动时机器人1v1视频预加载比例", name = "robot_1v1_video_preload_ratio") ROBOT_1V1_VIDEO_PRELOAD_RATIO("robot_1v1_video_preload_ratio"),
    @Configure(defaultValue = "", desc = "是否开启破冰视频预下载", name = "robot_video_preload_open") ROBOT_VIDEO_PRELOAD_OPEN("robot_video_preload_open"),
    @Configure(defaultValue = "", desc = "语音翻译错误码配置", name = "translation_config") TRANSLATION_CONFIG("translation_config"),
    @Configure(defaultValue = "", desc = "在线状态自动刷新", name = "online_state_refresh_config") ONLINE_STATE_REFRESH_CONFIG("online_state_refresh_config"),
    @Configure(defaultValue = "", desc = "第三方登录方法配置", name = "third_login_config") THIRD_LOGIN_CONFIG("third_login_config"),
    @Configure(defaultValue = "", desc = "短视频筛选选项", name = "short_video_filter") SHORT_VIDEO_FILTER("short_video_filter"),
    @Configure(defaultValue = "", desc = "动态更改适配档位", name = "change_video_encode_switch") CHANGE_VIDEO_ENCODE_SWITCH("change_video_encode_switch"),
    @Configure(defaultValue = "", desc = "真人破冰素材涉及【女户授权问题】，法务要求需女户弹窗授权", name = "female_robot_auth") FEMALE_ROBOT_AUTH("female_robot_auth"),
    @Configure(defaultValue = "", desc = "1v1指令礼物配置", name = "command_gift_config") COMMAND_GIFT_CONFIG("command_gift_config"),
    @Configure(defaultValue = "", desc = "解锁名片送礼配置", name = "unlock_profile_card_gift_config") UNLOCK_PROFILE_CARD_GIFT_CONFIG("unlock_profile_card_gift_config"),
    @Configure(defaultValue = "", desc = "注册跳过信息确认", name = "register_skip_confirm_userinfo") REGISTER_SKIP_CONFIRM_USERINFO("register_skip_confirm_userinfo"),
    @Configure(defaultValue = "", desc = "避免多个oss参数format问题", name = "oss_format_append") OSS_FORMAT_APPEND("oss_format_append"),
    /**
     * In this entry and MALE_FREE_MSG_CONFIG below, the annotation's name is camel case
     * (chargeRetainTips, maleFreeMsgConfig) while key is snake case (charge_retain_tips,
     * male_free_msg_config). Code reading key gets the snake-case form.
     */
    @Configure(defaultValue = "", desc = "挽留弹窗文案库", name = "chargeRetainTips") CHARGE_RETAIN_TIPS("charge_retain_tips"),
    @Configure(defaultValue = "", desc = "男户免费消息相关配置", name = "maleFreeMsgConfig") MALE_FREE_MSG_CONFIG("male_free_msg_config"),
    /**
     * The desc gives seconds for both the heartbeat interval and the first delay below. These are
     * separate keys, so a value under user_heartbeat_interval says nothing about
     * user_heartbeat_delay.
     */
    @Configure(defaultValue = "", desc = "心跳上报间隔(秒)", name = "user_heartbeat_interval") USER_HEARTBEAT_INTERVAL("user_heartbeat_interval"),
    @Configure(defaultValue = "", desc = "登录后首周期延迟心跳(秒)", name = "user_heartbeat_delay") USER_HEARTBEAT_DELAY("user_heartbeat_delay"),
    @Configure(defaultValue = "", desc = "一键批量发消息开关", name = "batch_send_switch") BATCH_SEND_SWITCH("batch_send_switch"),
    @Configure(defaultValue = "", desc = "对于旧版本照片墙未压缩的图片的质量参数", name = "photo_wall_quality") PHOTO_WALL_QUALITY("photo_wall_quality"),
    @Configure(defaultValue = "", desc = "档位列表展示时不接收1v1单播", name = "not_receive_1v1_charge_list") NOT_RECEIVE_1V1_CHARGE_LIST("not_receive_1v1_charge_list"),
    @Configure(defaultValue = "", desc = "显示充值弹窗前展示一个透明弹窗阻塞队列", name = "charge_dialog_block_queue") CHARGE_DIALOG_BLOCK_QUEUE("charge_dialog_block_queue"),
    @Configure(defaultValue = "", desc = "webview dns 开关", name = "webview_dns_close") WEBVIEW_DNS_CLOSE("webview_dns_close"),
    @Configure(defaultValue = "", desc = "真人认证阿里云延迟时间", name = "certify_aliyun_delay") CERTIFY_ALIYUN_DELAY("certify_aliyun_delay"),
    /**
     * This is the only entry whose annotation has a non-empty defaultValue, aliyun. The value sits
     * in the annotation alone: key is still certify_type, and the enum exposes no property for the
     * default, so only code that reads the annotation sees it. Its ordinal is 251.
     */
    @Configure(defaultValue = "aliyun", desc = "真人认证方式", name = "certify_type") CERTIFY_TYPE("certify_type"),
    @Configure(defaultValue = "", desc = "我的页面vip入口使用新样式", name = "subscribe_vip_entrance") SUBSCRIBE_VIP_ENTRANCE("subscribe_vip_entrance"),
    /**
     * WEBVIEW_DNS_CLOSE earlier and this entry are separate keys. The enum does not tie the ignore
     * list to the switch, so a value under one is read without the other unless a caller fetches
     * both.
     */
    @Configure(defaultValue = "", desc = "webview dns 忽略url", name = "webview_dns_ignore") WEBVIEW_DNS_IGNORE("webview_dns_ignore"),
    @Configure(defaultValue = "", desc = "用户语言技能新增个数", name = "language_select_num") LANGUAGE_SELECT_NUM("language_select_num"),
    @Configure(defaultValue = "", desc = "im展示小视频", name = "im_video_switch") IM_VIDEO_SWITCH("im_video_switch"),
    /**
     * The constant says RETAIN_CONFIG, but the key is recharge_package_popup_config.
     * EFOX_RECHARGE_RETAIN below has its own key, efox_recharge_retain, so the two are fetched
     * separately.
     */
    @Configure(defaultValue = "", desc = "充值挽留礼包", name = "recharge_package_popup_config") RECHARGE_RETAIN_CONFIG("recharge_package_popup_config"),
    @Configure(defaultValue = "", desc = "充值挽留礼包EFOX文案", name = "efox_recharge_retain") EFOX_RECHARGE_RETAIN("efox_recharge_retain"),
    @Configure(defaultValue = "", desc = "ai聊天配置", name = "ai_chat_config") AI_CHAT_CONFIG("ai_chat_config"),
    @Configure(defaultValue = "", desc = "后台拉起1v1", name = "show_1v1_in_background") SHOW_1V1_IN_BACKGROUND("show_1v1_in_background"),
    /**
     * This is the last entry, with ordinal 260, making 261 constants in all. Its key is camel
     * case, callWatchDog, while the constant is CALL_WATCH_DOG. Kotlin allows the trailing comma,
     * but adding a function or companion object, such as a lookup from key to constant, would need
     * the entry list to end with a semicolon before those members. Appending new entries here
     * keeps every existing ordinal unchanged, whereas inserting earlier shifts them.
     */
    @Configure(defaultValue = "", desc = "callWatchDog", name = "callWatchDog") CALL_WATCH_DOG("callWatchDog"),
}
