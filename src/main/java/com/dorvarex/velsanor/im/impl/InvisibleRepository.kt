/*
 * Keeps the current user's invisibility relations in sync between the "relation" RPC service, the
 * uid sets held by InvisibleManager and stored InvisibleRecord rows reached through
 * IMDataRepository. Server queries add the returned uids to InvisibleManager and then pass them to
 * saveMyInvisibleRelation or saveInvisible2MeRelation. Those merge the uids with stored rows on an
 * IO coroutine and hand the merged list to saveInvisibleRelation, which queues one
 * RoomInvisibleTask. Both directions live on the same record as separate flags: invisible2Him and
 * invisible2Me. The local reads wrap IMDataRepository calls in withContext(Dispatchers.IO).
 */
package com.dorvarex.velsanor.im.impl

import app.auth.AccountManager
import log.Logger3
import com.velsanor.proto.nano.FindYouRelation.QueryInvisibleStatusReq
import com.velsanor.proto.nano.FindYouRelation.QueryInvisibleStatusResp
import com.velsanor.proto.nano.FindYouRelation.QueryMyInvisibleListReq
import com.velsanor.proto.nano.FindYouRelation.QueryMyInvisibleListResp
import com.velsanor.proto.nano.FindYouRelation.SetInvisibleReq
import com.velsanor.proto.nano.FindYouRelation.SetInvisibleResp
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.InvisibleRecord
import com.dorvarex.velsanor.im.data.task.RoomInvisibleTask
import com.dorvarex.velsanor.service.request.RequestHelper
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object InvisibleRepository {

    private val TAG = "InvisibleRepository"

    /**
     * 设置用户是否对方可见
     *
     * [targetUid] 想要设置的用户uid
     * [status] 隐身状态
     */
    suspend fun setInvisibleReq(targetUid: Long, status: Int): Boolean {
        // Returns true only on Success; on Failure the server message is shown as a toast and
        // false is returned. Neither InvisibleManager nor stored records are touched here, so
        // callers must update local state themselves.
        Logger3.info(TAG, "setInvisibleReq targetUid =$targetUid, status = $status.")
        val request = RpcRequest().apply {
            functionName = "setInvisible"
            serverName = "relation"
            reqParam = SetInvisibleReq().apply {
                this.targetUid = targetUid
                this.status = status
            }
        }

        return RequestHelper.send(request,
            { SetInvisibleResp() },
            code = { code },
            message = { message }).run {
            when (this) {
                is ServiceResponse.Success -> {
                    Logger3.info(TAG, "SetInvisibleResp succeed.")
                    return@run true
                }

                is ServiceResponse.Failure -> {
                    ToastUtil.showShortToast(message)
                    Logger3.info(TAG, "SetInvisibleResp failed = $message code = $code.")
                    return@run false
                }

            }
        }
    }

    /**
     * 添加/更新自己对别人的隐身关系到本地
     *
     */
    fun saveMyInvisibleRelation(uidList: List<Long>?) {
        // A null or empty list, or a logged-in uid of 0, returns before any coroutine is launched.
        if (uidList.isNullOrEmpty()) {
            Logger3.info(TAG, "saveInvisible2MeRelation with empty uids. ignored.")
            return
        }
        val myUid = AccountManager.getLoggedInUserId()
        if (myUid == 0L) {
            Logger3.info(TAG, "saveInvisible2MeRelation user not login. ignored.")
            return
        }

        // The work runs asynchronously on GlobalScope, so this method returns before anything is
        // read or queued.
        GlobalScope.launch(Dispatchers.IO) {
            // If the lookup yields null, nothing is saved, not even uids that have no row yet.
            // Rows that already exist only get invisible2Him set, so their other fields, such as
            // invisible2Me, are carried over unchanged.
            val localMeInvisibleUids = batchGetInvisibleRelations(uidList) ?: return@launch
            localMeInvisibleUids.forEach {
                it.invisible2Him = 1
            }
            val localUids =
                localMeInvisibleUids.asSequence().map { it.relativeUid }.toList().toSet()
            // Example: uidList [5, 7, 9] with a stored row only for 7 gives new records for 5 and
            // 9 plus the updated row for 7, queued as [5, 9, 7]. The filter keeps duplicates, so
            // [5, 5] with no stored rows yields two records for 5.
            val newFiltInvisible2MeUids = uidList.filter {
                !localUids.contains(it)
            }

            val newInvisible2MeRelations =
                newFiltInvisible2MeUids.asSequence().map {
                    InvisibleRecord(relativeUid = it, invisible2Him = 1)
                }.toList().toTypedArray()
            val finalRecords: ArrayList<InvisibleRecord> = ArrayList()
            newInvisible2MeRelations.let {
                finalRecords.addAll(it)
            }
            localMeInvisibleUids.let {
                finalRecords.addAll(it)
            }
            Logger3.info(TAG, "saveMyInvisibleRelation finalRecords = $finalRecords.")
            saveInvisibleRelation(*finalRecords.toTypedArray())
        }
    }

    /**
     * 添加/更新对自己隐身关系到本地
     *
     */
    fun saveInvisible2MeRelation(uidList: List<Long>?) {
        if (uidList.isNullOrEmpty()) {
            Logger3.info(TAG, "saveInvisible2MeRelation with empty uids. ignored.")
            return
        }
        val myUid = AccountManager.getLoggedInUserId()
        if (myUid == 0L) {
            Logger3.info(TAG, "saveInvisible2MeRelation user not login. ignored.")
            return
        }

        GlobalScope.launch(Dispatchers.IO) {
            // Mirrors saveMyInvisibleRelation but sets invisible2Me. Existing rows keep their
            // invisible2Him value, and a null lookup again drops the whole batch.
            val localInvisible2MeRelations = IMDataRepository.getInvisibleRelations(uidList) ?: return@launch
            localInvisible2MeRelations.forEach {
                // 去服务器重新拉的新的都是对我隐身的用户
                it.invisible2Me = 1
            }
            val localUids = localInvisible2MeRelations.asSequence().map { it.relativeUid }
                .toList().toSet()
            val newFiltInvisible2MeUids = uidList.filter {
                !localUids.contains(it)
            }

            val newInvisible2MeRelations = newFiltInvisible2MeUids.asSequence().map {
                InvisibleRecord(relativeUid = it, invisible2Me = 1)
            }.toList().toTypedArray()
            val finalRecords: ArrayList<InvisibleRecord> = ArrayList()
            newInvisible2MeRelations.let {
                finalRecords.addAll(it)
            }
            localInvisible2MeRelations.let {
                finalRecords.addAll(it)
            }
            Logger3.info(TAG, "saveInvisible2MeRelation finalRecords = $finalRecords.")
            saveInvisibleRelation(*finalRecords.toTypedArray())
        }
    }

    fun saveInvisibleRelation(vararg records: InvisibleRecord) {
        // A vararg array is never null, so only an empty call is skipped. The write happens
        // whenever IMDataRepository runs the queued task.
        if (records.isNullOrEmpty()) {
            Logger3.info(TAG, "saveInvisibleRelation with empty records, ignored.")
            return
        }
        IMDataRepository.offerTask(RoomInvisibleTask(records = records.toList()))
    }

    suspend fun queryMyInvisibleListReq(): QueryMyInvisibleListResp? {
        // Throws CancellationException if the caller's job was already cancelled, so no request is
        // sent.
        coroutineContext.ensureActive()

        // The uid is only logged; the request carries no parameters.
        val myUid = AccountManager.getLoggedInUserId()
        Logger3.info(TAG, "queryMyInvisibleListReq with uid = $myUid")
        val request = RpcRequest().apply {
            functionName = "queryMyInvisibleList"
            serverName = "relation"
            reqParam = QueryMyInvisibleListReq()
        }

        // The also block runs side effects on the raw response, and unwrap() then produces the
        // value that is returned.
        return RequestHelper.send(request,
            { QueryMyInvisibleListResp() },
            code = { code },
            message = { message })
            .also { response ->
                when (response) {
                    is ServiceResponse.Success -> {
                        val myInvisible2HimUids = response.data.uids
                        Logger3.info(TAG, "queryMyInvisibleListResp uid size = ${myInvisible2HimUids.size}")
                        // Only adds uids. Uids missing from this server list stay in
                        // invisibleToHimUids, and their stored invisible2Him flag is left as it
                        // was.
                        InvisibleManager.invisibleToHimUids.addAll(response.data.uids.toList())
                        saveMyInvisibleRelation(myInvisible2HimUids.toList())
                    }
                    is ServiceResponse.Failure -> {
                        Logger3.info(TAG, "queryMyInvisibleListReq failed = ${response.message} code = ${response.code}.")
                    }
                }
            }
            .unwrap()
    }

    /**
     * 查询我的好友列表的隐身状态
     *
     * [targetUids] 需要查询的好友集合
     * 返回: 查询结果, null -> 好友集合为空或其中没有隐身的好友
     */
    suspend fun queryInvisibleListReq(targetUids: List<Long>): QueryInvisibleStatusResp? {
        // An empty list returns null without a request.
        if (targetUids.isNullOrEmpty()) {
            Logger3.info(TAG, "queryInvisibleListReq with empty list, ignored.")
            return null
        }
        coroutineContext.ensureActive()

        val req = QueryInvisibleStatusReq()
        val request = RpcRequest().apply {
            functionName = "queryInvisibleStatus"
            serverName = "relation"
            // The request object is kept in req so its uid array can be logged after it is built.
            reqParam = req.apply {
                this.targetUids = targetUids.toLongArray()
            }
        }
        Logger3.info(TAG, "queryInvisibleListReq ${req.targetUids.contentToString()}")
        return RequestHelper.send(request,
            { QueryInvisibleStatusResp() },
            code = { code },
            message = { message })
            .also { response ->
                when(response){
                    is ServiceResponse.Success -> {
                        Logger3.info(TAG, "QueryInvisibleStatusResp uid map size = ${response.data.map?.size}")

                        val decryptUids = mutableListOf<Long>()

                        // A uid is dropped only when the map explicitly holds false. Uids absent
                        // from the map, or a null map, give null and are kept. Example:
                        // invisibleToMeUids {3, 4} and map {3:false, 8:true} remove 3, keep 4 and
                        // add 8.
                        InvisibleManager.invisibleToMeUids.forEach{
                            if (response.data.map?.get(it) == false) {
                                Logger3.info(TAG, "解除对我隐身状态: $it")
                                decryptUids.add(it)
                            }
                        }
                        // Removed uids are only taken out through InvisibleManager; this method
                        // queues no change to their stored invisible2Me flags.
                        if (decryptUids.isNotEmpty().isTrue()) InvisibleManager.removeInvisibleUids(decryptUids)

                        // Only entries with a true value count. A null map becomes an empty set.
                        val curInvisibleIDs = response.data.map?.filter { it.value }?.keys ?: emptySet()
                        if (curInvisibleIDs.isEmpty()) {
                            Logger3.info(TAG, "queryInvisibleListResp targetUids have no invisible relation.")
                            // Because also is inline, this return leaves queryInvisibleListReq
                            // itself and skips unwrap(). As a result, a successful reply with no
                            // invisible users returns null.
                            return null
                        } else {
                            // Current invisible uids are added in memory, then saved with
                            // invisible2Me set.
                            InvisibleManager.invisibleToMeUids.addAll(curInvisibleIDs)
                            saveInvisible2MeRelation(curInvisibleIDs.toList())
                        }
                    }
                    is ServiceResponse.Failure -> {
                        Logger3.info(TAG, "QueryInvisibleStatusResp failed = ${response.message} code = ${response.code}.")
                    }
                }
            }
            .unwrap()
    }

    /**
     * Runs the same repository lookup as batchGetInvisibleRelations; both switch to
     * Dispatchers.IO.
     */
    suspend fun getInvisibleRelations(relativeUid: List<Long>): List<InvisibleRecord>? {
        return withContext(Dispatchers.IO) { IMDataRepository.getInvisibleRelations(relativeUid) }
    }

    /**
     * Single-uid lookup on the IO dispatcher; null is passed through from IMDataRepository.
     */
    suspend fun getInvisibleRelation(relativeUid: Long): InvisibleRecord? {
        return withContext(Dispatchers.IO) {
            IMDataRepository.getInvisibleRelation(relativeUid)
        }
    }

    /**
     * The logged-in uid is only logged; the query itself takes no uid.
     */
    suspend fun getInvisible2MeUidsFromLocal(): List<InvisibleRecord>? =
        withContext(Dispatchers.IO) {
            Logger3.info(TAG, "getInvisible2MeUidsFromLocal with my uid = ${AccountManager.getLoggedInUserId()}.")
            IMDataRepository.getInvisible2MeUids()
        }

    /**
     * Used by saveMyInvisibleRelation. There it is already on IO, so the withContext switch adds
     * no thread change.
     */
    suspend fun batchGetInvisibleRelations(relativeUid: List<Long>): List<InvisibleRecord>? {
        return withContext(Dispatchers.IO) {
            IMDataRepository.getInvisibleRelations(relativeUid)
        }
    }

    /**
     * Reads on the IO dispatcher; the uid appears only in the log line.
     */
    suspend fun getMyInvisibleUidsFromLocal(): List<InvisibleRecord>? = withContext(Dispatchers.IO) {
        Logger3.info(TAG, "getMyInvisibleUidsFromLocal with my uid = ${AccountManager.getLoggedInUserId()}.")
        IMDataRepository.getMyInvisibleUids()
    }


}
