/*
 * A view model for a voice room's "more" options panel. It unlocks the room, edits the title and
 * notice, switches a room setting and asks the panel to open. Each request goes through an
 * ILiveCallback on ZeusRoomRepository or LiveSdk.sdkRepo for the room in ZeusSid.sid, and the
 * outcome is shown as a toast or a dialog. The notice is shared with other code through
 * ZeusRoom.livePublishLiveData: getNotice2 fills it from the server, and setNotice2 reads it to
 * skip unchanged text and writes it back after a successful save.
 */
package com.duowan.voice.room.more

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import service.AxisService
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.duowan.voice.zeus.repo.ZeusRoomRepository
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.login.IBizSwitchService
import com.dorvarex.velsanor.orderreview.IOrderPunish
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import log.Logger
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

class MoreOptionDataSource : ViewModel() {
    companion object {
        private const val TAG = "MoreOptionDataSource"
    }

    /**
     * The flow has no replay or buffer, so emit suspends until current collectors take the value,
     * and a value emitted while nothing collects is lost.
     */
    private val mutableShowMoreDialogFlow: MutableSharedFlow<Boolean> by lazy {
        MutableSharedFlow<Boolean>()
    }
    val showMoreDialogFlow: SharedFlow<Boolean> = mutableShowMoreDialogFlow
    var moreDialogEnabled = true

    /**
     * True while the room's sound is on (the user hears the room); the sound switch turns it off
     * and on again. In KTV rooms it follows the system volume (on from 10 up).
     */
    var hasMuteRoomVolume = true

    /**
     * Sends an empty password for the current room. A zero baseResp code toasts success; any other
     * code, or a failed request, toasts failure.
     */
    fun unlockRoom() {
        ZeusRoomRepository.updatePassword2(ZeusSid.sid,"",object : ILiveCallback<Lpfm2ClientChannel.UpdatePasswordResp>{
            override fun onDataLoaded(result: Lpfm2ClientChannel.UpdatePasswordResp) {
                if (result.baseResp.code == 0) {
                    ToastUtil.showToastRes(R.string.unlock_room_succeed)
                } else {
                    ToastUtil.showToastRes(R.string.unlock_room_failed)
                }
            }

            override fun onDataNotAvailable(i: Int, desc: String) {
                ToastUtil.showToastRes(R.string.unlock_room_failed)
            }
        })
    }

    /**
     * The request is sent only when the title changed and is non-empty. Example: "A" to "A" only
     * logs, and "A" to "" shows the empty-title tip. The cover parameter is not read here.
     */
    fun setTitle(newTitle: String, oldTitle: String, cover: String) {
        Logger.info(TAG, "setTitle newTitle: $newTitle oldTitle: $oldTitle")
        if (newTitle == oldTitle) {
            Logger.info(TAG, "title not changed return")
            return
        }
        if (newTitle.isEmpty()) {
            ToastUtil.showToastRes(R.string.room_setting_empty_tips)
        } else if (newTitle != oldTitle) {
            val bizSwitchService =
                AxisService.getService(IBizSwitchService::class.java)
            // If no IBizSwitchService is registered, null == false is false, so the update still
            // goes ahead.
            if (bizSwitchService?.isBizAvailable(
                    100
                ) == false
            ) {
                bizSwitchService?.toastBizUnavailable()
                Logger.info(TAG, "toastBizUnavailable")
                return
            }

            ZeusRoomRepository.updateTitle(ZeusSid.sid, newTitle, object : ILiveCallback<Lpfm2ClientLivepublish.UpdateLiveInfoResp> {
                override fun onDataNotAvailable(i: Int, desc: String) {
                    Logger.info(TAG, "edit title onDataNotAvailable $i $desc")
                    ToastUtil.showShortToast(desc)
                }

                // A zero code does nothing more here. A non-zero code shows showMessage in an
                // IOrderPunish dialog on the top activity when showMessage has text, otherwise it
                // toasts the plain message.
                override fun onDataLoaded(result: Lpfm2ClientLivepublish.UpdateLiveInfoResp) {
                    Logger.info(TAG, "edit title onDataLoaded $result")
                    val orderPunishInfo = result.baseResp.showMessage
                    if (result.baseResp.code != 0) {
                        if (orderPunishInfo.isNullOrEmpty()) {
                            ToastUtil.showShortToast(result.baseResp.message)
                        } else {
                            BasicConfig.getNotDestroyedTopActivity()?.let {
                                AxisService.getService(IOrderPunish::class.java)
                                    ?.showNoticeDialog("", orderPunishInfo, it)
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Suspends until the SDK callback fires, then returns true after storing the notice or false
     * on failure. The coroutine never resumes if the callback is never called.
     */
    suspend fun getNotice2(): Boolean =
        suspendCoroutine { continuation ->
            Logger.info(TAG, "getNotice")

            LiveSdk.sdkRepo.getNotice(ZeusSid.sid, object : ILiveCallback<Lpfm2ClientLivepublish.GetNoticeResp> {
                override fun onDataNotAvailable(i: Int, desc: String) {
                    Logger.info(TAG, "getNotice onDataNotAvailable $i $desc")
                    continuation.resume(false)
                }

                override fun onDataLoaded(result: Lpfm2ClientLivepublish.GetNoticeResp) {
                    Logger.info(TAG, "getNotice onDataLoaded $result")
                    // The notice is the publish status's content, as the notice broadcast sets it.
                    val status = ZeusRoom.livePublishLiveData.value ?: Lpfm2ClientLivepublish.LivePublishStatus()
                    status.content = result.notice
                    // postValue is used because LiveData accepts it from any thread, and the
                    // thread of this callback is not fixed here.
                    ZeusRoom.livePublishLiveData.postValue(status)
                    continuation.resume(true)
                }
            })
        }

    /**
     * Compares against the cached notice, or "" when there is no status. Example: with no status
     * and newNotice "", nothing is sent.
     */
    fun setNotice2(newNotice: String) {
        val oldNotice = ZeusRoom.livePublishLiveData.value?.content ?: ""
        Logger.info(TAG, "setNotice newNotice: $newNotice oldNotice: $oldNotice")
        if (newNotice != oldNotice) {
            LiveSdk.sdkRepo.setNotice(ZeusSid.sid, newNotice, object : ILiveCallback<Lpfm2ClientLivepublish.SetNoticeResp> {
                override fun onDataNotAvailable(i: Int, desc: String) {
                    Logger.info(TAG, "setRoomNotice onDataNotAvailable $i $desc")
                    // Runs on the view model's main dispatcher. If the view model is cleared
                    // first, the scope is cancelled and no toast is shown.
                    viewModelScope.launch {
                        ToastUtil.showShortToast(desc)
                    }
                }

                override fun onDataLoaded(result: Lpfm2ClientLivepublish.SetNoticeResp) {
                    Logger.info(TAG, "setRoomNotice onDataLoaded $result")
                    viewModelScope.launch {
                        val orderPunishInfo = result.baseResp.showMessage
                        if (result.baseResp.code != 0) {
                            if (orderPunishInfo.isNullOrEmpty()) {
                                ToastUtil.showShortToast(result.baseResp.message)
                            } else {
                                BasicConfig.getNotDestroyedTopActivity()?.let {
                                    AxisService.getService(IOrderPunish::class.java)
                                        ?.showNoticeDialog("", orderPunishInfo, it)
                                }
                            }
                        } else {
                            //显示待审核
                            ToastUtil.showToastRes(R.string.room_notice_commit_review)
                            //更新公告
                            ZeusRoom.livePublishLiveData.value?.content=newNotice
                            // The content was changed in place on the same object, so the value is
                            // assigned back to itself to notify observers. When the value is null,
                            // the content write above is skipped and null is set again.
                            ZeusRoom.livePublishLiveData.value =
                                ZeusRoom.livePublishLiveData.value
                        }
                    }
                }
            })
        }
    }

    fun setMoreDialogVisible(enable:Boolean){
        // Passes the flag and the current room id to switchAutoUpMic. Nothing here reads or
        // changes moreDialogEnabled.
        ZeusRoomRepository.switchAutoUpMic(enable,ZeusSid.sid)
    }

    /**
     * Each call launches its own emission of true, which waits until collectors of
     * showMoreDialogFlow receive it.
     */
    fun showMoreDialog() {
        viewModelScope.launch {
            mutableShowMoreDialogFlow.emit(true)
        }
    }

}
