/*
 * Adds a header view to the room screen. Its more button opens a dialog to exit or minimize the
 * room. Minimizing finishes the room screen and shows a floating mini window, which can reopen the
 * room or leave it. Minimize and restore requests also come from ExitMinimizeDataSource flows,
 * which are collected in lifecycleScope and run the same minimize and restore paths as the
 * buttons. The music view model is shared with the host activity and blocks minimizing while the
 * logged-in user is the current singer. The float view is stored on ZeusRoom, so it outlives the
 * finished activity and restore can read it back.
 */
package com.duowan.voice.room.exitminimize

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.auth.AccountManager
import app.log2.Log2
import com.duowan.voice.commoncomponent.music.MusicDataSource
import com.duowan.voice.room.KeepAliveRoom
import com.duowan.voice.room.LiveBaseFragment
import com.duowan.voice.room.LiveRoomActivity
import com.duowan.voice.room.exitminimize.view.MiniRoomFloatView
import com.duowan.voice.room.exitminimize.view.RoomExitMinimizeView
import com.duowan.voice.room.exitminimize.view.RoomExitOptionDialog
import com.duowan.voice.room.operate.RoomConsole
import com.duowan.voice.room.operate.RoomMinimizeHelper
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.zeus.ThunderManager
import com.duowan.voice.zeus.ZeusHelper
import com.duowan.voice.zeus.ZeusRoom
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.widget.FloatWindowManager
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.wellato.api.IWellato
import kotlinx.coroutines.launch
import service.AxisService
import tv.athena.live.utils.DimensUtils
import tv.athena.util.AppContext

/**
 * The lifecycle sets the order here: initView builds the header and then starts event collection,
 * and onDestroyView detaches the header's listener before dropping the view.
 */
class ExitMinimizeComponent : LiveBaseFragment() {

    override fun getLogTag(): String {
        return tag
    }

    /**
     * getLogTag returns this value, so every logTag call in this class logs under this name.
     */
    private val tag = "ExitMinimizeComponent"

    /**
     * 与宿主 Activity 共享的音乐数据
     */
    private val viewModel by activityViewModels<MusicDataSource>()

    /**
     * 最小化创建的View
     */
    private var minimizeView: RoomExitMinimizeView? = null

    override fun onViewReady() {

    }

    override fun onDestroyView() {
        // The listener is cleared first, so the anonymous listener, which calls back into this
        // fragment, is no longer held by the view.
        minimizeView?.setActionListener(null)
        minimizeView?.removeAllViews()
        minimizeView = null
        super.onDestroyView()
    }

    override fun initView() {
        Log2.info(logTag, "initViews")
        activity?.run {
            Log2.info(logTag, "initViews start")

            // The header is built only when an activity is attached. If activity is null, no
            // header is added, but initEvent below still runs.
            minimizeView = RoomExitMinimizeView(this)
            (rootView as? ViewGroup)?.addView(minimizeView)
            // Offsets the header by the status bar height, which is read from the app context.
            RecyclerUtils.setTopOffset(
                minimizeView,
                DimensUtils.getStatusBarHeight(AppContext.getContext())
            )

            minimizeView?.setActionListener(object : RoomExitMinimizeView.ExitMinimizeClickListener{
                override fun onMoreClick() {
                    Log2.info(logTag, "onMoreClick")
                    AxisService.getService(IWellato::class.java)?.sendEvent("20701", "0020")
                    showBackCheckDialog()
                }

            })
            // Observed with the view lifecycle owner, so updates stop when the view is destroyed.
            // restore also removes these observers earlier.
            ZeusRoom.linkStatusLiveData.observe(viewLifecycleOwner,::onLinkStatusChanged)
            Log2.info(logTag, "initViews end")
        }
        initEvent()
    }

    private fun onLinkStatusChanged(status: LinkStatus) {
        minimizeView?.updateLinkStatus(status)
    }


    private fun showBackCheckDialog() {
        Log2.info(logTag, "showBackCheckDialog")
        val dialog = RoomExitOptionDialog()
        dialog.setActionListener(object : RoomExitOptionDialog.ActionListener {
            override fun onExitClick() {
                Log2.info(logTag, "onExitClick")
                AxisService.getService(IWellato::class.java)?.sendEvent("56003", "0005", "1")
                // KTV rooms leave through the music view model's close call. Other rooms close the
                // link for the logged-in user directly.
                if (ZeusRoom.businessType.isKtvRoom()) {
                    musicViewModel.closeRoomLinCancelSong()
                } else
                    RoomConsole.closeLink(AccountManager.getLoggedInUserId(), true)
            }

            override fun onMinimizeClick() {
                Log2.info(logTag, "onMinimizeClick")
                AxisService.getService(IWellato::class.java)?.sendEvent("56003", "0005", "0")
                // Called with the default false, so declining the overlay permission prompt from
                // this path keeps the link open.
                minimize()
            }

        })
        dialog.show(requireActivity())
    }

    /**
     * isCloseLink only matters when overlay permission is missing. A flow emission of true makes
     * declining the prompt close the link. False or null leaves the link as it is.
     */
    private fun minimize(
        isCloseLink:Boolean? = false
    ) {
        Log2.info(logTag, "minimize ${activity}")
        // Before API 23, overlay permission is granted at install, so the check runs only on M and
        // later. Without the permission the float window cannot be shown, so the method returns
        // after the prompt and the room screen stays open.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
            Log2.info(logTag, "show draw overlay permission dialog")
            CommonDialog.Builder().apply {
                setTitle(AppContextHolder.getString(R.string.no_float_window_permission))
                setContent(
                    String.format(
                        AppContextHolder.getString(R.string.get_float_window_permission),
                        "funmet")
                )
                setConfirmText(getString(R.string.to_open))
                setCancelText(getString(R.string.not_now))
            }
                .setCancelable(false)
                .setCancelListener(
                    object : CommonDialog.Builder.OnCancelListener {
                        override fun onCancel() {
                            Log2.info(logTag, "minimize onCancel $isCloseLink")
                            if (true == isCloseLink) {
                                RoomConsole.closeLink(
                                    AccountManager.getLoggedInUserId(),
                                    true
                                )
                            }
                        }
                    }
                )
                .setConfirmListener(
                    object : CommonDialog.Builder.OnConfirmListener {
                        override fun onConfirm() {
                            Log2.info(logTag, "onConfirm $context")
                            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION).apply {
                                data = Uri.parse("package:${AppContext.packageName}")
                            }
                            // Opens the system overlay settings page for this package. Nothing is
                            // minimized in this call, because the method returns right after the
                            // prompt.
                            activity?.startActivityForResult(intent, 10001)
                        }
                    }
                ).build().show(activity)
            return
        }

        // A singing user cannot minimize. Example: current singer 42 and logged-in user 42 gives a
        // toast and no change. Singer 7 or null lets minimizing proceed.
        if (musicViewModel.currentSingerUid()
                .value == AccountManager.getLoggedInUserId()
        ) {
            ToastUtil.showToastRes(R.string.minimize_room_while_singing)
            return
        }

        //在上麦状态，最小化时隐藏本地预览
        if (ZeusHelper.isUidCoHost(AccountManager.getLoggedInUserId())) {
            ThunderManager.engine?.stopLocalVideoStream(true)
            RoomMinimizeHelper.saveMinimizeState()
        }
        // finish() does not detach the fragment at once, so activity is still non-null later in
        // this call. That is why FloatWindowManager can still be initialised with it below.
        activity?.finish()
        Log2.info(logTag, "minimize initView")
        with(ZeusRoom) {
            // Stored on ZeusRoom rather than this fragment, because the fragment goes away with
            // the finished activity while the float view must stay until restore or close.
            miniRoomFloatView = MiniRoomFloatView(AppContext.getContext(), null)
            // Marks the room as minimized. initEvent sets this back to false whenever a new
            // instance starts.
            ExitMinimizeDataSource.setMinimized(true)
            // Missing room info shows as empty name and cover rather than failing.
            val name = roomInfo?.channelInfo?.title ?: ""
            val coverUrl = roomInfo?.channelInfo?.uploadCoverUrl ?: ""
            miniRoomFloatView?.init()
            miniRoomFloatView?.updateData(name, coverUrl)
            // the float window's manager takes its window service from the screen being minimised
            activity?.let { FloatWindowManager.getInstance().init(it) }
            FloatWindowManager.getInstance().showFloatWindow(miniRoomFloatView, true)
            miniRoomFloatView?.let {
                // The exit icon asks for confirmation. A tap anywhere else on the float view
                // restores the room, subject to the network check.
                it.findViewById<ImageView>(com.duowan.voice.videochat.R.id.mini_exit_room)?.setOnClickListener(::onCloseClick)
                it.setOnClickWithNetworkCheck {
                    Log2.info(logTag, "cv_minimize onClick")
                    restore()
                }
            }
        }
        Log2.info(logTag, "minimize showFloatWindow")
    }

    /**
     * The dialog is shown on the top activity that is not destroyed, because the room activity is
     * already finished. Confirming closes the link, removes the float window and clears the float
     * view's children.
     */
    private fun onCloseClick(view: View) {
        Log2.info(logTag, "minimizeView?.iv_close click ${BasicConfig.getNotDestroyedTopActivity()}")
        val listener = object : CommonDialog.Builder.OnConfirmListener {
            override fun onConfirm() {
                KeepAliveRoom.isForegroundServiceStarted()
                RoomConsole.closeLink(AccountManager.getLoggedInUserId(), true)
                FloatWindowManager.getInstance().removeFloatWindow()
                ZeusRoom.miniRoomFloatView?.removeAllViews()
            }
        }

        CommonDialog.Builder().apply {
            setContent(AppContextHolder.getString(R.string.call_quittheroom))
            setCancelText(AppContextHolder.getString(R.string.cancel))
            setConfirmText(AppContextHolder.getString(R.string.confirm))
            setConfirmListener(listener)
        }.build().show(BasicConfig.getNotDestroyedTopActivity())
    }

    private val musicViewModel: MusicDataSource
        get() = viewModel

    private fun initEvent() {
        // Resets the flag on each start, so a new room screen begins as not minimized even if an
        // earlier one was minimized.
        ExitMinimizeDataSource.setMinimized(false)
        GlobalRoomManager.register()
        // Two separate coroutines are needed because collect does not return while its flow keeps
        // emitting, so one collector would block the other. Both stop when the fragment's
        // lifecycle scope ends.
        lifecycleScope.launch {
            ExitMinimizeDataSource.minimizeFlow.collect {
                minimize(it)
            }
        }
        lifecycleScope.launch {
            ExitMinimizeDataSource.restoreFlow.collect {
                restore()
            }
        }
    }

    /**
     * Detaches the header listener and the link-status observers of the current view, if there is
     * one. Then it removes the float window, reopens the room screen from ZeusRoom.chatParams and
     * drops the float view. When chatParams is null, the float window is still removed but no room
     * screen opens.
     */
    private fun restore() {
        Log2.info(logTag, "restore")
        activity?.run{
            minimizeView?.setActionListener(null)
            viewLifecycleOwnerLiveData.value?.let { ZeusRoom.linkStatusLiveData.removeObservers(it) }
        }
        FloatWindowManager.getInstance().removeFloatWindow()
        ZeusRoom.chatParams?.let { info ->
            LiveRoomActivity.startActivity(info, true)
        }

        // Clearing the children and the ZeusRoom reference lets a later minimize build a fresh
        // float view instead of reusing this one.
        ZeusRoom.miniRoomFloatView?.removeAllViews()
        ZeusRoom.miniRoomFloatView = null
    }
}
