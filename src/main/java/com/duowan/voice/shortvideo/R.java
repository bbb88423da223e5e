package com.duowan.voice.shortvideo;

public final class R {

    public static final class anim {
        public static final int video_player_fade_in = 2130772051;
        public static final int video_player_fade_out = 2130772052;

        private anim() {
        }
    }

    public static final class attr {
        public static final int max = 2130903803;
        public static final int roundColor = 2130904005;
        public static final int roundProgressColor = 2130904007;
        public static final int roundWidth = 2130904008;
        public static final int textColor = 2130904305;
        public static final int textSize = 2130904317;

        private attr() {
        }
    }

    public static final class drawable {
        public static final int bg_short_video = 2131165687;
        public static final int bg_short_video_item_cover = 2131165688;
        public static final int bg_shortvideo_upload_fff0f0 = 2131165693;
        public static final int bg_shortvideo_upload_fff2e6 = 2131165694;
        public static final int bg_shortvideo_upload_ff7333 = 2131165692;
        public static final int bg_sv_age = 2131165707;
        public static final int bg_sv_date_btn = 2131165708;
        public static final int bg_sv_loading = 2131165709;
        public static final int bg_sv_shadow_bottom = 2131165710;
        public static final int bg_sv_shadow_top = 2131165711;
        public static final int free_video_experience_play_icon = 2131165950;
        public static final int ic_player_pause = 2131166283;
        public static final int ic_shortvideo_help = 2131166298;
        public static final int ic_shortvideo_upload = 2131166299;
        public static final int ic_shortvideo_upload_black = 2131166300;
        public static final int ic_shortvideo_upload_white = 2131166301;
        public static final int ic_sv_chat = 2131166302;
        public static final int ic_video_report = 2131166316;
        public static final int ic_white_back = 2131166327;
        public static final int icon_funmet_no_bg = 2131166508;
        public static final int icon_upload_video = 2131166627;
        public static final int icon_video_flag = 2131166636;
        public static final int icon_video_loading = 2131166640;
        public static final int icon_video_play = 2131166641;
        public static final int icon_video_play_load_fail = 2131166642;
        public static final int img_short_video_empty_female = 2131166883;
        public static final int img_short_video_empty_male = 2131166884;
        public static final int login_main_bg_image = 2131166951;
        public static final int shape_8d65ff = 2131167147;
        public static final int shape_bg_33_333333 = 2131167150;
        public static final int shape_black_70_rad_half_stoke_white = 2131167160;
        public static final int shape_fee440 = 2131167172;
        public static final int shape_ff4040 = 2131167173;
        public static final int shape_orange_60_rad_half_stoke_white = 2131167193;
        public static final int shape_orange_gradient_rad_half = 2131167194;
        public static final int shape_white_half = 2131167213;
        public static final int shape_yellow_rad_half = 2131167229;
        public static final int video_duration_bg = 2131167307;

        private drawable() {
        }
    }

    public static final class id {
        public static final int base_line = 2131230922;
        public static final int bg_countdown = 2131230933;
        public static final int bottom_base_line = 2131230960;
        public static final int btn_add_player = 2131230992;
        public static final int btn_batch_download = 2131230994;
        public static final int btn_myvideo_action = 2131231024;
        public static final int btn_pause = 2131231030;
        public static final int btn_remove_player = 2131231037;
        public static final int btn_resume = 2131231042;
        public static final int btn_start = 2131231049;
        public static final int btn_stop = 2131231050;
        public static final int btn_video_status_action = 2131231062;
        public static final int cl_root = 2131231167;
        public static final int countdown_progress = 2131231246;
        public static final int cv_root = 2131231275;
        public static final int empty_list_retry = 2131231398;
        public static final int fl_back = 2131231490;
        public static final int fl_container = 2131231503;
        public static final int fl_guide = 2131231523;
        public static final int fl_item_ui = 2131231530;
        public static final int fl_player_layer = 2131231551;
        public static final int fl_short_video_content = 2131231576;
        public static final int fl_toolbar = 2131231587;
        public static final int fl_video = 2131231592;
        public static final int guide_img = 2131231677;
        public static final int guide_root = 2131231678;
        public static final int guide_tv = 2131231680;
        public static final int icon_play = 2131231791;
        public static final int icon_video_flag = 2131231794;
        public static final int img_cover = 2131231839;
        public static final int imv_cover = 2131231893;
        public static final int imv_icon = 2131231898;
        public static final int iv_charge_diamond = 2131232004;
        public static final int iv_free_experience = 2131232058;
        public static final int iv_has_video = 2131232097;
        public static final int iv_item_avatar = 2131232121;
        public static final int iv_report = 2131232199;
        public static final int iv_tag = 2131232229;
        public static final int iv_video = 2131232255;
        public static final int layout_date = 2131232331;
        public static final int ll_chat = 2131232418;
        public static final int ll_info = 2131232486;
        public static final int ll_price = 2131232538;
        public static final int ll_right = 2131232566;
        public static final int load_more_load_end_view = 2131232623;
        public static final int load_more_load_fail_view = 2131232624;
        public static final int load_more_loading_view = 2131232625;
        public static final int loading_progress = 2131232628;
        public static final int loading_svga = 2131232630;
        public static final int loading_text = 2131232631;
        public static final int msv_list = 2131232707;
        public static final int msv_play = 2131232708;
        public static final int play_state_desc_container = 2131232947;
        public static final int rcv_cover = 2131233040;
        public static final int rl_content = 2131233105;
        public static final int rl_top_tool_bar = 2131233154;
        public static final int root_myvideo = 2131233195;
        public static final int root_video_status = 2131233196;
        public static final int rv_video = 2131233266;
        public static final int srl_video = 2131233399;
        public static final int srl_video_play = 2131233400;
        public static final int state_iv = 2131233406;
        public static final int state_tv = 2131233407;
        public static final int text = 2131233503;
        public static final int text_reviewing = 2131233513;
        public static final int tv_age = 2131233616;
        public static final int tv_call_state = 2131233681;
        public static final int tv_call_state_dot = 2131233682;
        public static final int tv_date_price_tips = 2131233737;
        public static final int tv_date_tips = 2131233738;
        public static final int tv_delete = 2131233746;
        public static final int tv_flag = 2131233830;
        public static final int tv_introduction = 2131233973;
        public static final int tv_name = 2131234054;
        public static final int tv_nickname = 2131234064;
        public static final int tv_price = 2131234133;
        public static final int tv_prompt = 2131234171;
        public static final int tv_short_video = 2131234268;
        public static final int tv_status = 2131234282;
        public static final int tv_title = 2131234331;
        public static final int tv_video_status_desc = 2131234388;
        public static final int v_bottom_cover = 2131234474;
        public static final int v_container = 2131234475;
        public static final int v_progress = 2131234492;
        public static final int video_container = 2131234513;
        public static final int video_cover = 2131234514;
        public static final int video_play_state_cover = 2131234526;
        public static final int video_play_state_view = 2131234527;
        public static final int video_player = 2131234528;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_short_video = 2131427369;
        public static final int activity_test_video = 2131427370;
        public static final int fragment_short_video = 2131427553;
        public static final int fragment_short_video_list = 2131427554;
        public static final int fragment_short_video_play = 2131427555;
        public static final int im_layout_video_upload_fragment = 2131427774;
        public static final int im_video_fragment = 2131427837;
        public static final int item_short_video = 2131427870;
        public static final int item_short_video_list = 2131427871;
        public static final int item_short_video_list_overseas = 2131427872;
        public static final int layout_guide = 2131427984;
        public static final int layout_video_play_state_view = 2131428131;
        public static final int layout_video_player = 2131428132;
        public static final int preview_load_more_view = 2131428421;
        public static final int short_video_item_bottom = 2131428445;
        public static final int view_upload_video_mystatus = 2131428487;
        public static final int view_upload_video_mystatus_man = 2131428488;

        private layout() {
        }
    }

    public static final class style {
        public static final int AppTheme_Translate = 2131820556;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] CountDownView = {2130903803, 2130904005, 2130904007, 2130904008, 2130904305, 2130904317};
        public static final int CountDownView_max = 0;
        public static final int CountDownView_roundColor = 1;
        public static final int CountDownView_roundProgressColor = 2;
        public static final int CountDownView_roundWidth = 3;
        public static final int CountDownView_textColor = 4;
        public static final int CountDownView_textSize = 5;

        private styleable() {
        }
    }
}
