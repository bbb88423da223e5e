package tv.athena.live.ui.publicscreen;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int athliveroom_enterwater_color = 0x7f050020;
        public static final int black_alpha_38 = 0x7f0500f0;
        public static final int chat_input_bg = 0x7f05010f;
        public static final int color_liveroom_bg = 0x7f05011b;
        public static final int color_white60 = 0x7f050122;
        public static final int common_item_selector_bg_color = 0x7f050140;
        public static final int message_color = 0x7f050214;
        public static final int system_notice_color = 0x7f050281;
        public static final int white = 0x7f05033c;
        public static final int white_r70 = 0x7f050349;

        private color() {
        }
    }

    public static final class dimen {
        public static final int athliveroom_ps_text_size = 0x7f060053;
        public static final int chat_no_read_message_drawable_padding = 0x7f060061;
        public static final int chat_no_read_message_layout_height = 0x7f060062;
        public static final int chat_no_read_message_layout_width = 0x7f060063;
        public static final int chat_no_read_message_margin_bottom = 0x7f060064;
        public static final int chat_no_read_message_margin_left = 0x7f060065;
        public static final int chat_no_read_message_padding_left = 0x7f060066;
        public static final int chat_no_read_message_padding_right = 0x7f060067;
        public static final int chat_no_read_message_text_size = 0x7f060068;
        public static final int public_screen_fading_lenght = 0x7f0601cd;
        public static final int system_message_padding_top = 0x7f060778;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int bg_chat_news = 0x7f0700d4;
        public static final int bg_liveroom_chat_text = 0x7f070159;
        public static final int ico_arrow_down_news = 0x7f07047f;
        public static final int icon_translate_white = 0x7f070590;

        private drawable() {
        }
    }

    public static final class id {
        public static final int chat_ry = 0x7f080188;
        public static final int game_record_avatar = 0x7f080392;
        public static final int game_record_result = 0x7f080393;
        public static final int game_start_time = 0x7f080394;
        public static final int layout_translate = 0x7f080669;
        public static final int ll_fail = 0x7f0806c0;
        public static final int tv_chat_news = 0x7f080ba2;
        public static final int tv_fail = 0x7f080c0b;
        public static final int tv_message = 0x7f080ced;
        public static final int tv_translated = 0x7f080e2c;
        public static final int tv_translated_icon = 0x7f080e2d;

        private id() {
        }
    }

    public static final class layout {
        public static final int chatroom_chat_default = 0x7f0b0039;
        public static final int chatroom_fragment_chat = 0x7f0b003a;
        public static final int chatroom_item_chat_footer = 0x7f0b003b;
        public static final int chatroom_item_chat_game_text = 0x7f0b003c;
        public static final int chatroom_item_chat_text = 0x7f0b003d;
        public static final int chatroom_item_chat_translate_text = 0x7f0b003e;

        private layout() {
        }
    }
}
