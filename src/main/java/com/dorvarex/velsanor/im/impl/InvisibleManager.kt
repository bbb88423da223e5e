/*
 * Keeps two in-memory sets of user ids: the users who hide from the logged-in user and the users
 * that user hides from. Each change is also written into InvisibleRecord rows through
 * InvisibleRepository. A login event runs initData, which calls the server query, reloads both
 * sets from local records and then may clear the user's own hiding. Logout and kick-out empty the
 * sets and cancel that job. A "relation"/"setInvisibleUnicast" message updates the incoming set,
 * recomputes the cached user's online flag and posts an InvisibleEvent.
 */
package com.dorvarex.velsanor.im.impl

import app.auth.AccountManager
import com.velsanor.proto.nano.FindYouRelation
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.isTrueBoolean
import com.dorvarex.velsanor.framework.util.launchDelay
import com.dorvarex.velsanor.framework.util.toast
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.InvisibleRecord
import com.dorvarex.velsanor.im.data.event.InvisibleEvent
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.vip.IVipUIService
import event2.EmptyEvent
import event2.ErrorEvent
import event2.UserUnoEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log2.Log2
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import unicast.UnicastEvent
import java.util.concurrent.CopyOnWriteArraySet

object InvisibleManager {

    private val TAG = "InvisibleManager"

    /**
     * 对我隐身的用户的uid
     */
    val invisibleToMeUids: CopyOnWriteArraySet<Long> = CopyOnWriteArraySet()

    /**
     * 我对他隐身的用户的uid
     */
    val invisibleToHimUids: CopyOnWriteArraySet<Long> = CopyOnWriteArraySet()

    init {
        Sly.register(this)
    }

    /**
     * 检测对方当前是否对自己可见在线
     * @return true 可见在线，false 不可见在线
     */
    fun isVisibleOnline(targetUid: Long, onlineStatus: Int): Boolean {
        // Only onlineStatus 0, 2 or 4 counts as online, and a uid in invisibleToMeUids is still
        // reported offline; for example status 2 for a hidden uid gives false, and status 1 gives
        // false for anyone.
        val result = (onlineStatus == 2 || onlineStatus == 0 || onlineStatus == 4) &&
                !invisibleToMeUids.contains(targetUid)
        Log2.info(TAG, "targetUid = $targetUid, onlineStatus = $onlineStatus online result $result.")
        return result
    }

    /**
     * The set changes at once, but the record write runs in a separate coroutine that this call
     * does not wait for.
     */
    fun addInvisibleUid(invisibleUid: Long) {
        invisibleToMeUids.add(invisibleUid)
        updateInvisibleRelation(invisibleUid, isInvisible2Me = 1)
        Log2.info(TAG, "addInvisibleUid invisibleUids = $invisibleToMeUids")
    }

    /**
     * Holds the coroutine started by initData so that a repeated login or a reset can cancel it.
     */
    private var dataJob: Job? = null

    @MessageBinding
    fun onLoginSuccess(event: UserUnoEvent) {
        Log2.info(TAG, "on user login")
        initData()
    }

    @MessageBinding
    fun onLogout(event: EmptyEvent?){
        Log2.info(TAG, "on logout")
        reset()
    }

    @MessageBinding
    fun onKickOut(event: ErrorEvent?) {
        Log2.info(TAG, "on kick out")
        reset()
    }

    /**
     * Only the in-memory state is cleared; stored InvisibleRecord rows stay and are reloaded by
     * the next initData.
     */
    fun reset() {
        invisibleToMeUids.clear()
        invisibleToHimUids.clear()
        dataJob?.cancel()
        dataJob = null
    }

    @MessageBinding
    fun onInvisibleUnicast(event: UnicastEvent) {
        // Any other server or function name is ignored, and a null parse result ends the handler.
        if (event.serverName == "relation" && event.funcName == "setInvisibleUnicast") {
            val unicast = FindYouRelation.SetInvisibleUnicast.parseFrom(event.data)
            unicast ?: return
            Log2.info(TAG, "invisible unicast. invisible targetUid = ${unicast.targetUid} status = ${unicast.status}.")
            // 'status == 1' means invisible me
            GlobalScope.launch(Dispatchers.IO) {
                // Status 1 means the target now hides from me; any other value is treated as
                // visible again.
                val isInvisible = unicast.status == 1
                if (isInvisible) {
                    addInvisibleUid(unicast.targetUid)
                } else {
                    removeInvisibleUid(unicast.targetUid)
                }
                IMDataRepository.getUser(unicast.targetUid)?.let { user ->
                    val newStatus = if (isVisibleOnline(user.uid, user.userStatus)) 1 else 0
                    user.onlineStatus = newStatus
                    IMDataRepository.insertUser(arrayOf(user))
                }
                // The event is posted in the same coroutine, after the set change and the cached
                // user write.
                Sly.post(InvisibleEvent(unicast.targetUid, isInvisible))
            }
        }
    }

    fun initData() {
        // Cancelling first keeps two logins from running overlapping loads.
        dataJob?.cancel()
        dataJob = GlobalScope.launchDelay(Dispatchers.IO) {
            Log2.info(TAG, "initData")
            InvisibleRepository.queryMyInvisibleListReq()
            // The steps run in order: the local restore starts only after the query call returns,
            // and the VIP check runs last.
            restoreInvisibleRelationFromLocal()
            // clear all invisible flag if im not a senior vip.
            this@InvisibleManager.tryClearInvisibleRelation()
        }
    }

    private suspend fun tryClearInvisibleRelation() {
        // If the user service or the user info is null, nothing is cleared.
        ServiceLocator.getService(IUserService::class.java)?.getUserInfo(AccountManager.getLoggedInUserId(), null)?.let { userInfo ->
            Log2.info(
                TAG,
                "clear invisible relation for not senior vip. userInfo = $userInfo, uid = ${AccountManager.getLoggedInUserId()}"
            )
            val isSenior = ServiceLocator.getService(IVipUIService::class.java)
                ?.funcEnable(IVipUIService.VipFuncItem.invisibleOnline).isTrue()
            // When the invisibleOnline function is not enabled, clearing runs in its own coroutine
            // and is not awaited.
            if (!isSenior) {
                GlobalScope.launch {
                    clearInvisibleRelation()
                }
            }
        }
    }

    /**
     * A null argument leaves the stored field as it is, or sets it to 0 for a new row; for
     * example, uid 5 with isInvisible2Me = 1 and no row gives InvisibleRecord(5, 1, 0), and an
     * existing (5, 0, 1) becomes (5, 1, 1).
     */
    fun updateInvisibleRelation(
        relativeUid: Long,
        isInvisible2Me: Int? = null,
        isInvisible2Him: Int? = null
    ) {
        Log2.info(
            TAG,
            "updateInvisibleRelation relativeUid = $relativeUid, inInvisible2Me = $isInvisible2Me, isInvisible2Him = $isInvisible2Him."
        )
        GlobalScope.launch(Dispatchers.IO) {
            val relation = InvisibleRepository.getInvisibleRelation(relativeUid)
            if (relation == null) {
                val target = InvisibleRecord(
                    relativeUid,
                    isInvisible2Me ?: 0,
                    isInvisible2Him ?: 0
                )
                InvisibleRepository.saveInvisibleRelation(target)
                Log2.info(TAG, "update with new record, insert new one. record = $target.")
            } else {
                Log2.info(TAG, "update with record = $relation.")
                // The record is read again here rather than reusing relation, and nothing is saved
                // if this second read returns null.
                InvisibleRepository.getInvisibleRelation(relativeUid)?.apply {
                    invisible2Me = isInvisible2Me ?: invisible2Me
                    invisible2Him = isInvisible2Him ?: invisible2Him
                    InvisibleRepository.saveInvisibleRelation(this)
                }
            }
        }
    }

    /**
     * Removal from the set is immediate, while setting invisible2Me to 0 is launched without
     * waiting, and no row is created if none exists.
     */
    suspend fun removeInvisibleUid(invisibleUid: Long) =  withContext(Dispatchers.IO) {
        invisibleToMeUids.remove(invisibleUid)
        GlobalScope.launch(Dispatchers.IO) {
            val targetRecord = InvisibleRepository.getInvisibleRelation(invisibleUid)
            if (targetRecord != null) {
                targetRecord.invisible2Me = 0
                Log2.info(TAG, "removeInvisibleUid update target record = ${targetRecord}")
                InvisibleRepository.saveInvisibleRelation(targetRecord)
            }
        }
        Log2.info(TAG, "removeInvisibleUid invisibleUids = $invisibleToMeUids")
    }

    /**
     * Answers only from memory, so it returns false after reset until initData has restored the
     * set.
     */
    fun isInvisibleToUser(targetUid: Long): Boolean {
        return invisibleToHimUids.contains(targetUid)
    }

    /**
     * 设置我对用户的可见状态
     */
    suspend fun toggleInvisible2User(targetUid: Long, status: Int) = withContext(Dispatchers.IO) {
        // The set and the toast change only when the request returns true; status 1 hides, and any
        // other value unhides. The result is returned to the caller.
        val result = InvisibleRepository.setInvisibleReq(targetUid, status)
        if (result) {
            if (status == 1) {
                invisibleToHimUids.add(targetUid)
                R.string.im_hide_to_user_suc.toast()
            } else {
                invisibleToHimUids.remove(targetUid)
                R.string.im_cancel_hide_to_user_suc.toast()
            }
            updateInvisibleRelation(targetUid, isInvisible2Him = status)
        }
        result
    }

    /**
     * 还原对用户隐身数据
     */
    private suspend fun restoreInvisibleRelationFromLocal() = withContext(Dispatchers.IO) {
        // Entries are added to the existing sets, not replaced, so ids already in memory stay
        // until reset.
        val myInvisibleUids = InvisibleRepository.getMyInvisibleUidsFromLocal().orEmpty()
        myInvisibleUids.map {
            invisibleToHimUids.add(it.relativeUid)
        }

        val invisible2MeUids = InvisibleRepository.getInvisible2MeUidsFromLocal().orEmpty()
        invisible2MeUids.map {
            Log2.info(TAG, "restoreInvisibleRelationFromLocal 对我隐身 ${it.relativeUid}")
            invisibleToMeUids.add(it.relativeUid)
        }
    }

    /**
     * 同步数据库，某人对我可见
     */
    suspend fun removeInvisibleUids(uids: List<Long>) = withContext(Dispatchers.IO) {
        Log2.info(TAG, "removeInvisibleUids $uids")
        // The uids leave the in-memory set at once; their stored records are updated afterwards in
        // a separate coroutine that is not awaited.
        uids.forEach {
            invisibleToMeUids.remove(it)

        }

        GlobalScope.launch(Dispatchers.IO) {
            val records = InvisibleRepository.getInvisibleRelations(uids)
            // A null or empty lookup skips the write; otherwise all records are saved in one batch
            // call.
            if(records != null && records.isNotEmpty().isTrueBoolean()) {
                records.forEach {
                    it.invisible2Me = 0
                    Log2.info(TAG, "removeInvisibleUid update target record = $it")
                }
                InvisibleRepository.saveInvisibleRelation(*records.toTypedArray())
            }
        }
        Log2.info(TAG, "removeInvisibleUid invisibleUids = $invisibleToMeUids")
    }

    /**
     * clear myself invisible relation.
     */
    suspend fun clearInvisibleRelation() = withContext(Dispatchers.IO) {
        // Memory is cleared first, then every local outgoing record gets invisible2Him = 0 and all
        // are saved together, and this call waits for that save to finish.
        invisibleToHimUids.clear()
        Log2.info(TAG, "clearInvisibleRelation")
        val records = InvisibleRepository.getMyInvisibleUidsFromLocal().orEmpty()
        records.forEach {
            it.invisible2Him = 0
        }
        InvisibleRepository.saveInvisibleRelation(*records.toTypedArray())

    }
}
