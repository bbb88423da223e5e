package com.dorvarex.velsanor.commonresource.mediapreview

/**
 * One item of the full-screen preview: a photo ([type] 0) or a video ([type] 1). A photo shows
 * [photoUrl] over its [thumbnailUrl]; a video shows its cover ([photoUrl], [thumbnailUrl]) and
 * plays [mediaUrl].
 */
class MediaEntry @JvmOverloads constructor(
    val type: Int,
    mThumbnailUrl: String? = "",
    mMediaUrl: String? = "",
    mPicUrl: String? = ""
) {
    val thumbnailUrl: String = mThumbnailUrl ?: ""
    val mediaUrl: String = mMediaUrl ?: ""
    val photoUrl: String = mPicUrl ?: ""

    fun isVideoType(): Boolean = type == TYPE_VIDEO

    fun isImageType(): Boolean = type == TYPE_PHOTO

    override fun toString(): String = "MediaEntry(type=$type, thumbnail=$thumbnailUrl, media=$mediaUrl, photo=$photoUrl)"

    companion object {
        const val TYPE_PHOTO = 0
        const val TYPE_VIDEO = 1
    }
}
