/*
 * Defines the base type for the in-call media panel, a RelativeLayout that receives call state
 * from its host. Subclasses must implement the abstract updates for user info, link status, mic,
 * minimize icon and the money texts. The open updates for camera, speaker, intimacy, timers and
 * face mask do nothing unless a subclass overrides them, so a panel handles only what it shows.
 * The host sets viewModel and activityViewModel before calling initView. User actions go back out
 * through OnChatClickListener.
 */
package com.duowan.voice.videochat.link.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.facemask.FaceMaskDataSource
import com.duowan.voice.videochat.link.LinkViewModel
import com.duowan.voice.videochat.link.event.MoneyData
import com.duowan.voice.videochat.model.VideoChatVM
import com.velsanor.proto.nano.VelsanorUser

abstract class AbstractMediaView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Same field that setActionClickListener writes; null means taps are not reported.
     */
    var onChatClickListener: OnChatClickListener? = null
    var activityViewModel: VideoChatVM? = null
    var viewModel: LinkViewModel? = null

    /**
     * Called once by the host after the view models are assigned, so it can read them.
     */
    abstract fun initView()

    abstract fun updateTargetUserInfo(userInfo: VelsanorUser.UserInfo)

    abstract fun updateLinkStatus(linkStatus: LinkStatus)

    abstract fun updateMicStatus(isMicOn: Boolean)

    abstract fun updateMinimizeIcon(minimized: Boolean)

    abstract fun showMakeMoneyText(tips: String)

    abstract fun dismissMakeMoneyText()

    abstract fun showLeftTopMoneyView(moneyData: MoneyData)

    fun setActionClickListener(listener: OnChatClickListener?) {
        this.onChatClickListener = listener
    }

    /**
     * Open hooks from here on have empty bodies, so a host may call them on any subclass without
     * checking which features it supports.
     */
    open fun updateIntimacy(intimacy: Long) {

    }

    open fun updateCameraConfig(linkStatus: LinkStatus, time: Long) {

    }

    open fun updateCameraStatus(isCameraOn: Boolean, isMicOn: Boolean, isSpeakerOn: Boolean, linkStatus: LinkStatus) {

    }

    open fun updateSpeakerStatus(isSpeakerOn: Boolean) {

    }

    open fun notifyVideoState(videoState: Boolean) {

    }

    open fun updateFreeRemainTime(remainTime: Long, freeCount: Int) {

    }

    open fun updateStartLiveTime(startTime: Long) {

    }

    /**
     * Overload with a type argument; the host in ChatView forwards only this form, so a subclass
     * that relies on it must override this one, not the single-argument version.
     */
    open fun updateStartLiveTime(startTime: Long, type: Int) {

    }

    open fun updateFaceMaskCoverVisibility(visibility: Boolean) {
    }

    open fun updateFaceMaskProgressViewStatus(status: FaceMaskDataSource.FaceMaskProgressViewStatus) {
    }

    open fun updateFaceMaskProgressViewVisibility(visibility: Boolean) {
    }

    /**
     * The host of the panel implements this to receive each control tap; onToolsExpandOrHide also
     * passes the new expanded state.
     */
    interface OnChatClickListener {
        fun onStickersClick()
        fun onMuteClick()
        fun onMoneyAddClick()
        fun onMinimizeClick()
        fun onFinishClick()
        fun onCancelClick()
        fun onAcceptClick()
        fun onCameraClick()
        fun onSwitchCameraClick()
        fun onSpeakerClick()
        fun onCloseLinkClick()
        fun onClosePreviewClick()
        fun onSwitchPreviewClick()
        fun onToolsExpandOrHide(toolsExpand: Boolean)
        fun onCallBackClick()
        fun onReportClick()
    }
}
