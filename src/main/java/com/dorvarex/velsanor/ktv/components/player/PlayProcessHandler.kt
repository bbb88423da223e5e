/*
 * Relays KTV playback state to a listener and to the room. It fills one reused PlayProcessInfo
 * message, serializes it, and sends it as frame extra info through KtvModule's room proxy.
 * Progress updates go to the listener, if set, and then to the room. Countdown ticks go out only
 * when the listener reports the singer on seat. Each message carries either progress or countdown,
 * with the other field set to -1.
 */
package com.dorvarex.velsanor.ktv.components.player

import com.findyou.proto.nano.KtvPlayCenter
import com.dorvarex.velsanor.ktv.KtvModule
import com.google.protobuf.nano.MessageNano
import java.nio.ByteBuffer
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.log2.Log2
import com.dorvarex.velsanor.framework.util.isTrue

class PlayProcessHandler {

    companion object {
        const val TAG = "PlayProcessHandler"

        interface PlayProcessListener {
            fun onPlayProcessChange(progress: Long)
            fun onPrepareCountDownTick(progress: Int)
            fun isSingerOnSeat(): Boolean
        }
    }

    var listener: PlayProcessListener? = null
        private set

    /**
     * Shared by both send methods, which overwrite all three fields before serializing, so no
     * value from an earlier call leaks into a message.
     */
    private val playInfo: KtvPlayCenter.PlayProcessInfo = KtvPlayCenter.PlayProcessInfo()

    fun setPlayProcessListener(listener: PlayProcessListener?) {
        this.listener = listener
    }

    /**
     * 点唱人在麦上时，会收到准备倒计时回调
     */
    fun handleSingerPrepareCountDown(musicId: String, countDown: Int) {
        // With no listener, isTrue on null yields false, so the countdown is neither shown nor
        // broadcast.
        if (listener?.isSingerOnSeat().isTrue()) {
            // The tick is posted to the main thread in a new scope each call, while the broadcast
            // below runs at once on the caller's thread.
            MainScope().launch { listener?.onPrepareCountDownTick(countDown) }
            broadcastPrepareCountDown(musicId, countDown)
        } else {
            Log2.info(TAG, "singer is not on seat, return")
        }
    }

    /**
     * 接收播放进度回调，并发送播放进度
     */
    fun updatePlayProcess(musicId: String, process: Long) {
        // Unlike the countdown tick, progress reaches the listener on the caller's thread.
        listener?.onPlayProcessChange(process)
        sendPlayProcess(musicId, process)
    }

    /**
     * 通过帧附加信息广播准备倒计时
     *
     * @param musicId 当前点歌id
     */
    fun broadcastPrepareCountDown(musicId: String, count: Int) {
        Log2.info(TAG, "broadcastPrepareCountDown prepare count down ${playInfo.prepareCountDown} music process ${playInfo.playProcess}" + "room proxy ${KtvModule.roomConfig?.ktvRoomProxy}.")
        KtvModule.roomConfig?.ktvRoomProxy?.let {
            playInfo.also { info ->
                info.playProcess = -1
                info.musicId = musicId
                info.prepareCountDown = count
            }
            val byteArray = MessageNano.toByteArray(playInfo)
            it.sendFrameExtraInfo(ByteBuffer.wrap(byteArray))
        }
    }

    /**
     * 通过帧附加信息发送歌曲播放进度
     */
    fun sendPlayProcess(musicId: String, process: Long) {
        playInfo.also {
            it.playProcess = process
            it.musicId = musicId
            it.prepareCountDown = -1
        }
        // Serialization happens even when no proxy exists, in which case the bytes are dropped.
        val byteArray = MessageNano.toByteArray(playInfo)
        KtvModule.roomConfig?.ktvRoomProxy?.let {
            it.sendFrameExtraInfo(ByteBuffer.wrap(byteArray))
        }
    }

    fun clearListener() {
        listener = null
    }
}
