/*
 * Inflates a fixed voucher layout into itself and configures it from XML attributes: the label
 * text, and a start margin and layout gravity for the angle image. Afterwards the label can be
 * changed with setText or reached directly through textView.
 */
package com.dorvarex.velsanor.commonresource.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.framework.funcshield.ShieldLinearLayout

class FreeVoucherView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ShieldLinearLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_free_voucher_view, this, true)

        val typedArray = context.obtainStyledAttributes(attrs, com.dorvarex.velsanor.framework.R.styleable.FreeVoucherView,0, 0)

        setText(typedArray.getString(com.dorvarex.velsanor.framework.R.styleable.FreeVoucherView_fv_text) ?: "")

        val layoutParams = findViewById<ImageView>(R.id.iv_angle).layoutParams as? LinearLayoutCompat.LayoutParams

        // An offset of 0 counts as unset. Other values are truncated to whole pixels, so 12.7
        // becomes 12.
        val angleOffset = typedArray.getDimension(com.dorvarex.velsanor.framework.R.styleable.FreeVoucherView_fv_angle_offset, 0F)
        if (angleOffset != 0F && layoutParams != null) {
            layoutParams.marginStart = angleOffset.toInt()
        }

        val angleLayoutGravity = typedArray.getString(com.dorvarex.velsanor.framework.R.styleable.FreeVoucherView_fv_angle_layout_gravity)
        // Only strings starting with "0x" are decoded, so "0x50" becomes 80. Any other form leaves
        // the gravity unchanged.
        if (angleLayoutGravity != null && angleLayoutGravity.startsWith("0x")) {
            val gravity = Integer.decode(angleLayoutGravity)
            layoutParams?.gravity = gravity
        }

        // The params are assigned back so the margin and gravity changes take effect in layout.
        if (layoutParams != null) {
            findViewById<ImageView>(R.id.iv_angle).layoutParams = layoutParams
        }

        // The attributes are recycled only after every read above has finished.
        typedArray.recycle()
    }

    fun setText(count: String) {
        // This does nothing if the layout has no tv_text.
        findViewById<TypeCompatTextView>(R.id.tv_text)?.text = count
    }

    fun textView(): TextView {
        // Unlike setText, this throws when tv_text is missing or is not a TextView.
        return findViewById<View>(R.id.tv_text) as TextView
    }

}
