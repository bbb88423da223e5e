/*
 * Holds one effect group: its id, name, normal and selected thumbnails, extra JSON and a mutable
 * list of effect items.
 */
package com.dorvarex.velsanor.videobeauty.bean.sticker

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class ComEffectGroupInfo(
    val id: Int,
    val name: String,
    val thumb: String,
    val selectedThumb: String,
    val groupExpandJson: String,
    val icons: MutableList<ComEffectItemInfo>
)
