/*
 * Converts compressed prop lists into database rows in two steps. parsePropSimpleList builds
 * PropSimpleDb rows that record each prop's visibility and 1-based position. parsePropDetails then
 * builds PropDetailDb rows and takes visibility and position from those simple rows by propsId.
 * Both decode Base64, inflate with ZLibInflater and parse a JSON array. Both return the rows built
 * before any exception instead of throwing.
 */
package com.lorranex.turnover.gift.utils

import android.util.Base64
import com.lorranex.turnover.gift.cache.GiftCacheManager
import logger.DbLogger
import propdata.PropDetailDb
import propdata.PropSimpleDb
import org.json.JSONArray
import org.json.JSONObject
import proto.PropResponse

object PropListParser {

    fun parsePropSimpleList(compressData: String, usedChannel: Int): List<PropSimpleDb> {
        val list: MutableList<PropSimpleDb> = ArrayList()
        try {
            val compressByte = Base64.decode(compressData, Base64.DEFAULT)
            val propsListStr = ZLibInflater.inflateToString(compressByte)
            if ("" == propsListStr) {
                DbLogger.i("PropParseUtil", "parsePropSimpleData : string is empty")
                return list
            }
            val jsonArray = JSONArray(propsListStr)
            if (jsonArray.length() <= 0) {
                return list
            }
            val length = jsonArray.length()
            for (index in 0 until length) {
                val propsObject = jsonArray.optJSONObject(index)
                val propsId = propsObject.optInt("propsId")
                val visibleStr = propsObject.optString("visible")
                val version = propsObject.optInt("version")

                // idx is the element's 1-based position in the array; for example the third
                // element gets 3.
                list.add(PropSimpleDb(propsId, usedChannel, version, visibleStr == "true", index + 1))
            }
        } catch (e: Exception) {
            DbLogger.e("PropParseUtil", "parsePropSimpleData error.", e)
        }
        return list
    }

    fun parsePropDetails(response: PropResponse, usedChannel: Int, propSimpleDbList: List<PropSimpleDb>): List<PropDetailDb> {
        val list: MutableList<PropDetailDb> = ArrayList()
        try {
            val compressByte = Base64.decode(response.data, Base64.DEFAULT)
            val propDetailStr = ZLibInflater.inflateToString(compressByte)
            if ("" == propDetailStr) {
                DbLogger.i("PropParseUtil", "parsePropDetailData : string is empty")
                return list
            }
            val propSimpleMap = LinkedHashMap<Int, PropSimpleDb>()
            for (propSimple in propSimpleDbList) {
                // If two entries share a propId, the later one overwrites the earlier one in this
                // map.
                propSimpleMap[propSimple.propId] = propSimple
            }
            val jsonArray = JSONArray(propDetailStr)
            val excludeDescKeys = response.expandStr
            val excludeKeys = GiftCacheManager.excludeDescKeys
            if (jsonArray.length() <= 0) {
                return list
            }

            val length = jsonArray.length()
            for (index in 0 until length) {
                var currencyAmount: Long = 0
                var revenueAmount: Long = 0
                var currencyType = 0
                var userTypeLimit = 0
                val propsObject = jsonArray.optJSONObject(index)
                val propsId = propsObject.optInt("propsId")
                var visible = false
                // A prop missing from the simple list defaults to hidden and to its own 1-based
                // position in this array; for example an unknown prop at index 4 gets idx 5.
                var idx = index + 1
                if (propSimpleMap.containsKey(propsId)) {
                    visible = propSimpleMap[propsId]!!.visible
                    idx = propSimpleMap[propsId]!!.idx
                }
                // A detail without desc throws here and ends the whole parse.
                val descObj = propsObject.getJSONObject("desc")
                // The response's common effect and number lists replace the prop's own. This
                // changes descObj itself, so both desc and the filtered copy below include them.
                if (response.commonEffectList.isNotEmpty()) {
                    descObj.put("effectList", response.commonEffectList)
                }
                if (response.commonNumberList.isNotEmpty()) {
                    descObj.put("numberList", response.commonNumberList)
                }
                val pricingArray = propsObject.optJSONArray("pricingList")
                if (null != pricingArray && pricingArray.length() > 0) {
                    val pricing = pricingArray.getJSONObject(0)
                    currencyAmount = pricing.optLong("currencyAmount")
                    revenueAmount = pricing.optLong("revenueAmount")
                    currencyType = pricing.optInt("currencyType")
                    userTypeLimit = pricing.optInt("userTypeLimit")
                }

                // When exclude keys are set, the stored text is a copy of desc re-parsed from its
                // string, so removing keys leaves descObj untouched. Otherwise response.expandStr
                // is stored unchanged.
                val containStr: String = if (excludeKeys.isNotEmpty()) {
                    val descStr = descObj.toString()
                    val descJson = JSONObject(descStr)
                    for (key in excludeKeys) {
                        descJson.remove(key)
                    }
                    descJson.toString()
                } else {
                    excludeDescKeys
                }

                val name = propsObject.optString("name")
                val type = propsObject.optInt("type")
                val usable = propsObject.optString("usable") == "true"
                val desc = descObj.toString()
                val description = descObj.optString("description")
                val staticIcon = descObj.optString("staticIcon")
                val priority = descObj.optString("priority")
                val useType = descObj.optString("usetype", "0")
                // When pricingList is absent, Kotlin's toString on the null array gives the text
                // "null".
                val pricingList = pricingArray.toString()
                val version = propsObject.optLong("version")
                val createTime = propsObject.optLong("createTime")
                val tabId = propsObject.optInt("tabId")
                // Amounts come from the first pricing entry, are 0 when there is none, and are
                // stored as decimal strings.
                list.add(PropDetailDb(propsId, usedChannel, name, type, visible, usable, containStr,
                        desc, description, staticIcon, priority, useType, pricingList, currencyAmount.toString(),
                        revenueAmount.toString(), currencyType, userTypeLimit, version, createTime, tabId, idx))
            }
        } catch (e: Exception) {
            DbLogger.e("PropParseUtil", "parsePropSimpleData error.", e)
        }
        return list
    }
}
