/*
 * Holds built-in configuration text as JSON strings: one full page-and-tab document per favor,
 * plus a fixed VIP document. configFor chooses between the two favor documents by exact name and
 * returns the text unparsed, leaving parsing to the caller. Both favor documents share one layout:
 * a pageConfig object keyed by section (home, profile, dynamic, im, me, global, login, revenue)
 * and a tabConfig array of top tabs. Each tab has a name, a display title, selected and unselected
 * icons and a childTabs list. The two favor strings are built once when the object initializes;
 * getVipConfigJson assembles its string on every call.
 */
package app.config5

/**
 * 内置的默认配置 JSON，按 favor 选择；未知 favor 使用第一套配置。
 */
object ConfigDefaults {

    /**
     * The favor is compared by exact, case-sensitive equality. For example, "Funmet" or "funmet "
     * does not match the funmet branch, falls to the else branch and gets the duchong document.
     */
    fun configFor(favor: String): String {
        // Only these two literal favors have their own branch. Supporting another favor means
        // adding a branch here and a matching JSON value below.
        return when(favor){
            "duchongnew" -> {
                // The duchongnew document has five top tabs: home, dynamic, room, im and me. Home
                // has recommend and video child tabs, dynamic and im have three children each, and
                // room and me have empty childTabs arrays.
                duchongConfigJson
            }
            "funmet" -> {
                // The funmet document has four top tabs: home, qvm, im and me. It differs from the
                // duchong one in many pageConfig flags and styles; for example,
                // home_bottomTabShowTitle is false and me_style is 1 instead of 8.
                funmetConfigJson
            }
            else -> {
                // The fallback returns the very same duchongConfigJson instance as the duchongnew
                // branch, so editing that constant also changes the result for every unrecognized
                // favor.
                duchongConfigJson
            }
        }
    }

    @JvmField
    val duchongConfigJson = """
{
        "pageConfig": {
            "home": {
                "home_recommendMaleAdapterStyle": 4,
                "home_shortVideoStyle": 0,
                "home_teenager_show_tabs": "room,me",
                "home_recommendFemaleAdapterStyle": 3,
                "home_isCenterTabLayout": false,
                "home_bottomTabShowTitle": true,
                "home_tabLayoutCenterBigIcon": false,
                "home_bannerWHScale": 0.88,
                "home_teenager_icon": "https://cdn.appone.example/uploadSource/e4183b60-d039-11ed-bbae-d3f827a59166.png"
            },
            "profile": {
                "profile_showUserCard": false,
                "profile_showShortVideo": false,
                "profile_bottomStyle": 2,
                "profile_showDynamic": false,
                "profile_style": 4,
                "profile_showPictureWall": false
            },
            "dynamic": {
                "dynamic_publishIcon": "http://oss.appone.example/common/admin/file/1681702420350_184ee574fff073eed2a5465e667f0091.png"
            },
            "im": {
                "im_pictureChatUrl": "http://oss.appone.example/common/admin/file/1681702520564_d72264377e58b514feb2f337882352d2.png",
                "im_partnerUrl": "http://oss.appone.example/common/admin/file/1681789091943_6ba1ffc769769874b6c937407fdc8dff.png",
                "im_locateSessionListWhenResume": true,
                "im_gift_guide_price_format": true,
                "im_videoCallChatUrl": "http://oss.appone.example/common/admin/file/1681702488620_5e563bbf365094627042d3db1addefce.png",
                "im_giftChatUrl": "http://oss.appone.example/common/admin/file/1681702529944_c2afff628bf75a5bfb689fd8faf74072.png",
                "im_recentVisitorIconUrl": "https://oss.appone.example/common/admin/file/1684747140309_00617614196fe998c372697dfc12898f.webp",
                "im_customIconUrl": "https://oss.appone.example/common/admin/file/1684747150660_18f4467e5564ec684c3cdeaa8372fd93.webp",
                "im_shareShowRoomType": true,
                "im_audioCallChatUrl": "http://oss.appone.example/common/admin/file/1681702602910_b7ab15ed0be413dc80bf00b05c576c32.png",
                "im_unReceiverReplyIconUrl": "https://oss.appone.example/common/admin/file/1684747172036_156d4fbf2cb92ed8b97c6f96820dc6f4.webp",
                "im_audioRecordChatUrl": "http://oss.appone.example/common/admin/file/1681702612095_f58ab46cc751a799fbb68d9bbf072ad9.png",
                "im_partnerUnlockUrl": "http://oss.appone.example/common/admin/file/1681789096015_84d4d4e25f33f0b2f014945aca00a7b7.png",
                "im_list_notification_permission_style": 3,
                "im_sessionItemTagStyle": 0,
                "im_session_tab_unread_num_style": 0,
                "im_moreChatUrl": "http://oss.appone.example/common/admin/file/1681702535698_ad1c5abcd00b86aa992707c670c20959.png",
                "im_emojiChatUrl": "http://oss.appone.example/common/admin/file/1681702552747_6a3838e372c3fb40ecbd2253c55456cf.png"
            },
            "me": {
                "me_settingFunctionList": [
                    "sf_charge_setting",
                    "sf_privacy_setting",
                    "sf_beauty_preview",
                    "sf_common_setting",
                    "sf_protect_setting",
                    "sf_connect_account",
                    "sf_message_notify",
                    "sf_block_list",
                    "sf_teenager_mode",
                    "sf_info_permission"
                ],
                "me_functionList": [
                    "mf_invite_friends",
                    "mf_me_guardian",
                    "mf_create_live_room",
                    "mf_rank",
                    "mf_task_center",
                    "mf_mall",
                    "mf_info_verify_entry",
                    "mf_greet_setting",
                    "mf_feedback",
                    "mf_customer_servicea",
                    "mf_setting"
                ],
                "me_style": 8
            },
            "global": {
                "all_showFeedbackType": false,
                "all_showCustomerService": true,
                "all_showUpdate": false
            },
            "login": {},
            "revenue": {
                "showRetainAtWalletBack": false,
                "showGiftDiamondArrow": true,
                "chargeHeaderStyle": 0,
                "chargeBottomProtocolStyle": 0,
                "chargeRetainDialogStyle": 0,
                "chargeListGridStyle": 0
            }
        },
        "tabConfig": [
            {
                "tabName": "home",
                "tabNameCN": "首页",
                "tabSelectIcon": "http://oss.appone.example/common/admin/file/1681701971301_5488b8db58ff1dcf375c2782405a4d3f.png",
                "tabUnSelectIcon": "http://oss.appone.example/common/admin/file/1681701976182_4c7ab4e4382066ac14ce82efe9ca362d.png",
                "childTabs": [
                    {
                        "tabName": "recommend",
                        "tabNameCN": "推荐"
                    },
                    {
                        "tabName": "video",
                        "tabNameCN": "视频约会",
                        "tabSelectIcon": "http://oss.appone.example/config/pic/845605586067914802.png",
                        "tabUnSelectIcon": "http://oss.appone.example/config/pic/845605586067914802.png"
                    }
                ]
            },
            {
                "tabName": "dynamic",
                "tabNameCN": "动态",
                "tabSelectIcon": "http://oss.appone.example/common/admin/file/1681702217029_5351e601f02fe342e0947731d82dc72b.png",
                "tabUnSelectIcon": "http://oss.appone.example/common/admin/file/1681702219812_0b3b23f2efca03ec1894f3add0e88739.png",
                "childTabs": [
                    {
                        "tabName": "dynamic_energy",
                        "tabNameCN": "正能量"
                    },
                    {
                        "tabName": "dynamic_square",
                        "tabNameCN": "动态广场"
                    },
                    {
                        "tabName": "dynamic_me",
                        "tabNameCN": "我的动态"
                    }
                ]
            },
            {
                "tabName": "room",
                "tabNameCN": "房间",
                "tabSelectIcon": "http://oss.appone.example/common/admin/file/1681701865813_71fc081b7a01cdb19cb994f61847890a.png",
                "tabUnSelectIcon": "http://oss.appone.example/common/admin/file/1681702195330_d510c4eb85c860846708489623c968c8.png",
                "childTabs": []
            },
            {
                "tabName": "im",
                "tabNameCN": "消息",
                "tabSelectIcon": "http://oss.appone.example/common/admin/file/1681702202468_dbdcd4c376be3aec7adb39ec3d4d7afe.png",
                "tabUnSelectIcon": "http://oss.appone.example/common/admin/file/1681702209983_c50ba35eea6c3596bfc3efa8b3a3ea9b.png",
                "childTabs": [
                    {
                        "tabName": "im_chat",
                        "tabNameCN": "聊天"
                    },
                    {
                        "tabName": "im_intimate",
                        "tabNameCN": "亲密好友"
                    },
                    {
                        "tabName": "im_record",
                        "tabNameCN": "通话记录"
                    }
                ]
            },
            {
                "tabName": "me",
                "tabNameCN": "我的",
                "tabSelectIcon": "http://oss.appone.example/common/admin/file/1681702227734_5dc02ad2c4e654606e07bddeae8dc992.png",
                "tabUnSelectIcon": "http://oss.appone.example/common/admin/file/1681702230133_c84781dee994435b549934781cd7cd32.png",
                "childTabs": []
            }
        ]
}
    """.trimIndent()

    /**
     * This value gets the same layout and trimIndent handling as the duchong value. It omits
     * home_teenager_show_tabs and im_customIconUrl and adds all_showFeedbackTypeLoginItem under
     * global. Under me it lists six setting entries and seven function entries, including
     * mf_invitation_code_fill. Its home tab has a single video child tab. Child tab titles here
     * are English words while top tab titles stay Chinese. A reader of these documents therefore
     * sees different key sets and list lengths depending on the favor.
     */
    @JvmField
    val funmetConfigJson = """
{
        "pageConfig": {
            "home": {
                "home_recommendMaleAdapterStyle": 4,
                "home_shortVideoStyle": 1,
                "home_recommendFemaleAdapterStyle": 3,
                "home_isCenterTabLayout": false,
                "home_bottomTabShowTitle": false,
                "home_tabLayoutCenterBigIcon": false,
                "home_bannerWHScale": 0.88,
                "home_teenager_icon": "https://cdn.appone.example/uploadSource/e4183b60-d039-11ed-bbae-d3f827a59166.png"
            },
            "profile": {
                "profile_showUserCard": true,
                "profile_showShortVideo": true,
                "profile_bottomStyle": 5,
                "profile_showDynamic": false,
                "profile_style": 1,
                "profile_showPictureWall": true
            },
            "dynamic": {
                "dynamic_publishIcon": "http://oss.appone.example/common/admin/file/1681702420350_184ee574fff073eed2a5465e667f0091.png"
            },
            "im": {
                "im_pictureChatUrl": "https://cdn.apptwo.example/uploadSource/3e9b62e0-eedc-11ed-816b-dd08191bc463.png",
                "im_partnerUrl": "https://oss.apptwo.example/common/admin/file/1685004174290_f808c9c9e8ec35ab7f473e8c27cb5ec9.webp",
                "im_locateSessionListWhenResume": false,
                "im_gift_guide_price_format": false,
                "im_videoCallChatUrl": "https://cdn.apptwo.example/uploadSource/aff53230-ee5b-11ed-816b-dd08191bc463.png",
                "im_giftChatUrl": "https://cdn.apptwo.example/uploadSource/41e4e890-eedc-11ed-ab25-1b38c6a1f513.png",
                "im_recentVisitorIconUrl": "https://oss.apptwo.example/common/admin/file/1684746420910_c582e381e24d91e0a1bc99cbd6a3696f.png",
                "im_shareShowRoomType": false,
                "im_audioCallChatUrl": "https://cdn.apptwo.example/uploadSource/3462cf20-eedc-11ed-816b-dd08191bc463.png",
                "im_unReceiverReplyIconUrl": "https://oss.apptwo.example/common/admin/file/1684746447591_5dd82f1d3b800b7f05e5486ce71361f3.png",
                "im_audioRecordChatUrl": "https://cdn.apptwo.example/uploadSource/3bd0d130-eedc-11ed-816b-dd08191bc463.png",
                "im_partnerUnlockUrl": "https://oss.apptwo.example/common/admin/file/1685004174290_f808c9c9e8ec35ab7f473e8c27cb5ec9.webp",
                "im_list_notification_permission_style": 2,
                "im_sessionItemTagStyle": 1,
                "im_session_tab_unread_num_style": 1,
                "im_moreChatUrl": "https://cdn.apptwo.example/uploadSource/46010080-eedc-11ed-ab25-1b38c6a1f513.png",
                "im_emojiChatUrl": "https://cdn.apptwo.example/uploadSource/386e9360-eedc-11ed-816b-dd08191bc463.png"
            },
            "me": {
                "me_settingFunctionList": [
                    "sf_privacy_setting",
                    "sf_beauty_preview",
                    "sf_common_setting",
                    "sf_connect_account",
                    "sf_message_notify",
                    "sf_block_list"
                ],
                "me_functionList": [
                    "mf_invite_friends",
                    "mf_task_center",
                    "mf_info_verify_entry",
                    "mf_greet_setting",
                    "mf_invitation_code_fill",
                    "mf_feedback",
                    "mf_setting"
                ],
                "me_style": 1
            },
            "global": {
                "all_showFeedbackType": true,
                "all_showCustomerService": false,
                "all_showFeedbackTypeLoginItem": true,
                "all_showUpdate": false
            },
            "login": {},
            "revenue": {
                "showRetainAtWalletBack": true,
                "showGiftDiamondArrow": false,
                "chargeHeaderStyle": 1,
                "chargeBottomProtocolStyle": 1,
                "chargeRetainDialogStyle": 1,
                "chargeListGridStyle": 0
            }
        },
        "tabConfig": [
            {
                "tabName": "home",
                "tabNameCN": "首页",
                "tabSelectIcon": "https://cdn.apptwo.example/uploadSource/b960e7c0-ee55-11ed-ab25-1b38c6a1f513.png",
                "tabUnSelectIcon": "https://cdn.apptwo.example/uploadSource/c0b03e40-ee55-11ed-816b-dd08191bc463.png",
                "childTabs": [
                    {
                        "tabName": "video",
                        "tabNameCN": "Popular",
                        "tabSelectIcon": "http://oss.appone.example/config/pic/845605586067914802.png",
                        "tabUnSelectIcon": "http://oss.appone.example/config/pic/845605586067914802.png"
                    }
                ]
            },
            {
                "tabName": "qvm",
                "tabNameCN": "视频速配",
                "tabSelectIcon": "https://cdn.apptwo.example/uploadSource/d80db040-ee55-11ed-ab25-1b38c6a1f513.png",
                "tabUnSelectIcon": "https://cdn.apptwo.example/uploadSource/dd247be0-ee55-11ed-ab25-1b38c6a1f513.png",
                "childTabs": []
            },
            {
                "tabName": "im",
                "tabNameCN": "消息",
                "tabSelectIcon": "https://cdn.apptwo.example/uploadSource/e4e61c30-ee55-11ed-816b-dd08191bc463.png",
                "tabUnSelectIcon": "https://cdn.apptwo.example/uploadSource/e841f160-ee55-11ed-ab25-1b38c6a1f513.png",
                "childTabs": [
                    {
                        "tabName": "im_chat",
                        "tabNameCN": "Chat"
                    },
                    {
                        "tabName": "im_intimate",
                        "tabNameCN": "Intimate"
                    },
                    {
                        "tabName": "im_record",
                        "tabNameCN": "Records"
                    }
                ]
            },
            {
                "tabName": "me",
                "tabNameCN": "我的",
                "tabSelectIcon": "https://cdn.apptwo.example/uploadSource/c87eafd0-ee55-11ed-ab25-1b38c6a1f513.png",
                "tabUnSelectIcon": "https://cdn.apptwo.example/uploadSource/ccb5a2c0-ee55-11ed-816b-dd08191bc463.png",
                "childTabs": []
            }
        ]
}
    """.trimIndent()

    /**
     * Returns JSON with four arrays. vipImageList holds 8 images. svipImageList holds 13: the same
     * 8 in the same order, followed by 5 more. vipFuncList has the single entry recentVisitor, and
     * svipFuncList has six entries starting with recentVisitor. Unlike configFor, it takes no
     * favor, so every favor gets the same text.
     */
    fun getVipConfigJson(): String {
        // The text is joined from literal pieces using explicit \n escapes and escaped inner
        // quotes. It is not trimmed, so the JSON object is preceded by a space, a newline and a
        // space, and followed by a newline and four spaces. Any edit to a piece must keep a comma
        // after every array item except the last, or the joined result stops being valid JSON.
        val str = " \n " +
                "        {\n" +
                "  \"vipImageList\": [\n" +
                "    \"https://oss.apptwo.example/common/admin/1689751464535_vip_umlimited_chat.png\",\n" +
                "    \"https://oss.apptwo.example/common/admin/1688538983927_vip_diamonds.png\",\n" +
                "    \"http://oss.apptwo.example/common/admin/file/1680089678329normal_vip_discount.png\",\n" +
                "    \"https://oss.apptwo.example/common/admin/1689053483851_vip_special_price.png\",\n" +
                "    \"https://oss.apptwo.example/common/admin/1689053434564_normal_vip_photo_video.png\",\n" +
                "    \"https://oss.apptwo.example/common/admin/1689053413418_normal_vip_avatar_frame.png\",\n" +
                "    \"https://oss.apptwo.example/common/admin/1689053442659_normal_vip_rencent_visitor.png\",\n" +
                "    \"https://oss.apptwo.example/common/admin/1689053425525_normal_vip_first_charge_gift.png\"\n" +
                "  ],\n" +
                "  \"svipImageList\": [\n" +
                "    \"https://oss.apptwo.example/common/admin/1689751464535_vip_umlimited_chat.png\",\n" +
                "    \"https://oss.apptwo.example/common/admin/1688538983927_vip_diamonds.png\",\n" +
                "    \"http://oss.apptwo.example/common/admin/file/1680089678329normal_vip_discount.png\",\n" +
                "    \"https://oss.apptwo.example/common/admin/1689053483851_vip_special_price.png\",\n" +
                "    \"https://oss.apptwo.example/common/admin/1689053434564_normal_vip_photo_video.png\",\n" +
                "    \"https://oss.apptwo.example/common/admin/1689053413418_normal_vip_avatar_frame.png\",\n" +
                "    \"https://oss.apptwo.example/common/admin/1689053442659_normal_vip_rencent_visitor.png\",\n" +
                "    \"https://oss.apptwo.example/common/admin/1689053425525_normal_vip_first_charge_gift.png\",\n" +
                "    \"http://oss.apptwo.example/common/admin/file/16729189235871671772827027senior_vip_msg_read.webp\",\n" +
                "    \"https://oss.apptwo.example/common/admin/1689053466531_senior_vip_stick_top.png\",\n" +
                "    \"https://oss.apptwo.example/common/admin/1689053451635_senior_vip_invisible_online.png\",\n" +
                "    \"https://oss.apptwo.example/common/admin/1689128624098_senior_vip_mark_all_read.png\",\n" +
                "    \"https://oss.apptwo.example/common/admin/1689128635099_senior_vip_msg_withdraw.png\"\n" +
                "  ],\n" +
                "  \"vipFuncList\":[\n" +
                "    \"recentVisitor\"\n" +
                "  ],\n" +
                "  \"svipFuncList\":[\n" +
                "    \"recentVisitor\",\n" +
                "    \"readReceipt\",\n" +
                "    \"stickyTop\",\n" +
                "    \"invisibleOnline\",\n" +
                "    \"clearUnread\",\n" +
                "    \"withdrawMsg\"\n" +
                "  ]\n" +
                "}\n" +
                "    "
        // The string is returned as built, with no parsing or checking here, so a malformed edit
        // only shows up where a caller parses it.
        return str
    }
}
