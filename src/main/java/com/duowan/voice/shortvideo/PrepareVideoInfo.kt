/*
 * Describes how much of one video to fetch in advance and how much has already arrived. Equality
 * rests on the url alone.
 */
package com.duowan.voice.shortvideo

/**
 * targetPercent：目标预下载大小
 * downloadedPercent：已下载大小
 */
class PrepareVideoInfo(val url: String, var targetPercent: Float = 0.2f/**目标预下载大小*/, var downloadedPercent: Float = 0f/**已下载大小*/) {
    /**
     * The percents are ignored here, so the same url at 0.2 and at 0.5 compares equal, which
     * matches hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as PrepareVideoInfo
        if (url != other.url) return false
        return true
    }

    override fun hashCode(): Int {
        return url.hashCode()
    }

    override fun toString(): String {
        return "PrepareVideoInfo(url='$url', targetPercent=$targetPercent, downloadedPercent=$downloadedPercent)"
    }

}
