/*
 * Takes a recorded audio clip and, if it has a local path, uploads it through the upload service
 * found by ServiceLocator. The outcome goes to AudioUploadCallback, which writes it into the
 * shared resultData and reports to JavaScript.
 */
package com.dorvarex.velsanor.jsmodule

import android.text.TextUtils
import app.audio.AudioClip
import app.auth.AccountManager
import com.dorvarex.velsanor.login.IUploadService
import com.dorvarex.velsanor.webview.api.IJsApiModule
import service.ServiceLocator

class AudioClipResultHandler(val resultData: ResultData,
                             private val callback: IJsApiModule.IJSCallback?,
                             val uiModule: UiModule) : (AudioClip) -> Unit {
    override fun invoke(result: AudioClip) {
        if (!TextUtils.isEmpty(result.localPath)
        ) {
            val service = ServiceLocator.getService(
                IUploadService::class.java
            )
            // The remote name joins the logged-in user id and the current milliseconds, for
            // example audio_42_1234 for user 42. If no upload service is registered, the safe call
            // skips the upload, so no callback fires.
            service?.uploadFile(
                result.localPath, "velsanor_audio", "audio_" + AccountManager.getLoggedInUserId() + "_"
                        + System.currentTimeMillis(), AudioUploadCallback(resultData, callback, uiModule), true
            )
        }
    }
}
