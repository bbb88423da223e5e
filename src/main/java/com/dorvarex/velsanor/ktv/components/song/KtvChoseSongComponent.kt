package com.dorvarex.velsanor.ktv.components.song

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.log2.Log2
import app.ui.ContextHolder
import com.dorvarex.velsanor.ktv.IKtvChoseSongComponent
import com.dorvarex.velsanor.ktv.R
import com.dorvarex.velsanor.ktv.components.AbsKtvComponent
import com.dorvarex.velsanor.ktv.components.IComponentManager
import com.dorvarex.velsanor.ktv.dialog.ChoseMusicInteractiveDialog
import com.dorvarex.velsanor.ktv.dialog.KtvCommonDialog
import com.dorvarex.velsanor.ktv.services.AbsKtvComponentService
import tv.athena.util.toast.ToastUtil

/**
 * 点歌组件: the room's side of song ordering. Leaving the mic or the room while songs are
 * ordered asks first (those songs are cancelled); the mic seat's owner can close a singer's link
 * with the singer's songs.
 */
class KtvChoseSongComponent(viewModelProvider: ViewModelProvider) :
    AbsKtvComponent<ViewModel, KtvChoseSongService>(viewModelProvider), IKtvChoseSongComponent {

    override val tag: String
        get() = "KtvChoseSongComponent"

    override fun <T : AbsKtvComponentService> getServiceClass(): Class<*>? = KtvChoseSongService::class.java

    override fun attachComponents(componentManager: IComponentManager?) {
        componentManager?.addLoadedComponent(IKtvChoseSongComponent::class.java, this)
    }

    override fun detachComponents(componentManager: IComponentManager?) {
        componentManager?.removeLoadedComponent(IKtvChoseSongComponent::class.java)
    }

    override fun onInitView() {}

    override fun onInitData() {
        service2?.setCurRoomSid(getRoomSid())
    }

    private val hasOrderedSongs: Boolean
        get() = service2?.getAlreadyChoseMusicList()?.isNotEmpty() == true

    override val isShowDownMicrophoneCancelSongDialog: Boolean
        get() = confirmCancelSongs(R.string.ktv_music_confirm_leave_microphone) {
            roomProxy?.closeLinkSelf()
        }

    override val isShowCloseRoomCancelSongDialog: Boolean
        get() = confirmCancelSongs(R.string.ktv_music_confirm_close) {
            roomProxy?.closeLinkSelf()
        }

    override val isShowMusicInteractiveDialog: Boolean
        get() = !hasOrderedSongs

    override fun clearAlreadyChoseMusicRecord() {
        service2?.clearAlreadyChoseMusicRecord()
    }

    override fun showChoseMusicInteractiveDialog() {
        ChoseMusicInteractiveDialog().show(roomProxy?.getRoomProxyContext())
    }

    /** Asks to move the ordered song [musicId] (now at [orderIndex]) to the top of the queue. */
    fun showMusicOrderTopDialog(orderIndex: Int, musicId: String) {
        Log2.info(tag, "showMusicOrderTopDialog $orderIndex $musicId")
        val context = roomProxy?.getRoomProxyContext() ?: return
        KtvCommonDialog().apply {
            tips = ContextHolder.getString(R.string.ktv_music_want_order_top)
            cancel = ContextHolder.getString(R.string.ktv_music_think_again)
            confirm = ContextHolder.getString(R.string.ktv_music_order_top)
            confirmBlock = {
                ChoseSongRepository.orderTop(musicId) { ok ->
                    if (!ok) ToastUtil.showToast(ContextHolder.getString(R.string.ktv_music_order_top_failure))
                }
            }
        }.show(context)
    }

    /** Asks to take the ordered song [musicId] off the queue. */
    fun showDeleteChoseMusicDialog(musicId: String) {
        Log2.info(tag, "showDeleteChoseMusicDialog $musicId")
        val context = roomProxy?.getRoomProxyContext() ?: return
        KtvCommonDialog().apply {
            tips = ContextHolder.getString(R.string.ktv_music_delete_music)
            cancel = ContextHolder.getString(R.string.ktv_music_think_again)
            confirm = ContextHolder.getString(R.string.ktv_music_delete)
            confirmBlock = {
                ChoseSongRepository.deleteSong(musicId) { ok ->
                    if (ok) service2?.removeAlreadyChoseMusic(musicId)
                }
            }
        }.show(context)
    }

    override fun twiceKickUser(sid: Long, ssid: Long, callback: ((isSuccess: Boolean) -> Unit)?) {
        Log2.info(tag, "twiceKickUser $sid $ssid")
        val context = roomProxy?.getRoomProxyContext() ?: return
        KtvCommonDialog().apply {
            tips = ContextHolder.getString(R.string.ktv_music_kick_user_tips)
            cancel = ContextHolder.getString(R.string.ktv_music_think_again)
            confirm = ContextHolder.getString(R.string.ktv_music_confirm_kick_user)
            confirmBlock = { callback?.invoke(true) }
        }.show(context)
    }

    override fun drivingCloseLink(sid: Long, ssid: Long) {
        Log2.info(tag, "drivingCloseLink $sid $ssid")
        roomProxy?.closeLink(sid)
    }

    /**
     * With ordered songs, asks with [message] and runs [onConfirm] on confirm (true: the dialog
     * shows); without any, false and the caller goes on.
     */
    private fun confirmCancelSongs(message: Int, onConfirm: () -> Unit): Boolean {
        if (!hasOrderedSongs) return false
        val context = roomProxy?.getRoomProxyContext() ?: return false
        KtvCommonDialog().apply {
            tips = ContextHolder.getString(message)
            cancel = ContextHolder.getString(R.string.ktv_music_think_again)
            confirm = ContextHolder.getString(R.string.ktv_music_confirm)
            confirmBlock = {
                service2?.clearAlreadyChoseMusicRecord()
                onConfirm()
            }
        }.show(context)
        return true
    }
}
