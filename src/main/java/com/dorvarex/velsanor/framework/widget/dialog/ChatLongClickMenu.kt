package com.dorvarex.velsanor.framework.widget.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.widget.BasePopupWindow

/**
 * The long-press menu of a public-screen chat message: "copy" when [showCopy], "delete" when
 * [showDelete], "report" when [showReport]. A tap runs the item's callback and closes the menu.
 */
class ChatLongClickMenu @JvmOverloads constructor(
    context: Context,
    showCopy: Boolean,
    private val callBack: IClickCallBack?,
    showReport: Boolean,
    showDelete: Boolean = false
) : BasePopupWindow(context) {

    interface IClickCallBack {
        fun onCopy()
        fun onReport()
        fun onDelete()
    }

    init {
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            background = GradientDrawable().apply {
                setColor(Color.parseColor("#CC000000"))
                cornerRadius = ScreenUtils.dpToPx(6).toFloat()
            }
        }
        fun item(text: Int, action: (IClickCallBack) -> Unit) {
            row.addView(TextView(context).apply {
                setText(text)
                setTextColor(Color.WHITE)
                gravity = Gravity.CENTER
                val pad = ScreenUtils.dpToPx(12)
                setPadding(pad, pad / 2, pad, pad / 2)
                setOnClickListener {
                    callBack?.let(action)
                    dismiss()
                }
            })
        }
        if (showCopy) item(R.string.chat_menu_copy) { it.onCopy() }
        if (showDelete) item(R.string.delete) { it.onDelete() }
        if (showReport) item(R.string.chat_menu_report) { it.onReport() }
        contentView = row
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
