/*
 * Builds a fixed, ordered list of configuration key strings when an instance is created and hands
 * that list out through the ConfigureList interface. The class is package-private and has no other
 * callers here. ConfigListLoader reaches it only by its fully qualified name through a class
 * loader, so moving or renaming it makes that loader fall back to an empty list with no error.
 * Each instance fills its own fresh list. getList returns that same list object, so a caller that
 * edits it changes what later getList calls on the same instance see.
 */
package com.norvino.fielddocuhelplib;

import java.util.ArrayList;

/**
 * Implements ConfigureList, whose only method used here, getList, returns the key list built in
 * the constructor.
 */
class ConfigListImpl implements ConfigureList {
    /**
     * Raw-typed list that holds only String entries as the constructor fills it; ConfigListLoader
     * casts it to ArrayList<String> without checking elements, so anything else put in here would
     * fail only when a caller reads it as a String. Being public and non-final, any code can
     * mutate or replace it, and getList returns whatever it holds at that moment.
     */
    public ArrayList configKeys;

    /**
     * ConfigListLoader creates instances with Class.newInstance, which needs this no-argument
     * constructor; adding required parameters or removing it makes that loader catch the failure
     * and return an empty list instead.
     */
    public ConfigListImpl() {
        // The list starts empty and each add below appends at the end, so the final order is
        // exactly the order of these calls. Entries reached by index depend on that order staying
        // put.
        configKeys = new ArrayList();
        // Each key is stored exactly as written, with no trimming, case folding or separator
        // changes. So "teenagerConfig" here and a snake_case spelling of it would count as two
        // different keys, and the spelling of every entry must be kept character for character.
        configKeys.add("chatroom_common_config");
        configKeys.add("task_config");
        configKeys.add("video_chat_common_config");
        configKeys.add("home");
        configKeys.add("micseatnum");
        configKeys.add("im_country_map");
        // The list mixes naming styles: snake_case, camelCase such as this entry, and an
        // all-capitals entry further down. Nothing converts between them, so new keys must use the
        // exact form their consumers expect.
        configKeys.add("teenagerConfig");
        configKeys.add("revenueservice");
        configKeys.add("sharedata");
        configKeys.add("random_nickname");
        configKeys.add("female_mission_tip_bar");
        configKeys.add("mic_seat_game_config");
        configKeys.add("person_tab_config");
        configKeys.add("im_tab_config");
        configKeys.add("flipped_chat_open");
        configKeys.add("openMouthValue");
        configKeys.add("login_extInfo");
        configKeys.add("im_vibrate_frequency");
        configKeys.add("im_vibrate_frequency_female");
        configKeys.add("video_chat_default_sticker_name");
        configKeys.add("invite_friends_to_make_money");
        configKeys.add("intimacy");
        configKeys.add("intimacy_list_config");
        configKeys.add("can_all_mic_send_suprise_gift");
        configKeys.add("gift_receipt_record_url_config");
        configKeys.add("customer_servise_center_url");
        configKeys.add("im_topicList_MaxNum");
        configKeys.add("share_random_content_list");
        configKeys.add("liveroom_urls_config");
        configKeys.add("glideMemoryCacheSize");
        configKeys.add("login_sms_code_length");
        configKeys.add("im_first_send_tips");
        configKeys.add("voice_card_content");
        configKeys.add("new_user_available_time");
        configKeys.add("im_gift_can_recieve_time_str");
        configKeys.add("im_pay_charge_product_info");
        configKeys.add("max_download_history_num");
        configKeys.add("im_anti_fraud_tips_open");
        configKeys.add("log_compress_size");
        configKeys.add("im_banner_cooling_time");
        configKeys.add("vip_privilege_switch");
        configKeys.add("show_income_entrance_female");
        configKeys.add("show_income_entrance_male");
        configKeys.add("recharge_config");
        configKeys.add("permission_legal_switch");
        configKeys.add("video_permission_merge_switch");
        configKeys.add("guard_rule");
        configKeys.add("show_user_card");
        configKeys.add("im_female_first_send_msg_type_limit");
        configKeys.add("blind_date_quick_reply_female_msgs");
        configKeys.add("blind_date_quick_reply_male_msgs");
        configKeys.add("quick_video_invite_guide_dialog");
        // ArrayList accepts duplicates and nothing here checks for them. Adding a key that is
        // already present yields two equal entries, and a consumer that counts or iterates entries
        // sees it twice.
        configKeys.add("wellato_sample_config");
        configKeys.add("home_notice_scroll_jump");
        configKeys.add("face_monitor_trigger_config");
        configKeys.add("new_video_report_config");
        configKeys.add("video_chat_camera_config");
        configKeys.add("charge_user_h5");
        configKeys.add("sny_udb_cookie");
        configKeys.add("recent_visitor_vip_switch");
        configKeys.add("timeout_session_config");
        configKeys.add("room_position_tag_config");
        configKeys.add("live_mode_video_open");
        configKeys.add("video_black_screen_tip");
        configKeys.add("free_video_match_chat");
        configKeys.add("im_data_task_config");
        configKeys.add("report_config");
        configKeys.add("sync_pcid_time_interval");
        configKeys.add("ktv_auto_invite_timeout");
        configKeys.add("default_volume");
        configKeys.add("room_acoost_conifg");
        configKeys.add("room_users_visible");
        configKeys.add("room_apply_need_bindphone");
        configKeys.add("short_video_upload_config");
        configKeys.add("im_rank_url");
        configKeys.add("im_rank_url_show");
        configKeys.add("use_database_encrypt_hedging");
        configKeys.add("delete_all_logs_after_feedback");
        configKeys.add("im_next_unread_enable");
        configKeys.add("home_recommend_auto_refresh");
        configKeys.add("free_quick_video_match_time");
        configKeys.add("room_managers_permission_explains");
        configKeys.add("hprof_dump_config");
        configKeys.add("short_video_play_config");
        configKeys.add("svga_perform_config");
        configKeys.add("vip_config");
        configKeys.add("short_video_update_time");
        configKeys.add("info_and_permission");
        configKeys.add("im_float_window_config");
        configKeys.add("dynamic_video_limit");
        configKeys.add("active_interval");
        configKeys.add("dynamic_guide_interval");
        configKeys.add("video_quick_match_invited_time");
        configKeys.add("free_vouchers_delay_req_time");
        configKeys.add("im_topic_limit_config");
        configKeys.add("use_gslb_switch");
        configKeys.add("yidun_config");
        configKeys.add("refresh_after_to_home");
        configKeys.add("quick_video_match_float_window");
        // Keys are plain strings added one per call in a single constructor. Inserting a new key
        // in the middle shifts the index of every entry after it, while appending after the last
        // add leaves all existing positions unchanged.
        configKeys.add("common_config");
        configKeys.add("screen_protection");
        configKeys.add("short_video_style");
        configKeys.add("im_alert_scroll_text");
        configKeys.add("pull_app_config");
        configKeys.add("im_intimate_level_config");
        configKeys.add("company_license");
        configKeys.add("onekey_privacy_sync");
        configKeys.add("open_push_record");
        configKeys.add("hydra_usezip_switch");
        configKeys.add("common_setting_matchmaker_text");
        configKeys.add("partner_config");
        configKeys.add("diamond_history_url");
        configKeys.add("auth_rights_config");
        configKeys.add("free_voucher_tips_config");
        configKeys.add("task_user_information_tip_time");
        configKeys.add("invite_friends_url");
        configKeys.add("report_code_config");
        configKeys.add("enable_act_ad");
        configKeys.add("session_list_intimacy_config");
        configKeys.add("download_backup_face_model");
        configKeys.add("home_top_ad_entrance");
        configKeys.add("use_new_hdid");
        configKeys.add("im_avoid_upload_same_media");
        configKeys.add("greeting_settings_config");
        configKeys.add("rpc_callback_main_enable");
        configKeys.add("video_quick_match_random_text");
        configKeys.add("vqm_config_female");
        configKeys.add("app_inner_im_float_message");
        configKeys.add("income_url");
        configKeys.add("quick_match_bg_video_config");
        configKeys.add("punish_rule_tips_time");
        configKeys.add("male_show_greeting_template");
        configKeys.add("rpc_callback_report_metric_config");
        configKeys.add("register_open_im_list_report_time");
        configKeys.add("register_open_im_detail_report_time");
        configKeys.add("query_intimacy_insert_session");
        configKeys.add("query_csj_key");
        configKeys.add("pref_monitor_config");
        configKeys.add("can_use_webp");
        configKeys.add("rpc_unit_log");
        configKeys.add("rpc_callback_main_disable_all");
        configKeys.add("register_female_default_avatar");
        configKeys.add("show_ali_oss_image");
        configKeys.add("exclusive_recommend_visible_status");
        configKeys.add("paste_template_visible");
        configKeys.add("use_login_way_check");
        configKeys.add("drop_credit_result_on_login_page");
        configKeys.add("main_top_show_teenager");
        configKeys.add("invite_code_tips");
        configKeys.add("personal_my_guardian");
        configKeys.add("online_notive_config");
        configKeys.add("picture_upload_rule");
        configKeys.add("video_gift_guide_config");
        configKeys.add("rpc_monitor_enable");
        configKeys.add("image_quality");
        configKeys.add("delete_all_table_by_user");
        configKeys.add("edit_profile_bottom_tips");
        configKeys.add("home_recommend_filter");
        configKeys.add("save_user_cache_duplicate");
        configKeys.add("mutual_guard_rule_content");
        configKeys.add("version_upgrade_new_way");
        configKeys.add("free_chat_card_empty_new_way");
        configKeys.add("photo_select_face_guide");
        configKeys.add("upload_avatar_guide");
        configKeys.add("sync_intimate_user_login_status_limit");
        configKeys.add("uno_uid_show_config");
        configKeys.add("http_request_failure_upload");
        configKeys.add("skip_real_identify");
        configKeys.add("default_scope_num");
        configKeys.add("io_scope_num");
        configKeys.add("paging_query_size");
        configKeys.add("female_chat_hint_guide");
        configKeys.add("task_calendar_config");
        configKeys.add("anit_fraud_tip");
        configKeys.add("permission_msg_config");
        configKeys.add("match_maker_setting_tips");
        configKeys.add("one_key_protect_config");
        configKeys.add("default_sticker_config");
        configKeys.add("video_effect_config");
        configKeys.add("im_hot_topic_config");
        configKeys.add("invite_fail_timer");
        // This entry is written in upper case, unlike most keys here. It stays as-is because the
        // list is compared and returned verbatim, never normalized.
        configKeys.add("MANUAL_MSG_TYPE_NAME_ARRAY");
        configKeys.add("gold_gift_config");
        configKeys.add("new_lazy_load_enable");
        configKeys.add("chat_end_view_bg");
        configKeys.add("refresh_active_dialog_data");
        configKeys.add("announcement_tip_config");
        configKeys.add("old_online_notification_config");
        configKeys.add("sweet_kiss_config");
        configKeys.add("stop_chat_while_clear_data");
        configKeys.add("package_gift_expire_show");
        configKeys.add("banner_config");
        configKeys.add("confirm_info_random_avatar_switch");
        configKeys.add("session_intimate_payload_enable");
        configKeys.add("im_thread_config");
        configKeys.add("new_user_hold_on_time");
        configKeys.add("use_glide_load_svga");
        configKeys.add("time_limit_free_reply_top");
        configKeys.add("optimize_login_success");
        configKeys.add("alternate_interval_refresh_time");
        configKeys.add("upload_extension_config");
        configKeys.add("official_uid");
        configKeys.add("legacy_api_enable");
        configKeys.add("recommend_list_preload");
        configKeys.add("im_dynamic_tip_send_content");
        configKeys.add("video_price_config");
        configKeys.add("http_request_time_config");
        configKeys.add("default_gender");
        configKeys.add("enable_video_match");
        configKeys.add("im_send_dynamic_tip_interval");
        configKeys.add("call_ring_config");
        configKeys.add("login_country_config");
        configKeys.add("privacy_auto_agree");
        configKeys.add("login_background_videos");
        configKeys.add("activity_redirect_config");
        configKeys.add("svc_queue_config");
        configKeys.add("quick_video_match_show_times");
        configKeys.add("quick_video_match_twice_show_interval");
        configKeys.add("robot_invite_dialog_accept_interval");
        configKeys.add("robot_invite_end_recommend_user_show");
        configKeys.add("home_permission_require_list");
        configKeys.add("revenue_service_isappreview");
        configKeys.add("common_1v1");
        configKeys.add("match_making_gain_text");
        configKeys.add("beauty");
        configKeys.add("robot_video_preload_ratio");
        configKeys.add("gift_entrance_config");
        configKeys.add("show_guard_gift_tab");
        configKeys.add("robot_pop_video_preload_ratio");
        configKeys.add("robot_1v1_video_preload_ratio");
        configKeys.add("robot_video_preload_open");
        configKeys.add("translation_config");
        configKeys.add("online_state_refresh_config");
        configKeys.add("third_login_config");
        configKeys.add("short_video_filter");
        configKeys.add("change_video_encode_switch");
        configKeys.add("female_robot_auth");
        configKeys.add("command_gift_config");
        configKeys.add("unlock_profile_card_gift_config");
        configKeys.add("register_skip_confirm_userinfo");
        configKeys.add("oss_format_append");
        configKeys.add("chargeRetainTips");
        configKeys.add("maleFreeMsgConfig");
        configKeys.add("user_heartbeat_interval");
        configKeys.add("user_heartbeat_delay");
        configKeys.add("batch_send_switch");
        configKeys.add("photo_wall_quality");
        configKeys.add("not_receive_1v1_charge_list");
        configKeys.add("charge_dialog_block_queue");
        configKeys.add("webview_dns_close");
        configKeys.add("certify_aliyun_delay");
        configKeys.add("certify_type");
        configKeys.add("subscribe_vip_entrance");
        configKeys.add("webview_dns_ignore");
        configKeys.add("language_select_num");
        configKeys.add("im_video_switch");
        configKeys.add("recharge_package_popup_config");
        configKeys.add("efox_recharge_retain");
        configKeys.add("ai_chat_config");
        configKeys.add("show_1v1_in_background");
        // Last entry. New keys appended after this line keep every earlier key at its current
        // index, and the constructor returns as soon as this add completes, so the list is fully
        // built before any caller can reach getList.
        configKeys.add("callWatchDog");
    }

    /**
     * Returns the live field rather than a copy or an unmodifiable view. For example, a caller
     * doing getList().clear() leaves this instance with an empty list for all later calls. If the
     * field was reassigned to null, this returns null.
     */
    @Override
    public ArrayList getList() {
        return configKeys;
    }
}
