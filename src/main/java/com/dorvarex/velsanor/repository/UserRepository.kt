/*
 * Keeps the app's client-side picture of users and of the logged-in account, and sends the user,
 * vip, notice, livePlay and revenue RPCs that fill it. Most calls build an RpcRequest and hand it
 * to VelsaNorRpcService along with a small callback class. That class turns the response into an
 * IDataCallback, lambda or Continuation result; the suspend variants use sendMsg, send or
 * suspendCoroutine instead. Responses land in shared in-memory state: a capped user-info map, an
 * LRU of user videos, per-uid bind lists, privilege entries, scene-switch configs and the
 * real-name StateFlow. Any user info whose uid matches the logged-in account is also published
 * through currentUserInfoLiveData. The event handlers receive nothing until registerEventBus has
 * run; they refresh bind info and real-name status at log-in and drop session state at log-out or
 * kick-out.
 */
package com.dorvarex.velsanor.repository

import android.util.LruCache
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.velsanor.proto.nano.FindYouUserPromote
import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.nano.VelsanorVip
import com.velsanor.proto.svc.liveplay.nano.QueryUserVideosReq
import com.velsanor.proto.svc.liveplay.nano.QueryUserVideosResp
import com.velsanor.proto.svc.revenue.nano.Revenue
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.event.SaveCurrentUserEvent
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.location.LocationProvider
import com.dorvarex.velsanor.framework.location.MyAddress
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.DeviceUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.been.BindPhoneSuccessEvent
import com.dorvarex.velsanor.login.been.LoginBindPhoneSuccessEvent
import com.dorvarex.velsanor.login.been.UnBindThirdPartSuccessEvent
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcCallback
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse
import com.dorvarex.velsanor.service.request.send
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import app.auth.AccountManager
import log.Logger
import event2.ErrorEvent
import event2.UserUnoEvent
import event2.EmptyEvent
import prefs.CommonPreferences
import app.privilege.PrivilegeTool
import trycatch.TryCatchUtils
import service.ServiceLocator
import unicast.UnicastEvent

object UserRepository {

    internal val TAG = "UserRepository"

    var initializedFlag = false

    /** 场景开关最后查询的时间 */
    private var lastSceneSwitchQueryTime = 0L

    private var pendingRefresh = false

    var randomAvatarInfo: VelsanorUser.RandomAvatarInfo? = null

    /**
     * Within this object it is only cancelled and reset to null, by onKickOutEvent and
     * onLogoutEvent.
     */
    internal var sessionJob: Job? = null

    var toastInfo: FindYouUserPromote.ToastInfo? = null

    /** 登录成功上报的最近时间 */
    private var lastLoginSuccessTime = 0L

    var timeoutMillis: Long = 0L

    /**
     * Cached result of checkProfileCompleteness. getProfileCompletenessResp returns it without a
     * request unless forced, and onLogoutEvent resets it to null so the next account fetches
     * afresh.
     */
    var profileCompletenessResp: VelsanorUser.CheckProfileCompletenessResp? = null

    /** 用户信息缓存 */
    private val userInfoCache: MutableMap<Long, VelsanorUser.UserInfo> = LinkedHashMap()

    /** 缓存用户视频 */
    private val userVideosCache = LruCache<Long, QueryUserVideosResp>(20)

    /** 当前用户信息 */
    var currentUserInfoLiveData = SafeLiveData<VelsanorUser.UserInfo>()
        /**
         * Only updateCurrentUserInfo assigns its value, reached through saveUserInfoToCache for
         * the logged-in uid and through the identification and vip updaters. saveUserInfoToCache
         * also reads it back to keep the current user when the cache is cleared.
         */
        private set

    /** 当前用户账号绑定信息 */
    private val userBindInfosLiveData = SafeLiveData<List<VelsanorUser.UserBindInfo>>()

    /** 用户账号绑定信息缓存 */
    private val userBindInfoMap: MutableMap<Long, List<VelsanorUser.UserBindInfo>> = LinkedHashMap()

    /**
     * Frame and bubble strings per uid, filled by updatePrivilegeInfo and read back by
     * getUserPrivilegeText and getUserPrivilegeDesc. Uid 0 is never stored, and clearPrivilegeMap
     * is the only thing that empties it.
     */
    private var userPrivilegeMap: MutableMap<Long, PrivilegeTool> = LinkedHashMap()

    /**
     * An empty list means no successful query yet, or that the server sent none, and it makes
     * querySceneSwitch go to the network. Each successful response replaces the whole list, while
     * a failed one leaves it as it was.
     */
    var sceneSwitchConfigs: List<VelsanorUser.SceneSwitchConfig> = ArrayList()

    /**
     * Created on first use and starting at null; it holds the last getSaAuthInfo response from
     * either real-name callback, and isRealNameVerified treats null as not yet known.
     */
    private val realNameFlow by lazy { MutableStateFlow<VelsanorUser.GetSaAuthInfoResp?>(null) }
    /**
     * Read-only view of realNameFlow for collectors; it stays null until a real-name response
     * arrives.
     */
    val saAuthInfoFlow: StateFlow<VelsanorUser.GetSaAuthInfoResp?> = realNameFlow

    /**
     * Background scope for cache writes that follow suspend calls and for real-name flow updates;
     * uncaught exceptions are logged under TAG by the handler. It has no dispatcher of its own, so
     * launches that name none run on Dispatchers.Default.
     */
    internal val scope by lazy {
        CoroutineScope(Job() + CoroutineExceptionHandler { _, e ->
            Logger.error(TAG, "scope ${e.message}")
        })
    }

    /**
     * Set by getProfileCompletenessResp from the server's isComplete flag, and forced to true at
     * logout.
     */
    var profileCompleteLiveData: SafeLiveData<Boolean> = SafeLiveData()
        private set

    /**
     * The observer is bound to owner's lifecycle and is notified each time updateCurrentUserInfo
     * replaces the current user.
     */
    fun observeCurrentUserInfo(owner: LifecycleOwner, observer: Observer<VelsanorUser.UserInfo>) {
        currentUserInfoLiveData.observe(owner, observer)
    }

    /**
     * Reads memory only and sends no request. Returns null when the uid was never cached or was
     * dropped when the cache was cleared above 200 entries.
     */
    fun getCachedUserInfo(uid: Long): VelsanorUser.UserInfo? {
        return userInfoCache[uid]
    }

    /**
     * Memory-only lookup of the last getUserMedias result for this uid; the LRU keeps 20 uids, so
     * older ones return null.
     */
    fun getCachedUserVideos(targetUid: Long): QueryUserVideosResp? {
        return userVideosCache[targetUid]
    }

    /**
     * Returns 0 both when the key was never written and when CommonPreferences.getOrCreate() gives
     * null, so callers cannot tell those cases apart from a cleared uid.
     */
    fun getLastLoginSuccessUid(): Long {
        return CommonPreferences.getOrCreate()?.getLong(
            "LAST_LOGIN_SUCCESS_UID",
            0L
        ) ?: 0L
    }

    /**
     * Same fallback as the uid: 0 when the key is missing or preferences are unavailable.
     */
    fun getLastLoginGender(): Int {
        return CommonPreferences.getOrCreate()?.getInt(
            "LAST_LOGIN_SUCCESS_GENDER",
            0
        ) ?: 0
    }

    /**
     * Writes 0 rather than removing the key, which getLastLoginSuccessUid reads back the same as
     * no stored uid.
     */
    fun clearLastLoginUid() {
        CommonPreferences.getOrCreate()?.putLong(
            "LAST_LOGIN_SUCCESS_UID",
            0L
        )
    }

    fun registerEventBus() {
        Sly.register(this)
    }

    /**
     * The response goes to callback unchanged through BaseInfosCallback; nothing is cached.
     */
    fun getBaseInfos(callback: IDataCallback<VelsanorUser.GetBaseInfosResp>?) {
        val req = VelsanorUser.GetBaseInfosReq()
        val request = RpcRequest().also {
            it.setFunctionName("getBaseInfos")
            it.setServerName("user")
            it.setReqParam(req)
        }
        Logger.info(TAG, "mFunctionName: ${request.getFunctionName()} mServerName: ${request.getServerName()} mReqParam: ${request.getReqParam()}")
        VelsaNorRpcService.sendRequest(request, BaseInfosCallback(callback))
    }

    private class BaseInfosCallback(var callback: IDataCallback<VelsanorUser.GetBaseInfosResp>?) :
        RpcCallback<VelsanorUser.GetBaseInfosResp>() {

        override fun onSuccess(resp: VelsanorUser.GetBaseInfosResp?) {
            // A null response is reported as code -1 with a fixed message rather than being
            // dropped.
            if (resp != null) callback?.onDataLoaded(resp) else callback?.onDataNotAvailable(-1, "empty response")
        }

        override fun onFail(msg: String?, reason: Int) {
            // A null server message is passed on as an empty string.
            callback?.onDataNotAvailable(reason, msg.orEmpty())
        }
    }

    /**
     * Observes first and then requests. The observer gets the fresh list once
     * BindInfosRefreshCallback publishes it, provided the same uid is still logged in.
     */
    fun observeUserBindInfos(owner: LifecycleOwner, observer: Observer<List<VelsanorUser.UserBindInfo>>) {
        userBindInfosLiveData.observe(owner, observer)
        getBindInfos()
    }

    /**
     * 是否已经设置密码
     */
    fun querySetPassword() {
        // The result is only logged through SetPasswordCallback; no state is kept and the caller
        // gets nothing back.
        val req = VelsanorUser.IsSetPasswordReq()
        val request = RpcRequest().also {
            it.setFunctionName("isSetPassword")
            it.setServerName("user")
            it.setReqParam(req)
        }
        Logger.info(TAG, "isSetPasswordReq mFunctionName: ${request.getFunctionName()} mServerName: ${request.getServerName()} mReqParam: ${request.getReqParam()}")
        VelsaNorRpcService.sendRequest(request, SetPasswordCallback())
    }

    private class SetPasswordCallback : RpcCallback<VelsanorUser.IsSetPasswordResp>() {
        override fun onSuccess(resp: VelsanorUser.IsSetPasswordResp?) {
            Logger.info(TAG, "isSetPassword resp:$resp")
        }

        override fun onFail(msg: String?, reason: Int) {
            Logger.info(TAG, "msg:$msg,reason:$reason")
        }
    }

    /**
     * Fire-and-forget refresh used by the observer path, isPhoneBinded and the bind, unbind and
     * log-in event handlers. The result arrives through userBindInfoMap and userBindInfosLiveData.
     */
    fun getBindInfos() {
        val req = VelsanorUser.GetUserBindInfosReq()
        val request = RpcRequest().also {
            it.setFunctionName("getUserBindInfos")
            it.setServerName("user")
            it.setReqParam(req)
        }
        Logger.info(TAG, "mFunctionName: ${request.getFunctionName()} mServerName: ${request.getServerName()} mReqParam: ${request.getReqParam()}")
        VelsaNorRpcService.sendRequest(request, BindInfosRefreshCallback())
    }

    private class BindInfosRefreshCallback : RpcCallback<VelsanorUser.GetUserBindInfosResp>() {
        /**
         * Read when the callback object is built, which getBindInfos does just before sending.
         */
        private val requestUserId = AccountManager.getLoggedInUserId()

        override fun onSuccess(resp: VelsanorUser.GetUserBindInfosResp?) {
            resp?.run {
                val bindInfos = userBindInfos.toList()
                // The result is stored under the uid that was logged in when the request was sent,
                // and published only while that uid is still logged in. A null response leaves
                // both the map and the LiveData untouched.
                userBindInfoMap[requestUserId] = bindInfos
                if (AccountManager.getLoggedInUserId() == requestUserId) {
                    userBindInfosLiveData.value = bindInfos
                }
            }
        }

        override fun onFail(msg: String?, reason: Int) {
            // Failure only logs; the map and LiveData keep whatever they already held.
            Logger.info(TAG, "msg:$msg,reason:$reason")
        }
    }


    fun uploadUserWeChat(
        wechat: String,
        emotionWords: String?,
        isPayForEdit: Boolean?,
        callback: (VelsanorUser.UploadUserWeChatResp?) -> Unit,
    ) {
        // The wechat string and remark are sent as given, and a null pay flag is sent as false.
        val req = VelsanorUser.UploadUserWeChatReq().also {
            it.weChat = wechat
            it.remark = emotionWords
            it.pay = isPayForEdit ?: false
        }
        VelsaNorRpcService.sendRequest(RpcRequest().also {
            it.setFunctionName("uploadUserWeChat")
            it.setServerName("user")
            it.setReqParam(req)
        }, UploadWeChatCallback(callback))
    }

    /**
     * Both a failed call and a null success response reach cb as null, so the caller cannot tell
     * them apart.
     */
    private class UploadWeChatCallback(val cb: (VelsanorUser.UploadUserWeChatResp?) -> Unit) :
        RpcCallback<VelsanorUser.UploadUserWeChatResp>() {
        override fun onSuccess(resp: VelsanorUser.UploadUserWeChatResp?) {
            cb(resp)
        }

        override fun onFail(msg: String?, reason: Int) {
            cb(null)
        }
    }

    /**
     * The callback gets the server's code, or -1 when the response is null or the call fails.
     */
    fun releaseGiftForNewUser(callback: (Int) -> Unit) {
        val req = FindYouUserPromote.ReleaseGiftReq()
        VelsaNorRpcService.sendRequest(RpcRequest().also {
            it.setFunctionName("releaseGiftForNewUser")
            it.setServerName("user")
            it.setReqParam(req)
        }, ReleaseGiftCallback(callback))
    }

    private class ReleaseGiftCallback(val cb: (Int) -> Unit) : RpcCallback<FindYouUserPromote.ReleaseGiftResp>() {
        override fun onSuccess(resp: FindYouUserPromote.ReleaseGiftResp?) {
            // A null response also gives -1, so a server code of -1 reads the same as no response.
            cb(resp?.code ?: -1)
        }

        override fun onFail(msg: String?, reason: Int) {
            Logger.info(TAG, "msg:$msg,reason:$reason")
            cb(-1)
        }
    }

    /**
     * isRealNameVerified
     */
    fun isRealNameVerified(): Boolean {
        // This check does not block. While no status has been fetched it returns false and starts
        // a fetch, and every call made before a response arrives starts another one.
        if (realNameFlow.value == null) {
            // Runs on GlobalScope with Dispatchers.IO, so it is not tied to any screen. The result
            // reaches realNameFlow through RealNameVerifyCallback, and the Boolean the suspend
            // call returns is discarded.
            GlobalScope.launch(Dispatchers.IO) {
                fetchUserRealNameVerifyStatusSuspend(AccountManager.getLoggedInUserId())
            }
        }
        val realName = realNameFlow.value
        // authStatus 1 is the only value counted as verified.
        return realName != null && realName.authStatus == 1
    }

    /**
     * 获取用户信息
     */
    fun getUserInfo3(
        uid: Long,
        callback: IDataCallback<VelsanorUser.UserInfo>?,
        dataType: IUserService.DataType? = IUserService.DataType.BASE_VIP_INFO,
        callbackMode: Int = 1,
    ): VelsanorUser.UserInfo? {
        // Can report twice. A cached entry, if any and callbackMode is not 2, is delivered at
        // once, then the network result comes later through userInfosCallback. isCacheReturn stops
        // a later failure from reaching a caller who already got the cached copy, but a later
        // success is still delivered. Example: uid 42 cached and the request fails gives one
        // onDataLoaded with the cached copy. Uid 42 not cached makes the method return null and
        // leaves the caller waiting for the network.
        var isCacheReturn = false
        val userInfosCallback = object : IDataCallback<List<VelsanorUser.UserInfo>> {
            override fun onDataNotAvailable(code: Int, message: String) {
                if (isCacheReturn) {
                    return
                }
                callback?.onDataNotAvailable(code, message)
            }

            override fun onDataLoaded(status: List<VelsanorUser.UserInfo>) {
                // If the response has no entry for this uid, the user is reported as not found and
                // the cached copy is left unchanged.
                val userInfo = status.firstOrNull { it.uid == uid }
                if (userInfo != null) {
                    saveUserInfoToCache(userInfo)
                    callback?.onDataLoaded(userInfo)
                } else {
                    callback?.onDataNotAvailable(-1, "user $uid not found")
                }
            }
        }
        // 查询自己时总是拉取全部资料
        val requestDataType = if (uid == AccountManager.getLoggedInUserId()) {
            IUserService.DataType.ALL_INFO
        } else {
            // For other users a null dataType falls back to BASE_VIP_INFO, the same as the default
            // argument.
            dataType ?: IUserService.DataType.BASE_VIP_INFO
        }
        // The request goes out before the cache is read, so every call fetches afresh, even when a
        // cached copy is returned.
        getUserInfos(longArrayOf(uid), userInfosCallback, requestDataType)
        // callbackMode为2时不返回缓存数据
        if (callbackMode != 2) {
            val cacheUserInfo = userInfoCache[uid]
            if (cacheUserInfo != null) {
                Logger.info(TAG, "getUserInfo() uid:$uid, avatar:${cacheUserInfo.avatarUrl}")
                callback?.onDataLoaded(cacheUserInfo)
                isCacheReturn = true
                // The return value mirrors what the callback got from cache: the cached object, or
                // null when there was none or callbackMode is 2.
                return cacheUserInfo
            }
        }
        return null
    }

    /**
     * 完成新用户登录逻辑
     */
    fun registerOrLoginSuccess(
        userInfo: VelsanorUser.UserInfo,
        phoneNo: String,
        callback: IDataCallback<VelsanorUser.UserInfo>?,
        register: Boolean,
        platform: Int,
        invitationCode: String,
    ) {
        // A registration carries the profile fields from userInfo plus invitationCode and
        // isFromAd, while a plain login carries only uno, platform and country.
        val req = VelsanorUser.LoginSuccessReq()
        req.uno = userInfo.uno
        req.platform = platform

        if (register) {
            req.nickName = userInfo.nickName
            req.avatarUrl = userInfo.avatarUrl
            req.gender = userInfo.gender
            req.birthday = userInfo.birthday
            req.country = userInfo.country
            req.invitationCode = invitationCode
            req.datingGender = userInfo.datingGender
            req.isFromAd = BasicConfig.isInitialized
        } else {
            req.country = userInfo.country
        }
        val myAddress: MyAddress? = LocationProvider.getCachedAddress()
        // When a cached address exists, it supplies the country only if none was set, but it
        // always overwrites province, city and location. Location is written as
        // latitude,longitude; for example, 31.2 and 121.5 become "31.2,121.5". Without a cached
        // address those fields keep the request defaults.
        if (myAddress != null) {
            if (req.country.isEmpty()) {
                req.country = myAddress.countryCode
            }
            req.province = myAddress.province
            req.city = myAddress.city
            req.location = myAddress.latitude.toString() + "," + myAddress.longitude
        }
        Logger.info(TAG, "loginSuccess() isRegister: $register, uno:${userInfo.uno}")
        realLoginSuccess(req, register, callback)
    }

    private fun realLoginSuccess(
        req: VelsanorUser.LoginSuccessReq,
        isRegister: Boolean,
        callback: IDataCallback<VelsanorUser.UserInfo>?
    ) {
        // Log-ins, as opposed to registrations, within 1000 ms of the last sent loginSuccess are
        // dropped without calling callback. Example: a send at t=0 moves the mark to 0, so a login
        // at t=600 returns early. A login at t=1300 is sent and moves the mark to 1300.
        // Registrations always go through and also move the mark.
        val loginSuccessTimeDiff = System.currentTimeMillis() - lastLoginSuccessTime
        if (loginSuccessTimeDiff < 1000 && !isRegister) {
            Logger.info(TAG, "loginSuccess invokeLoginSuccessTime" + lastLoginSuccessTime + " isRegister" + isRegister)
            return
        }
        lastLoginSuccessTime = System.currentTimeMillis()
        VelsaNorRpcService.sendRequest(RpcRequest().also {
            it.setFunctionName("loginSuccess")
            it.setServerName("user")
            it.setReqParam(req)
        }, RealLoginSuccessCallback(callback))
    }

    private class LoginSuccessCallback(var callback: IDataCallback<VelsanorUser.UserInfo>?) :
        RpcCallback<VelsanorUser.LoginSuccessResp>() {

        override fun onSuccess(resp: VelsanorUser.LoginSuccessResp?) {
            // A null response, or one without userInfo, calls neither callback method; otherwise
            // the info is cached before the caller hears of it.
            resp?.userInfo?.also {
                saveUserInfoToCache(it)
                callback?.onDataLoaded(it)
            }
        }

        override fun onFail(msg: String?, reason: Int) {
            Logger.info(TAG, "loginSuccess fail. msg:$msg,reason:$reason")
            callback?.onDataNotAvailable(reason, "loginSuccess fail. msg:$msg,reason:$reason")
        }
    }

    /**
     * Suspends on sendMsg and returns the users straight from the response, or an empty list when
     * there is no response. The cache write is posted to the main thread, so it may run after the
     * caller resumes. It writes the map directly, bypassing both the 200-entry limit and the
     * current-user LiveData update in saveUserInfoToCache.
     */
    suspend fun getUserInfosSuspend(uids: LongArray, dataType: IUserService.DataType): List<VelsanorUser.UserInfo> {
        val req = VelsanorUser.GetUserInfosReq().also {
            it.uids = uids
            it.userDataType = dataType.value
        }
        val request = RpcRequest().also {
            it.setFunctionName("getUserInfos")
            it.setServerName("user")
            it.setReqParam(req)
        }
        Logger.info(TAG, "mFunctionName: ${request.getFunctionName()} mServerName: ${request.getServerName()} mReqParam: ${request.getReqParam()}")
        val response = VelsaNorRpcService.sendMsg<VelsanorUser.GetUserInfosResp>(request).data
        scope.launch(Dispatchers.Main) {
            response?.message?.userInfos?.forEach {
                getUserInfoCache()[it.uid] = it
            }
        }
        return (response?.message?.userInfos ?: arrayOf()).toList()
    }

    /**
     * 获取用户资料接口
     *
     */
    fun getUserInfos(
        uids: LongArray,
        callback: IDataCallback<List<VelsanorUser.UserInfo>>?,
        dataType: IUserService.DataType
    ) {
        // Callback-based twin of getUserInfosSuspend. Results are not cached here, so callers such
        // as getUserInfo3 do their own caching.
        val req = VelsanorUser.GetUserInfosReq()
        req.uids = uids
        req.userDataType = dataType.value
        val request = RpcRequest().also {
            it.setFunctionName("getUserInfos")
            it.setServerName("user")
            it.setReqParam(req)
        }
        Logger.info(TAG, "mFunctionName: ${request.getFunctionName()} mServerName: ${request.getServerName()} mReqParam: ${request.getReqParam()}")
        VelsaNorRpcService.sendRequest(request, GetUserInfosCallback(callback))
    }

    private class GetUserInfosCallback(var callback: IDataCallback<List<VelsanorUser.UserInfo>>?) :
        RpcCallback<VelsanorUser.GetUserInfosResp>() {

        override fun onSuccess(resp: VelsanorUser.GetUserInfosResp?) {
            // A null response calls neither callback method.
            resp?.userInfos?.toList()?.run {
                callback?.onDataLoaded(this)
            }
        }

        override fun onFail(msg: String?, reason: Int) {
            callback?.onDataNotAvailable(reason, msg.orEmpty())
        }
    }

    suspend fun isPhoneBindedSuspend(): Boolean {
        // Answers from the cached bind list for the logged-in uid when that list has a platform 0
        // entry. Only the first such entry's status decides, and status 1 counts as bound.
        // Otherwise it asks the server and resumes from BindInfosCallback.
        return suspendCoroutine { continuation ->
            val phoneBindInfo = userBindInfoMap[AccountManager.getLoggedInUserId()]?.find { it.platform == 0 }
            if (phoneBindInfo != null) {
                continuation.resume(phoneBindInfo.status == 1)
                Logger.info(TAG, "isPhoneBindedBySuspend ${phoneBindInfo.status == 1}")
            } else {
                val req = VelsanorUser.GetUserBindInfosReq()
                val request = RpcRequest().also {
                    it.setFunctionName("getUserBindInfos")
                    it.setServerName("user")
                    it.setReqParam(req)
                }
                Logger.info(TAG, "mFunctionName: ${request.getFunctionName()} mServerName: ${request.getServerName()} mReqParam: ${request.getReqParam()}")
                // Unlike getBindInfos, this path updates userBindInfoMap but never
                // userBindInfosLiveData.
                VelsaNorRpcService.sendRequest(request, BindInfosCallback(continuation))
            }
        }
    }

    private class BindInfosCallback(val continuation: Continuation<Boolean>) :
        RpcCallback<VelsanorUser.GetUserBindInfosResp>() {
        private val requestUserId = AccountManager.getLoggedInUserId()

        override fun onSuccess(resp: VelsanorUser.GetUserBindInfosResp?) {
            val bindInfos = resp?.userBindInfos?.toList()
            if (bindInfos != null) {
                userBindInfoMap[requestUserId] = bindInfos
            }
            // Resumes true when any platform 0 entry has status 1. A null response resumes false
            // and leaves the map as it was.
            continuation.resume(bindInfos?.find { it.platform == 0 && it.status == 1 } != null)
        }

        override fun onFail(msg: String?, reason: Int) {
            Logger.info(TAG, "msg:$msg,reason:$reason")
            // Failure is reported as not bound, the same as a missing binding.
            continuation.resume(false)
        }
    }

    /*
    isPhoneBinded
     */
    fun isPhoneBinded(): Boolean {
        // Synchronous check from the cache, where the first platform 0 entry decides. With no
        // cached list, or a list without a platform 0 entry, it starts getBindInfos and returns
        // false, so a later call can give the real answer.
        userBindInfoMap[AccountManager.getLoggedInUserId()]?.forEach {
            if (it.platform == 0) {
                return it.status == 1
            }
        }
        getBindInfos()
        return false
    }

    fun saveUserInfoToCache(userInfo: VelsanorUser.UserInfo?) {
        if (userInfo != null) {
            // The logged-in user is published first, so the LiveData already holds it when the cap
            // check below reads it back.
            if (userInfo.uid == AccountManager.getLoggedInUserId()) {
                saveCurrentUserInfoToCache(userInfo)
            }
            // The cap works by clearing, not eviction. At 201 entries, the next save empties the
            // map, puts back the current user from LiveData and then adds the new entry, leaving
            // 2. If no current user is known, getUserInfo3 refetches the logged-in uid with no
            // callback, and the map restarts with just the new entry.
            if (userInfoCache.size > 200) {
                userInfoCache.clear()
                // 缓存超过200条时清空，只保留当前用户
                currentUserInfoLiveData.value?.let { userInfoCache.put(it.uid, it) } ?: run {
                    getUserInfo3(AccountManager.getLoggedInUserId(), null)
                }
            }
            // Any earlier entry for the uid is replaced whole; nothing is merged.
            userInfoCache[userInfo.uid] = userInfo
        } else {
            Logger.error(TAG, "saveUserInfoToCache error, userinfo == null")
        }
    }

    private fun saveCurrentUserInfoToCache(userInfo: VelsanorUser.UserInfo) {
        val oldInfo = currentUserInfoLiveData.value
        Logger.info(TAG, "saveCurrentUserInfoToCache,uid =" + userInfo.uid)
        if (oldInfo != null) {
            // Only oldAvatarUrl is carried over from the previous current-user object, and only
            // when the new one has none; every other field comes from the new info as it is.
            if (userInfo.oldAvatarUrl.isNullOrEmpty()) {
                userInfo.oldAvatarUrl = oldInfo.oldAvatarUrl
            }
        }
        // updateCurrentUserInfo returns true in every case, so SaveCurrentUserEvent is posted on
        // every save of the logged-in user.
        if (updateCurrentUserInfo(userInfo)) {
            Sly.post(SaveCurrentUserEvent())
        }
    }

    /**
     * Asks livePlay for up to size videos of targetUid. The response is put into the 20-entry LRU
     * in a background launch on scope while the same object is returned, so getCachedUserVideos
     * may still miss just after this returns.
     */
    suspend fun getUserMedias(targetUid: Long, size: Int): QueryUserVideosResp? {
        val request = RpcRequest().also {
            it.setServerName("livePlay")
            it.setFunctionName("queryUserVideosReq")
            it.setReqParam(QueryUserVideosReq().also { req ->
                req.size = size
                req.uid = targetUid
            })
        }
        val result = VelsaNorRpcService.sendMsg<QueryUserVideosResp>(request)

        scope.launch {
            result.data?.message?.also {
                userVideosCache.put(targetUid, it)
            }
        }

        return result.data?.message
    }

    /**
     * Success with code 0 yields the response. A null response, a non-zero code or a failure
     * yields null through MyBusinessCardCallback.
     */
    fun getMyBusinessCard(callback: (VelsanorUser.GetMyBusinessCardResp?) -> Unit) {
        VelsaNorRpcService.sendRequest(RpcRequest().also {
            it.setFunctionName("getMyBusinessCard")
            it.setServerName("user")
            it.setReqParam(VelsanorUser.GetMyBusinessCardReq())
        }, MyBusinessCardCallback(callback))
    }

    /**
     * Same result rule as getMyBusinessCard, for targetUid.
     */
    fun getTargetBusinessCard(targetUid: Long, callback: (VelsanorUser.GetTargetBusinessCardResp?) -> Unit) {
        VelsaNorRpcService.sendRequest(RpcRequest().also {
            it.setFunctionName("getTargetBusinessCard")
            it.setServerName("user")
            it.setReqParam(VelsanorUser.GetTargetBusinessCardReq().also {
                it.targetUid = targetUid
            })
        }, TargetBusinessCardCallback(callback))
    }


    /**
     * 这里修改字段：identificationStatus
     */
    fun updateIdentificationStatus(identificationStatus: Int) {
        // Edits the cached object for the logged-in uid in place and republishes it. When that uid
        // is not cached, userInfo is null and currentUserInfoLiveData is set to null.
        val userInfo = userInfoCache[AccountManager.getLoggedInUserId()]
        userInfo?.identificationStatus = identificationStatus
        updateCurrentUserInfo(userInfo)
    }


    /**
     * 这里定向修改用户信息的字段：vipLevelInfo
     */
    fun updateCurrentUserVipInfo(vipLevelInfo: VelsanorVip.VipLevelInfo?) {
        Logger.info(TAG, "updateCurrentUserVipInfo newInfo $vipLevelInfo")
        val cacheMap = userInfoCache
        var cacheMapInfo = cacheMap[AccountManager.getLoggedInUserId()]
        Logger.info(TAG, "updateCurrentUserVipInfo cacheMap ${cacheMapInfo?.vipLevelInfo}")
        Logger.info(TAG, "updateCurrentUserVipInfo currentUserInfoLiveData ${currentUserInfoLiveData.value}")
        // When the logged-in uid has a cache entry, vipLevelInfo is written into it and the entry
        // is republished. When it has none, the current LiveData user is copied into the cache
        // without the new vip info, or a refetch starts if there is no such user. That copy, or
        // null, is then republished.
        if (cacheMap[AccountManager.getLoggedInUserId()] == null) {
            currentUserInfoLiveData.value?.let { getUserInfoCache().put(it.uid, it) } ?: run {
                getUserInfo3(AccountManager.getLoggedInUserId(), null)
            }
        } else {
            cacheMapInfo = cacheMap[AccountManager.getLoggedInUserId()]
            cacheMapInfo?.vipLevelInfo = vipLevelInfo
        }
        updateCurrentUserInfo(cacheMap[AccountManager.getLoggedInUserId()])
    }


    private class HeartbeatCallback : RpcCallback<VelsanorUser.UserHeartbeatResp>() {
        override fun onSuccess(resp: VelsanorUser.UserHeartbeatResp?) {
        }

        override fun onFail(msg: String?, reason: Int) {
            Logger.info(TAG, "msg:$msg,reason:$reason")
        }
    }

    /**
     * Fire-and-forget: HeartbeatCallback ignores success and only logs failure, so nothing is
     * stored.
     */
    fun sendUserHeartbeat(sid: Long, inactive: Boolean, isBackground: Boolean) {

        val req = VelsanorUser.UserHeartbeatReq()
        req.sid = sid
        req.inactive = inactive
        req.isBackground = isBackground
        val request = RpcRequest().also {
            it.setFunctionName("userHeartbeat")
            it.setServerName("user")
            it.setReqParam(req)
        }
        Logger.info(TAG, "sendUserHeartbeatReq() mFunctionName: ${request.getFunctionName()} mServerName: ${request.getServerName()} mReqParam: ${request.getReqParam()}")
        VelsaNorRpcService.sendRequest(request, HeartbeatCallback())
    }

    suspend fun queryUserVipClientNotice(): ServiceResponse<VelsanorVip.QueryUserVipClientNoticeResp> {
        // When getLoggedInUserId() is 0, no request is sent and the caller gets Failure(-1, "").
        if (AccountManager.getLoggedInUserId() == 0L) {
            Logger.info(TAG, "queryUserVipClientNotice uid=0")
            return ServiceResponse.Failure(-1, "")
        }
        val req = VelsanorVip.QueryUserVipClientNoticeReq().also {
            it.uid = AccountManager.getLoggedInUserId()
        }

        val queryNoticeReq = RpcRequest().also {
            it.setFunctionName("queryUserVipClientNotice")
            it.setServerName("vip")
            it.setReqParam(req)
        }

        val serviceResponse = queryNoticeReq.send(
            { VelsanorVip.QueryUserVipClientNoticeResp() }
        )

        // The result is only logged and then returned unchanged.
        Logger.info(TAG, "queryUserVipClientNotice result = $serviceResponse")

        return serviceResponse
    }

    /**
     * 基本的保存Visitor
     */
    fun saveVisitor(toUid: Long) {
        // Visits to one's own uid are not recorded. For other uids the server result is ignored
        // apart from failure logging.
        if (toUid == AccountManager.getLoggedInUserId()) {
            Logger.info(TAG, "ownerUid,not save")
            return
        }
        val req = VelsanorUser.SaveVisitorReq()
        req.toUid = toUid
        val request = RpcRequest().also {
            it.setFunctionName("saveVisitor")
            it.setServerName("user")
            it.setReqParam(req)
        }
        Logger.info(TAG, "mFunctionName: ${request.getFunctionName()} mServerName: ${request.getServerName()} mReqParam: ${request.getReqParam()}")
        VelsaNorRpcService.sendRequest(request, SaveVisitorCallback())
    }

    private class SaveVisitorCallback : RpcCallback<VelsanorUser.SaveVisitorResp>() {
        override fun onSuccess(resp: VelsanorUser.SaveVisitorResp?) {
        }

        override fun onFail(msg: String?, reason: Int) {
            Logger.info(TAG, "msg:$msg,reason:$reason")
        }
    }


    /**
     * 查询用户行为开关
     */
    fun querySceneSwitch(forceRefresh: Boolean, callback: ((List<VelsanorUser.SceneSwitchConfig>) -> Unit)? = null) {
        // With an empty list or forceRefresh set, it sends a request and answers through
        // SceneSwitchCallback. Otherwise it answers at once from memory and, if the last send was
        // more than an hour ago, also starts a forced refresh with no callback. Example: with the
        // last send at t=0, a call at t=30 min is served from memory only. A call at t=61 min is
        // served from memory and also refetches.
        if (sceneSwitchConfigs.isEmpty() || forceRefresh) {
            // The time is taken when the request is sent, not when it succeeds, so a failed query
            // still holds off the hourly refresh.
            lastSceneSwitchQueryTime = System.currentTimeMillis()
            val req = VelsanorUser.QuerySceneSwitchReq()
            VelsaNorRpcService.sendRequest(RpcRequest().also {
                it.setFunctionName("querySceneSwitch")
                it.setServerName("user")
                it.setReqParam(req)
            }, SceneSwitchCallback(callback))
        } else {
            callback?.invoke(sceneSwitchConfigs)
            if (System.currentTimeMillis() - lastSceneSwitchQueryTime > 60 * 60 * 1000L) {
                querySceneSwitch(true)
            }
        }
    }

    private class SceneSwitchCallback(val cb: ((List<VelsanorUser.SceneSwitchConfig>) -> Unit)?) :
        RpcCallback<VelsanorUser.QuerySceneSwitchResp>() {
        override fun onSuccess(resp: VelsanorUser.QuerySceneSwitchResp?) {
            resp?.also {
                // Stored as a mutable copy, while the callback gets a separate read-only copy.
                sceneSwitchConfigs = it.sceneSwitchConfigs.toMutableList()
                cb?.invoke(it.sceneSwitchConfigs.toList())
            }
        }

        override fun onFail(msg: String?, reason: Int) {
            // Failure gives the callback an empty list and keeps the stored configs.
            val ret = mutableListOf<VelsanorUser.SceneSwitchConfig>()
            cb?.invoke(ret)
        }

    }

    /**
     * Resumes with the whole action list of the first scene config that has any action for scene,
     * so that list can include actions for other scenes too. An empty list means no match or a
     * failed query.
     */
    suspend fun querySwitchBySceneSuspend(scene: Int): List<VelsanorUser.ActionSwitchConfig> {
        return suspendCoroutine { continuation ->
            // 场景为0时强制刷新开关配置
            querySceneSwitch(scene in arrayOf(0)) { list ->
                continuation.resume(list.find { sceneSwitchConfig ->
                    sceneSwitchConfig.actionSwitchConfigs.any { it.scene == scene }
                }?.actionSwitchConfigs?.toList() ?: listOf())
            }
        }
    }

    /**
     * Callback version of querySwitchBySceneSuspend, with the same matching and the same forced
     * refresh for scene 0.
     */
    fun querySwitchByScene(scene: Int, callback: (List<VelsanorUser.ActionSwitchConfig>) -> Unit) {
        querySceneSwitch(scene in arrayOf(0)) { list ->
            callback(list.find { sceneSwitchConfig ->
                sceneSwitchConfig.actionSwitchConfigs.any { it.scene == scene }
            }?.actionSwitchConfigs?.toList() ?: listOf())
        }
    }

    fun updatePrivilegeInfo(uid: Long, frame: String?, bubble: String?) {
        if (uid == 0L) {
            Logger.info(TAG, "updatePrivilegeInfo with 0 uid, ignored.")
            return
        }
        // A null frame or bubble is stored as an empty string, so passing null clears the old
        // value. Example: with stored frame "a", a call with frame null and bubble "b" leaves
        // frame "" and bubble "b". Values equal to the stored ones are left alone.
        if (userPrivilegeMap.containsKey(uid)) {
            val privilege = userPrivilegeMap[uid]
            if (frame?.equals(privilege?.frame ?: "") != true) {
                privilege?.frame = frame ?: ""
            }
            if (bubble?.equals(privilege?.bubble ?: "") != true) {
                privilege?.bubble = bubble ?: ""
            }
            // The entry was edited in place, so putting it back does not change the map's
            // contents.
            userPrivilegeMap[uid] = privilege!!
        } else {
            userPrivilegeMap[uid] = PrivilegeTool(
                frame = frame ?: "",
                bubble = bubble ?: ""
            )
        }
    }

    fun getUserPrivilegeText(uid: Long): String {
        // Returns the stored bubble, or an empty string when the uid has no entry.
        return userPrivilegeMap[uid]?.bubble ?: ""
    }

    fun getUserPrivilegeDesc(uid: Long): String {
        // Returns the stored frame, or an empty string when the uid has no entry.
        return userPrivilegeMap[uid]?.frame ?: ""
    }

    fun clearRandomAvatarInfo() {
        randomAvatarInfo = null
    }

    fun clearPrivilegeMap() {
        userPrivilegeMap.clear()
    }

    fun setPendingRefresh(pendingRefresh: Boolean) {
        this.pendingRefresh = pendingRefresh
    }

    fun oneKeyAccostReq(
        uids: LongArray,
        source: Int,
        callback: IDataCallback<FindYouUserPromote.BatchStrikeUpV1Resp>?
    ) {
        // All uids go to the notice server's batchStrikeUpV1 in one request. A null response is
        // reported as code -1 by StrikeUpCallback.
        val req = FindYouUserPromote.BatchStrikeUpV1Req()
        req.uids = uids
        req.source = source
        val request = RpcRequest().also {
            it.setFunctionName("batchStrikeUpV1")
            it.setServerName("notice")
            it.setReqParam(req)
        }
        Logger.info(TAG, "oneKeyAccostReq() mFunctionName: ${request.getFunctionName()} mServerName: ${request.getServerName()} mReqParam: ${request.getReqParam()}")
        VelsaNorRpcService.sendRequest(request, StrikeUpCallback(callback))
    }

    private class StrikeUpCallback(var callback: IDataCallback<FindYouUserPromote.BatchStrikeUpV1Resp>?) :
        RpcCallback<FindYouUserPromote.BatchStrikeUpV1Resp>() {

        override fun onSuccess(resp: FindYouUserPromote.BatchStrikeUpV1Resp?) {
            if (resp != null) callback?.onDataLoaded(resp) else callback?.onDataNotAvailable(-1, "empty response")
        }

        override fun onFail(msg: String?, reason: Int) {
            Logger.error(TAG, "oneKeyAccostCallback() error. msg=$msg Reason=$reason")
            callback?.onDataNotAvailable(reason, msg.orEmpty())
        }
    }

    fun batchQueryStrikeUpUsers(callback: IDataCallback<List<FindYouUserPromote.StrikeUpUserV1>>?) {

        // Asks the notice server for the strike-up candidates; StrikeUpListCallback treats an
        // empty list as not available.
        val req = FindYouUserPromote.BatchQueryStrikeUpUsersV1Req()

        val request = RpcRequest().also {
            it.setFunctionName("batchQueryStrikeUpUsersV1")
            it.setServerName("notice")
            it.setReqParam(req)
        }
        Logger.info(TAG, "oneKeyAccostListReq() mFunctionName: ${request.getFunctionName()} mServerName: ${request.getServerName()} mReqParam: ${request.getReqParam()}")
        VelsaNorRpcService.sendRequest(request, StrikeUpListCallback(callback))
    }

    private class StrikeUpListCallback(var callback: IDataCallback<List<FindYouUserPromote.StrikeUpUserV1>>?) :
        RpcCallback<FindYouUserPromote.BatchQueryStrikeUpUsersV1Resp>() {

        override fun onSuccess(resp: FindYouUserPromote.BatchQueryStrikeUpUsersV1Resp?) {
            // A null response calls neither callback method.
            resp?.run {
                // An empty user list is reported as not available (code 0).
                if (strikeUpUserList.isEmpty()) {
                    callback?.onDataNotAvailable(0, "no strike up users")
                } else {
                    callback?.onDataLoaded(strikeUpUserList.toList())
                }
            }
        }

        override fun onFail(msg: String?, reason: Int) {
            Logger.error(TAG, "oneKeyAccostListCallback() error. msg=$msg Reason=$reason")
            callback?.onDataNotAvailable(reason, msg.orEmpty())
        }
    }

    /**
     * 修改备注名
     *
     */
    fun modifyUserRemarkName(targetUid: Long, remarkName: String, callback: (Int, String) -> Unit) {
        // The callback gets the server's code and message. It gets -3 with the failure message, or
        // an empty one, when the response is null or the call fails.
        val req = VelsanorUser.ModifyUserRemarkNameReq().apply {
            this.targetUid = targetUid
            this.remarkName = remarkName
        }

        val request = RpcRequest().also {
            it.setFunctionName("modifyUserRemarkName")
            it.setServerName("user")
            it.setReqParam(req)
        }
        Logger.info(TAG, "modifyUserRemarkName mFunctionName: ${request.getFunctionName()} mServerName: ${request.getServerName()} mReqParam: ${request.getReqParam()}")
        VelsaNorRpcService.sendRequest(request, RemarkNameCallback(callback))
    }

    suspend fun getCustomerServiceData(): Revenue.QueryCustomerServiceResp? {
        val request = RpcRequest().also {
            it.setFunctionName("queryCustomerService")
            it.setServerName("revenue")
            it.setReqParam(Revenue.QueryCustomerServiceReq())
        }
        val result = request.send(
            { Revenue.QueryCustomerServiceResp() }
        )
        // The Success and Failure checks only choose what is logged; result.data is returned
        // either way.
        if (result is ServiceResponse.Success<*>) {
            Logger.info(TAG, "getCustomerServiceData = ${result.data}.")
        } else if (result is ServiceResponse.Failure) {
            Logger.info(TAG, "getCustomerServiceData failed = ${result.message} code = ${result.code}.")
        }
        return result.data
    }

    @MessageBinding(scheduler = 1)
    fun onUpdateUserInfoEvent(event: UnicastEvent) {
        // Only pushes naming updateUserInfoUnicast on the user server are handled. The payload is
        // parsed as a UserInfo and goes through saveUserInfoToCache, so a push for the logged-in
        // uid also replaces currentUserInfoLiveData.
        if (event.funcName == "updateUserInfoUnicast" && event.serverName == "user") {
            TryCatchUtils.tryCatch({
                val userInfo = VelsanorUser.UserInfo.parseFrom(event.data)
                saveUserInfoToCache(userInfo)
            })
        }
    }

    fun getUserInfoCache(): MutableMap<Long, VelsanorUser.UserInfo> {
        // Returns the live map, not a copy, so writes by callers bypass the 200-entry limit in
        // saveUserInfoToCache.
        return userInfoCache
    }

    @MessageBinding
    fun onBindPhoneSuccessEvent(event: BindPhoneSuccessEvent) {
        Logger.info(TAG, "onBindPhoneSuccessEvent,event:$event")
        // This and the two handlers below only refresh bind info, so userBindInfoMap and
        // userBindInfosLiveData catch up with the server after any bind change.
        getBindInfos()
    }

    @MessageBinding
    fun onUnBindThirdPartSuccessEvent(event: UnBindThirdPartSuccessEvent) {
        Logger.info(TAG, "onUnBindThirdPartSuccessEvent,event:$event")
        getBindInfos()
    }

    @MessageBinding
    fun onLoginBindPhoneSuccessEvent(event: LoginBindPhoneSuccessEvent) {
        Logger.info(TAG, "onLoginBindPhoneSuccessEvent,event:$event")
        getBindInfos()
    }

    @MessageBinding
    fun onKickOutEvent(event: ErrorEvent) {
        Logger.info(TAG, "onKickOutEvent")
        // Kick-out only stops the session job; unlike onLogoutEvent, it keeps the bind map and the
        // profile completeness state.
        sessionJob?.cancel()
        sessionJob = null
    }

    @MessageBinding
    fun onLoginSuccessEvent(event: UserUnoEvent) {
        Logger.info(TAG, "onLoginSuccessEvent")
        // At log-in, the bind list and real-name status are refetched for the new account, and
        // DataConfigManager is started for it with an empty completion lambda.
        getBindInfos()
        fetchUserRealNameVerifyStatus(AccountManager.getLoggedInUserId(), null)
        // Empty strings are sent when the IWellato service is not available.
        val hdid = ServiceLocator.getService(IWellato::class.java)?.getHdid() ?: ""
        val hid = ServiceLocator.getService(IWellato::class.java)?.getHid() ?: ""
        DataConfigManager.init(AccountManager.getLoggedInUserId(), "funmet", hdid, hid) { }
    }

    @MessageBinding
    fun onLogoutEvent(event: EmptyEvent) {
        Logger.info(TAG, "onLogoutEvent")
        sessionJob?.cancel()
        sessionJob = null
        // After logout the completeness flag reads true and the cached response is dropped, so the
        // next getProfileCompletenessResp call sends a request.
        profileCompleteLiveData.value = true
        profileCompletenessResp = null
        // The bindings are asked again at the next log-in (the log-in gate reads them).
        userBindInfoMap.clear()
    }

    /**
     * 整个替换当前用户信息
     */
    private fun updateCurrentUserInfo(userInfo: VelsanorUser.UserInfo?): Boolean {
        // Replaces the LiveData value with whatever is passed, null included, and returns true in
        // every case.
        val oldUserInfo = currentUserInfoLiveData.value
        currentUserInfoLiveData.value = userInfo
        return true
    }

    suspend fun getProfileCompletenessResp(isForceUpdate: Boolean): VelsanorUser.CheckProfileCompletenessResp? {
        // Served from memory unless forced or nothing is cached. A result with no data stores
        // null, so the next call fetches again.
        if (profileCompletenessResp != null && !isForceUpdate) {
            return profileCompletenessResp
        }
        val req = VelsanorUser.CheckProfileCompletenessReq()
        val request = RpcRequest().also {
            it.setFunctionName("checkProfileCompleteness")
            it.setServerName("user")
            it.setReqParam(req)
        }
        Logger.info(TAG, "checkProfileCompleteness req = $req")
        val result = request.send(
            { VelsanorUser.CheckProfileCompletenessResp() }
        )
        Logger.info(TAG, "checkProfileCompleteness result = $result")
        profileCompletenessResp = result.data
        // The LiveData follows the fetched isComplete flag each time a request is made.
        profileCompleteLiveData.value = result.data?.isComplete.isTrue()
        return profileCompletenessResp
    }


    /**
     * 更新用户属性资料接口
     *
     */
    fun updateUserInfoByProps(
        userInfo: VelsanorUser.UserInfo,
        callback: IDataCallback<VelsanorUser.UserInfo>?,
        userInfoMap: HashMap<String, String>,
        photoWall: Boolean = false,
        socialVideoInterests: Boolean = false,
        soundWave: Boolean = false,
        personality: Boolean = false,
    ) {
        // For each flagged list field, a non-empty list is sent in its own request field, while an
        // empty one is signalled by adding its key with an empty value to userInfoMap. Example:
        // photoWall=true with no photos adds "photoWall" mapped to "" in props. The caller's map
        // is changed in place, and unflagged list fields are not sent.
        val req = VelsanorUser.UpdateUserInfoByPropsReq()
        if (photoWall) {
            if (userInfo.photoWall.isEmpty()) {
                userInfoMap["photoWall"] = ""
            } else {
                req.photoWall = userInfo.photoWall
            }
        }
        if (socialVideoInterests) {
            if (userInfo.interests.isEmpty()) {
                userInfoMap["interests"] = ""
            } else {
                req.interests = userInfo.interests
            }
        }
        if (personality) {
            if (userInfo.personalities.isEmpty()) {
                userInfoMap["personalities"] = ""
            } else {
                req.personalities = userInfo.personalities
            }
        }
        if (soundWave) {
            if (userInfo.voiceCard.isEmpty()) {
                userInfoMap["voiceCard"] = ""
            } else {
                req.voiceCard = userInfo.voiceCard
            }
        }
        // props is set after the list checks so that the empty-field keys added above go with it.
        req.props = userInfoMap
        val request = RpcRequest().also {
            it.setFunctionName("updateUserInfoByProps")
            it.setServerName("user")
            it.setReqParam(req)
        }
        Logger.info(TAG, "mFunctionName: ${request.getFunctionName()} mServerName: ${request.getServerName()} mReqParam: ${request.getReqParam()}")
        VelsaNorRpcService.sendRequest(request, UpdateUserInfoCallback(callback))
    }

    private class UpdateUserInfoCallback(var callback: IDataCallback<VelsanorUser.UserInfo>?) :
        RpcCallback<VelsanorUser.UpdateUserInfoByPropsResp>() {

        override fun onSuccess(resp: VelsanorUser.UpdateUserInfoByPropsResp?) {
            // A null response calls neither callback method. Otherwise the returned info is
            // cached, and published if it belongs to the logged-in user, before the caller hears
            // of it.
            resp?.run {
                saveUserInfoToCache(userInfo)
                callback?.onDataLoaded(userInfo)
            }
        }

        override fun onFail(msg: String?, reason: Int) {
            Logger.error(TAG, "update userInfo fail. msg:$msg Reason:$reason")
            callback?.onDataNotAvailable(reason, "update userInfo fail. msg:$msg Reason:$reason")
        }
    }

    fun saveThirdPartyMultiMedia(
        platform: Int,
        thirdPartyMultiMedia: VelsanorUser.ThirdPartyMultiMedia,
        callback: IDataCallback<Int>?,
    ) {
        val req = VelsanorUser.Save3rdPartyMultiMediaReq().apply {
            this.platform = platform
            this.thirdPartyMultiMedia = thirdPartyMultiMedia
        }

        val request = RpcRequest().also {
            it.setFunctionName("save3rdPartyMultiMedia")
            it.setServerName("user")
            it.setReqParam(req)
        }
        Logger.info(TAG, "mFunctionName: ${request.getFunctionName()} mServerName: ${request.getServerName()} mReqParam: ${request.getReqParam()}")
        VelsaNorRpcService.sendRequest(request, ThirdPartyMultiMediaCallback(callback, thirdPartyMultiMedia))
    }

    private class ThirdPartyMultiMediaCallback(
        val callback: IDataCallback<Int>?,
        val thirdPartyMultiMedia: VelsanorUser.ThirdPartyMultiMedia
    ) : RpcCallback<VelsanorUser.Save3rdPartyMultiMediaResp>() {

        override fun onSuccess(resp: VelsanorUser.Save3rdPartyMultiMediaResp?) {
            // Any success, even one with a null response, is reported as 200.
            callback?.onDataLoaded(200)
        }

        override fun onFail(msg: String?, reason: Int) {
            Logger.info(TAG, "msg:" + msg + ",reason:" + reason)
            callback?.onDataNotAvailable(reason, msg.orEmpty())
        }
    }

    private class RealNameVerifyCallback(val continuation: Continuation<Boolean>) :
        RpcCallback<VelsanorUser.GetSaAuthInfoResp>() {
        override fun onSuccess(resp: VelsanorUser.GetSaAuthInfoResp?) {
            // The flow is updated in a launch on scope while the continuation resumes right away,
            // so a caller may resume before saAuthInfoFlow shows the new value. A null response
            // leaves the flow as it is and resumes false.
            resp?.also { info ->
                scope.launch {
                    realNameFlow.value = info
                }
            }
            continuation.resume(resp?.authStatus == 1)
        }

        override fun onFail(msg: String?, reason: Int) {
            Logger.info(TAG, "isVerifyIdentity error.")
            continuation.resume(false)
        }
    }

    private class RemarkNameCallback(val onReq: (Int, String) -> Unit) :
        RpcCallback<VelsanorUser.ModifyUserRemarkNameResp>() {

        override fun onSuccess(resp: VelsanorUser.ModifyUserRemarkNameResp?) {
            onReq(resp?.code ?: -3, resp?.message ?: "")
        }

        override fun onFail(msg: String?, reason: Int) {
            Logger.info(TAG, "msg:$msg,reason:$reason")
            onReq(-3, msg ?: "")
        }
    }

    /**
     * Callback form of the real-name fetch; the response reaches both realNameFlow and callback
     * through RealNameCallback.
     */
    fun fetchUserRealNameVerifyStatus(uid: Long, callback: IDataCallback<VelsanorUser.GetSaAuthInfoResp>?) {
        val req = VelsanorUser.GetSaAuthInfoReq()
        req.uid = uid
        val request = RpcRequest().also {
            it.setFunctionName("getSaAuthInfo")
            it.setServerName("user")
            it.setReqParam(req)
        }
        Logger.info(TAG, "mFunctionName: ${request.getFunctionName()} mServerName: ${request.getServerName()} mReqParam: ${request.getReqParam()}")
        VelsaNorRpcService.sendRequest(request, RealNameCallback(callback, uid))
    }

    private class RealNameCallback(val callback: IDataCallback<VelsanorUser.GetSaAuthInfoResp>?, val uid: Long) :
        RpcCallback<VelsanorUser.GetSaAuthInfoResp>() {

        override fun onSuccess(resp: VelsanorUser.GetSaAuthInfoResp?) {
            // Same deferred flow update as RealNameVerifyCallback; a null response is reported to
            // the callback as -1.
            resp?.also { info ->
                scope.launch {
                    realNameFlow.value = info
                }
            }
            if (resp != null) callback?.onDataLoaded(resp) else callback?.onDataNotAvailable(-1, "empty response")
        }

        override fun onFail(msg: String?, reason: Int) {
            Logger.error(TAG, "get SA-Auth Info error. $msg")
            callback?.onDataNotAvailable(reason, msg.orEmpty())
        }
    }

    fun loginSuccessByUno(uno: Long, callback: IDataCallback<VelsanorUser.UserInfo>?, platform: Int) {
        val req = VelsanorUser.LoginSuccessReq()
        req.uno = uno
        // The country comes from the device, falling back to the cached address's code when that
        // is empty. The request then goes through the 1000 ms throttle in realLoginSuccess as a
        // non-register call.
        req.country = DeviceUtil.getCountryCode()
        req.platform = platform

        val myAddress: MyAddress? = LocationProvider.getCachedAddress()
        if (myAddress != null) {
            if (req.country.isEmpty()) {
                req.country = myAddress.countryCode
            }
            req.province = myAddress.province
            req.city = myAddress.city
            req.location = myAddress.latitude.toString() + "," + myAddress.longitude
        }
        realLoginSuccess(req, false, callback)
    }

    class MyBusinessCardCallback(val callback: ((VelsanorUser.GetMyBusinessCardResp?) -> Unit)?) :
        RpcCallback<VelsanorUser.GetMyBusinessCardResp>() {
        override fun onSuccess(resp: VelsanorUser.GetMyBusinessCardResp?) {
            // A null response, a non-zero code and a failure all reach the callback as null.
            resp ?: let { callback?.invoke(null); return }
            if (resp.code == 0) {
                callback?.invoke(resp)
            } else {
                callback?.invoke(null)
            }
        }

        override fun onFail(msg: String?, reason: Int) {
            callback?.invoke(null)
            Logger.info(TAG, "msg:$msg,reason:$reason")
        }
    }

    class TargetBusinessCardCallback(val callback: ((VelsanorUser.GetTargetBusinessCardResp?) -> Unit)?) :
        RpcCallback<VelsanorUser.GetTargetBusinessCardResp>() {

        override fun onSuccess(resp: VelsanorUser.GetTargetBusinessCardResp?) {
            // Same null rule as MyBusinessCardCallback: a null response, a non-zero code and a
            // failure all give null.
            resp ?: let { callback?.invoke(null); return }
            if (resp.code == 0) {
                callback?.invoke(resp)
            } else {
                callback?.invoke(null)
            }
        }

        override fun onFail(msg: String?, reason: Int) {
            callback?.invoke(null)
            Logger.info(TAG, "msg:$msg,reason:$reason")
        }
    }

    suspend fun fetchUserRealNameVerifyStatusSuspend(uid: Long): Boolean {
        // Suspends until RealNameVerifyCallback resumes it: true only for authStatus 1, false for
        // a failure or a null response.
        return suspendCoroutine { cont ->
            val req = VelsanorUser.GetSaAuthInfoReq()
            req.uid = uid
            val request = RpcRequest().also {
                it.setFunctionName("getSaAuthInfo")
                it.setServerName("user")
                it.setReqParam(req)
            }
            Logger.info(TAG, "mFunctionName: ${request.getFunctionName()} mServerName: ${request.getServerName()} mReqParam: ${request.getReqParam()}")
            VelsaNorRpcService.sendRequest(request, RealNameVerifyCallback(cont))
        }
    }


}
