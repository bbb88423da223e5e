/*
 * Maps the result of starting an audio recording to a ResultData with a numeric code and message,
 * then sends it to the JS callback.
 */
package com.dorvarex.velsanor.jsmodule

import com.dorvarex.velsanor.mediaservice.api.AudioRecordResult
import com.dorvarex.velsanor.webview.api.IJsApiModule

class StartRecordResultCallback(
    private val callback: IJsApiModule.IJSCallback?,
    private val module: UiModule
) : (AudioRecordResult) -> Unit {
    override fun invoke(it: AudioRecordResult) {
        val result = ResultData()
        // START_SUC gives code 0 and permission denial gives code 1. Any other value leaves
        // ResultData's defaults unchanged but still sends a reply.
        when (it) {
            AudioRecordResult.START_SUC -> {
                result.code = 0
                result.msg = "START_SUC"
            }
            AudioRecordResult.FAILED_FOR_PERMISSION_DENIED -> {
                result.code = 1
                result.msg = "FAILED_FOR_PERMISSION_DENIED"
            }
            else -> {

            }
        }
        callback?.invokeCallback(module.toWrappedJson(result))
    }
}
