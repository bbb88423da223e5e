package com.dorvarex.velsanor.webview;

public final class R {

    public static final class drawable {
        public static final int webview_ico_close_b = 2131167327;
        public static final int webview_icon_back_grey = 2131167328;

        private drawable() {
        }
    }

    public static final class id {
        public static final int back;
        public static final int commonTitleView;
        public static final int divider;
        public static final int gridview = 2131231669;
        public static final int image_title;
        public static final int iv_close;
        public static final int ll_root;
        public static final int refresh_layout;
        public static final int right_image;
        public static final int right_title;
        public static final int root;
        public static final int scrollview = 2131233288;
        public static final int text_title;
        public static final int tv_right;
        public static final int web_back = 2131234665;
        public static final int web_content;
        public static final int web_title;
        public static final int webview;
        public static final int webview_container = 2131234670;

        private id() {
        }

        static {
            back = 2131230913;
            commonTitleView = 2131231222;
            divider = 2131231313;
            image_title = 2131231824;
            iv_close = 2131232012;
            ll_root = 2131232573;
            refresh_layout = 2131233063;
            right_image = 2131233078;
            right_title = 2131233080;
            root = 2131233192;
            text_title = 2131233514;
            tv_right = 2131234227;
            web_content = 2131234666;
            web_title = 2131234667;
            webview = 2131234669;
        }
    }

    public static final class layout {
        public static final int webview_fragment_extend_mn_web;
        public static final int webview_layout_common_title;
        public static final int webview_layout_common_title_extend;
        public static final int webview_layout_dialog;
        public static final int webview_layout_js_web_act;

        private layout() {
        }

        static {
            webview_fragment_extend_mn_web = 2131428492;
            webview_layout_common_title = 2131428493;
            webview_layout_common_title_extend = 2131428494;
            webview_layout_dialog = 2131428495;
            webview_layout_js_web_act = 2131428496;
        }
    }

    public static final class style {
        public static final int GrowWebviewDialog;
        public static final int WebViewDialogStyle = 2131821103;
        public static final int WebviewDialogAnimation;

        private style() {
        }

        static {
            GrowWebviewDialog = 2131820798;
            WebviewDialogAnimation = 2131821105;
        }
    }

    public static final class xml {
        public static final int filepaths_webview = 2131951618;

        private xml() {
        }
    }
}
