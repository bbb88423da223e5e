/*
 * Connects the group-chat voice module to the rest of the app. It implements IFamilyCall by
 * finding app services through ServiceLocator and passing calls to them. Where a service is
 * missing, most methods fall back to a default value or do nothing, and several interface methods
 * are empty stubs or return fixed values. Prop lookups run on a lazily created main-thread
 * coroutine scope and hand their results to IPropInfoResult on the IO dispatcher. Messaging errors
 * are parsed from a JSON extension field: depending on the user, they open either a
 * female-authentication dialog or the VIP subscription flow.
 */
package com.dorvarex.velsanor.im.impl.groupchat

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.dorvarex.velsanor.certification.api.ICertificationService
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.commonresource.util.UploadUtil
import com.dorvarex.velsanor.caldetor.api.ICaldeTorService
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.info.GroupChatInviteMsgInfo
import com.dorvarex.velsanor.im.impl.groupchat.audioplayer.FamilyMediaPlayer
import com.dorvarex.velsanor.im.impl.groupchat.familyusercard.FamilyUserCardDialog
import com.dorvarex.velsanor.im.impl.groupchat.ui.GroupChatAlbumActivity
import com.dorvarex.velsanor.im.impl.groupchat.ui.GroupChatCropActivity
import com.dorvarex.velsanor.im.impl.module.FamilyJsModule
import com.dorvarex.velsanor.im.ui.dialog.ChatFemaleAuthDialog
import com.dorvarex.velsanor.login.IAccountService
import com.dorvarex.velsanor.login.ILoginService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.ChargeSource
import com.dorvarex.velsanor.revenue.api.charge.IPayDiffService
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.dorvarex.velsanor.revenue.gift.beans.GiftEntrance
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.norvino.voicegroup.api.IFamilyCall
import com.norvino.voicegroup.api.IPlayback
import com.norvino.voicegroup.bean.GroupChatInviteIMData
import com.norvino.voicegroup.callback.IApprenticeResult
import com.norvino.voicegroup.callback.IChargeResult
import com.norvino.voicegroup.callback.IPropInfoResult
import com.norvino.voicegroup.callback.IUploadResult
import com.lorranex.turnover.gift.bean.GiftInfo
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import service.ServiceLocator
import tv.athena.annotation.ServiceRegister
import tv.athena.core.axis.AxisLifecycle
import family.PropInfo
import app.auth.AccountManager
import log.Logger
import app.vip2.isCurrentUserMale

/**
 * Registers this class as the IFamilyCall implementation, so lookups of that interface resolve
 * here; it also implements AxisLifecycle.
 */
@ServiceRegister(serviceInterface = IFamilyCall::class)
class GroupChatFamilyCall: IFamilyCall, AxisLifecycle {

    /**
     * Built on first use. The SupervisorJob means a failure in one launched lookup does not cancel
     * the other lookups sharing this scope.
     */
    private val scope by lazy { CoroutineScope(Dispatchers.Main + SupervisorJob()) }

    override fun useNewGuide(): Boolean = false

    override fun getBindPhoneState(): Int {
        // If IUserService is unavailable, the phone counts as unbound, so the method returns 2.
        val bindPhone = ServiceLocator.getService(IUserService::class.java)?.isPhoneBinded() ?: false
        // 1 = phone bound, 2 = not bound
        val result = if (bindPhone) 1 else 2
        Logger.info("GroupChatFamilyCall", "getBindPhoneState :$result")
        return result
    }

    override fun toBindPhone() {
        Logger.info("GroupChatFamilyCall", "toBindPhone ")
        // Needs a live top FragmentActivity; if there is none, the bind flow is silently skipped.
        BasicConfig.getNotDestroyedTopFragmentActivity()?.let {
            ServiceLocator.getService(IAccountService::class.java)?.oneKeyBindDefaults(it, 10)
        }
    }

    override fun flashPicPreview(context: Context, filePath: String?, senderId: String?, fromType: String) {
    }

    override fun flashPicPreviewFlow(): Flow<Pair<String, String>>? = null

    override fun getGiftPanel(groupId: String): Fragment {
        val giftService = ServiceLocator.getService(IGiftUIService::class.java)
        // Returns a blank Fragment rather than null when the gift service is absent, because the
        // return type is non-null.
        return giftService?.getFamilyGiftFragment2(groupId) ?: Fragment()
    }

    override fun toRecharge(context: Context, source: Int, result: IChargeResult) {
        Logger.info("GroupChatFamilyCall", "toRecharge :$context")
        // Opens the wallet screen with a fixed charge source; the IChargeResult callback is not
        // called from here.
        ServiceLocator.getService(IPayUIService::class.java)?.toWallActivity(context, 0, IPaySource.FAMILY_CHARGE_RED_PACKAGE)
    }

    override suspend fun getBalance(): Long {
        val payUiService = ServiceLocator.getService(IPayUIService::class.java)
        // available amount of the account of type 101
        return payUiService?.getUserAccount()?.items?.firstOrNull { it.type == 101 }?.run {
            // For example, amount 500 with frozen 120 gives 380. A missing service, account or
            // type-101 item gives 0L.
            amount - frozen
        } ?: 0L
    }

    override fun getBalanceFlow(): Flow<Long>? {
        val payUiService = ServiceLocator.getService(IPayUIService::class.java)
        return payUiService?.diamondAccountStateFlow
    }

    override fun uploadImg(context: Context, path: String, result: IUploadResult) {
        // Uploads into the "groupchat" area. A null URL is reported through fail(null), so
        // success() only ever receives a non-null URL.
        UploadUtil.getClientConfig().uploadFileWithNames(path, "groupchat", "", object : UploadUtil.UploadCallBack {
            override fun onSuccess(url: String?) {
                if (url != null) {
                    result.success(url)
                } else {
                    result.fail(null)
                }
            }

            override fun onFail() {
                result.fail(null)
            }
        })
    }

    override fun getPropById(propId: Long, reallyPropId: Long, expand: String?): PropInfo? {
        return null
    }

    override fun getPropByIdAsync(propId: Long, reallyPropId: Long, expand: String?, result: IPropInfoResult) {
        // Two-stage lookup. When reallyPropId is positive, that gift is found first and its name
        // and icon fill the secondary fields of the PropInfo built in getPropByIdAsyncInner.
        // Otherwise those fields are left empty.
        scope.launch(Dispatchers.Main) {
            if (reallyPropId > 0) {
                val giftService = ServiceLocator.getService(IGiftUIService::class.java)
                // toInt() keeps only the low 32 bits of the Long id. The elvis branch runs only
                // when the service or the gift is missing, because run returns Unit, which is
                // never null.
                giftService?.findGift(reallyPropId.toInt(), 2067)?.run {
                    getPropByIdAsyncInner(propId, this, expand, result)
                } ?: withContext(Dispatchers.IO) {
                    result.onPropInfo(null)
                }
            } else {
                getPropByIdAsyncInner(propId, null, expand, result)
            }
        }
    }

    /**
     * Starts its own coroutine on the shared scope. It looks up propId, maps the gift into
     * PropInfo, and always delivers exactly one onPropInfo call on the IO dispatcher: a PropInfo
     * if found, otherwise null.
     */
    private fun getPropByIdAsyncInner(propId: Long, giftInfo: GiftInfo?, expand: String?, result: IPropInfoResult) {
        scope.launch(Dispatchers.Main) {
            val giftService = ServiceLocator.getService(IGiftUIService::class.java)
            val foundGift = giftService?.findGift(propId.toInt(), 2067)?.let { gift ->
                val svga = gift.desc?.optString("svga")
                // Truncates currencyAmount toward zero; for example, 9.9 becomes 9.
                val price = gift.currencyAmount.toInt()
                val propInfo = PropInfo(
                    propId, price, gift.name, gift.staticIcon, giftInfo?.name ?: "",
                    giftInfo?.staticIcon ?: "",
                    svga,
                    "",
                    "",
                    false,
                    isTrue(svga?.isEmpty()),
                    1000,
                    null,
                    gift.staticIcon
                )
                withContext(Dispatchers.IO) {
                    result.onPropInfo(propInfo)
                }
                // Marks success. The outer elvis yields false only when the service or the gift
                // lookup returned null.
                true
            } ?: false
            if (!foundGift) {
                Logger.info("GroupChatFamilyCall", "can not find gift $propId")
                withContext(Dispatchers.IO) {
                    result.onPropInfo(null)
                }
            }
        }
    }

    override fun getFeaturesVoiceView(context: Context): View? {
        return FamilyMediaPlayer.getFeaturesVoiceView(context)
    }

    override fun refreshDynamic(fragment: Fragment) {
    }

    override fun scrollTopDynamic(fragment: Fragment) {
    }

    override fun getDynamicPanel(groupId: String): Fragment? {
        return null
    }

    override fun getUnReadNum(): Int {
        // Reads the current value of the unread-count holder and uses 0 if the service or the
        // value is null.
        return ServiceLocator.getService(IIMChatService::class.java)?.getUnreadAllCount()?.value ?: 0
    }

    override fun hideOnlineUserView(): Boolean = true

    override fun initFamilyPropsList() {
    }

    override fun init() {
        // Makes FamilyJsModule available to JavaScript running in the app's web views.
        ServiceLocator.getService(IWebViewService::class.java)?.addJsApiModule(FamilyJsModule())
    }

    override fun toPublishDynamic(activity: Activity) {
    }

    override fun openUserOnfoAcitivty(context: Context, uid: Long) {
    }

    override fun openUserCardInfo(activity: AppCompatActivity, uid: Long, sid: String?, ssid: String?, groupId: String) {
        // The logged-in user's own uid opens the full profile page. Any other uid opens the family
        // user card dialog for the given group and channel ids.
        if (uid == AccountManager.getLoggedInUserId()) {
           ServiceLocator.getService(IUserService::class.java)?.toProfile(uid,
                fromCtx = activity)
        } else {
            FamilyUserCardDialog.factory.create(uid, sid, ssid, groupId).show(activity)
        }
    }

    override fun isMale(): Boolean {
        return ServiceLocator.getService(IUserService::class.java)?.currentIsMale() ?: false
    }

    override fun handlerHummerErrorBiz(activity: Activity, code: Int, desc: String, info: Map<String, String>) {
        try {
            // Only errors that carry a non-empty bzCallbackExtend JSON get special handling.
            // Without it, the method returns with no toast at all.
            val extend = info["bzCallbackExtend"]
            if (extend.isNullOrEmpty()) {
                return
            }
            val json = JSONObject(extend)
            // Uses the app-level isCurrentUserMale() rather than this class's isMale(). Non-male
            // users get the auth dialog with the server-supplied imSpecialCondition text; male
            // users go straight to the VIP purchase.
            if (json.getInt("code") == 30016) {
                if (!isCurrentUserMale()) {
                    showFemaleAuthDialog(activity, json.getString("imSpecialCondition"))
                } else {
                    Logger.error("GroupChatFamilyCall", "showVipDialog")
                    showVipDialog(activity)
                }
            } else {
                // Any other code just shows the SDK's description. Malformed JSON or a missing
                // "code" key throws into the catch below, and nothing is shown.
                ToastUtil.showShortToast(desc)
            }
        } catch (e: Exception) {
        }

    }

    override fun checkNeedVerifiedOrBindPhone(context: Context): Boolean {
        // Returns true when the caller must stop, and starts the bind flow as a side effect. For
        // example, an unbound user gets the bind screen and the method returns true.
        val phoneBinded = ServiceLocator.getService(IUserService::class.java)?.isPhoneBinded() ?: false
        if (!phoneBinded) {
            toBindPhone()
        }
        return !phoneBinded
    }

    override fun getPlayback(): IPlayback {
        return FamilyMediaPlayer.getPlayback()
    }

    override fun photoSelectActivityForResult(fragment: Fragment, requestCode: Int, b: Boolean) {
        // The permission callback is registered before the request so the request's outcome
        // reaches it. With no live top activity, nothing happens.
        BasicConfig.getNotDestroyedTopFragmentActivity()?.let {
            PermissionDialogUtil.registerPermissionCallback2(it, object : PermissionDialogUtil.Callback {
                override fun onSuccess() {
                    // Opens the album from the passed fragment so the result returns to it under
                    // requestCode.
                    GroupChatAlbumActivity.start(fragment, requestCode)
                }

                override fun onCancel() {}

                override fun onNeverAskAgain() {
                    // On permanent denial, this Fragment variant shows the dialog on the top
                    // activity; the Activity variant below uses the passed activity instead.
                    PermissionDialogUtil.showMusicPermissionDialog(it)
                }
            })

            PermissionDialogUtil.requestPermission(it, 3, R.string.storage_permission_title, R.string.storage_permission_explain)
        }
    }

    override fun cutImageActivityForResult(fragment: Fragment, path: String, requestCode: Int) {
        GroupChatCropActivity.start(fragment, requestCode, path)
    }

    override fun photoSelectActivityForResult(activity: Activity, requestCode: Int, b: Boolean) {
        // Same register-then-request order as the Fragment overload, but the album starts from the
        // passed activity.
        BasicConfig.getNotDestroyedTopFragmentActivity()?.let {
            PermissionDialogUtil.registerPermissionCallback2(it, object : PermissionDialogUtil.Callback {
                override fun onSuccess() {
                    GroupChatAlbumActivity.start(activity, requestCode)
                }

                override fun onCancel() {}

                override fun onNeverAskAgain() {
                    PermissionDialogUtil.showMusicPermissionDialog(activity)
                }
            })

            PermissionDialogUtil.requestPermission(it, 3, R.string.storage_permission_title, R.string.storage_permission_explain)
        }    }

    override fun cutImageActivityForResult(activity: Activity, path: String, requestCode: Int) {
        GroupChatCropActivity.start(activity, requestCode, path)
    }

    override fun sendInviteIM(context: Context, data: GroupChatInviteIMData) {
        // Requires a non-empty groupId and a non-zero recipient. This guard is what makes the
        // later groupId!! non-null.
        if (data.groupId.isNullOrEmpty() || data.toUserId == 0L) {
            Logger.info("GroupChatFamilyCall", "sendInviteIM :$data")
            return
        }
        val message = Msg(data.toUserId);

        message.setGroupChatMsgInfo(GroupChatInviteMsgInfo(data.groupHeaderUrl, data.groupName, data.groupId!!, data.memberNumber, data.inviteId))
        // Whenever sendMsg calls back, whatever its argument, the loading dialog is dismissed and
        // the chat with the invitee is opened, tagged as a family invite.
        IMDataRepository.sendMsg(message, true, { _ ->
            LoadingDialogUtils.dismissLoadingDialog2(context)
            ServiceLocator.getService(IIMChatService::class.java)?.toChat(context, data.toUserId, ChatFrom.FAMILY_INVITE)
        })
    }

    override fun enterAudioRoom(context: Context, sid: Long, ssid: Long, anchorUid: Long) {
    }

    override fun showGiftEntrance(): Boolean {
        // Returns false when the gift service is unavailable, hiding the entrance.
        return ServiceLocator.getService(IGiftUIService::class.java)?.giftEntranceVisible(GiftEntrance.GIFT_ENTRANCE_FAMILY) ?: false
    }

    override fun getAppWebViewFragmentAndLoad(context: Context, url: String): Fragment? {
        // Returns null when the web view service is missing; otherwise returns the fragment built
        // for url.
        return ServiceLocator.getService(IWebViewService::class.java)?.getWebViewFragment(url, "")?.webViewFragment
    }

    override fun showMentoringWebDialog(context: Context?, url: String?) {
    }

    override fun clearMentoringWebDialog() {
    }

    override fun apprenticeRequest(context: Context, targetUid: String, result: IApprenticeResult?) {
    }

    override fun doRiskCheckHf(infoExp: Long) {
        // Passes the value on with the "im" tag and false.
        ServiceLocator.getService(ILoginService::class.java)?.doRiskCheckHf(infoExp, "im", false)
    }

    override fun reportEvent(eventInfo: String, data: List<String>?) {
        // Expects "key-type". For example, "click-2" sends key "click" with type "2". "a-b-c"
        // (three parts) and "nodash" (one part) are dropped, as is "-2" because its key is empty.
        val infoList = eventInfo.split("-")
        if (infoList.size != 2) {
            return
        }
        val eventKey = infoList[0]
        val eventType = infoList[1]
        if (eventKey.isNotEmpty()) {
            if (data.isNullOrEmpty()) {
                ServiceLocator.getService(IWellato::class.java)?.sendEvent(eventKey, eventType)
            } else {
                // Any extra data strings are spread as varargs after the type.
                ServiceLocator.getService(IWellato::class.java)?.sendEvent(eventKey, eventType, *data.toTypedArray())
            }
        }
    }

    override fun openH5(activity: Activity, url: String) {
        try {
            // The "http" prefix also matches https URLs, which open in the JS-enabled web view.
            // Other strings are treated as app scheme URIs.
            if (url.startsWith("http")) {
                ServiceLocator.getService(IWebViewService::class.java)?.toJSSupportedWebView(activity, url)
            } else {
                ServiceLocator.getService(IUriService::class.java)?.handlerUriDirect(activity, url)
            }
        } catch (e: Throwable) {
            // Any failure from either handler is logged and not rethrown.
            Logger.errorWithThrowable("GroupChatFamilyCall", "openH5 failed", e)
        }
    }

    private fun showFemaleAuthDialog(activity: Activity, message: String?) {
        // No condition text means no dialog.
        if (message.isNullOrEmpty()) {
            return
        }
        // The dialog offers three routes: a ICaldeTorService screen, identity certification, or
        // the VIP purchase.
        ChatFemaleAuthDialog.newInstance(message)
            .setCallback(object : ChatFemaleAuthDialog.Companion.Callback2 {
                override fun onClickCaldeTor() {
                    ServiceLocator.getService(ICaldeTorService::class.java)?.startCaldeTor(activity, ICaldeTorService.From.FREE_MSG_IDENTIFY)
                }

                override fun onClickIdentify() {
                    ServiceLocator.getService(ICertificationService::class.java)?.startCertification(activity)
                }

                override fun onClickVip() {
                    showVipDialog(activity)
                }
            })?.show(activity)
    }

    /**
     * Public because both the error handler and the auth dialog use it. Success shows a purchase
     * toast; failure is only logged, so the user sees nothing.
     */
    fun showVipDialog(activity: Activity) {
        ServiceLocator.getService(IPayDiffService::class.java)?.subscribeMember(activity, ChargeSource.ROOM_CHARGE, "2", object : IPayCallback<String> {
            override fun onSuccess(msgBody: String?, payCallBackBean: PayCallBackBean?) {
                Logger.error("GroupChatFamilyCall", "success: $msgBody")
                ToastUtil.showShortToast(AppContextHolder.getString(R.string.revenue_buyvip_success))
            }

            override fun onFail(code: Int, reason: String?, baseBean: PayCallBackBean?) {
                Logger.error("GroupChatFamilyCall", "fail: code=$code, reason=$reason")
            }

            override fun onPayStart() {
            }

            override fun onPayStatus(purchaseStatus: PurchaseStatus, bean: PayCallBackBean?) {
            }
        })
    }

    override fun unInit() {
    }

    companion object
}
