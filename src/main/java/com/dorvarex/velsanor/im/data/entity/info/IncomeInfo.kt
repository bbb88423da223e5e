package com.dorvarex.velsanor.im.data.entity.info

import androidx.room.ColumnInfo
import java.io.Serializable

/**
 * 收益消息: the coins received at once (the sum of the received entries' awardNum).
 */
data class IncomeInfo(
    @ColumnInfo(name = "incomeAwardNum")
    var awardNum: Int = 0
) : Serializable
