/*
 * Drives the room setup screen before going live, keeping the title, cover, loading state and
 * last-live channel info in LiveData for the UI to observe. The start path runs
 * requestLivePermission, then checkNeedChangeSeatType, then startLive, which hands title, cover,
 * media type and a seat-change flag to RoomConsole.startLink. getRoomTypes loads the config and
 * then fetches the last live info; that info later decides whether the seat type changes and
 * whether the room must be empty first. Work is launched on viewModelScope or on a private IO
 * scope that is cancelled in onCleared.
 */
package com.duowan.voice.room.roominfo

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import logging.AppLog
import app.room.util.RoomSpUtil
import service.ServiceLocator
import prefs.CommonPreferences
import com.duowan.voice.room.entity.ChannelInfoWithLiveBzType
import com.duowan.voice.room.operate.RoomConsole
import com.duowan.voice.videochat.api.findBusinessType
import com.duowan.voice.zeus.ThunderManager
import com.duowan.voice.zeus.ZeusHelper
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.duowan.voice.zeus.repo.ZeusAllRepository
import com.duowan.voice.zeus.repo.ZeusUsersRepository
import com.dorvarex.velsanor.commonresource.util.UploadUtil
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.home.bean.ConfigInfo
import com.dorvarex.velsanor.login.IBizSwitchService
import com.dorvarex.velsanor.profile.api.IUserService
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk
import tv.athena.util.AppContext
import com.dorvarex.velsanor.framework.util.FileUtil

class RoomInfoDataSource : ViewModel() {

    companion object {
        private const val TAG = "RoomInfoDataSource"
    }

    /**
     * Set only by a successful upload, so getDefaultCoverUrl prefers an uploaded cover over the
     * avatar that initData puts into coverLiveData.
     */
    private var coverUrl: String? = null

    val titleLiveData = SafeLiveData<String>()
    val coverLiveData = SafeLiveData<String>()
    var coverClickLiveData = SafeLiveData<Boolean>()
    /**
     * Shared busy flag: both the cover upload and the permission request set it to true and clear
     * it in every callback branch.
     */
    val uploadingLiveData = SafeLiveData<Boolean>()
    val titleClickLiveData = SafeLiveData<Boolean>()
    private val roomTypesLiveData = SafeLiveData<List<Int>?>()
    val channelInfoLiveData = SafeLiveData<ChannelInfoWithLiveBzType>()
    val titleValidLiveData = SafeLiveData<Boolean>()
    /**
     * Receives the response only when permission is refused; on a request error it is set to null
     * instead.
     */
    val permissionLiveData = SafeLiveData<Lpfm2ClientLivepublish.CheckLivePermissionResp?>()
    val seatTypeErrorLiveData = SafeLiveData<Boolean>()

    /**
     * Lazy, so it is created on first use; the SupervisorJob keeps one failed launch from
     * cancelling the others.
     */
    private val scope by lazy { CoroutineScope(Dispatchers.IO + SupervisorJob() + CoroutineName("RoomInfoDataSource")) }

    override fun onCleared() {
        super.onCleared()
        scope.cancel()
    }

    fun getTitle(): String {
        return titleLiveData.value ?: ""
    }

    fun getDefaultCoverUrl(): String {
        // Falls back through uploaded URL, then current cover value, then the user's avatar, then
        // an empty string.
        val url = coverUrl ?: coverLiveData.value
        if (TextUtils.isEmpty(url)) {
            return ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()?.avatarUrl ?: ""
        }
        return url ?: ""
    }

    private fun getDefaultTitle(): String {
        val userInfo = ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()
        // A missing nickname falls back to the uid as text; for example "abcdefgh" becomes
        // "abcdef..." before being inserted into the string resource.
        var subName = userInfo?.nickName ?: userInfo?.uid?.toString() ?: ""
        // long names are cut to six characters
        if (subName.length > 6) {
            subName = subName.substring(0, 6) + "..."
        }
        return AppContext.getContext().getString(R.string.live_title_default, subName)

    }

    fun onCoverClick() {
        AppLog.info(TAG, "onCoverClick")
        val bizSwitchService = ServiceLocator.getService(IBizSwitchService::class.java)
        // A null switch service compares as not false, so the click goes through when the service
        // is absent.
        if (bizSwitchService?.isBizAvailable(100) == false) {
            bizSwitchService.toastBizUnavailable()
            AppLog.info(TAG, "toastBizUnavailable")
            return
        }
        coverClickLiveData.value = true
    }

    private fun getMediaType(): Int {
        // Any mediaType other than 2 is treated as audio and yields 1.
        return if (ZeusHelper.mediaType == 2) { //视频房间
            AppLog.info(TAG, "getMediaType mt_av")
            0
        } else {
            AppLog.info(TAG, "getMediaType mt_aud")
            1
        }
    }

    fun uploadCoverUrl(filePath: String) {
        AppLog.info(TAG, "uploadCoverUrl filePath $filePath")
        uploadingLiveData.value = true
        UploadUtil.getInstance().uploadFileWithNames(
            filePath,
            "video_cover",
            "",
            object :
                UploadUtil.UploadCallBack {
                override fun onFail() {
                    AppLog.info(TAG, "uploadUrl fail")
                    // The local file is deleted only on failure; a successful upload leaves it in
                    // place.
                    FileUtil.deleteFile(filePath)
                    uploadingLiveData.value = false
                }

                override fun onSuccess(url: String?) {
                    AppLog.info(TAG, "uploadUrl success,url:$url")
                    // Both the observable cover and the private coverUrl are updated so later
                    // default-cover lookups return the uploaded URL.
                    coverLiveData.value = url
                    coverUrl = url
                    uploadingLiveData.value = false
                    ServiceLocator.getService(IWellato::class.java)?.sendEvent(
                        "20702",
                        "0004",
                        "1"
                    )
                }
            })
    }


    private fun startLive() {
        val liveType = ZeusRoom.businessType
        AppLog.info(TAG, "startLive businessType$liveType sid${ZeusSid.sid}")
        val coverUrl: String = coverLiveData.value ?: ""
        // A title that was never set falls back to the default built from the user's nickname or
        // uid.
        val title: String = titleLiveData.value ?: getDefaultTitle()

        AppLog.info(TAG, "startLiveRequest,mTitle:$title ,coverUrl:$coverUrl")
        // The business type is saved to preferences before linking, and the engine is prepared
        // before startLink runs.
        CommonPreferences.getOrCreate()?.putInt("key_room_type", liveType.value)
        ThunderManager.ensureEngine()

        // True when no last-live info was loaded or its type differs; for example last type 3 and
        // current type 5 gives true, and equal types give false.
        val needRequestChangeSeatType =
            channelInfoLiveData.getValue()?.info?.liveBzType != liveType.value

        viewModelScope.launch {
            RoomConsole.startLink(
                title,
                coverUrl,
                0,
                getMediaType(),
                needRequestChangeSeatType
            )
        }
    }

    fun checkTitle(title: String) {
        AppLog.info(TAG, "checkTitle:$title")
        // An empty title is replaced by the default and is still marked valid, so
        // titleValidLiveData is always set to true.
        titleLiveData.value = if (title.isEmpty()) {
            getDefaultTitle()
        } else title
        titleValidLiveData.value = true
    }

    fun requestLivePermission() {
        uploadingLiveData.value = true
        LiveSdk.sdkRepo.checkLivePermission(ZeusRoom.businessType.value, object :
            ILiveCallback<Lpfm2ClientLivepublish.CheckLivePermissionResp> {
            override fun onDataLoaded(result: Lpfm2ClientLivepublish.CheckLivePermissionResp) {
                AppLog.info(TAG, "requestLivePermission success,result:$result")
                uploadingLiveData.value = false
                // Only a granted permission continues to the seat-type check and then startLive; a
                // refusal is passed to the UI through permissionLiveData.
                if (result.isTrue)
                    checkNeedChangeSeatType { startLive() }
                else
                    permissionLiveData.value = result
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                AppLog.info(TAG, "requestLivePermission fail,errorCode:$errorCode,desc:$desc")
                uploadingLiveData.value = false
                permissionLiveData.value = null
                ToastUtil.showToast(desc)
            }
        })
    }

    fun getRoomTypes(): SafeLiveData<List<Int>?> {
        // The config is requested only while no room types are cached; once set, later calls
        // return the same LiveData without a new request.
        if (roomTypesLiveData.value == null) {
            ServiceLocator.getService(IHomeService::class.java)?.getGetConfigInfos({ info: ConfigInfo ->
                roomTypesLiveData.value = info.roomTypes
                //获取到 RoomType 后，去 ==》 getLastLiveInfo
                fetchChannelInfoList()
            })
        }
        return roomTypesLiveData
    }

    fun onTitleClick() {
        AppLog.info(TAG, "onTitleClick")
        val bizSwitchService = ServiceLocator.getService(IBizSwitchService::class.java)
        // titleClickLiveData is set only when the switch service reports the business unavailable;
        // otherwise this method only logs.
        if (bizSwitchService?.isBizAvailable(100) == false) {
            bizSwitchService.toastBizUnavailable()
            titleClickLiveData.value = true
            AppLog.info(TAG, "toastBizUnavailable")
        }
    }

    fun initData() {
        val userInfo = ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()
        if (userInfo != null) {
            // Without user info the cover keeps its current value, but the title is always reset
            // to the default.
            coverLiveData.value = userInfo.avatarUrl
        }
        titleLiveData.value = getDefaultTitle()
    }

    fun setSeatType(seatType: Int) {
        // Updates the global business type from the chosen seat type and points ZeusSid at the
        // last live's sid, or 0 when no channel info is loaded.
        ZeusRoom.updateBusinessType(findBusinessType(seatType))
        ZeusSid.sid =
            channelInfoLiveData.getValue()?.info?.sid ?: 0L
    }

    fun checkNeedChangeSeatType(callback: Function1<Boolean, Unit>) {
        val info = channelInfoLiveData.getValue()?.info
        val live_bz_type = info?.liveBzType
        val curLiveBzType = ZeusRoom.businessType.value
        AppLog.info(
            TAG,
            "last live bz type $live_bz_type, new biz type $curLiveBzType."
        )
        // Matching types skip the user-count query; a null last type always goes through the
        // query.
        if (live_bz_type != null && live_bz_type == curLiveBzType) {
            callback.invoke(true)
        } else {
            // The callback receives true in every branch that calls it; a seat-type change with
            // users present never calls it.
            scope.launch {
                val userCount =
                    ZeusUsersRepository().getChannelUsers(ZeusSid.sid, 1, 10).first
                        .toLong()
                AppLog.info(
                    TAG,
                    "needChangeSeatType sid " + ZeusSid.sid + " userCount" + userCount
                )
                // Any user still in the channel blocks a seat type switch: a toast is shown,
                // seatTypeErrorLiveData is flagged for the UI and the live is not started.
                if (userCount > 0) {
                    ToastUtil.showToastRes(R.string.room_cannot_switch_seattype)
                    seatTypeErrorLiveData.value = true
                    return@launch
                }
                callback.invoke(true)
            }
        }
    }

    //获取上次开播主播类型
    private fun fetchChannelInfoList() {
        // Null responses or a missing liveInfo leave channelInfoLiveData unset, which makes later
        // starts query the user count and request a seat-type change.
        viewModelScope.launch {
            val channelInfoList: Lpfm2ClientLivepublish.GetLastLiveInfoResp? =
                ZeusAllRepository.fetchLastLiveInfo()
            if (channelInfoList != null) {
                AppLog.info(TAG, "getChannelInfoList: $channelInfoList")
                channelInfoList.liveInfo?.let {
                    // The last live's type is saved through RoomSpUtil before the channel info is
                    // published.
                    RoomSpUtil.setKtvRoomType(it.liveBzType)
                    channelInfoLiveData.value = ChannelInfoWithLiveBzType(it)
                }
            }
        }
    }
}
