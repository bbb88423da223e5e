/*
 * Plays an audio file for a limited time, optionally with a long vibration, and stops it when the
 * timeout ends or stopMedia is called. Start and stop work runs on an IO scope behind a one-permit
 * semaphore, and the audio calls are posted to the main thread. The current LikeService is held in
 * an atomic reference that each play swaps and each stop clears.
 */
package com.duowan.voice.videochat.media

import com.dorvarex.velsanor.framework.util.VibratorUtil
import com.dorvarex.velsanor.mediaservice.api.IMediaService
import com.norvino.lifecycle.LikeService
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import app.log2.Log2
import service.Axis

class AvChatMedia {

    private val tag = "AvChatMedia"
    private val scope by lazy { CoroutineScope(Dispatchers.IO + SupervisorJob()) }
    private val mainScope by lazy { CoroutineScope(Dispatchers.Main + SupervisorJob()) }
    /**
     * With one permit, a start sequence and a stop sequence never overlap.
     */
    private val semaphore by lazy { Semaphore(1) }

    private val likeServiceRef = AtomicReference<LikeService?>()

    private var mediaJob: Job? = null

    /**
     * Does nothing when no job is recorded, so a repeated call is a no-op until the next
     * startMedia.
     */
    fun stopMedia() {
        Log2.info(tag, "stopMedia: $mediaJob")
        mediaJob?.let {
            it.cancel()
            mediaJob = null
            scope.launch {
                semaphore.withPermit {
                    internalStop()
                    VibratorUtil.cancel()
                }
            }
        }
    }

    fun startMedia(path: String, timeout: Long, vibrate: Boolean) {
        // A zero or negative timeout plays nothing and leaves any current playback running.
        if (timeout <= 0L) return
        mediaJob?.cancel()
        mediaJob = scope.launch {
            semaphore.withPermit {
                Log2.info(tag, "startMedia timeout:$timeout")
                internalPlay(path)

                if (vibrate) {
                    VibratorUtil.startLongVibrator()
                }

                // playback stops on its own once the timeout has passed
                delay(timeout)

                // Clears mediaJob and queues the stop, which waits until this job releases its
                // permit.
                stopMedia()
            }
        }
    }

    private fun internalPlay(path: String) {
        // Swaps in a fresh service at once; the previous one is torn down on the main thread
        // before the new one starts.
        val previous = likeServiceRef.getAndSet(LikeService())
        if (previous != null) VibratorUtil.cancel()
        val likeService = likeServiceRef.get()
            ?: return

        mainScope.launch {
            previous?.let {
                it.onDestroy()
                Axis.getService(IMediaService::class.java)
                    ?.stopAudioPlay(it)
            }
            likeService.onStart()
            Axis.getService(IMediaService::class.java)
                ?.playAudio(path, likeService, null, true)
        }
    }

    private fun internalStop() {
        mainScope.launch {
            val likeService = likeServiceRef.get()
                ?: return@launch
            likeService.onDestroy()
            Axis.getService(IMediaService::class.java)
                ?.stopAudioPlay(likeService)
            // Cleared last, after the service has been stopped.
            likeServiceRef.getAndSet(null)
        }
    }
}
