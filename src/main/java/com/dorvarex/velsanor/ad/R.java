package com.dorvarex.velsanor.ad;

public final class R {
    public static final class layout {
        private layout() {}
        public static final int ad_layout_fragment_reward;
        public static final int ad_retry_layout_fragment_reward;

        static {
            ad_layout_fragment_reward = 2131427377;
            ad_retry_layout_fragment_reward = 2131427378;
        }
    }
    public static final class id {
        private id() {}
        public static final int btn_back;
        public static final int tv_ad_retry;

        static {
            btn_back = 2131230993;
            tv_ad_retry = 2131233613;
        }
    }
    public static final class xml {
        private xml() {}
        public static final int file_paths = 2131951617;
    }
}
