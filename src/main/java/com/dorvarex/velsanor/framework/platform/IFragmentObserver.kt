package com.dorvarex.velsanor.framework.platform

import androidx.fragment.app.Fragment

/**
 * Implemented by each module's main fragment, so the tab host can forward selection, clicks and
 * lazy loading to it.
 */
interface IFragmentObserver {

    /**
     * fragment的唯一标识
     */
    fun getTags() : String

    /**
     * The fragment that is added or removed when its tab is switched in or out.
     */
    fun getFragment() : Fragment

    /**
     * 1. 供BaseMainFragmentActivity调用，切换tab时，通信BaseMainFragment之间的生命周期。 结合 [fragmentLazyLoaded] 数据懒加载机制。
     * 2. 调用时机
     *      2.1 tab切换 (remove or  add)  进入或离开
     *      2.2 页面OnResume, onPause     BaseMainFragmentActivity(tab进入) ——> BaseMainFragment fragment(tabView进入) ————> observer(各模块主Fragment)
     */
    fun onTabSelect()

    /**
     * 供BaseMainFragmentActivity调用，切换tab时，通信BaseMainFragment之间的生命周期。 结合 [fragmentLazyLoaded] 数据懒加载机制
     */
    fun onTabUnSelect()

    /**
     * MainFragment选中时，被调用，如果没有加载过，就加载新的fragment
     * @return true 对应的Fragment已经被加載.
     * 调用时机
     * 1. tab切换 (remove or  add)  进入或离开
     * 2. onTabSelect后 首次addfragment
     * 【例】BaseMainFragmentActivity(tab进入) ——> BaseMainFragment fragment(tabView进入) ————> observer(各模块主Fragment)
     */
    fun fragmentLazyLoaded(): Boolean

    /**
     * 1. host被重复点击调用，相当于双击按钮，行为为
     * 2. Tab 双击的时用
     */
    fun onTabDoubleClick()

    /**
     * onTabClick
     * 1. tab每次都会执行，可以理解为【onTabSelect】之前执行，相当于点击
     */
    fun onTabClick()

    fun onNewIntent()
}
