/*
 * Interface for accompaniment playback. A caller attaches it to a sized container view, registers
 * an event handler, feeds it progress data from the remote side, and can stop or resume the music.
 */
package com.dorvarex.velsanor.ktv

import android.view.ViewGroup
import androidx.lifecycle.LiveData
import com.findyou.proto.nano.KtvPlayCenter

/**
 * <p>
 * @描述: 负责伴奏播放
 */
interface IKtvPlayerComponent {

    /**
     * 绑定容器视图
     */
    fun attach(container: ViewGroup, width: Int, height: Int)

    /**
     * 停止播放音乐
     */
    fun stopMusic()

    /**
     * 设置事件回调处理者
     */
    fun setKtvEventHandler(handler: IKtvEventHandler)

    /**
     * 处理远端发过来的播放进度数据
     */
    fun handleRemotePlayProcess(processData: KtvPlayCenter.PlayProcess)

    /**
     * 歌曲伴唱者的uid
     */
    fun singerUid(): Long

    /**
     * Exposes the player state as LiveData, so lifecycle-bound observers receive each change
     * instead of polling for it.
     */
    fun ktvPlayerStateLiveData(): LiveData<KtvPlayerState>

    /**
     * 恢复自动播放
     */
    fun recoverSong()

}
