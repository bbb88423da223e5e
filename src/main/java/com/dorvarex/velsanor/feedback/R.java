package com.dorvarex.velsanor.feedback;

public final class R {
    public static final class color {
        public static final int bg_high_light = 2131034334;
        public static final int black = 2131034345;
        public static final int black1 = 2131034346;
        public static final int colorAccent = 2131034386;
        public static final int colorPrimary = 2131034387;
        public static final int colorPrimaryDark = 2131034388;
        public static final int color_000000 = 2131034389;
        public static final int color_gray = 2131034394;
        public static final int color_white = 2131034401;
        public static final int common_color_11 = 2131034418;
        public static final int common_color_11_transparent_54 = 2131034419;
        public static final int common_color_9 = 2131034420;
        public static final int feedback_0_2text_color = 2131034508;
        public static final int feedback_0_3text_color = 2131034509;
        public static final int feedback_0_4text_color = 2131034510;
        public static final int feedback_0_5text_color = 2131034511;
        public static final int feedback_0_6text_color = 2131034512;
        public static final int feedback_0_8text_color = 2131034513;
        public static final int feedback_1_0text_color = 2131034514;
        public static final int feedback_background_color = 2131034515;
        public static final int feedback_bg = 2131034516;
        public static final int feedback_div_color = 2131034517;
        public static final int feedback_item_bg = 2131034518;
        public static final int feedback_tip_color = 2131034521;
        public static final int font_black_op_26 = 2131034522;
        public static final int font_black_op_54 = 2131034523;
        public static final int frameworks_0_3standard_color = 2131034527;
        public static final int frameworks_standard_color = 2131034534;
        public static final int gallery_loading = 2131034536;
        public static final int search_item_bg_normal = 2131034726;
        public static final int search_item_bg_pressed = 2131034727;
        public static final int selector_send_text_color = 2131034732;
        public static final int setting_bg = 2131034733;
        public static final int setting_divider_color = 2131034734;
        public static final int setting_item_bg = 2131034735;
        public static final int transparent = 2131034883;
        public static final int white = 2131034940;

        private color() {
        }
    }

    public static final class drawable {
        public static final int feedback_add = 2131165929;
        public static final int feedback_bg_add = 2131165930;
        public static final int feedback_cursor = 2131165931;
        public static final int feedback_delete = 2131165932;
        public static final int feedback_submit_normal_bg = 2131165933;
        public static final int feedback_submit_pressed_bg = 2131165934;
        public static final int feedback_submit_selector = 2131165935;
        public static final int feedback_type_normal_bg = 2131165936;
        public static final int feedback_type_selected_bg = 2131165937;
        public static final int feedback_type_selector = 2131165938;

        private drawable() {
        }
    }

    public static final class id {
        public static final int et_email = 2131231420;
        public static final int et_feedback_msg = 2131231421;
        public static final int feedbback_char_count = 2131231468;
        public static final int img_add = 2131231828;
        public static final int img_delete0 = 2131231841;
        public static final int img_delete1 = 2131231842;
        public static final int img_delete2 = 2131231843;
        public static final int img_photo0 = 2131231866;
        public static final int img_photo1 = 2131231867;
        public static final int img_photo2 = 2131231868;
        public static final int layout_add = 2131232326;
        public static final int layout_feedback_content = 2131232334;
        public static final int layout_feedback_type = 2131232335;
        public static final int layout_photo0 = 2131232348;
        public static final int layout_photo1 = 2131232349;
        public static final int layout_photo2 = 2131232350;
        public static final int tv_feedback_type_artificat = 2131233807;
        public static final int tv_feedback_type_error = 2131233808;
        public static final int tv_feedback_type_login = 2131233809;
        public static final int tv_feedback_type_others = 2131233810;
        public static final int tv_feedback_type_real_identify = 2131233811;
        public static final int tv_feedback_type_recharge = 2131233812;
        public static final int tv_feedback_type_suggestion = 2131233813;
        public static final int tv_photo_tip = 2131234122;
        public static final int tv_submit = 2131234286;
        public static final int tv_type_tip = 2131234353;
        public static final int v_title_bar = 2131234503;

        private id() {
        }
    }

    public static final class layout {
        public static final int feedback_activity_feedback = 2131427543;

        private layout() {
        }
    }
}
