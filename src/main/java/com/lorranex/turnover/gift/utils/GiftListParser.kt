/*
 * Turns a Base64 string holding zlib-compressed JSON into GiftInfo objects for one channel and
 * live category. Each array element becomes one GiftInfo with its pricing, quantity options and
 * effects. The quantity options and effects are JSON text inside the desc object and are parsed a
 * second time. Number and effect lists are sorted with NumberComparator and EffectLevelComparator.
 * Any exception stops the loop and returns the gifts already built, so one bad element also drops
 * every element after it.
 */
package com.lorranex.turnover.gift.utils

import android.util.Base64
import com.lorranex.turnover.gift.bean.GiftInfo
import logger.DbLogger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object GiftListParser {
    /**
     * The result is an empty list when the array is empty or the inflated string is empty, which
     * ZLibInflater also returns when decompression fails.
     */
    fun parseGiftList(compressData:String?, usedChannel: Int, urlPrefix:String?, liveCategoryId:Int = 0): List<GiftInfo> {
        val list: MutableList<GiftInfo> = ArrayList()
        try {
            val compressByte = Base64.decode(compressData, Base64.DEFAULT)
            val propsListStr = ZLibInflater.inflateToString(compressByte)
            if ("" == propsListStr) {
                DbLogger.i("GiftListUtil", "unCompressToStringZLib : string is empty")
                return list
            }
            DbLogger.d("GiftListUtil", "propsListStr = %s", propsListStr)
            val jsonArray = JSONArray(propsListStr)
            if (jsonArray.length() <= 0) {
                return list
            }
            val length = jsonArray.length()
            for (index in 0 until length) {
                val giftInfo = GiftInfo()
                giftInfo.usedChannel = usedChannel
                // A non-object element gives null here, and the next call then throws, which ends
                // the whole parse.
                val propsObject = jsonArray.optJSONObject(index)

                giftInfo.propsId = propsObject.optInt("propsId")
                giftInfo.name = propsObject.optString("name")
                giftInfo.type = propsObject.optInt("type")
                // optString turns a JSON boolean true into "true", so both the boolean and the
                // string match. A missing field or any other value gives false.
                giftInfo.visible = propsObject.optString("visible") == "true"
                giftInfo.usable = propsObject.optString("usable") == "true"
                giftInfo.expand = propsObject.optJSONObject("expand")
                // desc is required: getJSONObject throws when it is absent, which aborts all
                // remaining gifts.
                giftInfo.desc = propsObject.getJSONObject("desc")
                giftInfo.description = giftInfo.desc!!.optString("description")
                giftInfo.staticIcon = giftInfo.desc!!.optString("staticIcon")
                giftInfo.priority = giftInfo.desc!!.optString("priority")
                giftInfo.urlPrefix = urlPrefix ?: ""
                giftInfo.usetype =  giftInfo.desc!!.optString("usetype", "0")

                val pricingArray = propsObject.optJSONArray("pricingList")
                // Keeps the raw pricing JSON text, or "" when there is no pricingList.
                giftInfo.pricingListStr = pricingArray?.toString() ?: ""
                val pricingList: MutableList<GiftInfo.Pricing> = ArrayList()
                if (null != pricingArray && pricingArray.length() > 0) {
                    val pricingLength = pricingArray.length()
                    for (pricingIndex in 0 until pricingLength) {
                        val pricingObject = pricingArray.getJSONObject(pricingIndex)
                        val pricing = GiftInfo.Pricing()
                        pricing.currencyAmount = pricingObject.optLong("currencyAmount")
                        pricing.revenueAmount = pricingObject.optLong("revenueAmount")
                        pricing.currencyType = pricingObject.optInt("currencyType")
                        pricing.userTypeLimit = pricingObject.optInt("userTypeLimit")
                        pricingList.add(pricing)
                    }
                }
                giftInfo.pricingList = pricingList
                // The first pricing entry fills the amount fields, as PropListParser fills its columns.
                pricingList.firstOrNull()?.let {
                    giftInfo.currencyAmount = it.currencyAmount
                    giftInfo.revenueAmount = it.revenueAmount
                    giftInfo.currencyType = it.currencyType
                    giftInfo.userTypeLimit = it.userTypeLimit
                }
                giftInfo.liveCategoryId = liveCategoryId

                val numberList: MutableList<GiftInfo.Number> = ArrayList()

                var numberArray : JSONArray? = null
                try {
                    // numberList is read as a string, so either a JSON array or a string holding
                    // one parses. When the field is absent, parsing "" throws and only a warning
                    // is logged, so the list stays empty.
                    numberArray = JSONArray(giftInfo.desc!!.optString("numberList",""))
                } catch ( e: JSONException) {
                    DbLogger.w("GiftListUtil", "parse numberList error: propsId = ${giftInfo.propsId}")
                }

                if (null != numberArray && numberArray.length() > 0) {
                    val numberLength = numberArray.length()
                    for (numberIndex in 0 until numberLength) {
                        // Non-object entries are skipped. A number value that is not an integer
                        // string throws NumberFormatException, which this block does not catch, so
                        // it ends the outer parse.
                        val numberObject = numberArray.optJSONObject(numberIndex) ?: continue
                        val number = GiftInfo.Number()
                        number.number = numberObject.optString("number", "0").toInt()
                        number.priority = numberObject.optString("priority", "")
                        number.desc = numberObject.optString("desc", "")
                        numberList.add(number)
                    }
                }
                // Sorted ascending by number; for example 99, 1, 10 becomes 1, 10, 99.
                numberList.sortWith(NumberComparator)
                giftInfo.numberList = numberList

                val effectList: MutableList<GiftInfo.Effect> = ArrayList()

                var effectArray : JSONArray? = null
                try {
                    effectArray = JSONArray(giftInfo.desc!!.optString("effectList",""))
                } catch ( e: JSONException) {
                    DbLogger.w("GiftListUtil", "parser effectList error: propsId = ${giftInfo.propsId}")
                }

                if (null != effectArray && effectArray.length() > 0) {
                    val effectLength = effectArray.length()
                    for (effectIndex in 0 until effectLength) {
                        val effectObject = effectArray.optJSONObject(effectIndex) ?: continue
                        val effect = GiftInfo.Effect()
                        // Same rule as for numbers: level and value default to 0 when missing, but
                        // a non-numeric string ends the whole parse.
                        effect.level = effectObject.optString("level", "0").toInt()
                        effect.value = effectObject.optString("value", "0").toInt()
                        effect.large = effectObject.optBoolean("large", false)
                        effect.image = effectObject.optString("image", "")
                        effect.effectUrls = effectObject.optString("effectUrls", "")
                        // effectUrls holds JSON text, and only its displayTime is read here. A
                        // malformed value is logged and displayTime is left unset.
                        if ("" != effect.effectUrls) {
                            try {
                                val effectUrlsObject = JSONObject(effect.effectUrls)
                                effect.displayTime = effectUrlsObject.optLong("displayTime", 0)
                            } catch (e: JSONException) {
                                DbLogger.w("GiftListUtil", "parser effectUrls error: propsId = ${giftInfo.propsId}")
                            }
                        }
                        effectList.add(effect)
                    }
                }
                // Sorted by ascending level, so list order matches level order.
                effectList.sortWith(EffectLevelComparator)
                giftInfo.effectList = effectList

                list.add(giftInfo)
            }
        } catch (e: Exception) {
            DbLogger.e("GiftListUtil", "parserGift error.", e)
        }
        return list
    }
}
