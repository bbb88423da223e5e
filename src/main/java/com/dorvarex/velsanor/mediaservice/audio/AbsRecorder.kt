/*
 * Holds the shared state machine for recorders: subclasses set an output file, call prepareStart
 * and drive changeState. Each change goes to stateCallback and, asynchronously, to recorderState
 * as an enum ordinal. RECORDING starts the tick timer and INITIAL pauses it. A timer timeout stops
 * recording through the overridable stopRecording.
 */
package com.dorvarex.velsanor.mediaservice.audio

import androidx.annotation.NonNull
import app.audio.AudioClip
import com.dorvarex.velsanor.mediaservice.MicAvailabilityChecker
import com.dorvarex.velsanor.mediaservice.api.AudioRecordState
import com.dorvarex.velsanor.mediaservice.api.TickCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import log.Logger3
import java.io.File

abstract class AbsRecorder {
    /**
     * Volatile so that the flag written in changeState is seen by any thread that reads it.
     */
    @Volatile
    protected var recording = false

    var tickCallback: TickCallback? = null
    var stateCallback: ((state: AudioRecordState) -> Unit)? = null
    protected var tickSeconds = 0
    abstract val bufferSize: Int

    protected var outputFile: File? = null
        private set
    /**
     * Holds InternalRecordState ordinals; the initial 0 equals INITIAL.
     */
    var recorderState = MutableStateFlow(0)

    /**
     * Created on first use without locking. A timeout calls stopRecording, so a subclass override
     * runs.
     */
    private val recordTimer by lazy(LazyThreadSafetyMode.NONE) {
        CountDownTicker(
        ).apply {
            setCallback(object : TickCallback {
                override fun onTick(second: Int) {
                    tickCallback?.onTick(second)
                    tickSeconds = second
                }

                override fun isTimeout(timeout: Boolean) {
                    if (timeout) {
                        Logger3.info(TAG, "reach max limit record time, stop the recorder.")
                        stopRecording(null)
                    }
                    tickCallback?.isTimeout(timeout)
                }
            })
        }
    }

    var internalState = InternalRecordState.INITIAL
        private set

    val recordState
        get() = toAudioRecordState(internalState)

    /**
     * PAUSED, RELEASED and INITIAL all map to INITIAL for callers.
     */
    fun toAudioRecordState(internalStat: InternalRecordState): AudioRecordState {
        return when (internalStat) {
            InternalRecordState.ERROR -> AudioRecordState.ERROR
            InternalRecordState.RECORDING -> AudioRecordState.RECORDING
            else -> AudioRecordState.INITIAL
        }
    }

    /**
     * The base version only resets to INITIAL, which pauses the timer, and returns the current
     * file. resultCallback is unused here.
     */
    open fun stopRecording(resultCallback: ((clip: AudioClip) -> Unit)?): File? {
        changeState(InternalRecordState.INITIAL)
        return outputFile
    }

    open fun release() {
        if (internalState == InternalRecordState.RECORDING) {
            stopRecording(null)
        }
        changeState(InternalRecordState.RELEASED)
        recordTimer.restart()
        // Cleared after the RELEASED change, so the listener still receives RELEASED.
        stateCallback = null
    }

    /**
     * A null limit leaves the timer threshold unchanged.
     */
    fun setSecondLimit(second: Int?) {
        second?.let {
            recordTimer.setStopThreshold(it)
        }
    }

    open fun setOutputFile(@NonNull file: File) {
        outputFile = file
        // Setting a file from any other state, even RECORDING, forces INITIAL without calling
        // stopRecording.
        if (internalState != InternalRecordState.INITIAL) {
            changeState(InternalRecordState.INITIAL)
        }
    }

    protected fun changeState(newState: InternalRecordState) {
        // Repeating the current state does nothing, so no duplicate events or timer calls happen.
        if (newState != internalState) {
            emitState(newState)
            Logger3.info(TAG, "stateChanged , $internalState -> $newState")
            when (newState) {
                InternalRecordState.RECORDING -> {
                    recording = true
                    recordTimer.start()
                }
                // ERROR first runs a nested change to INITIAL, which pauses the timer and reports
                // INITIAL. This call then stores and reports ERROR.
                InternalRecordState.ERROR -> changeState(InternalRecordState.INITIAL)
                InternalRecordState.INITIAL -> {
                    recordTimer.pause()
                    recording = false
                }
                else -> {}
            }
            internalState = newState
            stateCallback?.invoke(toAudioRecordState(newState))
        }
    }

    /**
     * The base version ignores scope and only requires the microphone check to pass.
     */
    open fun prepareStart(scope: CoroutineScope): Boolean {
        Logger3.info(TAG, "start record with filePath = ${outputFile?.absolutePath}")
        if (!hasRecordPermission()) {
            Logger3.info(TAG, "audio recorder permission denied.")
            return false
        }
        return true
    }


    protected fun hasRecordPermission() = MicAvailabilityChecker.isAvailable()

    private fun emitState(state: InternalRecordState) {
        // Because this is launched in GlobalScope, the flow may update after stateCallback has
        // already run.
        GlobalScope.launch {
            recorderState.emit(state.ordinal)
        }
    }

    companion object {
        val TAG = AbsRecorder::class.java.simpleName
    }

    enum class InternalRecordState {
        INITIAL, RECORDING, PAUSED, RELEASED, ERROR
    }
}
