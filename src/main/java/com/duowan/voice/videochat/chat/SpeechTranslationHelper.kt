/*
 * Runs live speech translation for a chat and posts each result on Sly as a ChatTranslateEvent.
 * startTranslate resets the error state, then initSpeechSdk loads credentials, the partner's
 * nickname and the error limits before startRecognition starts SpeechTranslator. A cancellation
 * whose code is on the configured stop list stops translation at once and sets stopByError. Other
 * cancellations are counted in a time window by countErrorAndStop, which stops translation after
 * too many. Error counters and stopByError live in this singleton until startTranslate clears
 * them, or until handleTranslateOption restarts recognition and clears stopByError.
 */
package com.duowan.voice.videochat.chat

import android.text.TextUtils
import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.videochat.event.TranslationOption
import com.duowan.voice.videochat.translation.OnSpeechTranslationResult
import com.duowan.voice.videochat.translation.RecognizeState
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.util.isNetworkConnected
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.profile.api.IUserService
import com.velsanor.proto.nano.VelsanorUser
import com.norvino.feedback.IFeedback
import com.microsoft.cognitiveservices.speech.CancellationReason
import com.microsoft.cognitiveservices.speech.ResultReason
import app.log2.Log2
import service.AxisService
import app.speech.translation.SpeechTranslator
import tv.athena.core.sly.Sly
import tv.athena.live.component.business.chatroom.core.event.ChatTranslateEvent
import tv.athena.live.component.videoeffect.events.TranslationStopEvent

object SpeechTranslationHelper {
    private const val TAG = "SpeechTranslationHelper"

    private val failMsg by lazy { AppContextHolder.getString(R.string.translate_fail_tip) }
    private val errorMsg by lazy { AppContextHolder.getString(R.string.translate_net_error) }

    /**
     * Stays null until initSpeechSdk reads a config, and a later missing config leaves the earlier
     * one in place; while null, countErrorAndStop never stops anything.
     */
    private var errorConfig: ErrorConfig? = null
    /**
     * Cancellations in the current window, plus the window's start in epoch milliseconds; a start
     * of 0 makes the next counted error open a fresh window.
     */
    private var errorCount = 0
    private var errorWindowStart: Long = 0
    private var defaultErrorCode = -10001

    /**
     * Set only by a stop-list cancellation; while true, later cancellations skip window counting,
     * and handleTranslateOption uses it to decide whether to restart.
     */
    private var stopByError = false
    private var userNickName = ""
    /**
     * Message id shared by the partial results of one utterance and by its final result; renewed
     * after each final result.
     */
    private var lastTranslateTime = "";

    fun handleTranslateOption(option: TranslationOption) {
        val hasNetwork = isNetworkConnected()
        Log2.debug(TAG, "statTranslateWhenHasNetwork hasNetwork=${hasNetwork} stopByError=$stopByError $option")
        // Restarts only after a stop-list stop, and only when the network is back and the option
        // is switched on, valid and has code 0.
        if (hasNetwork && stopByError && option.userTranslationSwitch && option.isValid() && option.code == 0) {
            if (!TextUtils.isEmpty(option.sourceLanguage) && !TextUtils.isEmpty(option.targetLanguage)) {
                // open = true lets TranslateSwitchController show the switch as selected again.
                Sly.post(TranslationStopEvent(fromStop = false, open = true))
                startRecognition(option.sourceLanguage ?: "", option.targetLanguage ?: "")
            }
            // Cleared even when a language is empty, so no later option retries until another
            // stop-list cancellation.
            stopByError = false
        }
    }
    
    fun initSpeechSdk(speechKey: String, speechRegion: String, targetUid: Long) {
        SpeechTranslator.setCredentials(speechKey, speechRegion)
        val userService = AxisService.serviceLookup.getService(IUserService::class.java)
        // The nickname arrives asynchronously, so events posted before it loads carry the previous
        // value, which starts out empty.
        userService?.getUserInfo(targetUid, object : IDataCallback<VelsanorUser.UserInfo> {
            override fun onDataNotAvailable(errCode: Int, desc: String) {
                Log2.debug(TAG, "getUserInfo err:$errCode $desc")
            }

            override fun onDataLoaded(result: VelsanorUser.UserInfo) {
                userNickName = result.nickName
            }
        })

        val config = AppConfigV2.getObject(AppConfigKey.TRANSLATION_CONFIG, ErrorConfig::class.java)
        if (config != null) {
            Log2.debug(TAG, "init $config")
            errorConfig = config
        }
    }

    private fun startRecognition(fromLanguage: String, toLanguage: String) {
        lastTranslateTime = System.currentTimeMillis().toString();
        SpeechTranslator.start(fromLanguage, toLanguage, object : OnSpeechTranslationResult {
            override fun onTranslateOutput(
                recognized: String,
                state: RecognizeState,
                targetLanguage: String,
                translated: String
            ) {
                // Partial results keep msgId equal to the time recognition started or the last
                // final result arrived, so each update of an utterance shares one id.
                Sly.post(
                    ChatTranslateEvent(
                        recognized,
                        translated,
                        userNickName,
                        isFinalMsg = state == RecognizeState.RECOGNIZED,
                        msgId = lastTranslateTime
                    )
                )
                // After the final result the next utterance gets a new id, so its partial results
                // form a new message.
                if (state == RecognizeState.RECOGNIZED) {
                    lastTranslateTime = System.currentTimeMillis().toString();
                }
            }

            override fun onTranslateCanceled(reason: CancellationReason, code: Int, desc: String) {
                val hasNetwork = isNetworkConnected()
                Log2.error(TAG, "onTranslateCanceled $code hasNetwork=${hasNetwork} $stopByError")
                // stopByError must be set before failMsg is built below. Stop-list codes then skip
                // the window count and show failMsg.
                if (errorConfig?.stopErrorCodeList?.contains(code) == true) {
                    stopWithErrorCode(defaultErrorCode)
                    stopByError = true
                }
                // Every cancellation code is reported, whether or not it is on the stop list.
                AxisService.serviceLookup.getService(IFeedback::class.java)?.feedbackException(ReportCodeURI.TRANSLATION_ERROR,code.toString(),"")
                // errorMsg is shown only when window counting has just stopped translation; in
                // every other case the generic failure text is shown.
                Sly.post(
                    ChatTranslateEvent(
                        null,
                        null,
                        userNickName,
                        false,
                        failMsg = if (!stopByError && countErrorAndStop(defaultErrorCode)) errorMsg else failMsg,
                        msgId = System.currentTimeMillis().toString()
                    )
                )
            }

            override fun onTranslateFailed(reason: ResultReason, desc: String, recognized: String) {
                Log2.error(TAG, "translate failed =====> $desc")
                // Carries the recognized source text without a translation, under a fresh id
                // instead of lastTranslateTime.
                Sly.post(
                    ChatTranslateEvent(
                        recognized,
                        null,
                        userNickName,
                        false,
                        failMsg = failMsg,
                        msgId = System.currentTimeMillis().toString()
                    )
                )
            }

            override fun onRecognizeFailed(reason: ResultReason, desc: String) {
                Log2.error(TAG, "recognize failed =====> $desc")
                Sly.post(
                    ChatTranslateEvent(
                        null,
                        null,
                        userNickName,
                        false,
                        failMsg = failMsg,
                        msgId = System.currentTimeMillis().toString()
                    )
                )
            }
        })
    }

    fun stopWithErrorCode(errorCode: Int = 0) {
        SpeechTranslator.stop(errorCode)
    }

    /**
     * Returns true only when this error brings the count to errorNumber within calculateTimes
     * seconds of the window start; it then posts TranslationStopEvent and stops the translator. A
     * null config or a non-positive limit turns it off. Example: calculateTimes = 10 and
     * errorNumber = 3; errors at t, t+4s and t+8s count 1, 2 and 3, so the third stops
     * translation. An error at t+12s would instead start a new window with a count of 1.
     */
    private fun countErrorAndStop(errorCode: Int): Boolean {
        if (errorConfig == null ||
            errorConfig?.calculateTimes!! <= 0 ||
            errorConfig?.errorNumber!! <= 0) {
            return false
        }
        val currentTime = System.currentTimeMillis()
        Log2.debug(TAG, "calculateErrorsForStop $errorCount $errorWindowStart $currentTime")
        if (currentTime - errorWindowStart < (errorConfig?.calculateTimes!! * 1000)) {
            if (++errorCount >= errorConfig?.errorNumber!!) {
                errorCount = 0
                // Resetting the start to 0 makes the next error open a new window.
                errorWindowStart = 0
                Sly.post(TranslationStopEvent())
                stopWithErrorCode(errorCode)
                return true
            }
        } else {
            errorCount = 1
            errorWindowStart = currentTime
        }
        return false
    }



    /**
     * Clears stopByError and the error window first, so leftovers from an earlier session cannot
     * block or stop this one.
     */
    fun startTranslate(option: TranslationOption) {
        Log2.debug(TAG, "statTranslate option=$option")
        stopByError = false
        errorWindowStart = 0
        errorCount = 0
        if (option.userTranslationSwitch && option.isValid()) {
            // A non-zero code means translation cannot run; the option's own message is shown, and
            // the same-language tip is used when there is none.
            if (option.code != 0) {
                Sly.post(ChatTranslateEvent(null, null, "", false, failMsg = option.msg ?: AppContextHolder.getString(R.string.translate_same_lang_tip)))
                return
            }
            // Without chat params, the nickname lookup uses uid 0.
            val targetUid = DataSourceManager.chatParams?.targetUid ?: 0L
            initSpeechSdk(option.speechKey ?: "", option.speechRegion ?: "",targetUid)
            if (!TextUtils.isEmpty(option.sourceLanguage) && !TextUtils.isEmpty(option.targetLanguage)) {
                startRecognition(option.sourceLanguage ?: "", option.targetLanguage ?: "")
            } else {
                Log2.debug(TAG, "realStatTranslate language err")
            }
        }
    }

    /**
     * errorNumber is the cancellation count that stops translation, calculateTimes is the window
     * length in seconds, and stopErrorCodeList holds the codes that stop translation at once.
     */
    @DontProguardClass
    data class ErrorConfig(
        var errorNumber: Int = 0,
        var calculateTimes: Int,
        var stopErrorCodeList: Array<Int?>?
    )
}
