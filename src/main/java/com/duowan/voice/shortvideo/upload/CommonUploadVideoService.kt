package com.duowan.voice.shortvideo.upload

import com.duowan.voice.shortvideo.IUpLoad
import com.duowan.voice.shortvideo.UpLoadListen
import com.duowan.voice.shortvideo.VideoBean
import com.dorvarex.velsanor.commonresource.util.UploadUtil
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.log2.Log2
import tv.athena.util.AppContext

/**
 * The file side of a short-video upload: compress the picked video (at most 720p, bitrate from the
 * upload config), take its cover, then upload both files. Progress runs 0..100 over the three
 * steps (compress to 60, cover to 70, upload to 100); the listener gets a [VideoBean] holding both
 * URLs and the compressed size, or onFail when any step fails.
 */
object CommonUploadVideoService : IUpLoad {

    private const val TAG = "CommonUploadVideoService"

    /** Runs uploads asked for through [IUpLoad]; SupervisorJob keeps one failure from cancelling others. */
    private val scope by lazy {
        CoroutineScope(Dispatchers.IO + SupervisorJob())
    }

    override fun upLoadVideo(video: VideoBean, listener: UpLoadListen) {
        compressAndUpload(scope, video, listener)
    }

    private val configBean by lazy {
        AppConfigV2.getObject(AppConfigKey.SHORTVIDEO_UPLOAD_CONFIG, UploadVideoConfigBean::class.java)
    }

    private fun workDir(): File {
        val dir = File(AppContext.getContext().cacheDir, "short_video_upload")
        if (!dir.isDirectory) dir.mkdirs()
        return dir
    }

    fun compressAndUpload(scope: CoroutineScope, videoBean: VideoBean, listener: UpLoadListen) {
        scope.launch {
            val source = File(videoBean.videoLocalUrl)
            if (!source.isFile) {
                Log2.error(TAG, "compressAndUpload no file ${videoBean.videoLocalUrl}")
                listener.onFail()
                return@launch
            }
            val compressor = VideoCompressor()
            val size = compressor.calcOutputSize(videoBean.width, videoBean.height)
            val stamp = System.currentTimeMillis()
            val videoOut = File(workDir(), "video_$stamp.mp4").absolutePath
            val coverOut = File(workDir(), "cover_$stamp.jpg").absolutePath

            val compressed = compressor.compressVideo(videoBean, videoOut, size.first, size.second, configBean) {
                listener.onProgress((it.coerceIn(0f, 1f) * 60).toInt())
            }
            if (compressed == null) {
                File(videoOut).delete()
                listener.onFail()
                return@launch
            }
            val cover = compressor.takeSnapshot(compressed, coverOut, size) {
                listener.onProgress(60 + (it.coerceIn(0f, 1f) * 10).toInt())
            }
            if (cover == null) {
                File(compressed).delete()
                File(coverOut).delete()
                listener.onFail()
                return@launch
            }
            val videoUrl = upload(compressed)
            if (videoUrl.isNullOrEmpty()) {
                File(compressed).delete()
                File(cover).delete()
                listener.onFail()
                return@launch
            }
            listener.onProgress(90)
            val coverUrl = upload(cover)
            if (coverUrl.isNullOrEmpty()) {
                File(compressed).delete()
                File(cover).delete()
                listener.onFail()
                return@launch
            }
            listener.onProgress(100)
            // The local copies are not needed once both files are on the server.
            File(compressed).delete()
            File(cover).delete()
            listener.onSuccess(
                VideoBean(
                    videoLocalUrl = videoBean.videoLocalUrl,
                    videoUrl = videoUrl,
                    videoCoverUrl = coverUrl,
                    width = size.first,
                    height = size.second,
                    duration = videoBean.duration
                )
            )
        }
    }

    /** Uploads one file; the URL the server gave it, or null when the upload failed. */
    private suspend fun upload(path: String): String? = suspendCancellableCoroutine { cont ->
        UploadUtil.getInstance().uploadFile(path, object : UploadUtil.UploadCallBack {
            override fun onSuccess(url: String?) {
                Log2.info(TAG, "upload $path -> $url")
                if (cont.isActive) cont.resume(url)
            }

            override fun onFail() {
                Log2.error(TAG, "upload $path failed")
                if (cont.isActive) cont.resume(null)
            }
        })
    }
}
