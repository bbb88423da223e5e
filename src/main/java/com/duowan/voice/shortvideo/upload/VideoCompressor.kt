/*
 * Transcodes a picked video to a bounded size and bitrate and grabs a cover frame, wrapping the
 * media SDK's callback APIs as suspend functions. calcOutputSize caps the shorter side at 720 and
 * aligns the longer side to 16. calcBitrate picks a bitrate tier from UploadVideoConfigBean or
 * built-in defaults, and compressVideo feeds it into a MediaTranscoder held in the encoder field.
 * compressVideo and takeSnapshot both report progress through onProcess and resolve to the output
 * path on success or null on error. Each releases its SDK object in either case, while SDK log
 * output goes to Log2 under TAG_MEDIA.
 */
package com.duowan.voice.shortvideo.upload

import com.duowan.voice.shortvideo.VideoBean
import com.zalsaza.api.process.IMediaListener
import com.zalsaza.api.process.MediaTranscoder
import com.zalsaza.api.videorecord.IMediaInfoRequireListener
import com.zalsaza.mediaprocess.VideoSnapshot
import com.zalsaza.toolbox.log.ILog
import com.zalsaza.toolbox.log.LogProxy
import com.zalsaza.ymrmodel.MediaSampleExtraInfo
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import app.log2.Log2
import tv.athena.util.AppContext

/**
 * @Description:压缩封面提取
 */
class VideoCompressor {
    /**
     * Adapter that compressVideo registers with LogProxy, so SDK messages reach Log2 under
     * TAG_MEDIA, each prefixed with the SDK's own tag.
     */
    private val logger = object : ILog {
        override fun error(tag: String?, msg: String?) {
            Log2.error(
                TAG_MEDIA,
                "$tag $msg"
            )
        }

        override fun error(tag: String?, msg: String?, tr: Throwable?) {
            Log2.errorWithThrowable(
                TAG_MEDIA,
                "$tag $msg",
                tr
            )
        }

        override fun debug(tag: String?, msg: String?) {
            Log2.debug(
                TAG_MEDIA,
                "$tag $msg"
            )
        }

        override fun info(tag: String?, msg: String?) {
            Log2.info(
                TAG_MEDIA,
                "$tag $msg"
            )
        }

        override fun verbose(tag: String?, msg: String?) {
            Log2.verbose(
                TAG_MEDIA,
                "$tag $msg"
            )
        }

        override fun warn(tag: String?, msg: String?) {
            Log2.warn(
                TAG_MEDIA,
                "$tag $msg"
            )
        }
    }
    /**
     * Holds at most one transcoder: compressVideo replaces it, and its callbacks set it back to
     * null once the transcode ends or fails.
     */
    private var encoder: MediaTranscoder? = null

    /**
     * 计算输出尺寸，最大720p
     *
     */
    fun calcOutputSize(width: Int, height: Int): Pair<Int, Int> {
        val landscape = width > height
        val limit = 720 // 最大720p
        // Scales only when the shorter side exceeds 720 (a square frame takes the portrait
        // branch). It keeps the aspect ratio with integer math and rounds the longer side down to
        // a multiple of 16. Smaller inputs come back unchanged and unaligned, so the divisor here
        // is never zero.
        val out = if (if (landscape) height > limit else width > limit) {
            if (landscape) {
                val outWidth = (width * limit / height)
                if (outWidth % 16 != 0) {
                    // 16对齐
                    Pair(outWidth - (outWidth % 16), limit)
                } else {
                    Pair(outWidth, limit)
                }
            } else {
                // Example: 1000x1500 gives 1500*720/1000 = 1080, and 1080 % 16 = 8, so the result
                // is 720x1072. A landscape 1920x1080 gives exactly 1280x720.
                val outHeight = (height * limit / width)
                if (outHeight % 16 != 0) {
                    // 16对齐
                    Pair(limit, outHeight - (outHeight % 16))
                } else {
                    Pair(limit, outHeight)
                }
            }
        } else {
            Pair(width, height)
        }
        return out
    }

    /**
     * bitrate 大于720p 码率限制
     */
    fun calcBitrate(
        image: VideoBean,
        config: UploadVideoConfigBean?,
        width: Int,
        height: Int
    ): Int {
        // 码率范围
        val bitrate = when {
            // The top tier checks the source VideoBean's dimensions, while the later tiers use the
            // shorter of the passed width and height. The literal fallbacks equal the config
            // defaults and apply when config is null. Example: a 1080x1920 source gets bitrateMax
            // even if the output is 720x1280, and a 540x960 source at 540x960 gets bitrate544.
            // 6400 applies only when the shorter output side is above 720 but the source is not
            // above 720 on both sides.
            image.width > 720 && image.height > 720 -> {
                config?.bitrateMax ?: 7200
            }
            width.coerceAtMost(height) <= 544 -> {
                config?.bitrate544 ?: 3200
            }
            width.coerceAtMost(height) <= 720 -> {
                config?.bitrate720 ?: 5000
            }
            else -> 6400
        }
        return bitrate
    }

    suspend fun compressVideo(
        image: VideoBean,
        out: String,
        width: Int,
        height: Int,
        config: UploadVideoConfigBean?,
        onProcess: (Float) -> Unit
    ): String? = suspendCoroutine { cancellableContinuation ->
        val input = image.videoLocalUrl
        val bitrate = calcBitrate(image, config, width, height)
        Log2.info(
            TAG_MEDIA,
            "compressVideo start $input bitrate=$bitrate $width $height"
        )
        // Registered on every call, so SDK logging during this transcode goes through the logger
        // above.
        LogProxy.registerLogger(logger)
        val start = System.currentTimeMillis()
        // A transcoder still held from an earlier call is paused and released before the new one
        // replaces it.
        if (encoder != null) {
            encoder?.pause() // 暂停
            encoder?.release() // 释放资源
        }
        encoder = MediaTranscoder(
            AppContext.getContext(),
            input,
            out,
            null, true,
            true
        ).apply {
            setVideoSize(width, height)
            // The tier value is divided by 1000 with integer division before reaching the SDK, so
            // 3200 becomes 3 and 5000 becomes 5.
            setBitrate(bitrate / 1000) // 码率
            // This listener only logs the media info the SDK reports.
            setMediaInfoRequireListener(object : IMediaInfoRequireListener {
                override fun onRequireMediaInfo(info: MediaSampleExtraInfo?) {
                    Log2.info(
                        TAG_MEDIA,
                        "compressVideo onRequireMediaInfo $info"
                    )
                }

                override fun onRequireMediaInfo(
                    mediaSampleExtraInfo: MediaSampleExtraInfo?,
                    l: Long
                ) {
                    Log2.info(
                        TAG_MEDIA,
                        "compressVideo onRequireMediaInfo $mediaSampleExtraInfo $l"
                    )
                }

            })
            setMediaListener(object : IMediaListener {
                override fun onEnd() {
                    Log2.info(
                        TAG_MEDIA,
                        "compressVideo onEnd cost=${(System.currentTimeMillis() - start)}"
                    )
                    encoder?.release() // 释放资源
                    encoder = null
                    // Progress is forced to 1 before the suspension resumes with the output path.
                    onProcess(1f)
                    cancellableContinuation.resume(out)
                }

                override fun onError(errorCode: Int, errorMessage: String?) {
                    Log2.info(
                        TAG_MEDIA,
                        "compressVideo onError $errorCode $errorMessage"
                    )
                    // Failure yields null rather than throwing; the encoder is released here and
                    // the field cleared, as on success.
                    encoder?.release() // 释放资源
                    encoder = null
                    cancellableContinuation.resume(null)
                }

                override fun onProgress(progress: Float) {
                    onProcess(progress)
                    Log2.info(
                        TAG_MEDIA,
                        "compressVideo onProgress $progress"
                    )
                }

                override fun onExtraInfo(extraInfoType: Int, extraInfo: String?) {
                    Log2.info(
                        TAG_MEDIA,
                        "compressVideo onExtraInfo $extraInfoType $extraInfo"
                    )
                }
            })
        }
        // The suspension ends only when onEnd or onError resumes the continuation.
        encoder?.transcode() // start
    }

    suspend fun takeSnapshot(
        videoPath: String,
        coverPath: String,
        size: Pair<Int, Int>,
        onProcess: (Float) -> Unit
    ): String? = suspendCoroutine { cancellableContinuation ->
        Log2.info(
            TAG_MEDIA,
            "takeSnapshot videoPath=$videoPath coverPath=$coverPath"
        )

        // Each call uses its own VideoSnapshot, taking the frame at time 0.0 and writing it to
        // coverPath at the given size.
        val snapshot = VideoSnapshot()
        snapshot.setPath(videoPath, coverPath)
        snapshot.setSnapshotTime(0.0)
        snapshot.setSnapshotImageSize(size.first, size.second)
        snapshot.setMediaListener(object : IMediaListener {
            override fun onEnd() {
                Log2.info(
                    TAG_MEDIA,
                    "takeSnapshot onEnd"
                )
                // The snapshot is released before resuming with coverPath; onError likewise
                // releases it and then resumes with null.
                snapshot.release()
                onProcess(1f)
                cancellableContinuation.resume(coverPath)
            }

            override fun onError(errorCode: Int, message: String) {
                Log2.error(
                    TAG_MEDIA,
                    "takeSnapshot onError code=$errorCode msg=$message"
                )
                snapshot.release()
                cancellableContinuation.resume(null)
            }

            override fun onProgress(progress: Float) {
                onProcess(progress)
                Log2.debug(
                    TAG_MEDIA,
                    "takeSnapshot onProgress $progress"
                )
            }

            override fun onExtraInfo(extraInfoType: Int, errMsg: String) {
                Log2.debug(
                    TAG_MEDIA,
                    "takeSnapshot onExtraInfo $extraInfoType msg=$errMsg"
                )
            }
        })
        snapshot.snapshot()
    }

    companion object {
        const val TAG_MEDIA = "media_sdk"
    }
}
