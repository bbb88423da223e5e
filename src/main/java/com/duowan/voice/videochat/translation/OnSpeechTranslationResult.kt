/*
 * Callbacks for speech translation outcomes. They report interim or final text with its
 * translation and language, failures carrying the Speech SDK result reason, and cancellations with
 * their reason, code and detail.
 */
package com.duowan.voice.videochat.translation

import com.microsoft.cognitiveservices.speech.CancellationReason
import com.microsoft.cognitiveservices.speech.ResultReason

interface OnSpeechTranslationResult {
    fun onTranslateOutput(msg: String, status: RecognizeState, translation: String, language: String)

    fun onTranslateFailed(errorCode: ResultReason, detail: String, pcmData: String)

    fun onTranslateCanceled(reason: CancellationReason, errorCode: Int, errorDetail: String)

    fun onRecognizeFailed(errorCode: ResultReason, detail: String)
}
