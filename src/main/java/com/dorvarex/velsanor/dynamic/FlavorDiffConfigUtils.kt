/*
 * Holds flavor-specific dynamic settings read from DataConfigManager's tab and page configs.
 * buildDynamicTabs keeps only the child tabs of FragmentTab.DYNAMIC whose names are in
 * allowedTabNames, in the order they are returned. It turns each one into a TabPageAdapter.TabInfo
 * that shares the colors and indicator of the others but has its own fragment. getAvatarStyle and
 * getDynamicStyle read the page config lazily and cache the value in fields of this object, using
 * 0 and -1 as not-yet-read markers. This object has no code that clears those caches, so once a
 * value is stored, later calls return it without reading the config again.
 */
package com.dorvarex.velsanor.dynamic

import app.log2.Log2
import com.dorvarex.velsanor.dynamic.bean.DynamicDetailSource
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.dataconfig.bean.TabConfig
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.widget.viewpager.TabPageAdapter

/**
 * 版本差异化相关配置
 */
object FlavorDiffConfigUtils {
    private val TAG = "FlavorDiffConfigUtils"

    /**
     * 0 means not read yet. If the config value itself is 0, getAvatarStyle reads the config again
     * on every call.
     */
    private var cachedAvatarStyle: Int = 0

    /**
     * This is the whitelist for buildDynamicTabs: child tabs with any other name are dropped.
     * Removing a name here removes its tab.
     */
    private val allowedTabNames = ArrayList<String>().apply {
        add(FragmentTab.DYNAMIC_SQUARE.value)
        add(FragmentTab.DYNAMIC_ENERGY.value)
        add(FragmentTab.DYNAMIC_ME.value)
    }

    /**
     * -1 means not read yet. A config value of 0 is stored as STYLE_1's value, so only a config
     * value of -1 leads to a reread.
     */
    private var cachedDynamicStyle: Int = -1

    /**
     * 构建动态tab
     */
    fun buildDynamicTabs(): ArrayList<TabPageAdapter.TabInfo> {
        val list = arrayListOf<TabConfig>()
        // Filtering comes first, so the second loop sees only allowed tabs, in findChildTabs
        // order; an allowed name missing from the config simply yields no tab.
        DataConfigManager.findChildTabs(FragmentTab.DYNAMIC).forEach {
            if (it.tabName in allowedTabNames) {
                list.add(it)
            }
        }
        val tabInfoList = arrayListOf<TabPageAdapter.TabInfo>()
        list.forEach {
            // The branches differ only in fragment class, prebuilt instance and tag. A null
            // tabNameCN gives an empty tab title.
            when (it.tabName) {
                FragmentTab.DYNAMIC_SQUARE.value -> {
                    tabInfoList.add(
                        TabPageAdapter.TabInfo(
                            it.tabNameCN ?: "",
                            AppContextHolder.getColor(R.color.dynamic_tag_selected_color),
                            AppContextHolder.getColor(com.dorvarex.velsanor.commonresource.R.color.bg_xunni_0_ff5746),
                            AppContextHolder.getColor(R.color.dynamic_tag_un_selected_color),
                            AppContextHolder.getColor(com.dorvarex.velsanor.commonresource.R.color.text_3_999999),
                            DynamicListFragment::class.java,
                            null,
                            DynamicListFragment.newInstance(DynamicDetailSource.DYNAMIC_LIST.source),
                            "DynamicList",
                            com.dorvarex.velsanor.commonresource.R.drawable.flavor_shape_tab_indicator,
                            name = FragmentTab.DYNAMIC_SQUARE.value)
                    )
                }
                // Unlike the other two tabs, this one passes no prebuilt fragment, only
                // PositiveEnergyFragment's class and its TAG.
                FragmentTab.DYNAMIC_ENERGY.value->{
                    tabInfoList.add(
                        TabPageAdapter.TabInfo(
                            it.tabNameCN ?: "",
                            AppContextHolder.getColor(R.color.dynamic_tag_selected_color),
                            AppContextHolder.getColor(com.dorvarex.velsanor.commonresource.R.color.bg_xunni_0_ff5746),
                            AppContextHolder.getColor(R.color.dynamic_tag_un_selected_color),
                            AppContextHolder.getColor(com.dorvarex.velsanor.commonresource.R.color.text_3_999999),
                            PositiveEnergyFragment::class.java,
                            null,null,
                            PositiveEnergyFragment.TAG,
                            com.dorvarex.velsanor.commonresource.R.drawable.flavor_shape_tab_indicator,
                            name = FragmentTab.DYNAMIC_ENERGY.value)
                    )
                }
                // This tab uses the same DynamicListFragment class as the square tab, but with the
                // MY_DYNAMIC_LIST source and the "MyDynamicList" tag.
                FragmentTab.DYNAMIC_ME.value -> {
                    tabInfoList.add(
                        TabPageAdapter.TabInfo(
                            it.tabNameCN ?: "",
                            AppContextHolder.getColor(R.color.dynamic_tag_selected_color),
                            AppContextHolder.getColor(com.dorvarex.velsanor.commonresource.R.color.bg_xunni_0_ff5746),
                            AppContextHolder.getColor(R.color.dynamic_tag_un_selected_color),
                            AppContextHolder.getColor(com.dorvarex.velsanor.commonresource.R.color.text_3_999999),
                            DynamicListFragment::class.java,
                            null,
                            DynamicListFragment.newInstance(DynamicDetailSource.MY_DYNAMIC_LIST.source),
                            "MyDynamicList",
                            com.dorvarex.velsanor.commonresource.R.drawable.flavor_shape_tab_indicator,
                            name = FragmentTab.DYNAMIC_ME.value)
                    )
                }
            }
        }
        return tabInfoList
    }

    fun getAvatarStyle(): Int {
        // For example, a first call with config 2 stores 2, and later calls return it without
        // touching DataConfigManager.
        if (cachedAvatarStyle == 0) {
            cachedAvatarStyle = DataConfigManager.getPageConfigOrDefault().dynamic.dynamic_avatarStyle
        }
        return cachedAvatarStyle
    }

    fun getDynamicStyle(): Int {
        // The log line is written only on the read that fills the cache, not on every call.
        if (cachedDynamicStyle == -1) {
            val style = DataConfigManager.getPageConfigOrDefault().dynamic.dynamic_style
            Log2.info(TAG, "getDynamicStyle: $style")
            // For example, config 0 is stored as getDefaultStyle(), which is 1, while config 3 is
            // stored as 3.
            cachedDynamicStyle = if (style == 0) {
                getDefaultStyle()
            } else {
                style
            }
        }
        return cachedDynamicStyle
    }

    /**
     * This is the fallback getDynamicStyle uses when the configured dynamic_style is 0.
     */
    fun getDefaultStyle() : Int{
       return DynamicStyle.STYLE_1.value
    }

    /**
     * value is the integer form that matches what getDynamicStyle returns. Of these entries, only
     * STYLE_1 is referenced in this object.
     */
    enum class DynamicStyle(val value: Int, val desc: String) {
        STYLE_1(1, "默认"),
        STYLE_2(2, "新版样式1"),
        STYLE_3(3, "新版样式2"),
        STYLE_4(4, "新版样式3"),
        STYLE_5(5, "新版样式4")
    }

}
