/*
 * Holds one effect item: an id plus string fields for its download url, md5, thumbnails, tip,
 * topic, resource type and two extension fields.
 */
package com.dorvarex.velsanor.videobeauty.bean.sticker

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * Data class equality compares every field, so two items with the same id but different strings
 * are unequal.
 */
@DontProguardClass
data class ComEffectItemInfo(
    val id: Int,
    val operationType: String,
    val name: String,
    val md5: String,
    val tip: String,
    val thumb: String,
    val dynamicThumb: String,
    val url: String,
    val recommendPic: String,
    val topicName: String,
    val resourceType: String,
    val extend: String, //扩展字段
    val expandJson: String, //扩展字段
)
