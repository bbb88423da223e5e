/*
 * Base for home tab fragments: each one records when it was paused and, on resume, calls refresh
 * if it was away for at least the configured number of seconds. A double-tap on the tab always
 * refreshes, and subclasses supply refresh.
 */
package com.dorvarex.velsanor.home.page.home

import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment

/**
 *
 * 首页Tab页面 基类
 */
abstract class HomeBaseSubFragment :AbsBaseFragment() {
    /**
     * Zero means never paused, so the first onResume never triggers a refresh.
     */
    protected var lastPauseTime: Long = 0

    override fun onPause() {
        super.onPause()
        lastPauseTime = System.currentTimeMillis()
    }

    override fun onResume() {
        super.onResume()
        val refreshTime = AppConfigV2.getInt(AppConfigKey.HOME_RECOMMEND_AUTO_REFRESH)
        val now = System.currentTimeMillis()
        // The config value is in seconds; with 30, a fragment paused 31000 ms ago refreshes and
        // one paused 29000 ms ago does not.
        if (lastPauseTime != 0L && now - lastPauseTime >= refreshTime * 1000) {
            refresh()
        }
    }

    override fun onTabDoubleClick() {
        super.onTabDoubleClick()
        refresh()
    }

    abstract fun refresh()

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
