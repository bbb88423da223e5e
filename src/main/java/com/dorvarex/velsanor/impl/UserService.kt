/*
 * Serves user-related requests, mostly by passing them straight to UserRepository and
 * CommonSwitchRepository and reshaping list results into mutable lists, and keeps its own state
 * only for login bookkeeping. The explicit and auto login paths hand the repository's answer to
 * the caller and then start a lazily built login task manager, and logout resets that state and
 * destroys the manager. A MediatorLiveData republishes the current user only when the user
 * changes. The one-key accost flow checks network and login, asks the server for one config per
 * target, then sends each target a gift and a text or audio message strictly one after another.
 * Its final outcome becomes a toast or charge dialog plus one callback answer.
 */
package com.dorvarex.velsanor.impl

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import app.auth.AccountManager
import app.log2.Log2
import com.velsanor.proto.nano.FindYouUserPromote.BatchStrikeUpConfigV1
import com.velsanor.proto.nano.FindYouUserPromote.BatchStrikeUpV1Resp
import com.velsanor.proto.nano.FindYouUserPromote.StrikeUpUserV1
import com.velsanor.proto.nano.VelsanorUser.ActionSwitchConfig
import com.velsanor.proto.nano.VelsanorUser.CheckProfileCompletenessResp
import com.velsanor.proto.nano.VelsanorUser.GetBaseInfosResp
import com.velsanor.proto.nano.VelsanorUser.GetSaAuthInfoResp
import com.velsanor.proto.nano.VelsanorUser.GetTargetBusinessCardResp
import com.velsanor.proto.nano.VelsanorUser.RandomAvatarInfo
import com.velsanor.proto.nano.VelsanorUser.ThirdPartyMultiMedia
import com.velsanor.proto.nano.VelsanorUser.UserBindInfo
import com.velsanor.proto.nano.VelsanorUser.UserInfo
import com.velsanor.proto.nano.VelsanorVip.VipLevelInfo
import com.velsanor.proto.svc.liveplay.nano.QueryUserVideosResp
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.CurrentNewUserConfig
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.login.IBizSwitchService
import com.dorvarex.velsanor.login.ILoginService
import com.dorvarex.velsanor.login.IRealIdentifySwitchVerify
import com.dorvarex.velsanor.media.MediaSource
import com.dorvarex.velsanor.media.UserMediaFragment
import com.dorvarex.velsanor.personal.dialog.NewUserGiftDiamondDialog
import com.dorvarex.velsanor.profile.ProfileActivity
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.profile.api.IUserService.DataType
import com.dorvarex.velsanor.profile.dialog.NicknameRemarkDialog
import com.dorvarex.velsanor.repository.CommonSwitchRepository
import com.dorvarex.velsanor.repository.UserRepository
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.dorvarex.velsanor.store.ITaskStore
import com.dorvarex.velsanor.task.ITask
import com.dorvarex.velsanor.task.ITasker
import com.dorvarex.velsanor.task.LoginTaskManager
import com.lorranex.turnover.gift.bean.SendGiftAnswer
import com.dorvarex.velsanor.util.UserHeartbeatUtil
import com.dorvarex.velsanor.voicecard.VoiceCardActivity
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import kotlinx.coroutines.flow.StateFlow
import service.ServiceLocator
import tv.athena.annotation.ServiceRegister
import tv.athena.util.NetworkUtils
import tv.athena.util.AppContext
import app.vip2.isVip as isCurrentUserVip

@ServiceRegister(
    serviceInterface = IUserService::class
)
/**
 * Shared mutable state here is autoLoginInvoked, loginSuccessTime and the lazy login task manager.
 * The accost helpers below keep their progress only in the lists and callbacks they pass along.
 */
public class UserService : IUserService {

    /**
     * Set when an auto login request starts and kept after it succeeds. It is cleared on failure
     * and in logout, so autoLoginSuccess sends at most one request between logouts unless a
     * request fails.
     */
    private var autoLoginInvoked: Boolean = false
    /**
     * Wall-clock milliseconds stored by updateLoginSuccessTime. A value of 0 means it has not been
     * set since the service was created or since the last logout.
     */
    private var loginSuccessTime: Long = 0

    /**
     * Built on the first getLoginSucTasker call through the constructor that takes TaskOptions,
     * with a 5000 ms timeout. After that the one instance is kept and returned on every later
     * call.
     */
    private val loginSucTaskLazy = lazy {
        LoginTaskManager::class.java
            .getConstructor(ITask.TaskOptions::class.java)
            .newInstance(
                ITask.TaskOptions()
                    .setTimeoutMillis(5000L)
            )
            .let { it as ITasker }
            .also {
                // Registration happens inside the lazy initializer, so the store holds the same
                // instance that start and destroy act on. If no ITaskStore is found, the manager
                // is still created but not registered.
                ServiceLocator.getService(ITaskStore::class.java)
                    ?.register(it.tag(), it)
            } as LoginTaskManager
    }

    /**
     * Example: if the repository emits users with uids 0, 5, 5, 0, 7, observers get 0, 5, 7. The
     * first value always passes, even with uid 0. The repeated 5 matches the last posted uid, and
     * the later 0 is dropped.
     */
    private val diffUserInfo: LiveData<UserInfo?> = run {
        val userinfoLiveData = UserRepository.currentUserInfoLiveData
        MediatorLiveData<UserInfo?>().apply {
            var firstValue = true
            var lastValue: UserInfo? = null
            // A null after a non-null user passes the filter, because a null uid equals neither
            // the last uid nor 0L. A null after a null is dropped because both uids are null.
            addSource(userinfoLiveData) { newValue ->
                // After the first value, skip updates with the same uid or an empty (uid 0) user
                if (!firstValue && (lastValue?.uid == newValue?.uid || newValue?.uid == 0L)) {
                    return@addSource
                }
                firstValue = false
                lastValue = newValue
                // postValue hands the value to the main thread, so the source may emit from any
                // thread. If several posts land before the main thread runs, only the last one
                // reaches observers.
                postValue(newValue)
            }
        }
    }

    /**
     * Wires up the repository's event bus and the heartbeat listeners. This method sets no flag of
     * its own.
     */
    override fun init() {
        UserRepository.registerEventBus()
        UserHeartbeatUtil.registerListeners()
    }

    // 登录成功，保存用户基本信息
    override fun loginSuccess(
        userInfo: UserInfo,
        phoneNo: String,
        callback: IDataCallback<UserInfo>?,
        regFrom: Int,
        InviterUno: Boolean,
        invitationCode: String
    ) {
        // The caller's callback is wrapped. Failures pass through unchanged. On success the caller
        // hears first, and only then does the login task manager start.
        return UserRepository.registerOrLoginSuccess(
            userInfo,
            phoneNo,
            object : IDataCallback<UserInfo> {

                override fun onDataNotAvailable(errCode: Int, desc: String) {

                    callback?.onDataNotAvailable(errCode, desc)
                }

                override fun onDataLoaded(loginResult: UserInfo) {
                    callback?.onDataLoaded(loginResult)
                    getLoginSucTasker()?.start()
                }
            },
            InviterUno,
            regFrom,
            invitationCode
        )
    }

    /**
     * A call made while the flag is set returns at once and never calls its own callback. Only the
     * caller that started the pending request gets an answer.
     */
    override fun autoLoginSuccess(uno: Long, callback: IDataCallback<UserInfo>?, callbackMode: Int) {
        if (autoLoginInvoked) {
            Log2.info(TAG, "autoLoginSuccess invokeAutoLogin:$autoLoginInvoked")
            return
        } else {
            autoLoginInvoked = true
            Log2.info(TAG, "autoLoginSuccess uno:$uno")
        }

        // callbackMode is passed to the repository untouched. This class does not read it.
        UserRepository.loginSuccessByUno(uno, object : IDataCallback<UserInfo> {
            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                Log2.info(TAG, "autoLoginSuccess onDataNotAvailable errorCode:$errorCode")
                // Clearing the flag here lets a later autoLoginSuccess call send a fresh request.
                autoLoginInvoked = false
                callback?.onDataNotAvailable(errorCode, desc)
            }

            override fun onDataLoaded(result: UserInfo) {
                Log2.info(TAG, "autoLoginSuccess onDataLoaded")
                callback?.onDataLoaded(result)
                // The same order as in loginSuccess applies: the caller's callback runs before the
                // login task manager starts.
                getLoginSucTasker()?.start()
            }
        }, callbackMode)
    }

    /**
     * Undoes the login bookkeeping: the stored last-login uid, the auto-login guard, the success
     * time and the auto say-hi value.
     */
    override fun logout() {
        Log2.info(TAG, "logout invokeAutoLogin:$autoLoginInvoked")
        UserRepository.clearLastLoginUid()
        autoLoginInvoked = false
        loginSuccessTime = 0
        // LiveData.setValue must run on the main thread, so logout has to be called there.
        CommonSwitchRepository.autoSayHiLiveData.setValue(null)
        // Goes through the lazy accessor, so if no login has started the manager yet, it is
        // created here and then destroyed.
        getLoginSucTasker()?.destroy()
    }

    override fun hasInvokeAutoLogin(): Boolean {
        return autoLoginInvoked
    }

    override fun updateLoginSuccessTime() {
        loginSuccessTime = System.currentTimeMillis()
    }

    /**
     * Each call builds a new fragment. The uid goes in through setVideoId and the MediaSource
     * becomes its callback.
     */
    override fun getUserMediaFragment(uid: Long, mediaFetcher: MediaSource?): Fragment {
        return UserMediaFragment().also {
            it.setVideoId(uid)
            it.setCallback(mediaFetcher)
        }
    }

    override fun save3rdPartyMultiMedia(
        resultCode: Int,
        thirdPartyMultiMedia: ThirdPartyMultiMedia
    ) {
        // A null callback is passed, so the caller never learns whether the save worked.
        UserRepository.saveThirdPartyMultiMedia(resultCode, thirdPartyMultiMedia, null)
    }

    override fun getUserInfoFromCache(uid: Long): UserInfo? {
        return UserRepository.getCachedUserInfo(uid)
    }

    override fun saveUserInfoToCache(userInfo: UserInfo) {
        UserRepository.saveUserInfoToCache(userInfo)
    }

    override fun updateUserInfo(
        userInfo: UserInfo,
        callback: IDataCallback<UserInfo>?,
        userInfoMap: HashMap<String, String>,
        setPrivacy: Boolean,
        specialLable: Boolean,
        rewardWithdrawAccountChange: Boolean
    ) {
        // The changed fields travel in userInfoMap; the three flags ask nothing of the server.
        Log2.info(TAG, "updateUserInfo privacy:$setPrivacy label:$specialLable withdraw:$rewardWithdrawAccountChange")
        // Only userInfo, the callback and the property map reach the repository. The three boolean
        // flags appear only in the log line above.
        UserRepository.updateUserInfoByProps(userInfo, callback, userInfoMap)
    }

    override fun toProfile(
        uid: Long,
        sid: Long?,
        from: String?,
        chatFrom: String?,
        roleType: String?,
        targetRoleType: String?,
        fromCtx: Context?,
        extraMessage: String,
        playType: Int?,
        target: Long?,
        realAnchorUid: Long?,
        roomType: Int?,
        recommendUidList: List<Long>?,
        isFromHome: Boolean?
    ) {
        // The network check comes first, so with no network neither the self nor the other-user
        // path runs and only a toast is shown.
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            ToastUtil.showToastRes(R.string.network_error)
            return
        }

        Log2.info(TAG, "toProfile, uid: $uid, from: $from")
        // The logged-in user's own profile opens directly, skipping the verification step used for
        // other users.
        if (uid == AccountManager.getLoggedInUserId()) {
            // With no live top activity, nothing opens and no error is reported.
            BasicConfig.getNotDestroyedTopActivity()?.let {
                ProfileActivity.start(
                    it,
                    uid,
                    from,
                    chatFrom,
                    roleType,
                    targetRoleType,
                    recommendUidList,
                    isFromHome
                )
            }
        } else {
            // Opening another user's profile is gated by a verifier from IBizSwitchService. If
            // that service or its verifier is missing, the profile never opens.
            var realIdentifySwitchVerify: IRealIdentifySwitchVerify? = ServiceLocator
                .getService(IBizSwitchService::class.java)
                ?.createRealIdentifySwitchVerify()

            // The completion callback is attached before registration starts, so it is in place
            // whenever the verifier reports. The profile opens only when the result is true.
            realIdentifySwitchVerify?.setVerifyCompleteCallback {
                // Drops the captured local reference once verification has reported.
                realIdentifySwitchVerify = null

                if (it) {
                    BasicConfig.getNotDestroyedTopActivity()?.let { actv ->
                        ProfileActivity.start(
                            actv,
                            uid,
                            from,
                            chatFrom,
                            roleType,
                            targetRoleType,
                            recommendUidList,
                            isFromHome
                        )
                    }
                }
            }
            // Starts verification with the fixed argument shown. The callback above decides
            // whether the profile opens.
            realIdentifySwitchVerify?.registerRealIdentifySwitchVerify(14)
        }
    }

    override fun toProfileByUserInfo(userInfo: UserInfo, from: String, chatFrom: String?) {
        // The user is cached before navigation, so the profile can read this UserInfo from the
        // cache.
        UserRepository.saveUserInfoToCache(userInfo)
        // Uses sid 0L and "0" for both role types. Every other toProfile argument takes its
        // default.
        toProfile(userInfo.uid, 0L, from, chatFrom, "0", "0")
    }

    override suspend fun getUserInfosSuspend(
        uids: LongArray,
        dataType: DataType
    ): MutableList<UserInfo>? {
        // The repository's list is copied into a new mutable list to match the interface.
        return UserRepository.getUserInfosSuspend(uids, dataType).toMutableList()
    }

    override fun setUserHeartbeatSid(sid: Long) {
        Log2.info(TAG, "setUserHeartbeatSid = $sid")
        // The session id is stored straight on the heartbeat utility object.
        UserHeartbeatUtil.sessionId = sid
    }

    override fun showNewUserGiftDialog(context: Context, targetUid: Long) {
        // The dialog appears only when the repository holds toast info and the target is not the
        // logged-in user. Both other cases fall through to the same log line.
        if (UserRepository.toastInfo != null && targetUid != AccountManager.getLoggedInUserId()) {
            NewUserGiftDiamondDialog()
                .withToastInfo(UserRepository.toastInfo!!, targetUid)
                .show(context)
        } else {
            Log2.info(TAG, "showNewUserGiftDialog UserRepository.toastInfo is null")
        }
    }

    /**
     * A non-zero UserRepository.timeoutMillis is treated as a synced clock offset. That offset is
     * what getNowTime adds.
     */
    override fun hasSyncTime(): Boolean = UserRepository.timeoutMillis != 0L

    override fun getCurrentUserInfo(): UserInfo? {
        // The cache is looked up by the logged-in uid first. The current-user LiveData's latest
        // value is used only on a cache miss.
        return UserRepository.getUserInfoCache()[AccountManager.getLoggedInUserId()]
            ?: UserRepository.currentUserInfoLiveData.value
    }

    override fun getNowTime(): Long {
        // Example: with a local clock of 1,000,000 ms and timeoutMillis 2,500, this returns
        // 1,002,500. With no sync (offset 0), it is plain device time.
        return System.currentTimeMillis() + UserRepository.timeoutMillis
    }

    override fun hasCompletePrifile(): SafeLiveData<Boolean> {
        return UserRepository.profileCompleteLiveData
    }

    override suspend fun getProfileCompletenessResp(
        isForceUpdate: Boolean
    ): CheckProfileCompletenessResp? {
        return UserRepository.getProfileCompletenessResp(isForceUpdate)
    }

    override fun getUserInfos(
        uids: LongArray,
        callback: IDataCallback<MutableList<UserInfo>>?,
        type: DataType
    ) {
        UserRepository.getUserInfos(uids, callback?.let { cb ->
            object : IDataCallback<List<UserInfo>> {
                // Each load is copied into a new mutable list. Errors pass through with their code
                // and message unchanged.
                override fun onDataLoaded(result: List<UserInfo>) = cb.onDataLoaded(result.toMutableList())
                override fun onDataNotAvailable(code: Int, message: String) = cb.onDataNotAvailable(code, message)
            }
        }, type)
    }

    override fun getBaseInfo(callback: IDataCallback<GetBaseInfosResp>?) {
        UserRepository.getBaseInfos(callback)
    }

    override fun currentIsMale(): Boolean {
        // With no current user, the elvis return answers true. Otherwise only gender 1 counts.
        return (getCurrentUserInfo()?.gender ?: return true) == 1
    }

    override fun currentIsFemale(): Boolean {
        // With no current user this answers false. Otherwise only gender 0 counts.
        return (getCurrentUserInfo()?.gender ?: return false) == 0
    }

    override fun currentIsNewUserForBiz(): Boolean {
        val userInfo = getCurrentUserInfo() ?: return false
        // A missing config falls back to a default CurrentNewUserConfig, so the check still runs
        // with its default window.
        val cfg = AppConfigV2.getObject(
            AppConfigKey.NEW_USER_AVAILABLE_TIME,
            CurrentNewUserConfig::class.java
        ) ?: CurrentNewUserConfig()
        val currentTime: Long = getNowTime()
        // The window is in seconds, scaled to milliseconds. Example: createTime 1,000,000,
        // server-adjusted now 1,050,000 and availableTimeForTagShow 86400 give 50,000 <
        // 86,400,000, so the user is new.
        return currentTime - userInfo.createTime < cfg.availableTimeForTagShow * 1000L
    }

    override fun currentIsNewUserForUpgrade(): Boolean {
        val userInfo = getCurrentUserInfo() ?: return false
        val cfg = AppConfigV2
            .getObject(AppConfigKey.NEW_USER_AVAILABLE_TIME, CurrentNewUserConfig::class.java)
            ?: CurrentNewUserConfig()
        val currentTime: Long = getNowTime()
        // Uses the same arithmetic as currentIsNewUserForBiz, but with availableTimeForAppUpgrade
        // as the window.
        return currentTime - userInfo.createTime < cfg.availableTimeForAppUpgrade * 1000
    }

    override fun getLoginSuccessTime(): Long {
        return loginSuccessTime
    }

    override fun getUserInfo(
        uid: Long,
        callback: IDataCallback<UserInfo>?,
        dataType: DataType?,
        callbackMode: Int
    ): UserInfo? {
        // Both the returned value and the callback behaviour come from getUserInfo3. This method
        // adds nothing to them.
        return UserRepository.getUserInfo3(uid, callback, dataType, callbackMode)
    }

    override suspend fun isPhoneBindedBySuspend(): Boolean {
        return UserRepository.isPhoneBindedSuspend()
    }

    override suspend fun isUserVerifyRealNameBySuspend(uid: Long): Boolean {
        return UserRepository.fetchUserRealNameVerifyStatusSuspend(uid)
    }

    override fun getUserMediaCache(targetUid: Long): QueryUserVideosResp? {
        return UserRepository.getCachedUserVideos(targetUid)
    }

    override suspend fun getUserMedias(targetUid: Long, size: Int): QueryUserVideosResp? {
        return UserRepository.getUserMedias(targetUid, size)
    }

    override fun getCurrentUserInfoLivaData(): LiveData<UserInfo?> {
        return UserRepository.currentUserInfoLiveData
    }

    override fun observeCurrentUserInfo(owner: LifecycleOwner, observer: Observer<UserInfo>) {
        UserRepository.observeCurrentUserInfo(owner, observer)
    }

    override fun obseverUserBindInfos(lifecycleOwner: LifecycleOwner, observer: Observer<MutableList<UserBindInfo>>) {
        // The caller's observer is wrapped so each emitted list reaches it as a new mutable copy.
        UserRepository.observeUserBindInfos(lifecycleOwner) { observer.onChanged(it.toMutableList()) }
    }

    override fun userVerifyRealName(): StateFlow<GetSaAuthInfoResp?> {
        return UserRepository.saAuthInfoFlow
    }

    override val isPhoneBinded: Boolean
        get() = UserRepository.isPhoneBinded()

    override val isVip: Boolean
        get() = isCurrentUserVip()

    override fun isProfileActivity(activity: Activity?): Boolean {
        return activity is ProfileActivity
    }

    override fun isUserVerifyRealName(uid: Long, callback: IDataCallback<GetSaAuthInfoResp>?) {
        UserRepository.fetchUserRealNameVerifyStatus(uid, callback)
    }

    override fun selfRealNameVerifyStatus(): Boolean {
        return UserRepository.isRealNameVerified()
    }

    override fun updateCurrentUserIdentifyStatus(status: Int) {
        UserRepository.updateIdentificationStatus(status)
    }

    override fun getTopicTempAuthorize(): Int {
        return CommonSwitchRepository.maskedPlayPriority
    }

    override suspend fun saveTopicTemplateAuthorize(topicTempAuthorize: Int): Boolean {
        return CommonSwitchRepository.saveTopicTemplateAuthorize(topicTempAuthorize)
    }

    override fun updateCurrentUserVipInfo(vipInfo: VipLevelInfo?) {
        UserRepository.updateCurrentUserVipInfo(vipInfo)
    }

    override fun showNicknameRemarkDialog(context: Context, uid: Long, from: String) {
        NicknameRemarkDialog().withArguments(uid, from).show(context)
    }

    override fun gotoVoiceCard(context: Context) {
        VoiceCardActivity.start(context)
    }

    override fun stopUserHeartBeat() {
        UserHeartbeatUtil.stopUserHeartBeat()
    }

    override fun getDiffUserInfoLivaData(): LiveData<UserInfo?> {
        return diffUserInfo
    }

    override fun getCachedRandomAvatarInfo(): RandomAvatarInfo? {
        return UserRepository.randomAvatarInfo
    }

    override fun clearCachedRandomAvatarInfo() {
        UserRepository.clearRandomAvatarInfo()
    }

    override fun getLastSpLoginUid(): Long = UserRepository.getLastLoginSuccessUid()

    override fun getLastSpLoginGender(): Int = UserRepository.getLastLoginGender()

    override fun updatePrivilegeInfo(uid: Long, privilegeTab: String?, privilegeDesc: String?) {
        UserRepository.updatePrivilegeInfo(uid, privilegeTab, privilegeDesc)
    }

    override fun getPrivilegeFrame(uid: Long): String {
        return UserRepository.getUserPrivilegeText(uid)
    }

    override fun getPrivilegeBubble(uid: Long): String {
        return UserRepository.getUserPrivilegeDesc(uid)
    }

    override fun cleanPrivilege() {
        UserRepository.clearPrivilegeMap()
    }

    override suspend fun querySwitchByScene(scene: Int): MutableList<ActionSwitchConfig>? {
        // The suspend overload copies the repository result into a mutable list. The overload
        // below does the same inside the callback.
        return UserRepository.querySwitchBySceneSuspend(scene).toMutableList()
    }

    override fun querySwitchByScene(scene: Int, callback: (MutableList<ActionSwitchConfig>) -> Unit) {
        UserRepository.querySwitchByScene(scene) { callback(it.toMutableList()) }
    }

    override fun loginSucTaskManager(): ITasker? {
        // Returns the same lazily built instance that the login paths start and logout destroys.
        return getLoginSucTasker()
    }

    override fun fetchProfileCardInfo(
        uid: Long,
        callback: (GetTargetBusinessCardResp) -> Unit
    ) {
        // Answers only when the card came back.
        UserRepository.getTargetBusinessCard(uid) { card -> card?.let(callback) }
    }

    override fun isOpenPersonalityRecommend(): Boolean {
        return CommonSwitchRepository.personalityRecommend
    }

    override fun isOpenMatchMaker(): SafeLiveData<Boolean> =
        CommonSwitchRepository.autoSayHiLiveData

    override fun openAutoSayHiSendHello() {
        CommonSwitchRepository.saveAutoSayHi(null)
    }

    override fun isChatTranslateMessageOpen(): Boolean {
        return CommonSwitchRepository.sayHiEnabled
    }

    override fun isOpenAutoSayHiSendHello(): Boolean {
        return CommonSwitchRepository.autoSayHiSendHello
    }

    override fun setUserImAutoTranslation(open: Boolean) {
        CommonSwitchRepository.userImAutoTranslation = open
    }

    override fun isUserImAutoTranslation(): Boolean {
        return CommonSwitchRepository.userImAutoTranslation
    }

    override fun isOpImAutoTranslation(): Boolean {
        return CommonSwitchRepository.opImAutoTranslation
    }

    override fun isOneKeyProtectSettingOpen(): Boolean {
        return CommonSwitchRepository.imAutoTranslationOpen
    }

    override fun oneKeyAccostListReq(callback: IDataCallback<MutableList<StrikeUpUserV1>>?) {
        // Like getUserInfos, the caller's callback is wrapped so results arrive as mutable copies
        // and errors pass through.
        UserRepository.batchQueryStrikeUpUsers(callback?.let { cb ->
            object : IDataCallback<List<StrikeUpUserV1>> {
                override fun onDataLoaded(result: List<StrikeUpUserV1>) = cb.onDataLoaded(result.toMutableList())
                override fun onDataNotAvailable(code: Int, message: String) = cb.onDataNotAvailable(code, message)
            }
        })
    }

    override fun getAccostContent(
        toUid: LongArray,
        type: Int,
        callback: IDataCallback<BatchStrikeUpV1Resp>?
    ) {
        // The caller chooses the type here, while oneKeyAccostReq below always requests type 0.
        UserRepository.oneKeyAccostReq(toUid, type, callback)
    }

    override fun oneKeyAccostReq(
        context: Context?,
        toUsers: MutableList<StrikeUpUserV1>,
        callback: IDataCallback<Boolean>?
    ) {
        // With no network the caller gets code -1 with "network error", and no request is sent.
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            ToastUtil.showToastRes(R.string.network_error)
            callback?.onDataNotAvailable(-1, "network error")
            return
        }
        // A uid of 0 or a logged-out state opens the login screen instead. The callback is not
        // called on this path.
        if (AccountManager.getLoggedInUserId() == 0L || !AccountManager.isLoggedIn()) {
            Log2.error(TAG, "oneKeyAccostReq() not login")
            ServiceLocator.getService(ILoginService::class.java)
                ?.toLoginActivity(AppContextHolder.getAppContext(), false)
            return
        }

        val mContext = context
        val mUserInfoMap: HashMap<Long, UserInfo> = HashMap<Long, UserInfo>()
        // The uid array keeps the order of toUsers. The map gives each uid a minimal UserInfo with
        // only uid and nickname for the sends below. If toUsers lists a uid twice, the array holds
        // it twice and the map keeps the last entry.
        val mUidList = LongArray(toUsers.size) { index ->
            toUsers[index].let {
                mUserInfoMap[it.uid] = UserInfo().apply {
                    this.uid = it.uid
                    this.nickName = it.nickName
                }
                it.uid
            }
        }

        // Requests accost configs for all targets at once, with type 0.
        UserRepository.oneKeyAccostReq(
            mUidList,
            0,
            object : IDataCallback<BatchStrikeUpV1Resp> {

                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    Log2.info(
                        TAG,
                        "oneKeyAccostReq fail,errorCode:$errorCode,desc:$desc"
                    )
                    callback?.onDataNotAvailable(errorCode, desc)
                    // The toast is shown after the caller has already been told about the failure.
                    ToastUtil.showToastRes(R.string.im_accost_error)
                }

                override fun onDataLoaded(result: BatchStrikeUpV1Resp) {
                    Log2.info(
                        TAG,
                        "oneKeyAccostReq success,result:$result"
                    )
                    // With null or empty configs nothing is sent. The server's own code alone
                    // decides the toast and the answer.
                    if (result.configs.isNullOrEmpty()) {
                        // No accost configs returned: only report the result code
                        handleAccostResult(context, result.code, result.message, callback)
                        return
                    }

                    // The configs are copied into a mutable list because sendBatchAccost removes
                    // entries from it as it goes.
                    val mConfigList = result.configs.toList().toMutableList()

                    sendBatchAccost(
                        mContext,
                        mUserInfoMap,
                        mConfigList,
                        object : IDataCallback<Boolean> {
                            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                                // When a send fails, the server's result code is still checked
                                // first. Only its default branch reports the send error itself.
                                handleAccostError(
                                    context,
                                    result.code,
                                    result.message,
                                    errorCode,
                                    desc,
                                    callback
                                )
                            }

                            override fun onDataLoaded(success: Boolean) {
                                // Example: with result.code 0 and every send done, the caller sees
                                // the success toast and gets true.
                                handleAccostResult(context, result.code, result.message, callback)
                            }
                        }
                    )
                }
            }
        )
    }

    /**
     * Sends the configs one at a time. Each next step starts only from the previous send's success
     * callback, so sends never overlap.
     */
    private fun sendBatchAccost(
        context: Context?,
        mUserInfoMap: HashMap<Long, UserInfo>,
        mConfigList: MutableList<BatchStrikeUpConfigV1>,
        callback: IDataCallback<Boolean>?
    ) {
        // An empty list returns without calling the callback. The caller above only starts the
        // chain with a non-empty list.
        if (mConfigList.size <= 0) {
            return
        }

        // The head of the shared list is removed before its send starts, so the list size is the
        // number of sends still pending.
        val mConfig = mConfigList.removeAt(0)
        // The target is found by the uid the server put in the config. If the map has no entry for
        // it, the chain stops here and the callback is not called.
        val targetUser = mUserInfoMap[mConfig.uid] ?: return

        sendAccostWithGift(
            context,
            targetUser,
            mConfig.giftId.toInt(),
            mConfig.icon.orEmpty(),
            mConfig.content.orEmpty(),
            object : IDataCallback<Boolean> {
                override fun onDataLoaded(result: Boolean) {
                    // Example: with configs for uids A, B and C, A's success starts B, B's success
                    // starts C, and C's success finds the list empty and answers the callback.
                    if (mConfigList.size > 0) {
                        sendBatchAccost(context, mUserInfoMap, mConfigList, callback)
                    } else {
                        callback?.onDataLoaded(result)
                    }
                }

                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    // The first failed send ends the chain, and any later configs are left unsent.
                    callback?.onDataNotAvailable(errorCode, desc)
                }
            },
            mConfig.isAudioMsg,
            mConfig.duration
        )
    }

    /**
     * Sends a text message through IIMChatService. Any success is reported as true, and if no chat
     * service is registered nothing is sent and the callback is never called.
     */
    private fun sendAccostMessage(
        uid: Long,
        content: String,
        callback: IDataCallback<Boolean>?
    ) {
        ServiceLocator.getService(IIMChatService::class.java)
            ?.sendTextMsg(
                uid,
                content,
                callback = object : IDataCallback<Boolean> {
                    override fun onDataLoaded(result: Boolean) {
                        callback?.onDataLoaded(true)
                    }

                    override fun onDataNotAvailable(errorCode: Int, desc: String) {
                        callback?.onDataNotAvailable(errorCode, desc)
                    }
                }
            )
    }

    /**
     * This is the audio counterpart of sendAccostMessage: it passes content and duration to
     * sendAudioMsg and reports success as true.
     */
    private fun sendAccostMessageWithType(
        uid: Long,
        content: String,
        duration: Int,
        callback: IDataCallback<Boolean>?
    ) {
        ServiceLocator
            .getService(IIMChatService::class.java)
            ?.sendAudioMsg(
                uid,
                content,
                duration,
                callBack = object : IDataCallback<Boolean> {
                    override fun onDataLoaded(result: Boolean) {
                        callback?.onDataLoaded(true)
                    }

                    override fun onDataNotAvailable(errorCode: Int, desc: String) {
                        callback?.onDataNotAvailable(errorCode, desc)
                    }
                }
            )
    }

    /**
     * Sends the gift first and the message only after the gift succeeds. If the gift fails, no
     * message is sent.
     */
    private fun sendAccostWithGift(
        context: Context?,
        targetUser: UserInfo,
        giftId: Int,
        giftIcon: String,
        content: String,
        callback: IDataCallback<Boolean>?,
        isAudioMsg: Boolean,
        duration: Int
    ) {
        // 如果没有礼物id，则直接发送话题消息
        if (giftId <= 0) {
            // 文本消息
            if (!isAudioMsg) {
                sendAccostMessage(targetUser.uid, content, callback)
            } else {
                sendAccostMessageWithType(targetUser.uid, content, duration, callback)
            }
            return
        }

        // Exactly one gift is sent per target, the fourth argument.
        ServiceLocator.getService(IGiftUIService::class.java)
            ?.sendAccostGift(context, targetUser, giftId, 1, object : IDataCallback<SendGiftAnswer?> {
                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    Log2.info(
                        TAG,
                        "sendAccostGift fail,errorCode:$errorCode,desc:$desc"
                    )
                    callback?.onDataNotAvailable(errorCode, desc)
                }

                override fun onDataLoaded(giftResult: SendGiftAnswer?) {
                    Log2.info(
                        TAG,
                        "sendAccostGift success,giftResult:$giftResult"
                    )

                    if (!isAudioMsg) {
                        sendAccostMessage(targetUser.uid, content, callback)
                    } else {
                        sendAccostMessageWithType(targetUser.uid, content, duration, callback)
                    }
                }

            })
    }

    /**
     * Maps the server's code after a batch: 0 gives a success toast and true. 2012 shows the
     * server's own message, and 1001 opens the charge dialog. Any other code shows a generic
     * error. Every non-zero code reports failure with the server's code and message.
     */
    private fun handleAccostResult(
        context: Context?,
        resultCode: Int,
        resultMsg: String,
        callback: IDataCallback<Boolean>?
    ) {
        when (resultCode) {
            0 -> {
                ToastUtil.showToastRes(R.string.im_accost_success)
                callback?.onDataLoaded(true)
            }

            2012 -> {
                ToastUtil.showShortToast(resultMsg)
                callback?.onDataNotAvailable(resultCode, resultMsg)
            }

            1001 -> { // 余额不足
                showChargeDialog()
                callback?.onDataNotAvailable(resultCode, resultMsg)
            }

            else -> {
                ToastUtil.showToastRes(R.string.im_accost_error)
                callback?.onDataNotAvailable(resultCode, resultMsg)
            }
        }
    }

    /**
     * Handles the case where the server accepted the batch but a send failed. Unlike
     * handleAccostResult it has no success case, and its default branch reports the send's error.
     * Example: result.code 0 with a gift failure of (5, "x") goes to the default branch, so the
     * caller gets (5, "x").
     */
    private fun handleAccostError(
        context: Context?,
        resultCode: Int,
        resultMsg: String,
        errorCode: Int,
        desc: String,
        callback: IDataCallback<Boolean>?
    ) {
        when (resultCode) {
            2012 -> {
                ToastUtil.showShortToast(resultMsg)
                callback?.onDataNotAvailable(resultCode, resultMsg)
            }

            1001 -> { // 余额不足
                showChargeDialog()
                callback?.onDataNotAvailable(resultCode, resultMsg)
            }

            else -> {
                ToastUtil.showToastRes(R.string.im_accost_error)
                callback?.onDataNotAvailable(errorCode, desc)
            }
        }
    }

    /**
     * Opens the charge dialog on the current top activity, with STRIKE_UP as the pay source. Only
     * onSuccess shows feedback, a toast. Failures are only logged, and the start and status events
     * do nothing.
     */
    private fun showChargeDialog() {
        ServiceLocator.getService(IPayUIService::class.java)?.showChargeDialog(
            BasicConfig.getTopActivity(),
            object : IPayCallback<String> {
                override fun onPayStart() {

                }

                override fun onPayStatus(status: PurchaseStatus, bean: PayCallBackBean?) {

                }

                override fun onSuccess(data: String?, bean: PayCallBackBean?) {
                    Log2.error(TAG, "success: $data")
                    ToastUtil.showShortToast(AppContext.getContext().getString(R.string.revenue_charge_ok))
                }

                override fun onFail(code: Int, reason: String?, bean: PayCallBackBean?) {
                    Log2.error(TAG, "fail: code=$code, reason=$reason")
                }
            },
            source = IPaySource.STRIKE_UP
        )
    }

    companion object {
        private const val TAG = "UserService"
    }

    /**
     * The first call here builds and registers the login task manager. Later calls return that
     * same instance.
     */
    private fun getLoginSucTasker() = loginSucTaskLazy.value

}
