package com.dorvarex.velsanor.dynamic.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import app.comment.CommentTypes.BaseComment
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.widget.emoji.FunViewEmoticons
import com.dorvarex.velsanor.dynamic.R
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.KeyboardUtil
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isVisible
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import kotlinx.android.synthetic.main.dynamic_comment_input_view.view.*
import log.Logger
import tip.TipDialogs
import tv.athena.util.common.KeyboardUtils
import tv.athena.util.infix.onClick

/**
 * A comment input bar that switches between the soft keyboard and an emoji panel in the same
 * space, and hands finished text to a Callback together with the comment being replied to, if any.
 */
class CommentInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    companion object {
        private const val TAG = "CommentInputView"
        /**
         * The comment argument is null for a top-level comment and holds the target set by
         * replyComment for a reply.
         */
        interface Callback {
            fun sendComment(text: String, comment: BaseComment?)
        }
    }

    var mCallback: Callback? = null
    /**
     * The reply target: replyComment sets it, clearData resets it to null, and the send button
     * passes it to sendComment unchanged.
     */
    private var comment: BaseComment? = null
    /**
     * Records only the last show or hide request made through this view, not whether the keyboard
     * is really on screen.
     */
    var softInputShowing: Boolean = false
    /**
     * A single instance is kept so that showEmotionPanel and onDetachedFromWindow can cancel a
     * pending delayed hide with removeCallbacks.
     */
    private val mHideEmotionPanelTask = Runnable { runHideEmotionPanel() }

    init {
        LayoutInflater.from(context).inflate(R.layout.dynamic_comment_input_view, this)
    }

    /**
     * Receives heights from the listener registered in initView. A positive height becomes the
     * emoji panel height and is saved, so initView can size the panel the same way later; the
     * keyboard is then hidden. Zero or negative heights are ignored.
     */
    private fun handleSoftInputHeight(height: Int) {
        Logger.info(TAG, "initView() softInput height: $height")
        if (height > 0) {
            setEmotionsHeight(height)
            KeyboardUtil.saveSoftInputHeight(AppContextHolder.getAppContext(), height)
            KeyboardUtils.hideKeyboard(context as Activity)
        }
    }

    /**
     * Returning false lets the EditText still handle the touch itself. On ACTION_UP the keyboard
     * is requested first, and a visible emoji panel is hidden 500 ms later instead of at once.
     */
    private fun onEditTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            v.performClick()
            showSoftInput()
            if (isEmotionShowing()) {
                fv_emotions?.postDelayed(mHideEmotionPanelTask, 500)
            }
        }
        return false
    }

    fun cancelInputView() {
        // Because the text is trimmed, input made only of whitespace counts as empty, and no
        // dialog is shown.
        if (et_chat.text.toString().trim().isNotEmpty()) {
            TipDialogs.show(0)
        }
    }

    /**
     * Returns to the top-level state: drops the reply target, restores the default hint, and
     * closes both the keyboard and the emoji panel.
     */
    fun clearData() {
        comment = null
        et_chat?.setText("")
        et_chat?.hint = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.dynamic_detail_input_hint)
        et_chat?.clearFocus()
        hideSoftInput()
        hideEmotionPanel()
    }

    /**
     * Restores SOFT_INPUT_ADJUST_RESIZE, undoing the mode set by showEmotionPanel; nothing changes
     * when the panel is already hidden.
     */
    fun hideEmotionPanel() {
        if (fv_emotions.isVisible()) {
            fv_emotions.setGone()
            val window = (context as Activity).window
            val attributes = window.attributes
            if (attributes.softInputMode != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) {
                attributes.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                window.attributes = attributes
            }
        }
    }

    fun hideSoftInput() {
        softInputShowing = false
        KeyboardUtils.hideSoftInput(et_chat)
    }

    /**
     * Called from onAttachedToWindow after initView.
     */
    fun initListener() {
        iv_emoji?.onClick {
            // Works as a toggle. When the panel is open, it brings the keyboard back and hides the
            // panel after 500 ms, the same as touching the field; otherwise it opens the panel.
            if (fv_emotions.isVisible()) {
                showSoftInput()
                fv_emotions.postDelayed(mHideEmotionPanelTask, 500)
            } else {
                showEmotionPanel()
            }
        }
        tv_send?.setOnClickWithNetworkCheck {
            // The trimmed text is sent, so "  hi " goes out as "hi"; this handler does not clear
            // the field.
            val text = et_chat.text.toString().trim()
            if (text.isEmpty()) {
                ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.dynamic_comment_content_null)
            } else {
                mCallback?.sendComment(text, comment)
            }
        }
        et_chat?.setOnTouchListener { view, motionEvent ->
            onEditTouch(view, motionEvent)
        }
        fv_emotions.setCallback(object : FunViewEmoticons.IEmoticonsCallback {
            override fun onSelect(emoji: String) {
                val text = et_chat?.text.toString()
                // The emoji goes in at selectionEnd, so any selected text is kept rather than
                // replaced.
                val selectionIndex = et_chat?.selectionEnd ?: 0
                val textStart = text.substring(0, selectionIndex)
                val textEnd = text.substring(selectionIndex)
                // An insert that would push the text past 2000 characters is dropped whole; for
                // example, with 1999 characters, a 2-character emoji is ignored.
                if (textStart.length + emoji.length + textEnd.length > 2000) {
                    return
                }
                et_chat?.setText(textStart + emoji + textEnd)
                // The caret is placed right after the inserted emoji.
                et_chat?.let {
                    // coerceAtMost keeps setSelection from getting an index past the end if the
                    // field holds less text than was set.
                    it.setSelection((textStart.length + emoji.length).coerceAtMost(it.text.length))
                }
            }

            override fun onDelete() {
                // Backspace is simulated as a KEYCODE_DEL key press, so the EditText deletes
                // through its normal key handling.
                val event = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
                et_chat?.onKeyDown(KeyEvent.KEYCODE_DEL, event)
            }
        })
    }

    fun initView() {
        // Sizes the panel from the saved keyboard height, so it has that height before any new
        // height is reported.
        KeyboardUtils.setSoftInputHeightListener(context as Activity) { height -> handleSoftInputHeight(height) }
        setEmotionsHeight(KeyboardUtil.getSoftInputHeight(AppContextHolder.getAppContext()))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Skipped in the layout editor, where context cannot be cast to an Activity.
        if (isInEditMode) {
            return
        }
        initView()
        initListener()
    }

    /**
     * Clearing mCallback and the pending hide task stops a send or a delayed hide from acting
     * after detach.
     */
    override fun onDetachedFromWindow() {
        KeyboardUtils.hideKeyboard(context as Activity)
        mCallback = null
        fv_emotions?.removeCallbacks(mHideEmotionPanelTask)
        super.onDetachedFromWindow()
    }

    fun replyComment(baseComment: BaseComment) {
        comment = baseComment
        showSoftInput()
        et_chat?.let {
            // The hint is built from a format string filled with the replied user's name.
            it.hint = String.format(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.dynamic_detail_input_reply_other), baseComment.userName)
        }
    }

    fun showSoftInput() {
        softInputShowing = true
        KeyboardUtils.showSoftInput(et_chat)
    }

    /**
     * A pending delayed hide is cancelled first, or it would close the panel just opened.
     * SOFT_INPUT_ADJUST_NOTHING stops the window from resizing while the keyboard is hidden.
     */
    fun showEmotionPanel() {
        fv_emotions?.removeCallbacks(mHideEmotionPanelTask)
        val window = (context as Activity).window
        val attributes = window.attributes
        if (attributes.softInputMode != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) {
            attributes.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
            window.attributes = attributes
        }
        fv_emotions.setVisible()
        hideSoftInput()
    }

    /**
     * The body of mHideEmotionPanelTask.
     */
    private fun runHideEmotionPanel() {
        hideEmotionPanel()
    }

    fun isEmotionShowing(): Boolean {
        return fv_emotions.isVisible()
    }

    // Sizes the emoji panel to match the soft keyboard height.
    fun setEmotionsHeight(height: Int) {
        RecyclerUtils.setViewHeight(fv_emotions, height)
    }
}
