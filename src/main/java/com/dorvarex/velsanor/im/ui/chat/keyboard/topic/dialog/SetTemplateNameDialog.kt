/*
 * Shows a bottom dialog where the user names a template in a text field capped at maxLength
 * characters, with a live count tip. The opener sets templateName, title and onConfirmCallback.
 * onViewCreated fills the field with getDisplayName and then opens the keyboard after a short
 * delay. Finish passes the typed text and rejects an empty field with a toast. Skip passes the
 * display name without reading the field. Both buttons dismiss before calling back.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.dialog

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.KeyboardUtil
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.im.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 模版命名弹框
 */
class SetTemplateNameDialog : BaseDialog() {

    /**
     * Setting this after the view exists also rewrites the field. Set before that, it reaches the
     * field only through getDisplayName in onViewCreated.
     */
    var templateName: String = ""
        set(value) {
            view?.findViewById<EditText>(R.id.et_name)?.setText(value)
            field = value
        }

    var onConfirmCallback: ((String) -> Unit)? = null

    /**
     * When no name was set, falls back to the my_template_n string formatted with "1", so an unset
     * name still shows a default.
     */
    fun getDisplayName() : String {
        var name = templateName
        if (name.isEmpty()) {
            name = getString(com.dorvarex.velsanor.framework.R.string.my_template_n, "1")
        }
        return name
    }

    /**
     * The length filter and the count tip both use this value, so the tip's denominator matches
     * what the field accepts.
     */
    private val maxLength: Int = 10
    /**
     * The title is a lambda, so the text is produced only when onViewCreated reads it.
     */
    var title: () -> String = {
        "设置模版名字"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, com.dorvarex.velsanor.commonresource.R.style.theme_popupdialog_style)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_im_set_topic_name, container)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(126))
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TypeCompatTextView>(R.id.tv_title).text = title()
        val etName = view.findViewById<EditText>(R.id.et_name)
        // This assignment replaces any filters the layout set on the field with the single length
        // filter.
        etName.filters = arrayOf(object : InputFilter.LengthFilter(maxLength) {})

        etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Typing a fourth character, for example, shows (4/10).
                updateTextSumTip(s?.length ?: 0)
            }
        })

        val tvJump = view.findViewById<TypeCompatTextView>(R.id.tv_jump)
        tvJump.setOnClick {
            dismiss()
            // Skip ignores any edits in the field and reports getDisplayName.
            onConfirmCallback?.invoke(getDisplayName())
        }

        val tvFinish = view.findViewById<TypeCompatTextView>(R.id.tv_finish)
        tvFinish.setOnClick {
            val newTopicName = etName.text.toString()
            // Only an empty string is rejected; a name of only spaces passes.
            if (newTopicName.isEmpty()) {
                ToastUtil.showShortToast(getString(com.dorvarex.velsanor.framework.R.string.topic_edit_dialog_save_empty))
                return@setOnClick
            }
            dismiss()
            onConfirmCallback?.invoke(newTopicName)
        }

        // This runs after the watcher is attached, so setting the text also fills in the count tip
        // when the dialog opens.
        etName.setText(getDisplayName())

        lifecycleScope.launch(Dispatchers.Main) {
            // The keyboard request waits 100 ms past view creation on the main thread.
            // lifecycleScope cancels it if the dialog is destroyed first.
            delay(100)
            KeyboardUtil.showKeyboard(etName)
        }

    }


    override fun getDialogTag(): String  = "SetTemplateNameDialog"

    private fun updateTextSumTip(changeSum: Int) {
        // This is reached only from the field's watcher, while the view exists.
        view!!.findViewById<TypeCompatTextView>(R.id.tv_text_sum_tip).text =
            "($changeSum/$maxLength)"
    }
}
