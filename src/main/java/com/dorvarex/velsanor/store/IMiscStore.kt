/*
 * Declares a store exposing main tab, real-name status and logged-in user as state flows, each
 * alongside a dispatch-style method taking the matching values.
 */
package com.dorvarex.velsanor.store

import com.velsanor.proto.nano.VelsanorUser
import kotlinx.coroutines.flow.StateFlow

interface IMiscStore : IStoreApi {

    fun mainTab() : StateFlow<Pair<Int, String>>

    fun mainTab(index : Int, tabName : String)

    /**
     * first：status 0:未实名，1:待确认，2：已实名
     */
    fun realNameFlow() : StateFlow<Pair<Long, Int>?>

    fun dispatchRealName(uid: Long, status : Int)

    fun loginUserInfo() : StateFlow<VelsanorUser.UserInfo?>

    fun dispatchLoginUserInfo(userInfo: VelsanorUser.UserInfo)

}
