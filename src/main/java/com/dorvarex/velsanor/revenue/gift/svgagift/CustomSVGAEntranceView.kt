/*
 * When the view is ready, queues the logged-in user's own VIP entrance animation on the manager.
 * The animation is built from the first of the user's entrance effects and a localized arrival
 * text.
 */
package com.dorvarex.velsanor.revenue.gift.svgagift

import app.auth.AccountManager
import app.log2.Log2
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.gift.VipEntranceInfo
import com.dorvarex.velsanor.revenue.svgagift.SVGAManager
import com.dorvarex.velsanor.revenue.svgagift.bean.SVGABean
import com.dorvarex.velsanor.revenue.svgagift.widget.SvgaVipEntranceView
import service.ServiceLocator
import tv.athena.util.AppContext
import tv.athena.util.FP
import java.util.Arrays

class CustomSVGAEntranceView(mManager: SVGAManager?) : SvgaVipEntranceView(mManager) {

    /**
     * 入场svga样式
     */
    override fun onViewReady() {
        ServiceLocator.getService(IUserService::class.java)
            ?.getCurrentUserInfo()?.let {
                Log2.info(TAG, "showMyVipEntranceInfo() entranceEffects: ${it.entranceEffects?.run { Arrays.toString(this) }}")
                // Because let is inline, this return leaves onViewReady itself, so nothing is
                // queued when FP.empty reports no effects.
                if (FP.empty(it.entranceEffects)) {
                    return
                }
                val info = VipEntranceInfo(
                    it.uid,
                    it.nickName,
                    it.avatarUrl,
                    1,
                    it.entranceEffects[0].effectUrl,
                    "",
                    AppContext.sAppContext.getString(R.string.revenue_vip_coming)
                )
                Log2.info(TAG, "showVipEntrance,info:$info")
                // The first SVGABean value is vipLevel*100, plus 600 when the info's user id
                // equals the logged-in id and plus 100 otherwise. For example, a vipLevel of 1
                // gives 700 or 200.
                manager?.putQueue(
                    SVGABean(
                        info.vipLevel * 100 + if (info.userId == AccountManager.getLoggedInUserId()) 600 else 100,
                        info
                    )
                )
            }
    }

    companion object {
        const val TAG = "CustomSVGAEntranceView"
    }
}
