/*
 * Declares what a one-to-one link data source offers to screens and helpers. This covers link
 * identity and status, invite and reply results, the target user, and the exchange of media extra
 * info. It also covers remote stream attachment, UI state, preview and camera LiveData, ending or
 * refusing the chat, and access to an optional FastStream. It extends IDataSource and IMinimize,
 * so implementers must meet those contracts too.
 */
package com.duowan.voice.videochat.link

import android.graphics.Rect
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.ChatParams
import com.duowan.voice.videochat.api.ChatUiState
import com.duowan.voice.videochat.api.ILinkEndReason
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.base.IDataSource
import com.duowan.voice.videochat.event.TranslationOption
import com.duowan.voice.videochat.link.event.InviteOrAcceptError
import com.duowan.voice.videochat.link.metric.CalleeMetric
import com.duowan.voice.videochat.minimize.IMinimize
import com.duowan.voice.zeus.state.call.ICall
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.thunder.livesdk.IThunderMediaExtraInfoCallback
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicReference

interface ILinkDS : IDataSource, IMinimize {
    /**
     * 获取关系链接ID
     */
    fun getLinkConnectId(): Long

    fun hasConnected(): Boolean

    fun getCurrentChatType(): BusinessType

    fun recentlyInviteResp(): Lpfm2ClientInterconnect.InviteInterconnectResp?

    fun recentlyReceiveInviteResp(): Lpfm2ClientInterconnect.ReplyInviteInterconnectResp?

    fun inviteInfo(): Lpfm2ClientInterconnect.InviteInfo?

    fun getLinkStatusLiveData(): SafeLiveData<LinkStatus>

    fun getTargetUserCameraOpenData(): SafeLiveData<Boolean>

    fun getTargetUserUid(): Long

    /**
     * 媒体信息的收发
     */
    fun sendMediaExtraInfo(data: ByteBuffer, dataLen: Int): Int

    fun setMediaExtraInfoCallback(callback: IThunderMediaExtraInfoCallback?): Int

    /**
     * 呼叫超时
     */
    fun callingTimeout()

    /**
     * callResult and acceptResult each pair a reader with a writer; the acceptResult reader
     * returns a CalleeMetric rather than a code and message pair.
     */
    fun callResult(): Pair<Int, String>
    fun callResult(code: Int, message: String)
    fun acceptResult(): CalleeMetric
    fun acceptResult(code: Int, message: String)

    fun processReceiverStartStreamSuc()

    fun getFaceMaskPreStartTips(): SafeLiveData<String>

    /**
     *  add 媒体流
     */
    fun addRemoteAudioStream()

    fun addRemoteVideoStream(videoContainer: ViewGroup?)

    fun chatParams(): ChatParams?

    fun switchToLowStreamConfig()

    fun robotChargeSuc()

    fun send1v1Message(type: Int, content: String)

    /**
     * Both arguments have defaults, so stopChat() alone ends the chat with finishChatActivity
     * false and no reason.
     */
    fun stopChat(
        finishChatActivity: Boolean? = false,
        reason: ICall.Reason? = null,
    )

    fun accept()

    fun refuseInvite(reason: ICall.Reason)

    /**
     * Returned as an AtomicReference, so callers read or replace the end reason on one shared
     * holder.
     */
    fun endReason(): AtomicReference<ILinkEndReason>

    fun smallViewRect(): Rect

    fun isIncome(): Boolean

    fun onBackPressed()

    /** The call screen entered (true) a multi-window mode. */
    fun onMultiWindowChanged(inMultiWindow: Boolean)

    fun toUiState(uiState: ChatUiState)

    fun startLocalPreview()

    fun isToolsExpand(): SafeLiveData<Boolean>

    /**
     * 本地的摄像头是否打开的
     */
    fun isCameraOpen(): SafeLiveData<Boolean>

    fun viewDestroyed()

    fun showVideoBlackScreenDialog(isOpen: Boolean)

    fun localPreviewLd(): LiveData<Boolean>

    /**
     * 实时翻译的选项
     */
    fun getTranslationOption(): TranslationOption?

    fun isRobotPlaying(toast: Boolean = true): Boolean

    /**
     * Nullable, so callers must handle a data source that has no FastStream.
     */
    fun fastStream(): FastStream?

    fun showToastOnOtherInviteError(): LiveData<InviteOrAcceptError>
}
