/*
 * Data class pairing a BasicInfoItem with an info string, with generated equality.
 */
package app.vip2

import com.dorvarex.velsanor.extend.BasicInfoItem

data class BasisInfo(val item: BasicInfoItem, val info: String)
