/*
 * Streams per-user playback audio from the Thunder engine into a translator that runs on its own
 * handler thread. start builds a translator and a fresh thread, and the first call also queues
 * registration of an audio observer. That observer copies each frame into a message and sends it
 * to whichever handler is current. stop queues a release message, quits the thread once pending
 * messages are delivered, and reports how long the session ran. Both entry points are synchronized
 * on the object.
 */
package app.speech.translation

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import app.log2.Log2
import com.duowan.voice.videochat.translation.ITranslator
import com.duowan.voice.videochat.translation.OnSpeechTranslationResult
import com.duowan.voice.zeus.ThunderManager
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.thunder.livesdk.audio.IAudioFrameObserver
import java.nio.ByteBuffer
import service.AxisService

/**
 * Feeds the playback audio captured from the Thunder engine to a translator
 * on a dedicated handler thread.
 */
object SpeechTranslator {
    private var speechKey: String? = null

    private var speechRegion: String? = null

    /**
     * Read by the audio callback thread without locking, hence volatile; it decides whether frames
     * are forwarded.
     */
    @Volatile
    private var running = false

    private var startTime: Long = 0

    private var translator: ITranslator? = null

    private var thread: HandlerThread? = null

    private var handler: Handler? = null

    /**
     * Set once the observer registration has been queued and never cleared, so the Thunder
     * observer is registered at most once for the object's lifetime.
     */
    private var started = false

    val isRunning: Boolean
        get() = running

    /**
     * Must be called before start, which refuses to run while either value is null.
     */
    fun setCredentials(speechKey: String, speechRegion: String) {
        this.speechKey = speechKey
        this.speechRegion = speechRegion
    }

    @Synchronized
    fun stop(returnCode: Int = 0) {
        if (!isRunning) {
            return
        }
        // Cleared first so the audio callback stops enqueuing frames before the handler is
        // dropped.
        running = false
        val duration = System.currentTimeMillis() - startTime
        Log2.info("SpeechTranslation", "SpeechTranslation stop time=$duration")
        // The stop message queues behind any audio already posted, so the translator is released
        // only after those frames run; quitSafely lets due messages finish before the looper
        // exits.
        val msg = Message.obtain()
        msg.what = WHAT_STOP
        handler?.sendMessage(msg)
        handler = null
        thread?.quitSafely()
        thread = null
        // Reports the session length in milliseconds, e.g. a start at 1000 and a stop at 4500
        // gives 3500, tagged with returnCode as text.
        AxisService.serviceLookup.getService(IReportCode::class.java)?.reportReturnCode(ReportCodeURI.SPEECH_TRANSLATION_DURATION, returnCode.toString(), duration)
        Log2.info("SpeechTranslation", "SpeechTranslation stop finish")
    }

    @Synchronized
    fun start(sourceLanguage: String, targetLanguage: String, onResult: OnSpeechTranslationResult) {
        if (speechKey == null || speechRegion == null) {
            Log2.error("SpeechTranslation", "SpeechTranslation not start: speechKey or speechRegion is null!")
            return
        }
        Log2.info("SpeechTranslation", "SpeechTranslation start")
        // A running session is stopped first, so its old thread releases its own translator while
        // a new one is built below.
        if (isRunning) {
            stop()
            Log2.info("SpeechTranslation", "restart translator")
        }
        // Captured as current so every message on this thread uses this session's translator even
        // after the field is replaced.
        val current: ITranslator = SpeechTranslator2(speechKey!!, speechRegion!!, sourceLanguage, targetLanguage, onResult)
        translator = current
        thread = HandlerThread("SpeechTranslation")
        thread!!.start()
        handler = object : Handler(thread!!.looper) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    WHAT_REGISTER_THUNDER_AUDIO -> {
                        registerThunderAudio()
                    }
                    WHAT_AUDIO_PLAYBACK_DATA -> {
                        // Reads back the fields packed by the observer; bits per sample arrives
                        // already converted from bytes.
                        val data = msg.data.getByteArray(KEY_PCM_DATA)
                        val bitPerSample = msg.data.getShort(KEY_BIT_PER_SAMPLE)
                        val channels = msg.data.getShort(KEY_CHANNELS)
                        val samplePerSec = msg.data.getLong(KEY_SAMPLE_PER_SEC)
                        current.processTranslation(data!!, channels, bitPerSample, samplePerSec)
                    }
                    WHAT_STOP -> {
                        current.release()
                        // The identity check keeps a late stop from an earlier session from
                        // clearing a newer session's translator.
                        synchronized(this@SpeechTranslator) {
                            if (translator === current) {
                                translator = null
                            }
                        }
                    }
                }
            }
        }
        // Registration runs on the new handler thread; later restarts reuse the same observer,
        // which reaches the new handler through the field.
        if (!started) {
            val msg = Message.obtain()
            msg.what = WHAT_REGISTER_THUNDER_AUDIO
            handler?.sendMessage(msg)
            started = true
        }
        // Set only after the handler exists, so frames are forwarded only once it is in place.
        running = true
        startTime = System.currentTimeMillis()
        Log2.info("SpeechTranslation", "SpeechTranslation start finish")
    }

    private fun registerThunderAudio() {
        Log2.info("SpeechTranslation", "SpeechTranslation registerThunderAudio")
        // Does nothing when ThunderManager.engine is null at this point.
        ThunderManager.engine?.registerAudioFrameObserver(object : IAudioFrameObserver {
            override fun onPlaybackAudioFrame(samples: ByteBuffer?, numOfSamples: Int, bytesPerSample: Int, channels: Int, samplesPerSec: Int): Boolean {
                return false
            }

            override fun onPlaybackAudioFrameBeforeMixing(uid: String?, samples: ByteBuffer?, numOfSamples: Int, bytesPerSample: Int, channels: Int, samplesPerSec: Int): Boolean {
                // Copies the remaining bytes into a new array so the message owns its data; e.g. 2
                // bytes per sample is sent as 16 bits per sample.
                if (isRunning && samples != null) {
                    val data = ByteArray(samples.remaining())
                    samples.get(data)
                    val msg = Message.obtain()
                    msg.what = WHAT_AUDIO_PLAYBACK_DATA
                    msg.data.putByteArray(KEY_PCM_DATA, data)
                    msg.data.putShort(KEY_BIT_PER_SAMPLE, (bytesPerSample * 8).toShort())
                    msg.data.putShort(KEY_CHANNELS, channels.toShort())
                    msg.data.putLong(KEY_SAMPLE_PER_SEC, samplesPerSec.toLong())

                    handler?.sendMessage(msg)
                }
                return true
            }

            override fun onRecordAudioFrame(samples: ByteBuffer?, numOfSamples: Int, bytesPerSample: Int, channels: Int, samplesPerSec: Int): Boolean {
                return false
            }

        })
    }

    /**
     * Message codes for the session handler; the key strings below name the Bundle fields of an
     * audio message.
     */
    private const val WHAT_REGISTER_THUNDER_AUDIO = 0
    private const val WHAT_AUDIO_PLAYBACK_DATA = 1
    private const val WHAT_STOP = 2

    private const val KEY_PCM_DATA = "PCM_DATA"
    private const val KEY_BIT_PER_SAMPLE = "BIT_PER_SAMPLE"
    private const val KEY_CHANNELS = "CHANNELS"
    private const val KEY_SAMPLE_PER_SEC = "SAMPLE_PER_SEC"
}
