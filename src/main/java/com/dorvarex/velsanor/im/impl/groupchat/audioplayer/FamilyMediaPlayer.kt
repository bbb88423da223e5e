/*
 * Supplies a voice-record view for the group chat and one shared playback object. A finished
 * recording's file path is uploaded on an IO coroutine. On success, the URL and duration are sent
 * as a voice message through the configure service; on failure, a toast is shown. The player is
 * created on first getPlayback and dropped by releasePlayer.
 */
package com.dorvarex.velsanor.im.impl.groupchat.audioplayer

import android.content.Context
import android.view.View
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.im.ui.chat.keyboard.record.FunViewRecord
import com.dorvarex.velsanor.im.util.IMChatUtils
import com.norvino.voicegroup.api.IGroupChatConfigureService
import com.norvino.voicegroup.api.IPlayback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob
import app.log2.Log2
import service.ServiceLocator

object FamilyMediaPlayer {

    private var tag = "FamilyAudioPlayer"

    /**
     * SupervisorJob keeps one failed upload from cancelling the scope for later recordings; the
     * scope is created on first use.
     */
    private val scope by lazy { CoroutineScope(Dispatchers.IO + SupervisorJob()) }

    private var player: GroupChatPlayer? = null

    fun getFeaturesVoiceView(context: Context): View {
        val funVoiceView = FunViewRecord(context)
        funVoiceView.setCallback { path, time ->
            scope.launch {
                val url = IMChatUtils.uploadFamilyAudio(path)
                if (url == null) {
                    ToastUtil.showShortToast("录音上传失败")
                } else {
                    Log2.info(tag, "sendVoiceMsg url $url voiceDuration $time")
                    ServiceLocator.getService(IGroupChatConfigureService::class.java)?.sendVoiceMsg(url, time)
                }
            }
        }
        return funVoiceView
    }

    /**
     * After releasePlayer, the next call builds a new GroupChatPlayer.
     */
    fun getPlayback(): IPlayback {
        if (player == null) {
            player = GroupChatPlayer()
        }
        return player!!
    }

    /**
     * When no player exists, the safe call yields null rather than calling the player.
     */
    fun isPlaying() = player?.isPlaying().isTrue()

    /**
     * Drops only the reference; the next getPlayback creates a fresh player.
     */
    fun releasePlayer() {
        player = null
    }
}
