package com.dorvarex.velsanor.caldetor;

public final class R {
    public static final class drawable {
        public static final int bg_avatar_identify_fail_banner = 2131165355;
        public static final int bg_banner_shadow = 2131165362;
        public static final int bg_banner_shadow_light = 2131165363;
        public static final int bg_certificat_restart = 2131165383;
        public static final int bg_identify = 2131165477;
        public static final int bg_identify_animate = 2131165478;
        public static final int bg_identify_count_down_gray = 2131165479;
        public static final int bg_identify_over_time = 2131165483;
        public static final int bg_identify_start_header = 2131165484;
        public static final int bg_identify_stroke_dash = 2131165485;
        public static final int bg_identify_tips = 2131165486;
        public static final int ic_identify_animate_blue = 2131166226;
        public static final int ic_identify_animate_orange = 2131166227;
        public static final int ic_identify_fail = 2131166228;
        public static final int ic_identify_success = 2131166231;
        public static final int ico_certificat_fail_little = 2131166351;
        public static final int ico_certificat_gender_female = 2131166352;
        public static final int ico_certificat_gender_male = 2131166353;
        public static final int ico_certificat_success_hook = 2131166354;
        public static final int ico_certificat_unpass = 2131166355;
        public static final int ico_close_g_dialog = 2131166362;
        public static final int login_confirm_camera = 2131166936;

        private drawable() {
        }
    }

    public static final class id {
        public static final int btn_replace = 2131231038;
        public static final int btn_restart = 2131231041;
        public static final int civ_avatar = 2131231124;
        public static final int civ_camera = 2131231132;
        public static final int close_pelsafen_btn = 2131231185;
        public static final int close_pelsafen_icon = 2131231186;
        public static final int face_common_tips = 2131231447;
        public static final int fl_container = 2131231503;
        public static final int fl_root = 2131231571;
        public static final int fl_webview_container = 2131231602;
        public static final int iOSLoadingView = 2131231776;
        public static final int iv_banner = 2131231986;
        public static final int iv_certificat = 2131232003;
        public static final int iv_close = 2131232012;
        public static final int iv_gender = 2131232061;
        public static final int iv_image_tips = 2131232114;
        public static final int iv_tips_header = 2131232239;
        public static final int iv_unpass_ico = 2131232249;
        public static final int ll_num_identify = 2131232528;
        public static final int loading_progress = 2131232628;
        public static final int loading_progress_bar = 2131232629;
        public static final int messageCode = 2131232674;
        public static final int message_box_overlay = 2131232675;
        public static final int scan_progress = 2131233278;
        public static final int screen_main_frame = 2131233280;
        public static final int success_banner = 2131233424;
        public static final int svga_tips = 2131233458;
        public static final int tips_view = 2131233539;
        public static final int title_container = 2131233547;
        public static final int to_artificial = 2131233554;
        public static final int toger_main_scan_frame = 2131233555;
        public static final int pelsafen_camera_container = 2131233578;
        public static final int pelsafen_face_circle_hole_view = 2131233579;
        public static final int pelsafen_main_page = 2131233581;
        public static final int pelsafen_photinus_container = 2131233582;
        public static final int tv_avatar_desc = 2131233643;
        public static final int tv_banner = 2131233652;
        public static final int tv_certificat = 2131233688;
        public static final int tv_change_gender_notice = 2131233689;
        public static final int tv_confirm = 2131233712;
        public static final int tv_content = 2131233718;
        public static final int tv_delete_identification = 2131233747;
        public static final int tv_error = 2131233793;
        public static final int tv_identify = 2131233948;
        public static final int tv_identify_tips = 2131233950;
        public static final int tv_num_identify = 2131234078;
        public static final int tv_num_identify_tips = 2131234079;
        public static final int tv_people_number = 2131234113;
        public static final int tv_text = 2131234316;
        public static final int tv_title = 2131234331;
        public static final int tv_title_tips = 2131234338;
        public static final int tv_unable_identify = 2131234355;
        public static final int v_title_bar = 2131234503;
        public static final int view_animate = 2131234533;
        public static final int view_gray = 2131234546;
        public static final int view_out = 2131234567;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_faceindentify = 2131427362;
        public static final int dft_layout_view_loading = 2131427420;
        public static final int dialog_face_identify_tips = 2131427428;
        public static final int dtf_activity_face_loading = 2131427502;
        public static final int dtf_activity_pelsafen = 2131427503;
        public static final int fragment_caldetor_review_fail = 2131427546;
        public static final int fragment_caldetor_review_ing = 2131427547;
        public static final int fragment_caldetor_review_success = 2131427548;
        public static final int fragment_caldetor_start = 2131427549;
        public static final int layout_face_identify_animate_view = 2131427965;
        public static final int layout_face_identify_tips_view = 2131427966;
        public static final int layout_caldetor_banner = 2131427969;
        public static final int layout_roll_text_view = 2131428070;

        private layout() {
        }
    }

    public static final class style {
        public static final int TranslucentStyle = 2131821099;

        private style() {
        }
    }
}
