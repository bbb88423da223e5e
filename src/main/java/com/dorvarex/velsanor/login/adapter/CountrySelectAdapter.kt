/*
 * Drives a country picker list that mixes section header rows (type 1, CountryTitleData) and
 * country rows (type 2, CountryItemData) in one adapter. buildItems turns CountryHelper country
 * data into those rows, getPositionForSection finds the row to jump to for a header label, and
 * convert fills each row by its type. The type numbers 1 and 2 must match across addItemType, each
 * data class's getItemType and the checks in convert and getPositionForSection.
 */
package com.dorvarex.velsanor.login.adapter

import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorvarex.velsanor.commonresource.util.CountryHelper
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.login.R

class CountrySelectAdapter(data: MutableList<MultiItemEntity>?) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
    init {
        addItemType(1, R.layout.login_country_select_list_header)
        addItemType(2, R.layout.login_country_select_item)
    }

    /**
     * Scans from the top and stops at the first header whose initial equals section, returning the
     * row after it, or the header itself if it is the last row; returns -1 when nothing matches or
     * data is empty. Example: for [Title "A", Item, Title "B"], "A" gives 1, "B" gives 2 and "C"
     * gives -1.
     */
    fun getPositionForSection(section: String): Int {
        if (data.size > 0) {
            for (i in 0 until data.size) {
                val o = data[i]
                if (o.itemType == 1) {
                    // The cast assumes every type-1 row is a CountryTitleData; any other entity
                    // reporting type 1 would throw ClassCastException.
                    val (initial) = o as CountryTitleData
                    if (initial == section) {
                        return if (i + 1 < data.size) i + 1 else i
                    }
                }
            }
        }
        return -1
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        if (item.itemType == 2) {
            item as CountryItemData
            // Only a non-empty name gets the flag and a space in front of it.
            if (TextUtils.isEmpty(item.countryName)) {
                helper.setText(R.id.country_select_country_name, item.countryName)
            } else {
                helper.setText(R.id.country_select_country_name, item.flag + " " + item.countryName)
            }
            // The calling number gets a plus sign, so "86" shows as "+86".
            helper.setText(R.id.country_select_country_code, "+${item.callingNumber}")
        } else if (item.itemType == 1) {
            val title = (item as CountryTitleData).initial
            // Only the header labelled with the recommend string hides its text view; any other
            // header shows its initial.
            if (title == ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.login_country_select_recommend)) {
                helper.getView<View>(R.id.country_select_list_shc_tv).setGone()
            } else {
                helper.getView<View>(R.id.country_select_list_shc_tv).setVisible()
                helper.setText(R.id.country_select_list_shc_tv, item.initial)
            }
        }
    }

    companion object {
        data class CountryItemData(
            val countryName: String,
            val countryCode: String,
            val callingNumber: String,
            val flag: String
        ) : MultiItemEntity {

            override fun getItemType(): Int {
                return 2
            }
        }

        data class CountryTitleData(val initial: String) : MultiItemEntity {

            override fun getItemType(): Int {
                return 1
            }
        }
    }

    /**
     * The row's own item type is the view type, so it selects the layout registered for 1 or 2 in
     * init.
     */
    override fun getItemViewType(position: Int): Int {
        return data[position].itemType
    }

    /**
     * When the first country is hot, a recommend header goes first. Input order is kept: isIndex
     * entries become headers labelled with englishName, and all others become country rows. Empty
     * input gives an empty list, and the result is only returned, not set as the adapter's data.
     */
    fun buildItems(countries: List<CountryHelper.CountryInfo>): MutableList<MultiItemEntity> {
        val countryItems = mutableListOf<MultiItemEntity>()
        val firs = countries.firstOrNull()
        if (firs != null && firs.isHot) {
            countryItems.add(CountryTitleData(ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.login_country_select_recommend)))
        }
        for (country in countries) {
            if (country.isIndex) {
                countryItems.add(CountryTitleData(country.englishName))
            } else {
                countryItems.add(CountryItemData(country.englishName, country.code, country.callingCode, country.flag))
            }
        }
        return countryItems
    }
}
