/*
 * Gson-mapped quick match background settings, holding flags, a play count, a url prefix, a list
 * of MatchBgVideo entries and several strings; every field is var and may change after parsing.
 */
package app.quickmatch

import com.google.gson.annotations.SerializedName

data class QuickMatchBgVideoConfig(
    @SerializedName("enable")
    var enable: Boolean,
    @SerializedName("playCount")
    var playCount: Int,
    @SerializedName("newPlayer")
    var newPlayer: Boolean,
    @SerializedName("urlPrefix")
    var urlPrefix: String,
    @SerializedName("videos")
    var videos: List<MatchBgVideo>,
    @SerializedName("maleBg")
    var maleBg: String,
    @SerializedName("femaleBg")
    var femaleBg: String,
    @SerializedName("rulesH5")
    var rulesH5: String
)
