/*
 * Builds the home page's tab descriptors from the child tabs that DataConfigManager holds for
 * HOME. A first pass keeps only names in TAB_NAMES and drops VIDEO when
 * MainTabHelper.hasVideoTab() is true, and a second pass drops USER_NEW for male users. Each
 * remaining config then becomes a TabInfo in config order, with the text colors chosen once for
 * all tabs. The VIDEO tab's fragment class comes from the IShortVideo service found through
 * AxisService.
 */
package com.dorvarex.velsanor.home.page.home

import android.os.Bundle
import com.duowan.voice.shortvideo.IShortVideo
import com.duowan.voice.shortvideo.ShortVideoParam
import com.duowan.voice.shortvideo.ShortVideoType
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.dataconfig.bean.TabConfig
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.widget.viewpager.TabPageAdapter.TabInfo
import com.dorvarex.velsanor.home.MainTabHelper
import log.MLog as MLogOld
import service.AxisService
import app.vip2.isCurrentUserMale

object HomeTabs {
    /**
     * This list only decides which config entries survive; the order of the tabs comes from the
     * config list, not from this list.
     */
    val TAB_NAMES = arrayListOf(
        FragmentTab.RECOMMEND.value,
        FragmentTab.VIDEO.value,
        FragmentTab.USER_POPULAR.value,
        FragmentTab.USER_NEW.value
    )

    fun getTabs(): ArrayList<TabInfo> {
        val ret = ArrayList<TabInfo>()
        val tabData = DataConfigManager.findChildTabs(FragmentTab.HOME).let {
            val home = arrayListOf<TabConfig>()
            it.forEach { cfg ->
                if (TAB_NAMES.contains(cfg.tabName)) {
                    // VIDEO is kept only while hasVideoTab() is false, and every other whitelisted
                    // name is kept unconditionally.
                    if (cfg.tabName == FragmentTab.VIDEO.value) {
                        if (!MainTabHelper.hasVideoTab()) {
                            home.add(cfg)
                        }
                    } else {
                        home.add(cfg)
                    }
                }
            }
            home
        }.run {
            val list = arrayListOf<TabConfig>()
            // return@forEach skips just this entry, like continue, so USER_NEW is left out only
            // when the current user is male.
            forEach { cfg ->
                if (isCurrentUserMale() && cfg.tabName == FragmentTab.USER_NEW.value) {
                    return@forEach
                }
                list.add(cfg)
            }
            list
        }
        MLogOld.info("FlavorDiffConfigUtil", "mainTabData $tabData")
        var selectedTextColor: Int = ResourceUtil.getColor(R.color.color_main_dark)
        val textColor: Int = ResourceUtil.getColor(R.color.text_19_333333)
        // With one tab left, the selected and unselected colors are equal, so that tab never shows
        // the highlight color; for example, config RECOMMEND plus VIDEO with hasVideoTab() true
        // leaves only RECOMMEND, drawn in text_19_333333 in both states.
        if (tabData.size == 1) {
            selectedTextColor = textColor
        }
        // Entries map one to one, so a name repeated in the config yields a repeated TabInfo; a
        // missing tabNameCN gives an empty title.
        tabData.forEach { cfg ->
            when (cfg.tabName) {
                FragmentTab.RECOMMEND.value -> {
                    ret.add(
                        TabInfo(
                            title = cfg.tabNameCN ?: "",
                            tabSelectedColor = selectedTextColor,
                            tabUnSelectColor = textColor,
                            cls = RecommendUserFragment::class.java,
                            args = null,
                            tab = FragmentTab.RECOMMEND.value,
                            tabIndicatorResId = R.drawable.flavor_shape_tab_indicator,
                            name = FragmentTab.RECOMMEND.value
                        )
                    )
                }

                // USER_POPULAR and USER_NEW reuse RecommendUserFragment and the same fragment tag
                // as RECOMMEND. They differ only by tab and the "params" int (0 or 1).
                // RECOMMEND passes no args.
                FragmentTab.USER_POPULAR.value -> {
                    ret.add(
                        TabInfo(
                            title = cfg.tabNameCN ?: "",
                            tabSelectedColor = selectedTextColor,
                            tabUnSelectColor = textColor,
                            cls = RecommendUserFragment::class.java,
                            args = Bundle().apply { putInt("params", 0) },
                            tab = FragmentTab.USER_POPULAR.value,
                            tabIndicatorResId = R.drawable.flavor_shape_tab_indicator,
                            name = FragmentTab.USER_POPULAR.value
                        )
                    )
                }

                FragmentTab.USER_NEW.value -> {
                    ret.add(
                        TabInfo(
                            title = cfg.tabNameCN ?: "",
                            tabSelectedColor = selectedTextColor,
                            tabUnSelectColor = textColor,
                            cls = RecommendUserFragment::class.java,
                            args = Bundle().apply { putInt("params", 1) },
                            tab = FragmentTab.USER_NEW.value,
                            tabIndicatorResId = R.drawable.flavor_shape_tab_indicator,
                            name = FragmentTab.USER_NEW.value
                        )
                    )
                }

                FragmentTab.VIDEO.value -> {
                    // The service, the fragment wrapper and the fragment are each nullable; if any
                    // of them is null, cls becomes null for this tab.
                    val shortVideoService: IShortVideo? = AxisService.getService(IShortVideo::class.java)
                    val shortVideoFragment = shortVideoService?.getShortVideoFragment()
                    // Unlike the user tabs, the "params" key here holds a Parcelable
                    // ShortVideoParam of TYPE_HOME instead of an int.
                    ret.add(
                        TabInfo(
                            title = cfg.tabNameCN ?: "",
                            tabSelectedColor = selectedTextColor,
                            tabUnSelectColor = textColor,
                            cls = shortVideoFragment?.getFragment()?.javaClass,
                            args = Bundle().apply { putParcelable("params", ShortVideoParam(ShortVideoType.TYPE_HOME)) },
                            tab = FragmentTab.VIDEO.value,
                            tabIndicatorResId = R.drawable.flavor_shape_tab_indicator,
                            name = FragmentTab.VIDEO.value
                        )
                    )
                }
            }

        }
        // The list is empty when the config lists no whitelisted tab.
        return ret
    }
}
