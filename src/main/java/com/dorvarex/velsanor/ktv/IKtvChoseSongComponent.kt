/*
 * Interface for song-request logic. Three read-only flags tell callers which request or cancel
 * dialogs to show, and the methods clear request records, open the request dialog and end
 * microphone links.
 */
package com.dorvarex.velsanor.ktv

/**
 * <p>
 * @描述: 点歌内部逻辑
 */
interface IKtvChoseSongComponent {

    /**
     * 是否展示点歌-下麦-被下麦取消点歌弹框
     */
    val isShowDownMicrophoneCancelSongDialog: Boolean

    /**
     * 是否展示点歌-关闭房间-取消点歌弹框
     */
    val isShowCloseRoomCancelSongDialog: Boolean

    /**
     * 是否展示上麦点歌弹框
     */
    val isShowMusicInteractiveDialog: Boolean

    fun clearAlreadyChoseMusicRecord()

    fun showChoseMusicInteractiveDialog()

    /**
     * 二次踢人
     */
    fun twiceKickUser(sid: Long, ssid: Long, callback: ((isSuccess: Boolean) -> Unit)?)

    /**
     * 关麦自带取消点歌
     */
    fun drivingCloseLink(sid: Long, ssid: Long)
}
