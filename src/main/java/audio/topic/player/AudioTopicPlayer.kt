/*
 * Plays one audio topic at a time through the media service looked up from ServiceLocator. It
 * drives a frame animation on an ImageView and a seconds countdown on a TextView. playTopic passes
 * the URL and a callback to the service: prepared records the topic and starts the animation, each
 * tick marks playback active and updates the remaining time, and cancel or completion restore the
 * duration text and clear the state. stopPlayback stops the service and clears the state.
 * resetAndShowTime does the same and also restores both views. isPlaying and currentTopic are
 * public singleton state.
 */
package audio.topic.player

import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import app.audio.AudioPlayStateAdapter
import com.velsanor.proto.nano.FindYouYrpcNotice
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.mediaservice.api.IMediaService
import service.ServiceLocator
import java.util.concurrent.atomic.AtomicReference

object AudioTopicPlayer {
    /**
     * isPlaying turns true only on the first progress tick, not in prepared, so currentTopic can
     * be set while this is still false.
     */
    val isPlaying = AtomicReference(false)
    val currentTopic = AtomicReference<FindYouYrpcNotice.AudioTopic>()

    fun stopPlayback(viewLifecycleOwner: LifecycleOwner) {
        isPlaying.getAndSet(false)
        currentTopic.getAndSet(null)
        ServiceLocator.getService(IMediaService::class.java)
            ?.stopAudioPlay(viewLifecycleOwner)
    }


    /**
     * The cast throws unless the view currently holds an AnimationDrawable. The stopped drawable
     * is then replaced by a newly loaded one from the resource.
     */
    private fun resetAnimation(ivPlay: ImageView) {
        (ivPlay.drawable as AnimationDrawable).stop()
        ivPlay.setImageDrawable(null)
        ivPlay.setImageResource(R.drawable.im_custom_topic_voice_playing_anim)
    }

    fun resetAndShowTime(
        audioDuration: Int,
        viewLifecycleOwner: LifecycleOwner,
        imageView: ImageView,
        timeView: TextView
    ) {
        // Views and state are reset here directly rather than through the playback callbacks.
        ServiceLocator.getService(IMediaService::class.java)
            ?.stopAudioPlay(viewLifecycleOwner)
        resetAnimation(imageView)
        timeView.text = String.format("%ds", audioDuration)//显示时长
        isPlaying.getAndSet(false)
        currentTopic.getAndSet(null)
    }

    private fun startAnimation(ivPlay: ImageView) {
        (ivPlay.drawable as AnimationDrawable).apply {
            start()
        }
    }

    fun playTopic(
        audioTopic: FindYouYrpcNotice.AudioTopic?,
        viewLifecycleOwner: LifecycleOwner,
        imageView: ImageView,
        timeView: TextView
    ) {
        if (audioTopic == null) return
        // A null URL is passed to the service as an empty string.
        val url = audioTopic.audioTopic ?: ""
        val audioDuration = audioTopic.audioDuration
        ServiceLocator.getService(IMediaService::class.java)
            ?.playAudio(
                url, viewLifecycleOwner, object : AudioPlayStateAdapter() {
                    override fun onCancel() {
                        timeView.text = String.format("%ds", audioDuration)//显示时长
                        resetAnimation(imageView)
                        isPlaying.getAndSet(false)
                        currentTopic.getAndSet(null)
                    }

                    override fun onComplete() {
                        timeView.text = String.format("%ds", audioDuration)//显示时长
                        resetAnimation(imageView)
                        isPlaying.getAndSet(false)
                        currentTopic.getAndSet(null)
                    }

                    override fun onPlayTick(progress: Int, totalTime: Int) {
                        isPlaying.getAndSet(true)
                        // For example, audioDuration 30 and progress 12 shows "18s". A negative
                        // result is skipped, so the text keeps its last value.
                        val timeLeft = audioDuration - progress
                        if (timeLeft >= 0) {
                            timeView.text =
                                String.format("%ds", timeLeft)//显示时长
                        }

                    }

                    override fun prepared() {
                        // The topic is recorded once the media is prepared, before any tick
                        // arrives.
                        currentTopic.getAndSet(audioTopic)
                        startAnimation(imageView)
                    }
                }
            )
    }
}
