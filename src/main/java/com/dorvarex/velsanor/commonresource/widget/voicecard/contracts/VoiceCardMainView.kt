package com.dorvarex.velsanor.commonresource.widget.voicecard.contracts

import androidx.lifecycle.LifecycleOwner
import app.audio.AudioClip
import com.dorvarex.velsanor.mediaservice.api.AudioPlayStateListener

/**
 * The screen that hosts a VoiceCardRecordView: it records, plays and uploads the voice card the
 * view's buttons ask for, and tells the view what is recorded or uploaded.
 */
interface VoiceCardMainView {

    /** The recording just made and not uploaded yet, or null. */
    fun getTempVoiceInfo(): AudioClip?

    /** The voice card already saved, or null. */
    fun getUploadVoiceInfo(): AudioClip?

    /** Length in seconds of the clip being shown. */
    fun getVoiceDuration(): Int

    fun getLifecycleOwner(): LifecycleOwner

    fun playAudio(audioPlayStateListener: AudioPlayStateListener?)

    fun stopPlayAudio()

    /**
     * Starts recording; [onTick] gets the seconds recorded so far, [onFinished] runs when the
     * recording stopped at its time limit.
     */
    fun startRecord(onTick: ((Int) -> Unit)?, onFinished: (() -> Unit)?)

    /** Stops recording; [deletePrevious] drops the recording instead of keeping it. */
    fun stopRecord(deletePrevious: Boolean)

    /** Drops the recording so a new one can be made. */
    fun reRecord()

    /** Uploads the recording and saves it as the voice card; [cb] gets the saved clip, or null. */
    fun uploadRecord(cb: (AudioClip?) -> Unit)
}
