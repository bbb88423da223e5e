/*
 * Turns an active video chat into a floating minimized window and tears it down again. minimize
 * first checks the overlay permission. It then minimizes the data sources and finishes the chat
 * activity. Last, it shows a MinimizeView, either through FloatWindowManager or through a
 * FloatMinimizer, chosen by a config flag. showFloat registers four LiveData observers with
 * observeForever and sets the close and tap handlers. Those observers stay attached until
 * removeObservers runs, normally through removeDataAndView. isMinimize depends only on
 * minimizeView being non-null, so clearing that field ends the minimized state.
 */
package com.duowan.voice.videochat.minimize

import com.duowan.voice.videochat.link.targetUserCameraOpenData
import com.duowan.voice.videochat.link.linkStatusLiveData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.duowan.voice.room.exitminimize.ExitMinimizeDataSource
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.VideoChatActivity
import com.duowan.voice.videochat.api.ChatParams
import com.duowan.voice.videochat.api.ChatUiState
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.base.AbsDataSource
import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.videochat.event.VCCancelInviteEvent
import com.duowan.voice.videochat.facemask.IFaceMaskDS
import com.duowan.voice.videochat.link.ILinkDS
import com.duowan.voice.videochat.link.LinkDataSource
import com.duowan.voice.videochat.link.dialog.VCEndDialog
import com.duowan.voice.videochat.minimize.view.MinimizeView
import com.duowan.voice.videochat.revenue.IRevenueDS
import com.duowan.voice.zeus.state.call.ICall
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.widget.FloatWindowManager
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.widget.RadiusFrameLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean
import tv.athena.annotation.MessageBinding
import tv.athena.util.AppContext
import log.Logger

class MinimizeDataSource : AbsDataSource(), IMinimizeDS {

    private val TAG = "MinimizeDataSource"

    /**
     * Read once, lazily, from the COMMON_CONFIG JSON. A missing config or key yields true. True
     * selects the FloatMinimizer path and false the FloatWindowManager path, everywhere in this
     * class.
     */
    private val useRenroTec: Boolean by lazy {
        AppConfigV2.getJsonObject(AppConfigKey.COMMON_CONFIG)?.optBoolean("useRenroTec", true) ?: true
    }

    /**
     * 悬浮窗的状态位
     */
    private var minimizeView: MinimizeView? = null

    override fun minimize() {}

    /**
     * On Android M and above without overlay permission, only the permission dialog is shown and
     * the method returns. Nothing is minimized and the activity stays open.
     */
    override fun minimize(context: Context) {
        Logger.info(TAG, "minimize $context")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
            Logger.info(TAG, "show draw overlay permission dialog")
            CommonDialog.Builder()
                .setTitle(getStringById(com.dorvarex.velsanor.framework.R.string.no_float_window_permission))
                .setContent(
                    BasicConfig.getAppContext().getString(
                        com.dorvarex.velsanor.framework.R.string.get_float_window_permission, "funmet"
                    )
                )
                .setConfirmText(getStringById(com.dorvarex.velsanor.framework.R.string.to_open))
                .setCancelText(getStringById(com.dorvarex.velsanor.framework.R.string.not_now))
                .setCancelable(false)
                .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                    override fun onConfirm() {
                        Logger.info(TAG, "onConfirm $context")
                        // Opens the overlay settings page scoped to this app's package. It is
                        // launched only when context is a FragmentActivity; otherwise the confirm
                        // does nothing.
                        val intent = Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION")
                        intent.data = Uri.parse("package:${AppContext.packageName}")
                        (context as? FragmentActivity)?.startActivityForResult(
                            intent,
                            10001
                        )
                    }
                }).build().show(context)
            return
        }

        DataSourceManager.minimize()
        //结束当前Activity
        (context as? FragmentActivity)?.finish()

        // A live activity from FloatWindowManager is used when available. Otherwise the run branch
        // falls back to the app context, and only the FloatMinimizer path shows anything; with the
        // flag false, no float appears.
        getActivityForMinimize()?.let {
            Logger.info(TAG, "minimize initView ${useRenroTec} $it")

            if (!useRenroTec) {
                // A null view makes showFloat create a new MinimizeView. The lambda runs after
                // minimizeView is assigned, so updateSize and showFloatWindow act on that new
                // view.
                showFloat(null, it) {
                    minimizeView?.updateSize(is1v1Video().isTrue())
                    FloatWindowManager.getInstance().showFloatWindow(minimizeView)
                }
            } else {
                //悬浮球展示 传递小窗位置
                floatHelper = FloatMinimizer()
                // FloatMinimizer gets the link's small-view rect as the float position. Its
                // callback hands back the view, which showFloat adopts; updateSize runs only after
                // showFloat has set minimizeView.
                floatHelper?.show(it, getDataSource(ILinkDS::class.java)?.smallViewRect()) { view ->
                    showFloat(view, it)
                    minimizeView?.updateSize(is1v1Video().isTrue())
                }
            }

        } ?: run {
            if (useRenroTec) {
                //悬浮球展示 传递小窗位置
                floatHelper = FloatMinimizer()
                val context = BasicConfig.getAppContext()
                floatHelper?.show(context, getDataSource(ILinkDS::class.java)?.smallViewRect()) {
                    showFloat(it, context)
                }
            }
        }
    }

    /**
     * Reuses view when it is a MinimizeView, else builds one on the given context. function runs
     * before any observer or click handler is attached.
     */
    private fun showFloat(view: View?, activity: Context, function: () -> Unit = {}) {
        minimizeView = view as? MinimizeView ?: MinimizeView(activity)

        function()

        val linkDS = getDataSource(ILinkDS::class.java)
        //悬浮窗通过linkStatusLiveData 监听通话状态
        linkDS?.linkStatusLiveData?.observeForever(linkStatusObserver)
        val linkStatus = linkDS?.linkStatusLiveData?.value
        // The view is updated at once from the current link status, the 1v1-video flag and the
        // call flag.
        minimizeView?.updateByLinkStatus(linkStatus, is1v1Video().isTrue(), isCall().isTrue())
        //视频展示

        linkDS?.addRemoteVideoStream(minimizeView?.findViewById<RadiusFrameLayout>(R.id.rfl_video))

        //开播时间
        getDataSource(IRevenueDS::class.java)?.startLiveTimeData?.observeForever(
            startLiveTimeObserver
        )
        //摄像头开启状态
        linkDS?.targetUserCameraOpenData?.let {
            it.observeForever(cameraStatusObserver)
            if (is1v1Video().isTrue()) {
                // The camera shows as on only for 1v1 video with value true and link LIVING. A
                // null value counts as off.
                minimizeView?.updateCameraStatus(it.value == true && linkStatus == LinkStatus.LIVING)
            }
        }
        getDataSource(IFaceMaskDS::class.java)?.showFaceMaskCoverData?.observeForever(
            maskCoverObserver
        )
        //点击关闭：结束通话
        minimizeView?.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener { v ->
            Logger.info(TAG, "minimizeView?.iv_close click")
            // If the link source is not a LinkDataSource, link is null, the LIVING check fails and
            // the else branch runs.
            val link = getDataSource(ILinkDS::class.java) as? LinkDataSource
            // A live call asks for confirmation first. Confirming dismisses any robot charge
            // dialog, then stops the chat.
            if (link?.linkStatusLiveData?.value == LinkStatus.LIVING) {
                CommonDialog.Builder()
                    .setContent(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.call_quittheroom))
                    .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                        override fun onConfirm() {
                            getDataSource(IRevenueDS::class.java)?.currentRobotChargeDialog()
                                ?.dismissAllowingStateLoss()
                            //结束当前通话
                            link.stopChat(false)
                        }
                    }).build().show(BasicConfig.notDestroyedTopActivity)
            } else {
                // In PRE, an outgoing call is cancelled and an incoming invite refused, both with
                // reason Cancel. stopChat(false) then runs for every non-LIVING status.
                if (LinkStatus.PRE == getDataSource(ILinkDS::class.java)?.linkStatusLiveData?.value) {
                    if (isCall().isTrue()) {
                        link?.onCancelClick(ICall.Reason.Cancel())
                    } else {
                        link?.refuseInvite(ICall.Reason.Cancel())
                    }

                }
                getDataSource(ILinkDS::class.java)?.stopChat(false)
            }
        }
        //点击悬浮窗回到通话页面
        minimizeView?.findViewById<FrameLayout>(R.id.cv_minimize)?.setOnClickListener { v ->
            if (dispatchRobotDialogTouch()) {
                // A tap consumed by the robot charge dialog does not leave the minimized state.
                return@setOnClickListener
            }
            // Teardown comes first, so isMinimize is false before the UI state returns to NORMAL.
            // The chat activity is restarted only when chatParams is non-null.
            removeDataAndView()
            ExitMinimizeDataSource.setMinimized(false)
            getDataSource(ILinkDS::class.java)?.toUiState(ChatUiState.NORMAL)
            chatParams?.let {
                VideoChatActivity.start(it, true)
            }
        }

        Logger.info(TAG, "minimize showFloatWindow")
    }

    /**
     * True from when showFloat assigns the view until removeDataAndView or
     * closeLinkWhenInMinimizeByOuter clears it.
     */
    override val isMinimize: Boolean get() {
        return minimizeView != null
    }


    /**
     * Reached through the SlyBinder for each VCCancelInviteEvent. It stops the chat with the
     * event's reason, only when a link data source exists.
     */
    @MessageBinding
    fun cancel(event: VCCancelInviteEvent) {
        getDataSource(ILinkDS::class.java)?.let {
            getDataSource(ILinkDS::class.java)?.stopChat(true, event.reason)
        }
    }

    /**
     * Hides the float and clears minimizeView but keeps the observers registered and the
     * floatHelper reference; only removeObservers detaches the observers.
     */
    override fun closeLinkWhenInMinimizeByOuter() {
        Logger.info(TAG, "closeLinkWhenInMinimizeByOuter")
        getDataSource(ILinkDS::class.java)?.stopChat(false)
        if (!useRenroTec) FloatWindowManager.getInstance().removeFloatWindow()
        floatHelper?.dismiss()
        minimizeView?.removeAllViews()
        minimizeView = null
    }

    /**
     * Each removal must match a registration in showFloat. The observer fields keep one instance
     * each, so the same objects are removed as were added.
     */
    private fun removeObservers() {
        Logger.info(TAG, "removeObservers $linkStatusObserver")
        getDataSource(ILinkDS::class.java)?.linkStatusLiveData?.removeObserver(linkStatusObserver)
        getDataSource(IRevenueDS::class.java)?.startLiveTimeData?.removeObserver(startLiveTimeObserver)
        getDataSource(ILinkDS::class.java)?.targetUserCameraOpenData?.removeObserver(cameraStatusObserver)
        getDataSource(IFaceMaskDS::class.java)?.showFaceMaskCoverData?.removeObserver(
            maskCoverObserver
        )
    }

    fun dispatchRobotDialogTouch(): Boolean {
        // Applies only to robot video while the robot is not playing; every other case returns
        // false.
        if (getBusinessType().isRobotVideo() && getDataSource(ILinkDS::class.java)?.isRobotPlaying(false) == false) {
            //有一个合理的点 大概这个点会在视频聊天界面的范围内  不是很大的页面，就用幸运数字吧
            val downTime = SystemClock.uptimeMillis()
            // An ACTION_OUTSIDE event with down time equal to event time is fed to the charge
            // dialog's window callback.
            val event = MotionEvent.obtain(
                downTime,
                downTime,
                MotionEvent.ACTION_OUTSIDE,
                100F,
                100F,
                0
            )
            val chargeDialog = getDataSource(IRevenueDS::class.java)?.currentRobotChargeDialog()
            chargeDialog?.dialog?.window?.callback?.dispatchTouchEvent(
                event
            )
            // True only when a charge dialog existed to receive the event.
            return chargeDialog != null
        }

        return false
    }

    /**
     * Null statuses are ignored. Only END acts: if minimized, the result dialog shows first, then
     * everything is torn down. minimizeView is then null, so the final update does nothing on END.
     */
    private val linkStatusObserver = Observer<LinkStatus> {
        if (it == null) return@Observer
        when (it) {
            LinkStatus.PRE -> {
            }
            LinkStatus.LIVING -> {}
            LinkStatus.END -> {
                Logger.info(TAG, "linkStatusObserver end isMinimize:${isMinimize}")
                if (isMinimize) {
                    showResultDialogThenRemoveDataAndView()
                }
                removeDataAndView()

            }
            else -> {}
        }
        minimizeView?.updateByLinkStatus(it, is1v1Video().isTrue(), isCall().isTrue())
    }

    private val startLiveTimeObserver = Observer<Long> {
        val startTime = it ?: return@Observer
        // While robot video is not playing, start-time updates are not shown on the float.
        if (getBusinessType().isRobotVideo() && getDataSource(ILinkDS::class.java)?.isRobotPlaying(false) == false) {
            return@Observer
        }
        minimizeView?.updateStartLiveTime(startTime, is1v1Video().isTrue())
    }

    private val cameraStatusObserver = Observer<Boolean> {
        if (it == null) return@Observer
        if (is1v1Video().isTrue()) {
            minimizeView?.updateCameraStatus(it == true && getDataSource(ILinkDS::class.java)?.linkStatusLiveData?.value == LinkStatus.LIVING)
        }
    }

    private val maskCoverObserver = Observer<Boolean> {
        if (it == null) return@Observer
        // The mask state is applied only when the target's gender is 0; other values leave the
        // view unchanged.
        if (getTargetUserInfo2()?.gender == 0) {
            Logger.debug(TAG, "showFaceMaskCoverObserver updateMaskCoverStatus $it")
            minimizeView?.updateMaskCoverStatus(it)
        }
    }


    /**
     * Set by minimize on the FloatMinimizer path and nulled only in removeDataAndView.
     */
    private var floatHelper: FloatMinimizer? = null

    private fun getActivityForMinimize(): FragmentActivity? {
        Logger.info(TAG, "getActivityForMinimize ${FloatWindowManager.getInstance().context}")

        // Returns null when no context is held or the activity is finishing or destroyed.
        return FloatWindowManager.getInstance().context?.let {
            val tmp = it as FragmentActivity
            if (!tmp.isFinishing && !tmp.isDestroyed) {
                Logger.info(TAG, "return active activity:${it}")
                tmp
            } else {
                Logger.info(TAG, "return null")
                null
            }
        }
    }

    private fun showResultDialogThenRemoveDataAndView() {
        val dataSource = getDataSource(ILinkDS::class.java)
        Logger.info(TAG, "showResultDialogThenRemoveDataAndView hasConnected ${dataSource?.hasConnected()}")
        val chatParams = dataSource?.chatParams()

        val isRobotVideo = chatParams?.businessType?.isRobotVideo() == true

        // The end dialog shows only for non-robot chats that connected. A missing connect id
        // defaults to 0.
        if (!isRobotVideo && dataSource?.hasConnected().isTrue()) {
            VCEndDialog.show(
                getSid(),
                getBusinessType().value,
                getTargetUid(),
                dataSource?.isIncome() ?: false,
                dataSource?.getLinkConnectId() ?: 0L
            )
        }

        // Hides the float and empties the view, but keeps minimizeView and the observers.
        // linkStatusObserver follows this with removeDataAndView.
        if (!useRenroTec) FloatWindowManager.getInstance().removeFloatWindow()
        floatHelper?.dismiss()

        minimizeView?.removeAllViews()
    }



    private fun removeDataAndView() {
        // Observers go first, then the float. Nulling minimizeView makes isMinimize false, and
        // floatHelper is dismissed and dropped.
        removeObservers()
        if (!useRenroTec) FloatWindowManager.getInstance().removeFloatWindow()
        minimizeView = null
        floatHelper?.dismiss()
        floatHelper = null

    }

    /**
     * On GlobalScope, collects activity-state changes. The first time the top activity's intent
     * holds ChatParams under "vc_params", it tears down on the main thread and cancels its own
     * job. The AtomicBoolean keeps later emissions that arrive before cancellation from repeating
     * this.
     */
    private fun smoothRemove() = GlobalScope.launch {
        val job = coroutineContext[Job]
        val atomicBoolean = AtomicBoolean(false)
        BasicConfig.activityStateFlow.collect {
            val activity = BasicConfig.notDestroyedTopFragmentActivity
            val intent = activity?.intent
            val serializableExtra = intent?.getSerializableExtra("vc_params")
            if (serializableExtra is ChatParams && !atomicBoolean.getAndSet(true)) {
                withContext(Dispatchers.Main) {
                    removeDataAndView()
                    job?.cancel()
                }
            }
        }
    }

    companion object
}
