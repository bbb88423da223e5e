/*
 * Splits an image URL at its first '?' and returns the bare part, its w and h query values, and
 * whether it starts with http.
 */
package com.duowan.voice.room.chat.view.viewholder

import com.dorvarex.velsanor.framework.util.UrlParser.getUrlParams

fun parse(url: String): ImageData {
    val queryParamPos = url.indexOf('?')
    val clearUrl: String

    clearUrl = if (queryParamPos == -1) {
        url
    } else {
        url.substring(0, queryParamPos)
    }

    // A missing w or h gives 0. A non-numeric one makes toInt throw NumberFormatException.
    val queries = getUrlParams(url)
    return ImageData(
        clearUrl,
        queries["w"]?.toInt() ?: 0,
        queries["h"]?.toInt() ?: 0,
        clearUrl.startsWith("http"),
    )
}
