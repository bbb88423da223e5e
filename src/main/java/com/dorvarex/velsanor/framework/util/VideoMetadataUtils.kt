package com.dorvarex.velsanor.framework.util

import android.media.MediaMetadataRetriever
import app.log2.Log2

object VideoMetadataUtils {

    /**
     * Size, rotation and duration of the local video at [path], read with MediaMetadataRetriever;
     * null when the file cannot be read.
     */
    @JvmStatic
    fun getVideoInfo(path: String?): VideoInfo2? {
        if (path.isNullOrEmpty()) return null
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            VideoInfo2(
                path = path,
                width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull() ?: 0,
                height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull() ?: 0,
                rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)?.toIntOrNull() ?: 0,
                duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
            )
        } catch (e: Exception) {
            Log2.error("VideoMetadataUtils", "getVideoInfo $path: $e")
            null
        } finally {
            try {
                retriever.release()
            } catch (e: Exception) {
                // Nothing left to free.
            }
        }
    }
}
