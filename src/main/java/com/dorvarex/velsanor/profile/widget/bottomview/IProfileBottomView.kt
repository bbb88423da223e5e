package com.dorvarex.velsanor.profile.widget.bottomview

import com.velsanor.proto.nano.FindYouPrivilege

/**
 * One implementation is added as the only child of ProfileBottomView, chosen by the configured
 * bottom style.
 */
interface IProfileBottomView {

    /**
     * Whether like someone for today
     */
    fun isHeartBeat(): Boolean

    /**
     * Callback events of bottom view
     */
    fun setProfileBottomViewListen(listen: IProfileBottomViewListen)


    /**
     * Refresh bottom view by uid
     */
    fun upDataByUid(uid: Long)

    /**
     * Update edit profile tag visibility
     */
    fun upDataEditHasTask(show: Boolean)

    /**
     * Like someone for today
     */
    fun upDataHeartBeat(heartBeat: Boolean)

    /**
     * Show free voucher text view
     */
    fun updateFreeVoucherTip(pair: Pair<List<FindYouPrivilege.UserVoucherDto>?, Long>)

}
