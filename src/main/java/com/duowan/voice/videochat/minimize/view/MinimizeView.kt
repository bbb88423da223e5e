/*
 * A FrameLayout that inflates the minimized 1v1 call layout and that callers update by child view
 * id: link status, camera state, elapsed time and size. It also works as an IFloatWindowView. It
 * keeps the layout params the float manager hands it, moves by writing x and y into them and
 * asking FloatWindowManager to relayout, and plays a scale pulse on long press. The screen is kept
 * awake only while the view is attached.
 */
package com.duowan.voice.videochat.minimize.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.log2.Log2
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.LinkStatus
import com.dorvarex.velsanor.commonresource.widget.FloatWindowManager
import com.dorvarex.velsanor.commonresource.widget.floatwindow.IFloatWindowView
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.framework.widget.RadiusFrameLayout
import com.dorvarex.velsanor.commonresource.R as CommonR
import com.dorvarex.velsanor.framework.R as FrameworkR

/**
 * 1v1音视频最小化通话浮窗
 */
class MinimizeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IFloatWindowView {
    /**
     * Stays null until setWindowParam runs, and updateViewLayout does nothing while it is null.
     */
    private var mWindowParams: WindowManager.LayoutParams? = null

    private val TAG = "MinimizeView"

    fun initViews() {}

    init {
        // Inflating into this view makes the layout's children direct lookups for every later
        // findViewById call, so the update methods depend on this init running first.
        LayoutInflater.from(context).inflate(R.layout.layout_chat_minimize, this)
        initViews()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Log2.info(TAG, "onAttachedToWindow")
        // Paired with the reset in onDetachedFromWindow, so the screen stays on only while the
        // float window is shown.
        keepScreenOn = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Log2.info(TAG, "onDetachedFromWindow")
        keepScreenOn = false
    }

    fun updateMaskCoverStatus(showCover: Boolean) {
        findViewById<ImageView>(R.id.iv_mask_cover).visibility =
            if (showCover) VISIBLE else GONE
    }


    /**
     * Video mode sets the closed-camera icon and hides the status text. Audio mode sets the phone
     * icon and recolors the container, status text and timer. The status text changes only for
     * PRE; other statuses leave the text as it was.
     */
    fun updateByLinkStatus(linkStatus: LinkStatus?, isVideo: Boolean, isCall: Boolean) {
        Log2.info(
            TAG,
            "updateByLinkStatus linkStatus$linkStatus isVideo$isVideo isCall$isCall"
        )
        // If either status view is missing from the layout, nothing is changed.
        val ivStatus = findViewById<ImageView>(R.id.iv_status) ?: return
        val tvStatus = findViewById<TypeCompatTextView>(R.id.tv_status) ?: return
        if (isVideo) {
            ivStatus.setImageResource(CommonR.drawable.ico_camera_close_view)
            tvStatus.visibility = GONE
        } else {
            findViewById<FrameLayout>(R.id.v_container).setBackgroundResource(CommonR.color.white)
            ivStatus.setImageResource(CommonR.drawable.icon_float_window_phone)
            tvStatus.setTextColor(
                ContextCompat.getColor(context, CommonR.color.bg_41_12ce9f)
            )
            findViewById<TypeCompatTextView>(R.id.tv_time).setTextColor(
                ContextCompat.getColor(context, CommonR.color.bg_41_12ce9f)
            )
            findViewById<TypeCompatTextView>(R.id.tv_time)
                .setBackgroundResource(CommonR.color.white)
        }
        // isCall picks the dialing string, otherwise the holding string.
        if (linkStatus == LinkStatus.PRE) {
            tvStatus.setText(
                if (isCall) FrameworkR.string.float_window_dialoging
                else FrameworkR.string.float_window_holding
            )
        }
    }

    /**
     * The size is always 124 by 140 dp whatever showVideo is. Passing false leaves the video
     * container's visibility untouched rather than hiding it.
     */
    fun updateSize(showVideo: Boolean) {
        val w = ScreenUtils.dpToPx(124)
        val h = ScreenUtils.dpToPx(140)
        layoutParams = LayoutParams(w, h)
        if (showVideo) {
            findViewById<RadiusFrameLayout>(R.id.rfl_video).visibility = View.VISIBLE
        }
    }

    /**
     * The time is taken as milliseconds and cut to whole seconds before formatting, so 65_500
     * becomes 65. Both branches show the timer; only the non-live branch also hides the status
     * text.
     */
    fun updateStartLiveTime(averageSdkDelayTime: Long, isLive: Boolean) {
        if (isLive) {
            findViewById<TypeCompatTextView>(R.id.tv_time)?.apply {
                text = TimeUtils.formatClockLong(averageSdkDelayTime.div(1000L))
            }
            findViewById<TypeCompatTextView>(R.id.tv_time)?.visibility = VISIBLE
        } else {
            findViewById<TypeCompatTextView>(R.id.tv_time)?.visibility = VISIBLE
            // INVISIBLE keeps the status text's layout space, so the timer does not shift.
            findViewById<TypeCompatTextView>(R.id.tv_status)?.visibility = View.INVISIBLE
            findViewById<TypeCompatTextView>(R.id.tv_time)?.apply {
                this.text = TimeUtils.formatClockLong(averageSdkDelayTime.div(1000L))
            }
        }
    }

    override fun getWindowParam(): WindowManager.LayoutParams? {
        return mWindowParams
    }

    override fun onLongPressed() {
        playPressAnimation()
    }

    override fun setWindowParam(params: WindowManager.LayoutParams) {
        mWindowParams = params
    }

    override fun startToRemoveFromManager() {
    }

    /**
     * An open camera shows the video container and hides the status icon, text and cover; a closed
     * camera does the reverse. The text is always set to the camera-off string but is visible only
     * when the camera is closed.
     */
    fun updateCameraStatus(isCameraOpen: Boolean) {
        Log2.info(
            TAG,
            "updateCameraStatus isCameraOpen:$isCameraOpen"
        )
        val ivStatus = findViewById<ImageView>(R.id.iv_status) ?: return
        val tvStatus = findViewById<TypeCompatTextView>(R.id.tv_status) ?: return
        // Nothing is updated if any of these three views is missing.
        val ivCover = findViewById<ImageView>(R.id.iv_cover) ?: return

        findViewById<RadiusFrameLayout>(R.id.rfl_video).visibility = if (isCameraOpen) View.VISIBLE else View.INVISIBLE
        ivStatus.visibility = if (isCameraOpen) View.INVISIBLE else View.VISIBLE
        tvStatus.text = context.getString(FrameworkR.string.camera_is_off)
        tvStatus.visibility = if (isCameraOpen) View.INVISIBLE else View.VISIBLE
        ivCover.visibility = if (isCameraOpen) View.INVISIBLE else View.VISIBLE

    }

    /**
     * Both axes scale 1 → 1.2 → 1 together over 250 ms.
     */
    fun playPressAnimation() {
        Log2.info(
            TAG,
            "on long pressed, perform animation."
        )
        val animatorY = ObjectAnimator.ofFloat(this, "scaleY", 1f, 1.2f, 1f)
        val animatorX = ObjectAnimator.ofFloat(this, "scaleX", 1f, 1.2f, 1f)
        val animatorSet = AnimatorSet()
        animatorSet
            .apply {
                duration = 250
                interpolator = AccelerateDecelerateInterpolator()
                playTogether(animatorX, animatorY)
            }
            .start()
    }

    /**
     * The coordinates are truncated to ints, so 10.7 becomes 10, then the stored params are pushed
     * to FloatWindowManager; before setWindowParam this is a no-op.
     */
    override fun updateViewLayout(x: Float, y: Float) {
        mWindowParams?.let {
            it.x = x.toInt()
            it.y = y.toInt()
            FloatWindowManager.getInstance().updateLayout(it)
        }
    }
}
