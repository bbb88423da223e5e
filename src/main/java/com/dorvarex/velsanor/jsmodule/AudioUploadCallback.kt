/*
 * Receives the result of an audio upload and reports it to JavaScript by changing the ResultData
 * it was given. A failure stores its error code and description; a success stores code 0 and puts
 * the upload result string in msg.
 */
package com.dorvarex.velsanor.jsmodule

import app.log2.Log2
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.webview.api.IJsApiModule

class AudioUploadCallback(val data: ResultData,
                          private val callback: IJsApiModule.IJSCallback?,
                          val uiModule: UiModule) : IDataCallback<String> {
    override fun onDataNotAvailable(errorCode: Int, desc: String) {
        Log2.info("UiModule", "onDataNotAvailable, errorCode is $errorCode, desc is $desc")
        // This ResultData is the caller's own object, so these writes replace any code or msg it
        // held before.
        data.code = errorCode
        data.msg = desc
        callback?.invokeCallback(UiModule.toWrappedJson(uiModule, data))
    }

    override fun onDataLoaded(result: String) {
        Log2.info("UiModule", "upload succeed, result is $result")
        data.code = 0
        data.msg = result
        callback?.invokeCallback(UiModule.toWrappedJson(uiModule, data))
    }
}
