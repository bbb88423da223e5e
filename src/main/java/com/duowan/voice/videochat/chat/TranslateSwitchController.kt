/*
 * Manages the chat's translate toggle icon, whose selected state means translation is on. bindView
 * inflates the stub, shows or hides the toggle and sets bottom margins. A click flips the state
 * and notifies the ChatClickListener, or restores the state and shows a toast when there is no
 * network. onTranslationStop brings the icon in line with TranslationStopEvent posts. switchView
 * stays null when translation is unsupported, so state updates then do nothing.
 */
package com.duowan.voice.videochat.chat

import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.videochat.chat.view.ChatView
import com.duowan.voice.videochat.utils.isNetworkAvailable
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import app.log2.Log2
import tv.athena.live.component.videoeffect.events.TranslationStopEvent

class TranslateSwitchController {
    private var switchView: ImageView? = null

    private var listener: ChatView.ChatClickListener? = null

    private val clickListener = View.OnClickListener {
        onSwitchClick(it)
    }

    private fun onSwitchClick(view: View) {
        // Flipped before the network check, so the listener receives the new value; without
        // network the next branch puts back the value from before the click.
        view.isSelected = !view.isSelected
        if (!isNetworkAvailable()) {
            Log2.info("ChatComponent", "not hasNetwork, revertSwitch")
            updateSwitchState(!view.isSelected)
            ToastUtil.showShortToast(AppContextHolder.getString(R.string.network_error_opr_failed))
        } else {
            listener?.onTranslateStateChange(view.isSelected)
        }
    }

    /**
     * The value goes straight to isSelected, so true selects the icon; the click listener is
     * removed during the change and then attached again.
     */
    fun updateSwitchState(close: Boolean) {
        switchView?.setOnClickListener(null)
        switchView?.isSelected = close
        switchView?.setOnClickListener(clickListener)
    }

    fun onTranslationStop(event: TranslationStopEvent) {
        if (switchView == null) return
        // fromStop always deselects the icon; otherwise the event's open flag sets the state.
        if (event.fromStop) {
            updateSwitchState(false)
        } else {//外部打开或关闭
            updateSwitchState(event.open)
        }
    }

    fun bindView(
        selected: Boolean,
        supportTranslate: Boolean,
        translateStub: ViewStub,
        messageList: View,
        listener: ChatView.ChatClickListener?
    ) {
        this.listener = listener
        // runCatching swallows any failure, including inflating a ViewStub a second time, and
        // leaves the view unbound.
        runCatching {
            val view = translateStub.inflate()
            if (supportTranslate) {
                view.findViewById<FrameLayout>(com.duowan.voice.videochat.R.id.ll_chat_translate).setVisible()
                val translateIv = view.findViewById<ImageView>(com.duowan.voice.videochat.R.id.iv_chat_translate)
                translateIv.isSelected = selected
                switchView = translateIv
                view.findViewById<ImageView>(com.duowan.voice.videochat.R.id.iv_chat_translate)?.setOnClickListener(clickListener)
            } else {
                view.findViewById<FrameLayout>(com.duowan.voice.videochat.R.id.ll_chat_translate).setGone()
            }
            // For AUDIO_1V1 the translate row gets a 222dp bottom margin and the message list
            // 206dp; other types use 74dp and 68dp, so the list's bottom edge sits 16dp or 6dp
            // lower than the row's.
            val is1v1 = DataSourceManager.chatParams?.businessType == BusinessType.AUDIO_1V1
            (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.bottomMargin = if (is1v1) dpToPx(222) else dpToPx(74)
            }
            (messageList.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.bottomMargin = if (is1v1) dpToPx(206) else dpToPx(68)
            }
        }
    }


}
