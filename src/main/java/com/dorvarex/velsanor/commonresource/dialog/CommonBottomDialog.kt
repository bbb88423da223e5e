package com.dorvarex.velsanor.commonresource.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.widget.dialog.ButtonItem
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * An action sheet at the bottom of the screen: an optional message, one row per [ButtonItem] and a
 * Cancel row. A tap on a row closes the sheet and then runs that row's listener; Cancel, back
 * and an outside tap close it and tell the cancel listener.
 */
class CommonBottomDialog private constructor(
    context: Context,
    private val message: String?,
    private val textGravity: Int,
    private val items: List<ButtonItem>,
    private val cancelListener: OnCancelListener?
) : BottomSheetDialog(context) {

    fun interface OnCancelListener {
        fun onCancel()
    }

    init {
        val inflater = LayoutInflater.from(context)
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
        }
        if (!message.isNullOrEmpty()) {
            root.addView(inflater.inflate(R.layout.layout_common_popup_dialog_button, root, false).apply {
                (this as TextView).apply {
                    text = message
                    gravity = if (textGravity == 0) Gravity.CENTER else textGravity
                    setTextColor(Color.GRAY)
                    isClickable = false
                }
            })
        }
        for (item in items) {
            val row = inflater.inflate(item.layoutRes, root, false) as TextView
            row.text = item.text
            if (item.color != 0) row.setTextColor(item.color)
            if (item.gravity != 0) row.gravity = item.gravity
            row.setOnClickListener {
                dismiss()
                item.listener?.onClick()
            }
            root.addView(row)
        }
        root.addView(inflater.inflate(R.layout.layout_common_popup_dialog_button, root, false).apply {
            (this as TextView).setText(R.string.cancel)
            setOnClickListener { cancel() }
        })
        setContentView(root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // opens with every row shown, not at the sheet's peek height
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setOnCancelListener { cancelListener?.onCancel() }
    }

    /** Collects the rows of a [CommonBottomDialog]; the add* methods are the same under the names callers use. */
    open class CommonBottomDialogBuilder(private val context: Context) {
        private val items = ArrayList<ButtonItem>()
        private var message: String? = null
        private var textGravity = 0
        private var cancelListener: OnCancelListener? = null

        fun addButton(item: ButtonItem): CommonBottomDialogBuilder = apply { items.add(item) }

        fun addItem(item: ButtonItem): CommonBottomDialogBuilder = addButton(item)

        fun addOption(text: String, listener: ButtonItem.OnClickListener): CommonBottomDialogBuilder =
            addButton(ButtonItem(text, listener))

        fun addTextButton(text: String, listener: ButtonItem.OnClickListener): CommonBottomDialogBuilder =
            addOption(text, listener)

        /** A grey line above the rows. */
        fun setMessage(message: String?): CommonBottomDialogBuilder = apply { this.message = message }

        /** Gravity of the message; 0 centres it. */
        fun setTextGravity(gravity: Int): CommonBottomDialogBuilder = apply { textGravity = gravity }

        fun setOnCancelListener(listener: OnCancelListener?): CommonBottomDialogBuilder =
            apply { cancelListener = listener }

        fun build(): CommonBottomDialog = CommonBottomDialog(context, message, textGravity, items.toList(), cancelListener)

        fun create(): CommonBottomDialog = build()
    }

    class Builder(context: Context) : CommonBottomDialogBuilder(context)
}
