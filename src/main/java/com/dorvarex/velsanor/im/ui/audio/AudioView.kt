/*
 * Compound view that shows a voice-play icon next to a duration label. Every constructor inflates
 * the same layout into this view, so the child views exist before any method looks them up with
 * findViewById. setupData stores the URL and duration and shows the duration in seconds. clearText
 * swaps that label for a fixed tip string. initView resets the icon.
 */
package com.dorvarex.velsanor.im.ui.audio

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.im.R

class AudioView : androidx.constraintlayout.widget.ConstraintLayout {
    private var audioDuration: Int = 0
    private var audioUrl: String? = null

    constructor(context: Context) : super(context) {
        // The layout is inflated with this as the parent, so its children are attached directly to
        // this ConstraintLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.im_layout_view_audio, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.im_layout_view_audio, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(getContext()).inflate(R.layout.im_layout_view_audio, this)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        LayoutInflater.from(getContext()).inflate(R.layout.im_layout_view_audio, this)
    }


    /**
     * Stops a frame animation only if the icon currently holds an AnimationDrawable. It then sets
     * the animation resource again, but nothing here calls start on it.
     */
    fun initView() {
        val animationDrawable =
            (findViewById<ImageView>(R.id.iv_audio_play).drawable as? AnimationDrawable)

        if (animationDrawable != null) {
            animationDrawable.stop()

        }
        findViewById<ImageView>(R.id.iv_audio_play)
            .setImageResource(R.drawable.im_custom_topic_voice_playing_anim)
    }

    fun setupData(url: String, audioDuration: Int) {
        this.audioDuration = audioDuration
        this.audioUrl = url
        // For example, a duration of 12 shows as "12s".
        findViewById<TypeCompatTextView>(R.id.tv_audio_duration).text = "${audioDuration}s"

    }

    /**
     * This changes only the label; the stored audioDuration and audioUrl are left as they were.
     */
    fun clearText() {
        findViewById<TypeCompatTextView>(R.id.tv_audio_duration).text =
            context.getString(com.dorvarex.velsanor.framework.R.string.im_template_item_audio_tip)
    }

    /**
     * The TextView textSize setter takes the value in sp units.
     */
    fun textSize(size: Float) {
        findViewById<TypeCompatTextView>(R.id.tv_audio_duration).textSize = size
    }

    /**
     * Returns the duration label so callers can style it directly.
     */
    fun textView(): TextView {
        return findViewById<TypeCompatTextView>(R.id.tv_audio_duration)
    }
}
