/*
 * Handles the list of picked video items for a web page. On an IO coroutine it checks the first
 * item against a 20 MB limit, then shows uploading tips on the main thread. It then hands a
 * VideoBean built from that item to the IUpLoad service. Progress and completion go to an
 * UploadVideoListener that holds the web API, the item, the UiModule and the page callback.
 */
package com.dorvarex.velsanor.jsmodule

import app.log2.Log2
import com.duowan.voice.shortvideo.IUpLoad
import com.duowan.voice.shortvideo.VideoBean
import com.funmi.funmet.R
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.webview.api.IJsApiModule
import com.dorvarex.velsanor.webview.api.IJsSupportWebApi
import com.yy.imagepicker.image.bean.ImageItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import service.ServiceLocator

internal class UploadVideoItemsLambda(val webApi: IJsSupportWebApi,
                         val uiModule: UiModule,
                         val callback: IJsApiModule.IJSCallback?) : (ArrayList<ImageItem>) -> Unit {
    /**
     * Implements the function type, so an instance can be passed wherever an
     * (ArrayList<ImageItem>) -> Unit is expected.
     */
    override fun invoke(videoItems: ArrayList<ImageItem>) {
        GlobalScope.launch(Dispatchers.IO) {
            if (videoItems.isEmpty()) {
                Log2.info("UiModule", "uploadVideoFile with etmpy select result, ignored.")
                return@launch
            }
            // Only the first selection is uploaded; any further items are ignored.
            val item = videoItems.first()
            // 20 * 1024 * 1024 is 20,971,520. A size of exactly that passes, while one unit more
            // shows the over-size toast and stops.
            if (item.size > 20 * 1024 * 1024) {
                val str = String.format(
                    AppContextHolder.getString(R.string.str_video_over_size),
                    "20M"
                )
                ToastUtil.showShortToast(str)
                return@launch
            }
            // withContext suspends until the tips are shown, so they appear before the upload
            // request is made.
            withContext(Dispatchers.Main) {
                showUploadingTips(webApi)
            }
            Log2.info("UiModule", "start upload items $item.")

            // If no IUpLoad service is found, the let block is skipped and no upload starts,
            // although the tips were already shown.
            ServiceLocator.AxisService.service(IUpLoad::class.java)?.let {
                val videoBean = VideoBean().apply {
                    videoLocalUrl = item.path
                    duration = item.duration
                    width = item.width
                    height = item.height
                }
                it.upLoadVideo(videoBean,
                    UploadVideoListener(webApi, item, uiModule, callback))
            }
        }
    }
}
