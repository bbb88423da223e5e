/*
 * Turns a list of picked images into ResultMediaData entries, each holding a Base64 compressed
 * thumbnail and the file name, and sends the list to JavaScript. Decoding and encoding run on the
 * IO dispatcher in GlobalScope. The callback is called only after switching back to the main
 * dispatcher.
 */
package com.dorvarex.velsanor.jsmodule

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.dorvarex.velsanor.framework.util.BitmapBase64Encoder
import com.dorvarex.velsanor.webview.api.IJsApiModule
import com.yy.imagepicker.image.bean.ImageItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImagePickCallback(val callback: IJsApiModule.IJSCallback?,
                        val uiModule: UiModule, ) : (java.util.ArrayList<ImageItem>) -> Unit {
    override fun invoke(imageList: java.util.ArrayList<ImageItem>) {
        GlobalScope.launch(Dispatchers.IO) {
            val dataList = ArrayList<ResultMediaData>(imageList.size)
            imageList.forEach { item ->
                val bitmap: Bitmap? = BitmapFactory.decodeFile(item.path)
                ResultMediaData().also {
                    it.thumbnail = BitmapBase64Encoder.compressToBase64(bitmap)
                    it.localFileName = item.name
                    dataList.add(it)
                }
            }
            withContext(Dispatchers.Main) {
                // With no callback, the decoding work still runs and its result is thrown away.
                if (null == callback) return@withContext
                callback.invokeCallback(UiModule.toWrappedJson(uiModule, dataList))
            }
        }
    }
}
