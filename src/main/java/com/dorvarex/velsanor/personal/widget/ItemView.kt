package com.dorvarex.velsanor.personal.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvarex.velsanor.personal.R

/** A settings row: a title and an arrow; [action] runs when the row is tapped. */
class ItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val titleView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.im_layout_item_view, this, true)
        titleView = findViewById(R.id.tv_item)
    }

    fun text(title: String) {
        titleView.text = title
    }

    fun action(block: () -> Unit) {
        setOnClickListener { block() }
    }
}
