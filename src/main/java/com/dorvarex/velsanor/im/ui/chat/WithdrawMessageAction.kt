/*
 * Withdraws a chat message, or offers a VIP purchase when withdrawal is not an enabled VIP
 * function. Checks run in order: detached fragment, message still sending, no network. When
 * allowed, it builds a status-change Msg for the same session that carries the original message's
 * uuid, and queues it in IMDataRepository inside a RoomMsgStatusTask.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrueBoolean
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.MsgStatus
import com.dorvarex.velsanor.im.data.task.RoomMsgStatusTask
import com.dorvarex.velsanor.revenue.api.vip.IVipUIService
import com.yy.spf.proto.nano.SpfImcustom
import log.util.LogHelper
import service.ServiceLocator
import tv.athena.util.NetworkUtils
import app.vip2.isVip

/**
 * 撤回消息操作
 *
 */
internal class WithdrawMessageAction(
    val fragment: ChatFragment,
    val msgWithUser: MsgWithUser
) : () -> Unit {
    override fun invoke() {
        LogHelper.info(fragment.TAG, "clickWithdraw " + isVip())
        if (fragment.context == null) {
            LogHelper.info(fragment.TAG, "context is null")
            return
        }
        // A message that is still sending cannot be withdrawn, so the user gets a toast and
        // nothing is queued.
        if (MsgStatus.SENDING == msgWithUser.msg.status) {
            ToastUtil.toast(R.string.im_sending_cannot_withdraw)
            LogHelper.info(fragment.TAG, "sending message, withdraw err")
            return
        }
        if (!NetworkUtils.isNetworkAvailable(fragment.requireContext())) {
            ToastUtil.toast(R.string.network_error)
            return
        }
        val vipUIService = ServiceLocator.AxisService.getService(IVipUIService::class.java)
        // The result of the VIP function check picks between queuing the withdrawal and prompting
        // a VIP purchase.
        if (vipUIService?.funcEnable(IVipUIService.VipFuncItem.withdrawMsg).isTrueBoolean) {
            val msg = Msg(msgWithUser.msg.sessionUid)
            msg.statusChange = SpfImcustom.StatusChangeMsg()
            // The !! cannot fail here because statusChange was assigned on the line above.
            msg.statusChange!!.changeType = 2
            LogHelper.info(fragment.TAG, "withdraw uuid:${msgWithUser.msg.uuid}")
            // changeMsgUuid ties this status change to the message being withdrawn.
            msg.statusChange!!.changeMsgUuid = msgWithUser.msg.uuid
            val task = RoomMsgStatusTask(true, mutableListOf(msg))
            IMDataRepository.offerTask(task)
        } else {
            // With no attached activity or no viewModel, this branch does nothing.
            fragment.activity?.let { activity ->
                fragment.viewModel?.run {
                    showVipCharge(activity, "4", "vip_msg_withdraw")
                }
            }
        }
    }

}
