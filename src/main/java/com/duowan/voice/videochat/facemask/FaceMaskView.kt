/*
 * Hosts the face-mask overlay: it inflates its layout into itself and pushes a baseline view down
 * by the status bar height. It forwards guide-animation and tips-visibility requests to child
 * views from that layout.
 */
package com.duowan.voice.videochat.facemask

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.duowan.voice.videochat.R
import com.dorvarex.velsanor.framework.util.updateMargin
import kotlinx.android.synthetic.main.layout_face_mask.view.*
import log.Logger
import tv.athena.live.utils.DimensUtils

class FaceMaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val TAG = "FaceMaskView"

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_face_mask, this)

        // Runs during construction, so the baseline offset is in place before any caller shows the
        // overlay.
        applyStatusBarPadding()
    }

    fun showFaceMaskGuideAnimation(tips: String, isCall: Boolean, playType: Int?) {
        // A guide already playing is left alone rather than restarted; otherwise the child is
        // hidden and startAni is handed the tips, call flag and play type.
        if (chat_pre_face_mask_view.isAnimating) {
            Logger.info(TAG, "showFaceMaskGuideAnimation isAnimating, ignored.")
            return
        }
        chat_pre_face_mask_view.setVisibility(GONE)
        chat_pre_face_mask_view.startAni(tips, isCall, playType)
    }

    fun applyStatusBarPadding() {
        // A null base_line is skipped without error.
        base_line?.apply {
            updateMargin(top = DimensUtils.getStatusBarHeight(this@FaceMaskView.context))
        }
    }

    fun showFaceMaskTipsTv(show: Boolean) {
        pre_chat_video_tips.setVisibility(if (show) VISIBLE else GONE)
    }
}
