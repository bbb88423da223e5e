/*
 * Holds four authentication-rights settings, each kept as a non-null raw JSON string that callers
 * must parse themselves.
 */
package com.dorvarex.velsanor.im.ui.chat.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class AuthRightsConfig(
        // 全部认证权益json字符串
        val allAuthRights: String,
        //实名认证配置json字符串
        val realNameRights: String,
        // 个人身份认证配置json字符串
        val identifyRights: String,
        // 头像认证配置json字符串
        val headPortraitAuthRights: String
)
