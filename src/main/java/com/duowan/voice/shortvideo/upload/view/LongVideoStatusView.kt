/*
 * Shows the user's video upload status as a banner with a description and one action button,
 * driven by status objects that UploadVideoService sends to a listener. initConfig must be called
 * first: it registers the listener and the description click, and after that attach and detach add
 * and remove the listener again. Each incoming status picks one show method, which sets the
 * backgrounds, texts, icon and click action. The upload actions register a one-shot result
 * callback before starting an upload, and the host's resume state gates a report when the status
 * changes.
 */
package com.duowan.voice.shortvideo.upload.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.duowan.voice.shortvideo.IShortVideo
import com.duowan.voice.shortvideo.MyVideoStatus
import com.duowan.voice.shortvideo.R
import com.duowan.voice.shortvideo.ShortVideoParam
import com.duowan.voice.shortvideo.ShortVideoType
import com.duowan.voice.shortvideo.upload.UploadVideoWellatoReport
import com.duowan.voice.shortvideo.upload.UploadVideoService
import com.duowan.voice.shortvideo.upload.formatInt
import com.dorvarex.velsanor.commonresource.dialog.setOnClick as clickDebounce
import com.dorvarex.velsanor.framework.util.getAppResources
import com.dorvarex.velsanor.webview.api.IWebViewService
import kotlinx.android.synthetic.main.view_upload_video_mystatus.view.*
import log.Logger3
import service.AxisService
import com.dorvarex.velsanor.commonresource.R as CommonR
import com.dorvarex.velsanor.framework.R as FrameworkR

class LongVideoStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), LifecycleObserver {

    companion object {
        private const val TAG = "LongVideoStatusView"
    }

    /**
     * A layout resource id, not a view; init inflates it with this view as parent so the synthetic
     * view ids resolve.
     */
    private val mRootView = R.layout.view_upload_video_mystatus
    /**
     * Last status handled by the listener: null before the first non-progress update and -1 while
     * an upload reports progress; openVideoPreview and the change report both read it.
     */
    private var mStatus: Int? = null;
    /**
     * True only between the host activity's ON_RESUME and ON_PAUSE events.
     */
    private var isResume = false;

    init {
        inflate(context, mRootView, this)
    }

    /**
     * Set by initConfig, so re-attaching re-adds the listener only for configured views;
     * isListening keeps the listener from being added twice.
     */
    private var isConfigured = false
    private var isListening = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isConfigured && !isListening) {
            UploadVideoService.addListener(listener)
            isListening = true
        }
        (context as? FragmentActivity)?.lifecycle?.addObserver(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isListening) {
            UploadVideoService.removeListener(listener)
            isListening = false
        }
        (context as? FragmentActivity)?.lifecycle?.removeObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        isResume = true;
        UploadVideoWellatoReport().reportShowByGender(false)
    }

    fun initConfig() {
        Logger3.info(TAG, "initConfig")
        // The listener is removed when the view is detached from its window and added again
        // when it is re-attached.
        UploadVideoService.addListener(listener)
        isConfigured = true
        isListening = true
        tv_video_status_desc.clickDebounce(){
            openDatingPage();
        }
    }

    fun showPreview(status: MyVideoStatus) {
        // setBackgrounds turns the icon on, so the setActionIcon(false) call below must come after
        // it or the icon would stay visible.
        setBackgrounds(R.drawable.bg_shortvideo_upload_fff0f0, R.drawable.shape_bg_33_333333)
        tv_video_status_desc.text = status.desc
        tv_video_status_desc.setTextColor(getAppResources().getColor(CommonR.color.bg_108_666666))

        btn_video_status_action.text =
            formatInt(FrameworkR.string.shortvideo_mystatus_preview)
        btn_video_status_action.clickDebounce {
            openVideoPreview()
            UploadVideoWellatoReport().reportStatus()
        }
        setActionIcon(false)
    }

    /**
     * setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
     * first; if the drawable cannot be loaded, the previous icon is left in place.
     */
    fun setActionIcon(showIcon: Boolean, black: Boolean = false) {
        if (showIcon) {
            val iconId =
                if (black) R.drawable.ic_shortvideo_upload_black else R.drawable.ic_shortvideo_upload_white
            val drawable = ContextCompat.getDrawable(context, iconId)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                btn_video_status_action.setCompoundDrawables(drawable, null, null, null)
            }
        } else {
            btn_video_status_action.setCompoundDrawables(null, null, null, null)
        }
    }

    /**
     * Makes the banner visible, turns the button text white and shows the icon; callers override
     * these afterwards as needed.
     */
    fun setBackgrounds(rootBackground: Int, actionBackground: Int) {
        root_video_status.visibility = View.VISIBLE
        root_video_status.setBackgroundResource(rootBackground)
        btn_video_status_action.setBackgroundResource(actionBackground)
        btn_video_status_action.setTextColor(getAppResources().getColor(CommonR.color.white))
        setActionIcon(
            true
        )
    }


    fun showAuditFailed(status: MyVideoStatus) {
        setBackgrounds(R.drawable.bg_shortvideo_upload_fff0f0, R.drawable.shape_ff4040)
        setActionIcon(
            true
        )
        tv_video_status_desc.text = status.desc
        tv_video_status_desc.setTextColor(getAppResources().getColor(CommonR.color.FF4040))

        btn_video_status_action.text =
            formatInt(FrameworkR.string.shortvideo_mystatus_reupload)

        btn_video_status_action.setTextColor(Color.WHITE)
        btn_video_status_action.clickDebounce{
            Logger3.info(TAG,"onAuditFailed click")
            val activity=context?:return@clickDebounce
            // Drops any earlier pending callback so repeated taps leave only one registered.
            upload?.let { UploadVideoService.removeUploadResult(it) }
            // The callback reports the upload outcome and then unregisters itself, so it fires
            // once per tap.
            upload = {
                UploadVideoWellatoReport().reportStatus(false, it)
                upload?.let { callback ->
                    UploadVideoService.removeUploadResult(callback)
                }
            }
            upload?.let { callback ->
                UploadVideoService.addUploadResult(callback)
            }
            // Requires the view's context to be an Activity.
            UploadVideoService.uploadVideo(activity = activity as Activity)
        }
    }

    /**
     * The one pending upload-result callback shared by the audit-failed and no-upload actions.
     */
    internal var upload:((success:Boolean)->Unit)?=null;


    fun openVideoPreview() {
        if (context == null) return
        val shortVideo = AxisService.serviceLookup.getService(IShortVideo::class.java)
        shortVideo?.toShortVideoActivity(
            context,
            ShortVideoParam(
                shortVideoType = ShortVideoType.TYPE_MINE_VIDEO_PREVIEW,
                previewAfterReview = mStatus==null|| mStatus!=2
            )
        )
    }

    fun showUploaded(status: MyVideoStatus) {
        setBackgrounds(
            R.drawable.bg_shortvideo_upload_fff0f0,
            R.drawable.shape_bg_33_333333
        )
        setActionIcon(
            false
        )
        tv_video_status_desc.text = status.desc
        tv_video_status_desc.setTextColor(getAppResources().getColor(CommonR.color.bg_108_666666))
        btn_video_status_action.text = formatInt(FrameworkR.string.shortvideo_mystatus_myvideo)
        btn_video_status_action.clickDebounce {
            openVideoPreview()
            UploadVideoWellatoReport().reportStatus()
        }
    }


        /**
         * Replacing the click listener with an empty one drops the action set by any earlier show
         * method.
         */
        fun showUploading(progress: Int) {
            setBackgrounds(R.drawable.bg_shortvideo_upload_fff0f0, R.drawable.shape_fee440)
            // swallow clicks while the upload is in progress
            btn_video_status_action.setOnClickListener {
            }
            root_video_status.visibility = View.VISIBLE
            tv_video_status_desc.setTextColor(getAppResources().getColor(CommonR.color.bg_108_666666))
            tv_video_status_desc.text = formatInt(FrameworkR.string.shortvideo_mystatus_uploading)

            // A progress of 42 shows as "42%".
            btn_video_status_action.text = "${progress}%"
            btn_video_status_action.setTextColor(getAppResources().getColor(CommonR.color.bg_33_333333))
            // Second argument picks the black icon to go with the dark text on this background.
            setActionIcon(
                true,
                true
            )
        }
        fun openDatingPage(){
            if(context==null)
                return
            val webViewService = AxisService.serviceLookup.getService(IWebViewService::class.java)
            webViewService?.toJSSupportedWebView( context as Activity, url = "https://actweb.app.example/bricks/video_dating_en")
        }

        fun showNoUpload(status: MyVideoStatus) {
            setActionIcon(true)
            setBackgrounds(
                R.drawable.bg_shortvideo_upload_fff0f0,
                R.drawable.shape_8d65ff
            )
            // A null or blank description, such as "  ", falls back to the upload tip string.
            tv_video_status_desc.text =
                status.desc.orEmpty()
                    .ifBlank { formatInt(FrameworkR.string.shortvideo_mystatus_upload_tip) }
            btn_video_status_action.text = formatInt(FrameworkR.string.shortvideo_mystatus_upload)
            tv_video_status_desc.setTextColor(getAppResources().getColor(CommonR.color.bg_108_666666))
            // Same one-shot callback and upload flow as the audit-failed action.
            btn_video_status_action.clickDebounce {
                Logger3.info(TAG,"onNoUpload click")
                val activity=context?:return@clickDebounce
                upload?.let { UploadVideoService.removeUploadResult(it) }
                upload = {
                    UploadVideoWellatoReport().reportStatus(false, it)
                    upload?.let { callback ->
                        UploadVideoService.removeUploadResult(callback)
                    }
                }
                upload?.let { callback ->
                    UploadVideoService.addUploadResult(callback)
                }
                UploadVideoService.uploadVideo(activity = activity as Activity)
            }
        }


@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
fun onDestroy() {
    // Leaves isListening unchanged.
    UploadVideoService.removeListener(listener)
}

@OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
fun onPause() {
    isResume = false
}

fun refresh() {
    UploadVideoService.refresh()
}

@SuppressLint("SetTextI18n")
private val listener: (myVideo: MyVideoStatus) -> Unit = listener@{ myVideo ->
    if (tv_video_status_desc == null) return@listener
        Logger3.info(TAG, "myVideo：" + myVideo)

        // Progress takes priority over status. Setting mStatus to -1 makes the next non-progress
        // status count as a change.
        if (myVideo.progress != null) {//上传中
            showUploading(myVideo.progress ?: 0)
            mStatus = -1
        } else {
            when (myVideo.status) {//3：完成 2:审核中 4:不通过，1:未上传
                // Status 0 hides the banner; values outside 0 to 4 change no view but are still
                // stored in mStatus.
                0 -> hideStatus()
                1 -> showNoUpload(myVideo)
                2 -> showPreview(myVideo)
                3 -> showUploaded(myVideo)
                4 -> showAuditFailed(myVideo)
            }
            // No report on the first update, while mStatus is null. Example: mStatus 1, then
            // status 3 arrives while resumed, so one report is sent and mStatus becomes 3.
            if (mStatus != null && (mStatus != myVideo.status) && isResume ) {
                UploadVideoWellatoReport().reportShowByGender(false)
            }
            mStatus = myVideo.status
        }
}

fun hideStatus() {
    // GONE also removes the banner's space from the layout; any later show method makes it visible
    // again through setBackgrounds.
    root_video_status.visibility = View.GONE
}
}
