/*
 * Declares what a personal-page revenue panel must support: a click-listener setter and update
 * methods for user info, banners, VIP notice, the account list and whether the gold-draw tip
 * shows. It also has a default method that sends a gold-draw exposure event, tagged by the current
 * user's gender.
 */
package com.dorvarex.velsanor.personal.revenueview

import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.nano.VelsanorVip
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.api.IUserService
import account.AccountListResponse
import service.AxisService

interface IPersonalRevenueView {

    fun setPersonalRevenueViewClickListen(click: IPersonalRevenueViewClickListen)

    /**
     * 更新用户数据
     */
    fun updateUserInfo(info: VelsanorUser.UserInfo)

    /**
     * update Personal Banner
     */
    fun updateBanner(bannerInfoList: List<VelsanorLiveplay.Banner>)

    /**
     * update Vip
     */
    fun upDataVip(notice: VelsanorVip.UserVipClientNotice)

    fun upDataAccount(accountRsp: AccountListResponse)

    /** 更新金抽新用户免费抽中奖提示
     */
    fun updateGoldDrawFreeChanceTips(isShow: Boolean)

    /** 金抽入口 曝光上报
     */
    fun reportGoldDrawFreeChanceTipsShow() {
        // If the user service is not available, ms falls back to false, so the event carries "2".
        val ms = AxisService.getService(IUserService::class.java)?.let { it.currentIsMale() } ?: false
        // With no IWellato service, the exposure event is silently not sent.
        AxisService.getService(IWellato::class.java)?.let {
            it.sendEvent(
                "518010",
                "1029",
                if (ms) "1" else "2"
            )
        }
    }

}
