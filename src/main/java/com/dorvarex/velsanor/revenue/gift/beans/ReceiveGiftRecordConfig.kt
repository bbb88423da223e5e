/*
 * Holds one record URL per platform, and each URL is empty unless given at construction.
 */
package com.dorvarex.velsanor.revenue.gift.beans

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class ReceiveGiftRecordConfig(
    val AndroidUrl: String = "",
    val iOSUrl: String = ""
) {
    override fun toString(): String {
        return "ReceiveGiftRecordConfig(AndroidUrl=$AndroidUrl, iOSUrl=$iOSUrl)"
    }
}
