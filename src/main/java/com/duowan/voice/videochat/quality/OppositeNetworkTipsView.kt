/*
 * Custom ConstraintLayout that exists only to inflate the opposite-side network tips layout into
 * itself when constructed.
 */
package com.duowan.voice.videochat.quality

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.duowan.voice.videochat.R

class OppositeNetworkTipsView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attributeSet, defStyle) {
    init {
        // Because a non-null root is passed, the inflated views are attached as children of this
        // view.
        LayoutInflater.from(context).inflate(R.layout.layout_opposite_network_tips, this)
    }
}
