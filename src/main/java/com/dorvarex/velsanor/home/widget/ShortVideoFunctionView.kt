/*
 * Shows the short-video toolbar row. It inflates its own layout and swaps a status view from the
 * IShortVideo service in and out of one container. On the first init() call it picks a branch by
 * gender: male users get a voucher fragment a second later, and others see a filter button when
 * the config switch is on.
 */
package com.dorvarex.velsanor.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.duowan.voice.shortvideo.IShortVideo
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.visible
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.page.home.dialog.RecommendFilterDialog
import com.dorvarex.velsanor.home.page.home.item.VideoVoucherBarFragment
import service.AxisService
import app.vip2.isCurrentUserMale

class ShortVideoFunctionView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Set by the first init() and never cleared, so later calls return at once.
     */
    private var firstInit = false
    private val shortVideoFilterSwitch by lazy {
        AppConfigV2.getBoolean(AppConfigKey.SHORT_VIDEO_FILTER)
    }
    
    init {
        orientation = HORIZONTAL
        // attachToRoot is true, so the findViewById calls below search these inflated children.
        LayoutInflater.from(context).inflate(R.layout.home_layout_short_video, this, true)
    }

    fun addShortVideoBn() {
        // Cleared first so repeated calls never stack views; with no service or no returned view
        // the container stays empty.
        findViewById<FrameLayout>(R.id.fl_play_status_view).removeAllViews()
        val iShareVideoView = AxisService.serviceLookup.getService(IShortVideo::class.java)
                ?.getVideoStatusView(context) ?: return
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_VERTICAL
        }
        findViewById<FrameLayout>(R.id.fl_play_status_view).addView(iShareVideoView, layoutParams)
    }

    fun init() {
        if (firstInit) {
            return
        }
        firstInit = true
        if (isCurrentUserMale()) {
            (context as? BaseActivity)?.let {
                postDelayed({
                    addVoucherBar(this@ShortVideoFunctionView, it)
                }, 1000)
            }
        } else if (shortVideoFilterSwitch) {
            findViewById<LinearLayout>(R.id.ll_short_video_filter).visible()
            // Each click opens a new short-video filter dialog.
            findViewById<LinearLayout>(R.id.ll_short_video_filter).setOnClick {
                RecommendFilterDialog().apply {
                    filterType = RecommendFilterDialog.FilterType.SHORT_VIDEO
                    show(this@ShortVideoFunctionView.context)
                }
                AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("16002", "0002")
            }
        }
    }

    fun removeShortVideoBn() {
        findViewById<FrameLayout>(R.id.fl_play_status_view) .removeAllViews()
    }

    companion object {
        private fun addVoucherBar(root: ShortVideoFunctionView, baseActivity: BaseActivity) {
            val fl_voucher = R.id.fl_voucher

            // Returns when the layout has no fl_voucher container.
            if (root.findViewById<View>(fl_voucher) == null) {
                return
            }

            // commitAllowingStateLoss does not throw after the activity saved its state, though
            // the add can then be lost; each call adds a new fragment.
            baseActivity
                .supportFragmentManager
                .beginTransaction()
                .add(
                    fl_voucher, VideoVoucherBarFragment()
                )
                .commitAllowingStateLoss()
        }
    }
}
