/*
 * Turns picked images into base64 thumbnails for a JS callback. Decoding and compressing run on
 * Dispatchers.IO, and the finished list is then sent through the callback on the main thread.
 */
package com.dorvarex.velsanor.jsmodule

import android.graphics.BitmapFactory
import com.dorvarex.velsanor.framework.util.BitmapBase64Encoder
import com.dorvarex.velsanor.webview.api.IJsApiModule
import com.yy.imagepicker.image.bean.ImageItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImageListCallback(private val callback: IJsApiModule.IJSCallback?, private val module: UiModule) :
    (ArrayList<ImageItem>) -> Unit {
    override fun invoke(imageList: ArrayList<ImageItem>) {
        // GlobalScope ties this work to no lifecycle, so it keeps running after the caller goes
        // away.
        GlobalScope.launch(Dispatchers.IO) {
            val list = imageList.map {
                val bitmap = BitmapFactory.decodeFile(it.path)
                ResultData()
                val data = ResultMediaData()
                data.thumbnail = BitmapBase64Encoder.compressToBase64(bitmap)
                data.localFileName = it.name
                data
            }
            // Switching to Main before invoking keeps the callback on the UI thread, and the list
            // keeps the picker's order.
            withContext(Dispatchers.Main) {
                callback?.invokeCallback(module.toWrappedJson(list))
            }
        }
    }
}
