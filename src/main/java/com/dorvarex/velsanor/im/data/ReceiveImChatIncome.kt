/*
 * Claims chat income from every unclaimed income message of one user and applies the per-record
 * results. Results are matched to messages by recordId. Each match writes a status, the awarded
 * coin count and the callback state, and matched messages are saved before a summary event with
 * the success count is sent. The callback receives 0 for an empty list, the result count on
 * success, or the error code on failure.
 */
package com.dorvarex.velsanor.im.data

import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.data.entity.Msg
import com.yy.spf.proto.nano.SpfImdock
import service.ServiceLocator
import app.log2.Log2

internal suspend fun receiveImChatIncome(uid: Long, callback: ((Int) -> Unit)? = null) {
    IMDataRepository.getUnReceivedIncomeMsgs(uid)?.also { incomes ->
        if (incomes.isEmpty()) {
            callback?.invoke(0)
            return
        }
        Log2.info(IMDataRepository.TAG, "recieveImChatIncome ${incomes.size}")
        val imReceiveInfos = incomes.mapNotNull {
            // A message without imTextOrderData has nothing to claim and is left out of the
            // request.
            it.imTextOrderData?.convertImChatIncomeReceiveInfo(uid)
        }
        ChatRepository.receiveImChatIncome(uid, imReceiveInfos.toMutableList(), object : IDataCallback<List<SpfImdock.ImChatIncomeReceiveResInfo>> {
            override fun onDataLoaded(result: List<SpfImdock.ImChatIncomeReceiveResInfo>) {
                val list = mutableListOf<Msg>()
                var successNum = 0
                incomes.forEach { msg ->
                    val list2 = mutableListOf<SpfImdock.ImChatIncomeReceiveResInfo?>()
                    result.forEach {
                        if (it?.recordId == msg.imTextOrderData?.recordId) {
                            if (arrayOf(0, 10016).contains(it?.receiveStatus)) {
                                // 0 与 10016 均按领取成功处理
                                msg.imTextOrderData?.giftStaus = 3
                                // Counts successful result records rather than messages, so one
                                // message matched by two successful records adds 2.
                                successNum++
                            } else if (it?.receiveStatus == 10015) {
                                msg.imTextOrderData?.giftStaus = 2
                            }
                            // The coin count and callback state are written for every matching
                            // record, whatever its status; a null record gives 0 coins.
                            msg.imTextOrderData?.actualCoinNum = it?.awardNum ?:0
                            msg.imUserCallbackInfo?.userCallbackState = 2
                            list2.add(it)
                        }
                    }
                    if (list2.isNotEmpty()) {
                        list.add(msg)
                    }
                }
                Log2.info(IMDataRepository.TAG, "recieveImChatIncome updateMsgList${list.size}")

                IMDataRepository.updateMsgList(list.toTypedArray())

                val wellato = ServiceLocator.getService(IWellato::class.java)
                // The first matching branch wins. With 4 results, 4 successes give "1", none give
                // "2" and 2 give "3". An empty result list gives "1", because 0 equals
                // result.size.
                val receiveResult = when(successNum) {
                    result.size -> "1"
                    0 -> "2"
                    else -> "3"
                }
                wellato?.sendEvent("20603",
                    "0026",
                    receiveResult,
                    successNum.toString())

                callback?.invoke(result.size)
            }
            override fun onDataNotAvailable(code: Int, desc: String) {
                callback?.invoke(code)
            }
        })
    }
}
