/*
 * Declares the user-account contract: login reporting, profile navigation, cached user info and
 * media, privilege decorations, real-name checks, feature switches and translation flags. Many
 * queries exist in both callback and suspend forms, and the suspend forms return nullable results,
 * so callers must treat null as an outcome separate from false or empty. Current-user state is
 * offered for observation through LiveData, SafeLiveData and StateFlow. Uid-keyed caches sit
 * beside these as synchronous getters. DataType chooses how much of a UserInfo is fetched, and
 * BASE_VIP_INFO is the default.
 */
package com.dorvarex.velsanor.profile.api

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.velsanor.proto.nano.FindYouUserPromote
import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.nano.VelsanorVip
import com.velsanor.proto.svc.liveplay.nano.QueryUserVideosResp
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.media.MediaSource
import com.dorvarex.velsanor.task.ITasker
import java.util.HashMap
import kotlinx.coroutines.flow.StateFlow

interface IUserService {
    fun init()

    /**
     * The callback is nullable, so callers may report an auto login without waiting for the
     * returned UserInfo.
     */
    fun autoLoginSuccess(from: Long, callback: IDataCallback<VelsanorUser.UserInfo>?, tag: Int)

    /**
     * 跳转到用户档案页
     */
    fun toProfile(uid: Long, sid: Long? = 0L, from: String? = "-1", chatFrom: String? = "", roleType: String? = "0", targetRoleType: String? = "0",
                  fromCtx: Context? = null, extraMessage: String = "", playType: Int? = 1, target: Long? = 0L, realAnchorUid: Long? = 0L,
                  roomType: Int? = 1, recommendUidList: List<Long>? = null, isFromHome: Boolean? = false)

    /**
     * Takes a full UserInfo instead of a uid. chatFrom defaults to an empty string, while
     * toProfile defaults it the same way.
     */
    fun toProfileByUserInfo(sendUser: VelsanorUser.UserInfo, from: String, chatFrom: String? = "")

    fun gotoVoiceCard(context: Context)

    /**
     * Returns a nullable value, so callers must handle the case where no current user is
     * available.
     */
    fun getCurrentUserInfo(): VelsanorUser.UserInfo?

    fun updateLoginSuccessTime()

    /**
     * updateLoginSuccessTime takes no argument, so the Long read here is a value chosen inside the
     * implementation.
     */
    fun getLoginSuccessTime(): Long

    /**
     * 设置用户心跳使用的sid
     */
    fun setUserHeartbeatSid(sid: Long)

    /**
     * 停止心跳
     */
    fun stopUserHeartBeat()

    /**
     * Takes no uid, unlike updatePrivilegeInfo and the per-uid getters.
     */
    fun cleanPrivilege()

    /**
     * bubble and frame are nullable here, but getPrivilegeBubble and getPrivilegeFrame return
     * non-null String, so an implementation must turn a stored null into some string.
     */
    fun updatePrivilegeInfo(uid: Long, bubble: String?, frame: String?)

    /**
     * 获取气泡
     */
    fun getPrivilegeBubble(uid: Long): String

    /**
     * 获取头像框
     */
    fun getPrivilegeFrame(uid: Long): String

    /**
     * No uid parameter is passed, so the cache key has to come from the UserInfo itself, which
     * getUserInfoFromCache then looks up by uid.
     */
    fun saveUserInfoToCache(info: VelsanorUser.UserInfo)

    /**
     * Nullable return: a uid that was never saved yields null rather than a placeholder.
     */
    fun getUserInfoFromCache(uid: Long): VelsanorUser.UserInfo?

    /**
     * 判断当前已登录用户是否是女用户
     */
    fun currentIsFemale(): Boolean

    fun currentIsMale(): Boolean

    //当前登陆用户是否为Biz新用户
    fun currentIsNewUserForBiz(): Boolean
    //当前登陆用户是否为升级流新用户
    fun currentIsNewUserForUpgrade(): Boolean

    /**
     * AutoSayHi 值
     */
    fun getAccostContent(uids: LongArray, gender: Int, callback: IDataCallback<FindYouUserPromote.BatchStrikeUpV1Resp>?)

    /**
     * 获取上一次登陆的GENDER
     */
    fun getLastSpLoginGender(): Int

    /**
     * Pairs with getLastSpLoginGender to describe the previous login.
     */
    fun getLastSpLoginUid(): Long

    /**
     * 单独获取用户的媒体资源（图片/视频）列表，当某个用户的媒体资源需要单独获取后缓存或者刷新时调用
     */
    suspend fun getUserMedias(targetUid: Long, size: Int = 4): QueryUserVideosResp?

    /**
     * 获取媒体资源（图片/视频）的本地缓存
     */
    fun getUserMediaCache(targetUid: Long): QueryUserVideosResp?

    fun getUserMediaFragment(uid: Long, mediaFetcher: MediaSource?): Fragment

    //拉取个人资料补贴是否已领取标记
    suspend fun getProfileCompletenessResp(isForceUpdate: Boolean): VelsanorUser.CheckProfileCompletenessResp?

    /**
     * 支持拉取全部信息
     */
    fun getUserInfos(
        uids: LongArray,
        callback: IDataCallback<MutableList<VelsanorUser.UserInfo>>?,
        type: DataType = DataType.BASE_VIP_INFO
    )

    /**
     * 支持调用者指定获取的数据类型
     */
    suspend fun getUserInfosSuspend(
        uids: LongArray,
        dataType: DataType = DataType.BASE_VIP_INFO
    ): MutableList<VelsanorUser.UserInfo>?

    /**
     * @param callbackMode 回调模式 0:主线程回调 1: 子线程回调
     */
    fun getUserInfo(
            uid: Long,
            callback: IDataCallback<VelsanorUser.UserInfo>? = null,
            dataType: DataType? = DataType.BASE_VIP_INFO,
            callbackMode: Int = 1
    ): VelsanorUser.UserInfo?

    val isVip: Boolean

    /**
     * Non-null synchronous form. isPhoneBindedBySuspend returns Boolean? and can therefore also
     * report null.
     */
    val isPhoneBinded: Boolean

    suspend fun isPhoneBindedBySuspend(): Boolean?

    /**
     * 用户是否实名认证
     *
     * @param uid 用户id, <= 0时查询缓存的自己的身份认证信息
     */
    fun isUserVerifyRealName(uid: Long, callback: IDataCallback<VelsanorUser.GetSaAuthInfoResp>?)

    /**
     * 用户是否实名认证
     *
     * @param uid 用户id, <= 0时查询缓存的自己的身份认证信息
     */
    suspend fun isUserVerifyRealNameBySuspend(uid: Long): Boolean?

    /**
     * Authorize and get template topic
     */
    suspend fun saveTopicTemplateAuthorize(topicTempAuthorize: Int) : Boolean

    /**
     * Show presenting new user gold coins dialog
     */
    fun showNewUserGiftDialog(mContext: Context, grantFrom: Long = 0)

    /**
     * Is current real name auth
     */
    fun selfRealNameVerifyStatus(): Boolean

    /**
     * Accepts a null activity, so callers need no null check before asking.
     */
    fun isProfileActivity(activity: Activity?): Boolean

    /**
     * 是否实名认证信息
     */
    fun userVerifyRealName(): StateFlow<VelsanorUser.GetSaAuthInfoResp?>

    /**
     * Nullable; clearCachedRandomAvatarInfo resets what this returns.
     */
    fun getCachedRandomAvatarInfo(): VelsanorUser.RandomAvatarInfo?

    fun clearCachedRandomAvatarInfo()

    /**
     * Returns the same Int kind that saveTopicTemplateAuthorize takes as topicTempAuthorize.
     */
    fun getTopicTempAuthorize(): Int

    fun showNicknameRemarkDialog(context: Context, uid: Long, nickname: String)

    /**
     * Name kept as declared. getDiffUserInfoLivaData is the filtered counterpart.
     */
    fun getCurrentUserInfoLivaData(): LiveData<VelsanorUser.UserInfo?>

    fun isOpImAutoTranslation(): Boolean

    /**
     * setUserImAutoTranslation writes this user-level flag. The Op flag in isOpImAutoTranslation
     * has no setter in this interface.
     */
    fun isUserImAutoTranslation(): Boolean

    /**
     * 获取用户信息LiveData，内部做了过滤只有在相应数据改变后才会通知
     * 如果需要监听某个用户的信息变化则务必调用该监听方法，而不是直接调用 [getCurrentUserInfoLivaData]
     */
    fun getDiffUserInfoLivaData(): LiveData<VelsanorUser.UserInfo?>

    /**
     * A null vipLevelInfo is accepted.
     */
    fun updateCurrentUserVipInfo(vipLevelInfo: VelsanorVip.VipLevelInfo?)

    fun setUserImAutoTranslation(userImAutoTranslation: Boolean)

    fun updateCurrentUserIdentifyStatus(status: Int)

    /**
     * Reports a log-in to the app's server: [from] is the phone number, [tag] the login type,
     * [fromSole] true when the user registers with the profile in [sendUser], [chatFrom] the
     * invitation code. fromSole defaults to false and chatFrom to an empty string.
     */
    fun loginSuccess(sendUser: VelsanorUser.UserInfo, from: String, callback: IDataCallback<VelsanorUser.UserInfo>?, tag: Int, fromSole: Boolean = false, chatFrom: String = "")

    /**
     * Nullable, so callers must check before queuing work on the returned ITasker.
     */
    fun loginSucTaskManager(): ITasker?

    @Deprecated("use #diffUserInfoLivaData")
    fun observeCurrentUserInfo(lifecycleOwner: LifecycleOwner, observer: Observer<VelsanorUser.UserInfo>)

    /**
     * Name kept as declared. The observer receives a mutable list of bind infos tied to
     * lifecycleOwner.
     */
    fun obseverUserBindInfos(lifecycleOwner: LifecycleOwner, observer: Observer<MutableList<VelsanorUser.UserBindInfo>>)

    fun logout()

    /**
     * The three Boolean flags all default to false. from is a String-to-String map rather than a
     * single tag.
     */
    fun updateUserInfo(userInfo: VelsanorUser.UserInfo, callback: IDataCallback<VelsanorUser.UserInfo>?, from: HashMap<String, String>, isForce: Boolean = false, isSilent: Boolean = false, isRetry: Boolean = false)

    /**
     * Delivers StrikeUpUserV1 items, the same element type oneKeyAccostReq expects in usersList.
     */
    fun oneKeyAccostListReq(callback: IDataCallback<MutableList<FindYouUserPromote.StrikeUpUserV1>>?)

    /**
     * The parameter named lifecycleOwner is typed as a nullable Context.
     */
    fun oneKeyAccostReq(lifecycleOwner: Context?, usersList: MutableList<FindYouUserPromote.StrikeUpUserV1>, callback: IDataCallback<Boolean>?)

    /**
     * Unlike the plain Boolean switches below it, this one is observable through SafeLiveData.
     */
    fun isOpenMatchMaker(): SafeLiveData<Boolean>

    fun isOpenPersonalityRecommend(): Boolean

    fun isChatTranslateMessageOpen(): Boolean

    /**
     * The suspend form can return null. The callback overload receives a non-null list.
     */
    suspend fun querySwitchByScene(scene: Int): MutableList<VelsanorUser.ActionSwitchConfig>?

    fun querySwitchByScene(scene: Int, callback: (MutableList<VelsanorUser.ActionSwitchConfig>) -> Unit)

    fun hasInvokeAutoLogin(): Boolean

    fun isOneKeyProtectSettingOpen(): Boolean

    /**
     * thirdPartyPlatform is an Int code that selects which platform the media belongs to.
     */
    fun save3rdPartyMultiMedia(thirdPartyPlatform: Int, thirdPartyMultiMedia: VelsanorUser.ThirdPartyMultiMedia)

    fun isOpenAutoSayHiSendHello(): Boolean

    fun hasSyncTime(): Boolean

    /**
     * Sits beside hasSyncTime, which callers can check before relying on this Long.
     */
    fun getNowTime() : Long

    /**
     * Takes no uid, unlike fetchProfileCardInfo, which needs the viewed user's uid.
     */
    fun getBaseInfo(callback: IDataCallback<VelsanorUser.GetBaseInfosResp>?)

    /**
     * uid：被查看用户的uid
     */
    fun fetchProfileCardInfo(uid: Long, callback: (VelsanorUser.GetTargetBusinessCardResp) -> Unit)

    /**
     * Counterpart of isOpenAutoSayHiSendHello. It takes no arguments and returns nothing.
     */
    fun openAutoSayHiSendHello()

    /**
     * Name kept as declared. The result is observable rather than a one-off Boolean.
     */
    fun hasCompletePrifile(): SafeLiveData<Boolean>

    /**
     * Each constant carries an explicit Int in value. BASE_VIP_INFO is the default for
     * getUserInfos, getUserInfosSuspend and getUserInfo.
     */
    enum class DataType(val value: Int) {
        // The values 0, 1 and 2 match declaration order here, so value equals ordinal for every
        // constant.
        ALL_INFO(0),
        BASE_VIP_INFO(1),
        BASE_INFO(2)
    }
}
