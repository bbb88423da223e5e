package com.dorvarex.velsanor.im;

public final class R {

    public static final class anim {

        public static final int chat_fragment_switch_in = 2130772002;

        public static final int chat_fragment_switch_out = 2130772003;

        private anim() {
        }
    }

    public static final class attr {

        public static final int im_bubble_angle = 2130903588;

        public static final int im_bubble_arrowHeight = 2130903589;

        public static final int im_bubble_arrowLocation = 2130903590;

        public static final int im_bubble_arrowOffset = 2130903591;

        public static final int im_bubble_arrowTop = 2130903592;

        public static final int im_bubble_arrowWidth = 2130903593;

        public static final int im_bubble_showArrow = 2130903594;

        public static final int im_bubble_showShadow = 2130903595;

        public static final int im_bubble_showText = 2130903596;

        private attr() {
        }
    }

    public static final class color {

        public static final int im_bg_row_send = 2131034556;

        public static final int im_bg_row_send_text = 2131034557;

        public static final int im_chat_net_error_tip_bg = 2131034558;

        public static final int im_chat_net_error_tip_color = 2131034559;

        public static final int im_flavor_ll_anti_fraud_tipss = 2131034560;

        public static final int im_flavor_tv_lovers_avatar_tips = 2131034561;

        public static final int im_intimacy_top_text = 2131034562;

        public static final int im_tab_disable_select_color = 2131034563;

        public static final int im_tab_no_select_color = 2131034564;

        public static final int im_tab_select_color = 2131034565;

        public static final int intimate_chat_bg = 2131034566;

        private color() {
        }
    }

    public static final class dimen {

        public static final int im_bar_height = 2131099891;

        public static final int im_tag_layout_text_size = 2131099892;

        private dimen() {
        }
    }

    public static final class drawable {

        public static final int add_batch_hello_audios_icon = 2131165277;

        public static final int bg_auth_item_normal_shape = 2131165353;

        public static final int bg_auth_item_select_shape = 2131165354;

        public static final int bg_a50_000000_r2 = 2131165349;

        public static final int bg_award_radius_8 = 2131165358;

        public static final int bg_award_tips = 2131165359;

        public static final int bg_batch_sending = 2131165365;

        public static final int bg_chat_activity_msg_num = 2131165391;

        public static final int bg_chat_row_photo_text = 2131165397;

        public static final int bg_collapse_handle = 2131165401;

        public static final int bg_daily_mission_tip = 2131165412;

        public static final int bg_dialog_intimate_button = 2131165416;

        public static final int bg_dialog_intimate_chat = 2131165417;

        public static final int bg_edit_mine = 2131165432;

        public static final int bg_grey632832_top_rad8 = 2131165471;

        public static final int bg_grey_radius_23 = 2131165472;

        public static final int bg_group_chat_session_apply = 2131165473;

        public static final int bg_group_chat_session_tag = 2131165474;

        public static final int bg_im_income_shader = 2131165489;

        public static final int bg_im_income_tips = 2131165490;

        public static final int bg_im_intimate_chat1 = 2131165491;

        public static final int bg_im_intimate_chat2 = 2131165492;

        public static final int bg_im_intimate_chat3 = 2131165493;

        public static final int bg_im_match_maker_setting_tips = 2131165494;

        public static final int bg_im_notice_per_shadow = 2131165495;

        public static final int bg_im_profile_card_content = 2131165498;

        public static final int bg_im_quick_reply_bubble = 2131165499;

        public static final int bg_im_template_audio = 2131165500;

        public static final int bg_im_template_set_name = 2131165501;

        public static final int bg_im_template_text = 2131165502;

        public static final int bg_im_user_card_info = 2131165503;

        public static final int bg_income_rule_btn = 2131165505;

        public static final int bg_intimacy_value = 2131165506;

        public static final int bg_intimate_expain = 2131165507;

        public static final int bg_intimate_expain_light = 2131165508;

        public static final int bg_intimate_level_bottom = 2131165510;

        public static final int bg_intimate_level_intimacy = 2131165511;

        public static final int bg_intimate_level_profile_btn_selector = 2131165512;

        public static final int bg_intimate_level_progress = 2131165513;

        public static final int bg_intimate_level_progress_clip = 2131165514;

        public static final int bg_intimate_level_tab = 2131165515;

        public static final int bg_intimate_level_top = 2131165516;

        public static final int bg_intimate_level_unlock_item_rad8 = 2131165517;

        public static final int bg_item_quick_reply_click = 2131165521;

        public static final int bg_item_user_callback_button = 2131165522;

        public static final int bg_item_user_callback_quick_reply_button = 2131165523;

        public static final int bg_line = 2131165525;

        public static final int bg_online_notice = 2131165572;

        public static final int bg_orange_radius_22 = 2131165577;

        public static final int bg_other_profile_card = 2131165578;

        public static final int bg_pink_ffefeb_rad8 = 2131165587;

        public static final int bg_pink_rad8 = 2131165588;

        public static final int bg_pink_rad_half = 2131165589;

        public static final int bg_privilege_level_head = 2131165591;

        public static final int bg_privilege_level_shape = 2131165592;

        public static final int bg_profile_card_dialog = 2131165597;

        public static final int bg_recent_visitor_item_selector = 2131165615;

        public static final int bg_recent_visitor_user_more = 2131165616;

        public static final int bg_remark_voice = 2131165634;

        public static final int bg_round_12_dcdcdc_stroke = 2131165647;

        public static final int bg_round_white_12 = 2131165648;

        public static final int bg_rount_button_fff0f0 = 2131165649;

        public static final int bg_send_gift_guide = 2131165659;

        public static final int bg_send_gift_guide_click = 2131165660;

        public static final int bg_send_gift_guide_disable_click = 2131165661;

        public static final int bg_send_gift_guide_msg = 2131165662;

        public static final int bg_send_gift_task = 2131165664;

        public static final int bg_shape_f3f3f3_top_rad16 = 2131165671;

        public static final int bg_shape_f5f5f5_rad12 = 2131165672;

        public static final int bg_shape_f6f6f6_rad12 = 2131165675;

        public static final int bg_shape_white_top_rad12 = 2131165682;

        public static final int bg_solid_orange_radius_69 = 2131165696;

        public static final int bg_stroke_ff7135_radius_69 = 2131165706;

        public static final int bg_sweet_kiss = 2131165714;

        public static final int bg_sweet_kiss_area = 2131165715;

        public static final int bg_sweet_kiss_result = 2131165716;

        public static final int bg_target_guard_me_shape = 2131165721;

        public static final int bg_translate_view = 2131165726;

        public static final int bg_tv_submit = 2131165728;

        public static final int bg_tv_submit_disable = 2131165729;

        public static final int bg_white_left_round = 2131165773;

        public static final int bg_white_light_rad_half = 2131165774;

        public static final int bg_white_popup_radius_8 = 2131165775;

        public static final int bg_white_r20 = 2131165776;

        public static final int bg_white_rad12 = 2131165777;

        public static final int bg_white_rad16 = 2131165778;

        public static final int bg_white_rad23 = 2131165779;

        public static final int bg_white_rad8 = 2131165780;

        public static final int bg_white_rad_half_quick_reply = 2131165782;

        public static final int bg_white_rad_half_quick_reply_click = 2131165783;

        public static final int bg_white_top_rad12 = 2131165786;

        public static final int bg_white_top_rad16 = 2131165787;

        public static final int cancel_invisible_icon = 2131165802;

        public static final int chat_dialog_senior_vip_mask = 2131165806;

        public static final int chat_dialog_vip_icon = 2131165807;

        public static final int chat_dialog_vip_mask = 2131165808;

        public static final int chat_session_more_icon = 2131165809;

        public static final int download_chat_history_icon = 2131165870;

        public static final int face_throwing_a_kiss_1f618 = 2131165927;

        public static final int family_give_key_icon = 2131165928;

        public static final int free_video_match_heart_crash = 2131165951;

        public static final int velsanor_groupchat_shape_convene_member_btn = 2131165953;

        public static final int velsanor_groupchat_shape_first_msg_gift_bg = 2131165954;

        public static final int grard_state_female_invite = 2131165957;

        public static final int guard_carousel_horn_icon = 2131165958;

        public static final int guard_invite_item_love = 2131165959;

        public static final int guard_invite_privilege_arrow = 2131165960;

        public static final int guard_invite_remaining_wing_left = 2131165961;

        public static final int guard_invite_remaining_wing_right = 2131165962;

        public static final int guard_me_index_1 = 2131165963;

        public static final int guard_me_index_2 = 2131165964;

        public static final int guard_me_index_3 = 2131165965;

        public static final int guard_open_prompt_icon = 2131165966;

        public static final int guard_privilege_detail_dialog_bg = 2131165967;

        public static final int guard_privilege_level_arrow1 = 2131165968;

        public static final int guard_privilege_level_arrow2 = 2131165969;

        public static final int guard_privilege_level_arrow3 = 2131165970;

        public static final int guard_privilege_level_arrow4 = 2131165971;

        public static final int guard_privilege_level_arrow5 = 2131165972;

        public static final int guard_privilege_level_arrow6 = 2131165973;

        public static final int guard_privilege_level_icon1 = 2131165974;

        public static final int guard_privilege_level_icon2 = 2131165975;

        public static final int guard_privilege_level_icon3 = 2131165976;

        public static final int guard_privilege_level_icon4 = 2131165977;

        public static final int guard_privilege_level_icon5 = 2131165978;

        public static final int guard_privilege_level_icon6 = 2131165979;

        public static final int guard_state_dialog_bgk = 2131165981;

        public static final int hot_topic_send_icon = 2131166140;

        public static final int ic_ai = 2131166164;

        public static final int ic_ai_arrow = 2131166167;

        public static final int ic_ai_back = 2131166168;

        public static final int ic_ai_chat = 2131166169;

        public static final int ic_ai_chat_w = 2131166170;

        public static final int ic_ai_question = 2131166172;

        public static final int ic_already_miss_you_heart = 2131166173;

        public static final int ic_arrow_o_small = 2131166175;

        public static final int ic_arrow_w_small = 2131166177;

        public static final int ic_attention = 2131166178;

        public static final int ic_audio = 2131166179;

        public static final int ic_black_triangle = 2131166183;

        public static final int ic_clear_copy = 2131166195;

        public static final int ic_collapse = 2131166202;

        public static final int ic_daily_mission_question = 2131166205;

        public static final int ic_delete_session_close = 2131166207;

        public static final int ic_delete_session_tips = 2131166208;

        public static final int ic_dialog_bottom_close = 2131166209;

        public static final int ic_exchange = 2131166210;

        public static final int ic_gift_anim = 2131166216;

        public static final int ic_gold_question = 2131166219;

        public static final int ic_gold_small = 2131166220;

        public static final int ic_guard = 2131166221;

        public static final int ic_guard_invite = 2131166222;

        public static final int ic_heart_quick_reply = 2131166223;

        public static final int ic_help = 2131166224;

        public static final int ic_hide_online = 2131166225;

        public static final int ic_im_audio = 2131166232;

        public static final int ic_im_template_add = 2131166233;

        public static final int ic_im_template_del = 2131166234;

        public static final int ic_im_template_play = 2131166235;

        public static final int ic_input_image = 2131166236;

        public static final int ic_input_video_call = 2131166237;

        public static final int ic_input_voice_call = 2131166238;

        public static final int ic_intimate_arrow = 2131166239;

        public static final int ic_intimate_chat = 2131166240;

        public static final int ic_intimate_chat_heart = 2131166241;

        public static final int ic_intimate_heart = 2131166243;

        public static final int ic_intimate_help = 2131166245;

        public static final int ic_intimate_level_guide = 2131166247;

        public static final int ic_intimate_level_locked = 2131166248;

        public static final int ic_intimate_level_next = 2131166249;

        public static final int ic_intimate_level_unlocked = 2131166250;

        public static final int ic_kiss = 2131166252;

        public static final int ic_miss_you_heart = 2131166260;

        public static final int ic_msg_copy = 2131166262;

        public static final int ic_msg_delete = 2131166263;

        public static final int ic_msg_report = 2131166264;

        public static final int ic_msg_translate_icon = 2131166265;

        public static final int ic_msg_translate_item = 2131166266;

        public static final int ic_msg_withdraw = 2131166267;

        public static final int ic_no_free_msg = 2131166275;

        public static final int ic_no_free_msg_close = 2131166276;

        public static final int ic_profile_back = 2131166284;

        public static final int ic_profile_card_dot = 2131166285;

        public static final int ic_record_white = 2131166291;

        public static final int ic_session_empty = 2131166294;

        public static final int ic_session_top = 2131166295;

        public static final int ic_sweet_close = 2131166303;

        public static final int ic_sweet_kiss_gift = 2131166304;

        public static final int ic_sweet_kiss_title = 2131166305;

        public static final int ic_vip_needed = 2131166318;

        public static final int ic_white_question = 2131166328;

        public static final int ico_dimond_small = 2131166368;

        public static final int ico_fold_next_unread = 2131166375;

        public static final int ico_im_question = 2131166390;

        public static final int ico_intimate_heart = 2131166392;

        public static final int ico_intimate_heart1 = 2131166393;

        public static final int ico_need_partner = 2131166403;

        public static final int ico_quick_reply_add = 2131166411;

        public static final int ico_send_gift = 2131166417;

        public static final int ico_vip_pay_success_header = 2131166445;

        public static final int icon_delete = 2131166486;

        public static final int icon_face_mask_choosen_dialog = 2131166500;

        public static final int icon_free_chat_chance_tips = 2131166506;

        public static final int icon_group_chat_session = 2131166515;

        public static final int icon_group_chat_session_apply = 2131166516;

        public static final int icon_im_banner_close = 2131166522;

        public static final int icon_im_card_new_user = 2131166523;

        public static final int icon_im_hide_oneline_staus = 2131166524;

        public static final int icon_im_more = 2131166525;

        public static final int icon_im_video_time_limit = 2131166526;

        public static final int icon_miss_you = 2131166531;

        public static final int icon_missed_you = 2131166532;

        public static final int icon_next_unread_gift = 2131166541;

        public static final int icon_one_key_protect_arrow = 2131166543;

        public static final int icon_profile_card = 2131166557;

        public static final int icon_profile_card_lock = 2131166558;

        public static final int icon_room_im_close = 2131166576;

        public static final int icon_send_user_callback = 2131166596;

        public static final int icon_send_user_callback_close = 2131166597;

        public static final int icon_send_user_callback_selected = 2131166598;

        public static final int icon_send_user_callback_unselected = 2131166599;

        public static final int im_arrow_up = 2131166647;

        public static final int im_batch_hello_audios_item_selector = 2131166648;

        public static final int im_bg_ai_selector_bg = 2131166649;

        public static final int im_bg_ai_selector_disable_item = 2131166650;

        public static final int im_bg_ai_selector_item = 2131166651;

        public static final int im_bg_anit_fraud = 2131166652;

        public static final int im_bg_anit_fraud_bn = 2131166653;

        public static final int im_bg_btn_miss_you_enable = 2131166654;

        public static final int im_bg_btn_miss_you_unable = 2131166655;

        public static final int im_bg_call_record_bn_1 = 2131166656;

        public static final int im_bg_call_record_bn_2 = 2131166657;

        public static final int im_bg_call_record_recomd = 2131166658;

        public static final int im_bg_dynamic_fast_send = 2131166660;

        public static final int im_bg_dynamic_keyboard = 2131166661;

        public static final int im_bg_dynamic_tip_send_1 = 2131166662;

        public static final int im_bg_dynamic_tip_send_2 = 2131166663;

        public static final int im_bg_dynamic_tip_send_context = 2131166664;

        public static final int im_bg_ensure_btn = 2131166665;

        public static final int im_bg_fff6e9_solid_rad5 = 2131166666;

        public static final int im_bg_gift_invite = 2131166667;

        public static final int im_bg_guard_dlg_click_bn = 2131166668;

        public static final int im_bg_guard_dlg_click_bn_press = 2131166669;

        public static final int im_bg_guard_female_give = 2131166670;

        public static final int im_bg_guard_info_avatar = 2131166671;

        public static final int im_bg_guard_record_guard_me = 2131166672;

        public static final int im_bg_guard_record_me_guard = 2131166673;

        public static final int im_bg_income_btn = 2131166674;

        public static final int im_bg_intimate_help = 2131166675;

        public static final int im_bg_intimate_level_progress = 2131166676;

        public static final int im_bg_intimate_level_top_btn = 2131166677;

        public static final int im_bg_layout_chat_card = 2131166678;

        public static final int im_bg_no_free_msg_vip = 2131166680;

        public static final int im_bg_page_title_header = 2131166681;

        public static final int im_bg_privilege_detail_btn_locked = 2131166682;

        public static final int im_bg_privilege_detail_btn_unlocked = 2131166683;

        public static final int im_bg_profile_card_miss_you = 2131166684;

        public static final int im_bg_profile_card_sub_item = 2131166685;

        public static final int im_bg_quard_record_tab_1 = 2131166686;

        public static final int im_bg_quard_record_tab_2 = 2131166687;

        public static final int im_bg_received_btn = 2131166688;

        public static final int im_bg_row_guard = 2131166689;

        public static final int im_bg_thumb_close = 2131166690;

        public static final int im_bg_thumb_open = 2131166691;

        public static final int im_bg_unlock_price = 2131166692;

        public static final int im_chat_received_voice_playing_anim = 2131166695;

        public static final int im_chat_sent_voice_playing_anim = 2131166696;

        public static final int im_common_bg_round_edit = 2131166697;

        public static final int im_common_bg_round_white_8 = 2131166698;

        public static final int im_common_bg_top_round_white = 2131166699;

        public static final int im_custom_topic_voice_playing_anim = 2131166700;

        public static final int im_delete_session_tip_icon = 2131166701;

        public static final int im_direct_send_switch_thumb = 2131166702;

        public static final int im_direct_send_switch_track = 2131166703;

        public static final int im_drawable_record_press = 2131166704;

        public static final int im_free_video_chat_bg = 2131166705;

        public static final int im_full_level_icon = 2131166706;

        public static final int im_guard_invite_item_selector = 2131166707;

        public static final int im_guard_perception_line_left = 2131166708;

        public static final int im_guard_perception_line_right = 2131166709;

        public static final int im_guard_remainder_item_selector = 2131166710;

        public static final int im_guard_remainder_select_bg = 2131166711;

        public static final int im_guard_remainder_unselect_bg = 2131166712;

        public static final int im_guard_state_indicator = 2131166713;

        public static final int im_hot_topic_arrow = 2131166714;

        public static final int im_hot_topic_indicator = 2131166715;

        public static final int im_ic = 2131166716;

        public static final int im_ic_anit_fraud_fake = 2131166717;

        public static final int im_ic_dynamic_tip_sned_close = 2131166719;

        public static final int im_ic_edit_mine = 2131166720;

        public static final int im_ic_guard_dialog_close = 2131166721;

        public static final int im_ic_guard_heart = 2131166722;

        public static final int im_ic_guard_record_arrow_1 = 2131166723;

        public static final int im_ic_guard_record_arrow_2 = 2131166724;

        public static final int im_ic_guard_record_bg_1 = 2131166725;

        public static final int im_ic_guard_record_bg_2 = 2131166726;

        public static final int im_ic_guard_record_frame = 2131166727;

        public static final int im_ic_guard_record_guard_me_empty = 2131166728;

        public static final int im_ic_guard_record_heart_1 = 2131166729;

        public static final int im_ic_guard_record_me_guard_empty = 2131166730;

        public static final int im_ic_heart_beat = 2131166731;

        public static final int im_ic_input_audio_black = 2131166732;

        public static final int im_ic_input_audio_white = 2131166733;

        public static final int im_ic_input_emoji = 2131166734;

        public static final int im_ic_input_video_black = 2131166735;

        public static final int im_ic_input_video_white = 2131166736;

        public static final int im_ic_lock = 2131166737;

        public static final int im_ic_love = 2131166738;

        public static final int im_ic_name_mask = 2131166739;

        public static final int im_ic_play = 2131166740;

        public static final int im_ic_quard_info_heart = 2131166741;

        public static final int im_ic_row_guard_heart = 2131166742;

        public static final int im_ic_send_fail = 2131166743;

        public static final int im_ic_session_call_record_change = 2131166744;

        public static final int im_ic_session_customer_service = 2131166745;

        public static final int im_ic_session_group_chat_square = 2131166746;

        public static final int im_ic_session_notice_permission_close = 2131166747;

        public static final int im_ic_session_special_fate_bg = 2131166748;

        public static final int im_ic_session_visit_record = 2131166749;

        public static final int im_ic_special_heart = 2131166750;

        public static final int im_ic_template_list_edit = 2131166752;

        public static final int im_ic_template_list_play = 2131166753;

        public static final int im_ic_template_list_top = 2131166754;

        public static final int im_ic_unreply = 2131166755;

        public static final int im_ico_dynamic_close = 2131166756;

        public static final int im_ico_menu = 2131166757;

        public static final int im_icon_clean_unread = 2131166758;

        public static final int im_icon_quick_reply_add = 2131166759;

        public static final int im_icon_submit_topic = 2131166760;

        public static final int im_icon_unread_only_off = 2131166761;

        public static final int im_icon_unread_only_on = 2131166762;

        public static final int im_icon_vistor = 2131166763;

        public static final int im_img_sound_b_1 = 2131166764;

        public static final int im_img_sound_b_2 = 2131166765;

        public static final int im_img_sound_b_3 = 2131166766;

        public static final int im_img_sound_r_1 = 2131166767;

        public static final int im_img_sound_r_2 = 2131166768;

        public static final int im_img_sound_r_3 = 2131166769;

        public static final int im_img_sound_w_1 = 2131166770;

        public static final int im_img_sound_w_2 = 2131166771;

        public static final int im_img_sound_w_3 = 2131166772;

        public static final int im_input_bg_color = 2131166773;

        public static final int im_intimacy_honeylove_shape = 2131166774;

        public static final int im_intimacy_normal_love_1 = 2131166775;

        public static final int im_intimacy_normal_love_3 = 2131166776;

        public static final int im_intimacy_normal_style_1_shape = 2131166777;

        public static final int im_intimacy_normal_style_2_shape = 2131166778;

        public static final int im_intimacy_normal_style_3_shape = 2131166779;

        public static final int im_intimacy_normal_style_4_shape = 2131166780;

        public static final int im_intimacy_normal_style_5_shape = 2131166781;

        public static final int im_intimate_card_not_unlocked = 2131166782;

        public static final int im_intimate_card_unlocked = 2131166783;

        public static final int im_intimate_level_dialog_bg = 2131166784;

        public static final int im_intimate_level_tab_indicator = 2131166785;

        public static final int im_intimate_level_title = 2131166786;

        public static final int im_invite_guard_click_press = 2131166787;

        public static final int im_invite_guard_select_bg = 2131166788;

        public static final int im_invite_guard_unselect_bg = 2131166789;

        public static final int im_message_item_round_bg = 2131166790;

        public static final int im_miss_you_decoration = 2131166791;

        public static final int im_msg_state_failed_resend = 2131166792;

        public static final int im_online_intimate_notice_enter = 2131166793;

        public static final int im_online_notice_enter = 2131166794;

        public static final int im_preempt_accost_bg_selector = 2131166795;

        public static final int im_preempt_accost_uncheck_shape = 2131166796;

        public static final int im_push_permission_bg_tips = 2131166797;

        public static final int im_record_press = 2131166798;

        public static final int im_record_unpress = 2131166799;

        public static final int im_red_bag = 2131166800;

        public static final int im_room_status_dot_bg = 2131166801;

        public static final int im_row_bg_dynamic_receiver = 2131166802;

        public static final int im_row_bg_dynamic_send = 2131166803;

        public static final int im_row_bg_icon_system_tips = 2131166804;

        public static final int im_row_bg_income_statistics = 2131166805;

        public static final int im_row_bg_received = 2131166806;

        public static final int im_row_bg_received_grey = 2131166807;

        public static final int im_row_bg_send = 2131166808;

        public static final int im_row_bg_text_system_tips = 2131166809;

        public static final int im_row_bg_user_callback_msg = 2131166810;

        public static final int im_row_group_chat_share_bg_received = 2131166811;

        public static final int im_row_unread_red_dot = 2131166812;

        public static final int im_send_msg_open_vip_icon = 2131166813;

        public static final int im_session_gift_icon = 2131166814;

        public static final int im_shape_corner_profile = 2131166815;

        public static final int im_shape_online_green_point = 2131166816;

        public static final int im_text_bg_btn_disabled = 2131166817;

        public static final int im_text_bg_btn_selected = 2131166818;

        public static final int im_text_bg_btn_unselected = 2131166819;

        public static final int im_text_cursor_drawable = 2131166820;

        public static final int im_text_select1_bg_btn = 2131166821;

        public static final int im_text_select2_bg_btn = 2131166822;

        public static final int im_topic_add_pic = 2131166823;

        public static final int im_topic_video_bottom_cover = 2131166824;

        public static final int im_translate_switch_bg = 2131166825;

        public static final int im_translate_switch_off = 2131166826;

        public static final int im_translate_switch_on = 2131166827;

        public static final int im_translate_tip = 2131166828;

        public static final int im_vip = 2131166829;

        public static final int img_intimate_invite_bg = 2131166873;

        public static final int img_wechat_reach_bg = 2131166887;

        public static final int iv_guard_state_close = 2131166892;

        public static final int iv_guard_state_rule = 2131166893;

        public static final int new_invite_guard_arrow = 2131166981;

        public static final int nickname_remark_icon = 2131166982;

        public static final int personal_bg_recent_visitor_check = 2131167030;

        public static final int progressbar_intimate = 2131167104;

        public static final int progressbar_sweet_kiss = 2131167105;

        public static final int recent_visitor_bg_online_tag = 2131167117;

        public static final int selector_orange_rad_half = 2131167136;

        public static final int selector_sweet_kiss_button = 2131167142;

        public static final int selector_sweet_kiss_kiss = 2131167143;

        public static final int send_free_msg_identify_auth_icon = 2131167144;

        public static final int send_free_msg_real_name_icon = 2131167145;

        public static final int shape_ai_chat_switch_state = 2131167149;

        public static final int shape_f2ecff_rad_12 = 2131167170;

        public static final int shape_grey_3d3636_rad8 = 2131167176;

        public static final int shape_white_18_rad16 = 2131167212;

        public static final int shape_white_lefttop_radius9_gift_guide = 2131167214;

        public static final int start_free_video_match_finger = 2131167241;

        public static final int template_audit_type_shape = 2131167245;

        public static final int top_session_icon = 2131167256;

        private drawable() {
        }
    }

    public static final class id {

        public static final int advertise_avatar = 2131230839;

        public static final int advertise_content = 2131230840;

        public static final int advertise_time = 2131230841;

        public static final int advertise_title = 2131230842;

        public static final int arv_avatar = 2131230871;

        public static final int av_self = 2131230896;

        public static final int av_target = 2131230897;

        public static final int back = 2131230913;

        public static final int barrier = 2131230921;

        public static final int baseline = 2131230923;

        public static final int batch_hello_audios_divider = 2131230924;

        public static final int bn_call = 2131230945;

        public static final int bn_close = 2131230946;

        public static final int bn_inquire = 2131230949;

        public static final int bn_open = 2131230950;

        public static final int bn_receive_0 = 2131230951;

        public static final int bn_receive_1 = 2131230952;

        public static final int bn_receive_2 = 2131230953;

        public static final int btnClose = 2131230987;

        public static final int btnConvene = 2131230988;

        public static final int btn_confirm = 2131231005;

        public static final int btn_jump = 2131231019;

        public static final int btn_record = 2131231036;

        public static final int btn_to_mall = 2131231058;

        public static final int btn_voucher = 2131231065;

        public static final int cbv_background = 2131231089;

        public static final int cct_chat_card = 2131231090;

        public static final int civ_avatar = 2131231124;

        public static final int civ_avatar_female = 2131231127;

        public static final int civ_avatar_left = 2131231128;

        public static final int civ_avatar_male = 2131231129;

        public static final int civ_avatar_right = 2131231131;

        public static final int civ_female = 2131231134;

        public static final int civ_guard_me_avatar = 2131231135;

        public static final int civ_male = 2131231136;

        public static final int civ_male_guide_his_avatar = 2131231137;

        public static final int civ_male_guide_me_avatar = 2131231138;

        public static final int civ_perception_his_avatar = 2131231139;

        public static final int civ_perception_me_avatar = 2131231140;

        public static final int civ_self = 2131231141;

        public static final int civ_target = 2131231142;

        public static final int cl_base_setting = 2131231146;

        public static final int cl_content = 2131231152;

        public static final int cl_dynamic_back = 2131231153;

        public static final int cl_face_identify = 2131231154;

        public static final int cl_gift = 2131231157;

        public static final int cl_gift_invite = 2131231158;

        public static final int cl_groupchat_root = 2131231159;

        public static final int cl_identification = 2131231160;

        public static final int cl_main = 2131231161;

        public static final int cl_member_privilege = 2131231163;

        public static final int cl_other_manager = 2131231164;

        public static final int cl_root = 2131231167;

        public static final int cl_title = 2131231168;

        public static final int cl_topic_root = 2131231171;

        public static final int cl_video = 2131231172;

        public static final int cl_vip = 2131231174;

        public static final int clear_unread_vip_tag = 2131231178;

        public static final int close_btn = 2131231182;

        public static final int close_icon = 2131231183;

        public static final int common_unread_dot = 2131231223;

        public static final int constraint_intimacy = 2131231229;

        public static final int constraint_recent_visitors = 2131231230;

        public static final int container = 2131231231;

        public static final int container_center = 2131231232;

        public static final int content_area = 2131231236;

        public static final int contentFrameLayout = 2131231234;

        public static final int content_text = 2131231238;

        public static final int cv_avatar = 2131231266;

        public static final int cv_pic = 2131231274;

        public static final int cv_video = 2131231276;

        public static final int divider = 2131231313;

        public static final int dynamic_iv_close = 2131231350;

        public static final int dynamic_iv_image = 2131231351;

        public static final int dynamic_tip_send = 2131231374;

        public static final int dynamic_tv_content = 2131231375;

        public static final int dynamic_tv_send = 2131231376;

        public static final int dynamic_tv_title = 2131231377;

        public static final int dynamic_view = 2131231381;

        public static final int emptyContainerView = 2131231395;

        public static final int empty_list_retry = 2131231398;

        public static final int ensure_btn = 2131231402;

        public static final int et_chat = 2131231414;

        public static final int et_name = 2131231427;

        public static final int et_name_content = 2131231428;

        public static final int et_text_content = 2131231437;

        public static final int et_voice_remark = 2131231440;

        public static final int f_container = 2131231445;

        public static final int face_mask_chosen_content_wrapper = 2131231453;

        public static final int face_mask_content = 2131231454;

        public static final int face_mask_title = 2131231463;

        public static final int firstRecordSendView = 2131231478;

        public static final int firstRecordView = 2131231479;

        public static final int fl_audio = 2131231486;

        public static final int fl_chat = 2131231500;

        public static final int fl_confirm = 2131231502;

        public static final int fl_container = 2131231503;

        public static final int fl_content_empty = 2131231504;

        public static final int fl_cover = 2131231505;

        public static final int fl_cover_wrapper = 2131231506;

        public static final int fl_female_guide_guard_his = 2131231513;

        public static final int fl_freeVideoContainer = 2131231516;

        public static final int fl_gift = 2131231519;

        public static final int fl_goto_guard = 2131231521;

        public static final int fl_guard_me = 2131231522;

        public static final int fl_help = 2131231524;

        public static final int fl_how_to_guard = 2131231525;

        public static final int fl_im_gift = 2131231527;

        public static final int fl_invite = 2131231529;

        public static final int fl_main = 2131231533;

        public static final int fl_male_guide_give = 2131231534;

        public static final int fl_me_guard = 2131231535;

        public static final int fl_msg_container = 2131231542;

        public static final int fl_other = 2131231545;

        public static final int fl_photo = 2131231548;

        public static final int fl_qr_content_empty = 2131231557;

        public static final int fl_recent_visitor_check = 2131231559;

        public static final int fl_root = 2131231571;

        public static final int fl_self = 2131231572;

        public static final int fl_send = 2131231573;

        public static final int fl_session = 2131231574;

        public static final int fl_switch = 2131231580;

        public static final int fl_tips = 2131231586;

        public static final int fl_top_tips = 2131231588;

        public static final int fl_unlock_copy = 2131231589;

        public static final int fl_video = 2131231592;

        public static final int flb_level = 2131231603;

        public static final int flb_online_notice = 2131231604;

        public static final int free_video_tips_duration = 2131231623;

        public static final int fv_emotions = 2131231627;

        public static final int fv_record = 2131231628;

        public static final int fv_topic = 2131231629;

        public static final int fxl_privilege = 2131231630;

        public static final int game_icon = 2131231631;

        public static final int game_name = 2131231633;

        public static final int gift_container = 2131231644;

        public static final int groupchat_imageview = 2131231671;

        public static final int groupchat_imageview2 = 2131231672;

        public static final int gv_guard = 2131231681;

        public static final int gv_new = 2131231682;

        public static final int gv_old = 2131231683;

        public static final int hbv_session = 2131231685;

        public static final int ic_ai_chat = 2131231777;

        public static final int ic_award = 2131231778;

        public static final int ic_close = 2131231779;

        public static final int ic_delete_session_tips = 2131231780;

        public static final int ic_miss_you = 2131231781;

        public static final int ic_question = 2131231782;

        public static final int ic_status = 2131231783;

        public static final int ic_voucher = 2131231784;

        public static final int id_autolayout = 2131231796;

        public static final int id_progressbar = 2131231799;

        public static final int id_tag_pageset = 2131231801;

        public static final int id_text_sample = 2131231802;

        public static final int id_toolbar_left = 2131231803;

        public static final int id_toolbar_right = 2131231804;

        public static final int imKeyBoardOutFunctionView = 2131231808;

        public static final int im_activities_banner = 2131231809;

        public static final int im_activities_banner_close = 2131231810;

        public static final int im_activities_banner_container = 2131231811;

        public static final int im_activities_banner_iv = 2131231812;

        public static final int im_close_delete_tips = 2131231813;

        public static final int im_confession_gift_bar = 2131231814;

        public static final int im_delete_session_tips = 2131231815;

        public static final int im_delete_session_tips1 = 2131231816;

        public static final int im_game_list = 2131231817;

        public static final int im_game_result_view = 2131231818;

        public static final int im_game_svga_view = 2131231819;

        public static final int imgCollapse = 2131231827;

        public static final int img_ai = 2131231829;

        public static final int img_arrow = 2131231830;

        public static final int img_avatar = 2131231831;

        public static final int img_bg = 2131231833;

        public static final int img_clear_copy_template = 2131231835;

        public static final int img_close = 2131231836;

        public static final int img_difficult_icon = 2131231845;

        public static final int img_dot = 2131231846;

        public static final int img_gift_avatar = 2131231852;

        public static final int img_guide = 2131231854;

        public static final int img_help = 2131231855;

        public static final int img_icon = 2131231856;

        public static final int img_intimacy_heart = 2131231858;

        public static final int img_label = 2131231861;

        public static final int img_lock = 2131231862;

        public static final int img_question = 2131231873;

        public static final int img_simple_icon = 2131231874;

        public static final int img_triangle = 2131231877;

        public static final int img_unread = 2131231878;

        public static final int img_video_now = 2131231879;

        public static final int imv = 2131231883;

        public static final int imv_pic = 2131231904;

        public static final int inner_card = 2131231916;

        public static final int intimate_level_progress = 2131231917;

        public static final int intimate_progress = 2131231918;

        public static final int ivMsgState = 2131231953;

        public static final int ivPlay = 2131231954;

        public static final int ivUnreadDot = 2131231956;

        public static final int iv_ai_icon = 2131231966;

        public static final int iv_angle = 2131231971;

        public static final int iv_anim_heartbeat = 2131231972;

        public static final int iv_anim_heartbeat2 = 2131231973;

        public static final int iv_arrow = 2131231974;

        public static final int iv_audio = 2131231975;

        public static final int iv_audio_avatar = 2131231976;

        public static final int iv_audio_play = 2131231977;

        public static final int iv_authRightsIcon = 2131231979;

        public static final int iv_award = 2131231982;

        public static final int iv_back = 2131231983;

        public static final int iv_background = 2131231984;

        public static final int iv_batch_send = 2131231987;

        public static final int iv_bg = 2131231988;

        public static final int iv_bubble_self = 2131231996;

        public static final int iv_bubble_target = 2131231997;

        public static final int iv_cancel_invisible = 2131232002;

        public static final int iv_chat_menu = 2131232006;

        public static final int iv_chat_row_voice_icon = 2131232007;

        public static final int iv_close = 2131232012;

        public static final int iv_contact_way_attention = 2131232014;

        public static final int iv_contact_way_lock = 2131232015;

        public static final int iv_currency = 2131232019;

        public static final int iv_delete_src = 2131232025;

        public static final int iv_detail = 2131232026;

        public static final int iv_diamond = 2131232028;

        public static final int iv_dynamic_image = 2131232030;

        public static final int iv_dynamic_play = 2131232032;

        public static final int iv_edit = 2131232037;

        public static final int iv_emoticons = 2131232039;

        public static final int iv_emotion_words_attention = 2131232040;

        public static final int iv_emotion_words_lock = 2131232041;

        public static final int iv_empty_icon = 2131232044;

        public static final int iv_entrance_guard_type = 2131232046;

        public static final int iv_frame_left = 2131232057;

        public static final int iv_gift = 2131232062;

        public static final int iv_gift_diamond = 2131232065;

        public static final int iv_gift_icon = 2131232067;

        public static final int iv_gift_icon_center = 2131232068;

        public static final int iv_gift_invite = 2131232070;

        public static final int iv_gift_invite2 = 2131232071;

        public static final int iv_give_key = 2131232075;

        public static final int iv_golden_icon = 2131232076;

        public static final int iv_group_image = 2131232080;

        public static final int iv_guard = 2131232081;

        public static final int iv_guard_avatar = 2131232082;

        public static final int iv_guard_invite_gift_icon = 2131232083;

        public static final int iv_guard_me_index = 2131232086;

        public static final int iv_guard_privilege = 2131232087;

        public static final int iv_guard_state_close = 2131232088;

        public static final int iv_guard_state_rule = 2131232089;

        public static final int iv_guard_type = 2131232090;

        public static final int iv_haart_beat = 2131232093;

        public static final int iv_headPortraitRights = 2131232099;

        public static final int iv_heart = 2131232101;

        public static final int iv_heartCrash = 2131232102;

        public static final int iv_help = 2131232104;

        public static final int iv_horn = 2131232105;

        public static final int iv_hot_topic_send = 2131232106;

        public static final int iv_hot_topic_send_icon = 2131232107;

        public static final int iv_identify_auth = 2131232110;

        public static final int iv_identify_flag = 2131232111;

        public static final int iv_image = 2131232113;

        public static final int iv_intimacy_love = 2131232116;

        public static final int iv_intimate_heart = 2131232117;

        public static final int iv_intimate_help = 2131232118;

        public static final int iv_intimate_logo = 2131232119;

        public static final int iv_invite_guard = 2131232120;

        public static final int iv_level = 2131232124;

        public static final int iv_love = 2131232130;

        public static final int iv_male_guard_gift = 2131232131;

        public static final int iv_more_game = 2131232141;

        public static final int iv_msg_bgk = 2131232142;

        public static final int iv_mutual_guard_heart = 2131232143;

        public static final int iv_mutual_his_avatar = 2131232144;

        public static final int iv_mutual_my_avatar = 2131232145;

        public static final int iv_new_user = 2131232148;

        public static final int iv_no_chance = 2131232150;

        public static final int iv_online_notice = 2131232154;

        public static final int iv_online_session = 2131232155;

        public static final int iv_openFate = 2131232158;

        public static final int iv_open_album = 2131232159;

        public static final int iv_open_prompt = 2131232160;

        public static final int iv_perception_bg = 2131232166;

        public static final int iv_photo = 2131232168;

        public static final int iv_pic = 2131232169;

        public static final int iv_pic_avatar = 2131232170;

        public static final int iv_pic_del = 2131232171;

        public static final int iv_popup = 2131232174;

        public static final int iv_privilege = 2131232177;

        public static final int iv_privilege_arrow_icon = 2131232178;

        public static final int iv_privilege_bg = 2131232179;

        public static final int iv_privilege_icon = 2131232180;

        public static final int iv_privilege_level_icon = 2131232181;

        public static final int iv_privilege_one = 2131232182;

        public static final int iv_privilege_two = 2131232183;

        public static final int iv_profile_card = 2131232185;

        public static final int iv_real_name = 2131232192;

        public static final int iv_retryVideoMatch = 2131232200;

        public static final int iv_rights = 2131232203;

        public static final int iv_room_image = 2131232205;

        public static final int iv_send_gift = 2131232209;

        public static final int iv_send_gift_anim = 2131232210;

        public static final int iv_send_user_callback_close = 2131232211;

        public static final int iv_send_user_callback_heart = 2131232212;

        public static final int iv_startVideoMatch = 2131232221;

        public static final int iv_sticker_self = 2131232224;

        public static final int iv_sticker_target = 2131232225;

        public static final int iv_tag = 2131232229;

        public static final int iv_text_avatar = 2131232234;

        public static final int iv_thumbnail = 2131232237;

        public static final int iv_tips_icon = 2131232240;

        public static final int iv_top = 2131232242;

        public static final int iv_top_session = 2131232244;

        public static final int iv_translate = 2131232246;

        public static final int iv_type_icon = 2131232247;

        public static final int iv_user_callback_icon = 2131232250;

        public static final int iv_user_hide_online_status = 2131232252;

        public static final int iv_video = 2131232255;

        public static final int iv_videoMatchingBack = 2131232256;

        public static final int iv_video_avatar = 2131232257;

        public static final int iv_video_call = 2131232258;

        public static final int iv_video_cover = 2131232259;

        public static final int iv_video_del = 2131232260;

        public static final int iv_video_play = 2131232262;

        public static final int iv_vip = 2131232263;

        public static final int iv_voice_animation = 2131232266;

        public static final int iv_voice_call = 2131232267;

        public static final int keyboard = 2131232278;

        public static final int layout_avatar = 2131232327;

        public static final int layout_bg = 2131232328;

        public static final int layout_card = 2131232329;

        public static final int layout_delete_session_tips = 2131232332;

        public static final int layout_difficult_mission = 2131232333;

        public static final int layout_gift_info = 2131232337;

        public static final int layout_item = 2131232341;

        public static final int layout_mission = 2131232343;

        public static final int layout_progress = 2131232353;

        public static final int layout_simple_mission = 2131232360;

        public static final int layout_unlock = 2131232362;

        public static final int left = 2131232366;

        public static final int llRoot = 2131232387;

        public static final int ll_ai_chat = 2131232392;

        public static final int ll_anti_and_progress = 2131232393;

        public static final int ll_anti_fraud_tips = 2131232394;

        public static final int ll_audio = 2131232396;

        public static final int ll_authPrivilege = 2131232397;

        public static final int ll_auto_start = 2131232398;

        public static final int ll_award_tips = 2131232399;

        public static final int ll_awards = 2131232400;

        public static final int ll_change_re_com = 2131232416;

        public static final int ll_chat_content = 2131232419;

        public static final int ll_contact = 2131232426;

        public static final int ll_container = 2131232427;

        public static final int ll_content = 2131232428;

        public static final int ll_diamond = 2131232433;

        public static final int ll_divider = 2131232436;

        public static final int ll_dynamic_container = 2131232437;

        public static final int ll_edit = 2131232440;

        public static final int ll_empty = 2131232441;

        public static final int ll_enjoy_privilege = 2131232444;

        public static final int ll_female = 2131232450;

        public static final int ll_fun = 2131232458;

        public static final int ll_function = 2131232459;

        public static final int ll_gift = 2131232461;

        public static final int ll_gift_invite = 2131232465;

        public static final int ll_gift_invite_content = 2131232466;

        public static final int ll_gift_price = 2131232468;

        public static final int ll_gift_unread = 2131232470;

        public static final int ll_group_chat_tag = 2131232474;

        public static final int ll_guard = 2131232475;

        public static final int ll_guard_invite_day = 2131232476;

        public static final int ll_heart_invite = 2131232480;

        public static final int ll_icon = 2131232481;

        public static final int ll_im_user_card_info = 2131232483;

        public static final int ll_info = 2131232486;

        public static final int ll_input = 2131232490;

        public static final int ll_intimacy = 2131232491;

        public static final int ll_intimate_value = 2131232492;

        public static final int ll_keyboard_out_root = 2131232496;

        public static final int ll_layout = 2131232497;

        public static final int ll_level = 2131232499;

        public static final int ll_level_and_award = 2131232500;

        public static final int ll_main = 2131232507;

        public static final int ll_male = 2131232509;

        public static final int ll_male_guide_privilege_detail = 2131232510;

        public static final int ll_message_profit_tips = 2131232512;

        public static final int ll_model = 2131232515;

        public static final int ll_msg_content = 2131232518;

        public static final int ll_new_guard_me = 2131232522;

        public static final int ll_next_unread = 2131232523;

        public static final int ll_nickname = 2131232524;

        public static final int ll_online_session = 2131232529;

        public static final int ll_openFate = 2131232531;

        public static final int ll_pic = 2131232536;

        public static final int ll_privilege_detail = 2131232542;

        public static final int ll_privilege_one = 2131232543;

        public static final int ll_privilege_text = 2131232544;

        public static final int ll_privilege_two = 2131232545;

        public static final int ll_progress = 2131232546;

        public static final int ll_quick_reply = 2131232551;

        public static final int ll_recom_call_layout = 2131232554;

        public static final int ll_record_audio = 2131232557;

        public static final int ll_record_voice = 2131232558;

        public static final int ll_remark_voice = 2131232561;

        public static final int ll_resend_msg = 2131232563;

        public static final int ll_result = 2131232564;

        public static final int ll_root = 2131232573;

        public static final int ll_style_copywriting_tag = 2131232584;

        public static final int ll_sweet_kiss_container = 2131232586;

        public static final int ll_tags = 2131232588;

        public static final int ll_text = 2131232593;

        public static final int ll_top = 2131232601;

        public static final int ll_topic_add = 2131232602;

        public static final int ll_user_card = 2131232609;

        public static final int ll_user_group = 2131232610;

        public static final int ll_video = 2131232613;

        public static final int ll_video_chat_container = 2131232614;

        public static final int ll_vip = 2131232615;

        public static final int ll_voice_container = 2131232618;

        public static final int ll_wechat = 2131232619;

        public static final int marquee_tv = 2131232648;

        public static final int mtv_carousel = 2131232730;

        public static final int next_unread_view = 2131232767;

        public static final int pb_female = 2131232912;

        public static final int pb_intimate = 2131232913;

        public static final int pb_male = 2131232915;

        public static final int place = 2131232944;

        public static final int portraitImageView = 2131232950;

        public static final int profile_card_miss_you = 2131232975;

        public static final int profile_card_privacy_tips = 2131232976;

        public static final int profile_user_tags = 2131232990;

        public static final int progressBar = 2131232993;

        public static final int qr_item_content = 2131233016;

        public static final int rciv_video = 2131233039;

        public static final int recent_visitor_profile_user_tags = 2131233044;

        public static final int recycleView = 2131233059;

        public static final int refresh_layout = 2131233063;

        public static final int riv_avatar = 2131233083;

        public static final int rl_batch_send = 2131233090;

        public static final int rl_chat_fragment_root = 2131233098;

        public static final int rl_chat_root = 2131233101;

        public static final int rl_clean_all_unread = 2131233102;

        public static final int rl_contact_way = 2131233104;

        public static final int rl_content = 2131233105;

        public static final int rl_emotion_words = 2131233108;

        public static final int rl_explain = 2131233112;

        public static final int rl_female = 2131233114;

        public static final int rl_function = 2131233116;

        public static final int rl_guard_privilege = 2131233120;

        public static final int rl_heart = 2131233122;

        public static final int rl_intimacy = 2131233124;

        public static final int rl_invite = 2131233126;

        public static final int rl_kiss = 2131233127;

        public static final int rl_kiss_area = 2131233128;

        public static final int rl_male = 2131233132;

        public static final int rl_online_notice = 2131233133;

        public static final int rl_operate = 2131233135;

        public static final int rl_progress = 2131233138;

        public static final int rl_record = 2131233139;

        public static final int rl_root = 2131233141;

        public static final int rl_set_charges = 2131233145;

        public static final int rl_title = 2131233150;

        public static final int rl_tool = 2131233151;

        public static final int rl_user_card = 2131233155;

        public static final int rl_withdraw = 2131233156;

        public static final int root = 2131233192;

        public static final int rv_ai_session = 2131233205;

        public static final int rv_all_session = 2131233206;

        public static final int rv_award = 2131233209;

        public static final int rv_award_detail = 2131233210;

        public static final int rv_call_record = 2131233213;

        public static final int rv_chat = 2131233214;

        public static final int rv_chat_record = 2131233215;

        public static final int rv_data = 2131233218;

        public static final int rv_enjoy_privilege = 2131233221;

        public static final int rv_gift = 2131233224;

        public static final int rv_gift_guide = 2131233225;

        public static final int rv_guard_carousel = 2131233226;

        public static final int rv_hot_topic = 2131233227;

        public static final int rv_identifyAuth = 2131233228;

        public static final int rv_intimate_session = 2131233231;

        public static final int rv_level_award = 2131233232;

        public static final int rv_list = 2131233234;

        public static final int rv_male_guide_privilege = 2131233238;

        public static final int rv_new_guard_invited = 2131233242;

        public static final int rv_online_notice = 2131233243;

        public static final int rv_perception_privilege = 2131233244;

        public static final int rv_photo = 2131233245;

        public static final int rv_privilegeLevel = 2131233248;

        public static final int rv_privilege_detail = 2131233249;

        public static final int rv_realNameTaskReward = 2131233251;

        public static final int rv_record = 2131233252;

        public static final int rv_remaining_time = 2131233254;

        public static final int rv_result = 2131233256;

        public static final int rv_task = 2131233259;

        public static final int rv_topic_list = 2131233262;

        public static final int rv_user = 2131233263;

        public static final int select_item_layout = 2131233323;

        public static final int selector_list = 2131233325;

        public static final int sendGiftTaskView = 2131233327;

        public static final int sendProgressBar = 2131233328;

        public static final int share_content_view = 2131233335;

        public static final int space_1 = 2131233373;

        public static final int space_2 = 2131233374;

        public static final int srl_refresh = 2131233396;

        public static final int svgaImageView = 2131233442;

        public static final int svga_female = 2131233444;

        public static final int svga_gold = 2131233447;

        public static final int svga_guard_test = 2131233448;

        public static final int svga_heart = 2131233449;

        public static final int svga_intimate = 2131233451;

        public static final int svga_kiss = 2131233452;

        public static final int svga_kiss_small = 2131233453;

        public static final int svga_living = 2131233455;

        public static final int svga_male = 2131233456;

        public static final int tabLayout = 2131233465;

        public static final int tab_intimate_layout = 2131233468;

        public static final int tab_layout_not_receive = 2131233471;

        public static final int tab_layout_viewpager = 2131233472;

        public static final int tbr_notice_permission = 2131233496;

        public static final int timeTextView = 2131233534;

        public static final int time_limit_free_tip = 2131233535;

        public static final int tips_view = 2131233539;

        public static final int tl_session = 2131233552;

        public static final int top_icon = 2131233569;

        public static final int translateGroup = 2131233590;

        public static final int tstv_tip = 2131233592;

        public static final int tv = 2131233598;

        public static final int tv0 = 2131233599;

        public static final int tv1 = 2131233600;

        public static final int tvContent = 2131233601;

        public static final int tvLatestMsg = 2131233602;

        public static final int tvTip = 2131233603;

        public static final int tvTips = 2131233604;

        public static final int tvTipsNormal = 2131233605;

        public static final int tv_accept = 2131233608;

        public static final int tv_add_tips = 2131233615;

        public static final int tv_age = 2131233616;

        public static final int tv_ai_text = 2131233621;

        public static final int tv_anti_fraud_tips = 2131233627;

        public static final int tv_audio_duration = 2131233633;

        public static final int tv_audio_time = 2131233636;

        public static final int tv_audio_tip = 2131233637;

        public static final int tv_audit = 2131233638;

        public static final int tv_authBtn = 2131233639;

        public static final int tv_authRightsText = 2131233640;

        public static final int tv_award = 2131233646;

        public static final int tv_award_tips = 2131233647;

        public static final int tv_banned_tips = 2131233651;

        public static final int tv_base_setting = 2131233653;

        public static final int tv_batch_send = 2131233655;

        public static final int tv_become_vip = 2131233658;

        public static final int tv_bottom_tip = 2131233670;

        public static final int tv_btn = 2131233672;

        public static final int tv_button1 = 2131233677;

        public static final int tv_button2 = 2131233678;

        public static final int tv_call = 2131233680;

        public static final int tv_cancel = 2131233685;

        public static final int tv_cancel_invisible = 2131233686;

        public static final int tv_chat = 2131233691;

        public static final int tv_chat_chance = 2131233692;

        public static final int tv_chat_content = 2131233693;

        public static final int tv_chat_row_voice_content = 2131233699;

        public static final int tv_chat_translate = 2131233700;

        public static final int tv_check = 2131233704;

        public static final int tv_check_pay_relation = 2131233705;

        public static final int tv_clean_all_unread = 2131233707;

        public static final int tv_confirm = 2131233712;

        public static final int tv_contact_way_status = 2131233716;

        public static final int tv_contact_way_title = 2131233717;

        public static final int tv_content = 2131233718;

        public static final int tv_content_length = 2131233719;

        public static final int tv_copy = 2131233723;

        public static final int tv_cur_item = 2131233731;

        public static final int tv_cur_title = 2131233732;

        public static final int tv_current_level = 2131233733;

        public static final int tv_current_level_desc = 2131233734;

        public static final int tv_current_level_tips = 2131233735;

        public static final int tv_deduction = 2131233742;

        public static final int tv_del = 2131233745;

        public static final int tv_delete = 2131233746;

        public static final int tv_desc = 2131233750;

        public static final int tv_detail = 2131233751;

        public static final int tv_diamond = 2131233752;

        public static final int tv_difficult_desc = 2131233754;

        public static final int tv_difficult_intimate_increase = 2131233755;

        public static final int tv_difficult_to_finish = 2131233756;

        public static final int tv_download_chat_history = 2131233762;

        public static final int tv_drag_delete = 2131233763;

        public static final int tv_duration = 2131233764;

        public static final int tv_dynamic_content = 2131233766;

        public static final int tv_dynamic_time = 2131233770;

        public static final int tv_dynamic_title = 2131233771;

        public static final int tv_edit_mine = 2131233774;

        public static final int tv_emotion_words_status = 2131233776;

        public static final int tv_emotion_words_title = 2131233777;

        public static final int tv_empty = 2131233778;

        public static final int tv_empty_text = 2131233780;

        public static final int tv_empty_tips = 2131233781;

        public static final int tv_female_guide_desc = 2131233816;

        public static final int tv_female_guide_guard_me = 2131233817;

        public static final int tv_female_guide_title = 2131233818;

        public static final int tv_findUser = 2131233824;

        public static final int tv_finish = 2131233826;

        public static final int tv_freeVideoMatchingTips = 2131233838;

        public static final int tv_free_video_chat_tips = 2131233847;

        public static final int tv_full_level_tips = 2131233852;

        public static final int tv_gift = 2131233856;

        public static final int tv_gift_invite = 2131233864;

        public static final int tv_gift_invite_content = 2131233865;

        public static final int tv_gift_invite_diamond = 2131233866;

        public static final int tv_gift_invite_num = 2131233867;

        public static final int tv_gift_invite_send = 2131233868;

        public static final int tv_gift_invite_send2 = 2131233869;

        public static final int tv_gift_invite_title = 2131233870;

        public static final int tv_gift_name = 2131233872;

        public static final int tv_gift_num = 2131233873;

        public static final int tv_gift_num_center = 2131233874;

        public static final int tv_gift_price = 2131233875;

        public static final int tv_gift_sweet_value = 2131233878;

        public static final int tv_gift_tip = 2131233880;

        public static final int tv_go = 2131233883;

        public static final int tv_goods = 2131233889;

        public static final int tv_goods_content = 2131233890;

        public static final int tv_goto = 2131233891;

        public static final int tv_goto_chat = 2131233892;

        public static final int tv_goto_set = 2131233893;

        public static final int tv_goto_set_auto_start = 2131233894;

        public static final int tv_goto_set_float = 2131233895;

        public static final int tv_goto_set_notice = 2131233896;

        public static final int tv_group_chat_session_apply = 2131233904;

        public static final int tv_group_member_num = 2131233905;

        public static final int tv_group_name = 2131233906;

        public static final int tv_guardPrice = 2131233908;

        public static final int tv_guard_1 = 2131233909;

        public static final int tv_guard_15 = 2131233910;

        public static final int tv_guard_7 = 2131233911;

        public static final int tv_guard_day = 2131233912;

        public static final int tv_guard_invite_level_desc = 2131233913;

        public static final int tv_guard_invite_price = 2131233914;

        public static final int tv_guard_invite_title = 2131233915;

        public static final int tv_guard_me = 2131233916;

        public static final int tv_guard_me_guardValue = 2131233917;

        public static final int tv_guard_me_index = 2131233918;

        public static final int tv_guard_me_nickname = 2131233919;

        public static final int tv_guard_price = 2131233920;

        public static final int tv_guard_remainder = 2131233921;

        public static final int tv_guard_rule = 2131233922;

        public static final int tv_guard_state = 2131233923;

        public static final int tv_guard_state_list = 2131233924;

        public static final int tv_headPortraitAuth = 2131233934;

        public static final int tv_headPortraitContent = 2131233935;

        public static final int tv_headPortraitTitle = 2131233936;

        public static final int tv_help_tips = 2131233940;

        public static final int tv_hot_topic = 2131233943;

        public static final int tv_hot_topic_content = 2131233944;

        public static final int tv_identifyAuthTitle = 2131233949;

        public static final int tv_im_chat = 2131233952;

        public static final int tv_im_confirm_report = 2131233953;

        public static final int tv_im_quick_report = 2131233954;

        public static final int tv_income_statistics = 2131233957;

        public static final int tv_index = 2131233959;

        public static final int tv_info = 2131233961;

        public static final int tv_input_count = 2131233962;

        public static final int tv_inquire = 2131233963;

        public static final int tv_intimacy_value = 2131233965;

        public static final int tv_intimate_chat = 2131233966;

        public static final int tv_intimate_desc = 2131233967;

        public static final int tv_intimate_help = 2131233968;

        public static final int tv_intimate_status = 2131233969;

        public static final int tv_intimate_temp = 2131233970;

        public static final int tv_intimate_tip = 2131233971;

        public static final int tv_intimate_value = 2131233972;

        public static final int tv_invitationText = 2131233974;

        public static final int tv_invite_content = 2131233978;

        public static final int tv_invite_day = 2131233979;

        public static final int tv_invite_title = 2131233982;

        public static final int tv_jump = 2131233987;

        public static final int tv_kiss = 2131233990;

        public static final int tv_length_tip = 2131234000;

        public static final int tv_level = 2131234001;

        public static final int tv_level_desc = 2131234002;

        public static final int tv_level_tips = 2131234003;

        public static final int tv_level_title = 2131234004;

        public static final int tv_level_up = 2131234005;

        public static final int tv_location = 2131234008;

        public static final int tv_lock = 2131234009;

        public static final int tv_male_guide_price = 2131234019;

        public static final int tv_match_maker_setting_tips = 2131234023;

        public static final int tv_me_guard = 2131234024;

        public static final int tv_member_privilege = 2131234027;

        public static final int tv_message_profit_status = 2131234030;

        public static final int tv_miss_tips = 2131234036;

        public static final int tv_miss_you = 2131234037;

        public static final int tv_mission_guide = 2131234038;

        public static final int tv_msg_num = 2131234046;

        public static final int tv_multiple = 2131234047;

        public static final int tv_name = 2131234054;

        public static final int tv_name_left = 2131234055;

        public static final int tv_name_right = 2131234056;

        public static final int tv_net_error = 2131234058;

        public static final int tv_next_level = 2131234061;

        public static final int tv_next_unread = 2131234062;

        public static final int tv_nickname = 2131234064;

        public static final int tv_nickname_female = 2131234066;

        public static final int tv_nickname_male = 2131234068;

        public static final int tv_nickname_remark = 2131234070;

        public static final int tv_now = 2131234076;

        public static final int tv_num = 2131234077;

        public static final int tv_ok = 2131234081;

        public static final int tv_online_notice_num = 2131234084;

        public static final int tv_online_session = 2131234085;

        public static final int tv_open = 2131234086;

        public static final int tv_openFate = 2131234087;

        public static final int tv_open_router = 2131234090;

        public static final int tv_open_vip = 2131234091;

        public static final int tv_open_vip_tips = 2131234092;

        public static final int tv_operate = 2131234093;

        public static final int tv_order_id = 2131234099;

        public static final int tv_order_id_content = 2131234100;

        public static final int tv_order_receipt = 2131234101;

        public static final int tv_order_receipt_content = 2131234102;

        public static final int tv_orderby = 2131234103;

        public static final int tv_other_manager = 2131234104;

        public static final int tv_paid_diamond = 2131234106;

        public static final int tv_payment = 2131234109;

        public static final int tv_payment_method = 2131234110;

        public static final int tv_payment_method_content = 2131234111;

        public static final int tv_payment_status = 2131234112;

        public static final int tv_perception_guard_type = 2131234114;

        public static final int tv_perception_mutual_nickname = 2131234115;

        public static final int tv_perception_privilege_detail = 2131234116;

        public static final int tv_perception_remainder_day = 2131234117;

        public static final int tv_photo_text_title = 2131234121;

        public static final int tv_placeholder = 2131234126;

        public static final int tv_placeholder_1 = 2131234127;

        public static final int tv_preemptAccost = 2131234131;

        public static final int tv_preview = 2131234132;

        public static final int tv_price = 2131234133;

        public static final int tv_price_ext = 2131234135;

        public static final int tv_price_info = 2131234136;

        public static final int tv_price_info_help = 2131234137;

        public static final int tv_price_original_price = 2131234140;

        public static final int tv_privateChat = 2131234143;

        public static final int tv_privilegeDesc = 2131234144;

        public static final int tv_privilege_desc = 2131234145;

        public static final int tv_privilege_detail = 2131234146;

        public static final int tv_privilege_detail_confirm = 2131234147;

        public static final int tv_privilege_detail_title = 2131234148;

        public static final int tv_privilege_intimate = 2131234149;

        public static final int tv_privilege_level = 2131234150;

        public static final int tv_privilege_name = 2131234151;

        public static final int tv_privilege_one = 2131234152;

        public static final int tv_privilege_two = 2131234153;

        public static final int tv_profile = 2131234155;

        public static final int tv_profile_prefix = 2131234157;

        public static final int tv_progress = 2131234159;

        public static final int tv_progress_add_female = 2131234162;

        public static final int tv_progress_add_male = 2131234163;

        public static final int tv_progress_female = 2131234165;

        public static final int tv_progress_male = 2131234166;

        public static final int tv_qr_tips = 2131234172;

        public static final int tv_re_record = 2131234182;

        public static final int tv_read = 2131234183;

        public static final int tv_realNameAuthTitle = 2131234184;

        public static final int tv_recent_visitor_check = 2131234186;

        public static final int tv_recom_call = 2131234188;

        public static final int tv_record = 2131234191;

        public static final int tv_record_female = 2131234192;

        public static final int tv_record_time = 2131234193;

        public static final int tv_record_toast = 2131234194;

        public static final int tv_records = 2131234195;

        public static final int tv_refuse = 2131234204;

        public static final int tv_remain_time = 2131234212;

        public static final int tv_remaining_time = 2131234213;

        public static final int tv_reply = 2131234215;

        public static final int tv_report = 2131234216;

        public static final int tv_result = 2131234217;

        public static final int tv_rich_text_content = 2131234226;

        public static final int tv_room_sblock = 2131234230;

        public static final int tv_room_type = 2131234232;

        public static final int tv_rule = 2131234233;

        public static final int tv_save = 2131234235;

        public static final int tv_second = 2131234238;

        public static final int tv_secondTip = 2131234240;

        public static final int tv_send = 2131234245;

        public static final int tv_send_gift = 2131234249;

        public static final int tv_send_gift_content = 2131234250;

        public static final int tv_send_gift_price = 2131234254;

        public static final int tv_send_gift_send = 2131234255;

        public static final int tv_send_gift_tips = 2131234256;

        public static final int tv_send_gift_title = 2131234257;

        public static final int tv_send_num = 2131234258;

        public static final int tv_send_text = 2131234259;

        public static final int tv_send_tips = 2131234260;

        public static final int tv_send_user_callback_content = 2131234262;

        public static final int tv_send_user_callback_tips = 2131234263;

        public static final int tv_set_charges = 2131234265;

        public static final int tv_set_charges_jump = 2131234266;

        public static final int tv_simple_desc = 2131234270;

        public static final int tv_simple_intimate_increase = 2131234271;

        public static final int tv_simple_to_finish = 2131234272;

        public static final int tv_start_time = 2131234279;

        public static final int tv_state = 2131234280;

        public static final int tv_style_copywriting_spot = 2131234283;

        public static final int tv_style_copywriting_tag = 2131234284;

        public static final int tv_submit = 2131234286;

        public static final int tv_sum = 2131234291;

        public static final int tv_sweet_kiss = 2131234296;

        public static final int tv_switch = 2131234297;

        public static final int tv_tab = 2131234299;

        public static final int tv_tab_1 = 2131234300;

        public static final int tv_tab_2 = 2131234301;

        public static final int tv_template_audit = 2131234312;

        public static final int tv_template_content = 2131234313;

        public static final int tv_text = 2131234316;

        public static final int tv_text_sum_tip = 2131234317;

        public static final int tv_time = 2131234321;

        public static final int tv_time_content = 2131234322;

        public static final int tv_tip = 2131234325;

        public static final int tv_tips = 2131234326;

        public static final int tv_tips1 = 2131234327;

        public static final int tv_tips2 = 2131234328;

        public static final int tv_tips_content = 2131234329;

        public static final int tv_tips_title = 2131234330;

        public static final int tv_title = 2131234331;

        public static final int tv_title_call_record = 2131234332;

        public static final int tv_to_room = 2131234339;

        public static final int tv_top_content = 2131234704;

        public static final int tv_top_session = 2131234340;

        public static final int tv_top_title = 2131234705;

        public static final int tv_topic = 2131234341;

        public static final int tv_topic_add = 2131234342;

        public static final int tv_topic_content = 2131234343;

        public static final int tv_topic_name = 2131234344;

        public static final int tv_topic_send = 2131234345;

        public static final int tv_topic_video_duration = 2131234346;

        public static final int tv_translate = 2131234347;

        public static final int tv_tryFreeVideoMatchTips = 2131234350;

        public static final int tv_unlock_intimacy_value = 2131234357;

        public static final int tv_unlock_price = 2131234358;

        public static final int tv_unlock_tips = 2131234359;

        public static final int tv_unread_num = 2131234362;

        public static final int tv_unread_only = 2131234363;

        public static final int tv_update_payment_status = 2131234367;

        public static final int tv_use_coin = 2131234369;

        public static final int tv_use_diamond = 2131234370;

        public static final int tv_userData = 2131234371;

        public static final int tv_user_callback_btn = 2131234373;

        public static final int tv_user_callback_content = 2131234374;

        public static final int tv_user_callback_title = 2131234375;

        public static final int tv_user_more = 2131234378;

        public static final int tv_video = 2131234384;

        public static final int tv_video_pay_tips = 2131234387;

        public static final int tv_vipTitle = 2131234389;

        public static final int tv_voice_tips = 2131234394;

        public static final int tv_volume = 2131234395;

        public static final int tv_voucher_content = 2131234396;

        public static final int tv_voucher_desc = 2131234397;

        public static final int tv_whatsapp_contact = 2131234399;

        public static final int tv_withdraw = 2131234403;

        public static final int tv_withdraw_tip = 2131234404;

        public static final int tv_withdraw_vip_tag = 2131234405;

        public static final int user_card_avatar = 2131234434;

        public static final int user_card_play_video = 2131234435;

        public static final int user_desc = 2131234436;

        public static final int user_gender_age_tv = 2131234437;

        public static final int user_icon = 2131234446;

        public static final int user_location = 2131234448;

        public static final int user_name = 2131234449;

        public static final int user_one = 2131234450;

        public static final int user_profile_card_sub_title = 2131234451;

        public static final int user_profile_card_title = 2131234452;

        public static final int user_tags_age = 2131234454;

        public static final int user_three = 2131234457;

        public static final int user_two = 2131234458;

        public static final int v_divider = 2131234477;

        public static final int v_guide = 2131234483;

        public static final int v_parent = 2131234488;

        public static final int v_tab_indicator = 2131234501;

        public static final int v_line = 2131234487;

        public static final int v_title_bar = 2131234503;

        public static final int viewPager = 2131234531;

        public static final int view_bg = 2131234534;

        public static final int view_blur = 2131234535;

        public static final int view_divider = 2131234538;

        public static final int view_free_video_tips = 2131234542;

        public static final int view_guard_female_guid = 2131234547;

        public static final int view_guard_invite = 2131234548;

        public static final int view_guard_invite_perception = 2131234549;

        public static final int view_guard_male_guide = 2131234550;

        public static final int view_headPortrait = 2131234551;

        public static final int view_interval = 2131234553;

        public static final int view_line = 2131234555;

        public static final int view_old_guard_me = 2131234564;

        public static final int view_online = 2131234565;

        public static final int view_realNameIdentify = 2131234572;

        public static final int view_red_point = 2131234573;

        public static final int view_set_charges_shadow = 2131234575;

        public static final int view_stub = 2131234578;

        public static final int view_top_intimacy = 2131234580;

        public static final int view_unread_dot = 2131234585;

        public static final int view_unread_tips = 2131234586;

        public static final int vip_pay_success_tv_title = 2131234594;

        public static final int voiceView = 2131234599;

        public static final int voice_card_record_view = 2131234606;

        public static final int voice_ripple = 2131234613;

        public static final int voice_view = 2131234616;

        public static final int vp_container = 2131234617;

        public static final int vp_guard_state = 2131234621;

        public static final int vp_list = 2131234623;

        public static final int vp_session = 2131234628;

        public static final int vw_line = 2131234636;

        public static final int vw_tab_1 = 2131234642;

        public static final int vw_tab_2 = 2131234643;

        private id() {
        }
    }

    public static final class layout {

        public static final int activity_ai_auto_chat_session = 2131427356;

        public static final int dialog_ai_ineligible = 2131427421;

        public static final int dialog_ai_tips = 2131427422;

        public static final int dialog_chat = 2131427425;

        public static final int dialog_family_user_card = 2131427429;

        public static final int dialog_female_send_permission = 2131427431;

        public static final int dialog_guard_privilege_detail = 2131427435;

        public static final int dialog_guard_state_layout = 2131427436;

        public static final int dialog_head_portrait_auth_layout = 2131427437;

        public static final int dialog_heart_chat = 2131427438;

        public static final int dialog_im_send_like_limit = 2131427439;

        public static final int dialog_im_set_topic_name = 2131427440;

        public static final int dialog_lovers_reward = 2131427447;

        public static final int dialog_male_quick_reply = 2131427448;

        public static final int dialog_mutual_guard_rule = 2131427454;

        public static final int dialog_no_free_msg = 2131427456;

        public static final int dialog_open_vip_layout = 2131427459;

        public static final int dialog_realname_identify_auth_layout = 2131427466;

        public static final int dialog_same_gender_intimate_explain = 2131427476;

        public static final int dialog_session = 2131427477;

        public static final int dialog_sweet_kiss = 2131427479;

        public static final int dialog_sweet_kiss_award = 2131427480;

        public static final int dialog_sweet_kiss_record = 2131427481;

        public static final int dialog_sweet_kiss_result = 2131427482;

        public static final int dialog_sweet_kiss_rule = 2131427483;

        public static final int dialog_unblock_video_chat = 2131427488;

        public static final int dialog_vip_session_top_guide = 2131427500;

        public static final int velsanor_groupchat_dialog_convene_pop_up = 2131427562;

        public static final int guard_invite_remaining_time_item = 2131427563;

        public static final int guard_msg_privilege_layou = 2131427564;

        public static final int guard_privilege_detail_item = 2131427565;

        public static final int im_activity_banner_layout = 2131427664;

        public static final int im_activity_call_record = 2131427665;

        public static final int im_activity_chat_record_list = 2131427666;

        public static final int im_activity_free_video_match = 2131427667;

        public static final int im_activity_guard_record = 2131427668;

        public static final int im_activity_notice_permission = 2131427669;

        public static final int im_activity_online_notice = 2131427670;

        public static final int im_activity_recent_visitor = 2131427671;

        public static final int im_activity_topic = 2131427672;

        public static final int im_activity_unrecieve_reply_session = 2131427673;

        public static final int im_ai_income_selector = 2131427674;

        public static final int im_ai_income_selector_item = 2131427675;

        public static final int im_chat_chance_not_enough_dialog = 2131427676;

        public static final int im_dialog_ai_chat_notice = 2131427677;

        public static final int im_dialog_anti_fraud_tip = 2131427678;

        public static final int im_dialog_chat_control_bottom_layout = 2131427679;

        public static final int im_dialog_guard_info = 2131427680;

        public static final int im_dialog_guard_invite = 2131427681;

        public static final int im_dialog_income_rules = 2131427682;

        public static final int im_dialog_intimate_chat = 2131427683;

        public static final int im_dialog_intimate_level = 2131427684;

        public static final int im_dialog_profile_card = 2131427686;

        public static final int im_dialog_send_user_callback_msg = 2131427687;

        public static final int im_dialog_special_fate = 2131427688;

        public static final int im_dialog_tab_income_tips_layout = 2131427689;

        public static final int im_dialog_template_preview_send = 2131427690;

        public static final int im_dialog_template_record_audio = 2131427691;

        public static final int im_dialog_user_profile_card = 2131427692;

        public static final int im_face_mask_chosen_dialog_layout = 2131427693;

        public static final int im_first_record_send = 2131427694;

        public static final int im_fragment_ai_auto_chat_session = 2131427695;

        public static final int im_fragment_all_session = 2131427696;

        public static final int im_fragment_chat_conversation = 2131427697;

        public static final int im_fragment_chat_session_list = 2131427698;

        public static final int im_fragment_guard_record = 2131427699;

        public static final int im_fragment_intimate_session = 2131427700;

        public static final int im_fragment_retry_free_video = 2131427701;

        public static final int im_fragment_session_notice_permission = 2131427702;

        public static final int im_fragment_session_notice_permission_old = 2131427703;

        public static final int im_fragment_start_free_video = 2131427704;

        public static final int im_fragment_topic_audio = 2131427705;

        public static final int im_fragment_topic_pic = 2131427706;

        public static final int im_fragment_topic_text = 2131427707;

        public static final int im_fragment_topic_video = 2131427708;

        public static final int im_fragment_unrecieve_reply_session = 2131427709;

        public static final int im_fragment_video_matching = 2131427710;

        public static final int im_free_chat_card_empty_btn_layout = 2131427711;

        public static final int im_guard_entrance = 2131427712;

        public static final int im_guard_female_guide = 2131427713;

        public static final int im_guard_invite_item = 2131427714;

        public static final int im_guard_invite_item_layout = 2131427715;

        public static final int im_guard_invite_perception = 2131427716;

        public static final int im_guard_invite_remaining_time = 2131427717;

        public static final int im_guard_male_guide = 2131427718;

        public static final int im_guard_me_list_header = 2131427719;

        public static final int im_guard_me_record = 2131427720;

        public static final int im_hot_topic_fragment_layout = 2131427721;

        public static final int im_hot_topic_item_layout = 2131427722;

        public static final int im_intimate_level_award_item = 2131427723;

        public static final int im_intimate_level_item = 2131427724;

        public static final int im_intimate_level_progress = 2131427725;

        public static final int im_item_chat_record = 2131427726;

        public static final int im_item_chat_row_voice_received = 2131427727;

        public static final int im_item_chat_row_voice_sent = 2131427728;

        public static final int im_item_common_top = 2131427729;

        public static final int im_item_family_session_msg = 2131427730;

        public static final int im_item_fate_recommend = 2131427731;

        public static final int im_item_guard_record = 2131427732;

        public static final int im_item_seesion_group_chat_square = 2131427733;

        public static final int im_item_session_ai_auto_chat = 2131427734;

        public static final int im_item_session_banner = 2131427735;

        public static final int im_item_session_call_record = 2131427736;

        public static final int im_item_session_customer_service = 2131427737;

        public static final int im_item_session_msg = 2131427738;

        public static final int im_item_session_one_key_protect = 2131427739;

        public static final int im_item_session_recom_call = 2131427740;

        public static final int im_item_session_visit_record = 2131427741;

        public static final int im_item_template_list_item = 2131427742;

        public static final int im_item_unread = 2131427743;

        public static final int im_keyboard_out_view = 2131427744;

        public static final int im_layout_chat_card = 2131427745;

        public static final int im_layout_chat_fragment = 2131427746;

        public static final int im_layout_chat_longclick_pop = 2131427748;

        public static final int im_layout_chat_test_view = 2131427749;

        public static final int im_layout_delete_timeout_session_tips_dialog = 2131427750;

        public static final int im_layout_dialog_quick_reply = 2131427751;

        public static final int im_layout_dynamic_tip_send = 2131427752;

        public static final int im_layout_dynamic_view = 2131427753;

        public static final int im_layout_float_video = 2131427754;

        public static final int im_layout_float_video_delete = 2131427755;

        public static final int im_layout_fragment_strike_up_topic = 2131427756;

        public static final int im_layout_free_video_tips = 2131427757;

        public static final int im_layout_guard = 2131427758;

        public static final int im_layout_im_game_box_item = 2131427759;

        public static final int im_layout_item_game_holder = 2131427760;

        public static final int im_layout_qr_audio_item = 2131427762;

        public static final int im_layout_qr_pic_item = 2131427763;

        public static final int im_layout_qr_text_item = 2131427764;

        public static final int im_layout_qr_video_item = 2131427765;

        public static final int im_layout_session_test_view = 2131427766;

        public static final int im_layout_share_chat = 2131427767;

        public static final int im_layout_share_group_chat = 2131427768;

        public static final int im_layout_template_preview_send = 2131427769;

        public static final int im_layout_topic_add_item = 2131427770;

        public static final int im_layout_topic_add_template = 2131427771;

        public static final int im_layout_topic_edit_btn = 2131427772;

        public static final int im_layout_topic_multi_item = 2131427773;

        public static final int im_layout_view_audio = 2131427775;

        public static final int im_layout_view_first_record = 2131427776;

        public static final int im_layout_view_keyboard = 2131427777;

        public static final int im_layout_view_record = 2131427778;

        public static final int im_layout_view_topic = 2131427779;

        public static final int im_male_quick_reply_item = 2131427780;

        public static final int im_message_accept_inner = 2131427782;

        public static final int im_msg_fail_recommend_user_item = 2131427783;

        public static final int im_new_dialog_guard_invite = 2131427784;

        public static final int im_new_layout_guard_entrance = 2131427785;

        public static final int im_next_unread = 2131427786;

        public static final int im_popup_all_read_option = 2131427788;

        public static final int im_privilege_level_head = 2131427789;

        public static final int im_privilege_level_item = 2131427790;

        public static final int im_row_chat_record = 2131427791;

        public static final int im_row_empty_header = 2131427792;

        public static final int im_row_guard_invite = 2131427793;

        public static final int im_row_income_statistics = 2131427794;

        public static final int im_row_received_audio = 2131427795;

        public static final int im_row_received_container = 2131427796;

        public static final int im_row_received_gift = 2131427797;

        public static final int im_row_received_order_payment = 2131427798;

        public static final int im_row_received_photo_text = 2131427799;

        public static final int im_row_received_rich_text = 2131427800;

        public static final int im_row_send_dynamic = 2131427801;

        public static final int im_row_send_dynamic_play = 2131427802;

        public static final int im_row_send_gift_guide = 2131427803;

        public static final int im_row_send_gift_guide_item = 2131427804;

        public static final int im_row_send_gift_invite = 2131427805;

        public static final int im_row_send_heart_invite = 2131427806;

        public static final int im_row_send_image = 2131427807;

        public static final int im_row_send_share_chat = 2131427808;

        public static final int im_row_send_text = 2131427809;

        public static final int im_row_send_unblock_video_chat = 2131427810;

        public static final int im_row_send_user_callback_msg = 2131427811;

        public static final int im_row_send_video = 2131427812;

        public static final int im_row_send_video_chat = 2131427813;

        public static final int im_row_sweet_kiss = 2131427814;

        public static final int im_row_system_tips = 2131427815;

        public static final int im_row_user_card = 2131427816;

        public static final int im_row_user_card_photo_item = 2131427817;

        public static final int im_row_user_card_style6 = 2131427818;

        public static final int im_row_user_card_style_1 = 2131427819;

        public static final int im_row_user_card_style_2 = 2131427820;

        public static final int im_row_user_card_style_3 = 2131427821;

        public static final int im_row_user_card_style_4 = 2131427822;

        public static final int im_row_user_card_style_5 = 2131427823;

        public static final int im_row_voucher_exchange = 2131427824;

        public static final int im_send_gift_task = 2131427825;

        public static final int im_session_advertise_item_layout = 2131427826;

        public static final int im_sweet_kiss_award_item = 2131427827;

        public static final int im_sweet_kiss_gift_item = 2131427828;

        public static final int im_sweet_kiss_level_award_item = 2131427829;

        public static final int im_sweet_kiss_record_item = 2131427830;

        public static final int im_top_intimacy_default_layout = 2131427831;

        public static final int im_top_intimacy_normal_1_layout = 2131427832;

        public static final int im_top_intimacy_normal_2_layout = 2131427833;

        public static final int im_top_intimacy_normal_3_layout = 2131427834;

        public static final int im_topic_audio_edit = 2131427835;

        public static final int im_translate_stub = 2131427836;

        public static final int item_ai_chat_task = 2131427850;

        public static final int item_auth_rights_layout = 2131427852;

        public static final int item_hot_topic = 2131427855;

        public static final int item_online_notice = 2131427860;

        public static final int item_quick_reply = 2131427865;

        public static final int layout_daily_mission_tip = 2131427954;

        public static final int layout_guard_level_privilege_item = 2131427982;

        public static final int layout_guart_state_mutual = 2131427983;

        public static final int layout_intimate_chat = 2131427991;

        public static final int layout_intimate_explain = 2131427992;

        public static final int layout_intimate_level_award_detail = 2131427993;

        public static final int layout_intimate_level_list = 2131427994;

        public static final int layout_intimate_level_tips = 2131427995;

        public static final int layout_intimate_mission = 2131427996;

        public static final int layout_recent_visitor_empty = 2131428061;

        public static final int layout_recent_visitor_user_item = 2131428062;

        public static final int layout_send_guard_gift_select_dialog = 2131428096;

        public static final int layout_usercard_price_tips = 2131428124;

        public static final int layout_vip_pay_success = 2131428134;

        public static final int personal_activity_recent_visitor = 2131428356;

        public static final int personal_item_recent_visitor = 2131428381;

        public static final int personal_item_recent_visitor_mosaic = 2131428382;

        public static final int personal_item_recent_visitor_open_vip = 2131428383;

        public static final int tab_session_with_unreadnum_item = 2131428449;

        private layout() {
        }
    }

    public static final class mipmap {

        public static final int velsanor_groupchat_convene_dialog_bg = 2131558405;

        public static final int velsanor_groupchat_convene_dialog_close = 2131558406;

        public static final int velsanor_groupchat_convene_dialog_icon = 2131558407;

        private mipmap() {
        }
    }

    public static final class style {

        public static final int IntimateChatDialog = 2131820800;

        public static final int im_chat_container_padding = 2131821308;

        public static final int im_chat_media_container_padding = 2131821309;

        public static final int im_chat_text_name_style = 2131821310;

        private style() {
        }
    }

    public static final class styleable {

        public static final int[] im_BubbleImageView = {2130903588, 2130903589, 2130903590, 2130903591, 2130903592,
                2130903593, 2130903594, 2130903595, 2130903596};

        public static final int im_BubbleImageView_im_bubble_angle = 0;

        public static final int im_BubbleImageView_im_bubble_arrowHeight = 1;

        public static final int im_BubbleImageView_im_bubble_arrowLocation = 2;

        public static final int im_BubbleImageView_im_bubble_arrowOffset = 3;

        public static final int im_BubbleImageView_im_bubble_arrowTop = 4;

        public static final int im_BubbleImageView_im_bubble_arrowWidth = 5;

        public static final int im_BubbleImageView_im_bubble_showArrow = 6;

        public static final int im_BubbleImageView_im_bubble_showShadow = 7;

        public static final int im_BubbleImageView_im_bubble_showText = 8;

        private styleable() {
        }
    }
}
