package com.dorvarex.velsanor.profile.api

import android.content.Context
import com.velsanor.proto.nano.VelsanorRcs
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import kotlin.Pair

/**
 * Follow and block state comes two ways: SafeLiveData getters keyed by uid alone, and callback
 * overloads that also take sid. The block callback gives an Int while the LiveData form gives a
 * Boolean, so the two are not interchangeable. Nullable sid parameters default to 0L. Follow
 * changes are published as (uid, followed) pairs.
 */
interface IFollowService {

    /**
     * 获关注关系的Data，是否关注
     */
    fun getFollowStatusData(uid:Long, needQuery: Boolean? = false): SafeLiveData<Boolean>
    /**
     * 获取拉黑关系的Data
     */
    fun getBlockStatusData(uid: Long): SafeLiveData<Boolean>
    /**
     * 关注状态变化
     */
    fun getFollowStatusChangeData(): SafeLiveData<Pair<Long, Boolean>>

    /**
     * 查询用户关系 和 封禁状态
     */
    suspend fun queryUserRelationAndBannedStatus(targetUid: Long): VelsanorRcs.QueryUserRelationAndBannedStatusResp?

    /**
     * @param relation relation
     * @param showTip 是否需要toast提示
     */
    fun verificationCounterpart(relation: VelsanorRcs.QueryUserRelationAndBannedStatusResp?, showTip: Boolean = true): Boolean

    /**
     * @param callback 结果回调
     */
    fun getFollowStatusData(uid: Long, sid: Long, callback: IDataCallback<Boolean>)

    /**
     * 获取拉黑状态<br>
     * @param callback 结果回调
     */
    fun getBlockStatusData(uid: Long, sid: Long, callback: IDataCallback<Int>)

    /**
     * 获取发送对话是否需要解锁
     */
    fun getGiftLockStatusData(uid: Long, sid: Long, callback: IDataCallback<Boolean>)

    /**
     * 好友关系否转暗恋，true 是 false 不是
     */
    fun getFriendStatusData(uid: Long, sid: Long, callback: IDataCallback<Boolean>)

    /**
     * 被拉黑之后点击发消息
     * @param uid 被拉黑用户id
     * @param context 上下文
     * @param sid sid
     */
    fun blockClick(uid: Long, context: Context, sid: Long? = 0L)

    /**
     * 拉黑
     * @param isBlock 是否拉黑
     * @param uid 需要拉黑的用户id
     * @param sid sid
     * @param context 上下文
     * @param callback 拉黑结果
     */
    fun block(isBlock: Boolean, uid: Long, sid: Long? = 0L, context: Context? = null, callback: IDataCallback<Boolean>? = null)

    /**
     * 关注未关注点击
     */
    fun followClick(uid: Long, context: Context, sid: Long? = 0L, followedShowToast: Boolean = false)

    /**
     * 关注或取关
     * @param isFollow true关注 false取关
     * @param uid 需要关注的用户id
     * @param sid sid
     * @param context 上下文
     * @param callback 关注结果
     * @param followedShowToast 关注失败是否需要显示toast提示
     */
    fun follow(isFollow: Boolean, uid: Long, context: Context, sid: Long? = 0L, callback: IDataCallback<Boolean>? = null, followedShowToast: Boolean = false)

    /**
     * 清除缓存的拉黑、关注等状态
     */
    fun clearCache()
}
