/*
 * Keeps the current user's follow and block relations with other users, both as a per-user
 * SafeLiveData cache and as one-shot queries through RelationRepository. The getters create the
 * two map entries for a uid and start queryRelationStatus, which fills both entries from the same
 * response. The follow, block and markFollowed paths each write the new value into the cache
 * before their request is sent. They then roll it back or confirm it in the request callback, and
 * follow changes are also pushed on followStatusChange. The click entry points only act once a
 * cached value exists, so a getter must have loaded that uid first.
 */
package com.dorvarex.velsanor.impl

import android.app.Activity
import android.content.Context
import app.auth.AccountManager
import service.AxisService
import com.velsanor.proto.nano.VelsanorRcs
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.login.ILoginService
import com.dorvarex.velsanor.personal.api.FollowStatusMessage
import com.dorvarex.velsanor.profile.api.IFollowService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.profile.been.BlockResultEvent
import com.dorvarex.velsanor.repository.RelationRepository
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse
import com.dorvarex.velsanor.service.request.send
import com.yy.spf.proto.nano.SpfRelationshipchain
import log.Logger3
import tv.athena.annotation.ServiceRegister
import tv.athena.core.sly.Sly
import tv.athena.util.NetworkUtils

@ServiceRegister(serviceInterface = IFollowService::class)
class FollowService : IFollowService {
    companion object {
        private const val TAG = "FollowService"
        /**
         * Each map is cleared in full when a new uid arrives while it holds more than this many
         * entries. With 200 entries a new uid makes 201, and the next new uid clears the map and
         * leaves 1.
         */
        private const val MAX_CACHE_SIZE = 200
    }

    /**
     * follow status，true is followed，false is not follow
     */
    private var followStatusMap: MutableMap<Long, SafeLiveData<Boolean>> = mutableMapOf()

    /**
     * block status，true is blocked，false is not blocked
     */
    private var blockStatusMap: MutableMap<Long, SafeLiveData<Boolean>> = mutableMapOf()

    /**
     * Every write to a follow value, including rollbacks, also posts the uid and the new value
     * here, so one observer can follow changes for all users.
     */
    private val followStatusChange = SafeLiveData<Pair<Long, Boolean>>()

    /**
     * Both map entries are created here even though only the follow entry is returned, because
     * queryRelationStatus writes through ?. and would drop a value whose entry is missing. After a
     * cache clear, a SafeLiveData returned earlier is no longer in the map, so later updates go to
     * a new instance.
     */
    override fun getFollowStatusData(uid: Long, needQuery: Boolean?): SafeLiveData<Boolean> {
        if (followStatusMap[uid] == null) {
            if (followStatusMap.size > MAX_CACHE_SIZE) {
                followStatusMap.clear()
            }
            followStatusMap[uid] = SafeLiveData()
        }
        if (blockStatusMap[uid] == null) {
            if (blockStatusMap.size > MAX_CACHE_SIZE) {
                blockStatusMap.clear()
            }
            blockStatusMap[uid] = SafeLiveData()
        }
        // The logged-in user's own entries get fixed values and no request is sent.
        if (uid == AccountManager.getLoggedInUserId()) { // user self，return follow true is fix
            followStatusMap[uid]?.value = true
            blockStatusMap[uid]?.value = false
        } else {
            // A null value means nothing has loaded yet. needQuery forces a refresh even when a
            // value is cached.
            if (followStatusMap[uid]?.value == null || needQuery == true) {
                queryRelationStatus(uid)
            }
        }
        return followStatusMap[uid]!!
    }

    /**
     * Uses the follow value, not the block value, to decide whether to query. Both are written by
     * the same queryRelationStatus response, so they become non-null together.
     */
    override fun getBlockStatusData(uid: Long): SafeLiveData<Boolean> {
        if (followStatusMap[uid] == null) {
            if (followStatusMap.size > MAX_CACHE_SIZE) {
                followStatusMap.clear()
            }
            followStatusMap[uid] = SafeLiveData()
        }
        if (blockStatusMap[uid] == null) {
            if (blockStatusMap.size > MAX_CACHE_SIZE) {
                blockStatusMap.clear()
            }
            blockStatusMap[uid] = SafeLiveData()
        }
        if (uid == AccountManager.getLoggedInUserId()) { // user self，block false is fix
            followStatusMap[uid]?.value = true
            blockStatusMap[uid]?.value = false
        } else if (followStatusMap[uid]?.value == null) {
            queryRelationStatus(uid)
        }
        return blockStatusMap[uid]!!
    }

    /**
     * Returns true only when followRelationshipStatus is exactly 3. Unlike the cached getters,
     * this sends a fresh request for any pair of uids and leaves the maps untouched.
     */
    override fun getFriendStatusData(uid: Long, targetUid: Long, callback: IDataCallback<Boolean>) {
        RelationRepository.queryRelationshipFlagReq(uid, targetUid, object : IDataCallback<SpfRelationshipchain.RelationshipStatusInfo> {
            override fun onDataLoaded(result: SpfRelationshipchain.RelationshipStatusInfo) {
                Logger3.debug(TAG, "getFriendStatusData followRelationshipStatus = $result")
                callback.onDataLoaded(result.followRelationshipStatus == 3)
            }

            override fun onDataNotAvailable(errorCode: Int, desc : String) {
                callback.onDataNotAvailable(errorCode, desc)
            }
        })
    }

    /**
     * Passes the raw blockRelationshipStatus integer on unchanged, so callers must interpret the
     * values themselves.
     */
    override fun getBlockStatusData(uid: Long, targetUid: Long, callback: IDataCallback<Int>) {
        RelationRepository.queryRelationshipFlagReq(uid, targetUid, object : IDataCallback<SpfRelationshipchain.RelationshipStatusInfo> {
            override fun onDataLoaded(result: SpfRelationshipchain.RelationshipStatusInfo) {
                Logger3.debug(TAG, "getFriendStatusData followRelationshipStatus = $result")
                callback.onDataLoaded(result.blockRelationshipStatus)
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                callback.onDataNotAvailable(errorCode, desc)
            }
        })
    }

    /**
     * Maps follow status 2 or 3 to true, the same rule that queryRelationStatus uses for the
     * cache.
     */
    override fun getFollowStatusData(uid: Long, targetUid: Long, callback: IDataCallback<Boolean>) {
        RelationRepository.queryRelationshipFlagReq(uid, targetUid, object : IDataCallback<SpfRelationshipchain.RelationshipStatusInfo> {
            override fun onDataLoaded(result: SpfRelationshipchain.RelationshipStatusInfo) {
                callback.onDataLoaded(result.followRelationshipStatus == 2
                    || result.followRelationshipStatus == 3)
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                callback.onDataNotAvailable(errorCode, desc)
            }
        })
    }


    /**
     * The result is true only when neither check matches. For example, gift status 0 with follow
     * status 1 gives true, while gift status 1 or 3 gives false whatever the follow status is.
     */
    override fun getGiftLockStatusData(uid: Long, targetUid: Long, callback: IDataCallback<Boolean>) {
        RelationRepository.queryRelationshipFlagReq(uid, targetUid, object : IDataCallback<SpfRelationshipchain.RelationshipStatusInfo> {
            override fun onDataLoaded(result: SpfRelationshipchain.RelationshipStatusInfo) {
                Logger3.debug(TAG, "getFriendStatusData followRelationshipStatus = $result")
                // The gift check runs first, so a follow status of 2 or 3 only matters when the
                // gift status is neither 1 nor 3.
                if (result.giftRelationshipStatus == 3
                        || result.giftRelationshipStatus == 1) {
                    callback.onDataLoaded(false)
                    return
                } else if (result.followRelationshipStatus == 3
                        || result.followRelationshipStatus == 2) {
                    callback.onDataLoaded(false)
                    return
                } else {
                    callback.onDataLoaded(true)
                    return
                }
            }

            override fun onDataNotAvailable(errorCode: Int, desc : String) {
                callback.onDataNotAvailable(errorCode, desc)
            }
        })
    }

    override fun getFollowStatusChangeData(): SafeLiveData<Pair<Long, Boolean>> {
        return followStatusChange
    }

    /**
     * With a context, the request is only sent after the user confirms the dialog. With a null
     * context, doBlock runs at once with no dialog.
     */
    override fun block(isBlock: Boolean, uid: Long, sid: Long?, context: Context?, callback: IDataCallback<Boolean>?) {
        if (context != null) {
            var nickName: String? = null
            val svr = AxisService.serviceLookup.getService(IUserService::class.java)
            svr?.let {
                val info = it.getUserInfo(uid, null)
                if (info != null) {
                    nickName = info.nickName
                }
            }
            // Falls back to a generic string when the user service is missing, has no info for the
            // uid, or the info has a null nickname.
            if (nickName == null) {
                nickName = getStringById(R.string.this_user)
            }
            (CommonDialog.Builder()
                    .setTitle(context.getString(
                            if (isBlock) R.string.room_sblock
                            else R.string.room_sunblock
                    ) + " " + nickName + "?")
                    .setContent(context.getString(
                            if (isBlock) R.string.me_block_tips
                            else R.string.me_unblock_tips, nickName))
                    .setConfirmText(context.getString(
                            if (isBlock) R.string.room_sblock
                            else R.string.room_sunblock
                    ))
                    .setCancelText(context.getString(R.string.cancel))
                    .setCancelListener(object : CommonDialog.Builder.OnCancelListener {
                        override fun onCancel() {}
                    })
                    .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                        override fun onConfirm() {
                            doBlock(uid, isBlock, context, sid, callback)
                        }
                    })
                    .build())
                    .showAllowingStateLoss(context)
        } else {
            // No context means no dialog can be shown, so the block request goes out directly.
            doBlock(uid, isBlock, context, sid, callback)
        }

    }

    /**
     * Toggles the cached block state. It does nothing when the uid has no entry or its value has
     * not loaded yet.
     */
    override fun blockClick(uid: Long, context: Context, sid: Long?) {
        val blockStatusData = blockStatusMap[uid]
        blockStatusData?.value?.let {
            block(!it, uid, sid, context)
        }
    }

    /**
     * Following runs straight away. Unfollowing either shows a toast and sends nothing (when
     * followedShowToast is set), or asks for confirmation first. In the dialog, an unknown user
     * gets an empty nickname rather than a fallback string.
     */
    override fun follow(isFollow: Boolean, uid: Long, context: Context, sid: Long?, callback: IDataCallback<Boolean>?, followedShowToast: Boolean) {
        if (!isFollow) {
            if(followedShowToast) {
                ToastUtil.showToastRes(R.string.profile_follow_click_tips)
            }else{
                var nickName = ""
                val svr = AxisService.serviceLookup.getService(IUserService::class.java)
                svr?.let {
                    val info = it.getUserInfo(uid, null)
                    if (info != null) {
                        nickName = info.nickName ?: ""
                    }
                }
                (CommonDialog.Builder()
                        .setTitle(context.getString(R.string.unfollow) + " " + nickName + "?")
                        .setContent(context.getString(R.string.me_friend_unfollow, nickName))
                        .setConfirmText(context.getString(R.string.unfollow))
                        .setCancelText(context.getString(R.string.cancel))
                        .setCancelListener(object : CommonDialog.Builder.OnCancelListener {
                            override fun onCancel() {}
                        })
                        .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                            override fun onConfirm() {
                                doFollow(false, uid, context, sid, callback)
                            }
                        })
                        .build())
                        .show(context)
            }
        } else {
            doFollow(true, uid, context, sid, callback)
        }
    }

    /**
     * The network check comes first, so with no network only a toast is shown. After that, as in
     * blockClick, a missing or unloaded cache value makes this a no-op.
     */
    override fun followClick(uid: Long, context: Context, sid: Long?, followedShowToast: Boolean) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.showToastRes(R.string.network_error)
            return
        }
        val followStatusData = followStatusMap[uid]
        followStatusData?.value?.let {
            follow(!it, uid, context, sid, followedShowToast = followedShowToast)
        }
    }

    /**
     * Setting followStatusChange to null means observers receive null rather than a Pair after a
     * cache clear.
     */
    override fun clearCache() {
        Logger3.info(TAG,"clearCache ${followStatusMap.size} ${blockStatusMap.size}")
        followStatusMap.clear()
        blockStatusMap.clear()
        followStatusChange.value = null
    }

    /**
     * Logs the success or failure outcome before unwrap, so both cases are logged whatever unwrap
     * then does with a failure.
     */
    override suspend fun queryUserRelationAndBannedStatus(targetUid: Long): VelsanorRcs.QueryUserRelationAndBannedStatusResp {
        val req = VelsanorRcs.QueryUserRelationAndBannedStatusReq().apply {
            toUid = targetUid
        }

        return RpcRequest().apply {
            setFunctionName("queryUserRelationAndBannedStatus")
            setServerName("rcs")
            setReqParam(req)
        }.send(
            { VelsanorRcs.QueryUserRelationAndBannedStatusResp() },
            { code },
            { message }
        ).also {
            if (it is ServiceResponse.Success) {
                Logger3.info(TAG, "queryUserRelationAndBannedStatus result = ${it.data}.")
            } else if (it is ServiceResponse.Failure) {
                Logger3.info(TAG, "queryUserRelationAndBannedStatus failed = ${it.message} code = ${it.code}.")
            }
        }.unwrap()
    }

    /**
     * The checks run in a fixed order, and the first match decides which toast appears. So a user
     * who is both blocked and banned sees the block message. Returns true when any check matched,
     * whether or not a tip is shown.
     */
    override fun verificationCounterpart(
        relation: VelsanorRcs.QueryUserRelationAndBannedStatusResp?,
        showTip: Boolean
    ): Boolean {
        // 被对方拉黑或被动双向删除
        if (relation?.banStatus?.blockedByToUser.isTrue() ||
            relation?.banStatus?.doubleBlock.isTrue()) {
            if (showTip) ToastUtil.showToastRes(R.string.im_rejected_messages)
            return true
        }
        if (relation?.banStatus?.registerOut.isTrue()) {
            if (showTip) ToastUtil.showToastRes(R.string.im_rejected_account_cancellation)
            return true
        }

        if (relation?.banStatus?.udbBannedStatus.isTrue()) {
            if (showTip) ToastUtil.showToastRes(R.string.im_rejected_account_ban)
            return true
        }
        return false
    }

    /**
     * Updates the cache and followStatusChange before the request, so the UI changes at once and
     * is corrected in onDataNotAvailable. In doBlock the third argument is 2 where it is 1 here.
     */
    private fun doFollow(isFollow: Boolean, uid: Long, context: Context?, sid: Long?, callback: IDataCallback<Boolean>?) {

        followStatusMap[uid]?.value = isFollow
        followStatusChange.value = Pair(uid, isFollow)

        RelationRepository.userOpeRelationshipReq(
                AccountManager.getLoggedInUserId(),
                uid,
                1,
                if (isFollow) 1 else 2,
                sid,
                object : IDataCallback<Int> {
                    // The rollback below runs for any context. The caller's callback and any
                    // dialog or toast are only used when a context is given and its Activity is
                    // not finishing or destroyed, so with a null context the callback is never
                    // told of a failure.
                    override fun onDataNotAvailable(errorCode: Int, desc : String) {
                        // any error except code 5 rolls the optimistic state back
                        if (errorCode != 5) {
                            followStatusMap[uid]?.value = !isFollow
                            followStatusChange.value = Pair(uid, !isFollow)
                        }
                        if (context != null) {
                            if (!(context as Activity).isFinishing && !(context as Activity).isDestroyed) {
                                callback?.onDataLoaded(false)
                                val svr = AxisService.serviceLookup.getService(IUserService::class.java)
                                var nickName = ""
                                svr?.let {
                                    val info = it.getUserInfo(uid, null)
                                    if (info != null) {
                                        nickName = info.nickName ?: ""
                                    }
                                }
                                // Error code 2 shows a follow confirmation dialog whose confirm
                                // calls markFollowed, error 3 shows a toast, and any other code
                                // shows nothing beyond the earlier rollback.
                                when (errorCode) {
                                    2 -> {
                                        (CommonDialog.Builder()
                                                .setTitle(context.getString(R.string.text_follow) + " " + nickName + "?")
                                                .setContent(context.getString(R.string.follow_unblock_tips))
                                                .setConfirmText(context.getString(R.string.text_follow))
                                                .setCancelText(context.getString(R.string.cancel))
                                                .setCancelListener(object : CommonDialog.Builder.OnCancelListener {
                                                    override fun onCancel() {}
                                                })
                                                .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                                                    override fun onConfirm() {
                                                        markFollowed(uid)
                                                    }
                                                })
                                                .build())
                                                .show(context)
                                    }
                                    3 -> {
                                        ToastUtil.showToastRes(R.string.follow_failed_block)
                                    }
                                    else -> {
                                    }
                                }
                            }
                        }

                    }

                    // The toast and the FollowStatusMessage post happen whatever the context is.
                    // Only the callback depends on the Activity still being alive.
                    override fun onDataLoaded(result: Int) {
                        if (isFollow) {
                            ToastUtil.showShortToast(AppContextHolder.getStringById(R.string.text_followed))
                        } else {
                            ToastUtil.showShortToast(AppContextHolder.getStringById(R.string.unfollow_success))
                        }
                        Sly.post(FollowStatusMessage(isFollow, uid))
                        if (context != null) {
                            if (!(context as Activity).isFinishing && !(context as Activity).isDestroyed) {
                                callback?.onDataLoaded(true)
                            }
                        }
                    }
                })
    }

    /**
     * mark target user as followed and not blocked, then send the follow request;
     * the status is reverted when the request fails
     */
    private fun markFollowed(uid: Long, subSid: Long? = 0) {
        // Sets both follow and block optimistically, and then the event fires before the request.
        followStatusMap[uid]?.value = true
        followStatusChange.value = Pair(uid, true)
        blockStatusMap[uid]?.value = false
        AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("21001","0006",uid.toString(),"","5")

        // Sends 3 as the fourth argument, where doFollow sends 1 or 2.
        RelationRepository.userOpeRelationshipReq(
                AccountManager.getLoggedInUserId(),
                uid,
                1,
                3,
                subSid,
                object : IDataCallback<Int> {
                    // The rollback sets fixed values, follow false and block true, rather than
                    // restoring whatever the cache held before this call.
                    override fun onDataNotAvailable(errorCode: Int, desc : String) {
                        followStatusMap[uid]?.value = false
                        followStatusChange.value = Pair(uid, false)
                        blockStatusMap[uid]?.value = true
                    }

                    override fun onDataLoaded(result: Int) {
                        ToastUtil.showShortToast(AppContextHolder.getStringById(R.string.text_followed))
                    }
                })
    }

    /**
     * Only the block entry is changed before the request. The follow entry changes only after a
     * successful block.
     */
    private fun doBlock(uid: Long, isBlock: Boolean, context: Context?, sid: Long?, callback: IDataCallback<Boolean>?) {
        blockStatusMap[uid]?.value = isBlock

        RelationRepository.userOpeRelationshipReq(
                AccountManager.getLoggedInUserId(),
                uid,
                2,
                if (isBlock) 1 else 2,
                sid,
                object : IDataCallback<Int> {
                    override fun onDataNotAvailable(errorCode: Int, desc : String) {
                        // For error code 5 the optimistic value is kept. Unblocking still opens a
                        // chat session, and getFollowStatusData with needQuery=true reloads both
                        // entries from the server, so the cache ends up at the server's state.
                        if (errorCode == 5) {
                            if (!isBlock) {
                                val svr = AxisService.serviceLookup.getService(IIMChatService::class.java)
                                svr?.createNewSession(uid)
                            }
                            getFollowStatusData(uid, true)
                        } else {
                            // Any other error restores the value from before the optimistic write.
                            blockStatusMap[uid]?.value = !isBlock
                        }
                    }

                    override fun onDataLoaded(result: Int) {
                        if (isBlock) {
                            // A successful block also clears the cached follow and announces it on
                            // followStatusChange.
                            followStatusMap[uid]?.value = false
                            followStatusChange.value = Pair(uid, false)
                            Sly.post(BlockResultEvent(uid, true))
                            ToastUtil.showToastRes(R.string.room_block_toast)
                        } else {
                            Sly.post(BlockResultEvent(uid, false))
                            ToastUtil.showToastRes(R.string.room_sunblock_toast)
                            val svr = AxisService.serviceLookup.getService(IIMChatService::class.java)
                            svr?.createNewSession(uid)
                        }
                        // As in doFollow, the callback is only called when a live Activity context
                        // was given.
                        if (context != null) {
                            if (!(context as Activity).isFinishing) {
                                if (!(context as Activity).isDestroyed) {
                                    callback?.onDataLoaded(true)
                                }
                            }
                        }
                    }
                })
    }

    /**
     * Fills both cache entries for uid from one relation query. Callers must have created the
     * entries first, which both getters do.
     */
    private fun queryRelationStatus(uid: Long) {
        // With no logged-in user (id 0) it opens the login screen instead of querying, so the
        // entries stay null.
        if (AccountManager.getLoggedInUserId() == 0L) {
            AxisService.serviceLookup.getService(ILoginService::class.java)?.toLoginActivity(AppContextHolder.getAppContext(), false)
            return
        }
        RelationRepository.queryRelationshipFlagReq(AccountManager.getLoggedInUserId(),
                uid,
                object : IDataCallback<SpfRelationshipchain.RelationshipStatusInfo> {
                    override fun onDataLoaded(result: SpfRelationshipchain.RelationshipStatusInfo) {
                        // This cache maps follow status 2 or 3 to true, as the callback
                        // overload of getFollowStatusData does.
                        followStatusMap[uid]?.value = (result.followRelationshipStatus == 2) || (result.followRelationshipStatus == 3)
                        // Block status 1 or 3 maps to true. Any other value, including 2, maps to
                        // false.
                        blockStatusMap[uid]?.value = (result.blockRelationshipStatus == 1) || (result.blockRelationshipStatus == 3)
                    }

                    // Failures are ignored, so the values stay null and the next getter call for
                    // this uid queries again.
                    override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    }
                })

    }
}
