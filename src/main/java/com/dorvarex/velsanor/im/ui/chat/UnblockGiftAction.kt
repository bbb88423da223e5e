/*
 * Sends the gift that unlocks a video chat from an UNBLOCK_VIDEO row. invoke reads the message at
 * position from the paging adapter and asks IGiftUIService to send the gift named in that
 * message's unblock info to the chat partner. On success it posts two messages through the
 * viewModel, the gift and a system notice, then records an event through IWellato. On failure it
 * records only the error code. The pay source is UNLOCKVIDEO when IVideoChatService reports video,
 * and UNLOCKAUDIO otherwise, including when the service is absent.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.duowan.voice.videochat.api.IVideoChatService
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.widget.paging.adapter.PagingAdapter
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.data.entity.SystemMsgInfo
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import service.ServiceLocator
import com.lorranex.turnover.gift.bean.SendGiftAnswer

/**
 * 赠送解开视频通话礼物操作
 *
 */

internal class UnblockGiftAction(
    val position: Int,
    val adapter: PagingAdapter<*>,
    val fragment: ChatFragment
) : () -> Unit {
    override fun invoke() {
        // The bounds check keeps getItemData from receiving an index outside the adapter's current
        // items; invalid positions return silently.
        if (position < 0 || position >= adapter.itemCount) return
        // The cast assumes the adapter item at this position is a MsgWithUser; any other type
        // throws ClassCastException.
        val data = adapter.getItemData(position) as MsgWithUser
        // Rows of any other message type are ignored.
        if (data.msg.msgType == MsgType.UNBLOCK_VIDEO) {
            val giftService = ServiceLocator.AxisService.getService(IGiftUIService::class.java)
                ?: return
            // The receiver is null when the viewModel or its userLive value is null, and a missing
            // gift info sends propsId 0.
            giftService.sendGiftById(
                fragment.viewModel?.userLive?.value?.covertToUserInfo(),
                data.msg.unblockVideoInfo?.ungBlockGiftInfo?.propsId ?: 0, null, true, 1976,
                1, "",
                object : IDataCallback<SendGiftAnswer> {
                    override fun onDataLoaded(result: SendGiftAnswer?) {

                        fun sendMsg(msg: Msg) {
                            fragment.viewModel?.sendMsg(msg)
                        }
                        sendMsg(
                            Msg(fragment.viewModel?.targetUid ?: 0).apply {
                                giftInfo = data.msg.unblockVideoInfo?.ungBlockGiftInfo
                                giftInfo?.autoAward = true
                                giftInfo?.awardNum = 1
                            }
                        )
                        // The system notice is sent with the extra true argument, which the gift
                        // message above does not pass.
                        fragment.viewModel?.sendMsg(
                            Msg(fragment.viewModel?.targetUid ?: 0).apply {
                                systemMsgInfo =
                                    SystemMsgInfo(
                                        ResourceUtil.getResources().getString(R.string.im_video_chat_send_gift_msg)
                                    )
                            },
                            true
                        )
                        ServiceLocator.AxisService.getService(IWellato::class.java)
                            ?.sendEvent("20606", "0005", "1")
                    }

                    override fun onDataNotAvailable(errorCode: Int, desc: String) {
                        ServiceLocator.AxisService.getService(IWellato::class.java)?.apply {
                            // Error code -3 is recorded as "2". Any other code is recorded as its
                            // own value in text, so errorCode 5 sends "5".
                            if (errorCode == -3) sendEvent("20606", "0005", "2")
                            else sendEvent("20606", "0005", errorCode.toString())
                        }
                    }
                }, null, if (ServiceLocator.AxisService.getService(IVideoChatService::class.java)?.isVideo().isTrue) IPaySource.UNLOCKVIDEO else IPaySource.UNLOCKAUDIO
            )
        }
    }
}
