/*
 * MediaService keeps one recorder and one audio player per LifecycleOwner in concurrent maps,
 * creates them on first use, and uses one shared observer to release and remove both when that
 * owner reaches ON_DESTROY. A play request attaches a player and wraps the caller's listener, so
 * each callback also pushes a numeric state into audioPlayerStateFlow on a single-threaded IO
 * scope. A record request first asks for RECORD_AUDIO through PermissionDialogUtil. Only on
 * success does it create or reuse the recorder, hand it the shared recorderStateFlow and the
 * callbacks, and start it in the owner's lifecycleScope. Both state flows are shared by all
 * owners, so they hold the latest value written for any owner.
 */
package com.dorvarex.velsanor.mediaservice

import android.Manifest
import android.content.Context
import androidx.annotation.MainThread
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.GenericLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.mediaservice.api.AudioPlayStateListener
import com.dorvarex.velsanor.mediaservice.api.AudioRecordResult
import com.dorvarex.velsanor.mediaservice.api.AudioRecordState
import com.dorvarex.velsanor.mediaservice.api.IMediaService
import com.dorvarex.velsanor.mediaservice.api.TickCallback
import com.dorvarex.velsanor.mediaservice.audio.AbsRecorder
import com.dorvarex.velsanor.mediaservice.audio.AudioPlayer
import com.dorvarex.velsanor.mediaservice.audio.RecorderFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import log.Logger3 as Logs
import app.audio.AudioClip
import tv.athena.annotation.ServiceRegister
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * 复杂的东西被拆到了AudioPlayer/Recorder  MediaService负责包装调用优化逻辑
 */
@ServiceRegister(serviceInterface = IMediaService::class)
class MediaService : IMediaService {
    companion object {
        private const val TAG = "MediaService"
    }

    private val requiredPermissions: Array<String> = arrayOf(Manifest.permission.RECORD_AUDIO)

    /**
     * Starts at 0 and is assigned to every recorder as its recorderState in onSuccess, so all
     * owners' recorders share this one flow, which recorderState() exposes.
     */
    private val recorderStateFlow = MutableStateFlow(0)

    /**
     * Values set in playAudio: 0 on each request, 1 prepared, 2 on every tick, 3 complete, -1
     * error, 4 cancel; isAudioPlaying treats only 2 as playing.
     */
    private val audioPlayerStateFlow =
        MutableStateFlow(0)

    /**
     * An owner's entry is replaced when a new recordType differs from the stored recorder's
     * bufferSize, and removed by OBSERVER on ON_DESTROY.
     */
    private val mLifecycleRecorderServiceMap = ConcurrentHashMap<LifecycleOwner, AbsRecorder>()

    private val lifecyclePlayerServiceMap = ConcurrentHashMap<LifecycleOwner, AudioPlayer>()

    /**
     * Built on the first play request; limitedParallelism(1) lets at most one emit run at a time,
     * and SupervisorJob keeps one failing launch from cancelling the scope.
     */
    private val limitScope by lazy {
        CoroutineScope(Dispatchers.IO.limitedParallelism(1) + SupervisorJob())
    }

    override fun getAudioRecorderState(owner: LifecycleOwner): AudioRecordState {
        Logs.info(TAG, "getAudioRecorderState(), owner: $owner")
        // Falls back to INITIAL when the owner has no recorder, for example before a granted start
        // or after its ON_DESTROY.
        return mLifecycleRecorderServiceMap[owner]?.recordState ?: AudioRecordState.INITIAL
    }

    override fun audioPlayerState(owner: LifecycleOwner): Int {
        Logs.info(TAG, "audioPlayerState(), owner: $owner")
        // Returns -1 when the owner has no player; otherwise it returns the player's own state
        // value.
        return lifecyclePlayerServiceMap[owner]?.getState() ?: -1
    }

    override fun pauseAudioPlay(owner: LifecycleOwner) {
        Logs.info(TAG, "pauseAudioPlay(), owner: $owner")
        lifecyclePlayerServiceMap[owner]?.pause()
    }

    override fun playAudio(
        path: String,
        owner: LifecycleOwner,
        audioPlayStateCb: AudioPlayStateListener?,
        cancelPrevious: Boolean?,
    ) {
        // Delegates with looping set to false and a null cancelPrevious turned into false.
        return playAudio(path, owner, audioPlayStateCb, false, cancelPrevious ?: false)
    }

    override fun playAudio(
        filePath: String,
        owner: LifecycleOwner,
        audioPlayStateCb: AudioPlayStateListener?,
        looping: Boolean,
        cancelPrevious: Boolean?,
    ) {
        Logs.info(TAG, "playAudio(), path: $filePath, owner: $owner, looping:$looping")
        // Attaching first means a player normally exists for the lookup below; if creation failed
        // inside runCatching, player is null and only the reset to 0 happens.
        attachPlayerService2Owner(owner)
        val player = lifecyclePlayerServiceMap[owner]
        limitScope.launch {
            audioPlayerStateFlow.emit(0)
        }
        // 回调时更新内部state
        val tmp = object : AudioPlayStateListener {
            override fun prepared() {
                audioPlayStateCb?.prepared()
                limitScope.launch {
                    audioPlayerStateFlow.emit(1)
                }
            }

            override fun onComplete() {
                audioPlayStateCb?.onComplete()
                limitScope.launch {
                    audioPlayerStateFlow.emit(3)
                }
            }

            override fun onError() {
                audioPlayStateCb?.onError()
                limitScope.launch {
                    audioPlayerStateFlow.emit(-1)
                }
            }

            override fun onPlayTick(cur: Int, total: Int) {
                audioPlayStateCb?.onPlayTick(cur, total)
                limitScope.launch {
                    audioPlayerStateFlow.emit(2)
                }
            }

            override fun onCancel() {
                audioPlayStateCb?.onCancel()
                limitScope.launch {
                    audioPlayerStateFlow.emit(4)
                }
            }
        }
        // Here cancelPrevious is passed through unchanged, so it may still be null.
        player?.asyncPlay(owner, filePath, tmp, looping, cancelPrevious)
    }

    override fun stopAudioPlay(owner: LifecycleOwner) {
        Logs.info(TAG, "stopAudioPlay(), owner: $owner")
        lifecyclePlayerServiceMap[owner]?.stop()
    }


    override fun init() {
        // Creates the media directory off the main thread; the Boolean result is not used.
        GlobalScope.launch(Dispatchers.IO) {
            makeSureFileExists()
        }
    }

    /**
     * mkdirs returns false both when the directory already exists and when it cannot be created,
     * so callers do not treat false as an error.
     */
    private fun makeSureFileExists(): Boolean {
        Logs.info(TAG, "makeSureFileExists()")
        val file = File(MediaPathHelper.getMediaDir())
        return file.mkdirs()
    }

    // 在Owner生命周期结束前 释放初始化的录音播放服务
    private val OBSERVER = object : GenericLifecycleObserver {
        // Release runs before removal, so both services are freed while they can still be found.
        // After removal, lookups for this owner fall back to INITIAL, -1, no-op or an empty path.
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                val recorder = mLifecycleRecorderServiceMap[source]
                val player = lifecyclePlayerServiceMap[source]
                Logs.info(TAG, "release audio service for ${source.javaClass.canonicalName}")
                recorder?.release()
                player?.release()
                source.lifecycle.removeObserver(this)
                mLifecycleRecorderServiceMap.remove(source)
                lifecyclePlayerServiceMap.remove(source)
                Logs.info(TAG, "clear lifecycle owner ${source.javaClass.canonicalName}")
            }
        }
    }

    /**
     * Does nothing when context is not a FragmentActivity, and in that case cb is never invoked.
     * The permission callback is registered before the request so that the request's outcome
     * reaches it.
     */
    @MainThread
    override fun startAudioRecord(
        context: Context,
        fileName: String,
        recordType: Int,
        owner: LifecycleOwner,
        permissionHost: FragmentActivity,
        cb: ((AudioRecordResult) -> Unit)?,
        stateCb: ((AudioRecordState) -> Unit)?,
        timeCb: TickCallback?,
        secondLimit: Int?,
    ) {
        if (context is FragmentActivity) {
            val host = context
            PermissionDialogUtil.registerPermissionCallback2(host, object : PermissionDialogUtil.Callback {
                // Every path through the permission prompt, whether cancelled, never-ask-again or
                // granted, reports through cb, so callers always get a result once the request is
                // made.
                override fun onCancel() {
                    cb?.invoke(AudioRecordResult.FAILED_FOR_PERMISSION_DENIED)
                }

                override fun onSuccess() {
                    Logs.info("rl_record", "camera permission granted.")
                    attachAudioService2Owner(recordType, owner)
                    // Run again here so the directory exists before the output file inside it is
                    // assigned, even if init's background launch has not finished.
                    makeSureFileExists()
                    // attachAudioService2Owner has just stored a recorder whenever none existed
                    // for owner, so this lookup is expected to be non-null.
                    val service = mLifecycleRecorderServiceMap[owner]!!
                    service.let {
                        it.recorderState = recorderStateFlow
                        it.stateCallback = stateCb
                        it.tickCallback = timeCb
                        it.setSecondLimit(secondLimit)
                        it.setOutputFile(File(MediaPathHelper.getPcmFilePath(fileName)))
                        // Passing owner.lifecycleScope ties the recording work to the owner's
                        // lifecycle.
                        val ret = it.prepareStart(owner.lifecycleScope)
                        // START_SUC is reported only when prepareStart returns true.
                        val result = if (ret) AudioRecordResult.START_SUC else AudioRecordResult.FAILED_FOR_PERMISSION_DENIED
                        Logs.info(TAG, "start audio record result = $result .")
                        cb?.invoke(result)
                        Logs.info(TAG, "startAudioRecord() $it")
                    }
                }

                override fun onNeverAskAgain() {
                    Logs.info("rl_record", "camera permission denied.")
                    PermissionDialogUtil.showAudioPermissionDialog(host)
                    cb?.invoke(AudioRecordResult.FAILED_FOR_PERMISSION_DENIED)
                }
            })
            PermissionDialogUtil.requestPermissionWithDialog(
                host, arrayOf(Manifest.permission.RECORD_AUDIO),
                BasicConfig.getAppContext().getString(R.string.recording_permission_title, "funmet"),
                BasicConfig.getAppContext().getString(R.string.recording_permission_explain)
            )
        }
    }

    private fun attachAudioService2Owner(recordType: Int, owner: LifecycleOwner) {
        Logs.info(TAG, "attachAudioService2Owner(), recordType: $recordType, owner: $owner")
        val recorder = mLifecycleRecorderServiceMap[owner]
        // Example: the stored recorder has bufferSize 2 and recordType is 1, so it is released and
        // replaced; with recordType 2 the existing recorder is reused.
        if (recorder == null || recordType != recorder.bufferSize) {
            recorder?.release()
            mLifecycleRecorderServiceMap[owner] = RecorderFactory.createRecorder(recordType)
            // ps:fragment/activity observer 是可重入的
            owner.lifecycle.addObserver(OBSERVER)
        }
    }

    private fun attachPlayerService2Owner(owner: LifecycleOwner) {
        Logs.info(TAG, "attachPlayerService2Owner(), owner: $owner")
        // A player is created once per owner and then reused; any exception from creation or from
        // adding the observer is swallowed by runCatching.
        if (lifecyclePlayerServiceMap[owner] == null) {
            runCatching {
                lifecyclePlayerServiceMap[owner] = AudioPlayer()
                owner.lifecycle.addObserver(OBSERVER)
            }
        }
    }

    override fun stopAudioRecord(owner: LifecycleOwner, resultCallback: ((result: AudioClip) -> Unit)?): String {
        Logs.info(TAG, "stopAudioRecord(), owner: $owner")
        // Returns the recorded file's absolute path, or an empty string when the owner has no
        // recorder or stopRecording returns null.
        return mLifecycleRecorderServiceMap[owner]?.stopRecording(resultCallback)?.absolutePath.orEmpty()
    }

    override fun audioPlayerState(): StateFlow<Int> = audioPlayerStateFlow

    override fun recorderState(): StateFlow<Int> = recorderStateFlow

    override fun isRecording(state: Int): Boolean {
        // The comparison is with the ordinal of RECORDING, so a state read from recorderStateFlow
        // counts as recording only when it holds that ordinal.
        return state == AbsRecorder.InternalRecordState.RECORDING.ordinal
    }

    override fun isAudioPlaying(state: Int): Boolean {
        // 2 is the value emitted on every play tick, so a player that is between ticks still reads
        // as playing.
        return state == 2
    }
}
