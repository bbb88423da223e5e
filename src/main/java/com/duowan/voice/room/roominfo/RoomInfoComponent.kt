/*
 * Sets up the room info overlay for a voice room fragment, covering both a live channel and the
 * pre-live "prepare" screen where the host picks a cover, title and room type before starting.
 * initView builds a RoomInfoView, wires its click callbacks, and observes LiveData on the
 * activity-scoped RoomInfoDataSource and the Zeus view model to keep cover, title, tabs, owner and
 * follow state in sync. Starting a live runs as a chain of LiveData events: a title check, then a
 * network, login and runtime-permission check, then a server live-permission request whose failure
 * opens a dialog. Camera preview is stopped and restarted around tab switches and photo picking,
 * with a throttle on restarts.
 */
package com.duowan.voice.room.roominfo

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.duowan.voice.room.LiveBaseFragment
import com.duowan.voice.room.entity.ChannelInfoWithLiveBzType
import com.duowan.voice.room.operate.RoomConsole
import com.duowan.voice.room.roominfo.view.RoomInfoView
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.zeus.ThunderManager
import com.duowan.voice.zeus.ZeusHelper
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.dorvarex.velsanor.certification.api.ICertificationService
import com.dorvarex.velsanor.commonresource.dialog.CommonBottomDialog
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.dialog.NoLivePermissionDialog
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.caldetor.api.ICaldeTorService
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.kt.pickId
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.JsonUtil2
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isNetworkConnected
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.widget.dialog.ButtonItem
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.framework.widget.tab.TabContainer
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.IAccountService
import com.dorvarex.velsanor.login.ILoginService
import com.dorvarex.velsanor.profile.api.IFollowService
import com.dorvarex.velsanor.url.api.IUrlProviderService
import com.dorvarex.velsanor.videobeauty.IVideoBeautyService
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.builder.ImageCameraBuilder
import com.yy.imagepicker.image.builder.ImagePickerBuilder
import com.yy.imagepicker.image.builder.Mode
import com.yy.imagepicker.image.callback.CameraCallback
import com.yy.imagepicker.image.callback.PickerCallback
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tv.athena.live.utils.DimensUtils
import tv.athena.util.AppContext
import tv.athena.util.NetworkUtils
import com.dorvarex.velsanor.framework.util.FileUtil
import prefs.CommonPreferences
import app.auth.AccountManager
import app.log2.Log2
import app.room.util.WellatoReporter
import service.ServiceLocator

/**
 * Fragment that owns the RoomInfoView overlay; all state lives in the view, the shared data source
 * and a few fields below, and every observer is bound to viewLifecycleOwner so it stops when the
 * view is destroyed.
 */
class RoomInfoComponent : LiveBaseFragment() {
    override fun getLogTag(): String = tag

    private val tag = "RoomInfoComponent"
    /**
     * Set in onTabSelect from ZeusHelper.resolveMediaType(position) == 1; pickAvatar reads it
     * after a photo is taken to decide whether to restart the preview.
     */
    private var isVideo = false

    /**
     * Scoped to the hosting activity, so its LiveData outlives this fragment's view; that is why
     * several observers reset a value after consuming it, since LiveData replays the last value to
     * each new observer.
     */
    private val dataSource by activityViewModels<RoomInfoDataSource>()
    private var roomInfoView: RoomInfoView? = null

    /**
     * Created lazily on the first getPrepareStat() call, so no reporter exists unless the
     * bind-phone dialog is shown.
     */
    private val prepareStatLazy = lazy { WellatoReporter() }

    /**
     * Time in epoch milliseconds of the last preview start that passed the throttle in
     * startPreviewForPrepare; 0 lets the first call through.
     */
    private var lastPreviewStartTime = 0L

    private val throttleIntervalMs = 500L

    override fun onViewReady() {
    }

    /**
     * Builds the view, attaches it to rootView2, registers the click listener and all observers,
     * then picks the living or prepare layout from ZeusSid.sid.
     */
    override fun initView() {
        Log2.info(tag, "initViews")
        roomInfoView = RoomInfoView(requireActivity()).also {
            (rootView2 as? ViewGroup)?.addView(it)
        }
        // Only LIVING changes the layout; see onLinkStatusChanged.
        ZeusRoom.linkStatusLiveData.observe(viewLifecycleOwner) { status ->
            onLinkStatusChanged(status)
        }
        roomInfoView?.setActionListener(object : RoomInfoView.RoomInfoClickListener {
            override fun onRoomSelectTypeChanged(liveBzType: Int) {
                Log2.info(tag, "onRoomSelectTypeChanged liveBzType:$liveBzType")
            }

            override fun onBeautyClick() {
                Log2.info(tag, "onBeautyClick")
                showBeautySettingsDialog()
            }

            // Saves the chosen seat type in the data source, then either hides and stops the
            // preview or asks for it to start, depending on the media type the position resolves
            // to.
            override fun onTabSelect(position: Int) {
                Log2.info(tag, "onTabSelect $position")
                dataSource.setSeatType(position)
                isVideo = ZeusHelper.resolveMediaType(position) == 1
                roomInfoView?.onSelectTypeChange(isVideo)

                // For this branch the preview container is hidden and its child views removed
                // before the engine preview is stopped, and the z-order flag is cleared.
                if (isVideo) {
                    roomInfoView?.getPreview()?.visibility = View.GONE
                    roomInfoView?.getPreview()?.removeAllViews()
                    ThunderManager.stopPreview()
                    ThunderManager.setPreviewZOrderOnTop(false)
                } else {
                    startPreviewForPrepare()
                }
            }

            override fun onRoomProtocolClick() {
                Log2.info(tag, "onRoomProtocolClick")
                // 打开一个webview来打开守则网页
                ServiceLocator.getService(IWebViewService::class.java)?.toJSSupportedWebView(
                    activity,
                    ServiceLocator.getService(IUrlProviderService::class.java)?.getUserTermsUrl()
                )
            }

            override fun onRoomInfoClick() {
                Log2.info(tag, "onRoomInfoClick")
            }

            override fun onRoomOwnerClick(uid: Long) {
                Log2.info(tag, "onRoomOwnerClick $uid")
                ServiceLocator.getService(IWellato::class.java)?.sendEvent("56003", "0002", uid.toString())
                getZeusViewModel().showUserDialog(uid)
            }

            // Closes the link for the currently logged-in user id.
            override fun onPrepareCloseClick() {
                Log2.info(tag, "onPrepareCloseClick")
                RoomConsole.closeLink(AccountManager.getLoggedInUserId())
            }

            override fun onPrepareCoverClick() {
                Log2.info(tag, "onPrepareCoverClick")
                dataSource.onCoverClick()
            }

            override fun onPrepareTitleClick() {
                Log2.info(tag, "onPrepareTitleClick")
                dataSource.onTitleClick()
            }

            // Start is only a title check here; the rest of the chain runs through
            // titleValidLiveData, permissionLiveData and their observers registered in
            // showPrepare.
            override fun onStartLiveClick(title: String) {
                Log2.info(tag, "onStartLiveClick title:$title")

                // The title is checked only when the room type list has loaded and is non-empty; a
                // null or empty list falls through to the log line and nothing starts.
                if (dataSource.getRoomTypes().value != null) {
                    val roomTypes = dataSource.getRoomTypes().value
                    val result = roomTypes?.isEmpty()

                    if (!result.isTrue) {
                        dataSource.checkTitle(title)
                        return
                    }
                }

                Log2.info(tag, "roomTypes is empty return")
            }
        })


        // 获取 window 对象
        val window = activity?.window
        // 获取 decorView，即窗口的根视图
        val decorView = window?.decorView
        // 找到 decorView 中的 android.R.id.content 视图
        val containerView = decorView?.findViewById<ViewGroup>(android.R.id.content)

        // Tapping any empty part of the activity's content root hides the soft keyboard.
        containerView?.setOnClickListener {
            Log2.info(tag, "click containerView hideSoftInput")
            hideSoftInput(it)
        }

        // Treated as a one-shot event: a true value is cleared to false before the dialog opens,
        // so the replayed value on a later re-observe does not reopen it.
        dataSource.coverClickLiveData.observe(viewLifecycleOwner) {
            Log2.info(tag, "showPhotoSelectDialogLiveData $it")
            if (it) {
                dataSource.coverClickLiveData.value = false
                showPhotoSelectDialog()
            }
        }

        // Fed both by the data source and by the liveInfo observer below, which copies the
        // channel's cover URL into this LiveData.
        dataSource.coverLiveData.observe(viewLifecycleOwner) {
            Log2.info(tag, "showCover: $it")
            roomInfoView?.loadCover(it)
        }

        dataSource.titleLiveData.observe(viewLifecycleOwner) {
            Log2.info(tag, "titleLiveData $it")
            onTitleChanged(it)
        }

        // Shows or dismisses the activity's loading dialog while a cover upload is in progress.
        dataSource.uploadingLiveData.observe(viewLifecycleOwner) {
            Log2.info(tag, "showLoadingDialog: $it")
            if (it) {
                LoadingDialogUtils.showLoadingDialog2(activity)
            } else {
                LoadingDialogUtils.dismissLoadingDialog2(activity)
            }
        }


        dataSource.titleClickLiveData.observe(viewLifecycleOwner) {
            Log2.info(tag, "isTitleBanned: $it")
            roomInfoView?.bannedTitle()
        }


        // A null user or uid 0 is ignored; otherwise the owner view is updated and the follow
        // state is resolved.
        getZeusViewModel().owUserInfo.observe(viewLifecycleOwner) {
            Log2.info(tag, "getOwUserInfo $it")
            it?.let { userInfo ->
                if (userInfo.uid != 0L) {
                    roomInfoView?.updateOwnerInfo(userInfo.uid)

                    // When the owner is the logged-in user, the follow state is set to true
                    // without asking the follow service.
                    if (AccountManager.getLoggedInUserId() == userInfo.uid) {
                        roomInfoView?.updateFollowStatus(true)
                    } else {
                        // Otherwise the follow service's LiveData for that uid is observed with
                        // needQuery set, and each value goes to onFollowStatusChanged.
                        ServiceLocator.getService(IFollowService::class.java)?.let { followService ->
                            followService.getFollowStatusData(
                                userInfo.uid,
                                needQuery = true
                            ).observe(viewLifecycleOwner) { isFollowed ->
                                onFollowStatusChanged(isFollowed)
                            }
                        }
                    }
                }
            }
        }



        getZeusViewModel().liveInfo.observe(viewLifecycleOwner) {
            Log2.info(tag, "getChannelChangedInfo $it")
            // Writing cover and title into the data source's LiveData triggers the coverLiveData
            // and titleLiveData observers above, which load the cover and set a non-empty title.
            it?.let { channelInfo ->
                dataSource.coverLiveData.value = channelInfo.uploadCoverUrl
                dataSource.titleLiveData.value = channelInfo.title
                roomInfoView?.updateChannelInfo(pickId(channelInfo.sid, channelInfo.sid), channelInfo.title)
            }
        }

        Log2.info(tag, "sid ${ZeusSid.sid}")
        // A non-zero sid means a channel already exists and the living layout is shown; sid 0
        // loads prepare data, shows the prepare layout and registers the prepare-only observers.
        if (ZeusSid.sid != 0L) {
            // 直播频道
            roomInfoView?.showLivingView()
        } else {
            //准备频道
            dataSource.initData()
            roomInfoView?.showPrepareView()
            showPrepare()
        }
        Log2.info(tag, "initViews end")

        // Passes the status bar height of the app context to RecyclerUtils for this view.
        roomInfoView?.let {
            RecyclerUtils.setHeightOffset(it, DimensUtils.getStatusBarHeight(AppContext.getAppContext()))
        }
    }

    /**
     * Makes the preview container visible on every call, but starts the engine preview at most
     * once per throttle window; for example calls at 1000 ms and 1300 ms start it once, and a call
     * at 1600 ms starts it again since 600 ≥ 500.
     */
    private fun startPreviewForPrepare() {
        roomInfoView?.getPreview()?.visibility = View.VISIBLE

        val currentTime = System.currentTimeMillis()
        if (currentTime - lastPreviewStartTime < throttleIntervalMs) {
            // 如果节流间隔未过，直接返回
            return
        }

        lastPreviewStartTime = currentTime

        // Runs in the fragment's lifecycleScope after a 300 ms delay, so it is cancelled if the
        // fragment is destroyed first, and the media type is read after the delay rather than at
        // the click.
        lifecycleScope.launch {
            delay(300)
            val mediaType = ZeusHelper.mediaType
            // Any other media type leaves the container visible but starts no preview.
            if (mediaType == 2) {
                checkPermissionAndStart {
                    // The grant callback posts the start to the main dispatcher, and the preview
                    // view is looked up again because the overlay may have been cleared meanwhile.
                    lifecycleScope.launch(Dispatchers.Main) {
                        roomInfoView?.getPreview()?.let {
                            ThunderManager.startPreview(it)
                        }
                    }
                }
            }
        }

    }

    /**
     * Stops the engine preview before the fragment is torn down.
     */
    override fun onDestroy() {
        ThunderManager.stopPreview()
        super.onDestroy()
    }


    /**
     * Checks, in order, an attached activity, network, and login; any failure returns without
     * calling onPermissionGranted, showing a toast for no network or opening the login page when
     * logged out.
     */
    private fun checkPermissionAndStart(needAudioPermission: Boolean = false, onPermissionGranted: () -> Unit) {
        Log2.info(tag, "checkPermissionAndStart")
        val activity = activity ?: return
        //网络校验
        if (!NetworkUtils.isNetworkConnected(AppContext.getAppContext())) {
            ToastUtil.showToastRes(R.string.network_error)
            return
        }
        //登录校验
        if (!AccountManager.isLoggedIn()) {
            ServiceLocator.getService(ILoginService::class.java)?.toLoginActivity(activity)
            return
        }
        // Local value that shadows the field: here video means ZeusHelper.mediaType == 2, not the
        // tab choice.
        val isVideo = ZeusHelper.mediaType == 2
        Log2.info(tag, "isVideo:$isVideo")

        val permissionUtil = PermissionDialogUtil
        // The callback is registered before the request is sent; onSuccess runs the caller's
        // action, and a permanently denied request shows the camera or audio settings dialog
        // matching the media type.
        permissionUtil.registerPermissionCallback2(activity, object : PermissionDialogUtil.Callback {
            override fun onSuccess() {
                Log2.info(tag, "permission onSuccess")
                onPermissionGranted()
            }

            override fun onNeverAskAgain() {
                Log2.info(tag, "permission onNeverAskAgain")
                if (isVideo) {
                    permissionUtil.showCameraPermissionDialog(requireActivity())
                } else {
                    permissionUtil.showAudioPermissionDialog(requireActivity())
                }
            }

            override fun onCancel() {
                Log2.info(tag, "permission onCancel")
            }
        })
        // Video with needAudioPermission asks for CAMERA and RECORD_AUDIO, video without it asks
        // for CAMERA only, and any other media type asks for RECORD_AUDIO only.
        val requestPermissions = arrayListOf<String>()
        if (isVideo) {
            requestPermissions.add("android.permission.CAMERA")
            if (needAudioPermission) {
                requestPermissions.add("android.permission.RECORD_AUDIO")
            }
        } else {
            requestPermissions.add("android.permission.RECORD_AUDIO")
        }

        // The tip dialog uses camera strings only when video is chosen and CAMERA is not yet
        // granted; otherwise the recording strings are used, even for a video request that only
        // needs audio.
        val isCameraRequest = isVideo && !permissionUtil.isPermissionGranted(activity, "android.permission.CAMERA")
        permissionUtil.requestPermission(
            activity,
            requestPermissions.toTypedArray(),
            if (isCameraRequest) R.string.camera_permission_titles else R.string.recording_permission_title,
            if (isCameraRequest) R.string.camera_permission_explain else R.string.recording_permission_explain,
            showTipDialog = true
        )
    }

    /**
     * Bottom sheet with two buttons, one opening the beauty panel and one opening sticker
     * settings.
     */
    private fun showBeautySettingsDialog() {
        val activity = activity ?: return
        CommonBottomDialog.CommonBottomDialogBuilder(activity).addTextButton(
            activity.getString(R.string.beauty_setting)
        ) {
            showBeautyFragment(activity)
        }.addTextButton(
            activity.getString(R.string.sticker_setting)
        ) {
            showStickerSettings(activity)
        }.build().show()
    }

    /**
     * The preview is stopped before either the camera or the gallery opens; on success it is
     * restarted only when the field isVideo is false.
     */
    private fun pickAvatar(isCamera: Boolean) {
        val activity = activity ?: return
        //拍照前关闭预览
        ThunderManager.stopPreview()
        // The camera builder is wrapped in try/catch so a failure to open it is logged instead of
        // thrown; the gallery branch has no such guard.
        if (isCamera) {
            try {
                ImageCameraBuilder().apply {
                    needCrop = true
                    this.callback = object : CameraCallback {
                        override fun onSuccess(path: String) {
                            // After a photo, an empty path is ignored; with no network the file is
                            // deleted and nothing is uploaded; otherwise the local file is shown
                            // at once and then handed to the data source for upload.
                            if (!isVideo) {
                                startPreviewForPrepare()
                            }

                            Log2.info(tag, "imageFilePath: $path")
                            if (path.isNotEmpty()) {
                                val context = AppContext.getAppContext()
                                if (!NetworkUtils.isNetworkConnected(context)) {
                                    ToastUtil.showToastRes(R.string.network_error)
                                    FileUtil.deleteFile(path)
                                    return
                                }
                                roomInfoView?.loadCover(path)
                                dataSource.uploadCoverUrl(path)
                            }
                        }

                        override fun onFail() {

                        }

                        override fun onPermissionDenied() {

                        }
                    }
                }.build(activity)
            } catch (e: Exception) {
                e.printStackTrace()
                Log2.info(tag, "pickAvatar exception:${e.message}")
            }
        } else {
            // Single-image gallery pick with cropping; only the first item of the result list is
            // used.
            ImagePickerBuilder().apply {
                with(pickerParam) {
                    mode = Mode.PICTURE
                    isMultiSelectAble = false
                    needCrop = true
                    callback = object : PickerCallback {
                        override fun onPermissionDenied() {
                            super.onPermissionDenied()
                        }

                        override fun onCancel() {
                            super.onCancel()

                        }

                        override fun onSuccess(list: ArrayList<ImageItem>) {
                            if (!isVideo) {
                                startPreviewForPrepare()
                            }

                            // Same path handling as the camera branch: an empty list or null/empty
                            // path does nothing, and offline deletes the file instead of
                            // uploading.
                            if (list.isNotEmpty()) {
                                val path = list[0].path
                                Log2.info(tag, "imageFilePath: $path")
                                if (!path.isNullOrEmpty()) {
                                    val context = AppContext.getAppContext()
                                    if (!NetworkUtils.isNetworkConnected(context)) {
                                        ToastUtil.showToastRes(R.string.network_error)
                                        FileUtil.deleteFile(path)
                                        return
                                    }
                                    roomInfoView?.loadCover(path)
                                    dataSource.uploadCoverUrl(path)
                                }
                            }
                        }
                    }
                }
            }.build(activity)
        }
    }

    /**
     * Offers take-photo or album, both routed into pickAvatar.
     */
    private fun showPhotoSelectDialog() {
        val activity = activity ?: return
        CommonBottomDialog.CommonBottomDialogBuilder(activity).addButton(
            ButtonItem(AppContextHolder.getString(R.string.login_take_photo)) {
                pickAvatar(true)
            }
        ).addButton(
            ButtonItem(AppContextHolder.getString(R.string.login_album)) {
                pickAvatar(false)
            }
        ).build().show()
    }

    /**
     * Hides the keyboard using the window token of the clicked view; does nothing when detached
     * from the activity.
     */
    private fun hideSoftInput(it: View) {
        val context = activity ?: return
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(it.windowToken, 0)
    }

    /**
     * Registers the prepare-screen observers only while sid is 0 and always sends the prepare
     * exposure event.
     */
    private fun showPrepare() {
        Log2.info(tag, "showPrepare")

        // Each observer forwards to a handler below; titleValidLiveData and permissionLiveData
        // drive the start-live chain begun by onStartLiveClick.
        if (ZeusSid.sid == 0L) {

            dataSource.channelInfoLiveData.observe(viewLifecycleOwner) {
                onChannelInfoChanged(it)
            }

            dataSource.titleValidLiveData.observe(viewLifecycleOwner) {
                onCheckPermissionResult(it)
            }


            dataSource.permissionLiveData.observe(viewLifecycleOwner) {
                onLivePermissionResult(it)
            }

            dataSource.getRoomTypes().observe(viewLifecycleOwner) {
                onRoomTypesChanged(it)
            }

            dataSource.seatTypeErrorLiveData.observe(viewLifecycleOwner) {
                onTabSelectionRefresh(it)
            }
        }

        // Analytics event sent on each showPrepare call.
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("20702", "0003")
    }

    /**
     * Selects the tab matching the channel's room type; types 23 and 24 both select the tab whose
     * type is 23, so with room types [21, 23, 25] and room type 24 the index is 1.
     */
    private fun onChannelInfoChanged(it: ChannelInfoWithLiveBzType?) {
        it ?: return
        // 类型 23、24 都选中类型 23 对应的 tab
        val isSpecialType = it.info?.roomType == 23 ||
                            it.info?.roomType == 24

        // Falls back to 0 when the room type list itself is null.
        var lastIndex = dataSource.getRoomTypes().value?.indexOfFirst { roomType ->
            if (isSpecialType) {
                roomType == 23
            } else {
                roomType == it.info?.roomType
            }
        } ?: 0

        // Tab selection is posted 300 ms later on the TabContainer, so it runs on the main thread
        // after the tabs have had time to be built.
        roomInfoView?.findViewById<TabContainer>(com.duowan.voice.videochat.R.id.tabContainer)?.postDelayed({
            selectTabDelayed(lastIndex)
        }, 300)

        Log2.info(tag, "channelInfo setSelectTab $lastIndex")
    }

    /**
     * Skips selection if the fragment has lost its activity by the time the delayed post runs.
     */
    private fun selectTabDelayed(lastIndex: Int) {
        activity?.let {
            roomInfoView?.findViewById<TabContainer>(com.duowan.voice.videochat.R.id.tabContainer)?.setSelectTab(
                lastIndex
            )
        }
    }

    private fun onTabSelectionRefresh(it: Boolean?) {
        // Triggered by seatTypeErrorLiveData; its value is ignored, and it returns early without
        // channel info. Only type 24 is remapped to 23 here, which gives the same index as
        // onChannelInfoChanged.
        val channelInfo = dataSource.channelInfoLiveData.value ?: return

        // 根据 roomTypes 找到当前频道类型对应的 tab 下标
        var lastIndex = dataSource.getRoomTypes().value?.indexOfFirst { roomType ->
            roomType == if (channelInfo.info?.roomType == 24) 23 else channelInfo.info?.roomType
        } ?: 0

        // Unlike onChannelInfoChanged, this has no delay.
        roomInfoView?.findViewById<TabContainer>(com.duowan.voice.videochat.R.id.tabContainer)?.setSelectTab(
            lastIndex
        )


        Log2.info(tag, "getRoomTypes setSelectTab ${lastIndex}")
    }

    /**
     * Empty titles are skipped so an existing title in the view is not cleared.
     */
    private fun onTitleChanged(it: String) {
        if (!TextUtils.isEmpty(it)) {
            roomInfoView?.setTitle(it)
        }
    }

    /**
     * A null or empty list leaves the tabs untouched; otherwise tabs are rebuilt and the channel's
     * type is reselected after 300 ms.
     */
    private fun onRoomTypesChanged(it: List<Int>?) {
        Log2.info(tag, "getRoomTypes $it")
        if (!it.isNullOrEmpty()) {
            roomInfoView?.initTab(it)
            var lastIndex = 0
            // Unlike the other two selectors, there is no 23/24 remapping here; with no channel
            // info the first tab, index 0, is selected.
            dataSource.channelInfoLiveData.value?.let { channelInfo ->
                lastIndex = dataSource.getRoomTypes().value?.indexOfFirst { roomType ->
                    roomType == channelInfo.info?.roomType
                } ?: 0
            }

            roomInfoView?.findViewById<TabContainer>(com.duowan.voice.videochat.R.id.tabContainer)?.postDelayed({
                selectLastTab(lastIndex)
            }, 300)

            Log2.info(tag, "getRoomTypes setSelectTab ${lastIndex}")
        }
    }

    /**
     * Runs from the delayed post; returns if the fragment is detached.
     */
    private fun selectLastTab(lastIndex: Int) {
        if (activity == null) {
            return
        }
        roomInfoView?.findViewById<TabContainer>(com.duowan.voice.videochat.R.id.tabContainer)?.setSelectTab(
            lastIndex
        )
    }

    private fun onFollowStatusChanged(isFollowed: Boolean) {
        Log2.info(tag, "isFollowed update:${isFollowed}")
        roomInfoView?.updateFollowStatus(isFollowed)
    }

    /**
     * Only LIVING switches to the living layout; other or null statuses leave the current layout
     * as is.
     */
    private fun onLinkStatusChanged(it: LinkStatus?) {
        Log2.info(tag, "linkStatus: $it")
        when (it) {
            LinkStatus.LIVING -> {
                roomInfoView?.showLivingView()
            }

            else -> {
            }
        }
    }

    /**
     * Any non-null response is passed to handleOpenLiveFailed, then the LiveData is cleared to
     * null so a replay on re-observe does not reopen the dialog.
     */
    private fun onLivePermissionResult(it: Lpfm2ClientLivepublish.CheckLivePermissionResp?) {
        Log2.info(tag, "mLivePermissionResult $it")
        it?.let {
            handleOpenLiveFailed(it)
            dataSource.permissionLiveData.value = null
        }
    }

    /**
     * A true value means the title passed; it is reset to false first so the chain runs once per
     * check, then permissions are requested with audio included and the server live-permission
     * request follows on grant.
     */
    private fun onCheckPermissionResult(it: Boolean) {
        Log2.info(tag, "checkPermissionAndStart $it")
        if (it) {
            // 校验校验完成后 没有阻断才请求直播权限
            dataSource.titleValidLiveData.value = false
            checkPermissionAndStart(true) {
                dataSource.requestLivePermission()
            }
        }
    }

    /**
     * Parses result.extend as JSON into LivePermissionDuration to read a code; a null extend is
     * parsed as an empty string.
     */
    private fun handleOpenLiveFailed(result: Lpfm2ClientLivepublish.CheckLivePermissionResp) {
        Log2.info(tag, "handleOpenLiveFailed $result")
        val code = JsonUtil2.fromJson(
            result.extend ?: "",
            NoLivePermissionDialog.LivePermissionDuration::class.java
        )?.code
        // Code 102 opens the bind-phone dialog; every other value, including a null code when
        // parsing gives nothing, opens the generic no-permission dialog.
        when (code) {
            102 -> {
                showBindPhoneDialog()
            }
            else -> {
                showNoLivePermissionDialog(result)
            }
        }
    }

    /**
     * Shows the dialog with the raw extend data; the confirm button's jumpType 100 finishes the
     * activity, 104 starts the CaldeTor flow, 107 opens certification, and any other value does
     * nothing.
     */
    private fun showNoLivePermissionDialog(result: Lpfm2ClientLivepublish.CheckLivePermissionResp) {
        activity?.let { activity ->
            NoLivePermissionDialog().apply {
                setData(result.extend)
                show(activity)
                confirmListener2 = (object : NoLivePermissionDialog.OnConfirmListner {
                    override fun onConfirmClick(jumpType: Int) {
                        when (jumpType) {
                            100 -> {
                                this@RoomInfoComponent.activity?.finish()
                            }
                            104 -> {
                                ServiceLocator.getService(ICaldeTorService::class.java)
                                    ?.startCaldeTor(
                                        this@RoomInfoComponent.activity,
                                        ICaldeTorService.From.FEMALE_LIVE_PERMISSION
                                    )
                            }
                            107 -> {
                                ServiceLocator.getService(ICertificationService::class.java)
                                    ?.toCertificationPage(this@RoomInfoComponent.activity)
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Opens the sticker panel only when online, and records a flag whose preference key is the
     * logged-in user id followed by sticker_preview_shown, so each account has its own flag.
     */
    private fun showStickerSettings(activity: FragmentActivity) {
        if (isNetworkConnected()) {
            Log2.info(tag, "showStickerFragment")
            ServiceLocator.getService(IVideoBeautyService::class.java)?.stickerApi?.showStickerFragment(
                activity
            )

            // getOrCreate() is force-unwrapped, so a null result throws here.
            CommonPreferences.getOrCreate()!!
                .putBoolean("${AccountManager.getLoggedInUserId()}sticker_preview_shown", true)
        } else {
            ToastUtil.showToastRes(R.string.network_error)
        }
    }

    private fun showBeautyFragment(activity: FragmentActivity) {
        ServiceLocator.getService(IVideoBeautyService::class.java)?.beautyApi?.showBeautyFragment(
            activity
        )
    }

    /**
     * Shows the bind-phone confirmation and reports its exposure right after showing; cancel
     * reports event 2, confirm reports event 1 and starts one-key bind with argument 1.
     */
    private fun showBindPhoneDialog() {
        activity?.let { activity ->
            CommonDialog.Builder()
                .setTitle(AppContextHolder.getString(R.string.one_key_bind_title_broad_cast))
                .setCancelText(AppContextHolder.getString(R.string.login_userinfo_return_btn_cancel))
                .setConfirmText(AppContextHolder.getString(R.string.go_to_bind_phone))
                .setCancelListener(object : CommonDialog.Builder.OnCancelListener {
                    override fun onCancel() {
                        getPrepareStat().reportRoomEvent(2)
                    }
                })
                .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                    override fun onConfirm() {
                        getPrepareStat().reportRoomEvent(1)
                        ServiceLocator.getService(IAccountService::class.java)?.oneKeyBind(
                            activity, 1
                        )
                    }
                })
                .build().show(activity)
            getPrepareStat().reportExposure()
        }
        Log2.info(tag, "initViews")
    }

    /**
     * Returns the lazily created reporter, creating it on first access.
     */
    private fun getPrepareStat() = prepareStatLazy.value

}
