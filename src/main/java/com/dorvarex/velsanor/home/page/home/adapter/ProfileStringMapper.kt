package com.dorvarex.velsanor.home.page.home.adapter

import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.ResourceUtil

/**
 * Maps profile codes for marital status and religion to localized display labels.
 * Unknown codes map to an empty string.
 */
object ProfileStringMapper {

    /**
     * Marital status: 1 single, 2 divorced, 3 widowed; any other value gives an empty string.
     */
    fun getMaritalStatus(code: Int): String {
        // Zero, negative and unlisted codes all give "", so an unknown status looks the same as an
        // unset one.
        return when (code) {
            1 -> ResourceUtil.getString(R.string.profile_marital_single)
            2 -> ResourceUtil.getString(R.string.profile_marital_divorced)
            3 -> ResourceUtil.getString(R.string.profile_marital_widowed)
            else -> ""
        }
    }

    /**
     * Religion, given as a server code such as "profile_religion_hinduism".
     * Unknown values give an empty string.
     */
    fun getReligion(serverCode: String): String {
        // Matching is exact and case-sensitive. Any new server code shows as blank until it is
        // added here. Each code equals the name of the string resource it resolves to.
        return when (serverCode) {
            "profile_religion_hinduism" -> ResourceUtil.getString(R.string.profile_religion_hinduism)
            "profile_religion_islam" -> ResourceUtil.getString(R.string.profile_religion_islam)
            "profile_religion_christian" -> ResourceUtil.getString(R.string.profile_religion_christian)
            "profile_religion_sikhism" -> ResourceUtil.getString(R.string.profile_religion_sikhism)
            "profile_religion_buddhism" -> ResourceUtil.getString(R.string.profile_religion_buddhism)
            "profile_religion_jain" -> ResourceUtil.getString(R.string.profile_religion_jain)
            "profile_religion_irreligious" -> ResourceUtil.getString(R.string.profile_religion_irreligious)
            "profile_religion_others" -> ResourceUtil.getString(R.string.profile_religion_others)
            else -> ""
        }
    }
}
