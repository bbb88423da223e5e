/*
 * Listens to a video upload and reports its outcome. Success and failure both hide the activity's
 * loading view and show a toast, but only success replies to the JS callback, with a map of the
 * uploaded and local video paths.
 */
package com.dorvarex.velsanor.jsmodule

import com.duowan.voice.shortvideo.UpLoadListen
import com.duowan.voice.shortvideo.VideoBean
import com.funmi.funmet.R
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.webview.api.IJsApiModule
import com.dorvarex.velsanor.webview.api.IJsSupportWebApi
import com.yy.imagepicker.image.bean.ImageItem
import log.Logger

class UploadVideoListener(
    private val api: IJsSupportWebApi?,
    private val item: ImageItem,
    private val module: UiModule,
    private val callback: IJsApiModule.IJSCallback?
) : UpLoadListen {
    override fun onProgress(progress: Int) {

    }

    /**
     * On failure nothing is sent to the JS callback, so the page gets no reply, and only the
     * selected item is logged.
     */
    override fun onFail() {
        (api?.activity as BaseActivity).hideLoading()
        Logger.info("UiModule", "uploadVideoFile failed. select video item $item.")
        ToastUtil.showToastRes(R.string.upload_fail)
    }

    override fun onSuccess(videoBean: VideoBean) {
        (api?.activity as BaseActivity).hideLoading()
        Logger.info("UiModule", "uploadVideoFile succeed. upload video item $videoBean.")
        ToastUtil.showToastRes(R.string.upload_success)
        val callbackStr = module.toWrappedJson(
            hashMapOf(
                Pair("ossPath", videoBean.videoUrl),
                Pair("localPath", videoBean.videoLocalUrl)
            )
        )
        // Logging the exact JSON string makes it possible to match what the page received.
        Logger.info("UiModule", "uploadVideoFile callbackStr $callbackStr.")
        callback?.apply { invokeCallback(callbackStr) }
    }
}
