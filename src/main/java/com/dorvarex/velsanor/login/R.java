package com.dorvarex.velsanor.login;

public final class R {

  public static final class attr {

    public static final int bg_color = 2130903164;

    public static final int content_color = 2130903343;

    public static final int corner = 2130903347;

    public static final int method_icon = 2130903823;

    public static final int method_text = 2130903824;

    public static final int privacy_checked = 2130903942;

    public static final int privacy_color = 2130903943;

    public static final int terms_color = 2130904276;

    public static final int text_color = 2130904319;

    private attr() {

    }
  }

  public static final class color {

    public static final int color_bdbdbd = 2131034391;

    public static final int color_42a4ff = 2131034390;

    public static final int login_1_0text_color = 2131034588;

    public static final int login_avatar_alert_tip_color = 2131034589;

    public static final int login_cancel_bg = 2131034590;

    public static final int login_cancel_text = 2131034591;

    public static final int login_confirm_head_bg = 2131034592;

    public static final int login_country_select_item_bg = 2131034593;

    public static final int login_data_pick_color = 2131034594;

    public static final int login_div_color = 2131034595;

    public static final int login_divider_color = 2131034596;

    public static final int login_flavor_tv_phone_login = 2131034597;

    public static final int login_fragment_main_tv_phone_color = 2131034598;

    public static final int login_input_alpha_color = 2131034599;

    public static final int login_input_color = 2131034600;

    public static final int login_input_error_color = 2131034601;

    public static final int login_jump_home_click_color = 2131034602;

    public static final int login_login_color = 2131034603;

    public static final int login_main_color = 2131034604;

    public static final int login_one_key_phone_num_color = 2131034605;

    public static final int login_one_key_privacy_deep_text_color = 2131034606;

    public static final int login_one_key_privacy_normal_text_color = 2131034607;

    public static final int login_one_key_slogan_text_color = 2131034608;

    public static final int login_one_key_sms_login_color = 2131034609;

    public static final int login_privacy_policy = 2131034610;

    public static final int login_privacy_policy_hight = 2131034611;

    public static final int login_send_color = 2131034612;

    public static final int login_snack_tips_color = 2131034613;

    public static final int login_tip_error = 2131034614;

    public static final int theme_color = 2131034878;

    public static final int user_mode_green_64cc8e = 2131034933;

    public static final int vip_nickname_color = 2131034935;

    private color() {

    }
  }

  public static final class dimen {

    public static final int dialog_bg_corner_radius = 2131099830;

    public static final int login_dialog_tryotherways_padding = 2131099903;

    public static final int login_divider_height = 2131099904;

    public static final int login_finish_button_common_radius = 2131099905;

    public static final int login_selectcountry_paddingleft = 2131099906;

    public static final int login_selectcountry_paddingright = 2131099907;

    public static final int login_status_bar_height = 2131099908;

    public static final int logo_margin_top = 2131099909;

    public static final int normal_dialog_height = 2131100085;

    public static final int privacy_margin_bottom = 2131100107;

    public static final int privacy_text_size = 2131100108;

    private dimen() {

    }
  }

  public static final class drawable {

    public static final int bg_btn_login = 2131165377;

    public static final int bg_btn_send = 2131165379;

    public static final int bg_dialog_kickout = 2131165418;

    public static final int bg_dialog_tryotherways = 2131165426;

    public static final int bg_login_last_login = 2131165533;

    public static final int frameworks_edit_cursor = 2131165945;

    public static final int icon_abroad_phone = 2131166454;

    public static final int icon_bind_phone_privacy_check = 2131166471;

    public static final int icon_bind_phone_privacy_uncheck = 2131166472;

    public static final int icon_black_down_arrow = 2131166473;

    public static final int icon_facebook = 2131166501;

    public static final int icon_google = 2131166514;

    public static final int icon_phone_login_pulldown = 2131166551;

    public static final int icon_quick_login = 2131166560;

    public static final int icon_region_hot = 2131166562;

    public static final int icon_register_camera = 2131166563;

    public static final int icon_register_random = 2131166564;

    public static final int jiguang_dialog_bg = 2131166895;

    public static final int login_age_tip_checked = 2131166924;

    public static final int login_age_tip_unchecked = 2131166925;

    public static final int login_bg_app_download_progress = 2131166926;

    public static final int login_bg_btn_feedback = 2131166927;

    public static final int login_bg_confirm_random_button = 2131166928;

    public static final int login_bg_dating_sex_no_select = 2131166929;

    public static final int login_bg_dating_sex_select = 2131166930;

    public static final int login_bg_gender_female = 2131166931;

    public static final int login_bg_gender_male = 2131166932;

    public static final int login_bg_unite_login = 2131166933;

    public static final int login_bind_phone_privacy_selector = 2131166934;

    public static final int login_confirm_btn_selector = 2131166935;

    public static final int login_confirm_head = 2131166937;

    public static final int login_custom_checkbox = 2131166938;

    public static final int login_et_confirm_cursor = 2131166939;

    public static final int login_gradient_main_bg = 2131166940;

    public static final int login_ico_cancel = 2131166941;

    public static final int login_ico_password = 2131166942;

    public static final int login_ico_qq = 2131166943;

    public static final int login_ico_qq_blue_back = 2131166944;

    public static final int login_ico_sel = 2131166945;

    public static final int login_ico_unsel = 2131166946;

    public static final int login_ico_wechat_green_back = 2131166947;

    public static final int login_ico_wechat_white_back = 2131166948;

    public static final int login_last_login_arrow = 2131166949;

    public static final int login_logo_selector = 2131166950;

    public static final int login_onekey_bind_phone = 2131166952;

    public static final int login_phone_bg = 2131166953;

    public static final int login_phone_login_continue_bg = 2131166954;

    public static final int login_phone_page_bg = 2131166955;

    public static final int login_phone_sms_enter_bg = 2131166956;

    public static final int login_selector_checked = 2131166957;

    public static final int logo_colorful_login_main_page = 2131166958;

    public static final int logo_login_main_page = 2131166959;

    public static final int selector_color_login_button_bg_for_login_first_page = 2131167133;

    public static final int selector_color_permission_cancel = 2131167134;

    public static final int shape_bg_orange_normal = 2131167151;

    public static final int shape_bg_orange_normal_new = 2131167152;

    public static final int shape_bg_orange_pressed_new = 2131167153;

    public static final int shape_blue_rad_half = 2131167164;

    public static final int shape_dialog_normal_bg = 2131167168;

    public static final int shape_pink_rad_half = 2131167202;

    public static final int shape_yellow_rad_half = 2131167229;

    private drawable() {

    }
  }

  public static final class id {

    public static final int alert = 2131230849;

    public static final int app_download_progress = 2131230868;

    public static final int av_avatar = 2131230894;

    public static final int back = 2131230913;

    public static final int bind_phone_privacy_check_status_iv = 2131230937;

    public static final int bind_phone_privacy_tv = 2131230938;

    public static final int birthday = 2131230939;

    public static final int birthday_container = 2131230940;

    public static final int bottom_divider = 2131230962;

    public static final int btn_login = 2131231021;

    public static final int btn_sure = 2131231051;

    public static final int buttonLayout = 2131231069;

    public static final int cl_background = 2131231145;

    public static final int container = 2131231231;

    public static final int country_container = 2131231247;

    public static final int country_select_app_bar = 2131231248;

    public static final int country_select_country_code = 2131231249;

    public static final int country_select_country_name = 2131231250;

    public static final int country_select_list = 2131231251;

    public static final int country_select_list_shc = 2131231252;

    public static final int country_select_list_shc_tv = 2131231253;

    public static final int country_select_side_bar = 2131231254;

    public static final int cover_login = 2131231255;

    public static final int divider = 2131231313;

    public static final int dss_sex_select = 2131231328;

    public static final int et_birthday = 2131231412;

    public static final int et_invite_code = 2131231426;

    public static final int et_nickname = 2131231429;

    public static final int et_password = 2131231431;

    public static final int et_phone = 2131231432;

    public static final int img_password = 2131231865;

    public static final int img_qq = 2131231872;

    public static final int img_wechat = 2131231881;

    public static final int invite_code_container = 2131231920;

    public static final int invite_code_text = 2131231925;

    public static final int iv_camera = 2131232000;

    public static final int iv_close = 2131232012;

    public static final int iv_logo_ico = 2131232129;

    public static final int iv_photo = 2131232168;

    public static final int iv_privacy = 2131232176;

    public static final int last_login_tip_holder1 = 2131232323;

    public static final int last_login_tip_holder2 = 2131232324;

    public static final int ll_content = 2131232428;

    public static final int ll_gender = 2131232460;

    public static final int ll_privacy = 2131232540;

    public static final int login_fragment_container = 2131232635;

    public static final int login_method = 2131232636;

    public static final int login_method_content = 2131232637;

    public static final int login_method_icon = 2131232638;

    public static final int login_privacy = 2131232639;

    public static final int login_privacy_checkbox = 2131232640;

    public static final int login_privacy_text = 2131232641;

    public static final int middle_divider = 2131232683;

    public static final int nickname_container = 2131232768;

    public static final int nickname_text = 2131232769;

    public static final int phone_login_continue = 2131232927;

    public static final int phone_login_input_country_code = 2131232928;

    public static final int phone_login_input_phone_num = 2131232929;

    public static final int phone_login_input_wrapper = 2131232930;

    public static final int phone_login_not_receive_sms_resend = 2131232931;

    public static final int phone_login_not_receive_sms_tips = 2131232932;

    public static final int phone_login_phone_number_tips = 2131232933;

    public static final int phone_login_phone_wrapper = 2131232934;

    public static final int phone_login_privacy = 2131232935;

    public static final int phone_login_sms_et = 2131232936;

    public static final int phone_login_sms_wrapper = 2131232937;

    public static final int phone_login_title = 2131232938;

    public static final int phone_login_topbar = 2131232939;

    public static final int phone_login_viewswitcher = 2131232940;

    public static final int region_hot = 2131233065;

    public static final int rv_login_ways = 2131233237;

    public static final int scrollLayout = 2131233284;

    public static final int text = 2131233503;

    public static final int thirdlogin = 2131233532;

    public static final int title = 2131233540;

    public static final int top_divider = 2131233567;

    public static final int top_tip = 2131233574;

    public static final int tv_agree = 2131233619;

    public static final int tv_cancel = 2131233685;

    public static final int tv_confirm = 2131233712;

    public static final int tv_content = 2131233718;

    public static final int tv_country = 2131233727;

    public static final int tv_country_hint = 2131233728;

    public static final int tv_feedback = 2131233806;

    public static final int tv_female = 2131233814;

    public static final int tv_find_password = 2131233825;

    public static final int tv_gender_tips = 2131233855;

    public static final int tv_invite_code_tips = 2131233977;

    public static final int tv_jump_home = 2131233988;

    public static final int tv_last = 2131233998;

    public static final int tv_length = 2131233999;

    public static final int tv_login_failed_feedback = 2131234014;

    public static final int tv_male = 2131234018;

    public static final int tv_more_login_ways = 2131234043;

    public static final int tv_msg = 2131234045;

    public static final int tv_nickname_length = 2131234067;

    public static final int tv_onekey_login_delegate = 2131234083;

    public static final int tv_opposite_ex_only = 2131234095;

    public static final int tv_phone = 2131234118;

    public static final int tv_phone_delegate = 2131234119;

    public static final int tv_phone_login = 2131234120;

    public static final int tv_privacy_agreement = 2131234142;

    public static final int tv_random = 2131234179;

    public static final int tv_random_avatar = 2131234180;

    public static final int tv_regioncode = 2131234205;

    public static final int tv_sure = 2131234292;

    public static final int tv_tip = 2131234325;

    public static final int tv_title = 2131234331;

    public static final int tv_unlimited = 2131234356;

    public static final int tv_user_agreement = 2131234372;

    public static final int viewFakeStatusBar = 2131234530;

    public static final int view_line = 2131234555;

    public static final int view_line1 = 2131234556;

    public static final int vs_abroad_login = 2131234630;

    public static final int vs_home_login = 2131234632;

    private id() {

    }
  }

  public static final class integer {

    public static final int com_vk_sdk_AppId = 2131296262;

    private integer() {

    }
  }

  public static final class layout {

    public static final int layout_third_login_failed_dialog = 2131428117;

    public static final int layout_third_login_list = 2131428118;

    public static final int login_activity_confirm_userinfo = 2131428142;

    public static final int login_activity_kickout = 2131428143;

    public static final int login_activity_single = 2131428144;

    public static final int login_bind_phone_privacy_tip = 2131428145;

    public static final int login_confirminfo_sex_selection = 2131428146;

    public static final int login_country_select_activity_layout = 2131428147;

    public static final int login_country_select_item = 2131428148;

    public static final int login_country_select_list_header = 2131428149;

    public static final int login_dialog_confirm_gender = 2131428150;

    public static final int login_dialog_privacy = 2131428151;

    public static final int login_fragment_main = 2131428152;

    public static final int login_fragment_password = 2131428153;

    public static final int login_fragment_phone = 2131428154;

    public static final int login_item_selectcountry_data = 2131428155;

    public static final int login_item_selectcounty_title = 2131428156;

    public static final int login_layout_abroad = 2131428157;

    public static final int login_layout_app_download_progress_dialog = 2131428158;

    public static final int login_layout_home = 2131428159;

    public static final int login_layout_last_login = 2131428160;

    public static final int login_layout_onekey_btn_delegate = 2131428161;

    public static final int login_merge_random_avatar_btn = 2131428162;

    public static final int login_merge_random_btn = 2131428163;

    public static final int login_merge_random_nickname_btn = 2131428164;

    public static final int login_method_item_layout = 2131428165;

    public static final int login_privacy_widget_layout = 2131428166;

    public static final int login_simple_privacy_dialog = 2131428167;

    public static final int login_snackbar_alert = 2131428168;

    public static final int login_snackbar_feedback = 2131428169;

    public static final int login_snackbar_verivication_code_send = 2131428170;

    private layout() {

    }
  }

  public static final class mipmap {

    public static final int ic_launcher = 2131558408;

    private mipmap() {

    }
  }

  public static final class raw {

    public static final int country_new = 2131689478;

    private raw() {

    }
  }

  public static final class string {

    public static final int com_google_android_CLIENT_ID = 2131755324;

    public static final int com_tencent_mm_CONSUMER_KEY = 2131755325;

    public static final int com_tencent_mm_CONSUMER_SECRET = 2131755326;

    public static final int com_tencent_mobileqq_CONSUMER_KEY = 2131755327;

    private string() {

    }
  }

  public static final class style {

    public static final int JiGuangDialogStyle = 2131820801;

    public static final int LoginFaceBookStyle = 2131820804;

    public static final int MyTextViewStyle = 2131820815;

    public static final int login_custom_checkbox = 2131821320;

    public static final int login_dialog_fullscreen_pop = 2131821321;

    public static final int login_kick_out_dialog = 2131821322;

    private style() {

    }
  }

  /**
   * Attribute constants are organized alphabetically. Each is prefixed with the name of its style.
   * To retrieve values use TypedArray's accessors.
 <p>
   * Includes constants for {@link #LoginMethodItem} and {@link #LoginPrivacyWidget}.
   */
  public static final class styleable {

    /**
     * Attributes that can be used with a LoginMethodItem.
     * <p>
     * Includes the following attributes:
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr>
     * <th>Attribute</th>
     * <th>Description</th>
     * </tr>
     * <tr>
     * <td>{@link #LoginMethodItem_bg_color com.dorvarex.velsanor.login:bg_color}</td>
     * <td></td>
     * </tr>
     * <tr>
     * <td>{@link #LoginMethodItem_corner com.dorvarex.velsanor.login:corner}</td>
     * <td></td>
     * </tr>
     * <tr>
     * <td>{@link #LoginMethodItem_method_icon com.dorvarex.velsanor.login:method_icon}</td>
     * <td></td>
     * </tr>
     * <tr>
     * <td>{@link #LoginMethodItem_method_text com.dorvarex.velsanor.login:method_text}</td>
     * <td></td>
     * </tr>
     * <tr>
     * <td>{@link #LoginMethodItem_text_color com.dorvarex.velsanor.login:text_color}</td>
     * <td></td>
     * </tr>
     * </table>
     * @see #LoginMethodItem_bg_color
     * @see #LoginMethodItem_corner
     * @see #LoginMethodItem_method_icon
     * @see #LoginMethodItem_method_text
     * @see #LoginMethodItem_text_color
     */
    public static final int[] LoginMethodItem;

    /**
     * <p>This symbol is the offset where the {@link com.dorvarex.velsanor.login.R.attr#bg_color} 
attribute's value can be found in the {@link #LoginMethodItem} array.
     * @attr name com.dorvarex.velsanor.login:bg_color
     */
    public static final int LoginMethodItem_bg_color = 0;

    /**
     * <p>This symbol is the offset where the {@link com.dorvarex.velsanor.login.R.attr#corner} 
attribute's value can be found in the {@link #LoginMethodItem} array.
     * @attr name com.dorvarex.velsanor.login:corner
     */
    public static final int LoginMethodItem_corner = 1;

    /**
     * <p>This symbol is the offset where the {@link com.dorvarex.velsanor.login.R.attr#method_icon} 
attribute's value can be found in the {@link #LoginMethodItem} array.
     * @attr name com.dorvarex.velsanor.login:method_icon
     */
    public static final int LoginMethodItem_method_icon = 2;

    /**
     * <p>This symbol is the offset where the {@link com.dorvarex.velsanor.login.R.attr#method_text} 
attribute's value can be found in the {@link #LoginMethodItem} array.
     * @attr name com.dorvarex.velsanor.login:method_text
     */
    public static final int LoginMethodItem_method_text = 3;

    /**
     * <p>This symbol is the offset where the {@link com.dorvarex.velsanor.login.R.attr#text_color} 
attribute's value can be found in the {@link #LoginMethodItem} array.
     * @attr name com.dorvarex.velsanor.login:text_color
     */
    public static final int LoginMethodItem_text_color = 4;

    /**
     * Attributes that can be used with a LoginPrivacyWidget.
     * <p>
     * Includes the following attributes:
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr>
     * <th>Attribute</th>
     * <th>Description</th>
     * </tr>
     * <tr>
     * <td>{@link #LoginPrivacyWidget_content_color com.dorvarex.velsanor.login:content_color}</td>
     * <td></td>
     * </tr>
     * <tr>
     * <td>{@link #LoginPrivacyWidget_privacy_checked com.dorvarex.velsanor.login:privacy_checked}</td>
     * <td></td>
     * </tr>
     * <tr>
     * <td>{@link #LoginPrivacyWidget_privacy_color com.dorvarex.velsanor.login:privacy_color}</td>
     * <td></td>
     * </tr>
     * <tr>
     * <td>{@link #LoginPrivacyWidget_terms_color com.dorvarex.velsanor.login:terms_color}</td>
     * <td></td>
     * </tr>
     * </table>
     * @see #LoginPrivacyWidget_content_color
     * @see #LoginPrivacyWidget_privacy_checked
     * @see #LoginPrivacyWidget_privacy_color
     * @see #LoginPrivacyWidget_terms_color
     */
    public static final int[] LoginPrivacyWidget;

    /**
     * <p>This symbol is the offset where the {@link com.dorvarex.velsanor.login.R.attr#content_color} 
attribute's value can be found in the {@link #LoginPrivacyWidget} array.
     * @attr name com.dorvarex.velsanor.login:content_color
     */
    public static final int LoginPrivacyWidget_content_color = 0;

    /**
     * <p>This symbol is the offset where the {@link com.dorvarex.velsanor.login.R.attr#privacy_checked} 
attribute's value can be found in the {@link #LoginPrivacyWidget} array.
     * @attr name com.dorvarex.velsanor.login:privacy_checked
     */
    public static final int LoginPrivacyWidget_privacy_checked = 1;

    /**
     * <p>This symbol is the offset where the {@link com.dorvarex.velsanor.login.R.attr#privacy_color} 
attribute's value can be found in the {@link #LoginPrivacyWidget} array.
     * @attr name com.dorvarex.velsanor.login:privacy_color
     */
    public static final int LoginPrivacyWidget_privacy_color = 2;

    /**
     * <p>This symbol is the offset where the {@link com.dorvarex.velsanor.login.R.attr#terms_color} 
attribute's value can be found in the {@link #LoginPrivacyWidget} array.
     * @attr name com.dorvarex.velsanor.login:terms_color
     */
    public static final int LoginPrivacyWidget_terms_color = 3;

    static {
        LoginMethodItem = new int[] {
                0x7f0400a4, 0x7f04015b, 0x7f040337, 0x7f040338,
                0x7f0404ff,
        };
        LoginPrivacyWidget = new int[] {
                0x7f040157, 0x7f0403ae, 0x7f0403af, 0x7f0404d4
        };
    }

    private styleable() {

    }
  }
}
