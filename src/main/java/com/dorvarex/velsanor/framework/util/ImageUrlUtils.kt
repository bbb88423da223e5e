/*
 * Rewrites an image URL so that it requests an x-oss-process resize to the placeholder's width and
 * height. Null, empty, zero-size and already resized URLs are returned as they are.
 */
package com.dorvarex.velsanor.framework.util

import android.text.TextUtils

object ImageUrlUtils {
    /**
     * 根据占位图大小，修改原图url参数，来实现直接显示到占位图上
     * @param originalUrl   原图url
     * @param width         占位图宽
     * @param height        占位图高
     */
    @JvmStatic
    fun resizeImageUrl(originalUrl: String?, width: Int, height: Int): String? {
        if (null == originalUrl) {
            return null
        }

        if (TextUtils.isEmpty(originalUrl)) {
            return ""
        }
        if (width == 0 || height == 0) {
            return originalUrl
        }
        // Any "resize,w_" anywhere in the URL counts as already sized, so the URL is returned
        // unchanged.
        if (originalUrl.contains("resize,w_", false)) {
            return originalUrl
        }
        val sb = StringBuilder()
        sb.append(originalUrl)
        // There are three cases. A URL with no query string gets
        // "?x-oss-process=image/resize,w_W,h_H". A query without x-oss-process gets the same
        // parameter after "&". An existing x-oss-process gets "/resize,w_W,h_H" added to its
        // value.
        if (sb.contains("?", false)) {//typical format is OSS:2017081756252148.jpg?x-oss-process=image/resize,w_52,h_52
            if (sb.contains("x-oss-process", false)) {
                val resizeOssStartIndex = sb.indexOf("x-oss-process")
                if (sb.contains("&", false)) {
                    // The ampersand positions are taken from originalUrl. They match positions in
                    // sb because nothing has been inserted yet.
                    val indexs = mutableListOf<Int>()
                    var tempIndex = originalUrl.indexOf('&')
                    while (tempIndex != -1) {
                        indexs.add(tempIndex)
                        tempIndex = originalUrl.indexOf('&', tempIndex + 1)
                    }
                    var matchingIndex = -1
                    // Keeps the first "&" after the x-oss-process parameter, which ends that
                    // parameter's value. return@forEachIndexed only skips to the next element, and
                    // the -1 check stops later matches from overwriting the first one.
                    indexs.forEachIndexed{ index, value ->
                        if (matchingIndex == -1 && value > resizeOssStartIndex) {
                            matchingIndex = index
                            return@forEachIndexed
                        }
                    }
                    if (matchingIndex != -1) {
                        // For example, "a.jpg?x-oss-process=image/format,webp&t=1" at 100 by 50
                        // becomes "a.jpg?x-oss-process=image/format,webp/resize,w_100,h_50&t=1".
                        // If every "&" comes before the parameter, the resize goes at the end
                        // instead.
                        sb.insert(indexs[matchingIndex], "/resize,w_$width,h_$height")
                    } else {
                        sb.append("/resize,w_")
                            .append(width)
                            .append(",h_")
                            .append(height)
                    }
                } else {
                    sb.append("/resize,w_")
                        .append(width)
                        .append(",h_")
                        .append(height)
                }
            } else {
                sb.append("&x-oss-process=image/resize,w_")
                    .append(width)
                    .append(",h_")
                    .append(height)
            }
        } else {
            sb.append("?x-oss-process=image/resize,w_")
                .append(width)
                .append(",h_")
                .append(height)
        }
        "url:$sb"
        return sb.toString()
    }
}
