/*
 * Supplies fixed resource addresses for images and SVGA animations as string constants
 * implementing IOssRes, with no state and no logic. Each value overrides an IOssRes member, so
 * renaming or removing one needs the same change in the interface, and callers holding the
 * interface read these values. instance returns the object itself, so it and direct access see the
 * same constants. Many members are empty strings, while the rest point to files on one resource
 * host over http or https.
 */
package com.dorvarex.velsanor.commonresource.util

import com.dorvarex.velsanor.commonresource.callback.IOssRes

/**
 * 用于存放oss、url的地方
 */
internal object OssResources : IOssRes {
    /** This object, for callers that reach it through an instance. */
    val instance: OssResources
        get() = this

    override val DEFAULT_PORTRAIT: String = ""
    override val fakeUidList: String = ""
    override val home_teenager_icon: String = ""
    override val check: String = "http://res.example/common/admin/file/167290879229116715896963851640600952409check_find_you.png"
    override val ico_update_right_male: String = "http://res.example/common/admin/file/1673603845788ico_update_right_male.webp"
    /**
     * Members are matched to IOssRes by name, not position, so the guard privilege level
     * backgrounds can stand in the order 4, 5, 1, 2, 3, 6.
     */
    override val IMG_GUARD_PRIVILEGE_LEVEL_BGK4: String = ""
    override val IMG_GUARD_PRIVILEGE_LEVEL_BGK5: String = ""
    override val IMG_GUARD_PRIVILEGE_LEVEL_BGK1: String = ""
    override val IMG_GUARD_PRIVILEGE_LEVEL_BGK2: String = ""
    override val IMG_GUARD_PRIVILEGE_LEVEL_BGK3: String = ""
    override val IMG_GUARD_PRIVILEGE_LEVEL_BGK6: String = ""
    override val KTV_AREA_BACKGROUND: String = ""
    override val IMG_QUICK_MATCH_FAILED_MALE: String = ""
    override val IMG_GUARD_STATE_LIST_BG_FEMALE: String = ""
    override val IMG_QUICK_MATCH_FAILED_FEMALE: String = ""
    override val IMG_GUARD_STATE_LIST_BG_MALE: String = ""
    override val FREE_VIDEO_MATCHING_SVGA: String = ""
    override val NEW_USER_GIFTS_DIAMOND: String = ""
    /**
     * defaultFemaleBg and defaultMaleBg further down are separate entries with different files, so
     * each must be changed on its own; the same holds for the other female and male pairs in this
     * object.
     */
    override val defaultFemaleBg: String = "http://res.example/common/admin/file/1672901009913qvm_default_female_bg.png"
    override val ico_update_right_female: String = "http://res.example/common/admin/file/1673603833341ico_update_right_female.webp"
    override val IMG_USER_CALLBACK_DIALOG_BG: String = ""
    override val IMG_GUARD_PERCEPTION_BG: String = ""
    override val VIDEO_MATCH_DEFAULT_AVATAR_FEMALE: String = "http://res.example/common/admin/file/1677036887545icon_video_match_avatar_female.webp"
    override val VIDEO_MATCH_DEFAULT_AVATAR_MALE: String = "http://res.example/common/admin/file/1677036905420icon_video_match_avatar_male.webp"
    override val invite_open: String = "http://res.example/common/admin/file/167290873223116715895807291640601066102invite_open_find_you.png"
    /**
     * walletUserGuideDialog_avatar_center goes with salletUserGuideDialog_avatar_left and
     * walletUserGuideDialog_avatar_right below; the left one's name stands as IOssRes declares it,
     * so it cannot be renamed here alone.
     */
    override val walletUserGuideDialog_avatar_center: String = "https://res.example/common/admin/file/1678946821999avatar_charge_retain_1.png"
    /**
     * The only member without a declared type; Kotlin infers String from the literal, which is the
     * type the override must have.
     */
    override val VIP_ICON_URL = "https://res.example/common/admin/1691652649364_icon_user_vip.webp"
    override val continue_open: String = "http://res.example/common/admin/file/16738640881673864088continue_open_find_you.png"
    override val call_video: String = "http://res.example/common/admin/file/167290876480316715896286521640600925691call_video_find_you.png"
    override val IMG_USER_CALLBACK_DIALOG_BUTTON: String = ""
    override val IM_OFFICIALICONURL: String = ""
    override val IM_ONLINENOTICEICONURL: String = ""
    override val IMG_FACE_TIP_HEADER: String = "http://res.example/common/admin/file/1683633408447ic_face_identify_tips_header.webp"
    override val IMG_ic_identify_male: String = "http://res.example/common/admin/file/16729184446681671778964929identify_male.webp"
    override val IMG_ic_identify_female: String = "http://res.example/common/admin/file/16729184937961671779012005identify_female.webp"
    override val ico_update_left: String = "http://res.example/common/admin/file/1673604827944ico_update_left.webp"
    override val QVM_INVITE_DIALOG_URL: String = "http://res.example/common/admin/file/1672916724680img_short_video_empty_male.png"
    override val IMG_GUARD_INVITE_DIALOG_BG: String = ""
    /**
     * These three are SVGA animation files rather than images, as are heart_svga, kiss_svga and
     * qvm_female_svga further down.
     */
    override val IM_GUARDME_HEART_SVGA: String = "http://res.example/common/admin/file/1683534789818im_guardme_heart.svga"
    override val IM_MEGUARD_HEART_SVGA: String = "http://res.example/common/admin/file/1683534789596im_meguard_heart.svga"
    override val IM_INTIMATE_SVGA: String = "http://res.example/common/admin/file/1683534790001im_intimate.svga"
    override val heart_svga: String = "https://res.example/common/admin/file/1685586299934_219b810466d55f312cece5507bca9266.svga"
    override val open_vip: String = "http://res.example/common/admin/file/167290878405316715896779661652432147256openvip.png"
    override val vip_expire: String = "http://res.example/common/admin/file/167290877427916715896599301656421075566extend_vip.png"
    /**
     * URL_BAGGAGE_NOT_ENABLE and URL_MISS_YOU_ENABLE hold the same address, so both show one file
     * and replacing that file changes both.
     */
    override val URL_BAGGAGE_NOT_ENABLE: String = "http://res.example/common/admin/file/16721286533141655705474993send_btn_unable.png"
    override val URL_BAGGAGE_ENABLE: String = "http://res.example/common/admin/file/16721286101791655705457686send_btn_enable.png"
    override val URL_MISS_YOU_ENABLE: String = "http://res.example/common/admin/file/16721286533141655705474993send_btn_unable.png"
    override val URL_MISS_YOU_UNABLE: String = "http://res.example/common/admin/file/16721286613801658392654983miss_you_button.png"
    override val qvm_female_svga: String = "http://res.example/common/admin/file/167291655191516715906858201671173020704qvm_female.svga"
    override val IM_TAB_INCOME_URL: String = ""
    override val invite: String = "http://res.example/common/admin/file/167290874303116715896036661640601044045invite_find_you.png"
    override val defaultMaleBg: String = "http://res.example/common/admin/file/1677123159852male16771201842532.png"
    override val kiss_svga: String = "https://res.example/common/admin/file/1685586299674_e47168ff510564007f8462db2f8c1295.svga"
    override val btn_bg: String = "https://res.example/common/admin/1689747103484_1685692464508_a87f3e374ccd41ee4aebe6fd1eb64f53.png"

    override val salletUserGuideDialog_avatar_left: String = "https://res.example/common/admin/file/1678946844643avatar_charge_retain_2.png"
    override val walletUserGuideDialog_avatar_right: String = "https://res.example/common/admin/file/1678946905063avatar_charge_retain_3.png"
    override val default_head_url: String = "http://res.example/common/admin/file/1683882287836login_confirm_head.png"
    override val IMG_start_free_video_match_icon: String = "https://res.example/common/admin/1688698846348_1688698846083start_free_video_match_icon.png"

}
