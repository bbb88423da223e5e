/*
 * Opens the report dialog for a single message through the IOrderPunish service from
 * ServiceLocator. It passes the chat partner's uid and the message's uuid and insert time, so the
 * report refers to that exact message. Guards run in order: detached fragment, then network,
 * before any service lookup.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.orderreview.IOrderPunish
import log.util.LogHelper
import service.ServiceLocator
import tv.athena.util.NetworkUtils

/**
 * 举报消息操作
 *
 */
internal class ReportMessageAction(
    val fragment: ChatFragment,
    val msgWithUser: MsgWithUser
) : () -> Unit {

    override fun invoke() {
        LogHelper.info(
            fragment.TAG,
            "click Report uuid:${msgWithUser.msg.uuid} ${msgWithUser.msg.insertTime}"
        )
        if (fragment.context == null) {
            LogHelper.info(fragment.TAG, "context is null")
            return
        }
        // When offline, the user gets a network-error toast and no dialog opens.
        if (!NetworkUtils.isNetworkAvailable(fragment.requireContext())) {
            ToastUtil.toast(R.string.network_error)
            return
        }
        // If no IOrderPunish is registered, the ?. call below does nothing and the user sees no
        // feedback.
        val orderPunish: IOrderPunish? = ServiceLocator.AxisService.getService(IOrderPunish::class.java)
        orderPunish?.showNewReportDialog(
            fragment.context, fragment.viewModel?.targetUid,
            0, msgUuid = msgWithUser.msg.uuid, msgTimestamp = msgWithUser.msg.insertTime
        )
    }

}
