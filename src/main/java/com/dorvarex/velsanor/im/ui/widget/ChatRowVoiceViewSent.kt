/*
 * Voice message row for sent messages, built on VoiceView. It supplies the sent-side layout and
 * the way the playing animation is stopped.
 */
package com.dorvarex.velsanor.im.ui.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.widget.ImageView
import com.dorvarex.velsanor.im.R

class ChatRowVoiceViewSent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : VoiceView(context, attrs, defStyle) {

    /**
     * Stops the running frame animation, then clears and reloads the drawable so the icon shows a
     * fresh, unstarted animation.
     */
    override fun stopVoiceAnimation() {
        findViewById<ImageView>(R.id.iv_chat_row_voice_icon).drawable.let {
            (it as AnimationDrawable).stop()
        }
        findViewById<ImageView>(R.id.iv_chat_row_voice_icon).setImageDrawable(null)
        findViewById<ImageView>(R.id.iv_chat_row_voice_icon).setImageResource(R.drawable.im_chat_sent_voice_playing_anim)
    }

    /**
     * The sent-side layout that supplies the voice icon used above.
     */
    override val layoutId: Int get() = R.layout.im_item_chat_row_voice_sent

}
