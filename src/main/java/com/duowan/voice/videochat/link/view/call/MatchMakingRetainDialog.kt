/*
 * A full-screen dialog showing a message with the pause minutes highlighted, plus two buttons.
 * Style is set in onCreate, the layout is inflated in onCreateView, the window is stretched in
 * onStart, then buttons and text are bound in onViewCreated. Only the cancel button runs the `ok`
 * callback; both buttons close the dialog.
 */
package com.duowan.voice.videochat.link.view.call

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.duowan.voice.videochat.R
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog

/**
 * 前端暂停接单挽留弹窗
 */
class MatchMakingRetainDialog : BaseDialog() {
    /**
     * 点击取消按钮时回调
     */
    var ok: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is built, or it has no effect.
        setStyle(STYLE_NO_TITLE, com.dorvarex.velsanor.commonresource.R.style.Common_Dialog_Fullscreen)
    }

    override fun onStart() {
        super.onStart()

        // The window exists only once the dialog is started, so its size is set here rather than
        // earlier.
        dialog?.window?.run {
            // 全屏显示
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TypeCompatTextView>(R.id.tv_ok).setOnClickListener {
            onOkClicked(it)
        }
        view.findViewById<TypeCompatTextView>(R.id.tv_cancel).setOnClickListener {
            onCancelClicked(it)
        }
        // The "femalePauseMatchMins" argument "10" gives "10" plus the short minutes text; with no
        // argument it falls back to "5".
        val pauseMins = "${arguments?.getString("femalePauseMatchMins") ?: "5"}${getString(com.dorvarex.velsanor.framework.R.string.text_min_short)}"
        val text = getString(com.dorvarex.velsanor.framework.R.string.suspend_automatic_calls_tips, pauseMins)
        val index = text.indexOf(pauseMins)
        val end = index + pauseMins.length
        // indexOf gives -1 when not found, so plain text is shown; a match at position 0 also
        // shows plain text.
        if (index in 1 until text.length) {
            val spannable = SpannableString(text)
            spannable.setSpan(ForegroundColorSpan(Color.parseColor("#8D65FF")), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            view.findViewById<TypeCompatTextView>(R.id.content).text = spannable
        } else {
            view.findViewById<TypeCompatTextView>(R.id.content).text = text
        }
    }

    private fun onOkClicked(view: View) {
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        // The callback runs before dismiss, while the dialog is still attached.
        ok()
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_match_making_retain_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
