/*
 * Turns taps on a one-on-one video chat screen into calls on the link view model, its data
 * sources, the link component and app services. Each handler first logs a trace line. It then
 * reads or flips state held in viewModel.linkDataSource (camera, mic, video enabled, back
 * pressed), or hands the work to linkComponent for accepting, reporting and closing the screen.
 * Views are passed in as functions, so each click fetches the current frame or chat view and skips
 * that step when it is null. Calls on linkDataSource use safe calls, so a click does nothing there
 * until that source exists.
 */
package com.duowan.voice.videochat.link

import androidx.fragment.app.FragmentActivity
import app.auth.AccountManager
import com.duowan.voice.commoncomponent.beauty.BeautyLauncher
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.api.VideoChatFrom
import com.duowan.voice.videochat.link.view.AbstractChatView
import com.duowan.voice.videochat.link.view.AbstractMediaView
import com.duowan.voice.videochat.minimize.IMinimizeDS
import com.duowan.voice.videochat.revenue.IRevenueDS
import com.duowan.voice.videochat.userinfo.IUserInfoDS
import com.duowan.voice.videochat.utils.VideoChatReport
import com.duowan.voice.videochat.utils.isPlayTypeTwo
import com.duowan.voice.zeus.ThunderManager
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.isTrueBoolean
import com.dorvarex.velsanor.framework.widget.RadiusFrameLayout
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.videobeauty.IVideoBeautyService
import app.log2.Log2
import service.AxisService
import app.vip2.isCurrentUserMale

/**
 * The three function parameters are called at click time rather than stored as views, so a handler
 * always uses whatever view the screen currently holds.
 */
open class LinkChatActionListener(
    private val viewModel: LinkViewModel,
    private val activity: FragmentActivity,
    private val linkComponent: BaseLinkComponent,
    private val fl_small: () -> RadiusFrameLayout?,
    private val fl_big: () -> RadiusFrameLayout?,
    private val chatView: () -> AbstractChatView?
) : AbstractMediaView.OnChatClickListener {

    private val logTag = "ChatAction"

    override fun onAcceptClick() {
        Log2.info(logTag, "1v1trace onAcceptClick 拨打方接听")
        // Acceptance is handed to the link component first; the analytics event below only reports
        // it.
        linkComponent.acceptLinkData()
        // Despite its name, this value is the current user's gender; a null gender or target user
        // is sent as the text "null" by toString.
        val friendUid = AxisService.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender
        val targetUserInfo =
            (viewModel.getDataSource(IUserInfoDS::class.java))?.getTargetUserInfo()?.value
        // The next-to-last argument is "2" when the view model's data source is ready and "1"
        // otherwise, so the event records whether data had loaded when the user accepted.
        AxisService.getService(IWellato::class.java)
            ?.sendEvent(
                "12004",
                "2004",
                targetUserInfo?.uid.toString(),
                friendUid.toString(),
                targetUserInfo?.userType.toString(),
                "3",
                if (viewModel.isDataSourceReady()) "2" else "1",
                viewModel.getBusinessType().value.toString()
            )
    }

    override fun onCallBackClick() {
        Log2.info(
            logTag,
            "1v1trace onCallBackClick 点击回拨 ${viewModel.linkDataSource?.getBusinessType()}"
        )
        // Starts a fresh call with the same start time, tagged as a call-back, with the business
        // type mapped to its normal video type.
        AxisService.getService(IVideoChatService::class.java)?.start1v1WithUid(
            viewModel.getStartTime(),
            VideoChatFrom.INVITE_FROM_CALL_BACK,
            viewModel.getBusinessType().toNormalVideoType(),
        )
        // The current screen is closed right after the new call is requested.
        linkComponent.finishActivity()
    }

    override fun onCameraClick() {
        Log2.info(logTag, "1v1trace onCameraClick 关闭/打开摄像头")
        viewModel.linkDataSource?.operateCamera(AccountManager.getLoggedInUserId())
    }

    override fun onCloseLinkClick() {
        Log2.info(logTag, "1v1trace onCloseLinkClick 主动挂断")
        // When checkLinkState returns true, the hang-up is ignored and no end type or back-press
        // is set.
        if (viewModel.linkDataSource?.checkLinkState() == true) {
            return
        }
        // The end type depends only on gender: a user who is not male sets 3, a male user sets 1.
        viewModel.linkDataSource?.endLinkType = if (!isCurrentUserMale()) 3 else 1
        // The hang-up is signalled by setting backPressed to true; this method does not end the
        // link itself.
        viewModel.linkDataSource?.backPressed?.value = true
    }

    override fun onClosePreviewClick() {
        Log2.info(logTag, "1v1trace onClosePreviewClick 接通之前的关闭/打开摄像头 ${viewModel.isCameraOpen()}")
        // Toggles the pre-connect camera. When open, the engine preview stops before the data
        // source state is cleared.
        if (viewModel.isCameraOpen()) {
            ThunderManager.stopPreview()
            viewModel.linkDataSource?.stopLocalPreview()
            viewModel.linkDataSource?.cameraOpen?.value = false
        } else {
            var config = viewModel.linkDataSource?.getVideoEffectConfig()
            // The videoEnabled flag picks the target frame: when true the local preview goes into
            // the small frame, otherwise into the big one. onSwitchPreviewClick uses the same
            // mapping.
            if (viewModel.linkDataSource?.videoEnabled?.value.isTrue()) {
                Log2.info(logTag, "startLocalPreview isSmallPreview true")
                fl_small()?.let { ThunderManager.startPreview(it, true, config) }
            } else {
                Log2.info(logTag, "startLocalPreview isSmallPreview false")
                fl_big()?.let { ThunderManager.startPreview(it, false, config) }
            }
            viewModel.linkDataSource?.startLocalPreview()
            viewModel.linkDataSource?.cameraOpen?.value = true
            // Beauty effect data is applied only after the preview and camera state are started.
            AxisService.getService(IVideoBeautyService::class.java)?.setEffectRenderLocalDataWhenStartPreview()
        }
    }

    override fun onFinishClick() {
        Log2.info(logTag, "1v1trace onFinishClick 结束后点击结束")
        linkComponent.finishActivity()
    }

    override fun onMinimizeClick() {
        Log2.info(logTag, "1v1trace onMinimizeClick 点击最小化")
        // Minimizing uses the activity passed to this listener, and the chat type is reported
        // after the minimize call.
        viewModel.getDataSource(IMinimizeDS::class.java)?.minimize(activity)
        VideoChatReport.reportChatTypeInfo()
    }

    override fun onMoneyAddClick() {
        Log2.info(logTag, "1v1trace onMoneyAddClick 点击充值")
        isPlayTypeTwo(viewModel.getLinkType())
        // The charge dialog is tagged with the one-on-one top-up source.
        AxisService.getService(IPayUIService::class.java)?.showChargeDialog(
            activity,
            source = IPaySource.TOP_UP_1V1
        )
    }

    override fun onMuteClick() {
        Log2.info(logTag, "1v1trace onMuteClick 静音按钮点击")
        viewModel.linkDataSource?.operateMic(AccountManager.getLoggedInUserId())
        // The report reads the mic state after the toggle: 2 if the mic is now on, 1 if it is off
        // or unknown.
        VideoChatReport.reportChatType(
            if (viewModel.linkDataSource?.micOn?.value == true) 2 else 1
        )
    }

    override fun onReportClick() {
        Log2.info(logTag, "1v1trace onReportClick 举报 ${viewModel.isDataSourceReady()}")
        linkComponent.reportUser()
    }

    override fun onSpeakerClick() {
        Log2.info(logTag, "1v1trace onSpeakerClick 扬声器点击")
        viewModel.linkDataSource?.switchSpeaker()
    }

    override fun onStickersClick() {
        Log2.info(logTag, "1v1trace onStickersClick 美颜按钮点击")
        BeautyLauncher().checkAndShowBeauty(activity)
    }

    override fun onSwitchCameraClick() {
        Log2.info(logTag, "1v1trace onSwitchCameraClick 切换前后置摄像头")
        viewModel.linkDataSource?.switchCamera()
    }

    override fun onToolsExpandOrHide(isExpand: Boolean) {
    }

    override fun onSwitchPreviewClick() {
        Log2.info(logTag, "1v1trace onSwitchPreviewClick 切换大小屏")
        // Swapping the big and small views is only possible while the link is LIVING.
        if (viewModel.linkStatus() == LinkStatus.LIVING) {
            if (isPlayTypeTwo(viewModel.getLinkType())) {
                // In play type two, a cost type of 2 blocks the swap with a toast and leaves
                // videoEnabled unchanged.
                if (viewModel.getDataSource(IRevenueDS::class.java)?.curCostType == 2) {
                    Log2.info(logTag, "face mask play type can not switch camera preview.")
                    ToastUtil.toast(R.string.face_mask_cant_switch_video_tips)
                    return
                }
            }


            // Flips videoEnabled. A null value counts as false here, so the first swap sets it to
            // true.
            viewModel.linkDataSource?.videoEnabled
                ?.setValue(!viewModel.linkDataSource?.videoEnabled?.value.isTrueBoolean())
            val isSmallPreview = viewModel.linkDataSource?.videoEnabled?.value.isTrueBoolean()
            linkComponent.onLinkStateChanged(isSmallPreview)

            // The chat view gets both camera states, the new preview size and the link status,
            // which falls back to PRE when it is null.
            chatView()?.updateCameraStatus(
                viewModel.isCameraOpen(),
                viewModel.isTargetUserCameraOpen(),
                isSmallPreview,
                viewModel.linkDataSource?.linkStatus?.value ?: LinkStatus.PRE
            )
        }
    }

    override fun onCancelClick() {
    }
}
