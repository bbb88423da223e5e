/*
 * Declares how feature-shield switches are fetched and applied: an app-level review check that can
 * be forced to refresh, and per-user filter switches fetched either by a call that returns nothing
 * or by a suspending call that returns the response. Fetched switch maps are applied through the
 * update methods, and isReviewVersion and isUserFuncBeenShield answer queries by module and
 * function name.
 */
package com.dorvarex.velsanor.framework.funcshield

import com.velsanor.proto.nano.VelsanorUser

interface IFuncShieldDataFetcher {

    /**
     * 获取 app 功能屏蔽开关
     *
     * @param forceRefresh 是否强制刷新
     */
    suspend fun fetchAppShieldFuncs(forceRefresh: Boolean): VelsanorUser.CheckAppReviewResp?

    /**
     * 处理审核开关资料
     */
    fun updateAppFuncShield(shieldFuncs: MutableMap<String, VelsanorUser.ShieldFunc>?)

    /**
     * 拉取用户过滤开关
     */
    fun fetchUserFliterShieldFuncs()

    /**
     * 拉取用户过滤开关
     */
    suspend fun fetchUserFliterShieldFuncsV2(): VelsanorUser.QueryShieldFuncResp?

    /**
     * 处理用户过滤开关资料
     */
    fun updateUserFuncShield(shieldFuncs: MutableMap<String, VelsanorUser.ShieldFunc>?)

    /**
     * app 审核开关是否已开
     */
    fun isReviewVersion(): Boolean

    /**
     * 设置 app 审核开关
     */
    fun updateAppReview(isReview: Boolean)

    /**
    *  判断指定功能是否已屏蔽
    */
    fun isUserFuncBeenShield(moduleName: String, funcName: String): Boolean
}
