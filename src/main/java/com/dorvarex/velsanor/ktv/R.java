package com.dorvarex.velsanor.ktv;

public final class R {
    public static final class anim {
        private anim() {
        }

        public static final int ktv_fade_in = 2130772024;
        public static final int ktv_fade_out = 2130772025;
        public static final int ktv_slide_in_from_bottom = 2130772026;
        public static final int ktv_slide_out_to_bottom = 2130772027;
    }

    public static final class attr {
        private attr() {
        }

        public static final int border_color = 2130903170;
        public static final int border_radius = 2130903171;
        public static final int border_width = 2130903172;
    }

    public static final class color {
        private color() {
        }

        public static final int ktv_color_14000000 = 2131034567;
        public static final int ktv_color_1d1d1d = 2131034568;
        public static final int ktv_color_333333 = 2131034569;
        public static final int ktv_color_666666 = 2131034570;
        public static final int ktv_color_999999 = 2131034571;
        public static final int ktv_color_ca2dd6 = 2131034572;
        public static final int ktv_color_d5d5d5 = 2131034573;
        public static final int ktv_color_e3e3e3 = 2131034574;
        public static final int ktv_color_ec4545 = 2131034575;
        public static final int ktv_color_f5f5f5 = 2131034576;
        public static final int ktv_color_ff5746 = 2131034577;
        public static final int ktv_color_ff5bf5 = 2131034578;
        public static final int ktv_color_ff6959 = 2131034579;
        public static final int ktv_color_ff7333 = 2131034580;
        public static final int ktv_color_ff8e35 = 2131034581;
        public static final int ktv_color_ffdede = 2131034582;
        public static final int ktv_color_transparent = 2131034583;
        public static final int ktv_color_white = 2131034584;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int ktv_player_height = 2131099899;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int avatar_loading_default_pic = 2131165331;
        public static final int flavor_shape_tab_indicator = 2131165940;
        public static final int ktv_bg_et_search = 2131166896;
        public static final int ktv_bg_prepare = 2131166897;
        public static final int ktv_chose_music_delete_shape = 2131166898;
        public static final int ktv_chose_music_interactive_corner_shape = 2131166899;
        public static final int ktv_chose_music_order_top_shape = 2131166900;
        public static final int ktv_chose_song_interaction_close = 2131166901;
        public static final int ktv_chose_song_progress_shape = 2131166902;
        public static final int ktv_chose_song_progress_transparent_shape = 2131166903;
        public static final int ktv_chose_song_shape = 2131166904;
        public static final int ktv_dialog_corner_shape = 2131166905;
        public static final int ktv_edit_text_cursor = 2131166906;
        public static final int ktv_first_chose_song_free_icon = 2131166907;
        public static final int ktv_ic_search = 2131166908;
        public static final int ktv_icon_help = 2131166909;
        public static final int ktv_music_symbol_icon = 2131166910;
        public static final int ktv_music_symbol_open = 2131166911;
        public static final int ktv_next_song_icon = 2131166912;
        public static final int ktv_orange_rad_half_shape = 2131166913;
        public static final int ktv_order_song_bg = 2131166914;
        public static final int ktv_progress_bar_color = 2131166915;
        public static final int ktv_search_cancel = 2131166916;
        public static final int ktv_seekbar_progress_drawable = 2131166917;
        public static final int ktv_singer_icon = 2131166918;
        public static final int ktv_sound_console_icon = 2131166919;
        public static final int shape_tab_indicator = 2131167205;
    }

    public static final class id {
        private id() {
        }

        public static final int background_cover = 2131230914;
        public static final int barrier = 2131230921;
        public static final int bg = 2131230931;
        public static final int ci_headPortrait = 2131231122;
        public static final int daily_free_order_btn = 2131231277;
        public static final int et_input = 2131231423;
        public static final int img_emptyList = 2131231849;
        public static final int img_firstSongFree = 2131231850;
        public static final int iv_dialogClose = 2131232027;
        public static final int ktv_area_background = 2131232293;
        public static final int ktv_area_song_total_duration = 2131232294;
        public static final int ktv_lyrics_view = 2131232296;
        public static final int ktv_next_song_container = 2131232299;
        public static final int ktv_next_song_icon = 2131232300;
        public static final int ktv_no_song_order_root = 2131232301;
        public static final int ktv_no_song_order_singer_icon = 2131232302;
        public static final int ktv_no_song_order_tip = 2131232303;
        public static final int ktv_operation_area = 2131232304;
        public static final int ktv_order_song_btn = 2131232305;
        public static final int ktv_original_song_switcher = 2131232306;
        public static final int ktv_original_song_switcher_container = 2131232307;
        public static final int ktv_player_component_view_wrapper = 2131232308;
        public static final int ktv_prepare_help_icon = 2131232309;
        public static final int ktv_prepare_singer_avatar = 2131232310;
        public static final int ktv_prepare_song_name = 2131232311;
        public static final int ktv_prepare_tip = 2131232312;
        public static final int ktv_sing_prepare_root = 2131232313;
        public static final int ktv_singer_avatar = 2131232314;
        public static final int ktv_singer_name = 2131232315;
        public static final int ktv_singing_view_parent = 2131232316;
        public static final int ktv_song_name = 2131232317;
        public static final int ktv_sound_console = 2131232318;
        public static final int ll_choseMusic = 2131232422;
        public static final int ll_musicInfo = 2131232520;
        public static final int ll_soundConsoleMic = 2131232580;
        public static final int ll_soundConsoleMusic = 2131232581;
        public static final int pb_downloadMusic = 2131232911;
        public static final int rl_search = 2131233142;
        public static final int rv_musicDetail = 2131233241;
        public static final int rv_searchMusic = 2131233257;
        public static final int sb_soundConsoleMic = 2131233275;
        public static final int sb_soundConsoleMusic = 2131233276;
        public static final int srl_musicDetail = 2131233395;
        public static final int srl_searchMusic = 2131233398;
        public static final int tt_musicCategory = 2131233593;
        public static final int tv_alreadyChoseNum = 2131233626;
        public static final int tv_btnLeftContent = 2131233673;
        public static final int tv_btnRightContent = 2131233674;
        public static final int tv_cancel = 2131233685;
        public static final int tv_contactCustomerService = 2131233715;
        public static final int tv_continueChoseSong = 2131233722;
        public static final int tv_delete = 2131233746;
        public static final int tv_downMicrophone = 2131233760;
        public static final int tv_downloadRetry = 2131233761;
        public static final int tv_empty = 2131233778;
        public static final int tv_firstDes = 2131233827;
        public static final int tv_ktv_original_song_text = 2131233991;
        public static final int tv_musicCost = 2131234048;
        public static final int tv_musicName = 2131234049;
        public static final int tv_musicOrderNum = 2131234050;
        public static final int tv_music_already_click = 2131234051;
        public static final int tv_music_click_song = 2131234052;
        public static final int tv_num = 2131234077;
        public static final int tv_orderTop = 2131234098;
        public static final int tv_playSongConduct = 2131234129;
        public static final int tv_progressBarText = 2131234160;
        public static final int tv_secondDes = 2131234239;
        public static final int tv_tab = 2131234299;
        public static final int tv_wantChoseSong = 2131234398;
        public static final int v_tab_indicator = 2131234501;
        public static final int view_ktvEmptyList = 2131234554;
        public static final int view_music_already_click = 2131234560;
        public static final int view_music_click_song = 2131234561;
        public static final int vp_content = 2131234618;
        public static final int vp_musicCategory = 2131234624;
    }

    public static final class layout {
        private layout() {
        }

        public static final int ktv_area_singing_view = 2131427877;
        public static final int ktv_chose_music_interactive_layout = 2131427878;
        public static final int ktv_dialog_common_layout = 2131427879;
        public static final int ktv_dialog_music_download_failure_layout = 2131427880;
        public static final int ktv_empty_list_layout = 2131427881;
        public static final int ktv_fragment_chose_music_detail = 2131427882;
        public static final int ktv_fragment_chose_song = 2131427883;
        public static final int ktv_item_already_chose_song_layout = 2131427884;
        public static final int ktv_item_chose_song_layout = 2131427885;
        public static final int ktv_next_song_tips_dialog_layout = 2131427886;
        public static final int ktv_no_song_order_view = 2131427887;
        public static final int ktv_player_component_layout = 2131427888;
        public static final int ktv_sing_prepare_view = 2131427889;
        public static final int ktv_sound_console_dialog_layout = 2131427890;
        public static final int ktv_tab_with_unreadnum_item = 2131427891;
    }

    public static final class string {
        private string() {
        }

        public static final int ktv_already_chose_list = 2131756277;
        public static final int ktv_apply_microphone_success = 2131756278;
        public static final int ktv_lrc_downloaded = 2131756279;
        public static final int ktv_lrc_downloading = 2131756280;
        public static final int ktv_lrc_prepare_song_text = 2131756281;
        public static final int ktv_music_already_click = 2131756283;
        public static final int ktv_music_already_click_song = 2131756284;
        public static final int ktv_music_cancel_play_song = 2131756285;
        public static final int ktv_music_chose_download_failure = 2131756286;
        public static final int ktv_music_chose_song_failure = 2131756287;
        public static final int ktv_music_click_song = 2131756288;
        public static final int ktv_music_conduct_microphone_order = 2131756289;
        public static final int ktv_music_confirm = 2131756290;
        public static final int ktv_music_confirm_close = 2131756291;
        public static final int ktv_music_confirm_kick_user = 2131756292;
        public static final int ktv_music_confirm_leave_microphone = 2131756293;
        public static final int ktv_music_confirm_switch_song = 2131756294;
        public static final int ktv_music_contact_customer_service = 2131756295;
        public static final int ktv_music_continue_chose_song = 2131756296;
        public static final int ktv_music_cost_non_refundable = 2131756297;
        public static final int ktv_music_delete = 2131756298;
        public static final int ktv_music_delete_music = 2131756299;
        public static final int ktv_music_detail_empty = 2131756300;
        public static final int ktv_music_down_microphone = 2131756301;
        public static final int ktv_music_download_failure = 2131756302;
        public static final int ktv_music_download_retry = 2131756303;
        public static final int ktv_music_downloading = 2131756304;
        public static final int ktv_music_driving_close_link = 2131756305;
        public static final int ktv_music_driving_close_link_failure = 2131756306;
        public static final int ktv_music_driving_close_link_tips = 2131756307;
        public static final int ktv_music_first_song_free = 2131756308;
        public static final int ktv_music_force_down_microphone = 2131756309;
        public static final int ktv_music_go_microphone = 2131756310;
        public static final int ktv_music_kick_user_failed = 2131756311;
        public static final int ktv_music_kick_user_tips = 2131756312;
        public static final int ktv_music_leave_room = 2131756313;
        public static final int ktv_music_me_already_song = 2131756314;
        public static final int ktv_music_not_yet_click_song = 2131756315;
        public static final int ktv_music_order_top = 2131756316;
        public static final int ktv_music_order_top_consume = 2131756317;
        public static final int ktv_music_order_top_failure = 2131756318;
        public static final int ktv_music_play_song_conduct = 2131756319;
        public static final int ktv_music_recommend = 2131756321;
        public static final int ktv_music_refresh = 2131756322;
        public static final int ktv_music_search_song = 2131756323;
        public static final int ktv_music_singer_cost = 2131756324;
        public static final int ktv_music_think_again = 2131756325;
        public static final int ktv_music_want_order_top = 2131756326;
        public static final int ktv_my_turn_tip = 2131756327;
        public static final int ktv_network_failure = 2131756328;
        public static final int ktv_next_song_text = 2131756329;
        public static final int ktv_next_song_tips = 2131756330;
        public static final int ktv_no_free_change = 2131756331;
        public static final int ktv_no_song_order_text = 2131756332;
        public static final int ktv_operation_area_text = 2131756333;
        public static final int ktv_order_song_free_text = 2131756334;
        public static final int ktv_order_song_text = 2131756335;
        public static final int ktv_original_song_text = 2131756336;
        public static final int ktv_prepare_song_name_brackets = 2131756337;
        public static final int ktv_prepare_tip_text = 2131756338;
        public static final int ktv_room_chat_leave = 2131756339;
        public static final int ktv_search_music_empty = 2131756340;
        public static final int ktv_search_music_hint = 2131756341;
        public static final int ktv_sing_are_process = 2131756342;
        public static final int ktv_sound_console = 2131756343;
        public static final int ktv_sound_console_mic = 2131756344;
        public static final int ktv_sound_console_music = 2131756345;
        public static final int ktv_want_chose_song = 2131756346;
    }

    public static final class style {
        private style() {
        }

        public static final int dialognonestyle = 2131821302;
        public static final int ktv_bottom_to_top = 2131821313;
        public static final int ktv_bottom_to_top_dialog = 2131821314;
        public static final int ktv_common_dialog_fullscreen = 2131821315;
        public static final int ktv_custom_seekbar_style = 2131821316;
        public static final int ktv_fade_animation = 2131821317;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] CircleImageView = {2130903170, 2130903171, 2130903172};
        public static final int CircleImageView_border_color = 0;
        public static final int CircleImageView_border_radius = 1;
        public static final int CircleImageView_border_width = 2;
    }
}
