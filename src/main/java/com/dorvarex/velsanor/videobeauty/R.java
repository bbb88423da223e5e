package com.dorvarex.velsanor.videobeauty;

public final class R {

    public static final class layout {
        public static final int activity_videobeauty_preview = 2131427371;
        public static final int layout_guide_sticker_select = 2131427985;
        public static final int videobeauty_fragment_effect = 2131428480;
        public static final int videobeauty_sticker_item = 2131428481;
        public static final int videobeauty_sticker_layout = 2131428482;

        private layout() {
        }
    }

    public static final class drawable {
        public static final int bg_beauty_seek_bar = 2131165366;
        public static final int bg_beauty_seek_bar_thumb = 2131165367;
        public static final int item_sticker_select = 2131166891;
        public static final int videobeauty_bg_download_progress = 2131167316;
        public static final int videobeauty_bg_item_frame = 2131167317;
        public static final int videobeauty_bg_panel = 2131167318;
        public static final int videobeauty_ic_download = 2131167319;
        public static final int videobeauty_ic_eye = 2131167320;
        public static final int videobeauty_ic_no_filter = 2131167321;
        public static final int videobeauty_ic_skin = 2131167322;
        public static final int videobeauty_ic_thin_face = 2131167323;
        public static final int videobeauty_loading_progress = 2131167324;

        private drawable() {
        }
    }

    public static final class id {
        public static final int ar_sticker_image = 2131230870;
        public static final int fl_preview = 2131231555;
        public static final int iv_eye = 2131232047;
        public static final int iv_skin = 2131232219;
        public static final int iv_thin = 2131232235;
        public static final int iv_whitening = 2131232272;
        public static final int live_icon_down = 2131232382;
        public static final int live_icon_progress = 2131232383;
        public static final int rl_filter = 2131233115;
        public static final int rl_sticker = 2131233147;
        public static final int seekbar_eye = 2131233318;
        public static final int seekbar_skin = 2131233319;
        public static final int seekbar_thin = 2131233320;
        public static final int seekbar_whitening = 2131233321;
        public static final int tv_beauty = 2131233656;
        public static final int tv_done = 2131233759;
        public static final int tv_eye = 2131233799;
        public static final int tv_eye_num = 2131233800;
        public static final int tv_filter = 2131233820;
        public static final int tv_skin = 2131234273;
        public static final int tv_skin_num = 2131234274;
        public static final int tv_thin = 2131234318;
        public static final int tv_thin_num = 2131234319;
        public static final int tv_whitening = 2131234400;
        public static final int tv_whitening_num = 2131234401;

        private id() {
        }
    }
}
