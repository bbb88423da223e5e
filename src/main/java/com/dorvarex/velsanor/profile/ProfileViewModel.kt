/*
 * Backs a user profile screen for the user in targetUid, exposing LiveData for user info, short
 * videos, intimacy, business card, dynamic images, real-name status, guard info, avatar upload
 * progress and a dynamic guide toast, each filled from a service found through ServiceLocator.
 * Loading starts with fetchUserInfo, which stores the user info and then runs initGuardRelation;
 * that stores lorriTecInfo, which sendLorriTecAndGotoIm needs before a guard gift can be sent.
 * Changing the avatar runs clickChangeAvatar, a banned-status check, showAvatarPicker, pickAvatar,
 * uploadAvatar, updateAvatar and updateUserProfile in that order. Many methods compare targetUid
 * with the logged-in user id to tell the own profile from another user's, and the report methods
 * send events through IWellato.
 */
package com.dorvarex.velsanor.profile

import android.app.Activity
import android.content.Context
import androidx.lifecycle.viewModelScope
import auth.AccountUtil
import log.Logger3
import app.vip2.isCurrentUserMale
import com.duowan.voice.shortvideo.IShortVideo
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.VideoChatFrom
import com.velsanor.proto.nano.FindYouDynamic
import com.velsanor.proto.nano.FindYouPrivilege
import com.velsanor.proto.nano.VelsanorRcs
import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.relation.nano.Guard
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.util.FreeVideoVoucher
import com.dorvarex.velsanor.dynamic.api.IDynamicService
import com.dorvarex.velsanor.edit.ProfileEditViewModel
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.GuardRuleData
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.FileUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.framework.widget.dialog.PhotoSelectFaceGuideDialog
import com.dorvarex.velsanor.framework.widget.paging.tools.LockedLiveData
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.login.IBizSwitchService
import com.dorvarex.velsanor.login.IUploadService
import com.dorvarex.velsanor.orderreview.IOrderPunish
import com.dorvarex.velsanor.profile.api.IFollowService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.profile.widget.GuardInfo2
import com.dorvarex.velsanor.repository.DynamicGuideRepository
import com.dorvarex.velsanor.revenue.api.vip.IVipUIService
import com.dorvarex.velsanor.service.request.ServiceResponse
import com.google.protobuf.nano.MessageNano
import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.bean.PickerParam
import com.yy.imagepicker.image.builder.ImageCameraBuilder
import com.yy.imagepicker.image.builder.ImagePickerBuilder
import com.yy.imagepicker.image.builder.Mode
import com.yy.imagepicker.image.callback.CameraCallback
import com.yy.imagepicker.image.callback.PickerCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow
import service.ServiceLocator
import tv.athena.util.NetworkUtils
import java.util.UUID

/**
 * Extends ProfileEditViewModel, whose saveUserInfo and keyAvatarUrl are used when saving a new
 * avatar.
 */
class ProfileViewModel : ProfileEditViewModel() {
    /**
     * Passed unchanged into the profile view and page exit events; entryType and sceneId both stay
     * "0" until the screen sets them.
     */
    var entryType = "0"
    var sceneId = "0"

    private val tag = "ProfileViewModel"
    /**
     * Info of the viewed user, set by fetchUserInfo; sendGiftMsg passes it as the user,
     * initGuardRelation reads its gender and reportPageExit counts its medals.
     */
    var userInfoLiveData = SafeLiveData<VelsanorUser.UserInfo>()
    var videosLiveData = SafeLiveData<List<String>>()
    var intimacyLiveData = SafeLiveData<Long>()
    var businessCardLiveData = SafeLiveData<VelsanorUser.GetTargetBusinessCardResp>()
    val dynamicImagesLiveData = SafeLiveData<List<String>>()
    /**
     * Starts false, so the profile shows as unverified until checkRealName gets an answer.
     */
    val realNameVerifiedLiveData = SafeLiveData(false)
    val guardInfoLiveData = SafeLiveData<GuardInfo2>()
    var dynamicToastLiveData =
        LockedLiveData<FindYouDynamic.QueryIfNeedDynamicToastResp>()

    /**
     * Every query and call reads this when it runs, so it must be set before any of them is
     * called; 0 until then.
     */
    var targetUid: Long = 0L
    /**
     * Filled only by initGuardRelation, when viewing another user and the guard query succeeds;
     * sendGiftMsg does nothing while it is null.
     */
    var lorriTecInfo: Guard.LorriTecInfo? = null
    /**
     * The value "-1" suppresses the page exit event in reportPageExit.
     */
    var pageSource: String = ""
    var chatFrom: ChatFrom = ChatFrom.PROFILE
    /**
     * Epoch milliseconds of the visit start; reportPageExit reports whole elapsed seconds, e.g.
     * 90500 ms later gives "90".
     */
    var lastVisitTime: Long = 0L
    /**
     * Last result of the banned-status query made in clickChangeAvatar, stored even when the
     * activity is already gone.
     */
    private var bannedStatus: VelsanorRcs.QueryBannedStatusResp? = null
    /**
     * True from the start of an avatar upload until the upload fails or the profile save reports
     * back.
     */
    val avatarUploadingLiveData = SafeLiveData(false)

    /**
     * Shows a toast and stops when IVideoChatService reports a 1v1 function is already running;
     * otherwise starts a video 1v1 call to targetUid and sends an event carrying targetUid and the
     * current user's gender.
     */
    fun startVideoCall1v1(context: Context) {
        if (ServiceLocator.getService(IVideoChatService::class.java)
                ?.isIn1v1Function().isTrue()
        ) {
            ToastUtil.showToastRes(R.string.in_1v1_feature_unavailable)
            Logger3.info(tag, "start1v1WithUid clickVideoCall 正在通话中，此功能暂无法使用")
            return
        }
        Logger3.info(tag, "start1v1WithUid")
        ServiceLocator.getService(IVideoChatService::class.java)
            ?.start1v1WithUid(
                targetUid,
                VideoChatFrom.INVITE_FROM_PROFILE,
                BusinessType.VIDEO_1V1
            )

        // Gender falls back to 0 when the user service or the current user info is missing.
        val gender: Int =
            ServiceLocator.getService(IUserService::class.java)
                ?.getCurrentUserInfo()?.gender ?: 0

        ServiceLocator.getService(IWellato::class.java)
            ?.sendEvent(
                "20203",
                "0019",
                targetUid.toString(),
                "3",
                gender.toString()
            )
    }

    /**
     * The elvis binds before ==, so targetUid is compared with the open chat uid, or with 0 when
     * the IM service is missing; a match finishes the activity instead of opening that chat again.
     */
    fun gotoChat(activity: ProfileActivity) {
        if (targetUid == ServiceLocator.getService(IIMChatService::class.java)
                ?.getCurrentChatUid() ?: 0L
        ) {
            activity.finish()
            return
        }
        // Any failure while opening the chat is logged and nothing is shown to the user.
        try{
            ServiceLocator.getService(IIMChatService::class.java)
                ?.toChat(activity, targetUid, chatFrom)
        }catch (e: Throwable){
            Logger3.error(tag, "gotoChat toChat failed: ${e.message}")
            return
        }
    }


    /**
     * Camera choice calls pickAvatar with true, album choice with false; cancel only closes the
     * dialog.
     */
    fun showAvatarPicker(activity: ProfileActivity) {
        val selectDialog =
            PhotoSelectFaceGuideDialog(activity, object : PhotoSelectFaceGuideDialog.OnItemClickListener {
                override fun clickSelectCamera() {
                    pickAvatar(activity, true)
                }

                override fun clickSelectPhoto() {
                    pickAvatar(activity, false)
                }

                override fun clickCancel() {
                }
            })
        selectDialog.show()
    }

    /**
     * true opens the camera, false opens a single-picture album picker; both ask for cropping with
     * the same guide text and hand the file path to uploadAvatar. Only the camera branch catches
     * exceptions, and a camera failure ends the flow silently.
     */
    private fun pickAvatar(activity: ProfileActivity, isCameraOrAlbum: Boolean){
        if (isCameraOrAlbum){
            try {
                val builder = ImageCameraBuilder()
                builder.setNeedCrop(true)
                builder.cropParam.topGuideText =
                    AppContextHolder.getString(R.string.profile_avatar_edit_tips)

                builder.setCallback(object : CameraCallback {
                    override fun onSuccess(path: String) {
                        uploadAvatar(activity, path)
                    }

                    override fun onFail() {
                    }
                })

                builder.build(activity)
            } catch (e: Exception) {
                e.printStackTrace()
                Logger3.info(tag, "pickAvatar exception:${e.message}")
            }
        }else{
            val builder = ImagePickerBuilder()
            val pickerParam: PickerParam = builder.pickerParam
            pickerParam.mode = Mode.PICTURE
            pickerParam.isMultiSelectAble = false
            pickerParam.setNeedCrop(true)
            pickerParam.cropParam.topGuideText = AppContextHolder.getString(R.string.profile_avatar_edit_tips)

            pickerParam.setCallback(object : PickerCallback {
                override fun onSuccess(list: ArrayList<ImageItem>) {
                    // An empty selection ends the flow without an upload; with multi-select off
                    // only the first item matters.
                    if (list.isNotEmpty()) {
                        val thumbnailPath = list[0].path
                        uploadAvatar(activity, thumbnailPath)
                    }
                }
            })
            builder.build(activity)
        }
    }

    /**
     * Runs queryDynamicInfoInner for targetUid only when IHomeService says the dynamic function is
     * shown; a missing service counts as off.
     */
    private fun queryDynamicInfo2(localInfo: Long) {
        if (ServiceLocator.getService(IHomeService::class.java)
                ?.showDynamicFunc().isTrue()
        ) {
            queryDynamicInfoInner(targetUid)
        } else {
            Logger3.info("ProfileActivity", "queryDynamicInfo() don't open dynamic function")
            return
        }
    }

    /**
     * Sent only for another user's profile, carrying targetUid, pageSource, entryType and sceneId.
     */
    fun reportProfileView() {
        if(targetUid != AccountUtil.getLoggedInUserId()){
            ServiceLocator.getService(IWellato::class.java)?.sendEvent(
                "20203",
                "0001",
                targetUid.toString(),
                "",
                pageSource,
                entryType,
                sceneId
            )
        }

    }

    /**
     * Counterpart of reportProfileView, sent only when the profile is the logged-in user's own.
     */
    fun reportSelfProfileShow() {
        if(targetUid == AccountUtil.getLoggedInUserId()){
            ServiceLocator.getService(IWellato::class.java)?.sendEvent(
                "20203",
                "0003",
                ""
            )
        }

    }

    /**
     * Reports seconds since lastVisitTime and the number of medals in the loaded user info, which
     * is 0 when the info or its medals are not loaded.
     */
    fun reportPageExit() {
        if(pageSource != "-1"){
            ServiceLocator.getService(IWellato::class.java)?.sendEvent(
                "20203",
                "0002",
                targetUid.toString(),
                "${(System.currentTimeMillis() - lastVisitTime) / 1000}",
                pageSource,
                entryType,
                sceneId,
                " ",
                "${userInfoLiveData.value?.medals?.size?:0}",
                "funmet"
            )
        }

    }

    /**
     * Sends a fixed event that carries no profile data.
     */
    fun reportClickEvent() {
        ServiceLocator.getService(IWellato::class.java)?.sendEvent(
            "20203",
            "0004",
            "4",
            ""
        )
    }

    /**
     * Passes localInfo as the user id with a fixed 4L argument, and the callback replaces
     * dynamicImagesLiveData with the returned list.
     */
    fun queryDynamicInfoInner(localInfo: Long) {
        Logger3.info(tag, "queryDynamicInfoInner uid: $localInfo, $this")

        ServiceLocator.getService(IDynamicService::class.java)
            ?.requestDynamicImageList(
                localInfo,
                4L,
                callback = {
                    dynamicImagesLiveData.value = it
                }
            )
    }

    /**
     * Same flow as startVideoCall1v1, but with BusinessType.AUDIO_1V1 and "2" instead of "3" in
     * the event.
     */
    fun startAudioCall1v1(context: Context) {
        if (ServiceLocator.getService(IVideoChatService::class.java)
                ?.isIn1v1Function().isTrue()
        ) {
            ToastUtil.showToastRes(R.string.in_1v1_feature_unavailable)
            Logger3.info(tag, "start1v1WithUid 正在通话中，此功能暂无法使用")
            return
        }
        Logger3.info(tag, "start1v1WithUid")
        ServiceLocator.getService(IVideoChatService::class.java)
            ?.start1v1WithUid(
                targetUid,
                VideoChatFrom.INVITE_FROM_PROFILE,
                BusinessType.AUDIO_1V1
            )


        val gender: Int =
            ServiceLocator.getService(IUserService::class.java)
                ?.getCurrentUserInfo()?.gender ?: 0

        ServiceLocator.getService(IWellato::class.java)
            ?.sendEvent(
                "20203",
                "0019",
                targetUid.toString(),
                "2",
                gender.toString()
            )
    }

    /**
     * With no network the picked file is deleted and nothing is uploaded. Otherwise the file goes
     * under a folder named by the logged-in user id with a random UUID name plus the extension
     * FileUtil reports, e.g. extension "jpg" gives "<uuid>.jpg" and an empty one gives just
     * "<uuid>".
     */
    private fun uploadAvatar(activity: ProfileActivity, imagePath: String){
        // Shadows the class tag, so logs from this method and its callbacks use "ProfileActivity".
        val tag = "ProfileActivity"
        Logger3.info(tag, "imageFilePath: $imagePath")
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtil.showToastRes(R.string.network_error)
            FileUtil.deleteFile(imagePath)
            return
        }
        val path = AccountUtil.getLoggedInUserId().toString()
        val fileName = UUID.randomUUID().toString()
        val ext = FileUtil.getFileExtension(imagePath)

        val fileNameWithExt = fileName + if (ext.isNotEmpty()) ".$ext" else ""
        Logger3.info(tag, "path:$path, fileName:$fileName, ext:$ext")
        // Set before the upload starts; an upload failure resets it here, while a success leaves
        // the reset to the callbacks in updateUserProfile.
        avatarUploadingLiveData.value = true
        ServiceLocator.getService(IUploadService::class.java)
            ?.uploadFile(
                imagePath,
                path,
                fileNameWithExt,
                callback = object : IDataCallback<String> {
                    override fun onDataLoaded(result: String) {
                        Logger3.info(tag, "uploadAvatar onDataLoaded $result")
                        // The string returned by the upload becomes the new avatar URL; the local
                        // path goes in as the third argument.
                        updateAvatar(activity, result, imagePath)
                    }
                    override fun onDataNotAvailable(error: Int, desc: String) {
                        Logger3.info(tag, "uploadAvatar onDataNotAvailable $error $desc")
                        ToastUtil.showToastRes(R.string.profile_save_failed)
                        avatarUploadingLiveData.value = false
                    }
                })


    }


    /**
     * The relation and banned status query runs on the IO dispatcher, then blockedCheck runs on
     * the main thread; nothing happens when the follow service or its response is null.
     */
    fun sendLorriTecAndGotoIm(context: Activity) {
        //先调互斥调判断是否拉黑，有拉黑提示解除拉黑再送守护，无则直接送守护-》调送礼消息
        viewModelScope.launch(Dispatchers.IO) {
            ServiceLocator.getService(IFollowService::class.java)
                ?.queryUserRelationAndBannedStatus(targetUid)?.let {
                    withContext(Dispatchers.Main) {
                        blockedCheck(context, it)
                    }
                }
        }
    }

    /**
     * Stops when the activity is finishing or destroyed; a null context passes this check. The
     * gift is sent at once, after lifting a block, or not at all when verificationCounterpart says
     * to stop.
     */
    private fun blockedCheck(
        context: Activity?, it: VelsanorRcs.QueryUserRelationAndBannedStatusResp?
    ) {
        Logger3.info(tag, "blockedCheck context $context")
        if (context?.isFinishing.isTrue() || context?.isDestroyed.isTrue()) {
            Logger3.info(tag, "blockedCheck activity isFinishing")
            return
        }
        //已拉黑对方或互相拉黑时，先解除拉黑再送礼
        if (it?.banStatus?.blockToUserStatus.isTrue() || it?.banStatus?.doubleBlock.isTrue()) {
            // The gift is sent only after the block call reports success; a failure drops the send
            // without any message.
            ServiceLocator.getService(IFollowService::class.java)
                ?.block(false, targetUid, 0L, context, object : IDataCallback<Boolean> {
                    override fun onDataLoaded(data: Boolean) {
                        sendGiftMsg(context)
                    }

                    override fun onDataNotAvailable(error: Int, desc: String) {
                    }

                })
        } else {
            // A true result from verificationCounterpart aborts the send. A missing service
            // counts as not aborting.
            if (ServiceLocator.getService(IFollowService::class.java)
                    ?.verificationCounterpart(it).isTrue()
            ) {
                return
            }
            sendGiftMsg(context)
        }
    }

    /**
     * Repeats the activity check because the block call before it may return after the activity
     * has closed.
     */
    private fun sendGiftMsg(context: Activity?) {
        Logger3.info(tag, "sendGiftMsg context $context")
        if (context?.isFinishing.isTrue() || context?.isDestroyed.isTrue()) {
            Logger3.info(tag, "sendGiftMsg activity isFinishing")
            return
        }
        // Both lorriTecInfo (set by initGuardRelation) and the fetched user info must be loaded,
        // otherwise this returns silently.
        val giftInfo = lorriTecInfo ?: return
        val loggedUser = userInfoLiveData.value ?: return
        ServiceLocator.getService(IIMChatService::class.java)
            ?.sendImGift(
                context ?: return,
                uid = targetUid,
                prodId = giftInfo.id.toInt(),
                num = giftInfo.num,
                user = loggedUser
            ) {
                // On success opens the chat with targetUid and finishes the activity; on failure
                // only a toast is shown.
                if (it) {
                    ServiceLocator.getService(IIMChatService::class.java)
                        ?.toChat(context, targetUid, ChatFrom.PROFILE)
                    if (context != null) {
                        context.finish()
                    }
                } else {
                    ToastUtil.showToastRes(R.string.send_guard_gift_failed)
                }
            }
    }

    /**
     * Runs in viewModelScope, so LiveData is set directly. A null intimacy leaves intimacyLiveData
     * and the dynamic images untouched; a value is stored and then triggers the dynamic image
     * query.
     */
    fun queryUserIntimacy() {
        viewModelScope.launch {
            val imService = ServiceLocator.getService(IIMChatService::class.java) ?: return@launch
            val data = imService.getUserIntimacy(targetUid, 0L)
            data?.let { it ->
                intimacyLiveData.value = it
                // The VIP promotion check runs only when the viewed user's gender is 0 and the
                // current user is male, with the intimacy narrowed to Int.
                if (userInfoLiveData.value?.gender ==  0 &&  isCurrentUserMale()) {
                    //弹窗
                    ServiceLocator.getService(IVipUIService::class.java)?.checkShowVipPromotionDialog(2, it.toInt())
                }
                queryDynamicInfo2(it)
            }
        }
    }

    /**
     * Posts an empty list first, clearing videos shown earlier while loading, then posts the
     * result, which is null when the short video service is missing.
     */
    fun queryUserVideos() {
        viewModelScope.launch {
            videosLiveData.postValue(mutableListOf())
            val data = ServiceLocator.getService(IShortVideo::class.java)?.queryUserShortVideos(targetUid)
            videosLiveData.postValue(data)
        }
    }

    /**
     * Only an explicit false from isBizAvailable blocks the change; a missing switch service lets
     * it continue. When the banned query fails the picker opens without a ban check.
     */
    fun clickChangeAvatar(activity: ProfileActivity) {
        if (ServiceLocator.getService(IBizSwitchService::class.java)
                ?.isBizAvailable(2) == false
        ) {
            ServiceLocator.getService(IBizSwitchService::class.java)
                ?.toastBizUnavailable()
            return
        }
        ServiceLocator.getService(IOrderPunish::class.java)
            ?.queryBannedStatus(
                2,
                object : IDataCallback<VelsanorRcs.QueryBannedStatusResp> {
                    override fun onDataLoaded(data: VelsanorRcs.QueryBannedStatusResp) {
                        bannedStatus = data
                        if (activity.isDestroyed || activity.isFinishing) {
                            return
                        }
                        checkBannedThen(bannedStatus) {
                            showAvatarPicker(activity)
                        }
                    }

                    override fun onDataNotAvailable(error: Int, desc: String) {
                        if (activity.isDestroyed || activity.isFinishing) {
                            return
                        }
                        showAvatarPicker(activity)
                    }
                })
    }

    /**
     * 检查服务状态。如果禁用，=> 弹窗，否则调用 fn
     * */
    private fun checkBannedThen(
        bannedStatus: VelsanorRcs.QueryBannedStatusResp?,
        function: () -> Unit
    ) {
        // A null status counts as not banned and runs function; when banned only the punishContent
        // toast is shown.
        if (bannedStatus?.banned.isTrue()) {
            ToastUtil.showShortToast(bannedStatus?.punishContent)
        } else {
            function()
        }
    }

    /**
     * Writes the URL into the current user info object held by IUserService before saving, then
     * saves with page "1" and keyAvatarUrl and sends an event.
     */
    private fun updateAvatar(activity: ProfileActivity,
                             avatarUrl: String?, fileName: String?) {
        ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()?.avatarUrl =
            avatarUrl

        updateUserProfile(activity, "1", keyAvatarUrl)
        ServiceLocator.getService(IWellato::class.java)?.sendEvent(
            "20203", "0005", "1"
        )
    }

    /**
     * Both callbacks reset the uploading flag only while the activity is alive, so a save
     * finishing after the activity closes leaves it true.
     */
    fun updateUserProfile(
        activity: ProfileActivity,
        page: String,
        source: String
    ) {
        avatarUploadingLiveData.value = true
        saveUserInfo(page, "2", source, object : IDataCallback<VelsanorUser.UserInfo> {
                override fun onDataLoaded(data: VelsanorUser.UserInfo) {
                    if (activity.isFinishing || activity.isDestroyed) return
                    avatarUploadingLiveData.value = false
                }
                override fun onDataNotAvailable(error: Int, desc: String) {
                    if (activity.isFinishing || activity.isDestroyed) return
                    avatarUploadingLiveData.value = false
                }
            })
    }

    override fun onCleared() {
        super.onCleared()

    }


    /**
     * Returns when viewing another user whose gender equals the current user's, which includes
     * both genders being null, and when the guard rule config is missing or its switch is off. For
     * another user it fills lorriTecInfo and guardInfoLiveData; for the own profile it loads the
     * top guard of the current user.
     */
    fun initGuardRelation() {
        if (targetUid != AccountUtil.getLoggedInUserId() && ServiceLocator.getService(
                IUserService::class.java
            )?.getCurrentUserInfo()?.gender == userInfoLiveData.value?.gender
        ) {
            return
        }
        var guardRuleData =
            AppConfigV2.getObject(AppConfigKey.GUARD_RULE, GuardRuleData::class.java)
        if (!guardRuleData?.guard_switch.isTrue()) {
            return
        }
        // Viewing someone else: the gift info is kept for sendLorriTecAndGotoIm, and the privacy
        // flag defaults to false when the map has no entry for targetUid.
        if (AccountUtil.getLoggedInUserId() != targetUid) {
            // Viewing someone else: the gift info is kept for sendLorriTecAndGotoIm. The privacy
            // flag defaults to false when the map has no entry for targetUid.
            ServiceLocator.getService(IIMChatService::class.java)
                ?.queryGuardRelation(targetUid, 1) { isSuccess, data, _ ->
                    if(isSuccess && data != null){
                        lorriTecInfo = data.giftInfo
                        val seatFrame = data.guardUserInfo?.seatFrame
                        guardInfoLiveData.value = GuardInfo2(
                            data.enableNew.isTrue(),
                            seatFrame,
                            targetUid,
                            data.guardUserInfo?.uid?:0L,
                            data.guardUserInfo?.avatarUrl?:"",
                            data.guardUserInfo?.nickname?:"",
                            data.userForTargetGiftNum,
                            data.userForTargetLeftMills,
                            data.userGuardTargetDays,
                            data.guardPrivacySwitchs?.get(targetUid)?:false
                        )
                    }
                }
        } else {
            // Own profile: only a successful query changes guardInfoLiveData; with no guard, the
            // GuardInfo2 carries just the flag and targetUid.
            ServiceLocator.getService(IIMChatService::class.java)
                ?.queryTop1GuardMe{ isSuccess, guardUserInfo, immSuccess, message ->
                    if(isSuccess){
                        if(guardUserInfo != null){
                            guardInfoLiveData.value = GuardInfo2(
                                immSuccess,
                                guardUserInfo.seatFrame,
                                targetUid,
                                guardUserInfo.uid,
                                guardUserInfo.avatarUrl,
                                guardUserInfo.nickname,
                                guardUserInfo.giftNum,
                                guardUserInfo.leftMills
                            )
                        }else{
                            guardInfoLiveData.value = GuardInfo2(
                                immSuccess,
                                uid = targetUid
                            )
                        }

                    }
                }
        }
    }

    /**
     * A value that getUserInfo returns directly is stored at once without running
     * initGuardRelation. The callback stores its data and runs initGuardRelation only when that
     * data differs from the current value, so if it equals the direct value initGuardRelation is
     * not run from here.
     */
    fun fetchUserInfo() {
        val userService = ServiceLocator.getService(IUserService::class.java)
        userService?.getUserInfo(targetUid, object : IDataCallback<VelsanorUser.UserInfo> {
            override fun onDataLoaded(data: VelsanorUser.UserInfo) {
                try {
                    // An exception thrown by the comparison also skips the update.
                    if (MessageNano.messageNanoEquals(data, userInfoLiveData.value)) {
                        Logger3.info(tag, "getUserInfo() data is same")
                        return
                    }
                } catch (e: Exception) {
                    Logger3.error(tag, "messageNanoEquals " + e.stackTrace)
                    return
                }
                userInfoLiveData.value = data

                initGuardRelation()
            }

            override fun onDataNotAvailable(error: Int, desc: String) {

            }
        }, IUserService.DataType.ALL_INFO)?.let {
            userInfoLiveData.value = it
        }
    }

    /**
     * Only authStatus 1 counts as verified; any other status or a failed query sets false.
     */
    fun checkRealName() {
        val uid = targetUid
        ServiceLocator.getService(IUserService::class.java)
            ?.isUserVerifyRealName(uid, object : IDataCallback<VelsanorUser.GetSaAuthInfoResp> {
                override fun onDataLoaded(data: VelsanorUser.GetSaAuthInfoResp) {
                    //1.审核成功
                    val authStatus = data.authStatus
                    realNameVerifiedLiveData.value = authStatus == 1
                }

                override fun onDataNotAvailable(error: Int, desc: String) {
                    realNameVerifiedLiveData.value = false
                }

            })
    }

    /**
     * The callback sets businessCardLiveData directly with whatever fetchProfileCardInfo passes
     * back.
     */
    fun fetchProfileCard() {
        val currentUserId = targetUid
        Logger3.info(tag, "fetchProfileCardInfo targetUid = $currentUserId.")

        ServiceLocator.getService(IUserService::class.java)
            ?.fetchProfileCardInfo(currentUserId) {
                businessCardLiveData.value = it
            }
    }

    /**
     * Suspends until FreeVideoVoucher has loaded voucher info with fixed arguments; the return
     * value is not used here.
     */
    suspend fun requestFreeVoucher(){
        FreeVideoVoucher.getUserVoucherInfo(4L,
            scene = 6)
    }

    /**
     * A failure is turned into an otherwise empty response carrying only its code, so observers
     * get a value for both outcomes; any other response type posts nothing.
     */
    fun queryDynamicGuideShow() {
        viewModelScope.launch(Dispatchers.IO) {
            val queryDynamicGuideShowResponse =
                DynamicGuideRepository.queryDynamicGuideShow()
            if (queryDynamicGuideShowResponse is ServiceResponse.Success) {
                dynamicToastLiveData.postValue(queryDynamicGuideShowResponse.data)
            } else if (queryDynamicGuideShowResponse is ServiceResponse.Failure) {
                dynamicToastLiveData.postValue(
                    FindYouDynamic.QueryIfNeedDynamicToastResp().apply {
                        code = queryDynamicGuideShowResponse.code
                    }
                )
            }
        }
    }

    /**
     * Reads vouchers from FreeVideoVoucher with the same 4L argument that requestFreeVoucher loads
     * with, plus 6.
     */
    fun getFreeVoucherFlow(): StateFlow<Pair<List<FindYouPrivilege.UserVoucherDto>, Long>> {
        return FreeVideoVoucher.getFreeVouchers(4L,6)
    }
}
