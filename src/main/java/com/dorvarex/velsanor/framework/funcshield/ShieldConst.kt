/*
 * Holds the string keys of the shield system: MODULE lists module names, and the other enums,
 * named after those modules, list function names. Each constant carries its exact string in its
 * module or function property. The shield views in this package store plain strings read from XML,
 * so callers must pass that property rather than the enum name. The empty value is the starting
 * tag of the shield views before their attributes are read.
 */
package com.dorvarex.velsanor.framework.funcshield

/**
 * <p> 功能屏蔽常量 </p>
 * **/

class ShieldConst {

    companion object Companion {

        enum class MODULE(val module: String) {

            HOME_TAB("home_tab"),

            PERSONAL_TAB("personal_tab"),

            CALL_RECORD_TAB("call_record_tab"),

            IM_TAB("im_tab"),

            VIDEO_CHAT_PAGE("video_chat_page"),

            USER_REGISTER_PAGE("user_register_page"),

            ABOUT_US_PAGE("about_us_page"),

            IM_CHAT_PAGE("im_chat_page"),

            LOGIN_PAGE("login_page"),

            GLOBAL("global"),

            ME_FUNCTION_LIST_FILTER("me_function_list_filter"),

            /**
             * Unlike its neighbours this value contains an upper-case letter, so keep it exactly
             * as written when matching.
             */
            ME_SETTING_FUNCTION_LIST_FILTER("me_setting_functionList_filter")

        }


        enum class Global(val function: String) {

            CONFESSION_SCROLLBAR("confession_scrollbar"),

            SEND_GIFT_ENTRY("send_gift_entry"),

            CHARGE_ENTRY("charge_entry"),

            INTIMACY("intimacy"),

            VIP("vip"),

            FREE_VIDEO_INVITE_DIALOG("free_video_invite_dialog"),

            /**
             * 显示价格
             */
            SHOW_PRICE("show_price"),

            /**
             * 充值挽留弹框
             */
            CHARGE_RETAIN("charge_retain")
        }


        enum class ImChatPage(val function: String) {

            PASTE_BOARD("paste_board")

        }

        enum class LoginPage(val function: String) {

            LOGIN_VIDEO_BG("login_video_bg")

        }

        enum class AboutUsPage(val function: String) {

            CHARGE_PRIVACY("charge_privacy")

        }

        enum class HomeTab(val function: String) {

            /**
             * The constant name drops the _new suffix that its stored string carries.
             */
            RANDOM_VIDEO_MATCH("random_video_match_new"),

            USER_FREE_VOUCHER("user_free_voucher"),

            RECOM_FILTER("recom_filter")

        }

        enum class PersonalTab(val function: String) {

            MY_INCOME("my_income"),

            TASK_CENTER("task_center"),

            SOCIAL_PANEL("social_panel"),

            ROBOT_AUTH("robot_auth")

        }

        enum class ImTab(val function: String) {

            ONLINE_NOTICE("online_notice"),

            CALL_RECOMMENDATION("call_recommendation"),

            DELETE_SESSION_TIP("delete_session_tip")

        }

        enum class UserRegisterPage(val function: String) {

            INVITE_CODE("invite_code")

        }

        enum class VideoChatPage(val function: String) {

            INCOME_TEXT("income_text"),

            FREE_TIME_TEXT("free_time_text"),

            BALANCE_TEXT("balance_text")

        }

        /**
         * Starting module and function tag for the shield views until loadAttributes replaces it.
         */
        val empty = ""

    }
}
