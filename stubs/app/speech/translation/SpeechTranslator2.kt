// Stand-in for the speech SDK glue (the Azure Speech translation recognizer is outside code that no
// registry serves): takes the call's playback audio, as the translator would, and recognizes nothing.
package app.speech.translation

import com.duowan.voice.videochat.translation.ITranslator
import com.duowan.voice.videochat.translation.OnSpeechTranslationResult

/**
 * One translation session from [sourceLanguage] to [targetLanguage]. Without the speech service
 * no speech is recognized, so [onResult] gets no output; the audio fed is counted until stop.
 */
class SpeechTranslator2(
    private val speechKey: String,
    private val speechRegion: String,
    val sourceLanguage: String,
    val targetLanguage: String,
    private val onResult: OnSpeechTranslationResult
) : ITranslator {

    /** Bytes of audio fed since the session started. */
    var audioBytes = 0L
        private set
    private var stopped = false

    override fun processTranslation(data: ByteArray, channels: Short, bits: Short, sampleRate: Long) {
        if (!stopped) audioBytes += data.size
    }

    override fun stop() {
        stopped = true
    }

    override fun release() {
        stopped = true
        audioBytes = 0
    }
}
