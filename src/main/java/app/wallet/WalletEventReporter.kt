/*
 * Sends recharge dialog and payment events through IWellato when AxisService provides it, and
 * silently does nothing otherwise. Null arguments are sent as empty strings and numbers as decimal
 * strings. getSourceType supplies the source field for the show and click reports. It first
 * inspects the fragments of the top not-destroyed fragment activity, then tests the top activity
 * against home, user, pay and chat services in a fixed order. The first match wins.
 */
package app.wallet

import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.pay.wallet.dialogs.FirstRechargeWalletDialog
import com.dorvarex.velsanor.revenue.pay.wallet.dialogs.WalletDialog
import service.AxisService

/**
 * @Description:  充值相关事件上报类
 */
object WalletEventReporter {

    /**
     * 充值弹窗--展示上报（来源、cid、rewardId）
     */
    fun reportRewardShow(cid: Int?, rewardId: String?) {
        // The source is computed at send time, so it reflects whatever screen is on top at that
        // moment.
        AxisService.service<IWellato>()?.sendEvent("210012", "0001", getSourceType().toString(), cid?.toString() ?: "", rewardId ?: "")
    }

    /**
     * 充值弹窗--点击上报（来源、cid、rewardId）
     */
    fun reportRewardClick(cid: Int?, rewardId: String?) {
        AxisService.service<IWellato>()?.sendEvent("210012", "0002", getSourceType().toString(), cid?.toString() ?: "", rewardId ?: "")
    }

    /**
     * @des 埋点--用户支付事件
     */
    fun reportPayEvent(platform: String?, diamond: Long) {
        AxisService.service<IWellato>()?.sendEvent("210013", "0001", platform ?: "", diamond.toString())
    }

    /**
     * 用户进入充值相关弹窗来源：（1、首页，2、聊天列表，3、快速匹配，4、个人中心，5、钱包中心，6、充值弹窗，7、聊天页，0、默认，无来源，未知）
     */
    fun getSourceType(): Int {
        // Fragments are checked in list order. A wallet dialog returns 6 before the session-list
        // test runs for that same fragment.
        BasicConfig.notDestroyedTopFragmentActivity?.supportFragmentManager?.fragments?.forEach {
            when (it) {
                is FirstRechargeWalletDialog -> return 6
                is WalletDialog -> return 6
            }

            // Each fragment is offered to the chat service; a session-list fragment gives 2.
            AxisService.service<IIMChatService>()?.let { imService ->
                if (imService.isSessionListFragment(it)) {
                    return 2
                }
            }
        }
        // Activity checks run only when no fragment matched and a top activity exists. An activity
        // that counts as both main and chat reports 1.
        BasicConfig.topActivity?.let { activity ->
            AxisService.service<IHomeService>()?.apply {
                if (isMainActivityClass(activity)) {
                    return 1
                }
            }
            AxisService.service<IHomeService>()?.apply {
                if (isQuickMatchActivity(activity)) {
                    return 3
                }
            }
            AxisService.service<IUserService>()?.apply {
                if (isProfileActivity(activity)) {
                    return 4
                }
            }
            AxisService.service<IPayUIService>()?.apply {
                // This check takes no activity argument and relies on the pay service's own state.
                if (isInWalletActivity()) {
                    return 5
                }
            }
            AxisService.service<IIMChatService>()?.apply {
                if (isChatActivity(activity)) {
                    return 7
                }
            }
        }
        // 0 is returned when there is no top activity or no check matched.
        return 0
    }

    /**
     * @des 埋点--用户充值支付结果
     */
    fun reportPayResult(platform: String?, diamond: Long, state: Int) {
        // The result state is appended as a fifth field after platform and diamond.
        AxisService.service<IWellato>()?.sendEvent("210013", "0002", platform ?: "", diamond.toString(), state.toString())
    }
}
