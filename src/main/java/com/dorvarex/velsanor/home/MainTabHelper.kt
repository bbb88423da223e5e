/*
 * Builds and caches the bottom navigation tabs from the remote data config and answers questions
 * about them. getMainTabs keeps only configured tabs whose names are known FragmentTab values,
 * turns each into a TabItem once, and stores the result in mainTabs. Every other query reads that
 * cached list, so the positions they return follow the config order: tab indexes, video and energy
 * presence, teenager and dark-mode checks, and the center big-icon check. getFragmentByTag maps a
 * tab name to a page object, either built locally or fetched from a registered service. Being a
 * singleton object, the cache and isCenterTabLayout are shared across the app.
 */
package com.dorvarex.velsanor.home

import service.AxisService
import com.duowan.voice.shortvideo.IShortVideo
import com.dorvarex.velsanor.dynamic.api.IDynamicService
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab.DYNAMIC
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab.DYNAMIC_ENERGY
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab.HOME
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab.IM
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab.ME
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab.QVM
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab.ROOM
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab.VIDEO
import com.dorvarex.velsanor.framework.hugo.DebugLog
import com.dorvarex.velsanor.framework.platform.IFragmentObserver
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.widget.tab.TabItem
import com.dorvarex.velsanor.home.page.home.HomeFragment
import com.dorvarex.velsanor.home.page.match.MatchRoomFragment
import com.dorvarex.velsanor.home.quick.view.QuickMatchHomeTabFragment
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.personal.api.IPersonalService
import app.log2.Log2

object MainTabHelper {
    private val TAG = "FlavorDiffConfigUtils"
    /**
     * Written only by updateCenterTabLayout, so it holds the last value read from the page config,
     * or false before that call.
     */
    var isCenterTabLayout: Boolean = false

    /**
     * Whitelist of tab names; configured tabs with any other name are dropped in getMainTabs.
     */
    private val tabNameList = arrayListOf(
        HOME.value,
        DYNAMIC.value,
        IM.value,
        ROOM.value,
        ME.value,
        DYNAMIC_ENERGY.value,
        VIDEO.value,
        QVM.value
    )

    /**
     * Filled on the first successful build; nothing here clears it, so config changes after that
     * are not reflected.
     */
    private val mainTabs = ArrayList<TabItem>()

    fun getMainTabs(): ArrayList<TabItem>{
        // If the config yields no known tabs, the cache stays empty and the build is retried on
        // the next call.
        if (mainTabs.isEmpty()){
            // Config order is kept and duplicate names are not removed.
            val list =  DataConfigManager.getTabConfigsOrEmpty().filter {
               it.tabName in tabNameList
            }
            Log2.info(TAG, "main tab data config $list")
            // The enlarged center icon needs both the config switch and an odd tab count, since an
            // even count has no single middle tab.
            val centerLayout = DataConfigManager.getPageConfigOrDefault().home.home_tabLayoutCenterBigIcon && list.size % 2 > 0
            // 1-based position of the middle tab
            val centerIndex = (list.size / 2) + 1
            list.forEachIndexed { index, it ->
                mainTabs.add(
                    TabItem().apply {
                        tabName = it.tabName.orEmpty()
                        // Example: 5 tabs give centerIndex 3, so index 2 gets 48dp and the others
                        // 30dp; with 4 tabs centerLayout is false and all are 30dp.
                        drawableSize = ScreenUtils.dipToPx(if ( centerLayout  &&  index + 1 == centerIndex) 48f else 30f)
                        textSize = 10
                        defaultTextColor = AppContextHolder.getColor(R.color.home_bottom_un_selected_color)
                        selectedTextColor = AppContextHolder.getColor(R.color.home_bottom_selected_color)
                        shortVideoTabShowTextColor = AppContextHolder.getColor(com.dorvarex.velsanor.commonresource.R.color.white)
                        text = it.tabNameCN
                        defaultSrc = it.tabUnSelectIcon
                        selectedSrc = it.tabSelectIcon
                        shortVideoTabShowSrc = it.tabImmerseIcon
                    }
                )
            }

        }
       return mainTabs
    }

    fun updateCenterTabLayout(): Boolean{
        isCenterTabLayout = DataConfigManager.getPageConfigOrDefault().home.home_isCenterTabLayout
         return isCenterTabLayout
    }



    @DebugLog
    fun getFragmentByTag(tag: String?): IFragmentObserver? {
        Log2.info("MainActivity", "tryGetFragmentsByTag tag$tag")
        // HOME, ROOM and QVM build a new fragment on each call. The others come from services and
        // are null when the lookup finds no service. An unknown or null tag gives null.
        return when (tag) {
            HOME.value -> {
                HomeFragment()
            }
            ROOM.value -> {
                MatchRoomFragment()
            }
            VIDEO.value -> {
                AxisService.serviceLookup.getService(IShortVideo::class.java)?.getShortVideoFragment()
            }
            DYNAMIC.value -> {
                AxisService.serviceLookup.getService(IDynamicService::class.java)?.newDynamicFragment()
            }
            IM.value -> {
                AxisService.serviceLookup.getService(IIMChatService::class.java)?.getChatFragment()
            }
            ME.value -> {
                AxisService.serviceLookup.getService(IPersonalService::class.java)?.getMe()
            }
            DYNAMIC_ENERGY.value -> {
                AxisService.serviceLookup.getService(IDynamicService::class.java)?.newEnergyFragment()
            }
            QVM.value -> QuickMatchHomeTabFragment()
            else -> null
        }
    }


    fun isTeenagerTab(curPosition: Int): Boolean {
        // Only the upper bound is checked here; a negative position fails the list access inside
        // runCatching and ends as false, as does any error reading the config.
        if (getMainTabs().size > curPosition) {
            return kotlin.runCatching {
                DataConfigManager.getPageConfigOrDefault().home.home_teenager_show_tabs.contains(
                    getMainTabs()[curPosition].tabName
                )
            }.getOrDefault(false)
        }
        return false
    }

    fun isCenterBigIconEnabled(): Boolean {
        // Same odd-count rule as centerLayout in getMainTabs, applied to the cached list.
        val isCenterLayout = getMainTabs().size % 2 > 0
        return DataConfigManager.getPageConfigOrDefault().home.home_tabLayoutCenterBigIcon && isCenterLayout
    }


    private var meTabIndex = -1
    fun getMeTabIndex(): Int {
        var meIndex = -1
        // return@forEachIndexed only ends the current lambda call, so the meIndex == -1 guard is
        // what keeps the first ME tab; -1 means there is none.
        getMainTabs().forEachIndexed { index, tabItem ->
            if (meIndex == -1 && tabItem.tabName == ME.value) {
                meIndex = index
                return@forEachIndexed
            }
        }
        meTabIndex = meIndex
        return meIndex
    }

    fun shouldShowDarkModeForMe(curPosition: Int): Boolean {
        // With no ME tab the index is -1, so this is true only if curPosition is also -1; a
        // missing personal service yields null, which compares false.
        return curPosition == getMeTabIndex() && AxisService.serviceLookup.getService(
            IPersonalService::class.java
        )?.needToShowDarkModeForMePage() == true
    }

    fun hasVideoTab(): Boolean {
        // True when at least one cached tab is the VIDEO tab.
        return getMainTabs().filter {
            it.tabName == VIDEO.value
        }.isNotEmpty()
    }

    private var videoTabIndex = -1
    /**
     * Same first-match search as getMeTabIndex, here for VIDEO; -1 when absent.
     */
    fun getVideoTabIndex(): Int {
        var videoIndex = -1
        getMainTabs().forEachIndexed { index, tabItem ->
            if (videoIndex == -1 && tabItem.tabName == VIDEO.value) {
                videoIndex = index
                return@forEachIndexed
            }
        }
        videoTabIndex = videoIndex
        return videoIndex
    }

    private var dynamicTabIndex = -1
    /**
     * Same first-match search, for the DYNAMIC tab; -1 when absent.
     */
    fun getDynamicTabIndex(): Int {
        var dynamicIndex = -1
        getMainTabs().forEachIndexed { index, tabItem ->
            if (dynamicIndex == -1 && tabItem.tabName == DYNAMIC.value) {
                dynamicIndex = index
                return@forEachIndexed
            }
        }
        dynamicTabIndex = dynamicIndex
        return dynamicIndex
    }

    private var imTabIndex = -1
    /**
     * Same first-match search, for the IM tab; -1 when absent.
     */
    fun getImTabIndex(): Int {
        var tabIndex = -1
        getMainTabs().forEachIndexed { index, tabItem ->
            if (tabIndex == -1 && tabItem.tabName == IM.value) {
                tabIndex = index
                return@forEachIndexed
            }
        }
        imTabIndex = tabIndex
        return tabIndex
    }

    fun hasDynamicEnergyTab(): Boolean {
        // True when at least one cached tab is the DYNAMIC_ENERGY tab.
        return getMainTabs().filter {
            it.tabName == DYNAMIC_ENERGY.value
        }.isNotEmpty()
    }

    private var dynamicEnergyTabIndex = -1
}
