/*
 * Shows the user's own short-video upload state on a text button and sets what a tap on the button
 * does. After initConfig registers the listener with UploadVideoService, each MyVideoStatus goes
 * through listener, then setActionBtnBg, then one show method. The show method sets the icon,
 * background, text, colour and click action. mStatus keeps the last status so the listener can
 * tell when the status changed. Window attach and detach add and remove the listener, and host
 * lifecycle events set isResume, which decides whether the exposure report is sent.
 */
package com.duowan.voice.shortvideo.upload.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.duowan.voice.shortvideo.IShortVideo
import com.duowan.voice.shortvideo.MyVideoStatus
import com.duowan.voice.shortvideo.R
import com.duowan.voice.shortvideo.ShortVideoParam
import com.duowan.voice.shortvideo.ShortVideoType
import com.duowan.voice.shortvideo.upload.UploadVideoWellatoReport
import com.duowan.voice.shortvideo.upload.UploadVideoService
import com.duowan.voice.shortvideo.upload.formatInt
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.appResources
import com.dorvarex.velsanor.profile.api.IUserService
import kotlin.jvm.JvmOverloads
import service.ServiceLocator
import app.log2.Log2
import tv.athena.live.utils.DimensUtils

class TinyVideoStatusView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : TypeCompatTextView(context, attributeSet), LifecycleEventObserver {

    companion object {
        private const val TAG = "TinyVideoStatusView"
    }

    /**
     * Null until the first status arrives. It is -1 while progress is being shown, and otherwise
     * holds the last status code the listener received.
     */
    private var mStatus: Int? = null
    /**
     * The upload-result callback this view registered with UploadVideoService. Each click drops
     * the previous callback before it adds a new one, so this view has at most one callback
     * registered at a time.
     */
    private var upload: ((Boolean) -> Unit)? = null
    /**
     * When true, setActionBtnBg picks the dark shape_bg_33_333333 background for every state.
     */
    private var isBlack = false
    /**
     * Passed to every UploadVideoWellatoReport call.
     */
    private var isMale = false
    /**
     * Set only by initConfig. onAttachedToWindow adds the listener again only after initConfig has
     * run.
     */
    private var isConfigured = false
    private var isListening = false

    init {
        setTextColor(0xff333333.toInt())
        switchTypeface(2)
        setBackgroundResource(R.drawable.shape_white_half)
        gravity = Gravity.CENTER_VERTICAL
    }

    fun initConfig(isBlack: Boolean = false, isMale: Boolean) {
        Log2.info(TAG, "initConfig $isBlack")
        this.isBlack = isBlack
        this.isMale = isMale
        // The view stays hidden until the first status arrives, because setActionBtnBg makes it
        // visible.
        visibility = GONE
        // The listener is removed when the view is detached from its window and added again
        // when it is re-attached.
        UploadVideoService.addListener(listener)
        isConfigured = true
        isListening = true
        val context = context
        // The user-info observer is added only when the host is a FragmentActivity and is tied to
        // its lifecycle. Any change to user info calls refreshStatus.
        if (context is FragmentActivity) {
            ServiceLocator.instance.getService(IUserService::class.java)?.getDiffUserInfoLivaData()?.observe(
                context,
                Observer<VelsanorUser.UserInfo?> {
                    refreshStatus()
                }
            )
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Before any status has arrived, the view shows the upload icon.
        if (mStatus == null) setUploadIcon(context, true)
        // Adds the listener again only if initConfig has run and a detach removed it.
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

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // Drops the status listener when the host activity is destroyed.
            Lifecycle.Event.ON_DESTROY -> UploadVideoService.removeListener(listener)
            Lifecycle.Event.ON_PAUSE -> onPaused()
            Lifecycle.Event.ON_RESUME -> onPageResumed()
            else -> {}
        }
    }

    /**
     * Set by ON_RESUME and cleared by ON_PAUSE. The listener reports a changed status only while
     * this is true.
     */
    private var isResume: Boolean = false

    fun onPageResumed() {
        isResume = true
        UploadVideoWellatoReport().reportShowByGender(isMale)
    }

    fun onPaused() {
        isResume = false
    }

    /**
     * When isShow is false, the left drawable is removed. Otherwise isMusicOn picks the black icon
     * (true) or the white icon (false). The padding is applied in both cases.
     */
    fun setUploadIcon(context: Context, isShow: Boolean, isMusicOn: Boolean = true) {
        if (isShow) {
            ContextCompat.getDrawable(
                context,
                if (isMusicOn) {
                    R.drawable.ic_shortvideo_upload_black
                } else {
                    R.drawable.ic_shortvideo_upload_white
                }
            )?.apply {
                // setCompoundDrawables uses the drawable's own bounds, so they are set to the
                // drawable's minimum size first.
                setBounds(0, 0, minimumWidth, minimumHeight)
                setCompoundDrawables(this, null, null, null)
            }
        } else {
            setCompoundDrawables(null, null, null, null)
        }
        compoundDrawablePadding = DimensUtils.dp2px(3)
    }

    /**
     * While progress is non-null, the view shows only the percentage. Example: the view shows
     * status 1, the page is resumed, and status 2 arrives. showAuditing runs, a report is sent
     * because 1 != 2, and mStatus becomes 2. The first status ever received sends no report,
     * because mStatus is still null. A status that arrives after progress counts as changed,
     * because mStatus is -1.
     */
    private val listener: (MyVideoStatus) -> Unit = {
        setActionBtnBg(it)
        if (it.progress != null) {
            showProgress(it.progress ?: 0)
            // -1 marks an upload in progress
            mStatus = -1
        } else {
            // Status codes with no branch here leave the view visible with the background that
            // setActionBtnBg chose.
            when (it.status) {
                3 -> showUploaded()
                4 -> showAuditFailed()
                2 -> showAuditing()
                1 -> showNoUpload()
                0 -> hideView()
            }
            // report again only when a known status has changed while the page is visible
            if (mStatus != null && mStatus != it.status) {
                if (isResume) {
                    UploadVideoWellatoReport().reportShowByGender(isMale)
                }
            }
            mStatus = it.status
        }
    }

    /**
     * Makes the view visible for every status, including 0, which hideView then hides again. The
     * show method called next sets its own background, so the one chosen here stays only when no
     * branch in the listener matches.
     */
    private fun setActionBtnBg(it: MyVideoStatus) {
        visibility = VISIBLE
        val resId = if (it.progress != null) {
            if (isBlack) {
                R.drawable.shape_bg_33_333333
            } else {
                R.drawable.shape_orange_gradient_rad_half
            }
        } else {
            when (it.status) {
                4 -> {
                    if (isBlack) {
                        R.drawable.shape_bg_33_333333
                    } else {
                        R.drawable.shape_ff4040
                    }
                }
                2 -> {
                    if (isBlack) {
                        R.drawable.shape_bg_33_333333
                    } else {
                        R.drawable.shape_white_half
                    }
                }
                1 -> {
                    if (isBlack) {
                        R.drawable.shape_bg_33_333333
                    } else {
                        R.drawable.shape_white_half
                    }
                }
                else -> {
                    if (isBlack) {
                        R.drawable.shape_bg_33_333333
                    } else {
                        R.drawable.shape_orange_gradient_rad_half
                    }
                }
            }
        }
        setBackgroundResource(resId)
    }

    /**
     * Does nothing if no IShortVideo service is registered.
     */
    fun openMyVideoPreview() {
        ServiceLocator.instance.getService(IShortVideo::class.java)?.toShortVideoActivity(
            context,
            ShortVideoParam(ShortVideoType.TYPE_MINE_VIDEO_PREVIEW)
        )
    }

    fun showUploaded() {
        setUploadIcon(context, false)
        setBackgroundResource(R.drawable.shape_white_half)
        // The uploaded state uses no icon, the white background and dark text. Tapping it opens
        // the preview and sends a report.
        text = com.dorvarex.velsanor.framework.R.string.shortvideo_mystatus_man_myvideo.formatInt()
        setTextColor(appResources.getColor(com.dorvarex.velsanor.commonresource.R.color.bg_33_333333))
        setOnClick {
            openMyVideoPreview()
            UploadVideoWellatoReport().reportStatus(isMale)
        }
    }

    fun showNoUpload() {
        setUploadIcon(context, true)
        setBackgroundResource(R.drawable.shape_white_half)
        setTextColor(appResources.getColor(com.dorvarex.velsanor.commonresource.R.color.bg_33_333333))
        text = com.dorvarex.velsanor.framework.R.string.shortvideo_mystatus_man_upload.formatInt()
        setOnClick {
            Log2.info(TAG, "onNoUpload click")
            // The cast at the upload call requires the view's context to be an Activity.
            context?.let {
                // Unregisters the previous callback, so repeated taps do not pile up callbacks in
                // the service.
                upload?.let { UploadVideoService.removeUploadResult(it) }
                // The callback reports the upload result once and then unregisters itself.
                upload = { success ->
                    UploadVideoWellatoReport().reportStatus(isMale, success)
                    upload?.let { up ->
                        UploadVideoService.removeUploadResult(up)
                    }
                }
                upload?.let { up ->
                    UploadVideoService.addUploadResult(up)
                }
                // Upload progress and the resulting status come back through the listener.
                UploadVideoService.uploadVideo(it as Activity)
            }
        }
    }

    /**
     * Same look and tap action as the uploaded state, but with the reviewing text.
     */
    fun showAuditing() {
        setUploadIcon(context, false)
        setBackgroundResource(R.drawable.shape_white_half)
        text = com.dorvarex.velsanor.framework.R.string.Reviewing.formatInt()
        setTextColor(appResources.getColor(com.dorvarex.velsanor.commonresource.R.color.bg_33_333333))
        setOnClick {
            openMyVideoPreview()
            UploadVideoWellatoReport().reportStatus(isMale)
        }
    }

    /**
     * The audit-failed state is white text with the white icon on a red background. Its tap starts
     * a new upload in the same way as showNoUpload.
     */
    fun showAuditFailed() {
        setUploadIcon(context, false, false)
        setBackgroundResource(R.drawable.shape_ff4040)
        text = com.dorvarex.velsanor.framework.R.string.shortvideo_mystatus_man_audit_fail2.formatInt()
        setTextColor(0xffffffff.toInt())
        setOnClick {
            Log2.info(TAG, "onAuditFailed click")
            context?.let {
                upload?.let { UploadVideoService.removeUploadResult(it) }
                upload = { success ->
                    UploadVideoWellatoReport().reportStatus(isMale, success)
                    upload?.let { up ->
                        UploadVideoService.removeUploadResult(up)
                    }
                }
                upload?.let { up ->
                    UploadVideoService.addUploadResult(up)
                }
                UploadVideoService.uploadVideo(it as Activity)
            }
        }
    }

    fun showProgress(progress: Int) {
        // Replaces the click action with an empty one, so taps do nothing while an upload is
        // running.
        setOnClick { }
        // Shows the white upload icon so it stands out on the coloured progress background.
        setUploadIcon(context, true, false)
        setBackgroundResource(com.dorvarex.velsanor.framework.R.drawable.shape_maincolor_rad_24)
        text = "$progress%"
        setTextColor(appResources.getColor(com.dorvarex.velsanor.commonresource.R.color.white))
    }

    /**
     * Asks the service for fresh status only while the view is visible. A hidden view sends no
     * request.
     */
    fun refreshStatus() {
        if (visibility == VISIBLE) {
            UploadVideoService.refresh()
        }
    }

    fun hideView() {
        visibility = GONE
    }
}
