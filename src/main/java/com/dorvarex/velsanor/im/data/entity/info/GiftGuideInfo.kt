package com.dorvarex.velsanor.im.data.entity.info

import androidx.room.ColumnInfo
import com.dorvarex.velsanor.im.data.entity.IMGiftInfo
import java.io.Serializable

/**
 * 礼物引导: a title and the gifts it suggests.
 */
data class GiftGuideInfo(
    @ColumnInfo(name = "giftGuideTitle")
    var title: String? = null,
    var guideGiftList: MutableList<IMGiftInfo>? = null
) : Serializable
