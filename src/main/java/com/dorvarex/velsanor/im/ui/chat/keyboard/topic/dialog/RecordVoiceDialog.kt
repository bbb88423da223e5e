/*
 * Shows a bottom dialog that records a voice clip through the media service and passes the result
 * to uploadCallback. The embedded VoiceCardRecordView calls back into this dialog through the
 * VoiceCardMainView methods. startRecord begins recording and updates the clip's duration on each
 * tick. stopRecord either deletes the new file or stores its path in the shared tempVoiceInfo, and
 * playAudio replays that path. uploadRecord closes the dialog and hands tempVoiceInfo to the
 * caller.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import app.audio.AudioClip
import auth.AccountUtil
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.commonresource.widget.voicecard.VoiceCardRecordView
import com.dorvarex.velsanor.commonresource.widget.voicecard.contracts.VoiceCardMainView
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.MarqueeTextView
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.mediaservice.api.AudioPlayStateListener
import com.dorvarex.velsanor.mediaservice.api.AudioRecordResult
import com.dorvarex.velsanor.mediaservice.api.IMediaService
import com.dorvarex.velsanor.mediaservice.api.TickCallback
import service.ServiceLocator
import java.io.File

/**
 * 录制模版语音的弹框
 */
class RecordVoiceDialog : BaseDialog(), VoiceCardMainView {

    /**
     * One clip object is shared by recording, playback and upload, and its fields are changed in
     * place, so getTempVoiceInfo, getVoiceInfo and getVoiceDuration all read the same instance.
     */
    private val tempVoiceInfo: AudioClip = AudioClip()

    override fun getTempVoiceInfo(): AudioClip = tempVoiceInfo
    /**
     * The opener sets this before showing the dialog. It receives tempVoiceInfo on upload, with
     * duration and localPath as the last tick and stopRecord left them.
     */
    var uploadCallback: ((AudioClip?) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, com.dorvarex.velsanor.commonresource.R.style.theme_popupdialog_style)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.im_dialog_template_record_audio, container)
    }

    override fun onDestroyView() {
        // The stop call is keyed to this dialog, so playback started by playAudio does not
        // outlive the view.
        ServiceLocator.getService(IMediaService::class.java)?.stopAudioPlay(this)
        view?.findViewById<MarqueeTextView>(R.id.marquee_tv)?.stopScroll()
        PermissionDialogUtil.instance.unregisterPermissionCallback()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setGravity(Gravity.BOTTOM)
        // Back presses and outside taps do not close the dialog, so the dismiss calls here are the
        // back icon and uploadRecord.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers this dialog as the record view's controller, so the view can call startRecord,
        // stopRecord, playAudio and the other overrides below.
        view.findViewById<VoiceCardRecordView>(R.id.voice_card_record_view).setMainView(this)
        view.findViewById<MarqueeTextView>(R.id.marquee_tv).startScroll()
        val ivBack = view.findViewById<ImageView>(R.id.iv_back)
        ivBack.setOnClick {
            dismiss()
        }
    }


    override fun startRecord(onTickCallback: ((Int) -> Unit)?, onTimeoutCallback: (() -> Unit)?) {
        // A fresh name is built on each start, so recordings started at different milliseconds get
        // different names.
        ServiceLocator.getService(IMediaService::class.java)?.startAudioRecord(
            requireContext(),
            generateTemplateName(),
            1,
            getLifecycleOwner(),
            requireActivity(),
            {
                // A permission denial shows a toast first. Every result, including that one, then
                // goes to the record view. The lookup uses view?, so a result that arrives after
                // the view is gone is dropped.
                if (it == AudioRecordResult.FAILED_FOR_PERMISSION_DENIED) {
                    ToastUtil.showShortToast(ResourceUtil.getResources().getString(com.dorvarex.velsanor.framework.R.string.function_not_work_for_permission, getString(com.dorvarex.velsanor.framework.R.string.use_voice_card)))
                }
                view?.findViewById<VoiceCardRecordView>(R.id.voice_card_record_view)?.handleRecordResult(it)
            },
            tickCallback = object : TickCallback {
                override fun onTick(interval: Int) {
                    onTickCallback?.invoke(interval)
                    // Each tick overwrites the duration, so the clip keeps the last value
                    // reported; ticks 1, 2 and 3 leave duration 3.
                    getVoiceInfo().duration = interval
                }

                override fun isTimeout(timeout: Boolean) {
                    // The callback runs on every isTimeout call whatever the flag's value.
                    onTimeoutCallback?.invoke()
                }
            },
            secondLimit = 61
        )
    }


    fun getVoiceInfo(): AudioClip {
        return tempVoiceInfo
    }

    override fun stopRecord(deleteFile: Boolean) {
        ServiceLocator.getService(IMediaService::class.java)?.stopAudioRecord(this) {
            // With deleteFile true the recording is discarded and tempVoiceInfo keeps its earlier
            // path. Otherwise the new path replaces the stored one, and playAudio and upload use
            // it.
            if (deleteFile) {
                val file = File(it.localPath)
                try {
                    // Exceptions from the delete are swallowed, so stopping finishes even if the
                    // file stays.
                    file.delete()
                } catch (e: Exception) { }

            } else {
                getVoiceInfo().localPath = it.localPath
            }
        }
    }

    override fun playAudio(audioPlayListener: AudioPlayStateListener?) {
        // Nothing plays until a stopRecord without deleteFile has stored a path; while the path is
        // empty the method returns early.
        if (getVoiceInfo().localPath.isEmpty()) {
            return
        }
        ServiceLocator.getService(IMediaService::class.java)?.playAudio(getVoiceInfo().localPath, this, audioPlayListener)
    }

    override fun stopPlayAudio() {
        // getLifecycleOwner returns this, so this stop uses the same key as playAudio and
        // onDestroyView.
        ServiceLocator.getService(IMediaService::class.java)?.stopAudioPlay(getLifecycleOwner())
    }

    override fun uploadRecord(cb: (AudioClip?) -> Unit) {
        // The view's callback gets null. The clip goes only to uploadCallback, after dismiss.
        cb.invoke(null)
        dismiss()
        uploadCallback?.invoke(tempVoiceInfo)
    }

    override fun reRecord() {

    }

    override fun getUploadVoiceInfo(): AudioClip? {
        return null
    }

    override fun getLifecycleOwner(): RecordVoiceDialog {
        return this
    }

    override fun getVoiceDuration(): Int {
        return tempVoiceInfo.duration
    }

    override fun getDialogTag(): String  = "RecordVoiceDialog"

    /**
     * For example, user id 42 at time 1000 gives voice_template_42_1000.
     */
    fun generateTemplateName() = "voice_template_${AccountUtil.getLoggedInUserId()}_${System.currentTimeMillis()}"
}
