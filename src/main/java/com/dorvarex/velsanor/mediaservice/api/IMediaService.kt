package com.dorvarex.velsanor.mediaservice.api

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.audio.AudioClip
import kotlinx.coroutines.flow.StateFlow

/**
 * 媒体服务 - 音频播放 / 录制
 */
interface IMediaService {

    /**
     * Sets the service up; this interface has no matching teardown.
     */
    fun init()

    /**
     * 开始录制，录制结果在 [resultCb] 中进行回调。
     *
     * @param fileName 录制的文件名
     * @param recordType 录制文件的类型（指定录音的模式）
     * @param resultCb 录制 result 回调，回调结果是 AudioRecordResult object
     * @param stateCb 录制状态回调
     * @param [tickCallback] 录制的相关状态回调
     */
    fun startAudioRecord(
        context: Context,
        fileName: String,
        recordType: Int,
        owner: LifecycleOwner,
        permissionHost: FragmentActivity,
        resultCb: ((result: AudioRecordResult) -> Unit)? = null,
        stateCb: ((state: AudioRecordState) -> Unit)? = null,
        tickCallback: TickCallback? = null,
        secondLimit: Int?=60
    )

    /**
     * 停止录制
     *
     * @param owner 生命周期，做监听绑定的生命周期
     * @param resultCallback 录制停止回调
     */
    fun stopAudioRecord(
        owner: LifecycleOwner,
        resultCallback: ((result: AudioClip) -> Unit)? = null
    ): String

    /**
     * 当前是否在录制
     */
    fun isRecording(state: Int): Boolean

    /**
     * 获取当前音频播放状态
     */
    fun audioPlayerState(): StateFlow<Int>

    /**
     * Recorder state as a plain Int; check it with isRecording rather than comparing numbers
     * directly.
     */
    fun recorderState(): StateFlow<Int>

    /**
     * 音频播放状态
     */
    fun audioPlayerState(owner: LifecycleOwner): Int

    /**
     * 获取音频录制状态
     */
    fun getAudioRecorderState(owner: LifecycleOwner): AudioRecordState

    /**
     * 播放本地音频 [filePath]，[cancelBefore] 默认 false
     */
    fun playAudio(
        filePath: String,
        owner: LifecycleOwner,
        audioPlayStateCb: AudioPlayStateListener? = null,
        looping: Boolean = false,
        cancelBefore: Boolean? = false
    )

    /**
     * Same as the overload above, without the looping flag.
     */
    fun playAudio(
        filePath: String,
        owner: LifecycleOwner,
        audioPlayStateCb: AudioPlayStateListener? = null,
        cancelBefore: Boolean? = false
    )

    fun stopAudioPlay(owner: LifecycleOwner)

    fun pauseAudioPlay(owner: LifecycleOwner)

    /**
     * 给定的播放状态参数是否是正在播放的状态
     */
    fun isAudioPlaying(state: Int): Boolean
}
