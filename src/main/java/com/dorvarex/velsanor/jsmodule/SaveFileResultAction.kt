/*
 * Finishes a file save: for type "image" it asks the media scanner to index child, then replies to
 * the JS callback with the prepared resultData.
 */
package com.dorvarex.velsanor.jsmodule

import android.content.Context
import android.media.MediaScannerConnection
import com.dorvarex.velsanor.webview.api.IJsApiModule
import java.io.File

class SaveFileResultAction(
    private val type: String,
    private val context: Context,
    private val child: File,
    private val callback: IJsApiModule.IJSCallback?,
    private val module: UiModule,
    private val resultData: ResultData
) : (Unit?) -> Unit {
    override fun invoke(unit: Unit?) {
        // Any other type does nothing here, so no reply is sent.
        if (type == "image") {
            MediaScannerConnection.scanFile(
                context, arrayOf(child.absolutePath),
                arrayOf("image/jpeg", "image/png")
            ) { path, uri -> }

            callback?.invokeCallback(module.toWrappedJson(resultData))
        }
    }

}
