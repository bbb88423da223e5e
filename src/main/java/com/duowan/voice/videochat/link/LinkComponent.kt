/*
 * Runs the video-call screen of a one-to-one link. It adds the chat view and its action listener,
 * then observes the call data source's LiveData to update the camera, mic, speaker, intimacy,
 * money and face-mask views and to show dialogs. Link status drives the main path: LIVING marks
 * the call connected and sets up the confession gift bar, while END dismisses dialogs and shows
 * the end view. Two jobs, completed by LIVING and by the target user info, gate the match-success
 * tips. The local preview and the remote stream share a big and a small window, which
 * changeVideoArea swaps, and SurfaceView z-order is reset after each placement.
 */
package com.duowan.voice.videochat.link

import app.vip2.isCurrentUserMale
import com.duowan.voice.chat.base.viewModel
import android.os.Bundle
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.lifecycleScope
import com.duowan.voice.shortvideo.IShortVideo
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.data.SendInviteDialogData
import com.duowan.voice.videochat.facemask.FaceMaskDataSource
import com.duowan.voice.videochat.facemask.IFaceMaskDS
import com.duowan.voice.videochat.info.AVChatInfoComponent
import com.duowan.voice.videochat.link.blackscreen.ShowBlackScreenTipsDialog
import com.duowan.voice.videochat.link.civilization.CivilizationReminderDialog
import com.duowan.voice.videochat.link.civilization.CivilizationReminderPrefs
import com.duowan.voice.videochat.link.dialog.ConfessionGiftPopupWindow
import com.duowan.voice.videochat.link.live.ShowNoLivePermissionDialog
import com.duowan.voice.videochat.revenue.IRevenueDS
import com.duowan.voice.videochat.userinfo.IUserInfoDS
import com.duowan.voice.videochat.utils.isPlayTypeTwo
import com.duowan.voice.zeus.ThunderManager
import com.duowan.voice.zeus.state.call.ICall
import com.duowan.voice.zeus.state.one2one.One2OneStateMachine
import com.duowan.voice.zeus.state.one2one.caller.CallerEvent
import com.duowan.voice.zeus.state.one2one.caller.states.ConnectingSuspendState
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.util.Permission
import com.dorvarex.velsanor.commonresource.widget.ConfessionGiftScrollBar
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.JsonUtil2
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.orDefault
import com.dorvarex.velsanor.framework.util.orFalse
import com.dorvarex.velsanor.framework.util.orZero
import com.dorvarex.velsanor.framework.util.show
import com.dorvarex.velsanor.framework.widget.RadiusFrameLayout
import com.dorvarex.velsanor.framework.widget.dialog.BaseBottomSheetDialog
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.dorvarex.velsanor.revenue.api.gift.IRevenueConfigService
import com.dorvarex.velsanor.videobeauty.IVideoBeautyService
import com.norvino.queue.Priority
import com.norvino.queue.queue.VDialogManager
import com.norvino.queue.task.DialogTask
import app.scene.GlobalScene
import com.lorranex.turnover.gift.bean.GiftInfo
import auth.AccountUtil
import backpress.BackPressTipsAction
import app.call.fail.CallFailAction
import flags.GlobalFlags
import app.log2.Log2
import service.ServiceLocator
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.dorvarex.velsanor.framework.util.CommonPref
import java.util.HashMap

/**
 * Observers set up in initView mostly use the activity as lifecycle owner, so they follow the
 * activity rather than this fragment's view. The exceptions are remoteVideoState, which is
 * observed forever and removed by hand, and remoteVideoBitrate, which is observed with the
 * fragment itself as owner.
 */
class LinkComponent : BaseLinkComponent() {

    /**
     * Set once the civilization reminder task is enqueued, so later startLiveTime updates enqueue
     * it at most once per component.
     */
    private var civilizationReminderShown = false

    // First completes when the link goes live, second when the target user info arrives.
    private val joinJobs: Pair<CompletableJob, CompletableJob> = Pair(Job(), Job())

    /**
     * Kept only so onDestroyView can remove the observer that initView registers with
     * observeForever, which has no lifecycle owner to remove it.
     */
    private var remoteVideoStateObserver: Observer<Boolean>? = null

    override fun onDestroyView() {
        // Removal happens before super, while dataSource is still reachable. Without it the
        // forever observer would keep firing after the view is gone and keep this component
        // referenced.
        remoteVideoStateObserver?.let { viewModel.dataSource?.remoteVideoState?.removeObserver(it) }
        remoteVideoStateObserver = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so a permission state changed outside the app is checked again
        // when the user returns.
        checkCameraPermission()
    }

    override fun initView() {
        super.initView()
        Log2.info(logTag, "initViews")

        // Everything in this block needs a non-null activity. If activity is null, no observers
        // are registered, but showMatchSucTips, the live-time action, the info component and the
        // bitrate observer below still run.
        activity?.let { activity ->
            chatView?.setChatActionClickListener(
                LinkComponentChatActionListener(
                    viewModel,
                    activity,
                    this,
                    SmallPreviewLayoutGetter(this),
                    BigPreviewLayoutGetter(this),
                    ChatViewGetter(this)
                )
            )

            (view as? ViewGroup)?.addView(chatView)

            viewModel.dataSource?.linkStatus?.observe(activity) { status ->
                Log2.info(logTag, "1v1trace viewModel.linkStatus update $status")
                // The chat view gets every status, including PRE and other values. Only LIVING and
                // END have extra handling here.
                chatView?.updateLinkStatus(status)
                when (status) {
                    LinkStatus.LIVING -> {
                        // The connected flag is set first so that the calls that follow, such as
                        // the camera config and the status update, see the call as connected.
                        viewModel.dataSource?.connected = true

                        viewModel.dataSource?.getFlippedChatConfig()

                        // Camera config is rebuilt at LIVING from originIntimacy, which may still
                        // be -1 if it was never fetched. The intimacy observer below only does
                        // this while the status is PRE.
                        chatView?.updateCameraConfig(status, viewModel.dataSource?.originIntimacy.orDefault())

                        initConfessionGiftBar(activity)

                        LoadingDialogUtils.dismissLoading(activity)

                        // The target camera counts as open for robot video whatever
                        // targetCameraOpen says, so a robot call always shows the remote side as
                        // on.
                        chatView?.updateCameraStatus(
                            viewModel.isCameraOpen(),
                            viewModel.isTargetUserCameraOpen() || viewModel.getBusinessType().isRobotVideo(),
                            viewModel.dataSource?.videoEnabled?.value.orFalse(),
                            LinkStatus.LIVING
                        )

                        // Completing the first join job is half of what showMatchSucTips waits
                        // for. A second LIVING has no further effect, because completing a
                        // completed job does nothing.
                        joinJobs.first.complete()
                        adjustMiscInfoLayout()

                        val shortVideoService = ServiceLocator.getService(IShortVideo::class.java)
                        shortVideoService?.stopAllDownload()
                    }
                    LinkStatus.END -> {
                        // Dialogs are cleared before the end view is shown. dismissAllDialogs
                        // itself skips this when the room is minimized.
                        dismissAllDialogs()
                        if (viewModel.dataSource?.needShowChatEndView.isTrue()) {
                            Log2.info(
                                logTag, "1v1trace showChatEndView endLinkType = ${viewModel.dataSource?.endLinkType}" +
                                        ",connectId:${viewModel.dataSource?.connectId}"
                            )

                            // The end report runs in a coroutine so it does not hold up the end
                            // view that follows; then the server's figures of the call (duration,
                            // cost or income) fill the end view. The sid is read while the call's
                            // params are still set.
                            val sid = viewModel.dataSource?.getSid() ?: 0L
                            lifecycleScope.launch(Dispatchers.Default) {
                                viewModel.dataSource?.postVideoChatEndEvent()
                                viewModel.dataSource?.fetchLiveDataResp(sid)
                            }
                            chatView?.showChatEndView(chatEndViewModel)
                            // A recommended user is fetched only for endLinkType 1 or 4, or when
                            // isRobotVideo2 holds; other end types show the end view alone.
                            if (viewModel.dataSource?.endLinkType == 1 ||
                                viewModel.dataSource?.endLinkType == 4 ||
                                viewModel.dataSource?.isRobotVideo2().isTrue()
                            ) {
                                viewModel.dataSource?.getRecommendUser()
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
            viewModel.dataSource?.unlockVideoChatMessage?.observe(activity) {
                Log2.info(logTag, "1v1trace showUnlockVideoChatMessage")
                // The dismiss callback finishes the activity only when it is not already
                // finishing, so a dialog closed during teardown does not finish it twice.
                ServiceLocator.getService(IIMChatService::class.java)?.showUnlockVideoChatDialog(
                    activity,
                    viewModel.getTargetUid(),
                    viewModel.dataSource?.getBusinessType()?.value.orZero(),
                    it,
                    { if (!activity.isFinishing) finishActivity() }
                )
            }
            viewModel.dataSource?.inviteTooFrequentlyMessage?.observe(activity) {
                Log2.info(logTag, "1v1trace inviteTooFrequentlyMessage")
                // The !! sits inside the try, so a null parse result and a malformed string both
                // fall back to the default title and content strings.
                val data = try {
                    JsonUtil2.fromJson(it, SendInviteDialogData::class.java)!!
                } catch (e: Exception) {
                    SendInviteDialogData(
                        AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.video_chat_call_too_frequently),
                        AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.video_chat_call_too_frequently_content)
                    )
                }
                CommonDialog.Builder()
                    .setTitle(data.title)
                    .setContent(data.content)
                    .setHideCancel(true)
                    .setConfirmText(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.i_got_it))
                    .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                        override fun onConfirm() {
                            // Confirming here finishes the activity directly. The 106 and 107
                            // dialogs instead call stopChat on confirm.
                            finishActivity()
                        }
                    })
                    .build()
                    .show(activity)
            }
            viewModel.dataSource?.toastText?.observe(activity) {
                Log2.info(logTag, "1v1trace inviteErrorToastMessage $it")
                ToastUtil.showToast(it)
            }
            viewModel.dataSource?.chatEnded?.observe(activity) {
                Log2.info(logTag, "1v1trace observe finishActivity")
                finishActivity()
            }
            // distinctUntilChanged stops the same url from restarting playback on a repeat post.
            // If the player has already started, the container is only re-attached rather than
            // played again.
            viewModel.dataSource?.dialogText?.let { Transformations.distinctUntilChanged(it) }?.observe(activity) { url ->
                getRemoteVideoContainer()?.let { container ->
                    if (viewModel.dataSource?.playerStarted.isTrue()) {
                        Log2.info(logTag, "1v1trace video player has played, just attach container.")
                        viewModel.attachPlayer2(container)
                    } else {
                        viewModel.playRemoteVideo2(container, url)
                    }
                }
            }
            viewModel.dataSource?.localPreviewing?.let { Transformations.distinctUntilChanged(it) }?.observe(activity) { start ->
                val isCancelled = viewModel.dataSource?.thunderFlow?.get()?.isReleased() == true
                Log2.info(logTag, "initViews startLocalPreview $start $isCancelled :$chatView")
                chatView?.let { view ->
                    if (start && !isCancelled) {
                        val videoEffectConfig = viewModel.dataSource?.getVideoEffectConfig()
                        // Local preview goes into the small window when videoEnabled is set
                        // and into the big one otherwise. The remote stream takes the other
                        // window.
                        if (viewModel.dataSource?.videoEnabled?.value.orFalse()) {
                            Log2.info(logTag, "startLocalPreview isSmallPreview true")
                            view.findViewById<RadiusFrameLayout>(R.id.fl_small)?.let {
                                // The lambda's it and this second lookup find the same view; show
                                // makes the small window visible before the preview is placed in
                                // it.
                                view.findViewById<RadiusFrameLayout>(R.id.fl_small).show()
                                ThunderManager.startPreview(it, true, videoEffectConfig)
                            }
                        } else {
                            Log2.info(logTag, "startLocalPreview isSmallPreview false")
                            view.findViewById<RadiusFrameLayout>(R.id.fl_big)?.let {
                                ThunderManager.startPreview(it, false, videoEffectConfig)
                            }
                        }
                        // Beauty effect data is applied after startPreview has run, in either
                        // window branch.
                        val videoBeautyService = ServiceLocator.getService(IVideoBeautyService::class.java)
                        videoBeautyService?.setEffectRenderLocalDataWhenStartPreview()
                    }
                }
            }
            // observeForever is used with no lifecycle owner, so this observer is stored right
            // away through also and removed in onDestroyView.
            viewModel.dataSource?.remoteVideoState?.observeForever(Observer<Boolean> {
                Log2.info(logTag, "1v1trace loadRemoteVideoStream viewModel.targetUid: ${viewModel.getTargetUid()}")
                // Only a true value places the stream; false leaves the current windows as they
                // are.
                if (it && chatView != null) {
                    chatView?.let { view ->
                        val big = view.findViewById<RadiusFrameLayout>(R.id.fl_big)
                        val small = view.findViewById<RadiusFrameLayout>(R.id.fl_small)
                        if (big != null && small != null) {
                            // The remote stream goes to the opposite window from the local
                            // preview: big when videoEnabled is true, small otherwise. This
                            // matches getRemoteVideoContainer.
                            viewModel.dataSource?.addRemoteVideoStream(
                                if (viewModel.dataSource?.videoEnabled?.value.orFalse()) big else small
                            )
                            // Whichever window holds which stream, the small window's SurfaceViews
                            // go on top and the big one's below, so the small window stays visible
                            // over the big one.
                            setSurfaceOnTop(small, true)
                            setSurfaceOnTop(big, false)
                        }
                    }
                }
            }.also { remoteVideoStateObserver = it })
            viewModel.dataSource?.backPressed?.observe(activity) {
                Log2.info(logTag, "1v1trace showBackPressTipsDialog $it")
                if (it) {
                    // Only a true value shows the tips action; its callback finishes the activity.
                    BackPressTipsAction(activity, viewModel) {
                        finishActivity()
                    }.actionResult(null)
                }
            }
            viewModel.dataSource?.stopSignal?.observe(activity) {
                chatView?.updateMinimizeIcon(it)
            }
            viewModel.dataSource?.micOn?.observe(activity) {
                Log2.info(logTag, "1v1trace micOpen ${viewModel.dataSource?.micOn?.value}")
                chatView?.updateMicStatus(it)
            }
            viewModel.dataSource?.cameraOpen?.observe(activity) {
                Log2.info(logTag, "1v1trace viewModel.cameraOpen ${viewModel.isCameraOpen()}")
                // The link status falls back to PRE when it is null, so a camera change before any
                // status is drawn as pre-call.
                chatView?.updateCameraStatus(
                    it,
                    viewModel.isTargetUserCameraOpen() || viewModel.getBusinessType().isRobotVideo(),
                    viewModel.dataSource?.videoEnabled?.value.orFalse(),
                    viewModel.linkStatus() ?: LinkStatus.PRE
                )
            }
            viewModel.dataSource?.loudSpeaker?.observe(activity) {
                Log2.info(logTag, "1v1trace isSpeakerOn ${viewModel.dataSource?.loudSpeaker?.value}")
                chatView?.updateSpeakerStatus(it)
            }
            viewModel.dataSource?.targetCameraOpen?.observe(activity) {
                Log2.info(logTag, "1v1trace viewModel.targetUserCameraOpen ${viewModel.isTargetUserCameraOpen()}")
                chatView?.updateCameraStatus(
                    viewModel.isCameraOpen(),
                    it || viewModel.getBusinessType().isRobotVideo(),
                    viewModel.dataSource?.videoEnabled?.value.orFalse(),
                    viewModel.linkStatus() ?: LinkStatus.PRE
                )
            }
            // The target info is pushed into the view first. The camera status is then redrawn
            // from the current LiveData values, since it can depend on who the target is.
            viewModel.getDataSource(IUserInfoDS::class.java)?.getTargetUserInfo()?.observe(activity) { info ->
                Log2.info(logTag, "1v1trace updateTargetUserInfo $info")
                chatView?.updateTargetUserInfo(info)

                chatView?.updateCameraStatus(
                    viewModel.dataSource?.cameraOpen?.value.orFalse(),
                    viewModel.dataSource?.targetCameraOpen?.value.orFalse() || viewModel.getBusinessType().isRobotVideo(),
                    viewModel.dataSource?.videoEnabled?.value.orFalse(),
                    viewModel.dataSource?.linkStatus?.value ?: LinkStatus.PRE
                )
                // Completes the second gate of showMatchSucTips; later info updates have no
                // further effect on it.
                joinJobs.second.complete()
            }
            viewModel.dataSource?.inviteError?.observe(activity) {
                Log2.info(logTag, "1v1trace showToastOnOtherInviteError ${it?.extend} ${it?.message}")
                CallFailAction().actions(it)
            }
            // Code 110 (real-name verification needed) raises faceMaskVisible.
            viewModel.dataSource?.faceMaskVisible?.observe(activity) {
                // Each value raised here builds a new dialog action for it.
                ShowNoLivePermissionDialog(activity, viewModel, it).actionResult(null)
            }
            viewModel.dataSource?.statusText?.observe(activity) {
                Log2.info(logTag, "1v1trace show106Dialog $it")
                show106Dialog(it)
            }
            viewModel.dataSource?.hintText?.observe(activity) {
                Log2.info(logTag, "1v1trace show107Dialog $it")
                show107Dialog(it)
            }
            viewModel.dataSource?.infoText?.observe(activity) {
                Log2.info(logTag, "1v1trace showUnlockVideoChatDialog $it")
                showUnlockVideoChatDialog(it)
            }

            // The invited side cannot go on without the invite info.
            if (!viewModel.isInviter() && viewModel.dataSource?.invitePushResp == null) {
                Log2.info(
                    logTag,
                    "1v1trace \u88ab\u9080\u8bf7\u65b9\uff0c\u9080\u8bf7\u4fe1\u606f\u786e\u8ba4\u7a7a\uff0c\u9000\u51fa"
                )
                // stopChat is given Reason.Other(1130006, "PARAM_ERR"); return@let leaves only the
                // activity block, not initView.
                viewModel.dataSource?.stopChat(true, ICall.Reason.Other(1130006, "PARAM_ERR"))
                return@let
            }

            viewModel.dataSource?.invitePushResp?.extend?.let { content ->
                Log2.info(logTag, "1v1trace mInviteLiveinterconnectUnicast $content ${viewModel.isInviter()}")
                // The 20604 event is sent only by the invited side, and only when the current user
                // info is available. Its last field is "2" for 1v1 video and "1" otherwise.
                if (!viewModel.isInviter()) {
                    ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()?.let { currentUserInfo ->
                        ServiceLocator.getService(IWellato::class.java)?.sendEvent(
                            "20604",
                            "0001",
                            currentUserInfo.gender.toString(),
                            "",
                            if (viewModel.getBusinessType().is1v1Video().isTrue()) "2" else "1"
                        )
                    }
                    Log2.info(logTag, "mIsAudienceAcceptData() myUid: ${AccountUtil.getLoggedInUserId()}")
                }
            }

            // Blank tips are ignored, and tips are shown only when isIncome holds. The hide runs
            // on the activity's lifecycleScope, so it is cancelled if the activity is destroyed
            // before the 10 s pass.
            viewModel.dataSource?.preStartTips?.observe(activity) { tips ->
                if (tips.isNotBlank()) {
                    if (viewModel.dataSource?.isIncome().isTrue()) {
                        chatView?.showMakeMoneyText(tips)
                        activity.lifecycleScope.launch {
                            delay(10_000L)
                            chatView?.dismissMakeMoneyText()
                        }
                    }
                }
            }
            viewModel.getDataSource(IFaceMaskDS::class.java)?.faceMaskProgressViewVisibilityLiveData?.observe(activity) {
                Log2.info(logTag, "updateFaceMaskProgressViewVisibility $it")
                chatView?.updateFaceMaskProgressViewVisibility(it)
            }
            // Both revenue observers are tied to the activity and are skipped when the revenue
            // data source is absent.
            viewModel.getDataSource(IRevenueDS::class.java)?.let { revenueDS ->
                revenueDS.startLiveTimeData.observe(activity) { startLiveTime ->
                    if (viewModel.dataSource?.civilization != null) {
                        // All of these must hold: civilization is not null, the call is 1v1 video,
                        // more than 5000 ms have passed live, and the pref key is not set. For
                        // example, 6000 ms on a 1v1 video with the pref unset enqueues the
                        // reminder, and civilizationReminderShown stops any repeat.
                        if ((viewModel.getBusinessType().is1v1Video() && startLiveTime > 5000L &&
                                    !CommonPref.instance().getBoolean(CivilizationReminderPrefs.key, false)).isTrue()
                        ) {
                            showCivilizationReminderDialog()
                        }
                    }

                    if (revenueDS.freeTime > 0 && isPlayTypeTwo(viewModel.getLinkType())) {
                        Log2.info(logTag, "updateFaceMaskProgressViewStatus $revenueDS")
                        // Both values are turned from milliseconds into whole seconds. For
                        // example, startLiveTime 12500 gives 12 and expireTime 60000 gives 60.
                        // This runs only while freeTime is positive and the link type passes
                        // isPlayTypeTwo.
                        chatView?.updateFaceMaskProgressViewStatus(
                            FaceMaskDataSource.FaceMaskProgressViewStatus(
                                (startLiveTime / 1000).toInt(),
                                revenueDS.expireTime / 1000
                            )
                        )
                    }
                }
                revenueDS.moneyData.observe(activity) { data ->
                    Log2.info(logTag, "showLeftTopMoneyView $data")
                    chatView?.showLeftTopMoneyView(data)
                }
            }
            viewModel.getDataSource(IFaceMaskDS::class.java)?.showFaceMaskCoverData?.observe(activity) {
                // The cover visibility is applied only when the target's gender field is 0; for
                // any other value, including a null target, these posts are ignored.
                if (viewModel.dataSource?.getTargetUserInfo2()?.gender == 0) {
                    chatView?.updateFaceMaskCoverVisibility(it)
                }
            }
            viewModel.dataSource?.intimacyValue?.observe(activity) {
                Log2.info(logTag, "updateIntimacy $it")
                chatView?.updateIntimacy(it)
                // Intimacy alone is updated during the call. The camera config follows it only
                // before the link is live.
                if (LinkStatus.PRE == viewModel.linkStatus()) {
                    chatView?.updateCameraConfig(LinkStatus.PRE, viewModel.dataSource?.originIntimacy.orDefault())
                }
            }
            viewModel.dataSource?.robotStatus?.observe(activity) {
                // Only robotStatus 6 ends the link and stops the timer here; other values are
                // ignored.
                if (it == 6) {
                    stopLiveTimerAndRefresh()
                }
            }
            viewModel.dataSource?.videoBlackScreen?.observe(activity) {
                Log2.info(logTag, "1v1trace showVideoBlackScreenDialog $it")
                if (it) {
                    // The field is cleared before the dialog shows. Later posts through
                    // dataSource?.videoBlackScreen then find null, so this dialog appears at
                    // most once.
                    viewModel.dataSource?.videoBlackScreen = null
                    showBlackScreenTipsDialog()
                }
            }

            // The fetch is limited to the invited side, a non-male current user and GlobalFlags
            // being off.
            if (!viewModel.isInviter() && !isCurrentUserMale() && !GlobalFlags.isOn()) {
                activity.lifecycleScope.launch {
                    // -1 means the camera config has not been fetched yet
                    if (viewModel.dataSource?.originIntimacy.orDefault() == -1L) {
                        viewModel.dataSource?.getIntimacyBefore()
                        if (viewModel.dataSource?.originIntimacy.orDefault() == -1L) {
                            Log2.info(
                                logTag,
                                "\u83b7\u53d6\u5931\u8d25\u4e86\uff0c\u9ed8\u8ba4\u8fd8\u662f\u7ed9\u5973\u6237\u5c55\u793a\u5173\u95ed\u6444\u50cf\u5934\u6309\u94ae"
                            )
                            // On failure the camera config is still redrawn with -1, but only if
                            // the link is still PRE. A link that has gone live keeps the config
                            // set at LIVING.
                            if (LinkStatus.PRE == viewModel.linkStatus()) {
                                chatView?.updateCameraConfig(LinkStatus.PRE, viewModel.dataSource?.originIntimacy.orDefault())
                            }
                        }
                    }
                }
            }
            Log2.info(logTag, "initViews end")
        }

        // These steps run even when activity is null. showMatchSucTips only waits on jobs, and the
        // rest work on chatView and the revenue data source.
        showMatchSucTips()
        val revenueDS = viewModel.getDataSource(IRevenueDS::class.java)
        LiveChatTime(this, chatView).actionResult(revenueDS)
        addAVChatInfoComponent()
        viewModel.dataSource?.remoteVideoBitrate?.let { Transformations.distinctUntilChanged(it) }?.observe(this) { videoState ->
            val open = (videoState?.first ?: Int.MAX_VALUE) == 0 && videoState?.second == LinkStatus.LIVING
            chatView?.notifyVideoState(open)
            Log2.info(logTag, "notifyVideoState:$open")
        }
    }

    private fun addAVChatInfoComponent() {
        // The misc info area and its fragment are set up only for a non-male current user.
        if (isCurrentUserMale()) {
            return
        }
        chatView?.findViewById<FrameLayout>(R.id.fl_misc_info)?.let {
            it.show()
        }
        // The fragment is added only if the container really is visible after show. Each call adds
        // a new AVChatInfoComponent, and commitAllowingStateLoss lets the commit go through even
        // after state is saved.
        if (chatView?.findViewById<FrameLayout>(R.id.fl_misc_info)?.visibility == View.VISIBLE) {
            chatView?.findViewById<FrameLayout>(R.id.fl_misc_info)?.let {
                childFragmentManager.beginTransaction()
                    .add(it.id, AVChatInfoComponent(), "AVChatInfoComponent")
                    .commitAllowingStateLoss()
            }
        }
    }

    private fun adjustMiscInfoLayout() {
        val params =
            chatView?.findViewById<FrameLayout>(R.id.fl_misc_info)?.layoutParams as? ConstraintLayout.LayoutParams
        if (params != null) {
            // At LIVING the misc info area is moved below the user info row. Assigning
            // layoutParams again is what makes the view apply the new constraint.
            params.topToBottom = R.id.ll_userinfo
            chatView?.findViewById<FrameLayout>(R.id.fl_misc_info)?.layoutParams = params
        }
    }

    private fun show106Dialog(json: String) {
        // A parse failure is logged and gives null. A null result from fromJson also ends up using
        // the default title and the 106 content string.
        val data = try {
            JsonUtil2.fromJson(json, SendInviteDialogData::class.java)
        } catch (e: Exception) {
            Log2.error(logTag, "show106Dialog parse error")
            e.printStackTrace()
            null
        }
        showInviteErrorDialog(
            data ?: SendInviteDialogData(
                AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.video_chat_call_too_frequently),
                AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.video_chat_106_code_content)
            )
        )
        // The 106 and 107 dialogs send the same 30601 event and differ only in the last field, "1"
        // here and "2" in show107Dialog.
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("30601", "0001", "1")
    }

    private fun showCivilizationReminderDialog() {
        if (civilizationReminderShown) {
            return
        }
        val task = DialogTask.Builder()
            .setDialogClass(CivilizationReminderDialog::class.java)
            .setScene(GlobalScene::class.java)
            .setPriority(Priority.HIGH)
            .setTimeout(5000L)
            .withShowInterceptor {
                // The interceptor marks the reminder as shown when the queue checks it. The value
                // it returns decides the task against the current link status.
                viewModel.dataSource?.civilization?.setShown(true)
                // Only shown while the call is live
                viewModel.linkStatus() != LinkStatus.LIVING
            }
            .setOnFinish { }
            .setBundle(Bundle())
            .build()
        VDialogManager.enqueue(task)
        // The flag is set after enqueue, whether or not the queue later shows the dialog.
        civilizationReminderShown = true
    }

    private fun dismissAllDialogs() {
        // A minimized room keeps its dialogs, so the call can go on in the background with them
        // open.
        if (viewModel.dataSource?.getMinimizeDS()?.isMinimize.orFalse()) {
            Log2.info(logTag, "chatFinishDismissAllDialogs minimize room, ignore clear dialogs.")
            return
        }
        activity?.let { activity ->
            for (fragment in activity.supportFragmentManager.fragments) {
                // Fragments not added to the activity, and their children, are skipped.
                if (!fragment.isAdded) {
                    continue
                }
                for (child in fragment.childFragmentManager.fragments) {
                    if (child.isAdded) {
                        // The dialog with this tag is left open. Every other child that is a
                        // BaseBottomSheetDialog or BaseDialog is dismissed.
                        if (child.tag == "PUNISH_NOTICES_DIALOG") {
                            continue
                        }
                        if (child is BaseBottomSheetDialog || child is BaseDialog) {
                            (child as DialogFragment).dismissAllowingStateLoss()
                        }
                    }
                }
                // Top-level dialog fragments are dismissed after their children.
                // dismissAllowingStateLoss avoids failing when END arrives after state is saved.
                if (fragment is BaseBottomSheetDialog || fragment is BaseDialog) {
                    (fragment as DialogFragment).dismissAllowingStateLoss()
                }
            }
        }
    }

    private fun show107Dialog(json: String) {
        // Same fallback as show106Dialog, with the 107 content string as the default.
        val data = try {
            JsonUtil2.fromJson(json, SendInviteDialogData::class.java)
        } catch (e: Exception) {
            Log2.error(logTag, "show107Dialog parse error")
            e.printStackTrace()
            null
        }
        showInviteErrorDialog(
            data ?: SendInviteDialogData(
                AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.video_chat_call_too_frequently),
                AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.video_chat_107_code_content)
            )
        )
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("30601", "0001", "2")
    }

    /**
     * In robot video the far window holds the robot's player rather than a remote stream, so it is
     * re-attached with attachPlayer2 and not with addRemoteVideoStream.
     */
    private fun changeRobotVideoArea(isMyselfSmallPreview: Boolean) {
        if (chatView != null) {
            // The windows are looked up from the fragment root, which contains chatView once
            // initView has added it.
            val small = view?.findViewById<RadiusFrameLayout>(R.id.fl_small)
            val big = view?.findViewById<RadiusFrameLayout>(R.id.fl_big)
            if (small != null && big != null) {
                ThunderManager.changeLocalPreviewContainer(if (isMyselfSmallPreview) small else big)
                val robotVideoContainer = if (isMyselfSmallPreview) big else small
                viewModel.attachPlayer2(robotVideoContainer)
            }
        }
    }

    private fun showUnlockVideoChatDialog(message: String) {
        activity?.let { activity ->
            ServiceLocator.getService(IIMChatService::class.java)?.showUnlockVideoChatDialog(
                activity,
                viewModel.getTargetUid(),
                viewModel.getBusinessType().value,
                message,
                { if (!activity.isFinishing) finishActivity() }
            )
        }
    }

    /**
     * Swaps which window holds the local preview. true puts the local preview in small and the
     * remote side in big, and false does the reverse. It does nothing while the activity is null,
     * finishing or destroyed.
     */
    fun changeVideoArea(isMyselfSmallPreview: Boolean) {
        Log2.info(logTag, "1v1trace changeVideoArea, isMyselfSmallPreview = $isMyselfSmallPreview.")
        val activity = activity
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            val layout = FrameLayout(activity)
            // The engine's remote view for the target uid is pointed at a new FrameLayout outside
            // the view tree before the stream is added again to its new window.
            ThunderManager.engine?.setRemoteVideoView(viewModel.getTargetUid().toString(), layout)
            if (viewModel.getBusinessType().isRobotVideo()) {
                changeRobotVideoArea(isMyselfSmallPreview)
            } else if (chatView != null) {
                chatView?.let { view ->
                    val small = view.findViewById<RadiusFrameLayout>(R.id.fl_small)
                    val big = view.findViewById<RadiusFrameLayout>(R.id.fl_big)
                    if (small != null && big != null) {
                        ThunderManager.changeLocalPreviewContainer(if (isMyselfSmallPreview) small else big)
                        viewModel.dataSource?.addRemoteVideoStream(if (isMyselfSmallPreview) big else small)
                        // Z-order is reset after every swap, because the SurfaceViews are now in
                        // different windows.
                        setSurfaceOnTop(small, true)
                        setSurfaceOnTop(big, false)
                    }
                }
            }
        }
    }

    private fun showInviteErrorDialog(data: SendInviteDialogData) {
        Log2.info(logTag, "showInviteErrorDialog $data")
        activity?.let { activity ->
            CommonDialog.Builder()
                .setTitle(data.title)
                .setContent(data.content)
                .setHideCancel(true)
                .setConfirmText(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.i_got_it))
                .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                    override fun onConfirm() {
                        // Confirming either invite error dialog stops the chat with true as the
                        // first argument.
                        viewModel.dataSource?.stopChat(true)
                    }
                })
                .build()
                .show(activity)
        }
    }

    private fun showMatchSucTips() {
        // Only calls for which isNewVQMVideo holds show the match-success tips.
        if (!viewModel.getBusinessType().isNewVQMVideo()) {
            return
        }
        // The wait runs in the data source's scope. It resumes only after both the LIVING status
        // and the target user info have arrived, in either order, and then it switches to Main to
        // touch views. If the scope is null, nothing is launched.
        viewModel.dataSource?.getScope()?.launch {
            joinJobs.first.join()
            joinJobs.second.join()
            withContext(Dispatchers.Main) {
                com.duowan.voice.videochat.link.showMatchSucTips(this@LinkComponent)
            }
        }
    }

    private fun stopLiveTimerAndRefresh() {
        viewModel.endLink()
        // videoEnabled is passed as the third argument, as in the other camera status updates. The
        // target camera is passed as closed, and the link status falls back to LIVING when it is
        // null.
        val isMyselfSmallPreview = viewModel.dataSource?.videoEnabled?.value.isTrue()
        chatView?.updateCameraStatus(
            viewModel.isCameraOpen(),
            false,
            isMyselfSmallPreview,
            viewModel.dataSource?.linkStatus?.value ?: LinkStatus.LIVING
        )
        // The revenue live timer is stopped after the link is ended and the view is redrawn.
        viewModel.getDataSource(IRevenueDS::class.java)?.stopLiveTimer()
    }

    /**
     * This is called on each LIVING status, and it does nothing unless both the home service and
     * the bar view exist.
     */
    private fun initConfessionGiftBar(owner: LifecycleOwner) {
        ServiceLocator.getService(IHomeService::class.java)?.let { holder ->
            chatView?.findViewById<ConfessionGiftScrollBar>(R.id.chat_video_confession_bar)?.let { bar ->
                holder.addNoticeBarObserver(owner, false) { shouldShow ->
                    if (shouldShow) {
                        val visible = chatView?.findViewById<ConfessionGiftScrollBar>(
                            R.id.chat_video_confession_bar
                        )?.visibility == View.VISIBLE
                        if (!visible) {
                            bar.initShow()
                            return@addNoticeBarObserver
                        }
                    }
                    if (!shouldShow.orFalse()) {
                        chatView?.findViewById<ConfessionGiftScrollBar>(R.id.chat_video_confession_bar)?.visibility =
                            View.GONE
                    }
                }
                // The data source is set on the bar before the first initShow.
                holder.setConfessionGiftDataSource(bar)
                bar.initShow()
                bar.setRightBtnClickListener {
                    showConfessionGiftPopupWin()
                }
            }
        }
    }

    internal fun reportConfessionGiftSend(gift: GiftInfo, isSuccess: Boolean) {
        // The target uid falls back through orDefault when target info is missing. The event's
        // fields are the target uid, gift level "2" for an advanced gift type or "1" otherwise,
        // and result "1" for success or "2" for failure.
        val targetUid = viewModel.dataSource?.getTargetUserInfo2()?.uid.orDefault()
        val isAdvanced = ServiceLocator.getService(IRevenueConfigService::class.java)
            ?.isAdvancedConfessionGift(gift.type).orFalse()
        val giftLevel = if (isAdvanced) "2" else "1"
        ServiceLocator.getService(IWellato::class.java)
            ?.sendEvent("55001", "0003", targetUid.toString(), giftLevel, if (isSuccess) "1" else "2")
    }

    private fun showConfessionGiftPopupWin() {
        // Without cached confession gifts the popup is not opened at all.
        if (viewModel.dataSource?.confessionGifts.isNullOrEmpty()) {
            Log2.info(logTag, "cacheConfessionGiftInfos is empty, not show.")
            return
        }
        chatView?.findViewById<ConfessionGiftScrollBar>(R.id.chat_video_confession_bar)?.let { bar ->
            if (activity == null) {
                return
            }
            val dialog = ConfessionGiftPopupWindow(requireActivity())
            // The same 1900 value is given to setData and to sendGift.
            dialog.setData(
                viewModel.dataSource?.confessionGifts ?: emptyList(),
                viewModel.dataSource?.getTargetUserInfo2(),
                1900
            )
            dialog.setGiftSendHandler { gift ->
                if (activity != null) {
                    // Each gift send carries playType 4 in its extra map. The result goes to
                    // ConfessionGiftCallback, which is given this component and the gift.
                    val extra = HashMap<String, Long>()
                    extra["playType"] = 4L
                    ServiceLocator.getService(IGiftUIService::class.java)?.sendGift(
                        1900,
                        gift,
                        viewModel.dataSource?.getTargetUserInfo2(),
                        1,
                        viewModel.dataSource?.getSid(),
                        extenndMap = extra,
                        sendResultCallback = ConfessionGiftCallback(this, gift)
                    )
                }
                // The popup is dismissed after a pick even when activity is null and no gift is
                // sent.
                dialog.dismiss()
            }
            val offset = ScreenUtils.dp2px(135)
            // The popup drops below the bar, shifted right by the bar's width minus 135 dp, and
            // down by 5 dp. For example, a 1080 px bar at density 3 gives 1080 - 405 = 675 px.
            dialog.showAsDropDown(bar, bar.right - bar.left - offset, ScreenUtils.dp2px(5))
        }
    }

    private fun checkCameraPermission() {
        // Only the caller side checks. A never-ask result while the machine is suspended in
        // connecting is passed on as a connecting failure with that reason, so the machine can
        // leave that state.
        if (viewModel.dataSource?.isCall().isTrue()) {
            val state = One2OneStateMachine.callerStateMachine.currentState()
            if (state is ConnectingSuspendState) {
                if (state.reason as? Permission == Permission.NEVER_ASK) {
                    One2OneStateMachine.callerStateMachine.handleEvent(CallerEvent.ConnectingFailedEvent(Permission.NEVER_ASK))
                }
            }
        }
    }

    /**
     * A null view or a missing window gives null, and the dialogText observer then does nothing.
     */
    private fun getRemoteVideoContainer(): ViewGroup? {
        // Returns the window that local preview is not using: big when videoEnabled is true,
        // small otherwise.
        return view?.findViewById<RadiusFrameLayout>(
            if (viewModel.dataSource?.videoEnabled?.value.isTrue()) R.id.fl_big else R.id.fl_small
        )
    }

    /**
     * Walks the whole subtree, recursing into nested ViewGroups. ZOrderOnTop and MediaOverlay are
     * both set to the same value on every SurfaceView found. A null child from getChildAt is
     * skipped.
     */
    private fun setSurfaceOnTop(group: ViewGroup, onTop: Boolean) {
        val childCount = group.childCount
        for (i in 0..childCount) {
            val child = group.getChildAt(i) ?: continue
            if (child is ViewGroup) {
                setSurfaceOnTop(child, onTop)
            } else if (child is SurfaceView) {
                child.setZOrderOnTop(onTop)
                child.setZOrderMediaOverlay(onTop)
            }
        }
    }

    private fun showBlackScreenTipsDialog() {
        // The activity is passed as it is, so the action may receive null if this fragment is
        // detached.
        ShowBlackScreenTipsDialog().actionResult(Pair(activity, viewModel))
    }
}
