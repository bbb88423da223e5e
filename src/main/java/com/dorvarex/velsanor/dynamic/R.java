package com.dorvarex.velsanor.dynamic;

public final class R {

    public static final class layout {
        public static final int dynamic_activity_big_view = 2131427508;
        public static final int dynamic_activity_dynamic_list = 2131427509;
        public static final int dynamic_activity_publish = 2131427510;
        public static final int dynamic_comment_input_view = 2131427511;
        public static final int dynamic_comment_opr_dialog_layout = 2131427512;
        public static final int dynamic_dialog_dynamic_operation = 2131427513;
        public static final int dynamic_dynamic_collspand_layout = 2131427514;
        public static final int dynamic_dynamic_comment_layout = 2131427515;
        public static final int dynamic_dynamic_detail_layout = 2131427516;
        public static final int dynamic_dynamic_fragment_layout = 2131427517;
        public static final int dynamic_dynamic_item_photo_add = 2131427518;
        public static final int dynamic_dynamic_item_photo_wall = 2131427519;
        public static final int dynamic_dynamic_notify_item_layout = 2131427520;
        public static final int dynamic_dynamic_notify_layout = 2131427521;
        public static final int dynamic_dynamic_photo_wall = 2131427522;
        public static final int dynamic_fragment_dynamic_banner_item = 2131427523;
        public static final int dynamic_fragment_positive_energy = 2131427524;
        public static final int dynamic_guide_dialog_emotion = 2131427525;
        public static final int dynamic_guide_dialog_layout = 2131427526;
        public static final int dynamic_guide_dialog_photo = 2131427527;
        public static final int dynamic_guide_dialog_profile = 2131427528;
        public static final int dynamic_guide_dialog_video_content = 2131427529;
        public static final int dynamic_guide_emotion_view = 2131427530;
        public static final int dynamic_guide_picture_item = 2131427531;
        public static final int dynamic_guide_profile_item = 2131427532;
        public static final int dynamic_guide_profile_list_item = 2131427533;
        public static final int dynamic_item_positive_energy = 2131427534;
        public static final int dynamic_layout_dynamic_flow_item = 2131427535;
        public static final int dynamic_layout_dynamic_flow_item_inner = 2131427536;
        public static final int dynamic_mine_dynamic_layout = 2131427537;
        public static final int dynamic_public_dynamic_layout = 2131427538;
        public static final int dynamic_view_pic = 2131427539;
        public static final int dynamic_view_video = 2131427540;

        private layout() {
        }
    }

    public static final class drawable {
        public static final int bg_dyanmic_profile_guide_dialog = 2131165431;
        public static final int dynamic_bg_comment_opr_dialog = 2131165875;
        public static final int dynamic_bg_dynamic_comment_item = 2131165876;
        public static final int dynamic_bg_dynamic_detail_input = 2131165877;
        public static final int dynamic_bg_dynamic_flow_item_female_user = 2131165878;
        public static final int dynamic_bg_dynamic_flow_item_male_user = 2131165879;
        public static final int dynamic_bg_dynamic_photo_wall_add = 2131165880;
        public static final int dynamic_bg_dynamic_publish_btn = 2131165881;
        public static final int dynamic_bg_list_official = 2131165882;
        public static final int dynamic_bg_list_top = 2131165883;
        public static final int dynamic_bg_loading = 2131165884;
        public static final int dynamic_bg_mask = 2131165885;
        public static final int dynamic_bg_red_dot_drawable = 2131165886;
        public static final int dynamic_bg_video_progress = 2131165887;
        public static final int dynamic_emotion_guide_bg = 2131165888;
        public static final int dynamic_emotion_quotation_down = 2131165889;
        public static final int dynamic_emotion_quotation_up = 2131165890;
        public static final int dynamic_guide_dialog_one_key_send_bg = 2131165891;
        public static final int dynamic_guide_picture_item_cover = 2131165892;
        public static final int dynamic_guide_profile_list_item_bg = 2131165893;
        public static final int dynamic_ic_dialog_close = 2131165894;
        public static final int dynamic_ic_dynamic_add = 2131165895;
        public static final int dynamic_ic_dynamic_comment = 2131165896;
        public static final int dynamic_ic_dynamic_comment_white = 2131165897;
        public static final int dynamic_ic_dynamic_flow_strike_up = 2131165898;
        public static final int dynamic_ic_dynamic_like = 2131165899;
        public static final int dynamic_ic_dynamic_list_female = 2131165900;
        public static final int dynamic_ic_dynamic_list_male = 2131165901;
        public static final int dynamic_ic_dynamic_notify = 2131165902;
        public static final int dynamic_ic_dynamic_notify_female = 2131165903;
        public static final int dynamic_ic_dynamic_notify_male = 2131165904;
        public static final int dynamic_ic_dynamic_options = 2131165905;
        public static final int dynamic_ic_dynamic_photo_close = 2131165906;
        public static final int dynamic_ic_dynamic_publish_click = 2131165907;
        public static final int dynamic_ic_dynamic_publish_entrance = 2131165908;
        public static final int dynamic_ic_dynamic_publish_unclick = 2131165909;
        public static final int dynamic_ic_dynamic_publish_video_del = 2131165910;
        public static final int dynamic_ic_dynamic_publish_video_play = 2131165911;
        public static final int dynamic_ic_dynamic_unlike = 2131165912;
        public static final int dynamic_ic_dynamic_unlike_white = 2131165913;
        public static final int dynamic_ic_dynamic_user_new = 2131165914;
        public static final int dynamic_ic_more = 2131165915;
        public static final int dynamic_ic_player_pause = 2131165916;
        public static final int dynamic_ic_white_back = 2131165917;
        public static final int dynamic_only_self_checkbox_check = 2131165918;
        public static final int dynamic_only_self_checkbox_uncheck = 2131165919;
        public static final int dynamic_selector_only_self_checkbox_bg = 2131165920;
        public static final int ico_dynamic_emotion = 2131166369;

        private drawable() {
        }
    }

    public static final class id {
        public static final int back = 2131230913;
        public static final int cb_only_self = 2131231084;
        public static final int cd_positive_energy = 2131231092;
        public static final int cl_container = 2131231151;
        public static final int cl_root = 2131231167;
        public static final int collspand_root_view = 2131231189;
        public static final int comment_avatar = 2131231210;
        public static final int comment_collspand_view = 2131231211;
        public static final int comment_content = 2131231212;
        public static final int comment_input_view = 2131231213;
        public static final int comment_more = 2131231214;
        public static final int comment_new_user = 2131231215;
        public static final int comment_opr_delete = 2131231216;
        public static final int comment_opr_divider = 2131231217;
        public static final int comment_opr_report = 2131231218;
        public static final int comment_root = 2131231219;
        public static final int comment_time = 2131231220;
        public static final int comment_username = 2131231221;
        public static final int cv_content = 2131231267;
        public static final int dv_dynamic_pic = 2131231329;
        public static final int dv_dynamic_video = 2131231330;
        public static final int dynamic_banner = 2131231331;
        public static final int dynamic_comment_text = 2131231332;
        public static final int dynamic_comment_text_only_self = 2131231333;
        public static final int dynamic_detail_comment_list = 2131231334;
        public static final int dynamic_detail_content = 2131231335;
        public static final int dynamic_detail_refresh_layout = 2131231336;
        public static final int dynamic_guide_content_container = 2131231337;
        public static final int dynamic_guide_dialog_close = 2131231338;
        public static final int dynamic_guide_emotion_root = 2131231339;
        public static final int dynamic_guide_emotion_words = 2131231340;
        public static final int dynamic_guide_photo_list = 2131231341;
        public static final int dynamic_guide_picture = 2131231342;
        public static final int dynamic_guide_picture_count = 2131231343;
        public static final int dynamic_guide_profile_item_root = 2131231344;
        public static final int dynamic_guide_profile_list_item_content = 2131231345;
        public static final int dynamic_guide_profile_list_item_title = 2131231346;
        public static final int dynamic_item_official = 2131231347;
        public static final int dynamic_item_top = 2131231348;
        public static final int dynamic_item_view = 2131231349;
        public static final int dynamic_new_user = 2131231352;
        public static final int dynamic_notify = 2131231353;
        public static final int dynamic_notify_avatar_item = 2131231354;
        public static final int dynamic_notify_comment_content = 2131231355;
        public static final int dynamic_notify_comment_ctime = 2131231356;
        public static final int dynamic_notify_comment_like = 2131231357;
        public static final int dynamic_notify_cover = 2131231358;
        public static final int dynamic_notify_gender_icon = 2131231359;
        public static final int dynamic_notify_list = 2131231360;
        public static final int dynamic_notify_top = 2131231361;
        public static final int dynamic_notify_top_back = 2131231362;
        public static final int dynamic_notify_username = 2131231363;
        public static final int dynamic_post_ip_location = 2131231364;
        public static final int dynamic_post_time = 2131231365;
        public static final int dynamic_preview_comment = 2131231366;
        public static final int dynamic_preview_content = 2131231367;
        public static final int dynamic_preview_like = 2131231368;
        public static final int dynamic_preview_photo_wall = 2131231369;
        public static final int dynamic_preview_strike_up = 2131231370;
        public static final int dynamic_preview_video = 2131231371;
        public static final int dynamic_profile_guide_item_list = 2131231372;
        public static final int dynamic_red_dot = 2131231373;
        public static final int dynamic_user_avatar = 2131231378;
        public static final int dynamic_user_gender = 2131231379;
        public static final int dynamic_user_name = 2131231380;
        public static final int dynmiac_user_online = 2131231382;
        public static final int el_empty = 2131231393;
        public static final int empty_list_retry = 2131231398;
        public static final int et_chat = 2131231414;
        public static final int et_content = 2131231417;
        public static final int fl_back = 2131231490;
        public static final int fl_container = 2131231503;
        public static final int fl_video = 2131231592;
        public static final int fl_video_container = 2131231595;
        public static final int fv_emotions = 2131231627;
        public static final int guide_content_text = 2131231676;
        public static final int guide_title = 2131231679;
        public static final int icon_play = 2131231791;
        public static final int img_cover = 2131231839;
        public static final int img_more = 2131231863;
        public static final int ip_location = 2131231933;
        public static final int iv_avatar = 2131231980;
        public static final int iv_close = 2131232012;
        public static final int iv_delete = 2131232023;
        public static final int iv_dynamic_notify = 2131232031;
        public static final int iv_dynamic_preview_comment = 2131232033;
        public static final int iv_dynamic_preview_like = 2131232034;
        public static final int iv_dynamic_preview_video = 2131232035;
        public static final int iv_emoji = 2131232038;
        public static final int iv_empty_bg = 2131232043;
        public static final int iv_entrance = 2131232045;
        public static final int iv_image = 2131232113;
        public static final int iv_options = 2131232162;
        public static final int iv_positive_energy = 2131232175;
        public static final int iv_publish = 2131232186;
        public static final int iv_video = 2131232255;
        public static final int iv_video_del = 2131232260;
        public static final int llComment = 2131232385;
        public static final int ll_dynamic_preview_comment = 2131232438;
        public static final int ll_dynamic_preview_like = 2131232439;
        public static final int ll_edit = 2131232440;
        public static final int ll_input = 2131232490;
        public static final int ll_like_and_comment = 2131232501;
        public static final int ll_time_and_ip = 2131232595;
        public static final int loading_svga = 2131232630;
        public static final int mine_dynamic_flow = 2131232685;
        public static final int mine_dynamic_refresh_layout = 2131232686;
        public static final int one_key_send_dynamic = 2131232871;
        public static final int photo_wall_view = 2131232941;
        public static final int quotation_down = 2131233017;
        public static final int quotation_up = 2131233018;
        public static final int recyclerView = 2131233060;
        public static final int rl_empty = 2131233109;
        public static final int rl_top = 2131233153;
        public static final int rl_top_tool_bar = 2131233154;
        public static final int rv_dynamic = 2131233219;
        public static final int rv_positive_energy = 2131233246;
        public static final int seek_bar = 2131233317;
        public static final int self_intro_text = 2131233326;
        public static final int srf_dynamic = 2131233389;
        public static final int srl_refresh_layout = 2131233397;
        public static final int tab_layout_dynamic = 2131233469;
        public static final int tab_layout_viewpager = 2131233472;
        public static final int tv_button = 2131233676;
        public static final int tv_content = 2131233718;
        public static final int tv_dynamic_preview_comment = 2131233767;
        public static final int tv_dynamic_preview_like = 2131233768;
        public static final int tv_dynamic_preview_time = 2131233769;
        public static final int tv_energy_title = 2131233788;
        public static final int tv_error_tips = 2131233794;
        public static final int tv_length = 2131233999;
        public static final int tv_send = 2131234245;
        public static final int tv_time = 2131234321;
        public static final int tv_title = 2131234331;
        public static final int v_line = 2131234487;
        public static final int video_cover = 2131234514;
        public static final int view_line = 2131234555;
        public static final int vp_pic = 2131234627;
        public static final int vw_line = 2131234636;

        private id() {
        }
    }

    public static final class color {
        public static final int dynamic_tag_selected_color = 2131034500;
        public static final int dynamic_tag_un_selected_color = 2131034501;

        private color() {
        }
    }
}
