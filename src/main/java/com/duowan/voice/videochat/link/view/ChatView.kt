/*
 * Hosts the call screen and routes call state to whichever view is current. At construction it
 * picks VideoChatView when the link data source reports a 1v1 video business type, and
 * AudioChatView otherwise. It then gives that view both view models and calls initView. Most
 * updates are forwarded to this media view. showChatEndView removes the media view and adds a
 * ChatEndView built from the target user and listener kept here. Cost, income and intimacy results
 * then go to that end view.
 */
package com.duowan.voice.videochat.link.view

import android.content.Context
import android.util.AttributeSet
import app.log2.Log2
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.facemask.FaceMaskDataSource
import com.duowan.voice.videochat.link.ChatEndViewModel
import com.duowan.voice.videochat.link.LinkViewModel
import com.duowan.voice.videochat.link.event.MoneyData
import com.duowan.voice.videochat.model.VideoChatVM
import com.velsanor.proto.nano.VelsanorUser
import com.yy.liveplatform.proto.nano.LpfExtbzPayphone

class ChatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    var viewModel: LinkViewModel? = null,
    var activityViewModel: VideoChatVM? = null,
) : AbstractChatView(context, attrs, defStyleAttr) {
    private val TAG = "ChatView"

    /**
     * Created in init and not reassigned, so forwarding goes to the same instance even after
     * showChatEndView removes it.
     */
    private var mChattingView: AbstractMediaView? = null
    /**
     * Kept so that an end view created later receives the same listener as the media view.
     */
    private var listener: AbstractMediaView.OnChatClickListener? = null
    /**
     * Cached for ChatEndView; it stays null if updateTargetUserInfo is never called before the
     * call ends.
     */
    private var targetUserInfo: VelsanorUser.UserInfo? = null
    /**
     * Null until showChatEndView, so calls that forward to it do nothing before then.
     */
    private var mChatEndView: AbsChatEndView? = null
    init {
        // Each step in the chain is null-safe, so a missing viewModel, data source or business
        // type falls through to AudioChatView.
        mChattingView = if (viewModel?.linkDataSource?.getBusinessType()?.is1v1Video() == true) {
            VideoChatView(context)
        } else {
            AudioChatView(context)
        }
        addView(mChattingView)
        // The view models are assigned before initView because initView can read them.
        mChattingView?.viewModel = viewModel
        mChattingView?.activityViewModel = activityViewModel
        mChattingView?.initView()
        // extendInfo is read only to log it.
        val extendInfo = viewModel?.linkDataSource?.chatParams()?.extendInfo
        Log2.info(TAG, "extendInfo:$extendInfo")
    }

    override fun destroy() {
        Log2.info(TAG, "destroy $listener")

        // The listener is cleared before removing views so that the detached media view no longer
        // reports taps to the host.
        mChattingView?.setActionClickListener(null)

        removeAllViews()
    }

    override fun updateTargetUserInfo(targetUserInfo: VelsanorUser.UserInfo) {
        Log2.info(
            TAG,
            "updateTargetUserInfo uid:${targetUserInfo.uid},country:${targetUserInfo.country},city:${targetUserInfo.city}"
        )
        this.targetUserInfo = targetUserInfo
        mChattingView?.updateTargetUserInfo(targetUserInfo)
    }

    override fun updateLinkStatus(linkStatus: LinkStatus) {
        Log2.info(TAG, "updateLinkStatus:$linkStatus ${mChattingView}")
        mChattingView?.updateLinkStatus(linkStatus)
    }

    /**
     * Only the media view gets the listener now; the end view gets it from the stored field when
     * showChatEndView runs, so this must be called first for the end view to receive it.
     */
    override fun setChatActionClickListener(listener: AbstractMediaView.OnChatClickListener) {
        Log2.info(TAG, "setChatActionClickListener $listener")
        this.listener = listener

        mChattingView?.setActionClickListener(listener)
    }

    override fun updateMicStatus(isMicOn: Boolean) {
        Log2.info(TAG, "updateMicStatus $isMicOn")
        mChattingView?.updateMicStatus(isMicOn)
    }

    override fun updateMinimizeIcon(minimized: Boolean) {
        Log2.info(TAG, "updateMinimizeIcon $minimized")
        mChattingView?.updateMinimizeIcon(minimized)
    }

    override fun showChatEndView(model: ChatEndViewModel?) {
        val linkViewModel = model?.linkViewModel
        // The data source is used only for the log line; a null model or link view model just logs
        // nulls.
        val dataSource = if (model != null && linkViewModel != null) {
            linkViewModel.linkDataSource
        } else null
        Log2.info(TAG,
            "showChatEndView ${dataSource?.linkStatus?.value}, isIncome:${dataSource?.isIncome()}" +
                    " playType: ${dataSource?.getPlayType()}")
        // The media view is hidden, emptied of its children and detached before the end view is
        // added in its place.
        mChattingView?.visibility = GONE
        mChattingView?.removeAllViews()
        removeView(mChattingView)
        // Passes the cached target user, which may be null, together with the end-screen model.
        mChatEndView = ChatEndView(context, targetUser = targetUserInfo, viewModel = model)
        mChatEndView?.setChatActionClickListener(listener)
        mChatEndView?.activityViewModel = activityViewModel
        addView(mChatEndView)
    }

    /**
     * Has no effect until showChatEndView has created the end view.
     */
    override fun showCostOrIncome(result: LpfExtbzPayphone.GetDualPayLiveDataResp) {
        Log2.info(TAG, "showCostOrIncome $result")
        mChatEndView?.showCostOrIncome(result)
    }

    override fun showLeftTopMoneyView(it: MoneyData) {
        Log2.info(TAG, "showLeftTopMoneyView $it")
        mChattingView?.showLeftTopMoneyView(it)
    }

    override fun showMakeMoneyText(tips: String) {
        Log2.info(TAG, "showMakeMoneyText")
        mChattingView?.showMakeMoneyText(tips)
    }

    override fun updateCameraStatus(isCameraOn: Boolean, isMicOn: Boolean, isSpeakerOn: Boolean, linkStatus: LinkStatus) {
        Log2.info(TAG, "updateCameraStatus $isCameraOn $isMicOn $isSpeakerOn $linkStatus")
        mChattingView?.updateCameraStatus(isCameraOn, isMicOn, isSpeakerOn, linkStatus)
    }

    /**
     * The base class handles the state first, then the media view gets it.
     */
    override fun notifyVideoState(videoState: Boolean) {
        super.notifyVideoState(videoState)
        mChattingView?.notifyVideoState(videoState)
    }

    override fun dismissMakeMoneyText() {
        mChattingView?.dismissMakeMoneyText()
    }

    override fun updateFaceMaskCoverVisibility(visibility: Boolean) {
        Log2.info(TAG, "updateFaceMaskCoverVisibility $visibility")
        mChattingView?.updateFaceMaskCoverVisibility(visibility)
    }

    override fun updateFaceMaskProgressViewStatus(status: FaceMaskDataSource.FaceMaskProgressViewStatus) {
        // Logs the face mask progress as current and total seconds under a separate tag.
        Log2.debug("RevenueSource", "${status.curSecond} ${status.totalSeconds}")
        mChattingView?.updateFaceMaskProgressViewStatus(status)
    }

    override fun updateFaceMaskProgressViewVisibility(visibility: Boolean) {
        Log2.debug(TAG, "updateFaceMaskProgressViewVisibility $visibility")
        mChattingView?.updateFaceMaskProgressViewVisibility(visibility)
    }

    override fun updateSpeakerStatus(isSpeakerOn: Boolean) {
        Log2.info(TAG, "updateSpeakerStatus $isSpeakerOn")
        mChattingView?.updateSpeakerStatus(isSpeakerOn)
    }

    override fun updateCameraConfig(linkStatus: LinkStatus, time: Long) {
        mChattingView?.updateCameraConfig(linkStatus, time)
    }

    override fun updateIntimacy(intimacy: Long) {
        mChattingView?.updateIntimacy(intimacy)
    }

    override fun updateStartLiveTime(startTime: Long, type: Int) {
        mChattingView?.updateStartLiveTime(startTime, type)
    }

    /**
     * Goes to the end view, so it does nothing before showChatEndView.
     */
    override fun showIntimacyIncrease(oldIntimacy: Long, intimacyIncrease: Long, intimateLevelPower: String) {
        Log2.info(TAG, "showIntimacyIncrease $oldIntimacy $intimacyIncrease $intimateLevelPower")
        mChatEndView?.showIntimacyIncrease(oldIntimacy, intimacyIncrease, intimateLevelPower)
    }
}
