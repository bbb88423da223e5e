/*
 * One-method contract that launches a chat from ChatParams and returns a Boolean.
 */
package com.duowan.voice.videochat.link.sm

import android.content.Context
import com.duowan.voice.videochat.api.ChatParams

interface IAVChatLauncher {

    fun launch(context: Context?, chatParams: ChatParams, call: Any?): Boolean
}
