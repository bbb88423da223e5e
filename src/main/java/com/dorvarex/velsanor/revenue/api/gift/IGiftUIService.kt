/*
 * Declares what the gift feature offers the rest of the app: opening gift pickers in live rooms
 * and IM chats, sending gifts to one or many receivers, loading gift and baggage lists, and
 * installing the views that play gift effects. Broadcast registration and every install method
 * return IGiftUIService, so they can be chained in one expression. Results arrive through
 * IDataCallback, plain lambdas or suspend functions, depending on the method.
 */
package com.dorvarex.velsanor.revenue.api.gift

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.velsanor.proto.nano.VelsanorUser.UserInfo
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.gift.beans.GiftDialogScene
import com.dorvarex.velsanor.revenue.gift.beans.GiftDialogTab
import com.dorvarex.velsanor.revenue.gift.beans.GiftEntrance
import com.lorranex.turnover.gift.bean.GiftInfo
import com.lorranex.turnover.gift.bean.LoadAllGiftResult
import com.lorranex.turnover.pay.base.IPayCallback
import com.yy.liveplatform.proto.nano.LpfUser
import java.util.HashMap
import com.lorranex.turnover.gift.bean.MultiSendGiftResult
import com.lorranex.turnover.gift.bean.SendGiftAnswer

interface IGiftUIService {

    /**
     * Passed to showGift as revenueCallback; its single method receives a LifecycleOwner and an
     * Observer of LpfUser.UserInfo lists, so the implementer decides where cached channel users
     * come from.
     */
    interface IRevenueCallback {
        fun observerCacheChannelUsers(
            lifecycleOwner: LifecycleOwner,
            observer: Observer<List<LpfUser.UserInfo>>
        )
    }

    /**
     * The interface declares no field for this flag; the implementation stores it, and
     * getIsSelectSendAllMic reads it back.
     */
    fun setIsSelectSendAllMic(isSelect: Boolean)

    fun getIsSelectSendAllMic(): Boolean

    /**
     * 注册所有礼物广播消息，在进入直播间或IM界面时注册, 直播间是sid
     */
    fun registerRevenueBroadcast(sid: Long): IGiftUIService

    /**
     * 取消注册所有礼物广播消息，在退出直播间或IM界面时取消注册
     */
    fun unRegisterRevenueBroadcast(sid: Long): IGiftUIService

    fun init()

    /**
     * Returns a plain Boolean per GiftEntrance, so callers can toggle an entrance directly.
     */
    fun giftEntranceVisible(entrance: GiftEntrance): Boolean

    /**
     * 直播间的对象只能为主播
     *
     * IM的对象可以为普通用户
     */
    fun showGift(
        context: Context, toUser: UserInfo?, giftChennelId: Int, sid: Long? = 0L,
        anchorUid: Long? = 0L, users: List<UserInfo>? = null, onlyShowToUser: Boolean = false, showSelectUserDialog: Boolean = false,
        showSendAllPackage: Boolean = false, showSendAllMic: Boolean = false, isFromLiveRoom: Boolean = false,
        showInteractGift: Boolean = false, showUserCardCallback: ((uid: Long?) -> Unit)? = null,
        clickSendCallback: ((toUser: UserInfo?, giftInfo: GiftInfo?, sendCount: Int?, autoBuy: Boolean?, payFromOthers: Boolean?, scene: GiftDialogScene?, tab: GiftDialogTab?) -> Unit)? = null,
        clickPackageSendAllCallback: ((toUser: UserInfo?, giftInfo: List<GiftInfo>?, tab: GiftDialogTab?) -> Unit)? = null,
        revenueCallback: IRevenueCallback? = null
    ): BaseDialog

    /**
     * With the defaults, a call needs only channel, gift, receiver and count: sid is 0L, autoBuy
     * is true, and there is no extend map and no callback. The extend map holds only Long values,
     * while sendGift2 accepts Map<String, Any?>.
     */
    fun sendGift(
        giftChennelId: Int,
        giftInfo: GiftInfo?,
        toUser: UserInfo?,
        sendCount: Int,
        sid: Long? = 0L,
        autoBuy: Boolean? = true,
        extenndMap: HashMap<String, Long>? = null,
        showGiftDialogCallback: Runnable? = null,
        sendResultCallback: IDataCallback<SendGiftAnswer>? = null
    )

    /**
     * Has no defaults, so every argument must be passed; unlike the other sends, it also takes an
     * IPayCallback and an IPaySource.
     */
    fun sendGiftById(
        toUser: UserInfo?, giftId: Int, giftInfo: GiftInfo?, autoBuy: Boolean?, channelId: Int, sendCount: Int, bizType: String,
        sendResultCallback: IDataCallback<SendGiftAnswer>?, payCallback: IPayCallback<String>?, source: IPaySource
    )

    /**
     * The result callback is typed with MultiSendGiftResult, unlike the single-receiver sends, which use
     * SendGiftAnswer.
     */
    /**
     * sendGift for [toUser] with an extend map of any values (numbers are sent); [callback] gets the answer,
     * [onSent] the gift id and count of an answered send.
     */
    fun sendGift2(
        giftChennelId: Int, giftInfo: GiftInfo?, toUser: UserInfo, sendCount: Int, sid: Long?, autoBuy: Boolean?,
        extendMap: Map<String, Any?>?, callback: IDataCallback<SendGiftAnswer>? = null,
        onSent: ((giftId: Int, count: Int) -> Unit)? = null
    )

    /**
     * giftInfo and toUsers are non-null here, while the single-receiver sends accept a null gift.
     */
    fun sendGiftToMultiUser(
        toUsers: List<UserInfo>, giftChennelId: Int, giftInfo: GiftInfo, sendCount: Int, sid: Long?, autoBuy: Boolean?,
        extenndMap: HashMap<String, Long>?, showGiftDialogCallback: Runnable?,
        sendResultCallback: IDataCallback<MultiSendGiftResult>? = null, onSent: ((giftId: Int, count: Int) -> Unit)? = null
    )

    /**
     * Context and receiver are nullable; the answer comes back as SendGiftAnswer.
     */
    fun sendAccostGift(
        context: Context?, toUser: UserInfo?, sendcount: Int, sendCount: Int, sendResultCallback: IDataCallback<SendGiftAnswer>?
    )

    /**
     * Must be called from a coroutine; the nullable result lets a lookup end with no gift.
     */
    suspend fun findGift(propsId: Int, useChannel: Int): GiftInfo?

    fun getGiftLabel(propsId: Int): String

    /**
     * The callback is nullable, so a caller may request without listening.
     */
    fun getBaggageGift(giftChannelId: Int, callback: IDataCallback<List<GiftInfo>>?)

    suspend fun getBaggageGiftTips(): String?

    fun sendBaggageGift(sid: Long, receiverUid: Long, giftId: String, bizType: String)

    /**
     * Looks up by room sid and anchorUid on one gift channel and returns a list through the
     * callback.
     */
    fun queryConfessionGifts(
        sid: Long,
        anchorUid: Long,
        giftChannelId: Int,
        callback: IDataCallback<List<GiftInfo>>?
    )

    /**
     * forceUpdate is a nullable Boolean that defaults to false.
     */
    fun getGiftList(
        sid: Long,
        anchorUid: Long,
        giftChannelId: Int,
        callback: IDataCallback<LoadAllGiftResult>?,
        forceUpdate: Boolean? = false,
    )

    /**
     * Only activity and sid are required; the defaults give anchorUid 0L, page 1, targetUid 0L,
     * sourceUid 0L and tabType 1.
     */
    fun toGuardPage(activity: Activity, sid: Long, anchorUid: Long = 0L, page: Int = 1, targetUid: Long = 0L, sourceUid: Long = 0L, tabType: Int = 1)

    fun installStreamLightView(context: Context, viewId: Int, topMargin: Int): IGiftUIService

    /**
     * Every view id and data defaults to null, so a caller passes only the views its layout has.
     */
    fun installSVGAView(
        context: Context,
        data: SVGAData? = null,
        giftViewId: Int? = null,
        vipViewId: Int? = null,
        guardTopViewId: Int? = null,
        guardAllScreenViewId: Int? = null,
        imGiftViewId: Int? = null
    ): IGiftUIService

    fun installInteractGiftView(context: Context, viewId: Int): IGiftUIService

    /**
     * showGiftDialogCallback is a Runnable handed over for the combo view to use.
     */
    fun installComboView(
        context: Context, giftChannelId: Int, viewId: Int, sid: Long?, showGiftDialogCallback: Runnable?
    ): IGiftUIService

    fun isGoldGift(giftType: Int): Boolean

    /**
     * Takes Int? so callers can pass a missing type; isGoldGift needs an Int.
     */
    fun isInteractGift(giftType: Int?): Boolean

    fun isAdvancedConfessionGift(giftType: Int?): Boolean

    /*************************************************************************************
     * *******************************以下为IM私聊弹窗送礼使用接口**************************
     *************************************************************************************/

    /**
     * IM弹窗送礼
     */
    fun showGiftInIM(
        context: Context,
        toUser: UserInfo?,
        showSelectUser: Boolean = true,
        tab: GiftDialogTab? = null,
        clickSendCallback: ((toUser: UserInfo?, giftInfo: GiftInfo?, sendCount: Int?, autoBuy: Boolean?, scene: Int?) -> Unit)? = null,
    )

    /**
     * IM送礼
     */
    fun sendIMGift(
        context: Context,
        toUser: UserInfo?,
        giftInfo: GiftInfo?,
        sendCount: Int,
        sendMsg: Boolean = true,
        autoBuy: Boolean = true,
        tab: GiftDialogTab? = null,
        clickSendCallback: ((toUser: UserInfo?, giftInfo: GiftInfo?, sendCount: Int?, autoBuy: Boolean?, scene: Int?) -> Unit)?
    )

    /**
     * Overloads sendGift by giftId and receiverUid instead of GiftInfo and UserInfo. Both
     * overloads start with an Int, so the second argument picks the overload: sendGift(1, 5, …)
     * lands here, and sendGift(1, giftInfo, …) lands on the other. No parameter has a default.
     */
    fun sendGift(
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
    )

    /**
     * Mutable holder for installSVGAView; because every field has a default, SVGAData() gives from
     * LIVE, sid 0L and count 0.
     */
    class SVGAData {
        enum class From {
            LIVE, IM, GUARD_WEB
        }

        // The default LIVE needs a sid, but sid defaults to 0L, so callers must set it.
        var from: From = From.LIVE
        /**
         * 当from == LIVE时，需要传入sid
         */
        var sid: Long = 0L
        var count: Int = 0    //连送计数
    }

    fun updateTargetUserInfo(fragment: Fragment, userInfo: UserInfo)

    /**
     * Returns a Fragment for a group id; targetUser and sendCallback are optional.
     */
    fun getFamilyGiftFragment(groupId: String, targetUser: UserInfo? = null, sendCallback: (() -> Unit)? = null): Fragment
}
