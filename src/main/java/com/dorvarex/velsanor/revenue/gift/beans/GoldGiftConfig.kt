/*
 * Holds whether gold gifts are enabled for families and a floor value for total income.
 */
package com.dorvarex.velsanor.revenue.gift.beans

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class GoldGiftConfig(
    var familyEnable: Boolean,
    var totalIncomeFloor: Float
) {
    override fun toString(): String {
        return "GoldGiftConfig(familyEnable=$familyEnable, totalIncomeFloor=$totalIncomeFloor)"
    }
}
