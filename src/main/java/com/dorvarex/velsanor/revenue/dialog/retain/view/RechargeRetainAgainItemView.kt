package com.dorvarex.velsanor.revenue.dialog.retain.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dorvarex.velsanor.revenue.dialog.retain.repo.RechargeRetainAwardConfig

/** One award of the retention offer: its icon above its description. */
class RechargeRetainAgainItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val icon = ImageView(context)
    private val desc = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val size = (48 * resources.displayMetrics.density).toInt()
        addView(icon, LayoutParams(size, size))
        desc.gravity = Gravity.CENTER
        addView(desc, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun updateView(award: RechargeRetainAwardConfig) {
        desc.text = award.awardDesc
        if (award.awardIcon.isNotEmpty()) {
            Glide.with(this).load(award.awardIcon).into(icon)
        } else {
            icon.setImageDrawable(null)
        }
    }
}
