/*
 * Defines the operations every chat page view must implement: link, camera, microphone and speaker
 * state, peer info, intimacy, money text, face-mask progress and the end-of-call view. Two
 * methods, notifyVideoState and updateStartLiveTime, are open with empty bodies; subclasses may
 * skip them. showCostOrIncome and showIntimacyIncrease take the same arguments as their
 * counterparts in AbsChatEndView. showChatEndView accepts a nullable ChatEndViewModel, whereas
 * setChatActionClickListener here requires a non-null listener.
 */
package com.duowan.voice.videochat.link.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.facemask.FaceMaskDataSource
import com.duowan.voice.videochat.link.ChatEndViewModel
import com.duowan.voice.videochat.link.event.MoneyData
import com.velsanor.proto.nano.VelsanorUser
import com.yy.liveplatform.proto.nano.LpfExtbzPayphone

/**
 * Description: 聊天页 view
 *
 */
abstract class AbstractChatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * 销毁视图
     */
    abstract fun destroy()

    /**
     * 更新连接状态
     * @param linkStatus
     */
    abstract fun updateLinkStatus(linkStatus: LinkStatus)

    /**
     * 更新相机状态
     * @param isCameraOn
     * @param isMirror
     * @param isFlashLightOn
     * @param linkStatus
     */
    abstract fun updateCameraStatus(isCameraOn: Boolean, isMirror: Boolean, isFlashLightOn: Boolean, linkStatus: LinkStatus)

    /**
     * 更新对端用户个人信息
     * @param userInfo
     */
    abstract fun updateTargetUserInfo(userInfo: VelsanorUser.UserInfo)

    /**
     * 更新麦克风状态
     * @param isMicroOn
     */
    abstract fun updateMicStatus(isMicroOn: Boolean)

    /**
     * 更新扬声器状态
     * @param isMicroOn
     */
    abstract fun updateSpeakerStatus(isMicroOn: Boolean)

    /**
     * 更新是否是最小化视图
     * @param isMicroOn
     */
    abstract fun updateMinimizeIcon(isMicroOn: Boolean)

    /**
     * 更新亲密度
     * @param value
     */
    abstract fun updateIntimacy(value: Long)

    /**
     * 展示收入/支出视图
     * @param result
     */
    abstract fun showCostOrIncome(result: LpfExtbzPayphone.GetDualPayLiveDataResp)

    /**
     * 展示亲密度增长
     * @param increaseValue
     * @param nowIntimacy
     * @param intimateLevelPower
     */
    abstract fun showIntimacyIncrease(increaseValue: Long, nowIntimacy: Long, intimateLevelPower: String)

    /**
     * 通知视频状态变化
     * @param isCameraOn
     */
    open fun notifyVideoState(isCameraOn: Boolean) {

    }

    /**
     * 展示连接结束的view
     * @param viewModel
     */
    abstract fun showChatEndView(viewModel: ChatEndViewModel?)

    /**
     * 设置点击回调
     * @param clickListener
     */
    abstract fun setChatActionClickListener(clickListener: AbstractMediaView.OnChatClickListener)


    /**
     * 显示愉快赚钱文案
     */
    abstract fun showMakeMoneyText(message: String)

    /**
     * 隐藏愉快赚钱文案
     */
    abstract fun dismissMakeMoneyText()

    /**
     * Implementations receive a MoneyData value to show in the top-left money area.
     */
    abstract fun showLeftTopMoneyView(moneyData: MoneyData)

    /**
     * Takes the current link status together with the remote user's uid.
     */
    abstract fun updateCameraConfig(linkStatus: LinkStatus, remoteUid: Long)

    /**
     * Receives a FaceMaskDataSource progress status that the implementation maps onto its progress
     * view.
     */
    abstract fun updateFaceMaskProgressViewStatus(progressStatus: FaceMaskDataSource.FaceMaskProgressViewStatus)

    /**
     * A true value shows the face-mask progress view; false hides it.
     */
    abstract fun updateFaceMaskProgressViewVisibility(visible: Boolean)

    /**
     * A true value shows the face-mask cover; false hides it.
     */
    abstract fun updateFaceMaskCoverVisibility(visible: Boolean)

    /**
     * No-op by default; a subclass that tracks elapsed live time overrides this to receive the
     * start time and its seq value.
     */
    open fun updateStartLiveTime(startTime: Long, seq: Int) {

    }

}
