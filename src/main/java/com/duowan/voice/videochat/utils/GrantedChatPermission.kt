/*
 * A permission variant whose check always answers Permission.GRANT for both audio and video, and
 * whose activity check does nothing.
 */
package com.duowan.voice.videochat.utils

import com.dorvarex.velsanor.commonresource.util.Permission

class GrantedChatPermission: BaseChatPermission() {

    override suspend fun checkActivity() {
    }

    override suspend fun check(isVideo: Boolean): Permission = Permission.GRANT

}
