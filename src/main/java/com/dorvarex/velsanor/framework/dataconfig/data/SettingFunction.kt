/*
 * Enumerates the entries of a settings screen, each tied to a string value that carries the sf_
 * prefix, with a short label comment above each entry.
 */
package com.dorvarex.velsanor.framework.dataconfig.data

/**
 * Code that maps a string back to an entry must compare against value, since each value is
 * prefixed and lowercase and so never equals the entry name.
 */
enum class SettingFunction(val value: String) {
    // 开发者设置
    DEVELOPER("sf_developer"),

    // 设置语言
    TEXT_LANGUAGE("sf_text_language"),

    // 收费设置
    CHARGE_SETTING("sf_charge_setting"),

    // 隐私设置
    PRIVACY_SETTING("sf_privacy_setting"),

    // 美颜设置
    BEAUTY_PREVIEW("sf_beauty_preview"),

    // 通用设置
    COMMON_SETTING("sf_common_setting"),

    // 保护设置
    PROTECT_SETTING("sf_protect_setting"),

    // 注册、绑定
    CONNECT_ACCOUNT("sf_connect_account"),

    // 消息提醒
    MESSAGE_NOTIFY("sf_message_notify"),

    //  黑名单
    BLOCK_LIST("sf_block_list"),

    // 青少年模式
    TEENAGER_MODE("sf_teenager_mode"),

    // 信息和权限
    INFO_PERMISSION("sf_info_permission"),

    // 关于
    ABOUT("sf_about"),
}
