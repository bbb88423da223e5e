/*
 * Carries the avatar URL, nickname and content text for a float window, and passes its type, VIDEO
 * unless given, up to the FloatWindowParam constructor.
 */
package com.dorvarex.velsanor.commonresource.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class VideoAudioFloatWindowParam (
    val avatarUrl: String?,
    val nickName: String?,
    val content: String?,
    val type: FloatWindowType = FloatWindowType.VIDEO
) : FloatWindowParam(type) {
    override fun toString(): String {
        return "VideoAudioFloatWindowParam(avatarUrl=$avatarUrl, nickName=$nickName, content=$content, type=$type)"
    }
}
