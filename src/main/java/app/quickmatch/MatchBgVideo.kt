/*
 * Gson-mapped pair of a video url and its cover string.
 */
package app.quickmatch

import com.google.gson.annotations.SerializedName

data class MatchBgVideo(
    @SerializedName("url")
    val url: String,
    @SerializedName("cover")
    val cover: String
)
