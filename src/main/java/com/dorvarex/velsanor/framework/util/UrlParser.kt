/*
 * Reads and rewrites the query part of URL strings using plain string handling. getUrlParams
 * splits a query on '&' and '=' into an insertion-ordered map, but for a single-pair query it
 * keeps only invitedCode, read through Uri. replaceParam parses a lone pair itself to cover that
 * case, then rebuilds the URL from stripQuery's base plus appendParams. The string-returning
 * methods give an empty string for a null URL.
 */
package com.dorvarex.velsanor.framework.util

import android.annotation.SuppressLint
import android.net.Uri
import android.text.TextUtils
import app.log2.Log2

/**
 *  URL 参数解析
 */
@SuppressLint("NewApi")
object UrlParser {
    val TAG = "UrlParser"

    /**
     * 将url中的参数以键值对形式保存到Map中
     */
    @JvmStatic
    fun getUrlParams(url: String?): MutableMap<String, String> {
        val params = mutableMapOf<String, String>()
        try {
            // Requires a '?' with at least one character after it; otherwise the map stays empty.
            if (url?.contains("?") == true && url.indexOf("?") + 1 < url.length) {
                // 获取?之后的参数字符串
                val paramsStr = url.substring(url.indexOf("?") + 1)
                if (paramsStr.contains("&")) {
                    // 参数字符串拆分成参数组
                    val paramsArr = paramsStr.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    for (param in paramsArr) {
                        // 如果当前参数有效
                        if (param.contains("=")) {
                            // A pair such as "k=" loses its empty trailing piece and maps k to "".
                            // Pieces without '=' are skipped.
                            val single = param.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            if (single.size == 2) {
                                params[single[0]] = single[1]
                            } else {//只有key没有value
                                params[single[0]] = ""
                            }
                        }
                    }
                } else {
                    // Queries with only one pair keep only invitedCode; any other single key is
                    // left out.
                    val invitedCode = Uri.parse(url).getQueryParameter("invitedCode")
                    invitedCode?.let {
                        params["invitedCode"] = it
                    }
                }
            }
        } catch (e: Exception) {
            // Parsing errors are logged, and the pairs gathered so far are still returned.
            Log2.errorWithThrowable(TAG, e.toString(), e)
        }
        Log2.info(TAG, "getUrlParams,params:$params")
        return params
    }

    @JvmStatic
    fun getParam(url: String?, paramKey: String?): String {
        if (url == null || paramKey.isNullOrEmpty()) return ""
        // Returns "" for a null URL, an empty key or a key that is not present.
        return getUrlParams(url)[paramKey] ?: ""
    }

    @JvmStatic
    fun stripQuery(url: String?): String {
        if (url == null) return ""
        return if (url.contains("?")) {
            // Everything before the first '?', so "p?a=1" gives "p".
            url.substring(0, url.indexOf("?"))
        } else {
            url
        }
    }

    @JvmStatic
    fun appendParam(url: String?, key: String, value: String): String {
        if (url == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            Log2.warn(TAG, "params error url:$url key:$key value:$value")
            return url ?: ""
        }
        val builder = StringBuilder(url)
        var isAddFirst = false
        // For example, "p" becomes "p?k=v", "p?" becomes "p?k=v", and "p?a=1" becomes "p?a=1&k=v".
        if (!url.contains("?")) {
            builder.append("?")
            isAddFirst = true
        } else {
            if (url.endsWith("?")) {
                isAddFirst = true
            }
        }
        if (isAddFirst) {
            builder.append(key + "=" +  value)
        } else {
            builder.append("&" + key + "=" +  value)
        }
        return builder.toString()
    }

    @JvmStatic
    fun appendParams(url: String?, params: Map<String, String>?): String {
        // A null URL gives ""; an empty or null map returns the URL unchanged.
        if (url == null || params.isNullOrEmpty()) {
            Log2.warn(TAG, "params error url:$url")
            return url ?: ""
        }
        val builder = StringBuilder(url)
        var isAddFirst = false
        if (!url.contains("?")) {
            builder.append("?")
            isAddFirst = true
        } else {
            if (url.endsWith("?")) {
                isAddFirst = true
            }
        }
        if (isAddFirst) {
            // Pairs are joined with '&' between them and none after the last, following the map's
            // iteration order.
            params.keys.forEachIndexed { index, key ->
                builder.append(key + "=" +params[key])
                if (index < params.size - 1) {
                    builder.append("&")
                }
            }
        } else {
            // When the URL already holds a query, every pair is prefixed with '&'.
            params.keys.forEach { key ->
                builder.append("&" + key + "=" +params[key])
            }
        }
        return builder.toString()
    }

    @JvmStatic
    fun replaceParam(url: String?, replaceKey: String, replaceValue: String, isAdd: Boolean): String {
        if (url == null || TextUtils.isEmpty(replaceKey) || TextUtils.isEmpty(replaceValue)) {
            Log2.warn(TAG, "params error url:$url replaceKey:$replaceKey replaceValue:$replaceValue")
            return url ?: ""
        }
        val param = stripQuery(url)
        val params = getUrlParams(url)
        val query = url.substringAfter("?", "")
        // Fills in the single-pair case that getUrlParams skips, so the existing pair is kept in
        // the rebuilt URL.
        if (!query.contains("&") && query.contains("=")) {
            val single = query.split("=".toRegex()).dropLastWhile { it.isEmpty() }
            if (single.isNotEmpty()) {
                params[single[0]] = if (single.size == 2) single[1] else ""
            }
        }
        // A key that is not present is added only when isAdd is true; otherwise the original URL
        // comes back untouched. A replaced key keeps its place in the map's order.
        return if (params.containsKey(replaceKey) || isAdd) {
            params[replaceKey] = replaceValue
            appendParams(param, params)
        } else {
            url
        }
    }
}
