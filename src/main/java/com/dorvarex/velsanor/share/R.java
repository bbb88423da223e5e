package com.dorvarex.velsanor.share;

public final class R
{
    public static final class drawable
    {
        private drawable()
        {
        }

        public static final int bg_share_image = 2131165683;
        public static final int bg_share_logo = 2131165684;
        public static final int bg_share_msg_content = 2131165685;
        public static final int bg_share_qr_image = 2131165686;
        public static final int ic_intimate_heart_small_red = 2131166244;
        public static final int ic_share_no_friends_data = 2131166296;
        public static final int ic_share_no_interactive_data = 2131166297;
        public static final int ico_copy_link = 2131166365;
        public static final int ico_qq = 2131166410;
        public static final int ico_save_local = 2131166415;
        public static final int ico_share_close = 2131166418;
        public static final int ico_share_close_white = 2131166419;
        public static final int ico_wechat = 2131166450;
        public static final int ico_wechat_moments = 2131166451;
        public static final int share_bg_shape_invite_code = 2131167230;
        public static final int share_intimate_background = 2131167231;
        public static final int share_invite_btn_unenabled = 2131167232;
        public static final int share_invite_btn_unpressed = 2131167233;
        public static final int share_shape_black_top_rad16 = 2131167234;
        public static final int share_shape_white_top_rad16 = 2131167235;
    }

    public static final class id
    {
        private id()
        {
        }

        public static final int cl_bottom = 2131231147;
        public static final int civ_avatar = 2131231124;
        public static final int copy_link = 2131231243;
        public static final int fl_share = 2131231575;
        public static final int img_cancel = 2131231834;
        public static final int iv_background = 2131231984;
        public static final int iv_bg_qr_code = 2131231989;
        public static final int iv_content_bg = 2131232016;
        public static final int iv_header = 2131232100;
        public static final int iv_logo = 2131232128;
        public static final int iv_qr_code = 2131232187;
        public static final int iv_qrcode_bg = 2131232188;
        public static final int ll_inner_share = 2131232489;
        public static final int qq = 2131233014;
        public static final int qq_share = 2131233015;
        public static final int recyclerView = 2131233060;
        public static final int rl_image = 2131233123;
        public static final int save_local = 2131233271;
        public static final int share_room = 2131233336;
        public static final int share_title = 2131233337;
        public static final int tl_share = 2131233553;
        public static final int tv_bottom_tips = 2131233671;
        public static final int tv_cancel = 2131233685;
        public static final int tv_content = 2131233718;
        public static final int tv_intimacy = 2131233964;
        public static final int tv_invite = 2131233975;
        public static final int tv_invite_code = 2131233976;
        public static final int tv_invite_code_tips = 2131233977;
        public static final int tv_nickname = 2131234064;
        public static final int view_line = 2131234555;
        public static final int view_line_1 = 2131234557;
        public static final int vp_share = 2131234629;
        public static final int wechat = 2131234673;
        public static final int wechat_moments = 2131234674;
        public static final int wechat_moments_share = 2131234675;
        public static final int wechat_share = 2131234676;
    }

    public static final class layout
    {
        private layout()
        {
        }

        public static final int funmet_layout_dialog_image_share = 2131427561;
        public static final int layout_dialog_app_inner_share = 2131427956;
        public static final int layout_dialog_image_share = 2131427958;
        public static final int layout_dialog_share = 2131427962;
        public static final int layout_share_inner_fragment = 2131428098;
        public static final int share_layout_item_inner_share = 2131428444;
    }

    public static final class xml
    {
        public static final int provider_insta_paths = 2131951620;

        private xml()
        {
        }
    }
}
