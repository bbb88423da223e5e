/*
 * Wraps the accept-call layout in a ConstraintLayout so it can be placed in XML as a single view.
 */
package com.duowan.voice.videochat.link.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.duowan.voice.videochat.R

class CallAcceptBtn @JvmOverloads constructor(context: Context,
                                              attrs: AttributeSet? = null)
    : ConstraintLayout(context, attrs) {

    init {
        // attachToRoot is true, so the layout's views become direct children of this button.
        LayoutInflater.from(context).inflate(R.layout.layout_call_accept_btn,
                this, true)
    }
}
