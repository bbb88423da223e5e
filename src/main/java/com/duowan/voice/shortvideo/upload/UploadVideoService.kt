/*
 * Keeps one app-wide record of the user's own short video status. The record is filled from server
 * queries and pushed unicast messages, and every change goes to registered callbacks and a
 * StateFlow. Starting an upload runs a chain: storage permission, network check, server pre-check,
 * then either a dialog that leads into another flow or the video picker, then compression and
 * upload through CommonUploadVideoService, then an upload-my-video request. All status writes go
 * through updateStatus on the main dispatcher, while server calls run on a background scope.
 * isCompressing blocks refresh during an upload so that a server reply cannot replace the local
 * progress.
 */
package com.duowan.voice.shortvideo.upload

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.duowan.voice.shortvideo.MyVideoStatus
import com.duowan.voice.shortvideo.ShortVideoUploadResultEvent
import com.duowan.voice.shortvideo.UpLoadListen
import com.duowan.voice.shortvideo.VideoBean
import com.duowan.voice.shortvideo.upload.event.VideoStatusRefreshEvent
import com.velsanor.proto.svc.liveplay.nano.PreCheckUploadVideoResp
import com.velsanor.proto.svc.liveplay.nano.VideoStatusUnicast
import com.dorvarex.velsanor.certification.api.ICertificationService
import com.dorvarex.velsanor.commonresource.dialog.CommonSingleDialog
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.caldetor.api.ICaldeTorService
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.messages.NetworkConnectEvent
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.VideoMetadataUtils
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.IAccountService
import com.dorvarex.velsanor.personal.api.IPersonalService
import com.dorvarex.velsanor.profile.api.IUserService
import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.builder.ImagePickerBuilder
import com.yy.imagepicker.image.builder.Mode
import com.yy.imagepicker.image.callback.PickerCallback
import auth.AccountUtil
import log.Logger
import service.ServiceLocator
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.util.AppContext
import tv.athena.util.NetworkUtils
import unicast.UnicastEvent

private const val TAG = "UploadVideoService"

object UploadVideoService: IUploadVideoService {

    /**
     * Background scope for server calls. SupervisorJob keeps one failed launch from cancelling the
     * scope, so later refresh and upload calls still run.
     */
    private val scope by lazy {
        CoroutineScope(Dispatchers.Default + SupervisorJob())
    }

    /**
     * Main-dispatcher scope used for every currentStatus write and for pre-check result handling,
     * which shows dialogs and toasts.
     */
    private val mainScope by lazy {
        CoroutineScope(Dispatchers.Main)
    }

    /**
     * Read once, on first use. openVideoPicker treats null as no config and falls back to built-in
     * limits and resource strings.
     */
    private val configBean by lazy {
        AppConfigV2.getObject(AppConfigKey.SHORTVIDEO_UPLOAD_CONFIG, UploadVideoConfigBean::class.java)
    }

    /**
     * Starts with status 0, an empty desc and null progress. Later values are copies of
     * currentStatus made by updateStatus.
     */
    private val statusFlow = MutableStateFlow<MyVideoStatus>(MyVideoStatus(
        0,
        "",
        null
    ))

    private val repository = UploadVideoRepository()

    /**
     * The single mutable instance that every status listener receives. updateStatus changes it in
     * place, so a listener that keeps the reference sees later changes as well.
     */
    private var currentStatus = MyVideoStatus(0, "", null)

    /**
     * Iterated under the object lock, which is reentrant. A callback that calls removeListener or
     * addListener on the same thread does not block, and the copy-on-write list lets the running
     * iteration continue.
     */
    private val statusListeners = CopyOnWriteArrayList<(MyVideoStatus) -> Unit>()
    private val uploadResultListeners = CopyOnWriteArrayList<(Boolean) -> Unit>()

    /**
     * Set in compressAndUpload and cleared on success or failure. While it is set, refresh returns
     * early.
     */
    private var isCompressing = false
    /**
     * Epoch milliseconds of the last refresh that passed both checks.
     */
    private var lastRefreshTime: Long = 0

    init {
        Logger.info(TAG, "init:${this}")
        // Registers with Sly so the @MessageBinding methods receive network, unicast and refresh
        // events. The object initializes on first access, so nothing is received before then.
        Sly.register(this)
    }

    @MessageBinding
    fun networkConnect(event: NetworkConnectEvent) {
        Logger.info(TAG, "networkConnect() state is: ${event.isConnected}")
        // Only a reconnect while logged in triggers a refresh. A disconnect changes nothing.
        if (event.isConnected && AccountUtil.isLoggedIn()) {
            refresh()
        }
    }

    @MessageBinding
    fun onServiceUnicastEvent(event: UnicastEvent) {
        // A parse failure is logged and dropped, and the status stays as it was.
        try {
            if (event.serverName == "livePlay" && event.funcName == "videoStatusUnicast") {
                val data = VideoStatusUnicast.parseFrom(event.data)
                Logger.info(TAG, "onServiceUnicastEvent videoStatusUnicast $data")
                // Passes no progress, so a pushed status also clears any upload progress being
                // shown.
                updateStatus(data.videoStatus, data.statusDesc)
            }
        } catch (e: Exception) {
            Logger.error(TAG, "onServiceUnicastEvent $e")
        }
    }

    @MessageBinding
    fun onServiceUnicastEvent(event: VideoStatusRefreshEvent) {
        // Goes through refresh, so the same throttle and compression check apply.
        refresh()
    }

    /**
     * Mutates the single shared currentStatus on the main thread, then calls listeners under the
     * same lock as add and remove. The coverUrl default is read at call time, so omitting it keeps
     * the previous cover. Omitting progress resets it to null. The flow gets a copy: the shared
     * instance would equal the flow's value and be dropped.
     */
    private fun updateStatus(status: Int, desc: String, progress: Int? = null, coverUrl: String? = currentStatus.coverUrl) {
        mainScope.launch {
            currentStatus.desc = desc
            currentStatus.status = status
            currentStatus.progress = progress
            currentStatus.coverUrl = coverUrl
            synchronized(this@UploadVideoService) {
                statusListeners.forEach {
                    it.invoke(currentStatus)
                }
            }
            statusFlow.emit(currentStatus.copy())
            Logger.info(TAG, "updateStatus $currentStatus")
        }
    }

    override fun myVideoStatus(): StateFlow<MyVideoStatus> {
        return statusFlow
    }

    override fun refresh() {
        // Calls within 800 ms of the last accepted refresh are dropped. For example, after a
        // refresh at 500 ms, a call at 1000 ms returns and a call at 1300 ms runs.
        if (System.currentTimeMillis() - lastRefreshTime < 800) {
            return
        }
        // Checked before lastRefreshTime is stamped, so a call blocked here does not restart the
        // 800 ms window.
        if (isCompressing) {
            Logger.info(TAG, "refresh isInCompressAndUploading")
            return
        }
        lastRefreshTime = System.currentTimeMillis()
        scope.launch {
            val resp = repository.getMyVideoStatus()
            // On code 0 the server's status and description replace the local ones, and progress
            // is cleared.
            if (resp.code == 0) {
                updateStatus(resp.videoStatus, resp.statusDesc)
            } else {
                // On an error code a positive status is kept. Only a zero or negative status is
                // reset to 0 with an empty desc.
                if (currentStatus.status > 0) {
                    return@launch
                }
                updateStatus(0, "")
            }
        }

    }

    override fun addListener(statusListener: (MyVideoStatus) -> Unit) {
        synchronized(this) {
            // Registering the same function instance twice has no effect.
            if (!statusListeners.contains(statusListener)) {
                statusListeners.add(statusListener)
                // When one listener is added, every registered listener is called with the current
                // status, not only the new one.
                statusListeners.forEach {
                    it.invoke(currentStatus)
                }
            } else {
                Log.e(TAG, "")
            }
        }
        // While the status is still 0, as it is at start, adding a listener also asks for a
        // refresh. The throttle and the compression check still apply.
        if (currentStatus.status == 0) {
            refresh()
        }
    }

    override fun removeListener(statusListener: (MyVideoStatus) -> Unit): Boolean {
        synchronized(this) {
            return statusListeners.remove(statusListener)
        }
    }


    /**
     * Duplicates are ignored. Unlike addListener, nothing is called when a callback registers.
     */
    override fun addUploadResult(uploadResult: (Boolean) -> Unit) {
        synchronized(this) {
            if (!uploadResultListeners.contains(uploadResult)) {
                uploadResultListeners.add(uploadResult)
            }
        }
    }

    /**
     * Callbacks run on the caller's thread. That can be the Default dispatcher, the main thread,
     * or whatever thread the permission and upload callbacks use.
     */
    private fun notifyUploadResultListeners(result: Boolean) {
        synchronized(this) {
            uploadResultListeners.forEach {
                it.invoke(result)
            }
        }
    }

    override fun removeUploadResult(uploadResult: (Boolean) -> Unit): Boolean {
        synchronized(this) {
            return uploadResultListeners.remove(uploadResult)
        }
    }


    override fun uploadVideo(activity: Activity) {
        // Only status 1 or 4 with no progress starts the flow. Any other state, or an activity
        // that is not a FragmentActivity, returns without notifying result listeners.
        if ((currentStatus.status == 1
            || currentStatus.status == 4)
            && currentStatus.progress == null) {
            val currentActivity = activity as? FragmentActivity
            if (currentActivity == null) {
                return
            }
            val permissionDialogUtil = PermissionDialogUtil
            // The callback is registered before the request below so that this request's outcome
            // reaches it. Cancel and never-ask-again report false, and success moves on to the
            // pre-check.
            permissionDialogUtil.registerPermissionCallback2(currentActivity,
                object : PermissionDialogUtil.Callback {
                override fun onCancel() {
                    Logger.info(TAG, "read permission onCancel. $activity")
                    notifyUploadResultListeners(false)
                }

                override fun onNeverAskAgain() {
                    Logger.info(TAG, "read permission onNeverAskAgain. $activity")
                    permissionDialogUtil.showMusicPermissionDialog(currentActivity)
                    notifyUploadResultListeners(false)
                }

                override fun onSuccess() {
                    Logger.info(TAG, "read permission onSuccess. $activity")
                    preCheckUploadVideoReq(currentActivity)
                }
            })
            permissionDialogUtil.requestPermissionsByType(
                currentActivity, 2,
                R.string.storage_permission_title,
                R.string.storage_permission_explain, showTipDialog = true
            )
        }
    }

    private fun preCheckUploadVideoReq(activity: Activity) {
        // When offline, shows a toast and stops before any request. Result listeners are not told.
        if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
            ToastUtil.showToastRes(R.string.network_error)
            return
        }
        scope.launch {
            val resp = repository.preCheck()
            // disposeCheckUploadVideoResult switches to the main scope itself, so calling it from
            // this background coroutine is fine.
            disposeCheckUploadVideoResult(resp, activity)
        }
    }

    private fun uploadHeadPortrait(activity: Activity) {
        // Each of the four gate dialogs reports false first, because the upload ends here even if
        // the user confirms. Confirming only opens another flow, and nothing here resumes the
        // upload afterwards.
        notifyUploadResultListeners(false)
        // Sends one IWellato event when the dialog is shown. The confirm callback sends a second
        // event with the same first argument.
        ServiceLocator.getService(IWellato::class.java)
            ?.sendEvent("58013", "0001")
        val commonSingleDialog = CommonSingleDialog().apply {
            title = AppContextHolder.getString(R.string.video_dialog_title_upload_head_portrait)
            content = AppContextHolder.getString(R.string.video_dialog_content_upload_head_portrait)
            confirmText = AppContextHolder.getString(R.string.video_dialog_button_upload_head_portrait)
            // closeCallback adds no behaviour beyond whatever the dialog itself does.
            closeCallback = {
            }
            confirmCallback = {
                dismiss()
                ServiceLocator.getService(IWellato::class.java)
                    ?.sendEvent("58013", "0002")
                ServiceLocator.getService(IPersonalService::class.java)
                    ?.gotoProfileEditor(
                        activity as FragmentActivity,
                        "9",
                        "avatar",
                        "4"
                    )
            }
        }
        commonSingleDialog.show(activity)
    }

    private fun uploadCaldeTor(activity: Activity) {
        notifyUploadResultListeners(false)
        ServiceLocator.getService(IWellato::class.java)
            ?.sendEvent("58012", "0001")
        val commonSingleDialog = CommonSingleDialog().apply {
            title = AppContextHolder.getString(R.string.video_dialog_title_face_identify)
            content = AppContextHolder.getString(R.string.video_dialog_content_face_identify)
            confirmText = AppContextHolder.getString(R.string.video_dialog_button_face_identify)
            closeCallback = {
            }
            confirmCallback = {
                dismiss()
                ServiceLocator.getService(IWellato::class.java)
                    ?.sendEvent("58012", "0002")
                ServiceLocator
                    .getService(ICaldeTorService::class.java)
                    ?.startCaldeTor(activity, ICaldeTorService.From.VIDEO_LIST)
            }
        }
        commonSingleDialog.show(activity)
    }

    private fun bindPhoneNumber(activity: Activity) {
        notifyUploadResultListeners(false)
        ServiceLocator.getService(IWellato::class.java)
            ?.sendEvent("58014", "0001")
        val commonSingleDialog = CommonSingleDialog().apply {
            title = AppContextHolder.getString(R.string.video_dialog_title_bind_phone_number)
            content = AppContextHolder.getString(R.string.video_dialog_content_bind_phone_number)
            confirmText = AppContextHolder.getString(R.string.go_to_bind_phone)
            closeCallback = {
            }
            confirmCallback = {
                dismiss()
                ServiceLocator.getService(IWellato::class.java)
                    ?.sendEvent("58014", "0002")
                if (activity is FragmentActivity) {
                    ServiceLocator
                        .getService(IAccountService::class.java)
                        ?.toBindPhonePage(
                            activity
                        )
                }
            }
        }
        commonSingleDialog.show(activity)
    }

    private fun uploadRealNameIdentify(activity: Activity) {
        notifyUploadResultListeners(false)
        // The same gender value goes with both IWellato events of this dialog.
        val gender = if (ServiceLocator.getService(IUserService::class.java)?.currentIsFemale().isTrue()) "2" else "1"
        ServiceLocator.getService(IWellato::class.java)
            ?.sendEvent("516010", "0002", gender)
        val commonSingleDialog = CommonSingleDialog().apply {
            title = AppContextHolder.getString(R.string.video_dialog_title_real_name_identify)
            content = AppContextHolder.getString(R.string.video_dialog_content_real_name_identify)
            confirmText = AppContextHolder.getString(R.string.enter_authentication)
            closeCallback = {
            }
            confirmCallback = {
                dismiss()
                ServiceLocator.getService(IWellato::class.java)
                    ?.sendEvent("516010", "0002", gender, "1")
                ServiceLocator
                    .getService(ICertificationService::class.java)?.startCertification(activity)
            }
        }
        commonSingleDialog.show(activity)
    }


    private fun disposeCheckUploadVideoResult(result: PreCheckUploadVideoResp, activity: Activity) {
        mainScope.launch {
            Logger.info(TAG, "checkStatus ${result.checkStatus}")
            // A non-zero code shows the server message, or the generic text if it is empty, and
            // reports false.
            if (result.code == 0) {
                // Checks 0, 5 and 6 stop with a toast. Checks 2, 3, 4 and 7 open a gate dialog.
                // Any other value, for example 1, opens the picker.
                when(result.checkStatus) {
                    0, 5, 6 -> {
                        // An empty server message falls back to a generic unknown-status string.
                        ToastUtil.showShortToast(if (TextUtils.isEmpty(result.message)) {
                            AppContextHolder.getString(R.string.video_upload_check_status_unknown)
                        } else {
                            result.message
                        })
                        notifyUploadResultListeners(false)
                    }
                    2 -> {
                        uploadHeadPortrait(activity)
                    }
                    3 -> {
                        uploadCaldeTor(activity)
                    }
                    4 -> {
                        bindPhoneNumber(activity)
                    }
                    7 -> {
                        uploadRealNameIdentify(activity)
                    }
                    else -> {
                        openVideoPicker(activity)
                    }
                }
            } else {
                ToastUtil.showShortToast(if (TextUtils.isEmpty(result.message)) {
                    AppContextHolder.getString(R.string.video_upload_check_status_unknown)
                } else {
                    result.message
                })
                notifyUploadResultListeners(false)
            }
        }
    }

    private fun openVideoPicker(activity: Activity) {
        Logger.info(TAG, "openVideo ${configBean}")
        val builder = ImagePickerBuilder()
        val param = builder.pickerParam
        param.mode = Mode.SMALL_VIDEO
        param.pickerConfirmBnText = formatInt(R.string.confirm)
        param.setMultiSelectAble(false)
        // The maximum duration is the configured maximum plus one, so 30 gives 31. With no config
        // it is 30 + 1 = 31. The minimum is the configured minimum, or 9 with no config.
        param.videoMaxDurationLimit = if (configBean == null) {
                30 + 1
            } else {
                configBean!!.durationMax + 1
            }
        param.videoMinDurationLimit = if (configBean == null) {
                9
            } else {
                configBean!!.durationMin
            }
        // The elvis operator covers both a missing config and a null field, so the picker always
        // gets a non-null tip string.
        param.videoDurationLimitTip = if (configBean == null) {
                null
            } else {
                configBean!!.selectFailTip
            } ?: formatInt(R.string.shortvideo_mystatus_openvideo_tip)
        param.pickerActivityTopTip = if (configBean == null) {
                null
            } else {
                configBean!!.selectTopTip
            } ?: formatInt(R.string.shortvideo_mystatus_openvideo_fail_tip)
        param.setCallback(object : PickerCallback {
            override fun onSuccess(result: ArrayList<ImageItem>) {
                Logger.info(TAG, "picker callback $result")
                // Only the first item is used, since multi-select is off. An empty result does
                // nothing and notifies no one.
                if (result.isNotEmpty() && result.size > 0) {
                    // When preAdjustWidthHeight is true, width and height are re-read from the
                    // file's metadata. Each one keeps the picker's value if the metadata result is
                    // null.
                    if (configBean?.preAdjustWidthHeight == true) {
                        Logger.info(TAG, "adjust via MediaMetadataRetriever width:${result[0].width}")
                        val videoInfo = VideoMetadataUtils.getVideoInfo(result[0].path)
                        result[0].width = videoInfo?.width ?: result[0].width
                        result[0].height = videoInfo?.height ?: result[0].height
                        Logger.info(TAG, "after adjust via MediaMetadataRetriever width:${result[0].width}")
                    }
                    compressAndUpload(result[0])
                }
            }
        })
        // The parameters are built first, but the picker only launches for a FragmentActivity.
        // Otherwise this returns silently.
        val currentActivity = activity as? FragmentActivity
        if (currentActivity == null) {
            return
        }
        builder.build(currentActivity)
    }

    private fun compressAndUpload(item: ImageItem) {
        Logger.info(TAG, "compressAndUpload start")
        // When offline, shows a toast and returns before setting isCompressing. No listener is
        // notified.
        if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
            ToastUtil.showToastRes(R.string.network_error)
            return
        }
        // Set before progress 0 is published, so refresh cannot run and replace the in-progress
        // status.
        isCompressing = true

        // Non-null progress marks an upload in flight. uploadVideo refuses to start while progress
        // is non-null.
        updateProgress(0)
        scope.launch {
            val videoBean = VideoBean()
            videoBean.videoLocalUrl = item.path
            videoBean.width = item.width
            videoBean.height = item.height
            videoBean.duration = item.duration
            CommonUploadVideoService.compressAndUpload(scope, videoBean, object : UpLoadListen {
                override fun onProgress(progress: Int) {
                    // Shifts the reported value down by 10 and turns negatives into 1. For
                    // example, 5 becomes 1, 10 becomes 0 and 50 becomes 40.
                    updateProgress(if (progress - 10 < 0) 1 else progress -10)
                }

                override fun onSuccess(videoBean: VideoBean) {
                    scope.launch {
                        // Compression and file upload only produce URLs. This request registers
                        // them with the server, and its code decides whether the upload succeeded.
                        val resp = repository.uploadMyVideo(videoBean.videoUrl, videoBean.videoCoverUrl,
                            videoBean.width, videoBean.height, videoBean.duration)
                        if (resp.code == 0) {
                            notifyUploadResultListeners(true)
                            Sly.post(ShortVideoUploadResultEvent(uploadSuc = true, videoData = videoBean))
                            // Sets status 2 with the auditing text and the uploaded cover.
                            // Progress clears through the default null.
                            updateStatus(2,
                                formatInt(R.string.shortvideo_mystatus_upload_auditing),
                                coverUrl = videoBean.videoCoverUrl)
                            ToastUtil.showToastRes(R.string.shortvideo_mystatus_upload_auditing_tip)
                            // Cleared only after the new status has been queued, so refresh is
                            // allowed again only from that point.
                            isCompressing = false
                        } else {
                            // A server rejection takes the same path as a failed compression or
                            // upload, with the server's message if it has one.
                            onUploadFailed(resp.message)
                        }
                    }
                }

                override fun onFail() {
                    onUploadFailed()
                }
            })
        }
    }

    /**
     * Reports false, clears the flag and the progress, and shows a toast. A blank message gives
     * the generic failure text. It then posts a failure event with no video data.
     */
    private fun onUploadFailed(message: String? = null) {
        notifyUploadResultListeners(false)
        isCompressing = false
        updateProgress(null)
        ToastUtil.showShortToast(if (message.isNullOrBlank()) formatInt(
            R.string.shortvideo_mystatus_upload_fail_tip
        ) else message)
        Sly.post(ShortVideoUploadResultEvent(uploadSuc = false, videoData = null))
    }
    
    private fun updateProgress(progress: Int?) {
        // Keeps the current status and desc. The coverUrl default keeps the current cover, so only
        // progress changes.
        updateStatus(currentStatus.status, currentStatus.desc, progress = progress)
    }
}
