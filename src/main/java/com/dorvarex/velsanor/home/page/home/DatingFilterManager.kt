/*
 * Keeps the dating sex-filter choices for the recommend, short-dating and dynamic screens, plus a
 * province/county condition filter that lives only in memory. The three sex choices are read
 * lazily from a key-value store opened per logged-in user, and each setter writes through to that
 * store. A getter first calls loadPreferences, which reads the saved values once and then returns
 * cached fields until loaded is cleared. The logout, empty and kick-out messages delivered through
 * Sly call reset, which restores in-memory defaults and drops the store handle.
 */
package com.dorvarex.velsanor.home.page.home

import app.auth.AccountManager
import app.log2.Log2
import com.dorvarex.velsanor.event.LocalLogoutMessage
import com.dorvarex.velsanor.framework.kv.KvStore
import com.dorvarex.velsanor.framework.kv.MMKVFetcher
import event2.EmptyEvent
import event2.ErrorEvent
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

/**
 * 用于设置约会条件筛选缓存
 */
object DatingFilterManager {
    enum class DatingSexSelect(val value: Int) {
        Female(0),//女
        Male(1),//男
        UnLimited(2),//不限
        OppositeSex(3)//异性
    }

    enum class ConditionFilter(val value: Int) {
        All(0),//不筛选
        FilterCity(1),//筛选省会
        FilterTown(2)//筛选县城
    }

    private val recommendSexSelectKey = "RecommendDatingSexSelect"
    private val shortSexSelectKey = "ShortDatingSexSelect"
    private val dynamicSexSelectKey = "DynamicDatingSexSelect"
    /**
     * Fallback returned by loadPreferences for any screen whose key has never been saved; starts
     * as OppositeSex.
     */
    private var defaultSexSelect: Int
    /**
     * False means the three cached sex fields may be stale and must be reread from the store on
     * the next get.
     */
    private var loaded: Boolean
    //推荐页面性别筛选
    private var recommendSexSelect: Int
    //短约会性别筛选
    private var shortSexSelect: Int
    //动态性别筛选
    private var dynamicSexSelect: Int

    /**
     * 推荐页筛选行政区条件设置，默认不筛选
     */
    private var conditionFilter: Int

    private var kvStore: KvStore? = null

    /**
     * Not persisted, so the value is lost when the process ends and after reset.
     */
    fun setConditionFilter(value: Int) {
        conditionFilter = value
        Log2.info("RecommendFilterManage", "set filter condition $value")
    }

    fun getConditionFilter() = conditionFilter

    fun getRecommendSexSelect(): Int {
        loadPreferences()
        return recommendSexSelect
    }

    /**
     * Writes the field before any load has happened; the saved key still wins on the next load,
     * because it now holds this value.
     */
    fun setRecommendSexSelect(sexSelect: Int) {
        recommendSexSelect = sexSelect
        getKvStore().putInt(recommendSexSelectKey, recommendSexSelect)
    }

    fun getDynamicSexSelect(): Int {
        loadPreferences()
        return dynamicSexSelect
    }

    fun setDynamicSexSelect(sexSelect: Int) {
        dynamicSexSelect = sexSelect
        getKvStore().putInt(dynamicSexSelectKey, dynamicSexSelect)
    }

    fun getShortSexSelect(): Int {
        loadPreferences()
        return shortSexSelect
    }

    fun setShortSexSelect(sexSelect: Int) {
        shortSexSelect = sexSelect
        getKvStore().putInt(shortSexSelectKey, shortSexSelect)
    }

    /**
     * True gives 2 (UnLimited), false gives 3 (OppositeSex); clearing loaded makes screens with no
     * saved key pick up the new default.
     */
    fun setDefaultSexSelect(isHidden: Boolean) {
        defaultSexSelect = if (isHidden) {
            DatingSexSelect.UnLimited.value
        } else {
            DatingSexSelect.OppositeSex.value
        }
        loaded = false
    }

    /**
     * A saved value for a key always takes precedence over defaultSexSelect.
     */
    fun loadPreferences() {
        if (!loaded) {
            //加载已设置的性别选择
            recommendSexSelect = getKvStore().getInt(recommendSexSelectKey, defaultSexSelect)
            shortSexSelect = getKvStore().getInt(shortSexSelectKey, defaultSexSelect)
            dynamicSexSelect = getKvStore().getInt(dynamicSexSelectKey, defaultSexSelect)
            loaded = true
        }
    }

    /**
     * Only memory is cleared, not the stored keys; nulling kvStore makes the next access open the
     * store for whichever user is logged in then.
     */
    fun reset() {
        //清除省会筛选条件
        setConditionFilter(ConditionFilter.All.value)
        //reset为默认异性
        recommendSexSelect = DatingSexSelect.OppositeSex.value
        shortSexSelect = DatingSexSelect.OppositeSex.value
        dynamicSexSelect = DatingSexSelect.OppositeSex.value
        loaded = false
        kvStore = null
        Log2.info("RecommendFilterManage", "reset")
    }

    init {
        Sly.register(this)
        defaultSexSelect = DatingSexSelect.OppositeSex.value
        conditionFilter = ConditionFilter.All.value
        recommendSexSelect = DatingSexSelect.OppositeSex.value
        shortSexSelect = DatingSexSelect.OppositeSex.value
        dynamicSexSelect = DatingSexSelect.OppositeSex.value
        loaded = false
    }

    /**
     * Double-checked locking ensures only one store is created per user session; the name carries
     * the user id, so user 42 gets "dating_filter_42".
     */
    private fun getKvStore(): KvStore {
        if (kvStore == null) {
            synchronized(this) {
                if (kvStore == null) {
                    kvStore = MMKVFetcher.getProxy("dating_filter_${AccountManager.getLoggedInUserId()}", 0)
                }
            }
        }
        return kvStore!!
    }

    /**
     * 退出登录消息事件
     */
    @MessageBinding
    fun onLogoutEvent(logout: LocalLogoutMessage) {
        with(DatingFilterManager) {
            reset()
        }
    }

    /**
     * An EmptyEvent is handled the same as a logout and triggers a full reset.
     */
    @MessageBinding
    fun onLogoutEvent(event: EmptyEvent) {
        with(DatingFilterManager) {
            reset()
        }
    }

    /**
     *	踢下线消息事件
     */
    @MessageBinding
    fun onKickOutEvent(event: ErrorEvent) {
        with(DatingFilterManager) {
            reset()
        }
    }
}
