/*
 * Links VIP features to the UI. It uses the VipConfigManager config to decide whether a function
 * is VIP-gated and usable, supplies the VIP entrance banner view and starts VipActivity. After
 * init registers it with Sly, each UnicastEvent reaches both onVipChangeUnicast and onVipUnicast,
 * and each of them filters by funcName and serverName. The first records a VIP level change,
 * refreshes recharge config and user data, and may clear invisible relations. The second queues
 * reward, gift or open-success dialogs in the GlobalScene dialog queue. The class keeps no fields
 * of its own and reads its state from VipConfigManager and the services it looks up.
 */
package com.dorvarex.velsanor.revenue.pay.vip

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import unicast.UnicastEvent
import app.log2.Log2
import app.revenue.isSubscriptionVip
import app.scene.GlobalScene
import app.vip2.isVip
import com.velsanor.proto.nano.VelsanorVip
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.vip.IVipUIService
import com.dorvarex.velsanor.revenue.api.vip.VipChangeEvent
import com.dorvarex.velsanor.revenue.dialog.VipOpenSuccessDialog
import com.dorvarex.velsanor.revenue.dialog.VipReceiveGiftDialog
import com.dorvarex.velsanor.revenue.dialog.VipRewardDialog
import com.dorvarex.velsanor.revenue.pay.wallet.view.ChargeListBannerView
import com.dorvarex.velsanor.revenue.vip.VipConfigManager
import com.norvino.queue.Priority
import com.norvino.queue.queue.VDialogManager
import com.norvino.queue.task.DialogTask
import com.lorranex.turnover.pay.base.bean.ProductInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import service.AxisService
import tv.athena.annotation.MessageBinding
import tv.athena.annotation.ServiceRegister
import tv.athena.core.sly.Sly
import trycatch.TryCatchUtils

@ServiceRegister(serviceInterface = IVipUIService::class)
class VipUIService : IVipUIService {

    companion object {

    }

    override fun init() {
        Sly.register(this)
    }

    /**
     * Only functions listed in the VIP config get the VIP badge. Other functions get resource id
     * 0, so an ImageView that showed the badge earlier does not keep it.
     */
    override fun setVipIcon(imageView: ImageView, func: IVipUIService.VipFuncItem) {
        if (isVipFunc(func)) {
            imageView.setImageResource(R.drawable.icon_user_vip)
        } else {
            imageView.setImageResource(0)
        }
    }

    /**
     * Only from.value is passed to the launcher, and a null activity is passed on as is.
     */
    override fun toVip(activity: Activity?, from: IVipUIService.FromType, isUpgrade: Boolean, preShowId: String?) {
        VipActivity.Launcher.start(activity, from.value, isUpgrade, preShowId)
    }

    /**
     * Each call builds a new banner view, which updateVipEntranceData then fills.
     */
    override fun getVipEntranceView(context: Context): View {
        return ChargeListBannerView(context).apply {
            init(2)
        }
    }

    /**
     * This only acts on views made by getVipEntranceView, and any other view type is ignored
     * without error.
     */
    override fun updateVipEntranceData(view: View, notice: VelsanorVip.UserVipClientNotice) {
        (view as? ChargeListBannerView)?.oldVipEntranceUpdate(notice)
    }

    /**
     * Functions not in the VIP list are always enabled, including while the config is missing,
     * because isVipFunc then returns false; listed ones follow isVip(). Example: with
     * invisibleOnline listed and a non-VIP user, this returns false.
     */
    override fun funcEnable(func: IVipUIService.VipFuncItem): Boolean {
        return if (isVipFunc(func)) {
            isVip()
        } else {
            true
        }
    }

    override fun isVipFunc(func: IVipUIService.VipFuncItem): Boolean {
        Log2.debug("VipUIService", "getFuncVipLevel ${func.name}")
        // A missing config counts as not a VIP function, which lets funcEnable allow everything
        // until the config is present.
        val vipConfig = VipConfigManager.vipConfig ?: run {
            Log2.error("VipUIService", "getFuncVipLevel config empty. ${func.name}")
            return false
        }
        // A function is VIP-gated when its enum name is found in vipFuncList. Example: with list
        // ["invisibleOnline"], func invisibleOnline gives true and any other name gives false.
        return vipConfig.vipFuncList.firstOrNull { it == func.name }.let {
            java.lang.Boolean.valueOf(it?.isNotEmpty() == true)
        }.isTrue().also {
            if (it) {
                Log2.debug("VipUIService", "getFuncVipLevel VIP_TYPE_NORMAL")
            } else {
                Log2.debug("VipUIService", "getFuncVipLevel no need vip")
            }
        }
    }

    override fun checkShowVipPromotionDialog(scene: Int, intimacy: Int, fromIm: Boolean?): Boolean {
        return VipConfigManager.checkShowVipPromotionDialog(scene, intimacy, fromIm)
    }

    override fun isSubscription(productInfo:ProductInfo?): Boolean {
        return isSubscriptionVip(productInfo)
    }
    /**
     * This returns null when the config or its image list is absent, and toList gives the caller
     * its own List rather than the config's storage.
     */
    override fun getVipImageList(): List<String>? {
        return VipConfigManager.vipConfig?.vipImageList?.toList()
    }

    @MessageBinding
    fun onVipChangeUnicast(event: UnicastEvent) {
        // Only the user VIP info push from the vip server is handled here. Every other
        // UnicastEvent is ignored, since the same events also reach onVipUnicast.
        if ("unicastUserVipInfo" == event.funcName && "vip" == event.serverName) {
            // Any exception in this block, from parsing onward, goes to the error lambda and is
            // only logged; steps finished before it, such as the posted event, stay done.
            TryCatchUtils.tryCatch(
                {
                    val message = VelsanorVip.UserVipInfo.parseFrom(event.data)
                    Log2.info(
                        "VipUIService",
                        "Vip变动！onVipChangeUnicast,message = ${message}"
                    )
                    // The stored level is read before updateCurrentUserVipInfo below overwrites
                    // it. Doing it afterwards would make preVipInfo equal the new level.
                    val ser = AxisService.getService(IUserService::class.java)
                    val previousVipLevelInfo = ser?.getCurrentUserInfo()?.vipLevelInfo
                    Log2.info(
                        "VipUIService",
                        "previousVipLevelInfo: $previousVipLevelInfo"
                    )

                    // Listeners get both the old and the new level. preVipInfo is null when the
                    // user service or the current user info is missing.
                    Sly.post(
                        VipChangeEvent(
                            curVipInfo = message.vipLevelInfo,
                            preVipInfo = previousVipLevelInfo
                        )
                    )

                    // Recharge config is requested again once the VIP level has changed.
                    AxisService.getService(IPayUIService::class.java)?.getRechargeConfig(true)
                    AxisService.getService(IUserService::class.java)?.let {
                        Log2.info(
                            "VipUIService",
                            "updateCurrentUserVipInfo"
                        )
                        it.updateCurrentUserVipInfo(
                            message.vipLevelInfo
                        )
                        // This check runs only when the user service exists, and it is made
                        // through the registered IVipUIService. Clearing happens only when
                        // invisibleOnline is in the VIP list and isVip() is false.
                        if (!AxisService.getService(IVipUIService::class.java)
                                ?.funcEnable(IVipUIService.VipFuncItem.invisibleOnline).isTrue()
                        ) {
                            Log2.info(
                                "VipUIService",
                                "clear invisible relation on onVipChangeUnicast."
                            )
                            // This runs on the IO dispatcher in GlobalScope, so it is not tied to
                            // any screen and this handler returns before the clearing finishes.
                            GlobalScope.launch(Dispatchers.IO) {
                                AxisService.getService(IIMChatService::class.java)
                                    ?.clearInvisibleRelation()
                            }
                        }
                    }
                },
                { e ->
                    e.printStackTrace()
                    Log2.info(
                        "VipUIService",
                        "parse onVipChangeUnicast fail"
                    )
                }
            )
        }
    }

    @MessageBinding
    fun onVipUnicast(event: UnicastEvent) {
        //会员奖励通知
        if ("issueVipRewardNotice" == event.funcName && "vip" == event.serverName) {
            // All three branches follow one pattern: parse the payload, require a top activity
            // that is still alive, then queue a dialog in GlobalScene with NORMAL priority.
            val notice =
                VelsanorVip.IssueVipRewardNotice.parseFrom(event.data)
            Log2.info("VipUIService", "issueVipRewardNotice $notice")
            // The activity only gates the dialog. It is not given to the task, which is bound to
            // GlobalScene instead.
            val activity = BasicConfig.getInstance().getNotDestroyedTopActivity()
            val result = activity?.let {
                // Because let is inline, this return leaves onVipUnicast entirely, so neither the
                // dialog nor the "cannot get activity" log follows.
                if (it.isDestroyed || it.isFinishing) {
                    Log2.info(
                        "VipUIService",
                        "issueVipRewardNotice with invalid state activity $it, ignored."
                    )
                    return
                }
                // These keys are the only way the notice reaches VipRewardDialog, so renaming one
                // here needs the same change wherever the dialog reads its bundle.
                val bundle = Bundle().apply {
                    putString("key_title", notice.title)
                    putString("key_content", notice.content)
                    putString("key_diamond_image_url", notice.diamondImageUrl)
                    putInt("key_diamond_num", notice.diamondNum)

                    putString("key_privilege_image_url", notice.privilegeImageUrl)
                    // privilegeNum goes through toInt to be stored under an Int key.
                    putInt("key_privilege_num", notice.privilegeNum.toInt())

                    putString("key_recommend_avatar", notice.recommendAvatar)
                    putLong("key_recommend_uid", notice.recommendUid)
                }
                VDialogManager.enqueue(
                    DialogTask.Builder().setDialogClass(VipRewardDialog::class.java)
                        .setScene(GlobalScene::class.java)
                        .setBundle(bundle)
                        .setPriority(Priority.NORMAL)
                        .build()
                )
            }
            // result is null when no top activity was found, which is the case logged here.
            result ?: run {
                Log2.error("VipUIService", "issueVipRewardNotice cannot get activity")
            }
        } else if ("receiveVipGifNotice" == event.funcName
            && "vip" == event.serverName
        ) {
            //会员礼物通知
            val notice = VelsanorVip.ReceiveVipGifNotice.parseFrom(event.data)
            Log2.info("VipUIService", "receiveVipGifNotice $notice")
            val activity = BasicConfig.getInstance().getNotDestroyedTopActivity()
            val result = activity?.let {
                if (it.isDestroyed || it.isFinishing) {
                    Log2.info(
                        "VipUIService",
                        "receiveVipGifNotice with invalid state activity $it, ignored."
                    )
                    return
                }
                // Unlike the reward branch, this one replaces missing strings with empty strings
                // before they enter the bundle.
                val bundle = Bundle().apply {
                    putString("key_title", notice.title ?: "")
                    putString("key_content", notice.content ?: "")
                    putString("key_gift_image_url", notice.giftIcon ?: "")
                    putInt("key_gift_num", notice.giftNum)
                    putInt("key_gift_id", notice.giftId)
                    putString("key_recommend_avatar", notice.recommendAvatar ?: "")
                    putLong("key_recommend_uid", notice.recommendUid)
                }
                VDialogManager.enqueue(
                    DialogTask.Builder().setDialogClass(VipReceiveGiftDialog::class.java)
                        .setScene(GlobalScene::class.java)
                        .setBundle(bundle)
                        .setPriority(Priority.NORMAL)
                        .build()
                )
            }
            result ?: run {
                Log2.error("VipUIService", "receiveVipGifNotice cannot get activity")
            }
        } else if ("openVipFeedbackUnicast" == event.funcName
            && "vip" == event.serverName
        ) {
            //开通成功
            val unicast =
                VelsanorVip.OpenVipFeedbackUnicast.parseFrom(event.data)
            Log2.info("VipUIService", "openVipFeedbackUnicast $unicast")
            val activity = BasicConfig.getInstance().getNotDestroyedTopActivity()
            // This uses the same activity check as above, and the open-success dialog receives
            // only a title and content.
            val result = activity?.let {
                if (it.isDestroyed || it.isFinishing) {
                    Log2.info(
                        "VipUIService",
                        "unicastUserVipInfo with invalid state activity $it, ignored."
                    )
                    return
                }
                val bundle = Bundle().apply {
                    putString("key_title", unicast.title)
                    putString("key_content", unicast.content)
                }
                VDialogManager.enqueue(
                    DialogTask.Builder().setDialogClass(VipOpenSuccessDialog::class.java)
                        .setScene(GlobalScene::class.java)
                        .setBundle(bundle)
                        .setPriority(Priority.NORMAL)
                        .build()
                )
            }
            result ?: run {
                Log2.error("VipUIService", "unicastUserVipInfo cannot get activity")
            }
        }
    }
}
