package com.dorvarex.velsanor.im.ui.chat.keyboard

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import com.dorvarex.velsanor.im.ui.chat.keyboard.record.FunViewRecord

/**
 * The chat input bar: a row of video call, voice call, quick-reply, game and gift buttons, then a photo button, a record button, a text field
 * and a send button, and below them the record panel the record button opens. What it produces (text to send, a photo request, the game box) goes to the
 * [IKeyBoardCallback] the chat screen sets; a recorded voice goes to [recordView]'s callback.
 */
class EmoticonsKeyBoard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** Receives what the user does on the keyboard. */
    interface IKeyBoardCallback {
        fun onSendText(text: String)
        fun onTakePhoto()
        fun onGameBoxShowChange(show: Boolean)
    }

    private var keyBoardCallback: IKeyBoardCallback? = null
    private var gameBoxShow = false

    val editText: EditText = EditText(context).apply {
        layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
        maxLines = 4
        // Without a hint the empty field is a bare line beside the buttons.
        hint = context.getString(com.dorvarex.velsanor.framework.R.string.im_keyboard_input_hint)
    }

    val sendButton: Button = Button(context).apply {
        text = context.getString(com.dorvarex.velsanor.framework.R.string.send)
    }

    /** The chat's call entry: the screen sets what a tap does (a video call to the peer). */
    var onVideoChat: (() -> Unit)? = null

    val videoChatButton: Button = Button(context).apply {
        text = context.getString(com.dorvarex.velsanor.framework.R.string.video_calls)
        setOnClickListener { onVideoChat?.invoke() }
    }

    /** The voice-call entry: the screen sets what a tap does (an audio call to the peer). */
    var onAudioChat: (() -> Unit)? = null

    val audioChatButton: Button = Button(context).apply {
        text = context.getString(com.dorvarex.velsanor.framework.R.string.voice_calls)
        setOnClickListener { onAudioChat?.invoke() }
    }

    /** The photo entry: the screen sets what a tap does (the picker, then the photos are sent). */
    var onPhoto: (() -> Unit)? = null

    val photoButton: ImageButton = ImageButton(context).apply {
        setImageResource(android.R.drawable.ic_menu_gallery)
        setOnClickListener { onPhoto?.invoke() }
    }

    /** The quick-reply entry: the screen sets what a tap does (the quick-reply dialog). */
    var onQuickReply: (() -> Unit)? = null

    val quickReplyButton: Button = Button(context).apply {
        text = context.getString(com.dorvarex.velsanor.framework.R.string.im_keyboard_quick_reply)
        setOnClickListener { onQuickReply?.invoke() }
    }

    /** The game entry: the screen sets what a tap does (the game box). */
    var onGameBox: (() -> Unit)? = null

    val gameBoxButton: Button = Button(context).apply {
        text = context.getString(com.dorvarex.velsanor.framework.R.string.game_text)
        setOnClickListener { onGameBox?.invoke() }
    }

    /** The gift entry: the screen sets what a tap does (the gift panel for the peer). */
    var onGift: (() -> Unit)? = null

    val giftButton: Button = Button(context).apply {
        text = context.getString(com.dorvarex.velsanor.framework.R.string.im_keyboard_gift)
        setOnClickListener { onGift?.invoke() }
    }

    /** The record panel: hold its button to record, release to send. */
    val recordView: FunViewRecord = FunViewRecord(context).apply { visibility = GONE }

    val recordButton: ImageButton = ImageButton(context).apply {
        setImageResource(android.R.drawable.ic_btn_speak_now)
        setOnClickListener { recordView.visibility = if (recordView.visibility == VISIBLE) GONE else VISIBLE }
    }

    init {
        orientation = VERTICAL
        // The entries share the first row; the text field and send button have the second to themselves.
        addView(LinearLayout(context).apply {
            orientation = HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            listOf(videoChatButton, audioChatButton, quickReplyButton, gameBoxButton, giftButton).forEach {
                it.textSize = 12f
                it.isAllCaps = false
                it.minWidth = 0
                it.minimumWidth = 0
                addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            }
        })
        addView(LinearLayout(context).apply {
            orientation = HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            addView(photoButton)
            addView(recordButton)
            addView(editText)
            addView(sendButton)
        })
        addView(recordView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // Blank input is not sent; the field is cleared once the text is handed over.
        sendButton.setOnClickListener {
            val text = editText.text?.toString()?.trim().orEmpty()
            if (text.isNotEmpty()) {
                editText.setText("")
                keyBoardCallback?.onSendText(text)
            }
        }
    }

    fun setKeyBoardCallback(callback: IKeyBoardCallback?) {
        keyBoardCallback = callback
    }

    fun getKeyChangedCallBack(): IKeyBoardCallback? = keyBoardCallback

    fun takePhoto() {
        keyBoardCallback?.onTakePhoto()
    }

    fun toggleGameBoxShow() {
        gameBoxShow = !gameBoxShow
        keyBoardCallback?.onGameBoxShowChange(gameBoxShow)
    }

    /** Closes the soft keyboard and any open panel. */
    fun reset() {
        if (gameBoxShow) toggleGameBoxShow()
        recordView.visibility = GONE
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(editText.windowToken, 0)
        editText.clearFocus()
    }
}
