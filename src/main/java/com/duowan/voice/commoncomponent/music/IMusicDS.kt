package com.duowan.voice.commoncomponent.music

import com.duowan.voice.videochat.base.IDataSource
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData

/**
 * Observable values are exposed as SafeLiveData, and the nullable callbacks report a Boolean
 * result.
 */
interface IMusicDS : IDataSource {

    /**
     * 自己是否是主唱
     */
    fun amISinger(): Boolean

    fun hasSetMusicVolume(): Boolean

    fun hasSetMicVolume(): Boolean

    /**
     * 关闭房间连线，取消点歌
     */
    fun closeRoomLinCancelSong()

    /**
     * 当前的主唱是谁
     */
    fun currentSingerUid(): SafeLiveData<Long>


    /**
     * 再踢一次
     */
    fun twiceKickUser(uid: Long, callback: ((Boolean) -> Unit)?)

    /**
     * 下麦，取消点歌
     */
    fun downMicrophoneCancelSong(callback: ((Boolean) -> Unit)?)


    fun isSelfMusicRoundData(): SafeLiveData<Boolean>

    fun drivingCloseLink(uid: Long)
}
