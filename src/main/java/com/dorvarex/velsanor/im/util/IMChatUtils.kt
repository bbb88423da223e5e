/*
 * Turns local media into remote URLs for IM messages. Images, audio and video are uploaded through
 * UploadUtil, and each suspend method wraps the upload callbacks with suspendCoroutine: it resumes
 * with the updated info object on success, or with null on failure. Inputs that are already web
 * URLs are passed back unchanged. When the IM_AVOID_UPLOAD_SAME_MEDIA config is on and the call
 * comes from chat, an MMKV store keyed by the encoded local path remembers the uploaded URL, so
 * the same file is not uploaded twice. It also sizes image bubbles and adds key/value extras to
 * messages.
 */
package com.dorvarex.velsanor.im.util

import app.auth.AccountManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.MediaStore
import android.text.TextUtils
import log.Logger
import com.dorvarex.velsanor.commonresource.util.UploadUtil
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.kv.MMKVFetcher
import com.dorvarex.velsanor.framework.util.ImageUtils2
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.im.data.entity.AudioInfo
import com.dorvarex.velsanor.im.data.entity.ImageInfo
import com.dorvarex.velsanor.im.data.entity.VideoInfo
import com.syroren.im._internals.utility.FileUtils
import com.syroren.im.model.chat.Message
import tv.athena.util.FP
import tv.athena.util.common.FileIoUtils
import tv.athena.util.encode.EncodeUtils
import java.io.File
import java.util.HashMap
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 处理和发送到 IM server 相关的数据
 *
 */
object IMChatUtils {
    private const val TAG = "IMChatUtils"
    /**
     * Bubble size bounds in dp for getFitImageSize; each one is passed through ScreenUtils.dpToPx
     * before use.
     */
    private const val PORTRAIT_WIDTH = 90
    private const val LANDSCAPE_MAX_WIDTH = 160
    private const val LANDSCAPE_HEIGHT = 90

    private const val PORTRAIT_MAX_HEIGHT = 160
    private const val SQUARE_SIZE = 150

    /**
     * Created on first access. Maps an encoded local path to its uploaded URL; for videos, the
     * same key plus "cover" maps to the cover URL.
     */
    private val lazyStore by lazy {
        MMKVFetcher.getProxy("im_send_media_store", 0)
    }

    private val store get() = lazyStore

    /**
     * Resumes with imageInfo, changed in place so originUrl points to the uploaded file, or with
     * null when the upload fails or returns no path. Only fromChat == true enables the cache;
     * false also copies the URL into thumbUrl, and null does neither.
     */
    suspend fun compressAndUploadImage(imageInfo: ImageInfo, fromChat: Boolean? = false): ImageInfo? = suspendCoroutine {
        if (FileUtils.isWebUrl(imageInfo.originUrl)) {
            it.resume(imageInfo)
        } else {
            Logger.info(
                TAG,
                "compressAndUploadImage:imageInfo:${System.identityHashCode(imageInfo)} ${imageInfo} "
            )
            var resultPath = imageInfo.originUrl
            val useCache = AppConfigV2.getBoolean(AppConfigKey.IM_AVOID_UPLOAD_SAME_MEDIA) && fromChat == true
            // 同一本地文件已上传过时直接复用远端地址
            if (useCache && resultPath.isNotEmpty()) {
                // The key is the encoded original local path, which is the same key written after
                // a successful upload.
                val key = EncodeUtils.encode(resultPath)
                store.getString(key, "").let { uploadedPath ->
                    if ((uploadedPath?.isNotEmpty()).isTrue()) {
                      Logger.info(TAG, "already uploaded path:$uploadedPath")
                        imageInfo.originUrl = uploadedPath!!
                        it.resume(imageInfo)
                        // Leaves the suspendCoroutine block so that no upload starts after the
                        // continuation has already been resumed.
                        return@suspendCoroutine
                    }
                }
            }

            // Only images over 2000 px on either side are compressed; smaller ones upload as they
            // are, and non-image mime types are never compressed.
            if (imageInfo.width > 2000 || imageInfo.height > 2000) {
                if (imageInfo.mimeType.startsWith("image")) {
                    // JPEG is the default; PNG is used only when the file is detected as PNG.
                    var format = Bitmap.CompressFormat.JPEG
                    val type = FileIoUtils.getImageTypeOfPath(imageInfo.originUrl)
                    if (type == "JPEG") {
                        format = Bitmap.CompressFormat.JPEG
                    } else if (type == "PNG") {
                        format = Bitmap.CompressFormat.PNG
                    }

                    // The file name comes from the encoded source path, so the same source always
                    // maps to the same cache file.
                    val compressPath = "${CachePathUtil.getCacheDir()}${File.separator}${EncodeUtils.encode(imageInfo.originUrl)}.${type.lowercase(Locale.getDefault())}"
                    resultPath = ImageCompressor.compressImage(
                        imageInfo.originUrl,
                        compressPath,
                        2000,
                        2000,
                        5120,
                        format,
                        false
                    )
                    // Reads only the header of the compressed file to refresh width and height; if
                    // the bounds cannot be read, both fall back to 2000.
                    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                    BitmapFactory.decodeFile(resultPath, bounds)
                    if (bounds.outWidth > 0 && bounds.outHeight > 0) {
                        imageInfo.width = bounds.outWidth
                        imageInfo.height = bounds.outHeight
                    } else {
                        imageInfo.width = 2000
                        imageInfo.height = 2000
                    }
                }
            }
            Logger.debug(TAG, "compressAndUploadImage resultPath: $resultPath")
            UploadUtil.getInstance().uploadFileWithNames(resultPath, "IM_Image", "", object : UploadUtil.UploadCallBack {
                override fun onSuccess(path: String?) {
                    Logger.info(TAG, "compressAndUploadImage upload image success: $path $imageInfo")
                    if (path != null) {
                        if (useCache) {
                            // originUrl still holds the local path here, so this key equals the
                            // one looked up above; it must be read before originUrl is replaced
                            // below.
                            val key = EncodeUtils.encode(imageInfo.originUrl)
                            Logger.debug(TAG, "put ${imageInfo.originUrl} $key $path")
                            store.putString(key, path)
                        }
                        imageInfo.originUrl = path
                        if (fromChat == false) {
                            imageInfo.thumbUrl = path
                        }
                        it.resume(imageInfo)
                    } else {
                        it.resume(null)
                    }
                }

                override fun onFail() {
                    Logger.info(TAG, "comprssAndUploadImage upload image fail")
                    it.resume(null)
                }
            })
        }
    }

    /**
     * Resumes with null for an empty path, with the input itself when it is already a web URL, and
     * otherwise with the uploaded URL, or null on failure.
     */
    suspend fun uploadFamilyAudio(localUrl: String?): String? = suspendCoroutine {
        if (TextUtils.isEmpty(localUrl)) {
            it.resume(null)
        } else if (FileUtils.isWebUrl(localUrl)) {
            Logger.info(TAG, "uploadFamilyAudio isWebUrl ${localUrl}")
            it.resume(localUrl)
        } else {
            UploadUtil.getInstance().uploadFileWithNames(localUrl!!, "IM_Audio", "", object : UploadUtil.UploadCallBack {
                override fun onSuccess(url: String?) {
                    Logger.info(TAG, "uploadFamilyAudio upload audio success $url $url")
                    if (url != null) {
                        it.resume(url)
                    } else {
                        it.resume(null)
                    }
                }

                override fun onFail() {
                    Logger.info(TAG, "comprssAndUploadVideo upload audio fail")
                    it.resume(null)
                }
            })
        }
    }

    /**
     * 上传音频
     *
     * 直接调用上传音频接口
     *
     * @param audioInfo [AudioInfo]
     * @return [AudioInfo]
     */
    suspend fun compressAndUploadAudio(audioInfo: AudioInfo): AudioInfo? = suspendCoroutine {

        // Unlike images, audio is never compressed or cached; the local url is replaced in place
        // by the uploaded one.
        if (FileUtils.isWebUrl(audioInfo.url)) {
            Logger.info(TAG, "comprssAndUploadAudio isWebUrl ${audioInfo}")
            it.resume(audioInfo)
        } else {
            UploadUtil.getInstance()
              .uploadFileWithNames(audioInfo.url, "IM_Audio", "", object : UploadUtil.UploadCallBack {
                override fun onSuccess(path: String?) {
                  Logger.info(TAG, "comprssAndUploadAudio upload audio success ${path} $audioInfo")
                  if (path != null) {
                    audioInfo.url = path
                    it.resume(audioInfo)
                  } else {
                    it.resume(null)
                  }
                }

                override fun onFail() {
                  Logger.info(TAG, "comprssAndUploadVideo upload audio fail")
                  it.resume(null)
                }
              })
        }
    }

    /**
     * Returns {width, height} in pixels for an image bubble. Squares get SQUARE_SIZE on both
     * sides. Landscape fixes the height at LANDSCAPE_HEIGHT and scales the width by the aspect
     * ratio, up to LANDSCAPE_MAX_WIDTH. Portrait fixes the width at PORTRAIT_WIDTH and scales the
     * height, up to PORTRAIT_MAX_HEIGHT. Example: 300x200 gives height dpToPx(90) and width 1.5
     * times that, capped at dpToPx(160).
     */
    fun getFitImageSize(realWidth: Int, realHeight: Int): IntArray {
        var destW: Int
        var destH: Int
        if (realWidth == realHeight) {
            destW = ScreenUtils.dpToPx(SQUARE_SIZE)
            destH = ScreenUtils.dpToPx(SQUARE_SIZE)
        } else if (realWidth > realHeight) {
            destH = ScreenUtils.dpToPx(LANDSCAPE_HEIGHT)
            // Double arithmetic keeps the ratio from being truncated. A zero height makes the
            // result infinite; toInt turns that into Int.MAX_VALUE, which the cap below then
            // limits.
            destW = (realWidth * 1.0 * destH / realHeight).toInt()
            if (destW > ScreenUtils.dpToPx(LANDSCAPE_MAX_WIDTH))
                destW = ScreenUtils.dpToPx(LANDSCAPE_MAX_WIDTH)

        } else {
            destW = ScreenUtils.dpToPx(PORTRAIT_WIDTH)
            destH = (realHeight * 1.0 * destW / realWidth).toInt()
            if (destH > ScreenUtils.dpToPx(PORTRAIT_MAX_HEIGHT))
                destH = ScreenUtils.dpToPx(PORTRAIT_MAX_HEIGHT)
        }
        Logger.info(TAG, "[getFitestImageSize] realWidth:$realWidth, realHeight:$realHeight, width:$destW, height:$destH")
        return intArrayOf(destW, destH)
    }

/**
 * Creates a new map when kvExtra is empty before writing; an existing entry for the same key is
 * overwritten.
 */
fun putKvExtra(message: Message, key: String, value: String) {
        if (FP.isEmpty(message.kvExtra)) {
            message.kvExtra = HashMap()
        }

        message.kvExtra[key] = value
        Logger.info(TAG, "add key:$key,value:$value")
    }

    /**
     * Uploads the cover thumbnail first and the video second. coverUrl is set before the video
     * upload starts, so a failed video upload leaves the new cover on videoInfo while resuming
     * with null. Otherwise it resumes with the updated videoInfo.
     */
    suspend fun compressAndUploadVideo(videoInfo: VideoInfo, fromChat: Boolean? = false): VideoInfo? = suspendCoroutine {
        if (FileUtils.isWebUrl(videoInfo.videoUrl)) {
            it.resume(videoInfo)
        } else {
            val useCache = AppConfigV2.getBoolean(AppConfigKey.IM_AVOID_UPLOAD_SAME_MEDIA) && fromChat == true
            if (useCache && videoInfo.videoUrl.isNotEmpty()) {
                val key = EncodeUtils.encode(videoInfo.videoUrl)
                // A cache hit needs both the video URL and its cover URL; if either is missing,
                // both are uploaded again.
                store.getString(key, "").let { uploadedPath ->
                    store.getString("${key}cover", "").let { coverPath ->
                        if ((uploadedPath?.isNotEmpty()).isTrue() && (coverPath?.isNotEmpty()).isTrue()) {
                          Logger.info(TAG, "already uploaded path:$uploadedPath cover:$coverPath")
                            videoInfo.videoUrl = uploadedPath!!
                            videoInfo.coverUrl = coverPath!!
                            videoInfo.coverThumbUrl = coverPath
                            it.resume(videoInfo)
                            return@suspendCoroutine
                        }
                    }
                }
            }
            // The cover is generated from the local video at the requested cover size and saved to
            // cache under a name built from the current time and the user id.
            val thumbnailBitmap = ImageUtils2.createVideoThumbnail(
                videoInfo.videoUrl,
                videoInfo.coverWidth,
                videoInfo.coverHeight,
                MediaStore.Video.Thumbnails.MINI_KIND
            )

            val thumbnailPath = ImageUtils2.saveToCache(
                thumbnailBitmap,
                "${System.currentTimeMillis()}_${AccountManager.getLoggedInUserId()}.jpg"
            )

            UploadUtil.getInstance().uploadFileWithNames(
                thumbnailPath,
                "IM_Video",
                "",
                object : UploadUtil.UploadCallBack {
                    override fun onSuccess(coverUrl: String?) {
                        Logger.info(TAG, "comprssAndUploadVideo upload thumbnailPath ${coverUrl} $videoInfo")
                        if (coverUrl != null) {
                            videoInfo.coverUrl = coverUrl
                            videoInfo.coverThumbUrl = coverUrl
                            UploadUtil.getInstance().uploadFileWithNames(
                                videoInfo.videoUrl,
                                "IM_Video",
                                "",
                                object : UploadUtil.UploadCallBack {
                                    override fun onSuccess(url: String?) {
                                        Logger.info(TAG, "comprssAndUploadVideo upload video success ${url} $videoInfo")

                                        if (url != null) {
                                            if (useCache) {
                                                // videoUrl is still the local path here, so this key
                                                // matches the lookup above; the video and cover
                                                // entries are written together.
                                                val key = EncodeUtils.encode(videoInfo.videoUrl)
                                                Logger.debug(TAG, "put ${videoInfo.videoUrl} $key $url $coverUrl")
                                                store.putString(key, url)
                                                store.putString("${key}cover", coverUrl)
                                            }
                                            videoInfo.videoUrl = url
                                            it.resume(videoInfo)
                                        } else {
                                            it.resume(null)
                                        }
                                    }

                                    override fun onFail() {
                                        Logger.info(TAG, "comprssAndUploadVideo upload video fail")
                                        it.resume(null)
                                    }
                                })
                        } else {
                            it.resume(null)
                        }
                    }

                    override fun onFail() {
                        Logger.info(TAG, "comprssAndUploadVideo upload thumbnailPath fail")
                        it.resume(null)
                    }
                })
        }
    }
}
