/*
 * Holds the revenue state of a voice room as a ViewModel: gift sending, per-user receive scores
 * and the paid-apply switch. On construction it registers with Sly, so the generated binder can
 * feed it combo hits and server broadcasts, and onCleared undoes that registration. Broadcasts are
 * dispatched by server and function name. They either patch userScoreInfo or are converted, on the
 * IO scope, into chat gift events that are reposted on Sly or published through comboHitLiveData.
 * Sending goes through IGiftUIService. sendGift tags the extras through addGiftExtendMap, while
 * showGift builds the gift panel whose callbacks route back into sendGift or the multi-user send.
 * The pay-switch LiveData are filled from LinkRepository.
 */
package com.duowan.voice.room.roomrevenue

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.auth.AccountManager
import service.AxisService
import app.core.MessageResponse
import log.Logger
import com.duowan.voice.room.RoomStatReporter
import com.duowan.voice.room.chat.view.viewholder.ChatExtendKeys
import com.duowan.voice.room.chat.view.viewholder.ChatViewTypes
import com.duowan.voice.videochat.link.LinkRepository
import com.duowan.voice.videochat.utils.toUserInfo
import com.duowan.voice.videochat.utils.toUserInfoList
import com.duowan.voice.zeus.ZeusHelper
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.velsanor.proto.nano.FindYouMission
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.gift.ChatEventConvertToInfo
import com.dorvarex.velsanor.revenue.api.gift.ComboHitEvent
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.teenager.api.ITeenagerService
import com.lorranex.turnover.gift.bean.GiftInfo
import com.yy.liveplatform.proto.nano.LpfUser
import com.yy.mobile.framework.revenuesdk.gift.util.BroadcastMsgParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult
import tv.athena.util.FP
import giftproto.ComboFinishEvent
import giftproto.GiftBroadcastMsg
import giftproto.MultiGiftMsg
import com.lorranex.turnover.gift.bean.MultiSendGiftResult
import com.lorranex.turnover.gift.bean.SendGiftAnswer
import events.BroadcastEvent
import trycatch.TryCatchUtils

open class RoomRevenueDataSource : ViewModel(), IRoomRevenueDS {
    private val TAG = "RoomRevenueDataSource"

    /**
     * Passed as the scene or channel id to getGiftList, sendGift, showGift and
     * sendGiftToMultiUser. The init block reads it once, so a later reassignment only affects the
     * calls made after it.
     */
    var giftScene = 2075

    /**
     * Filled as a whole list by updateUserRoomReceiveScoreByUids, then patched one uid at a time
     * by the score broadcast in receivedRevennueBroadcast.
     */
    val userScoreInfo = SafeLiveData<List<FindYouMission.UserReceiveScoreInfo>>()
    /**
     * Written only by multiGiftBroadcastInfo, which uses postValue because it runs on the IO
     * scope.
     */
    val comboHitLiveData = SafeLiveData<ComboHitEvent>()
    /**
     * Uses a SupervisorJob, so a failed conversion coroutine does not cancel its siblings. The
     * scope is lazy, so the cancel in onCleared creates it first if nothing has used it yet.
     */
    val scope: CoroutineScope by lazy { CoroutineScope(Dispatchers.IO + SupervisorJob()) }
    /**
     * A null value means the switch has not been loaded yet. saveApplyNeedPaySwitch treats null as
     * different from either Boolean.
     */
    var applyNeedPayLiveData = SafeLiveData<Boolean>()
    val allowSetApplyPayLiveData = SafeLiveData<Boolean>()

    /**
     * Runs after the property initializers above, so giftScene already holds 2075 here.
     * Registration must happen before any message can reach giftSendSuccess or
     * receivedRevennueBroadcast.
     */
    init {
        Sly.register(this)
        AxisService.serviceLookup.getService(IGiftUIService::class.java)?.getGiftList(ZeusSid.sid, AccountManager.getLoggedInUserId(), giftScene, null, true)
    }

    /**
     * The binder calls this for each ComboHitEvent. The extend map gets the current user's pay
     * level, or 0 when payGrowth is missing, plus the first logo URL only when it is non-empty. If
     * the service or the user info is null, the event is still echoed as a self-only chat message
     * with an empty map.
     */
    @MessageBinding
    fun giftSendSuccess(event: ComboHitEvent) {
        Logger.info(TAG, "giftSendSuccess event$event")
        val userService: IUserService? = AxisService.serviceLookup.getService(IUserService::class.java)
        val extend = HashMap<String, String>()

        userService?.getCurrentUserInfo()?.let {
            extend[ChatExtendKeys.payGrowthLevel] = "${it.payGrowth?.payLevel ?: 0}"
            if (!it.payGrowth?.payGrowthLogos.isNullOrEmpty()) {
                val url = it.payGrowth?.payGrowthLogos?.get(0)?.logoUrl ?: ""
                if (!TextUtils.isEmpty(url)) {
                    extend[ChatExtendKeys.payGrowthLogoUrl] = url
                }
            }
        }
        ZeusHelper.sendRoomMessageToSelf(ChatViewTypes.VIEW_TYPE_2, "", extend, event, null)
    }

    /**
     * The order matters: unregistering from Sly and from the revenue broadcast stops new input
     * first. Cancelling the scope then drops conversions that are still pending, so nothing posts
     * after clearing.
     */
    override fun onCleared() {
        super.onCleared()
        Sly.unregister(this)
        AxisService.serviceLookup.getService(IGiftUIService::class.java)?.unRegisterRevenueBroadcast(ZeusSid.sid)
        scope.cancel()
    }

    /**
     * 保存申请连麦时是否需要付费的开关
     */
    override fun saveApplyNeedPaySwitch(needPay: Boolean, call: ((Boolean) -> Unit)?) {
        // Example: if the value is true and needPay is true, no request is made and call gets
        // true. If the value is null, any needPay triggers the save.
        if (applyNeedPayLiveData.value != needPay) {
            LinkRepository.saveInterconnectPaySwitch(ZeusSid.sid, ZeusRoom.businessType.value, needPay) {
                // The LiveData changes only when the server confirms. The caller's callback
                // receives the result in either case.
                if (it) {
                    applyNeedPayLiveData.value = needPay
                }
                call?.invoke(it)
            }
        } else {
            Logger.info(TAG, "saveApplyNeedPaySwitch not changed")
            call?.invoke(true)
        }
    }

    override fun sendGift(toUser: VelsanorUser.UserInfo?, giftInfo: GiftInfo, 
                         count: Int, sendAll: Boolean, giftCallback: IDataCallback<SendGiftAnswer>?, 
                         extras: HashMap<String, Long>?) {
        // The anchor is the user on mic position 1, or 0 when that seat is empty. A null toUser
        // gives a null uid, which never equals 0L, so it takes type 2.
        val anchorUid = ZeusRoom.findMicInfoByPosition(1)?.user?.uid ?: 0L
        if (toUser?.uid == anchorUid) {
            addGiftExtendMap(extras, 1)
        } else {
            addGiftExtendMap(extras, 2)
        }
        // Without a live top activity, nothing is sent and giftCallback is never invoked. The
        // lambda passed in lets the service reopen the panel for the same recipient on this
        // activity.
        BasicConfig.getInstance().notDestroyedTopActivity?.let { act ->
            (AxisService.serviceLookup.getService(IGiftUIService::class.java))?.sendGift(
                    giftScene,
                    giftInfo,
                    toUser,
                    count,
                    ZeusSid.sid,
                    sendAll,
                    extras,
                    { showGift(act, toUser) },
                    giftCallback
            )
        }
    }

    /**
     * In teenager mode, only a toast is shown and no panel opens.
     */
    override fun showGift(context: Activity, default: VelsanorUser.UserInfo?) {
        val teenagerService = AxisService.serviceLookup.getService(ITeenagerService::class.java)
        if (teenagerService?.isTeenagerMode() == true) {
            tv.athena.util.toast.ToastUtil.showToastRes(R.string.user_mode_teenager_mode_tip)
            return
        }
        // 结果未被使用
        ZeusRoom.micStreamInfos
                ?.filterNot { it.user == null }
                ?.map { toUserInfo(it.user)!! }
        // Unlike sendGift, a missing anchor stays null here instead of becoming 0.
        var anchorUid: Long? = ZeusRoom.findMicInfoByPosition(1)?.user?.uid
        // This is null when micStreamInfos is null. Seats without a user are filtered out before
        // conversion.
        val onMicUsers = ZeusRoom.micStreamInfos
                ?.filterNot { it.user == null }
                ?.map { toUserInfo(it.user)!! }
        Logger.info(TAG, "showGift,toUser:$default anchorUid" + anchorUid + " onMicUsers" + onMicUsers)
        // The "send all package" option appears only when no default recipient was given. A
        // user-card click is forwarded to the room's user-info component with the uid.
        AxisService.serviceLookup.getService(IGiftUIService::class.java)?.showGift(
                context = context,
                toUser = default,
                giftChennelId = giftScene,
                sid = ZeusSid.sid,
                anchorUid = anchorUid,
                users = onMicUsers,
                      showSendAllMic = true,
                      showSendAllPackage = default == null,
                      isFromLiveRoom = true,
                      showUserCardCallback = { uid ->
                          Logger.info(TAG, "showUsercard $uid")
                    uid?.let { ZeusRoom.findRoomUserInfoComponent()?.showUserCard(it, 7) }
                },
                      clickSendCallback = send@{ toUser, gift, sendCount, autoBuy, _, _, tab ->
                          val giftInfo = gift ?: return@send
                          // The panel may leave the count or the buy flag unset. These fall back
                          // to 1 and true.
                          val count = sendCount ?: 1
                          val useBag = autoBuy ?: true
                          Logger.info(TAG, "send gift id = ${giftInfo.propsId}, type = ${giftInfo.type}")
                          // When "send to all mic seats" is selected, extra carries
                          // isSendAllGuest=1 and, through type 3, playType 32.
                          if (AxisService.serviceLookup.getService(IGiftUIService::class.java)?.getIsSelectSendAllMic() == true) {
                              val extra = HashMap<String, Long>()
                              extra["isSendAllGuest"] = 1
                              addGiftExtendMap(extra, 3)
                              val giftCallback = object : IDataCallback<SendGiftAnswer> {
                                  override fun onDataNotAvailable(errorCode: Int, desc: String) {
                                      RoomStatReporter.reportGiftTab("0", giftInfo.propsId, count, tab)
                                      RoomStatReporter.reportRoomStat("0", default?.uid ?: 0)
                                  }

                                  override fun onDataLoaded(result: SendGiftAnswer?) {
                                      RoomStatReporter.reportGiftTab("1", giftInfo.propsId, count, tab)
                                      RoomStatReporter.reportRoomStat("1", default?.uid ?: 0)
                                  }
                              }
                              // Both outcomes report the tab and room stats with "1" for success
                              // and "0" for failure. The uid used is the panel's default
                              // recipient, or 0 when there is none, not the seat users.
                              val giftSendAllCallback = object : IDataCallback<MultiSendGiftResult> {
                                  override fun onDataNotAvailable(errorCode: Int, desc: String) {
                                      RoomStatReporter.reportGiftTab("0", giftInfo.propsId, count, tab)
                                      RoomStatReporter.reportRoomStat("0", default?.uid ?: 0)
                                  }

                                  override fun onDataLoaded(result: MultiSendGiftResult) {
                                      RoomStatReporter.reportGiftTab("1", giftInfo.propsId, count, tab)
                                      RoomStatReporter.reportRoomStat("1", default?.uid ?: 0)
                                  }
                              }
                              Logger.info(TAG, "send normal gift to all mic seats")
                              // Recipients are the users currently on mic seats. After sending,
                              // the panel is reopened with no default recipient.
                              AxisService.serviceLookup.getService(IGiftUIService::class.java)?.sendGiftToMultiUser(
                                      toUsers = toUserInfoList(ZeusRoom.micStreamInfos?.mapNotNull { it?.user }),
                                      giftChennelId = giftScene,
                                      giftInfo = giftInfo,
                                      sendCount = count,
                                      sid = ZeusSid.sid,
                                      autoBuy = useBag,
                                      extenndMap = extra,
                                      showGiftDialogCallback = { BasicConfig.getInstance()?.notDestroyedTopActivity?.let {act -> showGift(act, null) } },
                                      sendResultCallback = giftSendAllCallback
                              )
                          } else {
                              // For a single recipient, the call goes through sendGift, which sets
                              // playType by comparing toUser with the anchor.
                              sendGift(toUser, giftInfo, count, useBag, object : IDataCallback<SendGiftAnswer> {
                                  override fun onDataNotAvailable(errorCode: Int, desc: String) {
                                      RoomStatReporter.reportGiftTab("0", giftInfo.propsId, count, tab)
                                      RoomStatReporter.reportRoomStat("0", default?.uid ?: 0)
                                  }

                                  override fun onDataLoaded(result: SendGiftAnswer?) {
                                      RoomStatReporter.reportGiftTab("1", giftInfo.propsId, count, tab)
                                      RoomStatReporter.reportRoomStat("1", default?.uid ?: 0)
                                  }
                              })
                          }
                      },
                      clickPackageSendAllCallback = { user, gifts, tab ->
                          var totalPrice = 0L
                          gifts?.forEachIndexed { index, gift ->
                              val extras = hashMapOf<String, Long>()
                              extras["isAllPackage"] = 1
                              // The running total is summed over the gifts seen so far. Example:
                              // gifts of 10×2 and 5×3 give 20 after the first gift and 35 after
                              // the second.
                              totalPrice += gift.currencyAmount * gift.count
                              // Only the last gift carries the end marker and the whole package
                              // price. Each earlier gift carries only isAllPackage.
                              if (index == gifts.lastIndex) {
                                  extras["isLastGiftOfAllPackage"] = 1
                                  extras["allPackagePrice"] = totalPrice
                              }

                              // Each package gift is sent as its own call with its own count and
                              // sendAll false. sendGift adds playType, target and roomType into
                              // this same extras map.
                              sendGift(user, gift, gift.count, false, object : IDataCallback<SendGiftAnswer> {
                                  override fun onDataNotAvailable(errorCode: Int, desc: String) {
                                      RoomStatReporter.reportGiftTab("0", gift.propsId, gift.count, tab)
                                      RoomStatReporter.reportRoomStat("0", default?.uid ?: 0)
                                  }

                                  override fun onDataLoaded(result: SendGiftAnswer?) {
                                      RoomStatReporter.reportGiftTab("1", gift.propsId, gift.count, tab)
                                      RoomStatReporter.reportRoomStat("1", default?.uid ?: 0)
                                  }
                              }, extras)
                          }
                      },
                      revenueCallback = object : IGiftUIService.IRevenueCallback {
                          override fun observerCacheChannelUsers(
                              lifecycleOwner: LifecycleOwner,
                              observer: Observer<List<LpfUser.UserInfo>>
                          ) {
                          }
                      })
    }

    /**
     * An empty array only logs. No request is made and userScoreInfo keeps its value.
     */
    override fun updateUserRoomReceiveScoreByUids(uids: LongArray) {
        if (uids.isEmpty()) {
            Logger.info(TAG, "updateUserRoomReceiveScoreByUids uids isEmpty")
        } else {
            val req = FindYouMission.GetUserRoomReceiveScoreReq()
            req.uids = uids
            req.sid = ZeusSid.sid
            VelsaNorRpcService.sendRequest(RpcRequest().also {
                it.reqParam = req
                it.functionName = "getUserRoomReceiveScoreByUids"
                it.serverName = "activity"
            }, object : IMessageCallback<FindYouMission.GetUserRoomReceiveScoreResp> {
                override fun get() = FindYouMission.GetUserRoomReceiveScoreResp()

                override fun onMessageSuccess(result: MessageResponse<FindYouMission.GetUserRoomReceiveScoreResp>) {
                    // A response counts as success only when the code is 0 and the list is
                    // non-empty. Otherwise the previous scores stay in place.
                    if (result.message.code == 0 && !FP.empty(result.message.userReceiveScoreInfo)) {
                        Logger.info(TAG, "getUserRoomReceiveScoreByUids success,result:" + result.message)
                        userScoreInfo.value = result.message.userReceiveScoreInfo?.asList()
                    } else {
                        Logger.info(TAG, "getUserRoomReceiveScoreByUids fail,code:" + result.message.code + ",message:" + result.message.message)
                    }
                }

                override fun onMessageFail(code: ServiceFailResult, msg: Exception?) {
                    Logger.errorWithThrowable(TAG, "getUserRoomReceiveScoreByUids fail", msg)
                }
            })
        }
    }

    /**
     * The conversion runs on the IO scope. The result reaches observers through comboHitLiveData
     * instead of Sly.
     */
    private fun multiGiftBroadcastInfo(msg: MultiGiftMsg) {
        Logger.error(TAG, "multiGiftBroadcastInfo")
        scope.launch {
            val chatMsg = ChatEventConvertToInfo.convertGiftInfo(msg)
            comboHitLiveData.postValue(chatMsg)
        }
    }

    /**
     * Only the first hit of a combo is reposted. Example: comboHits 3 is dropped.
     */
    fun broadcastChatGift(chatGiftInfo: ComboHitEvent) {
        if (chatGiftInfo.comboHits == 1L) {
            Sly.post(chatGiftInfo)
        }
    }

    /**
     * 查询自己的申请付费配置并更新到 ZeusRoom
     */
    fun querySelfApplyPayConfig() {
        Logger.info(TAG, "querySelfApplyPayConfigsid sid" + ZeusSid.sid + " businessType" + ZeusRoom.businessType + " ")
        // A sid of 0 means no room, so the micro info query is skipped.
        if (ZeusSid.sid != 0L) {
            LinkRepository.queryMicroInfo(ZeusSid.sid, ZeusRoom.businessType.value) {
                ZeusRoom.updateMicroInfo(it)
            }
        }
    }

    /**
     * Maps type 1 to 30, 2 to 31, 3 to 32, and anything else to 31. target is the room owner's
     * uid, or 0. roomType is 2 for KTV rooms and 1 otherwise. With null extras, nothing is
     * written, but the log still runs.
     */
    fun addGiftExtendMap(extras: HashMap<String, Long>?, type: Int) {
        val left = when (type) {
            1 -> 30L
            2 -> 31L
            3 -> 32L
            else -> 31L
        }
        extras?.set("playType", left)
        extras?.set("target", ZeusRoom.roomInfo?.owner?.uid ?: 0L)
        extras?.set("roomType", if (ZeusRoom.businessType.isKtvRoom()) 2L else 1L)
        Logger.info(TAG, "addGiftExtenndMap:$extras")
    }

    @MessageBinding
    fun receivedRevennueBroadcast(broadcast: BroadcastEvent) {
        // All parsing runs inside tryCatch, so a malformed payload is logged instead of thrown
        // back to the binder.
        TryCatchUtils.tryCatch( {
            if ("activity" == broadcast.serverName && "userRoomReceiveScoreBroadcast" == broadcast.funcName) {
                val userRoomReceiveScoreBroadcast = FindYouMission.UserRoomReceiveScoreBroadcast.parseFrom(broadcast.data)
                if (userRoomReceiveScoreBroadcast != null) {
                    Logger.info(TAG, "userRoomReceiveScoreBroadcast $userRoomReceiveScoreBroadcast")
                    // The list is rebuilt with the entry whose uid matches replaced. Example:
                    // [A:5, B:7] plus a broadcast of B:9 gives [A:5, B:9]. A uid not already in
                    // the list is not added. A null current value yields an empty list.
                    var updateList = arrayListOf<FindYouMission.UserReceiveScoreInfo>()
                    userScoreInfo.value?.forEach {
                        if (userRoomReceiveScoreBroadcast.userReceiveScoreInfo != null && userRoomReceiveScoreBroadcast.userReceiveScoreInfo.uid == it.uid) {
                            updateList.add(userRoomReceiveScoreBroadcast.userReceiveScoreInfo)
                        } else {
                            updateList.add(it)
                        }
                    }
                    userScoreInfo.value = updateList
                }
            } else if ("TurnoverPbBroadcast" == broadcast.serverName && "PropUsed" == broadcast.funcName) {
                Logger.info(TAG, "TurnoverPbBroadcast ${broadcast.serverName} ${broadcast.funcName}")
                val payload = broadcast.data
                // return@tryCatch leaves only the lambda when parsing yields null, so the
                // remaining branches are not tried.
                val giftBroadcastMsg = GiftBroadcastMsg.parseFrom(payload) ?: return@tryCatch
                giftBroadcastInfo(giftBroadcastMsg)
            } else if ("TurnoverPbBroadcast" == broadcast.serverName && "PropUsedMultiple" == broadcast.funcName) {
                Logger.info(TAG, "TurnoverPbBroadcast ${broadcast.serverName} ${broadcast.funcName}")
                val payload = broadcast.data
                val multiGiftMsg = MultiGiftMsg.parseFrom(payload) ?: return@tryCatch
                multiGiftBroadcastInfo(multiGiftMsg)
            } else if ("TurnoverPbBroadcast" == broadcast.serverName && "PropComboFinish" == broadcast.funcName) {
                Logger.info(TAG, "TurnoverPbBroadcast ${broadcast.serverName} ${broadcast.funcName}")
                val payload = broadcast.data
                val msg = ComboFinishEvent.parseFrom(payload) ?: return@tryCatch
                giftComboFinishInfoEvent(msg)
            }
        }, {
            Logger.errorWithThrowable(TAG, "parse receivedRevennueBroadcast fail", it)
        })
    }

    /**
     * 拉取申请连麦的收费开关
     */
    fun getInterconnectPaySwitch() {
        // A null response sets both LiveData to null.
        LinkRepository.getInterconnectPaySwitch(AccountManager.getLoggedInUserId(), ZeusSid.sid, ZeusRoom.businessType.value) {
            applyNeedPayLiveData.value = it?.needPay
            allowSetApplyPayLiveData.value = it?.allowPay
        }
    }

    /**
     * The finish flag comes from the parsed combo info, and a failed parse counts as not finished.
     * Only a finished combo posts an event, marked isFinish, onto Sly from the IO scope.
     */
    private fun giftComboFinishInfoEvent(event: ComboFinishEvent) {
        scope.launch {
            val isFinished = BroadcastMsgParser.parseGiftComboFinishInfo(event)?.giftComboInfo?.isFinishCombo ?: false
            Logger.error(TAG, "combo finish GiftComboFinishInfoEvent. isFinished = $isFinished.")
            if (isFinished) {
                val chatMsg = ChatEventConvertToInfo.convertGiftFinishInfo(event)
                chatMsg.isFinish = true
                Sly.post(chatMsg)
            }
        }
    }

    private fun giftBroadcastInfo(msg: GiftBroadcastMsg) {
        // Conversion runs on IO, then the check and the post switch to Main. As in
        // broadcastChatGift, only the first hit of a combo is posted.
        scope.launch(Dispatchers.IO) {
            val chatMsg = ChatEventConvertToInfo.convertGiftInfo(msg)
            withContext(Dispatchers.Main) {
                val comboHits: Long = chatMsg.comboHits
                Logger.error(TAG, "giftBroadcastInfo, comboHits = $comboHits.")
                if (comboHits == 1L) {
                    Sly.post(chatMsg)
                }
            }
        }
    }

    /**
     * These interface members return the same LiveData instances that the methods above write, so
     * observers of either name see the same updates.
     */
    override val allowSetApplyPayData get() = allowSetApplyPayLiveData
    override val applyNeedPayData get() = applyNeedPayLiveData
    override fun getUserScoreInfoLiveData() = userScoreInfo
}
