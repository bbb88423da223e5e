/*
 * Mutable push-notification payload holding the body text, skip link, id, title and description,
 * optional image and avatar URLs, and two floating-display flags that default to false.
 */
package com.dorvarex.velsanor.push.api.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class NotifyInfo(
        var title: String?,
        /**通知正文*/
        var pushtext: String,
        var skiplink: String,
        /**推送id*/
        var pushId: Long,
        /**推送标题*/
        var pushTitle: String,
        /**推送描述*/
        var desc: String?,
        /**是否为悬浮通知*/
        var isSuspensionNotification: Boolean = false,
        /**推送图片*/
        var pushImage: String? = null,
        /**推送头像url*/
        var pushAvatarUrl: String? = null,
        /**是否展示悬浮推送*/
        var showPushSuspension: Boolean = false
) {
    /**
     * Unlike the generated data-class version, this wraps the non-null strings pushtext, skiplink
     * and pushTitle in single quotes, while nullable fields print bare.
     */
    override fun toString(): String {
        return "NotifyInfo(title=$title, pushtext='$pushtext', skiplink='$skiplink', pushId=$pushId, pushTitle='$pushTitle', desc=$desc, isSuspensionNotification=$isSuspensionNotification, pushImage=$pushImage, pushAvatarUrl=$pushAvatarUrl, showPushSuspension=$showPushSuspension)"
    }
}
