/*
 * Subclasses AVChatPermission with an empty checkActivity, so that check does nothing.
 */
package com.duowan.voice.videochat.utils

open class BaseChatPermission : AVChatPermission() {

    override suspend fun checkActivity() {
    }
}
