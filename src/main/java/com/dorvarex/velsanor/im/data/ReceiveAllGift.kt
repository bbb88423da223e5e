/*
 * Claims every valid, unclaimed gift message for one chat partner in a single request and applies
 * the server's per-record answer locally. Results are matched back to messages by recordId, then
 * statuses are written, report and keyboard-hide events are sent, changed messages are saved and
 * successful gifts are posted for animation. The callback gets 0 when there is nothing to claim,
 * the result count on success, or the error code on failure; if the repository returns null,
 * nothing runs, including the callback.
 */
package com.dorvarex.velsanor.im.data

import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.event.HideKeyBoardEvent
import com.dorvarex.velsanor.revenue.api.gift.IMGiftListInfo
import com.dorvarex.velsanor.revenue.api.gift.IMGiftSvgaInfo
import com.yy.spf.proto.nano.SpfImdock
import tv.athena.core.sly.Sly
import app.auth.AccountManager
import service.ServiceLocator
import app.log2.Log2

internal suspend fun receiveAllGift(uid: Long, callback: ((Int) -> Unit)? = null, recieveGiftFrom: String = "") {
    IMDataRepository.getValidAndUnReceivedGiftMsgs(uid)?.also { gifts ->
        val imReceiveInfos = gifts.map {
            Log2.info(IMDataRepository.TAG, "convertToImGiftReceiveInfo ${it.uuid}")
            // A message with null giftInfo throws here, before any request is sent.
            it.giftInfo!!.convertToImGiftReceiveInfo(it.sessionUid)
        }
        if (imReceiveInfos.isEmpty()) {
            callback?.invoke(0)
            return
        }
        Log2.info(IMDataRepository.TAG, "receiveImGift ${imReceiveInfos.size}")
        ChatRepository.receiveImGift(uid, imReceiveInfos.toMutableList(), object : IDataCallback<List<SpfImdock.ImGiftReceiveResInfo>> {
            override fun onDataLoaded(result: List<SpfImdock.ImGiftReceiveResInfo>) {
                val list = mutableListOf<Msg>()
                // Collects propsId values, each followed by an underscore, so props 5 and 7 give
                // "5_7_".
                var recordIds = ""
                gifts.forEach { msg ->
                    val list2 = mutableListOf<SpfImdock.ImGiftReceiveResInfo>()
                    result.forEach {
                        if (it.recordId == msg.giftInfo?.recordId) {
                            // Statuses 0 and 10016 set giftStatus 1 and 10015 sets 2; any other
                            // status leaves giftStatus unchanged, but the message is still saved.
                            if (arrayOf(0, 10016).contains(it.receiveStatus)) {
                                // 0 与 10016 均按领取成功处理
                                msg.giftInfo!!.giftStatus = 1
                                recordIds += "${msg.giftInfo!!.propsId}_"

                            } else if (it.receiveStatus == 10015) {
                                msg.giftInfo!!.giftStatus = 2
                            }
                            list2.add(it)
                        }
                    }
                    // Only messages with at least one matching result are saved and can be
                    // animated; unmatched ones keep their stored state.
                    if (list2.isNotEmpty()) {
                        list.add(msg)
                    }
                }

                if (recordIds.isNotEmpty()) {
                    val wellato = ServiceLocator.getService(IWellato::class.java)
                    wellato?.sendEvent("54001",
                        "0015",
                        uid.toString(),
                        AccountManager.getLoggedInUserId().toString(),
                        recordIds, recieveGiftFrom)
                }

                //隐藏键盘
                Sly.post(HideKeyBoardEvent())

                IMDataRepository.updateMsgList(list.toTypedArray())

                val iMGiftSvgaInfos = list.filter { it.giftInfo?.giftStatus == 1 }.map {IMGiftSvgaInfo(it.giftInfo!!.awardNum, null, receiverUid = uid,giftId = it.giftInfo!!.propsId,senderUid = AccountManager.getLoggedInUserId())  }
                if(iMGiftSvgaInfos.isNotEmpty()) {
                    Sly.post(IMGiftListInfo(iMGiftSvgaInfos.toMutableList()))
                }
                // Counts all returned records, not only successes: three results with one success
                // still pass 3.
                callback?.invoke(result.size)
            }
            override fun onDataNotAvailable(code: Int, desc: String) {
                callback?.invoke(code)
            }
        })
    }
}
