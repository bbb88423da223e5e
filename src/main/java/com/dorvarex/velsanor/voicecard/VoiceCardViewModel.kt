/*
 * Keeps a profile voice card's state: the saved clip read from the current user when the model is
 * built, and a clip being recorded. Recording, playback and upload go through media, upload and
 * user services fetched from ServiceLocator, and each call does nothing when its service is
 * absent. A usual order is startRecord, then stopRecord with deleteFile false so the local path is
 * kept, optionally playVoiceCard, then uploadRecord. Once the server accepts the upload, the new
 * clip is written onto the user info and becomes the saved clip.
 */
package com.dorvarex.velsanor.voicecard

import android.content.Context
import androidx.lifecycle.ViewModel
import app.audio.AudioClip
import app.auth.AccountManager
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.widget.voicecard.VoiceCardRecordView
import event.ProfileItemChangeEvent
import com.dorvarex.velsanor.edit.ProfileEditViewModel
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.login.IUploadService
import com.dorvarex.velsanor.mediaservice.api.AudioPlayStateListener
import com.dorvarex.velsanor.mediaservice.api.AudioRecordResult
import com.dorvarex.velsanor.mediaservice.api.IMediaService
import com.dorvarex.velsanor.mediaservice.api.TickCallback
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.repository.UserRepository
import service.ServiceLocator
import tv.athena.core.sly.Sly
import java.io.File

class VoiceCardViewModel : ViewModel() {

    /**
     * Saved card: null when the user has none, and from startRecord until an upload succeeds.
     */
    private var voiceCardInfo: AudioClip? = null
    val voiceCardGuides = SafeLiveData<List<VelsanorUser.VoiceCardGuideBase>>()

    init {
        // Take the saved voice card of the current user as the initial one
        ServiceLocator.getService(IUserService::class.java)?.run {
            getCurrentUserInfo()?.voiceCard?.let { voiceCard ->
                when {
                    voiceCard.isEmpty() && voiceCardInfo != null -> {
                        voiceCardInfo = null
                    }
                    // Only the first voice card entry is used, and its local path is left empty,
                    // so playback of this clip falls through to the remote URL.
                    voiceCardInfo == null && voiceCard.isNotEmpty() -> {
                        val voiceInfo = voiceCard[0]
                        voiceCardInfo = AudioClip("", voiceInfo.standardUrl, voiceInfo.duration)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    // 正在录制的语音
    private var recordingInfo : AudioClip? = null

    fun startRecord(
        ctx: Context,
        recording: ((Int) -> Unit)?,
        timeout: (() -> Unit)?,
        result: ((AudioRecordResult) -> Unit)?,
        host: BaseActivity
    ) {
        // A fresh clip makes hasRecording true at once and gives the tick callback a target for
        // durations. Dropping the saved clip means getCurrentRecord then reports only the new
        // recording.
        recordingInfo = AudioClip()
        voiceCardInfo = null
        ServiceLocator.getService(IMediaService::class.java)?.startAudioRecord(
            ctx, createRecordFileName(),
            recordType = 1,
            owner = host,
            permissionHost = host,
            resultCb = result,
            tickCallback = object : TickCallback {
                override fun onTick(tick: Int) {
                    recording?.invoke(tick)
                    // Keeps the latest tick as the duration that uploadRecord later sends,
                    // defaulting to 0 if no tick arrived.
                    recordingInfo?.duration = tick
                }

                // The Boolean argument is ignored; the timeout callback fires whenever the service
                // reports.
                override fun isTimeout(result: Boolean) {
                    timeout?.invoke()
                }
            },
            secondLimit = 61
        )
    }

    /**
     * With deleteFile true the file is removed and recordingInfo keeps no local path, so
     * uploadRecord will report failure for it.
     */
    fun stopRecord(host: BaseActivity, deleteFile: Boolean) {
        ServiceLocator.getService(IMediaService::class.java)
            ?.stopAudioRecord(host) {
                Log2.info(getTag(), "record finished ${it.localPath}")
                if (deleteFile) {
                    val file = File(it.localPath)
                    try {
                        file.delete()
                    } catch (e: Exception) {
                        Log2.info(VoiceCardRecordView.getTag(), "performRecordTooShort delete file failed.")
                    }
                } else {
                    recordingInfo?.localPath = it.localPath
                }
            }
    }

    fun playVoiceCard(
        host: BaseActivity,
        audioPlayStateListener: AudioPlayStateListener?
    ) {
        // Prefers the recording's local path, then the saved clip's local path, then its remote
        // path; null and empty strings both count as missing. Right after construction the saved
        // clip has an empty local path, so its remote URL is played; if all three are missing
        // nothing plays.
        val path: String? = recordingInfo?.localPath.run {
            if (isNullOrEmpty()) {
                voiceCardInfo?.localPath.run {
                    if (isNullOrEmpty()) {
                        voiceCardInfo?.remotePath
                    } else {
                        this
                    }
                }
            } else {
               this
            }
        }
        path?.let { s ->
            ServiceLocator.getService(IMediaService::class.java)?.playAudio(s, host, audioPlayStateListener)
        }
    }

    fun stopPlay(host: BaseActivity) {
        ServiceLocator.getService(IMediaService::class.java)?.stopAudioPlay(host)
    }

    fun uploadRecord(cb: (voiceCardInfo: AudioClip?) -> Unit) {
        // An empty path here means stopRecord never stored one, so the upload is refused with
        // cb(null).
        val filePath = recordingInfo?.localPath ?: ""
        val duration = recordingInfo?.duration ?: 0
        if (filePath.isEmpty()) {
            Log2.info(VoiceCardRecordView.getTag(), "upload voice record failed, cause the path is empty.")
            cb(null)
            return
        }

        Log2.info(VoiceCardRecordView.getTag(), "uploading file = $filePath")
        // The remote name repeats the createRecordFileName pattern but takes its own timestamp, so
        // the two names can differ.
        ServiceLocator.getService(IUploadService::class.java)?.uploadFile(filePath, "velsanor_audio",
            "voice_card_audio_" + AccountManager.getLoggedInUserId() + "_" + System.currentTimeMillis(), object : IDataCallback<String> {
                override fun onDataLoaded(remoteUrl: String) {
                    Log2.info(VoiceCardRecordView.getTag(), "upload succeed, result is $remoteUrl")
                    ServiceLocator.getService(IUserService::class.java)?.run {
                        val map = HashMap<String, String>()
                        val userInfo: VelsanorUser.UserInfo = getCurrentUserInfo() ?: return
                        // The user's whole voice card list is replaced by this single entry, with
                        // the uploaded URL in both the thumbnail and standard fields.
                        val multiMedias = arrayListOf<VelsanorUser.MultiMedia>().also {
                            it.add(VelsanorUser.MultiMedia().also { multiMedia ->
                                multiMedia.type = 2
                                multiMedia.duration = duration
                                multiMedia.thumbnailUrl = remoteUrl
                                multiMedia.standardUrl = remoteUrl
                            })
                        }.toTypedArray()
                        userInfo.voiceCard = multiMedias
                        UserRepository.updateUserInfoByProps(userInfo, object : IDataCallback<VelsanorUser.UserInfo> {
                            override fun onDataLoaded(result: VelsanorUser.UserInfo) {
                                // Local state changes only after the profile update succeeds. The
                                // new saved clip keeps the local file path, so later playback uses
                                // the file rather than the URL, and clearing recordingInfo makes
                                // hasRecording false.
                                voiceCardInfo = AudioClip(filePath, remoteUrl, duration)
                                recordingInfo = null
                                val event = ProfileEditViewModel.updateVoiceCard
                                // Tells profile editing listeners that the voice card item
                                // changed.
                                Sly.post(ProfileItemChangeEvent(event))
                                cb(voiceCardInfo)
                            }

                            // The recording stays in place on failure, so the caller can retry the
                            // upload.
                            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                                cb(null)
                                Log2.error(getTag(), "errorCode = $errorCode, desc = $desc")
                            }

                        }, map,
                            soundWave = true)
                    }
                }

                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    cb(null)
                    Log2.info(VoiceCardRecordView.getTag(), "onDataNotAvailable, errorCode is $errorCode, desc is $desc")
                }
            }, false)
    }

    /**
     * For user id 42 at millis 1000 this gives "voice_card_audio_42_1000".
     */
    private fun createRecordFileName(): String {
        return "voice_card_audio_" + AccountManager.getLoggedInUserId() + "_" + System.currentTimeMillis()
    }

    /**
     * Only drops the reference to the recording; the file on disk is not deleted here. Any
     * playback is stopped so a stale clip does not keep playing.
     */
    fun reRecord(host: BaseActivity) {
        Log2.info(getTag(), "reRecord host $host.")
        recordingInfo = null
        stopPlay(host)
    }

    fun getVoiceCard(): AudioClip? {
        return voiceCardInfo
    }

    fun hasRecording() : Boolean = recordingInfo != null

    fun getRecording() : AudioClip? = recordingInfo

    /**
     * Returns 0 when there is neither a recording nor a saved clip.
     */
    fun getCurrentDuration() : Int =  getCurrentRecord()?.duration ?: 0

    companion object {
        const val VOICE_CARD_NAME_FORMAT = "voice_card_%s"
        private val TAG = "VoiceCardViewModel"
        fun getTag() = TAG
    }

    /**
     * An unfinished or unuploaded recording takes precedence over the saved clip.
     */
    fun getCurrentRecord(): AudioClip? {
        return recordingInfo ?: voiceCardInfo
    }

}
