/*
 * Shows a tip with the free video-call duration and a collapse button. At construction it inflates
 * its layout, reads a remotely configured prefix and suffix, and builds text from them around the
 * current voucher duration. The duration is read from the voucher flow's current value only at
 * build time. The duration part is drawn inside a rounded purple highlight.
 */
package com.dorvarex.velsanor.im.ui.widget

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.log2.Log2
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.util.FreeVideoVoucher
import com.dorvarex.velsanor.commonresource.widget.RoundBackgroundSpan
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.entity.config.FreeVoucherTipsConfig
import com.dorvarex.velsanor.im.util.CollapseHelper

/**
 * 免费视频通话时长提示
 */
class ChatFreeVideoTipsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    init {
        // Inflation must come before initView, which looks up views from this layout.
        LayoutInflater.from(context).inflate(R.layout.im_layout_free_video_tips, this, true)
        initView()
    }

    fun initView() {
        val config =
            AppConfigV2.getObject(
                AppConfigKey.FREE_VOUCHER_TIPS_CONFIG,
                FreeVoucherTipsConfig::class.java
            )
        // Set once here, so later voucher changes are not shown unless initView or
        // buildDurationText runs again.
        findViewById<TypeCompatTextView>(R.id.free_video_tips_duration).text = buildDurationText(config)

        findViewById<FrameLayout>(R.id.imgCollapse)?.setOnClick {
            Log2.info("ChatFreeVideoTipsView", "imgCollapse")
            // Hands this whole view to CollapseHelper rather than handling collapse locally.
            CollapseHelper.handleCollapse(this@ChatFreeVideoTipsView)
        }
    }

    fun buildDurationText(config: FreeVoucherTipsConfig?): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        // A missing config yields an empty builder, so the text view ends up blank.
        if (config != null) {
            val respVoucherDuration =
                FreeVideoVoucher.voucherDurationValidFlow.value
            // Milliseconds are divided into whole seconds, truncating; for example, 65500 ms gives
            // "65s", and a null voucher gives "0s".
            val durationLong =
                (respVoucherDuration?.voucherDuration ?: 0L) / 1000
            builder.append(config.durationPrefix)
            val durationStr = "${durationLong}s"
            builder.append(durationStr)
            builder.append(config.durationSuffix)
            try {
                // The span covers exactly the number plus "s". For example, with a prefix of
                // length 5 and "65s", it spans 5 to 8; SPAN_EXCLUSIVE_EXCLUSIVE keeps text
                // inserted at either edge outside the highlight.
                builder.setSpan(
                    RoundBackgroundSpan(
                        Color.parseColor("#8D65FF"),
                        Color.WHITE,
                        ScreenUtils.dpToPx(4).toFloat(),
                        ScreenUtils.dpToPx(16),
                    ),
                    config.durationPrefix.length,
                    config.durationPrefix.length + durationStr.length,

                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } catch (exception: Exception) {
                // On failure, the text is still returned, only without the highlight.
                exception.printStackTrace()
            }
        }
        return builder
    }

}
