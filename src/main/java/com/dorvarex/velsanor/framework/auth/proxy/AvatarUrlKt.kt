/*
 * Replaces every "s96-c" in the Uri's text with "s800-c" and parses the result back into a Uri.
 */
package com.dorvarex.velsanor.framework.auth.proxy

import android.net.Uri

/**
 * 调整google返回的原图像素大小
 */
fun Uri?.toHighResAvatar(): Uri = toString().let { uri ->
    val originUrl = if (uri.contains("s96-c")) {
        uri.replace("s96-c", "s800-c")
    } else {
        uri
    }
    Uri.parse(originUrl)
}
