/*
 * Declares read-only String properties that a single implementation must supply as a set,
 * apparently resource locations (images, avatars, SVGA animations, backgrounds, page links). The
 * interface holds no values and no logic; every value comes from whichever class implements it.
 * Callers read a property and use the returned string as it stands.
 */
package com.dorvarex.velsanor.commonresource.callback

/**
 * Every member is a plain String with no default, so an implementation must supply all of them,
 * even ones a caller never reads.
 */
interface IOssRes {
    val defaultMaleBg: String
    val defaultFemaleBg: String
    val default_head_url: String
    val VIP_ICON_URL: String
    val IMG_FACE_TIP_HEADER: String
    val kiss_svga: String
    val qvm_female_svga: String
    val IM_INTIMATE_SVGA: String
    val IM_MEGUARD_HEART_SVGA: String
    val IM_GUARDME_HEART_SVGA: String
    val IMG_GUARD_STATE_LIST_BG_FEMALE: String
    val IMG_GUARD_STATE_LIST_BG_MALE: String
    val NEW_USER_GIFTS_DIAMOND: String
    val ico_update_left: String
    val ico_update_right_female: String
    val ico_update_right_male: String
    /**
     * Typed as one String despite its name, so the interface itself sets no list format.
     */
    val fakeUidList: String
    val walletUserGuideDialog_avatar_center: String
    val walletUserGuideDialog_avatar_right: String
    val salletUserGuideDialog_avatar_left: String
    val IMG_GUARD_INVITE_DIALOG_BG: String
    /**
     * Six separate properties, BGK1 through BGK6, not one indexed lookup; a caller picking by
     * level must map the level to one of these itself.
     */
    val IMG_GUARD_PRIVILEGE_LEVEL_BGK1: String
    val IMG_GUARD_PRIVILEGE_LEVEL_BGK2: String
    val IMG_GUARD_PRIVILEGE_LEVEL_BGK3: String
    val IMG_GUARD_PRIVILEGE_LEVEL_BGK4: String
    val IMG_GUARD_PRIVILEGE_LEVEL_BGK5: String
    val IMG_GUARD_PRIVILEGE_LEVEL_BGK6: String
    val IMG_start_free_video_match_icon: String
    val heart_svga: String
    val VIDEO_MATCH_DEFAULT_AVATAR_FEMALE: String
    val VIDEO_MATCH_DEFAULT_AVATAR_MALE: String
    val IMG_GUARD_PERCEPTION_BG: String
    val invite: String
    val IMG_ic_identify_female: String
    val IMG_ic_identify_male: String
    val invite_open: String
    val call_video: String
    val continue_open: String
    val open_vip: String
    val vip_expire: String
    val check: String
    val btn_bg: String
    val IMG_QUICK_MATCH_FAILED_MALE: String
    val IMG_QUICK_MATCH_FAILED_FEMALE: String
    val FREE_VIDEO_MATCHING_SVGA: String
    val KTV_AREA_BACKGROUND: String
    val DEFAULT_PORTRAIT: String
    val QVM_INVITE_DIALOG_URL: String
    val IMG_USER_CALLBACK_DIALOG_BUTTON: String
    val IMG_USER_CALLBACK_DIALOG_BG: String
    val URL_BAGGAGE_ENABLE: String
    val URL_BAGGAGE_NOT_ENABLE: String
    val URL_MISS_YOU_ENABLE: String
    val URL_MISS_YOU_UNABLE: String
    val home_teenager_icon: String
    val IM_ONLINENOTICEICONURL: String
    val IM_OFFICIALICONURL: String
    val IM_TAB_INCOME_URL: String
}
