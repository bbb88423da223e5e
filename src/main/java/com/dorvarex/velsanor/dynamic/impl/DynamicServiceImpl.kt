/*
 * Implements IDynamicService: it creates the dynamic-feed fragments, opens the publish, detail and
 * list screens, shows guide dialogs after a permission check, loads a user's dynamic list or that
 * list's image URLs, and shows an operation dialog when a "dynamics" unicast arrives. Unicast
 * events reach dynamicOperationUniCast through the SlyBinder only after init() has registered this
 * instance with Sly. cachedDynamicInfo is one in-memory slot shared by the set, get and clear
 * methods. List and image requests are sent to the my-list or other-list repository call, chosen
 * by whether uid is the logged-in user.
 */
package com.dorvarex.velsanor.dynamic.impl

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import auth.AccountUtil
import com.velsanor.proto.nano.FindYouDynamic
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.dynamic.DynamicFragment
import com.dorvarex.velsanor.dynamic.DynamicListFragment
import com.dorvarex.velsanor.dynamic.DynamicProfileListActivity
import com.dorvarex.velsanor.dynamic.IProfileDynamicImpl
import com.dorvarex.velsanor.dynamic.PositiveEnergyFragment
import com.dorvarex.velsanor.dynamic.api.IDynamicService
import com.dorvarex.velsanor.dynamic.bean.DynamicDetailSource
import com.dorvarex.velsanor.dynamic.bean.DynamicTransInfo
import com.dorvarex.velsanor.dynamic.const_.GuideType
import com.dorvarex.velsanor.dynamic.detail.DynamicDetailActivity
import com.dorvarex.velsanor.dynamic.dialogs.DynamicGuideDialog
import com.dorvarex.velsanor.dynamic.dialogs.DynamicOperationDialog
import com.dorvarex.velsanor.dynamic.publish.DynamicPublishActivity
import com.dorvarex.velsanor.dynamic.publish.DynamicPublishService
import com.dorvarex.velsanor.dynamic.repository.DynamicRepository
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.PreferenceHelper
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.personal.api.IPersonalService
import com.dorvarex.velsanor.teenager.api.ITeenagerService
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic
import log.Logger
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import tv.athena.annotation.ServiceRegister
import tv.athena.core.sly.Sly
import unicast.UnicastEvent

@ServiceRegister(serviceInterface = IDynamicService::class)
class DynamicServiceImpl : IDynamicService {

    companion object {}

    /**
     * This must run before any UnicastEvent can be delivered to dynamicOperationUniCast, because
     * delivery depends on this registration.
     */
    override fun init() {
        Sly.register(this)
    }

    /**
     * Holds one value at a time: set overwrites it, clear resets it to null, and get returns null
     * until the first set.
     */
    private var cachedDynamicInfo: DynamicTransInfo? = null

    override fun newDynamicFragment(): AbsBaseFragment {
        return DynamicFragment()
    }

    override fun newEnergyFragment(): AbsBaseFragment {
        return PositiveEnergyFragment()
    }

    override fun toDynamicPublishActivity(activity: Activity) {
        DynamicPublishActivity.launch(activity)
    }

    /**
     * A supplied info is cached in DynamicRepository under dynamicId before the activity starts.
     * The activity is started whether or not info is present.
     */
    override fun toDynamicDetailActivity(
        activity: Activity?,
        dynamicId: Long,
        focus: Boolean,
        info: SpfAsyncdynamic.DynamicShowInfo?,
        source: DynamicDetailSource
    ) {

        if (null != info) {
            Logger.info("DynamicServiceImpl", "toDynamicDetailActivity() dynamic exist, dynamicId: $dynamicId")
            DynamicRepository.cacheDynamic(dynamicId, info)
        }
        DynamicDetailActivity.start(activity, dynamicId, focus, source)
    }

    override fun toDynamicListActivity(context: Context, uid: Long, nickName: String) {
        DynamicProfileListActivity.startAct2(context, uid, nickName)
    }

    /**
     * PROFILE skips the interval check, but every type still waits for the asynchronous
     * post-permission check. A dialog appears only when that check reports hasPermission as true.
     */
    override fun showDynamicGuideDialog(
        context: ComponentActivity,
        guideType: GuideType,
        videoCoverUrl: String?,
        videoUrl: String?,
        newUserInfo: VelsanorUser.UserInfo,
        lastUserInfo: VelsanorUser.UserInfo?
    ) {
        if (guideType != GuideType.PROFILE && !shouldShowGuide(guideType)) {
            Logger.info("DynamicServiceImpl", "shouldn't show $guideType dynamic guide dialog.")
            return
        }
        DynamicRepository.checkDynamicPostPermission {
            Logger.info(
                "DynamicServiceImpl",
                "showDynamicGuideDialog has permission ${it?.hasPermission}, res code ${it?.resCode}."
            )
            if (it?.hasPermission.isTrue()) context.apply {

                // The dialog is built in a posted runnable on the decor view. The activity is
                // checked again there because it may have finished while the permission request
                // was pending. If the window is null, nothing is shown.
                window?.decorView?.post {
                    if (isFinishing || isDestroyed) {
                        Logger.info("DynamicServiceImpl", "showDynamicGuideDialog on a destroyed activity.")
                        return@post
                    }
                    when (guideType) {
                        GuideType.EMOTION -> {
                            DynamicGuideDialog.GuideKeys.DialogBuilder()
                                .setType(guideType)
                                .setEmotionWords(newUserInfo.aboutMe ?: "")
                                .build()
                                .show(this)
                        }
                        GuideType.PHOTO -> {
                            // Added photos are the new standardUrls that are absent from the old
                            // ones. Example: old [a, b] and new [b, c, d] give [c, d]. subtract
                            // returns a set, so duplicate new URLs collapse into one. If nothing
                            // was added, no dialog is shown.
                            val oldPhotos = (lastUserInfo?.photoWall ?: emptyArray()).map {
                                it.standardUrl
                            }
                            val newPhotos = newUserInfo.photoWall?.map {
                                it.standardUrl
                            } ?: arrayListOf()

                            val photoUrls = arrayListOf<String>()
                            val addedPhotos = newPhotos.subtract(oldPhotos).toList()
                            if (addedPhotos.size > 0) {
                                photoUrls.addAll(addedPhotos)
                            }

                            Logger.info("DynamicServiceImpl", "new user photos are $photoUrls.")

                            if (photoUrls.size > 0) {
                                DynamicGuideDialog.GuideKeys.DialogBuilder()
                                    .setType(guideType)
                                    .setPhotoUrls(photoUrls)
                                    .build()
                                    .show(this)
                            }
                        }
                        GuideType.PROFILE -> {
                            // 最多展示前 9 项资料
                            val contents = ServiceLocator.instance.getService(IPersonalService::class.java)?.run {
                                userInfoToProfileBasicInfo(newUserInfo)
                            } ?: arrayListOf()
                            DynamicGuideDialog.GuideKeys.DialogBuilder()
                                .setType(guideType)
                                .setContents(
                                    contents.subList(0, Math.min(9, contents.size))
                                )
                                .build()
                                .show(this)
                        }
                        // Missing video or cover URLs are passed on as empty strings. Guide types
                        // not listed in this when fall through to else and show nothing.
                        GuideType.VIDEO -> {
                            DynamicGuideDialog.GuideKeys.DialogBuilder()
                                .setType(guideType)
                                .setVideoUrl(videoUrl ?: "")
                                .setCoverUrl(videoCoverUrl ?: "")
                                .build()
                                .show(this)
                        }
                        else -> {}
                    }
                }

            }
        }
    }


    override fun setCachedDynamicInfo(info: DynamicTransInfo) {
        cachedDynamicInfo = info
    }

    override fun getCachedDynamicInfo(): DynamicTransInfo? {
        return cachedDynamicInfo
    }

    override fun clearCachedDynamicInfo() {
        cachedDynamicInfo = null
    }

    /**
     * newInstance takes source first and then targetUid, which is the reverse of this method's
     * parameter order.
     */
    override fun getProfileDynamic(targetUid: Long, source: Int): IProfileDynamicImpl {
        return DynamicListFragment.newInstance(source,targetUid)
    }

    /**
     * 判断导致某种类型的动态引导弹窗是否应该再次展示
     * 间隔由 AppConfigKey.DYNAMIC_GUIDE_INTERVAL 配置（秒）
     */
    private fun shouldShowGuide(guideType: GuideType): Boolean {
        val key = DynamicGuideDialog.buildGuideKey(guideType)
        val target = AppConfigV2.getInt(AppConfigKey.DYNAMIC_GUIDE_INTERVAL) * 1000
        return if (TextUtils.isEmpty(key)) {
            Logger.info("DynamicServiceImpl", "invalid guide type $guideType, ignored.")
            false
        } else {
            val last = PreferenceHelper.instance.getLong(key, 0)
            Logger.info("DynamicServiceImpl", "guideType $guideType last show on $last targetInterval $target ms.")
            (System.currentTimeMillis() - last) >= target
        }
    }

    /**
     * 检查可用的本人(他人)动态信息，收集其中的图片链接
     */
    override fun requestDynamicImageList(uid: Long, lastId: Long, callback: (List<String>) -> Unit) {
        // Both branches pass their response to a handler that reduces it to URLs in the same way,
        // so callers get the same shape of result for any uid.
        if (uid == AccountUtil.getLoggedInUserId()) {
            DynamicRepository.requestMyDynamicListV2(
                1, lastId
            ) { handleMyDynamicListResp(it) { list -> callback(list) } }
        } else {
            DynamicRepository.requestOtherDynamicListV3(
                1, uid, lastId
            ) { handleOtherDynamicListResp(it) { list -> callback(list) } }
        }
    }

    /**
     * 请求本人(他人)的动态列表
     */
    override fun requestDynamicList(
        uid: Long, lastId: Long,
        callback: (List<SpfAsyncdynamic.DynamicShowInfo>) -> Unit
    ) {
        // A null response yields an empty list. Otherwise the response's DynamicShowInfo array is
        // copied into a list in server order.
        if (uid == AccountUtil.getLoggedInUserId()) {
            DynamicRepository.requestMyDynamicListV2(
                1, lastId
            ) { callback(if (null == it) arrayListOf() else it.dynamicShowInfo.toList()) }
        } else {
            DynamicRepository.requestOtherDynamicListV3(
                1, uid, lastId
            ) { callback(if (null == it) arrayListOf() else it.dynamicShowInfo.toList()) }
        }
    }

    /**
     * The callback is always invoked, with an empty list when the response is null. mediaType 2
     * adds every pic entry in order, and any other type adds the video cover if it is non-null.
     * Example: one image dynamic with 3 pics plus one video with a cover gives 4 URLs.
     */
    private fun handleOtherDynamicListResp(
        response: SpfAsyncdynamic.QueryOtherDynamicListRespV3?, callback: (List<String>) -> Unit
    ) {
        if (response == null) {
            callback(arrayListOf())
            return
        }
        val imageUrls = arrayListOf<String>()
        val dynamicShowInfo: Array<SpfAsyncdynamic.DynamicShowInfo> = response.dynamicShowInfo
        for (info in dynamicShowInfo) {
            val dynamicInfo = info.dynamicInfo
            // 2 为图片动态，其余取视频封面
            if (dynamicInfo.mediaType == 2) {
                dynamicInfo.pic?.let {
                    for (s in it) {
                        imageUrls.add(s)
                    }
                }
            } else {
                dynamicInfo.videoInfo.coverUrl?.let {
                    imageUrls.add(it)
                }
            }
        }
        callback(imageUrls)
    }

    /**
     * Works the same way as handleOtherDynamicListResp, but for the logged-in user's response
     * type. Null gives an empty list, mediaType 2 gives all pics, and other types give the
     * non-null video cover.
     */
    private fun handleMyDynamicListResp(
        response: SpfAsyncdynamic.GetMyDynamicListV2Resp?,
        callback: (List<String>) -> Unit
    ) {
        if (response == null) {
            callback(arrayListOf())
            return
        }
        val imageUrls = arrayListOf<String>()
        val dynamicShowInfo: Array<SpfAsyncdynamic.DynamicShowInfo> = response.dynamicShowInfo
        for (info in dynamicShowInfo) {
            val dynamicInfo = info.dynamicInfo
            // 2 为图片动态，其余取视频封面
            if (dynamicInfo.mediaType == 2) {
                dynamicInfo.pic?.let {
                    for (s in it) {
                        imageUrls.add(s)
                    }
                }
            } else {
                dynamicInfo.videoInfo.coverUrl?.let {
                    imageUrls.add(it)
                }
            }
        }
        callback(imageUrls)
    }


    @MessageBinding(scheduler = 0)
    fun dynamicOperationUniCast(event: UnicastEvent) {
        // Unicasts addressed to any other server or function are ignored here. Only matching
        // events have their payload parsed.
        if (event.serverName == "dynamics" && event.funcName == "dynamicOperationUniCast") {
            val wrapInfo = FindYouDynamic.DynamicOperationUniCast.parseFrom(event.data)
            Logger.info("DynamicServiceImpl", "dynamicOperationUniCast $wrapInfo")

            val topActivity = BasicConfig.getTopActivity()
            val isTeenager = ServiceLocator.instance.getService(ITeenagerService::class.java)?.isTeenagerMode().isTrue()
            // The dialog is queued only when the top activity is a BaseActivity and teenager mode
            // is off. Otherwise the parsed unicast is logged and then discarded.
            if (topActivity is BaseActivity && !isTeenager) {
                topActivity.showDialogInQueue(DynamicOperationDialog().apply {
                    uniCast = wrapInfo
                })
            }
        }
    }

    /**
     * Delegates to DynamicPublishService with the given activity and adds no logic of its own.
     */
    override fun sendDynamicTipDialogNeed(activity: FragmentActivity) {
        DynamicPublishService.postShowPendingTips(activity)
    }

}
