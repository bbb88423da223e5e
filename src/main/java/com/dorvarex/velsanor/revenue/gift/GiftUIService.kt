/*
 * Opens gift panels, mounts gift-related views into host screens, loads gift and package lists,
 * and sends gifts through the Turnover gift service. Most send paths first create a real-identity
 * verifier from IBizSwitchService. They build and send the request only inside its completion
 * callback, and only when verification passed. Turnover callbacks are moved to the main thread by
 * checkMainThread before they reach the caller's IDataCallback. Failure codes go through the
 * handle*Fail helpers, which pick a dialog, a charge prompt or a toast from the code and the
 * current top activity. init must run first so that Sly delivers popup unicasts to this instance.
 */
package com.dorvarex.velsanor.revenue.gift

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.revenue.gift.giftbar.GiftBarViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.LifecycleOwner
import service.ServiceLocator
import com.velsanor.proto.nano.VelsanorRevenue
import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.svc.revenue.nano.Revenue
import com.dorvarex.velsanor.commonresource.bean.domain.ShowGiftEntranceConfig
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.util.OssResources
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.resString
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.IBizSwitchService
import com.dorvarex.velsanor.login.IRealIdentifySwitchVerify
import com.dorvarex.velsanor.profile.api.IFollowService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.dorvarex.velsanor.revenue.dialog.LargeConsumeDialog
import com.dorvarex.velsanor.revenue.gift.beans.GiftDialogScene
import com.dorvarex.velsanor.revenue.gift.beans.GiftDialogTab
import com.dorvarex.velsanor.revenue.gift.beans.GiftEntrance
import com.dorvarex.velsanor.revenue.gift.combo.ComboFragment
import com.dorvarex.velsanor.revenue.gift.giftbar.FamilyGiftDialog
import com.dorvarex.velsanor.revenue.gift.giftbar.GiftBarDialog
import com.dorvarex.velsanor.revenue.gift.giftbar.IMLockGiftDialog
import com.dorvarex.velsanor.revenue.gift.guard.GuardActivity
import com.dorvarex.velsanor.revenue.gift.interact.InteractGiftFragment
import com.dorvarex.velsanor.revenue.gift.streamlight.StreamLightFragment
import com.dorvarex.velsanor.revenue.gift.svgagift.CustomSVGAAllScreenGuardView
import com.dorvarex.velsanor.revenue.gift.svgagift.CustomSVGAEntranceView
import com.dorvarex.velsanor.revenue.gift.svgagift.CustomSVGATopGuardView
import com.dorvarex.velsanor.revenue.gift.svgagift.SVGAViewModel
import com.dorvarex.velsanor.revenue.svgagift.SVGAManager
import com.dorvarex.velsanor.revenue.svgagift.widget.IMGiftView
import com.dorvarex.velsanor.revenue.svgagift.widget.SVGAGiftView
import com.dorvarex.velsanor.service.request.RequestHelper2
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.teenager.api.ITeenagerService
import com.norvino.queue.Priority
import com.norvino.queue.queue.VDialogManager
import com.norvino.queue.task.DialogTask
import com.lorranex.turnover.Turnover
import com.lorranex.turnover.gift.IGiftCallback
import com.lorranex.turnover.gift.bean.BagGiftSendParam
import com.lorranex.turnover.gift.bean.GiftInfo
import com.lorranex.turnover.gift.bean.LoadAllGiftReq
import com.lorranex.turnover.gift.bean.LoadAllGiftResult
import com.lorranex.turnover.gift.bean.LoadPackageGiftResult
import com.lorranex.turnover.gift.bean.SendGiftParam
import com.lorranex.turnover.gift.bean.SendGiftReq
import com.lorranex.turnover.pay.base.IPayCallback
import app.revenue.RevenueDialogHelper
import app.env.EnvSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import log.Logger
import java.util.Collections
import org.json.JSONException
import org.json.JSONObject
import trycatch.TryCatchUtils as SafeCall
import app.scene.GlobalScene
import tv.athena.annotation.MessageBinding
import tv.athena.annotation.ServiceRegister
import tv.athena.core.sly.Sly
import tv.athena.util.AppContext
import tv.athena.util.NetworkUtils
import tv.athena.util.toast.ToastUtil as AthenaToastUtil
import com.lorranex.turnover.gift.bean.GiftQueryParam
import com.lorranex.turnover.gift.bean.MultiSendGiftResult
import com.lorranex.turnover.gift.bean.PackageGiftReq
import com.lorranex.turnover.gift.bean.SendGiftAnswer
import unicast.UnicastEvent
import app.vip2.isVip
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Registered as the IGiftUIService implementation. It keeps no reference to any screen, so every
 * install, show and send call takes the Context or activity it works on, or looks up the top
 * activity when it needs one.
 */
@ServiceRegister(serviceInterface = IGiftUIService::class)
class GiftUIService: IGiftUIService {
    /**
     * Maps a gift's propsId to the text of a label marked isDefault == 1. When several radio
     * groups of one gift each have a default label, the later group overwrites the earlier one.
     * The map is filled on a background coroutine by cacheLabelList and read by getGiftLabel from
     * any thread, which is why it is wrapped as a synchronized map.
     */
    internal val giftLabelMap: MutableMap<Int, String> = Collections.synchronizedMap(mutableMapOf())

    /**
     * Only stored and returned through the getter and setter below. Nothing else in this class
     * reads it, and it lasts only as long as this service instance.
     */
    private var isSelectSendAllMic = false

    override fun init() {
        Sly.register(this)
    }

    /**
     * Gives an empty string for ids that have no cached default label, including every id before
     * the first successful gift list load.
     */
    override fun getGiftLabel(propsId: Int): String {
        return giftLabelMap[propsId] ?: ""
    }

    override fun getIsSelectSendAllMic() = isSelectSendAllMic

    override fun setIsSelectSendAllMic(b: Boolean) {
        isSelectSendAllMic = b
    }

    /**
     * Each gift-type check compares the type code directly. The checks that take a nullable type
     * give false for null.
     */
    override fun isGoldGift(giftType: Int) = giftType == 29

    override fun isInteractGift(giftType: Int?) = giftType == 16

    override fun isAdvancedConfessionGift(giftType: Int?) = giftType == 27

    /**
     * Accepts both 27 and 26. Every gift that isAdvancedConfessionGift accepts also passes here,
     * but a type-26 gift passes here only.
     */
    private fun isConfessionGiftType(giftType: Int) = giftType == 27 || giftType == 26

    /**
     * Receives every unicast that Sly delivers, but acts only when both the function name and the
     * server name match. The payload is then parsed as DailyConsummerPopupUnicast. When it carries
     * non-empty popup content, a LargeConsumeDialog task is queued on the top activity's UI
     * thread.
     */
    @MessageBinding
    fun dailyConsumePopupUnicast(event: UnicastEvent) {
        if ("dailyConsummerPopupUnicast" == event.funcName && "revenue" == event.serverName) {
            Logger.info(TAG, "dailyConsumePopupUnicast Event ${event.serverName}")
            val unicast = VelsanorRevenue.DailyConsummerPopupUnicast.parseFrom(event.data)
            if (unicast != null) {
                // A null popupContent becomes an empty string, so the emptiness check below
                // rejects it the same way as a blank one.
                val content = unicast.popupContent ?: ""
                val operateId = unicast.operateId
                Logger.info(TAG, "dailyConsummerPopupUnicast content: $content.")
                if (TextUtils.isEmpty(content)) {
                    Logger.info(TAG, "dailyConsummerPopupUnicast with empty content, ignored.")
                } else {
                    // With no top activity, the popup is dropped without any log line.
                    val topAct = BasicConfig.getTopActivity()
                    if (topAct != null) {
                        // Posting to the decor view runs the enqueue on the main thread. The
                        // activity state is checked again inside the posted block because the
                        // activity can finish between the post and the run.
                        topAct.window.decorView.post {
                            if (topAct.isDestroyed || topAct.isFinishing) {
                                Logger.info(TAG, "showLargeConsumeDialog with invalid state activity $topAct, ignored.")
                            } else {
                                // The keys come from LargeConsumeDialog's own constants, so the
                                // dialog reads back exactly the content and operateId put here.
                                val bundle = Bundle().apply {
                                    putString(LargeConsumeDialog.ARG_CONTENT_KEY, content)
                                    putLong(LargeConsumeDialog.ARG_OPERATE_ID_KEY, operateId)
                                }
                                // The task goes through VDialogManager with GlobalScene and NORMAL
                                // priority. The queue decides when the dialog appears, so it can
                                // wait behind other queued dialogs rather than showing at once.
                                val task = DialogTask.Builder()
                                    .setDialogClass(LargeConsumeDialog::class.java)
                                    .setBundle(bundle)
                                    .setScene(GlobalScene::class.java)
                                    .setPriority(Priority.NORMAL)
                                    .build()
                                VDialogManager.enqueue(task)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only a FamilyGiftDialog is updated. Any other fragment is ignored, including the plain
     * Fragment that getFamilyGiftFragment returns when the family entrance is hidden.
     */
    override fun updateTargetUserInfo(giftFragment: Fragment, targetUser: VelsanorUser.UserInfo) {
        if (giftFragment is FamilyGiftDialog) {
            giftFragment.updateTargetUserInfo(targetUser)
        }
    }

    /**
     * Reads the same GIFT_ENTRANCE_CONFIG object for every entrance and then picks one visibility
     * field per entrance. The value maps as follows: 0 gives false, 1 gives true, 2 gives whether
     * the current user is male, 3 gives whether the current user is female, and any other value
     * gives false. A missing config, a null field or a missing IUserService all end as false.
     * Example: roomVisibility 2 for a female user gives currentIsMale false, so the result is
     * false.
     */
    override fun giftEntranceVisible(entrance: GiftEntrance): Boolean {
        return when (entrance) {
            // All four branches read the same key. The entrance only changes the outcome in the
            // field chosen by the second when.
            GiftEntrance.GIFT_ENTRANCE_1V1 -> {
                AppConfigV2.getObject(AppConfigKey.GIFT_ENTRANCE_CONFIG, ShowGiftEntranceConfig::class.java)
            }
            GiftEntrance.GIFT_ENTRANCE_ROOM -> {
                AppConfigV2.getObject(AppConfigKey.GIFT_ENTRANCE_CONFIG, ShowGiftEntranceConfig::class.java)
            }
            GiftEntrance.GIFT_ENTRANCE_IM -> {
                AppConfigV2.getObject(AppConfigKey.GIFT_ENTRANCE_CONFIG, ShowGiftEntranceConfig::class.java)
            }
            GiftEntrance.GIFT_ENTRANCE_FAMILY -> {
                /**
                 * 房间礼物面板的总开关复用。
                 */
                AppConfigV2.getObject(AppConfigKey.GIFT_ENTRANCE_CONFIG, ShowGiftEntranceConfig::class.java)
            }
        }?.run {
            // ?.run skips this block when the config object is null, which leaves null for the
            // mapping step below.
            when (entrance) {
                GiftEntrance.GIFT_ENTRANCE_1V1 -> {
                    videoChatVisibility
                }
                GiftEntrance.GIFT_ENTRANCE_ROOM -> {
                    roomVisibility
                }
                GiftEntrance.GIFT_ENTRANCE_IM -> {
                    imVisibility
                }
                GiftEntrance.GIFT_ENTRANCE_FAMILY -> {
                    /**
                     * 房间礼物面板的总开关复用。
                     */
                    roomVisibility
                }
            }
        }.run {
            // this is the chosen visibility int or null. A null skips the when and is turned into
            // false by the last step.
            this?.let {
                when(it) {
                    0 -> false
                    1 -> true

                    2 -> {
                        // Can yield null when IUserService is not registered or returns no answer.
                        // That null then falls through to false below.
                        ServiceLocator.getService(IUserService::class.java)?.currentIsMale()?.isTrue()
                    }

                    3 -> {
                        ServiceLocator.getService(IUserService::class.java)?.currentIsFemale()?.isTrue()
                    }
                    else -> {
                        false
                    }
                }
            }.run {
                // Converts every remaining null into false, so callers never see a null result.
                this?: false
            }
        }
    }

    /**
     * First removes any fragment already tagged TAG_COMBO, using commitNow so the old instance is
     * gone before the replace below. It then creates a fresh ComboFragment with sid (null becomes
     * 0), the channel id and the callback, and places it in viewId. Exceptions are caught and
     * logged. this is returned in every case, so install calls can be chained.
     */
    override fun installComboView(
        context: Context,
        giftChannelId: Int,
        viewId: Int,
        sid: Long?,
        showGiftDialogCallback: Runnable?
    ): IGiftUIService {
        try {
            // When the context yields no fragment manager, every ?. call below is skipped and
            // nothing is installed. No error is logged in that case.
            var fragment = findFragmentManager(context)?.findFragmentByTag("TAG_COMBO")
            fragment?.let {
                Logger.info(TAG, "remove StreamLineComponent")
                findFragmentManager(context)?.beginTransaction()?.remove(it)?.commitNow()
            }
            fragment = ComboFragment().apply {
                setComboParams(sid ?: 0L, giftChannelId, showGiftDialogCallback)
            }
            val transaction = findFragmentManager(context)?.beginTransaction()
            // A just-created fragment is neither detached nor added, so the replace branch is the
            // one taken here.
            if (fragment.isDetached) {
                transaction?.attach(fragment)
            } else if (!fragment.isAdded) {
                transaction?.replace(viewId, fragment, "TAG_COMBO")
            } else if (fragment.isHidden) {
                transaction?.show(fragment)
            }
            // commitAllowingStateLoss avoids the exception thrown when committing after the host
            // has saved its state. In that case the transaction can be lost if the state is
            // restored.
            transaction?.commitAllowingStateLoss()
            Logger.info(TAG, "installComboView,fragment:$fragment")
        } catch (e: Exception) {
            Logger.errorWithThrowable(TAG, "installComboView fail", e)
        }
        return this
    }

    /**
     * Follows the same remove-then-replace flow as installComboView under the tag
     * TAG_STREAM_LIGHT. topMargin reaches the fragment only through its argument bundle.
     */
    override fun installStreamLightView(context: Context, viewId: Int, topMargin: Int): IGiftUIService {
        try {
            var fragment = findFragmentManager(context)?.findFragmentByTag("TAG_STREAM_LIGHT")
            fragment?.let {
                Logger.info(TAG, "remove StreamLineComponent")
                findFragmentManager(context)?.beginTransaction()?.remove(it)?.commitNow()
            }
            fragment = StreamLightFragment().apply {
                val args = Bundle()
                // The fragment has to read the margin back under the same "topMargin" key.
                args.putInt("topMargin", topMargin)
                arguments = args
            }
            val transaction = findFragmentManager(context)?.beginTransaction()
            if (fragment.isDetached) {
                transaction?.attach(fragment)
            } else if (!fragment.isAdded) {
                transaction?.replace(viewId, fragment, "TAG_STREAM_LIGHT")
            } else if (fragment.isHidden) {
                transaction?.show(fragment)
            }
            transaction?.commitAllowingStateLoss()
            Logger.info(TAG, "installStreamLightView,fragment:$fragment")
        } catch (e: Exception) {
            Logger.errorWithThrowable(TAG, "installStreamLightView fail", e)
        }
        return this
    }

    /**
     * Gives the activity's supportFragmentManager for a FragmentActivity, a child manager for a
     * Fragment, and null for any other context.
     */
    private fun findFragmentManager(
        context: Context
    ) = if (context is FragmentActivity) context.supportFragmentManager
    else if (context is Fragment) context.childFragmentManager
    else null

    /**
     * Creates one SVGAManager, registers it on an SVGAViewModel bound to the context's lifecycle,
     * and enables it with data. Every view installed in this call shares that manager. Only the
     * ids that are non-null get a view. Each call builds a new model and manager, so calling twice
     * installs a second set of views.
     */
    override fun installSVGAView(
        context: Context,
        data: IGiftUIService.SVGAData?,
        giftViewId: Int?,
        vipViewId: Int?,
        guardTopViewId: Int?,
        guardAllScreenViewId: Int?,
        imGiftViewId: Int?
    ): IGiftUIService {
        // The context must be a LifecycleOwner. Any other context throws ClassCastException here,
        // and this method does not catch it.
        val viewModel: SVGAViewModel = SVGAViewModel(context as LifecycleOwner)
        val svgaManager = SVGAManager()
        viewModel.addManager(svgaManager)
        viewModel.enableSvga(data)
        giftViewId?.apply {
            // Inside apply, this is the view id, not the service.
            SVGAGiftView(svgaManager).setup(context, this)
        }
        vipViewId?.apply { CustomSVGAEntranceView(svgaManager).initView(context, this) }
        guardAllScreenViewId?.apply { CustomSVGAAllScreenGuardView(svgaManager).setup(context, this) }
        guardTopViewId?.apply { CustomSVGATopGuardView(svgaManager).setup(context, this) }
        imGiftViewId?.apply { IMGiftView(svgaManager).attach(context, imGiftViewId) }
        return this
    }

    /**
     * Follows the same remove-then-replace flow as installComboView under the tag
     * TAG_INTERACT_GIFT, with an InteractGiftFragment that takes no arguments.
     */
    override fun installInteractGiftView(context: Context, viewId: Int): IGiftUIService {
        try {
            var fragment = findFragmentManager(context)?.findFragmentByTag("TAG_INTERACT_GIFT")
            fragment?.let {
                Logger.info(TAG, "remove InteractGiftFragment")
                findFragmentManager(context)?.beginTransaction()?.remove(it)?.commitNow()
            }
            fragment = InteractGiftFragment()
            val transaction = findFragmentManager(context)?.beginTransaction()
            if (fragment.isDetached) {
                transaction?.attach(fragment)
            } else if (!fragment.isAdded) {
                transaction?.replace(viewId, fragment, "TAG_INTERACT_GIFT")
            } else if (fragment.isHidden) {
                transaction?.show(fragment)
            }
            transaction?.commitAllowingStateLoss()
            Logger.info(TAG, "installInteractGiftView,fragment:$fragment")
        } catch (e: Exception) {
            Logger.errorWithThrowable(TAG, "installInteractGiftView fail", e)
        }
        return this
    }

    /**
     * Adapts a general extension map to the Long map that sendGift expects, then delegates to it
     * with no panel-reopen callback. After the caller's callback has run on success, onSent
     * receives the answer's propsId and count.
     */
    @SuppressLint("MissingPermission")
    override fun sendGift2(
        giftChennelId: Int, giftInfo: GiftInfo?, toUser: VelsanorUser.UserInfo, sendCount: Int, sid: Long?, autoBuy: Boolean?,
        extendMap: Map<String, Any?>?, callback: IDataCallback<SendGiftAnswer>?, onSent: ((giftId: Int, count: Int) -> Unit)?
    ) {
        // Keeps only Number values and truncates them to Long; null and non-number values are
        // dropped. Example: {a=3, b=2.9, c="x", d=null} becomes {a=3, b=2}. A null extendMap stays
        // null.
        val longs = extendMap?.mapNotNull { (k, v) -> (v as? Number)?.let { k to it.toLong() } }?.toMap(HashMap())
        sendGift(giftChennelId, giftInfo, toUser, sendCount, sid, autoBuy, longs, null, object : IDataCallback<SendGiftAnswer> {
            override fun onDataLoaded(result: SendGiftAnswer) {
                callback?.onDataLoaded(result)
                if (result != null) onSent?.invoke(result.propsId, result.count)
            }

            override fun onDataNotAvailable(code: Int, message: String) {
                callback?.onDataNotAvailable(code, message)
            }
        })
    }

    /**
     * Sends one request that covers all recipients. The extra info is built without any user, so
     * its avatar, frame and medal fields are empty and senderIsVIP is false. sendMsg is false.
     * Failures go to handleGiftSendFail, and success goes to both sendResultCallback and onSent on
     * the main thread.
     */
    override fun sendGiftToMultiUser(
        toUsers: List<VelsanorUser.UserInfo>,
        giftChennelId: Int,
        giftInfo: GiftInfo,
        sendCount: Int,
        sid: Long?,
        autoBuy: Boolean?,
        extenndMap: HashMap<String, Long>?,
        showGiftDialogCallback: Runnable?,
        sendResultCallback: IDataCallback<MultiSendGiftResult>?,
        onSent: ((giftId: Int, count: Int) -> Unit)?
    ){
        Logger.info(TAG, "sendGiftToMultiUser ${giftInfo.propsId} ${giftInfo.name} $giftChennelId $sid sendCount:${sendCount} autoBuy:${autoBuy}")
        val realIdentifySwitchVerify = ServiceLocator.getService(IBizSwitchService::class.java)?.createRealIdentifySwitchVerify()
        // Nothing is sent until real-identity verification completes and passes. If
        // IBizSwitchService is not registered, the verifier is null and the gift is silently not
        // sent.
        realIdentifySwitchVerify?.setVerifyCompleteCallback({ verified: Boolean ->
            if (verified) {
                // autoBuy != false maps null and true to 1, and only false to 0. createExtendJson
                // gets autoBuy ?: true, so its msgSource matches this flag.
                val sendGiftParam = SendGiftParam(
                    giftInfo.propsId,
                    if (autoBuy != false) 1 else 0,
                    giftChennelId,
                    extraInfo = createExtendJson(giftInfo, autoBuy ?: true, null, extenndMap)
                )
                // The send count is carried in propsOpt.numCount rather than in the constructor
                // arguments.
                sendGiftParam.propsOpt.numCount = sendCount
                // The uids keep the order of toUsers. An empty list gives an empty array, and it
                // is still sent.
                val uids: LongArray = LongArray(toUsers.size) { index -> toUsers.get(index).uid }
                Logger.info(TAG, "sendGiftToMultiUser mul sendCount:${sendCount} uids size:${uids.size}")
                // Unlike the single-user sendGift, this path makes no network check first.
                Turnover.getGiftService().sendGiftToMultiUser(
                    AppContext.getContext(),
                    SendGiftReq(
                        uids = uids,
                        sendGiftParam = sendGiftParam,
                        sendMsg = false,
                        invokeOut = true,
                        fromChannelId = (sid ?: 0L),
                    ),
                    object : IGiftCallback<MultiSendGiftResult> {
                        override fun onFail(code: Int, failReason: String) {
                            Logger.info(TAG, "sendGiftToMultiUser fail,code:$code,failReason:$failReason")
                            checkMainThread {
                                handleGiftSendFail(code, failReason, showGiftDialogCallback, sendResultCallback, giftInfo)
                            }
                        }

                        override fun onSuccess(result: MultiSendGiftResult) {
                            checkMainThread {
                                sendResultCallback?.onDataLoaded(result)
                                onSent?.invoke(result.propsId, result.count)
                            }
                        }
                    }
                )
            }
        })
        // Verification starts here, after the completion callback above is in place.
        realIdentifySwitchVerify?.registerRealIdentifySwitchVerify(7)
    }

    /**
     * Sends one gift to one user. It checks the network and needs both giftInfo and toUser,
     * otherwise it shows a toast and stops. After verification passes it sends to toUser's uid.
     * Failures go to handleSendGiftToUserFail. On success the caller's callback runs and then the
     * balance is refreshed.
     */
    override fun sendGift(
        giftChennelId: Int,
        giftInfo: GiftInfo?,
        toUser: VelsanorUser.UserInfo?,
        sendCount: Int,
        sid: Long?,
        autoBuy: Boolean?,
        extenndMap: HashMap<String, Long>?,
        showGiftDialogCallback: Runnable?,
        sendResultCallback: IDataCallback<SendGiftAnswer>?
    ) {
        // On this early return, and on the null-argument and failed-verification paths, the
        // caller's callback gets neither onDataLoaded nor onDataNotAvailable.
        if (!NetworkUtils.isNetworkAvailable(
                AppContextHolder.appContext))
        {
            ToastUtil.showToastRes(R.string.network_error)
            return
        }
        if (giftInfo != null && toUser != null) {
            Logger.info(TAG, "sendGift ${giftInfo.propsId} ${giftInfo.name} $giftChennelId $sid sendCount:${sendCount}")
            val realIdentifySwitchVerify = ServiceLocator.getService(IBizSwitchService::class.java)?.createRealIdentifySwitchVerify()

            realIdentifySwitchVerify?.setVerifyCompleteCallback({ verified: Boolean ->
                if (verified) {
                    // toUser is passed to createExtendJson, so the avatar, frame, medal and VIP
                    // fields in the extra info are taken from that user's info.
                    val sendGiftParam = SendGiftParam(
                        giftInfo.propsId,
                        if (autoBuy != false) 1 else 0,
                        giftChennelId,
                        extraInfo = createExtendJson(giftInfo, autoBuy ?: true, toUser, extenndMap)
                    )
                    sendGiftParam.propsOpt.numCount = sendCount
                    Turnover.getGiftService().sendGiftToUser(
                        AppContext.getContext(),
                        SendGiftReq(uids = longArrayOf(toUser.uid), sendGiftParam = sendGiftParam, invokeOut = true, fromChannelId = (sid ?: 0L)),
                        object : IGiftCallback<SendGiftAnswer> {
                            override fun onFail(code: Int, failReason: String) {
                                checkMainThread {
                                    handleSendGiftToUserFail(code, failReason, toUser, showGiftDialogCallback, giftChennelId, sendResultCallback, giftInfo)
                                }
                            }

                            override fun onSuccess(result: SendGiftAnswer) {
                                checkMainThread {
                                    sendResultCallback?.onDataLoaded(result)
                                    // the open gift panel of the screen shows the balance the send left
                                    (BasicConfig.getNotDestroyedTopActivity() as? FragmentActivity)?.let {
                                        // ViewModelProvider on the activity returns that
                                        // activity's existing GiftBarViewModel if one is already
                                        // there.
                                        ViewModelProvider(it).get(GiftBarViewModel::class.java).queryUserBalance()
                                    }
                                }
                            }
                        }
                    )
                }
            })
            realIdentifySwitchVerify?.registerRealIdentifySwitchVerify(7)
        } else {
            ToastUtil.showToastRes(R.string.udb_server_reject)
        }
    }

    /**
     * The label cache is still fed, because getGiftList calls cacheLabelList after this callback
     * returns.
     */
    override fun queryConfessionGifts(sid: Long, anchorUid: Long, usedChannel: Int, callback: IDataCallback<List<GiftInfo>>?) {
        getGiftList(sid, anchorUid, usedChannel, object : IDataCallback<LoadAllGiftResult> {
            override fun onDataLoaded(result: LoadAllGiftResult) {
                // Forces a fresh load and keeps only gift types 26 and 27. A null list gives an empty
                // list rather than null.
                callback?.onDataLoaded(result?.giftList?.filter { isConfessionGiftType(it.type) }?: emptyList())
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                callback?.onDataNotAvailable(errorCode, desc)
            }
        }, true)
    }

    /**
     * Loads all gifts for the anchor and channel. If IPayUIService reports that it is not
     * initialised, it is initialised here before the load; a missing service skips both steps.
     * Both outcomes reach the callback on the main thread.
     */
    override fun getGiftList(
        sid: Long,
        anchorUid: Long,
        usedChannel: Int,
        callback: IDataCallback<LoadAllGiftResult>?,
        forceUpdate: Boolean?
    ) {
        Logger.info(TAG, "getGiftList sid:$sid uid:$anchorUid usedChannel:$usedChannel forceUpdate:$forceUpdate")
        if (ServiceLocator.getService(IPayUIService::class.java)?.isInit() != true) {
            Logger.warn(TAG, "PayUIService not init, try init")
            ServiceLocator.getService(IPayUIService::class.java)?.init()
        }
        val param = GiftQueryParam()
        param.loadType = 1
        param.anchorUid = anchorUid
        param.usedChannel = usedChannel
        // The third LoadAllGiftReq argument is the negation of forceUpdate: null or false gives
        // true, and only true gives false.
        Turnover.getGiftService().loadAllGift(
            AppContext.getContext(),
            LoadAllGiftReq(
                anchorUid,
                usedChannel,
                forceUpdate != true
            ),
            object : IGiftCallback<LoadAllGiftResult> {
                override fun onFail(errorCode: Int, failReason: String) {
                    checkMainThread {
                        callback?.onDataNotAvailable(errorCode, failReason)
                    }
                }

                override fun onSuccess(result: LoadAllGiftResult) {
                    checkMainThread {
                        callback?.onDataLoaded(result)
                        // Labels are cached after the caller's onDataLoaded has run, so
                        // getGiftLabel may still return an empty string inside that callback. A
                        // null gift list skips caching.
                        result.giftList?.let { cacheLabelList(it) }
                    }
                }
            }
        )
    }

    /**
     * Suspends until the Turnover callback fires. Any failure resumes with null, so a caller
     * cannot tell an unknown id from a request error.
     */
    override suspend fun findGift(propsId: Int, useChannel: Int): GiftInfo? = suspendCoroutine {
        Turnover.getGiftService().getPropById(
            AppContext.getContext(),
            propsId,
            useChannel,
            object : IGiftCallback<GiftInfo> {
                override fun onFail(errorCode: Int, failReason: String) {
                    Logger.warn(TAG, "findGift fail for id:$propsId, code:$errorCode, failReason:$failReason")
                    it.resume(null)
                }

                override fun onSuccess(result: GiftInfo) {
                    Logger.info(TAG, "findGift for id:$propsId, name:${result.name}")
                    it.resume(result)
                }
            }
        )
    }

    /**
     * The family entrance switch decides the result. When it is hidden, an empty Fragment is
     * returned in place of the gift dialog, so callers always get a fragment to place.
     */
    override fun getFamilyGiftFragment(groupId: String, targetUser: VelsanorUser.UserInfo?, sendCallback: (() -> Unit)?) = if (giftEntranceVisible(GiftEntrance.GIFT_ENTRANCE_FAMILY)) FamilyGiftDialog().apply {
        setArgs(2067, groupId, targetUser, sendCallback)
    } else Fragment()

    /**
     * In teenager mode, shows a toast and opens nothing. Otherwise it opens IMLockGiftDialog when
     * isFreeLock is true, or GiftBarDialog otherwise, and passes 1897 or 1902 respectively as the
     * level. Sends from either dialog go through sendIMGift with the same context, lock flag and
     * function.
     */
    override fun showGiftInIM(
        context: Context,
        info: VelsanorUser.UserInfo?,
        isFreeLock: Boolean,
        tab: GiftDialogTab?,
        function: ((
            user: VelsanorUser.UserInfo?,
            gift: GiftInfo?,
            count: Int?,
            autoBuy: Boolean?,
            extra: Int?
        ) -> Unit)?
    ) {
        Logger.info(TAG, "showGiftInIM ${info?.uid} $tab")
        if (ServiceLocator.getService(ITeenagerService::class.java)?.isTeenagerMode() == true) {
            AthenaToastUtil.showToastRes(R.string.user_mode_teenager_mode_tip)
        } else {
            val level = if (isFreeLock) 1897 else 1902
            // The send goes to info, the user the panel was opened for. The dialog's user
            // argument, selectAll and dialogScene are not used, while dialogTab is passed on as
            // the tab.
            val clickSendCallback = { user: VelsanorUser.UserInfo?,
                                      data: GiftInfo?,
                                      count: Int,
                                      autoBuy: Boolean,
                                      selectAll: Boolean,
                                      dialogScene: GiftDialogScene,
                                      dialogTab: GiftDialogTab ->
                if (data == null) {
                    Logger.warn(TAG, "gift info is empty")
                } else {
                    sendIMGift(context, info, data, count, isFreeLock, autoBuy, dialogTab, function)
                }
            }
            info?.apply {
                if (isFreeLock) {
                    IMLockGiftDialog().run {
                        // this@apply is the info user, so the lock dialog is set up for the same
                        // user that sends go to.
                        setupGift(this@apply, level, clickSendCallback)
                        show(context)
                    }
                } else {
                    GiftBarDialog().run {
                        if (!isDialogShowing()) {
                            setArgs(
                                this@apply,
                                level,
                                defaultSelected = false,
                                clickSendCallback = clickSendCallback,
                                from = GiftDialogScene.GIFT_DIALOG_SCENE_IM,
                                initTab = tab
                            )
                            show(context)
                        }
                    }
                }
            }
            // Runs only when info is null, in which case no dialog was opened.
            info ?: Logger.warn(TAG, "showGiftInIM user is null...")
        }
    }

    /**
     * Repeats the teenager-mode check because callers can reach it directly without going through
     * showGiftInIM. The channel is 1897 or 1902 from isFreeLock. On success, function gets an
     * extra value of 1 when the gift type is 15 and count > 1, and 0 otherwise. Example: a type-15
     * gift sent 3 times gives 1, while the same gift sent once gives 0.
     */
    override fun sendIMGift(context: Context, toUser: VelsanorUser.UserInfo?, giftInfo: GiftInfo?, count: Int, isFreeLock: Boolean, autoBuy: Boolean, tab: GiftDialogTab?, function: ((user: VelsanorUser.UserInfo?, giftInfo: GiftInfo?, count: Int?, autoBuy: Boolean?, extra: Int?) -> Unit)?) {
        Logger.info(TAG, "sendIMGift")
        if (ServiceLocator.getService(ITeenagerService::class.java)?.isTeenagerMode() == true) {
            AthenaToastUtil.showToastRes(R.string.user_mode_teenager_mode_tip)
        } else {
            val level = if (isFreeLock) 1897 else 1902
            val isMultiple = giftInfo?.type == 15 && count > 1
            val tabValue = if (tab != null) tab.value.toString() else ""
            sendGift(
                level,
                giftInfo,
                toUser,
                count,
                autoBuy = autoBuy,
                showGiftDialogCallback = Runnable {
                    // The reopen callback brings the panel back for the same user and lock mode,
                    // but without the original tab.
                    showGiftInIM(context, toUser, isFreeLock, function = function)
                },
                sendResultCallback = object : IDataCallback<SendGiftAnswer> {
                    // Failures are not passed on to function here. The user sees them only through
                    // the dialogs and toasts in handleSendGiftToUserFail.
                    override fun onDataNotAvailable(errorCode: Int, desc: String) {

                    }

                    override fun onDataLoaded(result: SendGiftAnswer?) {
                        Logger.info(TAG, "sendIMGift success tab:$tabValue")
                        function?.invoke(toUser, giftInfo, count, autoBuy, if (isMultiple) 1 else 0)
                    }
                }
            )
        }
    }

    /**
     * Opens the guard page only when isNetworkConnected reports a connection for this activity.
     * Otherwise it shows the network error toast.
     */
    override fun toGuardPage(
        activity: Activity,
        toUid: Long,
        sid: Long,
        fromChannelId: Int,
        duration: Long,
        anchorUid: Long,
        fromSourceMsgId: Int
    ) {
        if (!NetworkUtils.isNetworkConnected(activity)) {
            ToastUtil.showToastRes(R.string.network_error)
        } else {
            GuardActivity.start(
                activity,
                toUid,
                sid,
                fromChannelId,
                duration,
                anchorUid,
                fromSourceMsgId
            )
        }
    }

    /**
     * The group type depends only on EnvSettings.isNotProduct. The group is registered only for a
     * positive sid. Example: sid 0 only writes the log line. this is returned for chaining.
     */
    override fun registerRevenueBroadcast(sid: Long): IGiftUIService {
        val mBroadcastGroupType = if(EnvSettings.isNotProduct()){2147483818L} else {2147483819L}
        Logger.info(TAG, "subscribe $sid,mBroadcastGroupType:$mBroadcastGroupType")
        if (sid > 0 && mBroadcastGroupType > 0) {
            RequestHelper2.registerGroup(mBroadcastGroupType, sid)
        }
        return this
    }

    /**
     * Computes the group type with the same expression as registerRevenueBroadcast, so it
     * unregisters the same group type that was registered for that sid.
     */
    override fun unRegisterRevenueBroadcast(sid: Long): IGiftUIService {
        val mBroadcastGroupType = if(EnvSettings.isNotProduct()){2147483818L} else {2147483819L}
        Logger.info(TAG, "unSubscribe $sid,mBroadcastGroupType:$mBroadcastGroupType")
        if (sid > 0 && mBroadcastGroupType > 0) {
            RequestHelper2.unregisterGroup(mBroadcastGroupType, sid)
        }
        return this
    }

    /**
     * Always returns a new GiftBarDialog. It is set up and shown only when it reports that it is
     * not already showing. The scene is ROOM when isFromLiveRoom is true, and 1V1 otherwise.
     */
    override fun showGift(
        context: Context,
        toUser: VelsanorUser.UserInfo?,
        giftChennelId: Int,
        sid: Long?,
        anchorUid: Long?,
        users: List<VelsanorUser.UserInfo>?,
        onlyShowToUser: Boolean,
        showSelectUserDialog: Boolean,
        showSendAllPackage: Boolean,
        showSendAllMic: Boolean,
        isFromLiveRoom: Boolean,
        showInteractGift: Boolean,
        showUserCardCallback: ((Long?) -> Unit)?,
        clickSendCallback: ((VelsanorUser.UserInfo?, GiftInfo?, Int?, Boolean?, Boolean?, GiftDialogScene?, GiftDialogTab?) -> Unit)?,
        clickPackageSendAllCallback: ((VelsanorUser.UserInfo?, List<GiftInfo>?, GiftDialogTab?) -> Unit)?,
        revenueCallback: IGiftUIService.IRevenueCallback?
    ): BaseDialog {
        return GiftBarDialog().apply {
            if (!isDialogShowing()) {
                setArgs(
                    toUser,
                    giftChennelId,
                    sid,
                    anchorUid,
                    users,
                    true,
                    onlyShowToUser,
                    showSelectUserDialog,
                    showSendAllPackage,
                    showSendAllMic,
                    showInteractGift,
                    showUserCardCallback,
                    clickSendCallback,
                    clickPackageSendAllCallback,
                    revenueCallback = revenueCallback,
                    from = if (isFromLiveRoom) GiftDialogScene.GIFT_DIALOG_SCENE_ROOM else GiftDialogScene.GIFT_DIALOG_SCENE_1V1
                )
                show(context)
            }
        }
    }

    /**
     * Needs a non-empty msgUuid and richTextContent. Content that contains baggageNotEnableUrl
     * counts as already sent. Otherwise it looks up the anchor's user info, shows loading on a
     * BaseActivity, loads package gifts for channel 1902, and sends every package gift to that
     * user in one batch. An empty package list ends without any message.
     */
    override fun sendBaggageGift(anchorUid: Long, sid: Long, msgUuid:String, richTextContent:String) {
        if(msgUuid.isNotEmpty() && richTextContent.isNotEmpty()) {
            if(richTextContent.contains(baggageNotEnableUrl)){
                Logger.info(TAG, "sendBaggageGift alraedy send return")
                ToastUtil.showToastRes(R.string.baggage_gift_already_send)
            }else {
                val userInfo =
                    ServiceLocator.getService(IUserService::class.java)
                        ?.getUserInfo(anchorUid)
                // A missing user info, including a missing IUserService, stops here with only a
                // log line and no toast.
                if (userInfo == null) {
                    Logger.info(TAG, "sendBaggageGift userInfo == null return")
                } else {
                    // Loading appears only when the top activity is a BaseActivity. The callbacks
                    // hide loading on whichever activity is on top at that later time.
                    BasicConfig.getNotDestroyedTopActivity()?.apply {
                        if (this is BaseActivity) {
                            showLoading()
                        }
                    }
                    val req = PackageGiftReq()
                    req.usedChannel = 1902
                    Turnover.getGiftService().loadPackageGift(
                        AppContext.getContext(),
                        req,
                        object : IGiftCallback<LoadPackageGiftResult> {
                            override fun onFail(errorCode: Int, failReason: String) {
                                Logger.info(TAG, "sendBaggageGift onDataNotAvailable:$errorCode,$failReason")
                                checkMainThread {
                                    BasicConfig.getNotDestroyedTopActivity()?.apply {
                                        if (this is BaseActivity) {
                                            hideLoading()
                                        }
                                    }
                                }
                            }

                            override fun onSuccess(result: LoadPackageGiftResult) {
                                val giftList = result.packageGiftList
                                Logger.info(TAG, "sendBaggageGift onDataLoaded result:${giftList?.size}")
                                checkMainThread {
                                    BasicConfig.getNotDestroyedTopActivity()?.apply {
                                        if (this is BaseActivity) {
                                            hideLoading()
                                        }
                                    }
                                    if (giftList.isNullOrEmpty()) {
                                        return@checkMainThread
                                    }
                                    // Builds one BagGiftSendParam per package item, all with the
                                    // same clientMsgId and recipient. Example: 3 package items
                                    // give 3 params sent in a single sendBagGiftToUser call.
                                    val sendRet = ArrayList<BagGiftSendParam>()
                                    giftList.forEach {
                                        sendRet.add(
                                            BagGiftSendParam(
                                                uids = longArrayOf(userInfo.uid),
                                                propsInfo = it.propsInfo,
                                                clientMsgId = msgUuid,
                                                topUid = anchorUid,
                                                topSid = sid
                                            )
                                        )
                                    }
                                    Turnover.getGiftService().sendBagGiftToUser(
                                        AppContext.getContext(),
                                        sendRet,
                                        object : IGiftCallback<String> {
                                            override fun onFail(errorCode: Int, failReason: String) {
                                                Logger.info(TAG, "sendBaggageGift sendBagGiftToUser fail,code:$errorCode,failReason:$failReason")
                                                checkMainThread {
                                                    ToastUtil.showShortToast(getFailReason(errorCode, failReason))
                                                }
                                            }

                                            // Success is only logged. No callback or UI update
                                            // follows.
                                            override fun onSuccess(result: String) {
                                                Logger.info(TAG, "sendBaggageGift sendBagGiftToUser success")
                                            }
                                        }
                                    )
                                }
                            }
                        }
                    )
                }
            }
        }else {
            Logger.info(TAG, "sendBaggageGift msgUuid or richTextContent return")
        }
    }

    /**
     * level is used as the package request's channel. It uses the same IPayUIService init guard as
     * getGiftList, and both outcomes reach the callback on the main thread.
     */
    override fun getBaggageGift(level: Int, callback: IDataCallback<List<GiftInfo>>?) {
        if (ServiceLocator.getService(IPayUIService::class.java)?.isInit() != true) {
            Logger.warn(TAG, "PayUIService not init, try init")
            ServiceLocator.getService(IPayUIService::class.java)?.init()
        }
        val req = PackageGiftReq()
        req.usedChannel = level
        Turnover.getGiftService().loadPackageGift(
            AppContext.getContext(),
            req,
            object : IGiftCallback<LoadPackageGiftResult> {
                override fun onFail(errorCode: Int, failReason: String) {
                    Logger.info(TAG, "loadBaggageGift fail,code:$errorCode,failReason:$failReason")
                    checkMainThread {
                        callback?.onDataNotAvailable(errorCode, failReason)
                    }
                }

                override fun onSuccess(result: LoadPackageGiftResult) {
                    Logger.info(
                        TAG, "loadBaggageGift success,result:${result.packageGiftList?.size}")
                    checkMainThread {
                        callback?.onDataLoaded(result.packageGiftList)
                    }
                }
            }
        )
    }

    /**
     * Suspends on a getGiftTip request to the revenue server, passing empty lambdas for both
     * callbacks. The tip is read from cmd.response afterwards. A response of another type or a
     * null tip gives an empty string, and the result code is only logged.
     */
    override suspend fun getBaggageGiftTips(): String {
        val rpcRequest = RpcRequest()
        rpcRequest.functionName = "getGiftTip"
        rpcRequest.serverName = "revenue"
        rpcRequest.reqParam = Revenue.GetGiftTipReq()
        val cmd = RequestHelper2.singleRequest2(
            rpcRequest,
            { Revenue.GetGiftTipResp() },
            {},
            {}
        )
        Logger.info(TAG, "getBaggageGiftTips ${cmd.code}")
        return (cmd.response as? Revenue.GetGiftTipResp)?.tip?:""
    }

    /**
     * Checks the network with the given context and needs a user. After verification it sends
     * giftId with purchase flag 0 on channel 2129518 and no fromChannelId. Because autoBuy is
     * false, msgSource in the extra info is 1. A failure shows a toast with the mapped reason but
     * forwards the raw message to the callback.
     */
    override fun sendAccostGift(
        context: Context?,
        userInfo: VelsanorUser.UserInfo?,
        giftId: Int,
        count: Int,
        sendResultCallback: IDataCallback<SendGiftAnswer>?
    ) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.showToastRes(R.string.network_error)
        } else if (userInfo == null) {
            ToastUtil.showToastRes(R.string.udb_server_reject)
        } else {
            Logger.info(TAG, "sendAccostGift")
            val realIdentifySwitchVerify = ServiceLocator.getService(IBizSwitchService::class.java)?.createRealIdentifySwitchVerify()
            realIdentifySwitchVerify?.setVerifyCompleteCallback({ verified: Boolean ->
                if (verified) {
                    val sendGiftParam = SendGiftParam(
                        giftId,
                        0,
                        2129518,
                        extraInfo = createExtendJson(null, false, userInfo, null)
                    )
                    sendGiftParam.propsOpt.numCount = count

                    Turnover.getGiftService().sendGiftToUser(
                        AppContext.getContext(),
                        SendGiftReq(
                            uids = longArrayOf(userInfo.uid),
                            sendGiftParam = sendGiftParam,
                            invokeOut = true,
                        ),
                        object : IGiftCallback<SendGiftAnswer> {
                            override fun onFail(code: Int, msg: String) {
                                Logger.info(TAG, "sendAccostGift sendGiftToUser fail,code:$code,failReason:$msg")
                                checkMainThread {
                                    ToastUtil.showShortToast(getFailReason(code, msg))
                                    sendResultCallback?.onDataNotAvailable(code, msg)
                                }
                            }

                            override fun onSuccess(result: SendGiftAnswer) {
                                Logger.info(TAG, "sendAccostGift sendGiftToUser success,result:${result}")
                                checkMainThread {
                                    sendResultCallback?.onDataLoaded(result)
                                }
                            }
                        }
                    )
                }
            })
            realIdentifySwitchVerify?.registerRealIdentifySwitchVerify(7)
        }
    }

    /**
     * Validates the request first: the channel, gift id and receiver must be non-zero and the
     * count must be positive. Failing that, the callback gets -999 "param err". This path skips
     * the network check and real-identity verification, but refuses receivers that IFollowService
     * reports as blocked. A bizType of "sendGiftGuideDialog" turns blocks and failures into a
     * toast plus onDataLoaded(null). Any other bizType reports them through onDataNotAvailable.
     */
    override fun sendGift(
        usedChannel: Int,
        giftId: Int,
        receiverUid: Long,
        sendCount: Int,
        sid: Long?,
        autoBuy: Boolean?,
        extendMap: HashMap<String, Long>?,
        sendMsg: Boolean?,
        bizType: String,
        sendResultCallback: IDataCallback<SendGiftAnswer>?
    ){
        Logger.info(TAG, "sendGiftV1 $usedChannel $giftId $receiverUid $sendCount $sid $autoBuy ${extendMap?.size}")
        if (usedChannel != 0 && giftId != 0 && receiverUid != 0L && sendCount > 0) {
            val isGuide = bizType == "sendGiftGuideDialog"
            val block = ServiceLocator.getService(IFollowService::class.java)?.getBlockStatusData(receiverUid)?.value.isTrue()
            if(block){
                if(isGuide){
                    ToastUtil.showShortToast(resString(R.string.block_cannot_send_gift))
                    sendResultCallback?.onDataLoaded(null)
                }else {
                    sendResultCallback?.onDataNotAvailable(-999, resString(R.string.block_cannot_send_gift))
                }
                return
            }
            // GlobalScope is not tied to any lifecycle, so the send continues after the calling
            // screen closes.
            GlobalScope.launch(Dispatchers.IO) {
                val sendGiftParam = SendGiftParam(
                    giftId,
                    if (autoBuy != false) 1 else 0,
                    usedChannel,
                    extraInfo = createExtendJson(null, autoBuy ?: true, null, extendMap)
                )
                sendGiftParam.propsOpt.numCount = sendCount
                Turnover.getGiftService().sendGiftToUser(
                    AppContext.getContext(),
                    SendGiftReq(
                        uids = longArrayOf(receiverUid),
                        sendGiftParam = sendGiftParam,
                        sendMsg = sendMsg != false,
                        invokeOut = true,
                        fromChannelId = (sid ?: 0L),
                    ),
                    object : IGiftCallback<SendGiftAnswer> {
                        override fun onFail(code: Int, msg: String) {
                            Logger.info(TAG, "sendGiftV1 fail,code:$code,failReason:$msg,bizType:$bizType")
                            checkMainThread {
                                if (isGuide) {
                                    ToastUtil.showShortToast(getFailReason(code, msg))
                                    sendResultCallback?.onDataLoaded(null)
                                } else {
                                    sendResultCallback?.onDataNotAvailable(code, msg)
                                }
                            }
                        }

                        override fun onSuccess(result: SendGiftAnswer) {
                            checkMainThread {
                                sendResultCallback?.onDataLoaded(result)
                            }
                        }
                    }
                )
            }
            // Returning here keeps the valid path from reaching the "param err" report below.
            return
        }
        sendResultCallback?.onDataNotAvailable(-999, "param err")
    }

    /**
     * Checks the network and needs toUser; either miss shows a toast and returns without calling
     * any callback. After verification it sends giftId with purchase flag 0 and msgSource 1.
     * Failures go to handleSendGiftByIdFail together with bizType, payCallback and source.
     */
    override fun sendGiftById(
        toUser: VelsanorUser.UserInfo?,
        giftId: Int,
        giftInfo: GiftInfo?,
        autoBuy: Boolean?,
        channelId: Int,
        sendCount: Int,
        bizType: String,
        sendResultCallback: IDataCallback<SendGiftAnswer>?,
        payCallback: IPayCallback<String>?,
        source: IPaySource
    ) {
        if (!NetworkUtils.isNetworkAvailable(
                AppContextHolder.appContext))
        {
            ToastUtil.showToastRes(R.string.network_error)
            return
        }
        if (toUser == null) {
            ToastUtil.showToastRes(R.string.udb_server_reject)
            return
        }
        Logger.info(TAG, "sendGiftById")
        val realIdentifySwitchVerify = ServiceLocator.getService(IBizSwitchService::class.java)?.createRealIdentifySwitchVerify()
        realIdentifySwitchVerify?.setVerifyCompleteCallback({ verified: Boolean ->
            if (verified) {
                val sendGiftParam = SendGiftParam(
                    giftId,
                    0,
                    channelId,
                    extraInfo = createExtendJson(giftInfo, false, toUser, null)
                )
                sendGiftParam.propsOpt.numCount = sendCount
                Turnover.getGiftService().sendGiftToUser(
                    AppContext.getContext(),
                    SendGiftReq(uids = longArrayOf(toUser.uid), sendGiftParam = sendGiftParam, invokeOut = true),
                    object : IGiftCallback<SendGiftAnswer> {

                        override fun onFail(code: Int, msg: String) {
                            checkMainThread {
                                handleSendGiftByIdFail(code, msg, bizType, payCallback, toUser, source, sendResultCallback)
                            }
                        }

                        override fun onSuccess(result: SendGiftAnswer) {
                            Logger.info(TAG, "sendGiftById sendGiftToUser success,result:${result}")
                            checkMainThread {
                                sendResultCallback?.onDataLoaded(result)
                            }
                        }
                    }
                )
            }
        })
        realIdentifySwitchVerify?.registerRealIdentifySwitchVerify(7)
    }

    /**
     * Acts only when a non-destroyed top activity exists. For -81 it reports an event and shows
     * the server message in a dialog; if showing fails, it falls back to a toast. -5 shows the
     * frozen dialog, -3 opens the charge dialog, and other codes show the mapped reason. Unlike
     * handleSendGiftToUserFail, the callback then gets onDataNotAvailable once for every code.
     */
    private fun handleSendGiftByIdFail(
        code: Int,
        msg: String?,
        sendMsgMode: String?,
        payCallback: IPayCallback<String>?,
        toUser: VelsanorUser.UserInfo?,
        source: IPaySource?,
        sendResultCallback: IDataCallback<SendGiftAnswer>?
    ){
        Logger.info(TAG, "sendGiftById sendGiftToUser fail,code:$code,failReason:$msg")
        BasicConfig.getNotDestroyedTopActivity()?.apply {
            if (code == -81) {
                // The event carries "1" or "2" from the current user's VIP state.
                ServiceLocator.getService(IWellato::class.java)?.sendEvent("517009", "0003", if(isVip()) "1" else "2")
                // In guide mode a -81 failure shows neither the dialog nor a toast; only the event
                // and the callback remain.
                if("sendGiftGuideDialog" != sendMsgMode) {
                    SafeCall.tryCatch(
                        {
                            AlertDialog.Builder(this).setMessage(msg?:"").setPositiveButton(
                                "确定"
                            ) { p0, _ -> p0.dismiss() }.create().show()
                        },
                        {
                            Logger.warn(TAG, "showDialog -81 error ,$it")
                            ToastUtil.showShortToast(getFailReason(code, msg))
                        }
                    )
                }
            } else if (code == -5) {
                RevenueDialogHelper.showFrozenDialog(this)
            } else if (code == -3) {
                // A balance failure opens the charge dialog, with the recipient's uid attached (as
                // handleSendGiftToUserFail does).
                ServiceLocator.getService(IPayUIService::class.java)?.
                showChargeDialog(
                    this, payCallback, attachUid = toUser?.uid, source = source ?: IPaySource.EMPTY
                )
            } else {
                ToastUtil.showShortToast(getFailReason(code, msg))
            }
        }
        sendResultCallback?.onDataNotAvailable(code, msg?:"")
    }

    /**
     * Uses the same code-to-UI mapping as the by-id handler, with -6 added for the gift-not-enough
     * dialog. The final check makes the callback fire exactly once. Example: -3 with a top
     * activity gives one call with "balance not enough."; -3 with no activity gives one call with
     * the raw message; -6 gives the dialog plus the raw message.
     */
    private fun handleSendGiftToUserFail(
        code: Int,
        msg: String?,
        toUser: VelsanorUser.UserInfo?,
        showGiftDialogCallback: Runnable?,
        giftChannelId: Int,
        callback: IDataCallback<SendGiftAnswer>?,
        giftInfo: GiftInfo?
    ) {
        Logger.info(TAG, "sendGiftToUser fail,code:$code,failReason:$msg")
        // apply returns the activity itself, so shown is null only when there is no top activity.
        val shown = BasicConfig.getNotDestroyedTopActivity()?.apply {
            if (code == -81) {
                ServiceLocator.getService(IWellato::class.java)?.sendEvent("517009", "0003", if(isVip()) "1" else "2")
                SafeCall.tryCatch(
                    {
                        AlertDialog.Builder(this).setMessage(msg?:"").setPositiveButton(
                            "确定"
                        ) { p0, _ -> p0.dismiss() }.create().show()
                    },
                    {
                        Logger.warn(TAG, "showDialog -81 error ,$it")
                        ToastUtil.showShortToast(getFailReason(code, msg))
                    }
                )
            } else if (code == -3) {
                ServiceLocator.getService(IPayUIService::class.java)?.showChargeDialog(
                    this,
                    attachUid = toUser?.uid,
                    source = IPaySource.SEND_GIFT_PANEL_FAILED,
                    showGiftDialogCallback = showGiftDialogCallback
                )
                callback?.onDataNotAvailable(code, "balance not enough.")
            } else if (code == -6) {
                RevenueDialogHelper.showGiftNoEnough(this, giftInfo?.name?:"")
            } else if (code == -5) {
                RevenueDialogHelper.showFrozenDialog(this)
            } else {
                ToastUtil.showShortToast(getFailReason(code, msg))
            }
        }
        if (shown == null || code != -3) {
            callback?.onDataNotAvailable(code, msg?:"")
        }
    }

    /**
     * The multi-user version of the failure mapping. There is no -81 branch, so -81 shows the
     * mapped toast. The charge dialog gets no attachUid. The callback rule matches
     * handleSendGiftToUserFail: -3 with an activity reports "balance not enough.", and every other
     * case reports the raw message once.
     */
    private fun handleGiftSendFail(code: Int, msg: String?, showGiftDialogCallback: Runnable?, callback: IDataCallback<MultiSendGiftResult>?, giftInfo: GiftInfo?) {
        val shown = BasicConfig.getNotDestroyedTopActivity()?.apply {
            if (code == -6) {
                RevenueDialogHelper.showGiftNoEnough(this, giftInfo?.name?:"")
            } else if (code == -5) {
                BasicConfig.getNotDestroyedTopActivity()?.let {
                    RevenueDialogHelper.showFrozenDialog(it)
                }
            } else if (code == -3) {
                ServiceLocator.getService(IPayUIService::class.java)?.showChargeDialog(
                    this,
                    source = IPaySource.SEND_GIFT_PANEL_FAILED,
                    showGiftDialogCallback = showGiftDialogCallback
                )
                callback?.onDataNotAvailable(code, "balance not enough.")
            } else {
                ToastUtil.showShortToast(getFailReason(code, msg))
            }
        }
        if (shown == null || code != -3) {
            callback?.onDataNotAvailable(code, msg?:"")
        }
    }

    /**
     * Builds the gift message's extra JSON from sender display fields, msgSource (0 for auto-buy,
     * 1 otherwise), the gift's charmValue, name and type. Map entries are added last, so a key
     * that repeats a fixed field overwrites it. Example: map {charmValue=5} makes charmValue 5. On
     * JSONException the partly built object is still returned.
     */
    private fun createExtendJson(giftInfo: GiftInfo?, autoBuy: Boolean, userInfo: VelsanorUser.UserInfo?, map: HashMap<String, Long>?): String {
        Logger.info(TAG, "createExtendJson,autoBuy:$autoBuy,user:$userInfo")
        val jsonObject = JSONObject()
        try {
            jsonObject.put("senderAvatar", userInfo?.oldAvatarUrl?:"")
            // Takes only the first avatar frame's URL. An empty or missing frame list gives an
            // empty string.
            jsonObject.put("senderAvatarFrame", userInfo?.avatarFrames?.takeUnless { it.isEmpty() }?.get(0)?.frameUrl?:"")
            jsonObject.put("senderMedalUrl", userInfo?.vipLevelInfo?.vipMedal?:"")
            // true whenever vipLevelInfo is present, whatever its level.
            jsonObject.put("senderIsVIP", null != userInfo?.vipLevelInfo)
            jsonObject.put("msgSource", if (autoBuy) 0 else 1)
            // optInt gives 0 when the gift description has no charmValue, and a null description
            // also gives 0.
            jsonObject.put("charmValue", giftInfo?.desc?.optInt("charmValue", 0)?:0)
            jsonObject.put("sendGiftName", giftInfo?.name?:"")
            jsonObject.put("sendGiftType", giftInfo?.type?:0)
            map?.forEach {
                Logger.info(TAG,"createExtendJson,extenndMap key:${it.key},value:${it.value}")
                jsonObject.put(it.key, it.value)
            }
        } catch (e: JSONException) {
            Logger.errorWithThrowable(TAG, "createExtendJson error", e)
        }
        Logger.info(TAG, "createExtendJson,json:$jsonObject")
        return jsonObject.toString()
    }

    /**
     * Scans a gift list only while the label map is empty. Once any label is cached, later lists,
     * including ones with new gifts, are not scanned. The lock covers only the emptiness check;
     * the scan itself runs later on an IO coroutine.
     */
    private fun cacheLabelList(giftInfoList:List<GiftInfo>) = synchronized(this) {
        if (giftLabelMap.isNotEmpty()) {
            return@synchronized
        }
        GlobalScope.launch(Dispatchers.IO) {
            giftInfoList.forEach { item ->
                item.radioGroups.forEach { group ->
                    group.labels.find { it.isDefault == 1 }?.let {
                        giftLabelMap[item.propsId] = it.labelText
                    }
                }
            }
        }
    }

    /**
     * Replaces known error codes with local strings and returns msg unchanged for any other code.
     * Example: -3 gives the insufficient-balance text, while 500 returns the server message, which
     * may be null.
     */
    private fun getFailReason(errorCode: Int, msg: String?): String? {
        var msgResult = msg
        when (errorCode) {
            -66 -> msgResult = getStringRes(R.string.revenue_give_self)
            -4 -> msgResult = getStringRes(R.string.revenue_item_placed)
            -3 -> msgResult = getStringRes(R.string.revenue_insufficient_balance)
            -2 -> msgResult = getStringRes(R.string.revenue_non_existent_business)
            -1 -> msgResult = getStringRes(R.string.revenue_illegal_account)
            // Both codes map to the same network error text.
            110003, 200408 -> {
                msgResult = getStringRes(R.string.network_error)
            }
        }
        return msgResult
    }

    private fun getStringRes(res: Int): String {
        return AppContext.getContext().getString(res)
    }

    /**
     * On the main thread the action runs inline, before this call returns. From any other thread
     * it is launched on Dispatchers.Main and runs later. A null action does nothing.
     */
    private fun checkMainThread(action: (() -> Unit)?) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action?.invoke()
        } else {
            GlobalScope.launch(Dispatchers.Main) {
                action?.invoke()
            }
        }
    }

    /**
     * The companion holds the log tag and the marker URL that sendBaggageGift looks for in the
     * message content.
     */
    companion object {
        private const val TAG = "GiftUIService"

        @JvmField
        val baggageNotEnableUrl: String = OssResources.URL_BAGGAGE_NOT_ENABLE
    }
}
