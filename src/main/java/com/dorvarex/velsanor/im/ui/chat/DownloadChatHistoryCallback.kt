/*
 * Downloads a chat's message history, refreshes gift receive status, replaces the locally stored
 * history for the chat partner, updates the session record, and reports how many messages arrived.
 * invoke starts the page load; its success lambda moves to an IO coroutine and works in order:
 * gift-status query, deleting old stored messages, building or reusing the session, filtering and
 * re-marking messages, and storing the session and then the messages. The count goes to the
 * optional callback and to the model's result LiveData: the download size on success, 0 when
 * nothing came back, and -1 on error.
 */
package com.dorvarex.velsanor.im.ui.chat

import androidx.lifecycle.viewModelScope
import app.auth.AccountManager
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.kt.Tuple1
import com.dorvarex.velsanor.framework.util.isTrueBoolean
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.InvisibleRecord
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.MsgStatus
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.data.entity.Session
import com.dorvarex.velsanor.im.data.entity.User
import com.dorvarex.velsanor.im.data.task.RoomInvisibleTask
import com.dorvarex.velsanor.revenue.api.vip.IVipUIService
import com.dorvarex.velsanor.service.request.ServiceResponse
import com.yy.spf.proto.nano.SpfImdock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import service.AxisService
import java.text.SimpleDateFormat
import java.util.Locale
import tv.athena.util.common.formatMillis

/**
 * Acts as an (Int) -> Unit so it can be passed wherever such a function is expected; the model
 * supplies the target uid, session and result LiveData.
 */
internal class DownloadChatHistoryCallback(
    private val model: ChatBusinessViewModel,
    private val callback: ((Int) -> Unit)?
) : (Int) -> Unit {
    /**
     * The incoming Int is only logged; the download proceeds the same for any value.
     */
    override fun invoke(msg: Int) {
        Log2.info(
            "ChatBusinessViewModel", "downloadChatHistory recieveImChatIncome $msg"
        )
        // This single config value sets both how many messages the page load asks for and how many
        // stored messages are fetched for deletion below.
        val maxDownloadHistoryNum = AppConfigV2.getInt(AppConfigKey.MAX_DOWNLOAD_HISTORY_NUM)
        // Passes an empty list, the limit and 0; the first lambda receives the downloaded messages
        // and the trailing lambda handles failure.
        ChatBusinessViewModel.loadMessagePage(
            model,
            arrayListOf(),
            maxDownloadHistoryNum,
            0,
            {
                Log2.info("ChatBusinessViewModel", "downloadChatHistory ${it.size}")
                if (it.isNotEmpty()) {
                    // Database and network calls follow, so the work runs on the IO dispatcher and
                    // only the final report moves back to Main.
                    model.viewModelScope.launch(Dispatchers.IO) {
                        // 礼物数据校验
                        val giftList = it.filter { msg ->
                            msg.msgType == MsgType.GIFT && msg.giftInfo?.let { giftInfo ->
                                !giftInfo.autoAward && giftInfo.recordTimestamp != 0L
                            } ?: false
                        }
                        Log2.info(
                            "ChatBusinessViewModel",
                            "downloadChatHistory giftList size:${giftList.size}"
                        )
                        // Gifts are grouped by the six-digit year-month key of their record
                        // timestamp, so all records from one month share one ImGiftRecordIdList in
                        // the request map.
                        val requestData = giftList.groupBy { msg ->
                            (msg.giftInfo?.recordTimestamp ?: 0L)
                                .formatMillis(SimpleDateFormat("yyyyMM", Locale.getDefault()))
                        }.mapValues { entry ->
                            SpfImdock.ImGiftRecordIdList().apply {
                                recordId = entry.value.map { msg ->
                                    msg.giftInfo?.recordId ?: 0L
                                }.toLongArray()
                            }
                        }
                        Log2.info(
                            "ChatBusinessViewModel",
                            "downloadChatHistory mapSize ${requestData.size}"
                        )
                        if (requestData.isNotEmpty()) {
                            // A null result or any response other than Success leaves every gift
                            // status as it was downloaded.
                            ChatRepository.queryImGiftReceiveStatusReq(requestData)?.let { queryResult ->
                                when (queryResult) {
                                    is ServiceResponse.Success -> {
                                        Log2.info(
                                            "ChatBusinessViewModel",
                                            "downloadChatHistory queryStatus suc ${queryResult.data}"
                                        )
                                        (queryResult.data as SpfImdock.QueryImGiftReceiveStatusResp?)?.receiveStatusMap?.forEach { m ->
                                            val status = when (m.value) {
                                                // Codes 0, 1 and 2 pass through unchanged and any
                                                // other code becomes 4; for example a returned 3 is
                                                // stored as 4.
                                                0 -> 0
                                                1 -> 1
                                                2 -> 2
                                                else -> 4
                                            }
                                            // A key of 0 is skipped, because 0L is also what gifts
                                            // without a recordId were sent as. find updates only
                                            // the first message with that record id, and it
                                            // changes the downloaded message objects in place, so
                                            // the stored list carries the new status.
                                            if (m.key != 0L) {
                                                it.find { msg ->
                                                    msg.giftInfo?.recordId == m.key
                                                }?.giftInfo?.giftStatus = status
                                            }
                                        }
                                    }
                                    else -> Log2.info(
                                        "ChatBusinessViewModel",
                                        "downloadChatHistory queryStatus fail $queryResult"
                                    )
                                }
                            }
                        }

                        // 删除历史消息
                        val targetUid = model.getTargetUid()
                        // Up to the same limit of already stored messages for this partner are
                        // deleted before the download is inserted, so the history is replaced and
                        // not duplicated.
                        val existMsg = IMDataRepository.getSessionHistoryMsgs(targetUid, maxDownloadHistoryNum)
                        // If the lookup returns null, nothing below runs, including the session
                        // update, the inserts and the UI report.
                        existMsg?.let { oldMsg ->
                            if (oldMsg.isNotEmpty()) {
                                Log2.info(
                                    "ChatBusinessViewModel",
                                    "downloadChatHistory getSessionHistoryMsgs ${existMsg.size}"
                                )
                                IMDataRepository.deleteMsg(oldMsg.toTypedArray())
                            }
                            // 处理会话数据
                            val sessionLive = model.getSessionLive().value?.session
                                ?: Session(model.getTargetUid()).also { newSession ->
                                    // 添加不隐身， 并添加请求
                                    IMDataRepository.offerTask(RoomInvisibleTask(
                                        records = mutableListOf(
                                            InvisibleRecord(
                                                model.getTargetUid()
                                            )
                                        ).toList()
                                    ))
                                    // A newly created session also gets a stored user holding only
                                    // the uid, followed by addUserRequest for that uid.
                                    val userInfo = VelsanorUser.UserInfo().apply {
                                        uid = model.getTargetUid()
                                    }
                                    IMDataRepository.insertUser(arrayOf(User().covertFromUserInfo(userInfo)))
                                    IMDataRepository.addUserRequest(model.getTargetUid())
                                }
                            // 客户端消息状态修改
                            val firstReadStatusMsg = it.firstOrNull { msg ->
                                msg.msgType == MsgType.STATUS_CHANGE && arrayOf(0, 1).contains(msg.statusChange?.changeType)
                                        && msg.senderUid != AccountManager.getLoggedInUserId()
                            }
                            // Status-change messages of type 2 carry the uuid of a withdrawn
                            // message; these uuids decide the WITHDRAW marking below.
                            val withdrawMsgUid = it.filter { msg ->
                                msg.msgType == MsgType.STATUS_CHANGE && msg.statusChange?.changeType == 2
                            }.map { msg ->
                                msg.statusChange?.changeMsgUuid
                            }
                            // Status-change messages are dropped, and system messages are kept
                            // only when addressed to the logged-in user.
                            val finalList = it.asSequence().filter { msg ->
                                msg.msgType != MsgType.STATUS_CHANGE && (msg.msgType != MsgType.SYSTEM_MSG || msg.recieveUid == AccountManager.getLoggedInUserId())
                            }.map { entity ->
                                if (entity.insertTime < (firstReadStatusMsg?.insertTime ?: 0L) && entity.senderUid == AccountManager.getLoggedInUserId()
                                    && AxisService.serviceLookup.getService(IVipUIService::class.java)?.funcEnable(
                                        IVipUIService.VipFuncItem.readReceipt
                                    ).isTrueBoolean()
                                ) {
                                    // Own messages inserted before the partner's first read-type
                                    // status change become READ, only with the read-receipt VIP
                                    // function enabled. Example: status change at insertTime 500
                                    // marks an own message at 300 but not one at 600; with no such
                                    // status change the threshold is 0 and nothing is marked.
                                    entity.status = MsgStatus.READ
                                }
                                if (withdrawMsgUid.contains(entity.uuid)) {
                                    // Runs after the READ check, so a withdrawn message ends as
                                    // WITHDRAW even if it was marked READ.
                                    entity.status = MsgStatus.WITHDRAW
                                }
                                return@map entity
                            }.toList()
                            // The last element follows the order in which loadMessagePage
                            // delivered the list.
                            val lastMsg = finalList.lastOrNull()
                            if (lastMsg != null) {
                                // updateTime only moves forward; an older last message leaves it
                                // unchanged.
                                if (lastMsg.insertTime > sessionLive.updateTime) {
                                    sessionLive.updateTime = lastMsg.insertTime
                                }
                                // hasReply is recomputed from the download alone, so it becomes
                                // false when the filtered list has no message from the logged-in
                                // user.
                                sessionLive.hasReply =
                                    finalList.any { entity -> entity.senderUid == AccountManager.getLoggedInUserId() }
                                // Counts as a reply only from the partner and only outside the
                                // strike-up biz types, INCOME and SYSTEM_MSG; stored as 1 or 0.
                                sessionLive.hasRecieveReply =
                                    if (finalList.any { entity -> entity.senderUid == model.getTargetUid() && entity.imBizType !in IMDataRepository.isMaleStrikeUpImBizType && entity.msgType != MsgType.INCOME && entity.msgType != MsgType.SYSTEM_MSG }) 1 else 0
                            }

                            // The session is written before its messages, so the session row is in
                            // place when they are inserted.
                            IMDataRepository.insertSession(sessionLive)
                            IMDataRepository.insertMsgs(finalList.toTypedArray())

                            withContext(Dispatchers.Main) {
                                // Passes the full downloaded list, so the reported count includes
                                // status-change and filtered system messages, not just the stored
                                // ones.
                                applyHistoryToUi(callback, it, model)
                            }
                        }
                    }
                } else {
                    // An empty download reports 0 on both channels, and stored messages and the
                    // session are left untouched.
                    callback?.invoke(0)
                    model.getResultLiveData().postValue(Tuple1(0))
                }
            }
        ) {
            Log2.info("ChatBusinessViewModel", "downloadChatHistory error $it")
            (-1).apply {
                callback?.invoke(this)
                model.getResultLiveData().postValue(Tuple1(this))
            }
        }
    }
}

/** Reports the downloaded count, as the empty (0) and failed (-1) downloads do. */
private fun applyHistoryToUi(callback: ((Int) -> Unit)?, msgs: List<Msg>, model: ChatBusinessViewModel) {
    // Runs on Main, from the coroutine after the inserts finish.
    callback?.invoke(msgs.size)
    model.getResultLiveData().postValue(Tuple1(msgs.size))
}
