/*
 * Lets the user record a voice clip as a chat topic and play it back from the keyboard panel. The
 * view model's audio topic LiveData holds the state: the recording dialog writes a new AudioTopic
 * into it, and the observer redraws the AudioView and re-record button, then reports to
 * getCallback whether a clip is present, tagged with topicType 2. Tapping the AudioView opens the
 * recorder when no clip exists. Otherwise it compares the clip against
 * AudioTopicPlayer.currentTopic and either resets the shown time or starts playback. Pausing the
 * fragment and starting a re-record both run refreshAudioPlayState, which resets the display when
 * the player holds this clip.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.quick

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import androidx.core.view.isVisible
import com.velsanor.proto.nano.FindYouYrpcNotice
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.audio.AudioView
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.dialog.RecordVoiceDialog
import audio.topic.player.AudioTopicPlayer
import tv.athena.live.utils.DimensUtils

class TopicAudioFragment : BaseTopicFragment() {
    override fun getTags(): String = "TopicVoiceFragment"

    override fun getLayoutId(): Int = R.layout.im_fragment_topic_audio
    /**
     * Sent as the second argument of every getCallback() call from this fragment; TopicPicFragment
     * sends 3 instead.
     */
    val topicType: Int
        get() = 2

    /**
     * When the player's current topic is this fragment's clip, leaving the screen runs
     * resetAndShowTime on the clip's views.
     */
    override fun onPause() {
        super.onPause()
        refreshAudioPlayState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout's size is overridden in code: 134 by 44 dp, converted to pixels.
        requireView().findViewById<AudioView>(R.id.ll_record_audio).layoutParams.apply {
            width = DimensUtils.dp2px(134f)
            height = DimensUtils.dp2px(44f)
        }
        requireView().findViewById<AudioView>(R.id.ll_record_audio).textView().run {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            setTypeface(typeface, Typeface.BOLD)
        }

        // The observer also delivers the current value when the view lifecycle starts, so the
        // AudioView, the re-record button and the callback state follow the LiveData after the
        // view is recreated.
        viewModel?.getAudioTopicLiveData()?.observe(viewLifecycleOwner) {
            updateAudioTopic(this@TopicAudioFragment, it)
        }
        requireView().findViewById<TypeCompatTextView>(R.id.tv_re_record).setOnClick {
            // The old clip's play state is reset before a new recording can replace it.
            refreshAudioPlayStateOf(this@TopicAudioFragment)
            RecordVoiceDialog().apply {
                // A null result leaves the current clip untouched. A non-null result replaces the
                // LiveData value with a fresh AudioTopic, and the observer above then redraws
                // through updateAudioTopic.
                uploadCallback = callback@{
                    it ?: return@callback
                    viewModel?.getAudioTopicLiveData()?.run {
                        val topic = FindYouYrpcNotice.AudioTopic()
                        topic.audioDuration = it.duration
                        topic.audioTopic = it.localPath
                        this.value = topic
                    }
                }
            }.show(this@TopicAudioFragment)
        }
        requireView().findViewById<AudioView>(R.id.ll_record_audio).setOnClick {
            val audioTopicValue = viewModel?.getAudioTopicLiveData()?.value
            // A null or empty path forwards the tap to the re-record button, so tapping an empty
            // AudioView opens the recording dialog.
            if (TextUtils.isEmpty(audioTopicValue?.audioTopic)) {
                requireView().findViewById<TypeCompatTextView>(R.id.tv_re_record).performClick()
                return@setOnClick
            }

            // Matching paths mean the shared player already holds this clip, so the tap resets it
            // instead of starting it again. For example, if the player holds "/a.m4a" and the
            // LiveData holds "/a.m4a", resetAndShowTime runs; if the player holds "/b.m4a",
            // playTopic runs.
            val audioTopic = AudioTopicPlayer.currentTopic.get()
            if (TextUtils.equals(
                    audioTopic?.audioTopic,
                    viewModel?.getAudioTopicLiveData()?.value?.audioTopic
                )
            ) {
                // The duration comes from the LiveData clip and falls back to 0 when it is
                // missing.
                val duration = audioTopicValue?.audioDuration ?: 0
                AudioTopicPlayer.resetAndShowTime(
                    duration,
                    viewLifecycleOwner,
                    requireView().findViewById<AudioView>(R.id.ll_record_audio)
                        .findViewById(R.id.iv_audio_play),
                    requireView().findViewById<AudioView>(R.id.ll_record_audio)
                        .findViewById(R.id.tv_audio_duration),
                )
            } else {
                AudioTopicPlayer.playTopic(
                    audioTopicValue,
                    viewLifecycleOwner,
                    requireView().findViewById<AudioView>(R.id.ll_record_audio)
                        .findViewById(R.id.iv_audio_play),
                    requireView().findViewById<AudioView>(R.id.ll_record_audio)
                        .findViewById(R.id.tv_audio_duration)
                )
            }
        }
    }

    /**
     * Called from onPause and before each re-record. When the paths differ, nothing is done.
     */
    fun refreshAudioPlayState() {
        val audioTopic = AudioTopicPlayer.currentTopic.get()
        // TextUtils.equals treats two nulls as equal. So when neither the player nor the LiveData
        // has a path, the reset branch runs with duration 0.
        if (TextUtils.equals(
                audioTopic?.audioTopic,
                viewModel?.getAudioTopicLiveData()?.value?.audioTopic
            )
        ) {
            // Here the duration is taken from the player's topic, not from the LiveData.
            val duration = audioTopic?.audioDuration ?: 0
            AudioTopicPlayer.resetAndShowTime(
                duration,
                viewLifecycleOwner,
                requireView().findViewById<AudioView>(R.id.ll_record_audio)
                    .findViewById(R.id.iv_audio_play),
                requireView().findViewById<AudioView>(R.id.ll_record_audio)
                    .findViewById(R.id.tv_audio_duration)
            )
        }
    }

    companion object {
        /**
         * Takes the fragment explicitly because it lives in the companion object.
         */
        private fun updateAudioTopic(
            fragment: TopicAudioFragment,
            it: FindYouYrpcNotice.AudioTopic?
        ) {
            // A non-empty path shows the clip, shows re-record and reports true. A null or empty
            // path clears the text, hides re-record and reports false.
            if (!TextUtils.isEmpty(it?.audioTopic)) {
                fragment.requireView().findViewById<AudioView>(R.id.ll_record_audio)
                    .setupData(it?.audioTopic ?: "", it?.audioDuration ?: 0)
                fragment.requireView().findViewById<TypeCompatTextView>(R.id.tv_re_record)
                    .isVisible = true
                fragment.getCallback().invoke(true, fragment.topicType)
            } else {
                fragment.requireView().findViewById<AudioView>(R.id.ll_record_audio).clearText()
                fragment.requireView().findViewById<TypeCompatTextView>(R.id.tv_re_record).isVisible =
                    false
                fragment.getCallback().invoke(false, fragment.topicType)
            }
        }

        private fun refreshAudioPlayStateOf(fragment: TopicAudioFragment) {
            fragment.refreshAudioPlayState()
        }
    }
}
