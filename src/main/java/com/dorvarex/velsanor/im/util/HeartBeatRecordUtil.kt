/*
 * Keeps, per logged-in user and per day, the set of user ids the current user has sent a like to.
 * It exposes the set as observable live data and persists it to MMKV. Reading the id list goes
 * through restoreFromCache, which loads today's stored list once after start or after clean.
 * recordHeartBeat and removeHeartBeat change the list and write it back through upDataIntoSp.
 * clickHeartBeat records the like at once, then calls the server, and on failure removes it again
 * or shows a limit or charge prompt. Logout and kick-out events reset all state through clean, so
 * the next account's records load fresh.
 */
package com.dorvarex.velsanor.im.util

import auth.AccountUtil
import log.Logger3
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.kv.MMKVFetcher
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.IMGiftInfo
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.ui.widget.SendLikeLimitDialog
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.service.request.ServiceResponse
import event2.EmptyEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import service.ServiceLocator
import tv.athena.core.sly.Sly
import trycatch.TryCatchUtils

object HeartBeatRecordUtil {
    private const val TAG = "HeartBeatRecordUtil"
    private const val HEART_RECORD_LIST = "heart_record_list"
    private const val HEART_RECORD_TIMESTAMP = "heart_record_timestamp"
    /**
     * MMKV store opened on first use; every key is suffixed with loginUid, so each account keeps
     * its own record.
     */
    private val shared by lazy { MMKVFetcher.getProxy("im_heart_record", 0) }
    /**
     * 0 means not yet resolved; see loginUid.
     */
    private var cachedUid = 0L
    /**
     * Time of the last recorded like; 0 means nothing has been restored yet, and that is what lets
     * restoreFromCache run.
     */
    private var recordTime = 0L
    private val idsLive = SafeLiveData<ArrayList<Long>>(arrayListOf<Long>())
    /**
     * Every read calls restoreFromCache first, so the first access after start or clean loads the
     * stored list. Later reads do no extra work because recordTime is then non-zero.
     */
    private val alreadyHeartBeatIds
        get() = idsLive.apply {
            restoreFromCache()
        }

    val liveIds: SafeLiveData<ArrayList<Long>>
        get() = alreadyHeartBeatIds

    val lastRecordTime
        get() = recordTime

    /**
     * {IUserService.getNowTime} may return null
     */
    val nowMillis: Long
        get() {
            val iUserService =
                ServiceLocator.getService(IUserService::class.java)
            // Uses the user service's time when the service is available and falls back to device
            // time; all same-day checks use this value.
            return iUserService?.getNowTime() ?: System.currentTimeMillis()
        }

    /**
     * lazily cached
     * if not exist return 0
     */
    private val loginUid: Long
        get() {
            // Tries the current account first, then the last uid stored by the user service. A
            // result of 0 is not kept, so the lookup runs again on the next read.
            if (cachedUid == 0L) {
                cachedUid = AccountUtil.getLoggedInUserId()
                Logger3.info(TAG, "init uid:$cachedUid")
            }
            if (cachedUid == 0L) {
                val iUserService = ServiceLocator.getService(IUserService::class.java)
                cachedUid = iUserService?.getLastSpLoginUid() ?: 0
                Logger3.info(TAG, "getLastSpLoginUid:$cachedUid")
            }
            return cachedUid
        }

    init {
        // Registers with the Sly bus so the logout and kick-out handlers below receive events.
        Sly.register(this)
    }

    /**
     *clean recordTime alreadyHeartBeatIds and cachedUid
     */
    fun clean() {
        // Zeroing recordTime makes the next list read reload from storage, and zeroing cachedUid
        // makes that reload use the new account's keys.
        recordTime = 0
        alreadyHeartBeatIds.value = arrayListOf()
        cachedUid = 0
        Logger3.info(TAG, "clean HeartBeat Data")
    }

    fun recordHeartBeat(uid: Long, postValue: Boolean) {
        // If the last record fell on an earlier day, the list is cleared before uid is added, so
        // it only holds today's likes. For example, a record at 23:50 yesterday followed by a like
        // at 00:10 leaves just [uid].
        val isToday = TimeUtils.isSameDay(recordTime, nowMillis)
        if (isToday) {
            // The list is changed in place; observers are notified only when postValue is true, by
            // assigning the same instance again.
            alreadyHeartBeatIds.value?.apply {
                add(uid)
                if (postValue) {
                    alreadyHeartBeatIds.value = this
                }
            }
        } else {
            alreadyHeartBeatIds.value?.apply{
                clear()
                add(uid)
                if (postValue) {
                    alreadyHeartBeatIds.value = this
                }
            }
        }
        // The timestamp moves to now on every like, so the day check above compares against the
        // latest like.
        recordTime = nowMillis
        upDataIntoSp()
    }

    fun upDataIntoSp() {
        // Both values are captured on the calling thread, and the list is cloned, so the
        // background write sees a snapshot that later changes cannot alter.
        val finalTimesTamp = recordTime
        val finalHeartBeatList = (alreadyHeartBeatIds.value ?: arrayListOf()).clone()
        GlobalScope.launch(Dispatchers.IO) {
            // The timestamp goes under the HEART_RECORD_LIST key and the JSON list under
            // HEART_RECORD_TIMESTAMP. restoreFromCache reads them with the same pairing, so both
            // places must change together.
            shared.putLong("$HEART_RECORD_LIST$loginUid", finalTimesTamp)
            shared.putString("$HEART_RECORD_TIMESTAMP$loginUid", Gson().toJson(finalHeartBeatList))
        }
        Logger3.info(TAG, "upData HeartBeat Data")
    }

    /**
     * Returns true in every case; the server outcome is handled asynchronously.
     */
    fun clickHeartBeat(
        targetUid: Long,
        notify: Boolean,
        exceedLimitSend: Int?,
        callback: (() -> Unit)?
    ): Boolean {
        Logger3.info(TAG, "click HeartBeat")
        // Recorded before the request so the like shows at once; each failure branch below calls
        // removeHeartBeat to undo it.
        recordHeartBeat(targetUid, notify)
        callback?.invoke()
        GlobalScope.launch(Dispatchers.IO) {
            val result =
                ChatRepository.saveLike(targetUid, exceedLimitSend ?: 0)
            val failure = result as? ServiceResponse.Failure
            // 2066: already liked, treated like a success
            if (result.isSuccess || failure?.code == 2066) {
                // On success, or on the already-liked code, a local system message about the sent
                // like is added to the chat.
                val msg = com.dorvarex.velsanor.im.data.entity.Msg(targetUid).apply {
                    msgType = com.dorvarex.velsanor.im.data.entity.MsgType.SYSTEM_MSG
                    imBizType = 8
                    systemMsgInfo =
                            com.dorvarex.velsanor.im.data.entity.SystemMsgInfo(getStringById(R.string.you_sent_like_to_other_side)).apply {
                                isLinkedSession = true
                            }
                }
                IMDataRepository.sendMsg(msg, null, null)

                val saveLikeResp = result.data
                // When the response carries a gift, a gift message with one award is sent as well;
                // giftStatus is set to 100 unless paySendLiker is true.
                saveLikeResp?.giftInfo?.let { commonAwardInfo ->
                    val giftInfo = IMGiftInfo().apply {
                        awardNum = 1
                        name = commonAwardInfo.giftName
                        propsId = commonAwardInfo.giftId.toInt()
                        icon = commonAwardInfo.giftIcon
                        val saveLikeResp = result.data
                        if (saveLikeResp?.paySendLiker != true) {
                            giftStatus = 100
                        }
                    }

                    Msg(targetUid).apply {
                        msgType = MsgType.GIFT
                        imBizType = 8
                        this.giftInfo = giftInfo
                        this.giftInfo?.autoAward = true
                        IMDataRepository.sendMsg(this)
                    }
                }
            } else if (failure?.code == 70991001) {
                // Logged as the like limit. A dialog lets the user confirm, which removes the
                // record and retries with exceedLimitSend 1, or cancel, which only removes it.
                Logger3.info(TAG, "saveLike reach limit")
                withContext(Dispatchers.Main){
                    ServiceLocator.getService(IWellato::class.java)
                        ?.sendEvent("516017", "0001")
                    SendLikeLimitDialog().setConfirmCallback {
                        Logger3.info(TAG, "saveLike reach limit continue")
                        ServiceLocator.getService(IWellato::class.java)
                            ?.sendEvent("516017", "0002")
                        removeHeartBeat(targetUid)
                        // The retry records the like again, so the removal just above keeps the id
                        // from being added twice.
                        clickHeartBeat(targetUid, notify,1,callback)
                    }.setCancelCallback {
                        Logger3.info(TAG, "saveLike reach limit cancel")
                        removeHeartBeat(targetUid)
                    }.show(BasicConfig.getNotDestroyedTopActivity())
                }
            } else if (failure != null && failure.code == 70991002) {
                // Balance shortfall: the record is removed, the server message is shown, and the
                // charge dialog opens on the main thread.
                Logger3.info(TAG, "saveLike balance not enough")
                removeHeartBeat(targetUid)
                ToastUtil.showShortToast(failure.message)
                withContext(Dispatchers.Main){
                    val service =
                        ServiceLocator.getService(IPayUIService::class.java)
                    service?.showChargeDialog(BasicConfig.getNotDestroyedTopActivity())
                }
            } else {
                // Any other result removes the record and shows the server message if there is
                // one.
                removeHeartBeat(targetUid)
                failure?.message?.let {
                    ToastUtil.showShortToast(it)
                }
            }

        }
        return true
    }

    fun restoreFromCache() {
        // Runs only while recordTime is 0, which is once after start or after clean.
        if (recordTime == 0L) {

            recordTime = shared.getLong("$HEART_RECORD_LIST$loginUid", 0)
            val recordIsToday = TimeUtils.isSameDay(
                nowMillis,
                recordTime
            )
            // The stored list is loaded only when its timestamp falls on today; the JSON parse
            // runs on IO.
            if (recordIsToday) {
                GlobalScope.launch(Dispatchers.IO) {
                    val record = shared.getString("$HEART_RECORD_TIMESTAMP$loginUid", "")
                    Logger3.debug(TAG, "restoreFromCache record:$record")
                    TryCatchUtils.tryCatch({
                        // A missing or empty string gives an empty list.
                        if (record?.isNotEmpty().isTrue()) {
                            val set = Gson().fromJson<ArrayList<Long>>(
                                record,
                                object : TypeToken<ArrayList<Long>>() {}.type
                            )
                            alreadyHeartBeatIds.value= set
                            Logger3.info(
                                TAG,
                                "restoreFromCache $lastRecordTime size:${set.size}"
                            )
                        } else {
                            alreadyHeartBeatIds.postValue(arrayListOf())
                            Logger3.info(TAG, "restoreFromCache $lastRecordTime")
                        }
                    }, {
                        // A stored string that fails to parse is erased and the list reset, so the
                        // same error does not come back on the next restore.
                        Logger3.error(TAG, "restore error $it")
                        shared.putString("$HEART_RECORD_TIMESTAMP$loginUid", "")
                        alreadyHeartBeatIds.postValue(arrayListOf())
                    })
                }
            } else {
                // For an older or missing record, recordTime is set to now, so the restore is not
                // tried again and the list starts empty.
                recordTime = nowMillis
                if ((alreadyHeartBeatIds.value?.isNotEmpty()).isTrue()) {
                    alreadyHeartBeatIds.value = arrayListOf()
                }
                Logger3.info(TAG, "restoreFromCache $recordTime ,not today")
            }
        }
    }

    /**
     * Changes the list in place, notifies observers with the same instance, then persists it.
     */
    fun removeHeartBeat(uid: Long) {
        alreadyHeartBeatIds.value?.apply {
            this.remove(uid)
            alreadyHeartBeatIds.value = this
            upDataIntoSp()
        }
    }

    /**
     * Kick-out and logout both reset state through clean; the Sly binder calls these handlers.
     */
    @tv.athena.annotation.MessageBinding
    fun onKickOutEvent(event: event2.ErrorEvent) {
        clean()
    }

    @tv.athena.annotation.MessageBinding
    fun onLogoutEvent(event: EmptyEvent) {
        clean()
    }

}
