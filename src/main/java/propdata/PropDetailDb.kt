/*
 * Defines a Room table row holding a prop's details per channel, and converts a row into a
 * GiftInfo. Rows are keyed by the pair of prop id and channel id, so a prop has at most one row
 * per channel. Conversion copies the plain fields and parses the stored JSON strings; a valid
 * description JSON takes over the desc fields from the expand JSON.
 */
package propdata

import androidx.room.Entity
import androidx.room.Index
import com.lorranex.turnover.gift.bean.GiftInfo
import logger.DbLogger
import org.json.JSONObject

@Entity(tableName = "prop_detail_data", primaryKeys = ["propId", "channelId"],
        indices = [Index(value = ["propId", "channelId"], unique = true)])
data class PropDetailDb(
        var propId: Int,
        var channelId: Int,
        var name: String,
        var type: Int,
        var visible: Boolean,
        var usable: Boolean,
        /** expand属性拼成了Json String */
        var expandJson: String,
        var descJson: String?,
        var description: String,
        var staticIcon: String,
        var priority: String,
        var usetype: String,
        var pricingList: String,
        var currencyAmount: String,
        var revenueAmount: String,
        var currencyType: Int,
        var userTypeLimit: Int,
        var version: Long,
        var createTime: Long,
        var tabId: Int,
        var idx: Int
) {
    companion object

    fun toGiftInfo(): GiftInfo {
        return GiftInfo().also {
            it.usedChannel = channelId
            it.propsId = propId
            it.name = name
            it.type = type
            it.visible = visible
            it.isUsable = usable
            var expandJsonObject: JSONObject
            // An empty expand string is skipped; malformed JSON is only logged, leaving expand,
            // desc and descStr unset.
            if (expandJson.isNotEmpty()) {
                try {
                    expandJsonObject = JSONObject(expandJson)
                    it.expand = expandJsonObject
                    // desc starts as the expand object, so a row without a usable descJson still
                    // gets a description object.
                    it.desc = it.expand
                    it.descStr = expandJson
                } catch (e: Exception) {
                    DbLogger.e("PropDetailDb", "convert fail expandJson=$expandJson")
                }
            }

            // Parsed after expand so a valid descJson replaces desc and descStr; a parse failure
            // keeps the expand values.
            if (!descJson.isNullOrEmpty()) {
                try {
                    descJson?.let {descJson ->
                        val json = JSONObject(descJson)
                        it.desc = json
                        it.descStr = descJson
                    }
                } catch (e: Exception) {
                    DbLogger.e("PropDetailDb", "convert fail descJson=$descJson")
                }
            }

            it.description = description
            it.staticIcon = staticIcon
            it.priority = priority
            it.usetype = usetype
            it.pricingListStr = pricingList
            // Amounts are stored as strings: "150" becomes 150, while a non-numeric value makes
            // toLong throw NumberFormatException out of toGiftInfo.
            it.currencyAmount = currencyAmount.toLong()
            it.revenueAmount = revenueAmount.toLong()
            it.currencyType = currencyType
            it.userTypeLimit = userTypeLimit
            it.createTime = createTime
            it.tabId = tabId
        }
    }
}
