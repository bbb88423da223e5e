package com.dorvarex.velsanor.commonresource.bean.domain

import android.net.Uri

/**
 * 替换 URL 中的 host
 *
 * @return first 表示是否发生了替换，second 为替换后的 URL，如果没有匹配的 host 则为原始 URL
 */
fun String?.replaceHostInUrl(): Pair<Boolean, String?> {
    if (this == null) {
        return Pair<Boolean, String?>(false, this)
    }

    // 检查 hostReplaceMap 是否为空
    if (DomainHostMapper.isHostReplaceMapEmpty()) {
        return Pair<Boolean, String?>(false, this)
    }

    // 只处理以 http 开头的 URL
    if (!startsWith("http")) {
        return Pair<Boolean, String?>(false, this)
    }

    // 解析 URL 获取 host
    val uri = Uri.parse(this)
    val originHost = uri.host ?: return Pair<Boolean, String?>(false, this)

    // 检查是否有对应的替换 host
    val newHost = DomainHostMapper.replaceHost(originHost)

    // 如果 host 没有变化，返回原始 URL
    if (originHost == newHost) {
        // The first value is true only when the host really changed.
        return Pair<Boolean, String?>(false, this)
    }

    // 替换 URL 中的 host
    return Pair<Boolean, String?>(true, replace(originHost, newHost))
}

/**
 * 获取替换后的 URL
 * 一个便捷的扩展方法，直接返回最终应该使用的 URL
 */
fun String?.getReplacedUrl(): String? {
    // A null input gives null.
    return replaceHostInUrl().second
}

/**
 * The same two lookups for callers that name the replacer (Kotlin) or call it statically (Java).
 */
object UrlHostReplacer {
    @JvmStatic
    fun replaceHostInUrl(url: String?): Pair<Boolean, String?> = url.replaceHostInUrl()

    @JvmStatic
    fun getReplacedUrl(url: String?): String? = url.getReplacedUrl()
}
