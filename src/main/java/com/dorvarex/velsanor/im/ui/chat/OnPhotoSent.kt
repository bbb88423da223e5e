/*
 * Forwards the picked images on the IO dispatcher and reports an event with the image count,
 * without waiting for the forwarding to finish.
 */
package com.dorvarex.velsanor.im.ui.chat

import androidx.lifecycle.lifecycleScope
import com.dorvarex.velsanor.wellato.api.IWellato
import com.yy.imagepicker.image.bean.ImageItem
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import service.AxisService

/** 发送了图片 */
fun ChatFragment.onPhotoSent(path: List<ImageItem>) {
    lifecycleScope.launch(Dispatchers.IO) {
        forwardImageList(path)
    }
    val hWellatoKV = HashMap<String, String>()
    // The count is sent as a string, so three images give "3".
    hWellatoKV["key4"] =  "" + path.size //发送张数
    AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("20603", "0006", hWellatoKV)
}
