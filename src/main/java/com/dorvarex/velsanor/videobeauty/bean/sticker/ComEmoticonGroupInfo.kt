/*
 * Holds one emoticon group with the same fields as the effect group, except that its emoticons
 * list is read-only rather than mutable.
 */
package com.dorvarex.velsanor.videobeauty.bean.sticker

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class ComEmoticonGroupInfo(
    val id: Int,
    val name: String,
    val thumb: String,
    val selectedThumb: String,
    val groupExpandJson: String,
    val emoticons: List<ComEmoticonItemInfo>
)
