/*
 * Renders a chat message of the gift-guide type as a horizontal row of suggested gifts, each
 * showing an icon, a price and a send button. Tapping the icon or the button runs
 * `itemToSendGift`. That call resolves the real gift through `IGiftUIService`, runs the follow
 * check in `ChatBusinessViewModel`, sends the gift, and reports events. When a send goes through,
 * or when an unused guide is more than ten minutes old, `saveGuideGifts` stores the whole guide
 * list back on the message with every entry marked `clickDisable`, so later binds draw the row as
 * disabled. `bindItem2` sets the adapter's `msgWithUser` before any click can read it.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import app.auth.AccountManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.util.MoneyUtil
import com.dorvarex.velsanor.commonresource.util.TypefaceUtil
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.kt.getLifecycleScope
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.framework.widget.adapters.LinearLayoutManagerWrapper
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.IMGiftInfo
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.ui.chat.ChatBusinessViewModel
import com.dorvarex.velsanor.im.ui.session.FlavorDiffConfigUtils
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.lorranex.turnover.gift.bean.GiftInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log2.Log2
import service.ServiceLocator

class GiftGuideHolder : SimpleItemHolder<MsgWithUser>() {

    /**
     * 是否检查并标记过期的引导礼物
     */
    var autoSendEnabled = true

    /**
     * A new instance is created on every bind, so it holds no state between messages apart from
     * what `bindItem2` gives it.
     */
    private inner class SendGiftGuideAdapter(context: Context) : BaseRecycleAdapter<IMGiftInfo>(context) {

        /**
         * Read when a click happens, not at bind time. If it is null, the uid resolves to 0 and
         * the send stops after logging, and `saveGuideGifts` writes nothing.
         */
        var msgWithUser: MsgWithUser? = null

        open inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

            private val priceText: TextView = itemView.findViewById(R.id.tv_diamond)

            private val diamondIcon: ImageView = itemView.findViewById(R.id.iv_diamond)

            private val giftIcon: ImageView = itemView.findViewById(R.id.iv_gift_icon)

            private val sendButton: TextView = itemView.findViewById(R.id.tv_send)

            /**
             * The cast needs the adapter's context to be a `FragmentActivity`. Every holder gets
             * the same activity-scoped view model instance.
             */
            private val viewModel: ChatBusinessViewModel = ViewModelProviders.of(this@SendGiftGuideAdapter.context as FragmentActivity).get(ChatBusinessViewModel::class.java)

            override fun bind(position: Int) {
                // A null entry returns early and leaves the row's views exactly as they were last
                // bound.
                val giftInfo = data[position] ?: return

                priceText.typeface = TypefaceUtil.getTypeface(2)

                if (FlavorDiffConfigUtils.isGiftGuidePriceFormat()) {
                    priceText.text = MoneyUtil.formatAmount(giftInfo.price)
                } else {
                    priceText.text = giftInfo.price.toString()
                }

                GlideUtilsKt.loadImageSimple(giftIcon, giftInfo.icon, dpToPx(40), dpToPx(40))
                giftIcon.setOnClickWithNetworkCheck {
                    // `clickDisable` is captured at bind time, so a gift only turns unclickable
                    // after the list is rebound with the persisted data.
                    if (giftInfo.clickDisable) return@setOnClickWithNetworkCheck

                    itemToSendGift(
                        itemView.context, giftIcon, msgWithUser, giftInfo.propsId, viewModel,
                        giftInfo, position
                    ) {
                        // Disables the entire guide list, not only the tapped gift.
                        saveGuideGifts(data, msgWithUser?.msg)
                    }
                }
                // `isTrue` turns a null `priceIcon` into false, so a missing icon falls back to
                // the default diamond drawable. Clearing the background first stops a recycled
                // view from showing that fallback behind the loaded image.
                if (giftInfo.priceIcon?.isNotEmpty().isTrue()) {
                    diamondIcon.setBackgroundResource(0)
                    GlideUtilsKt.loadImageSimple(diamondIcon, giftInfo.priceIcon, dpToPx(12), dpToPx(12))
                } else {
                    diamondIcon.setBackgroundResource(com.dorvarex.velsanor.commonresource.R.drawable.icon_diamond)
                }
                sendButton.setBackgroundResource(
                    if (giftInfo.clickDisable) R.drawable.bg_send_gift_guide_disable_click
                    else R.drawable.bg_send_gift_guide_click
                )
                // Same flow as the icon click, with the button as the view that supplies the
                // lifecycle scope.
                sendButton.setOnClickWithNetworkCheck {
                    if (giftInfo.clickDisable) return@setOnClickWithNetworkCheck

                    itemToSendGift(
                        itemView.context, sendButton, msgWithUser, giftInfo.propsId, viewModel,
                        giftInfo, position
                    ) {
                        saveGuideGifts(data, msgWithUser?.msg)
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val itemView = LayoutInflater.from(context)
                .inflate(R.layout.im_row_send_gift_guide_item, parent, false)

            return ViewHolder(itemView)
        }
    }

    override fun layoutId(): Int = R.layout.im_row_send_gift_guide

    override fun itemType(): Int = MsgType.GIFT_GUIDE.ordinal

    override fun bindItem2(item: ItemHelper, data: MsgWithUser, payload: List<Any>?) {
        val recyclerView = item.getView(R.id.rv_gift_guide) as RecyclerView
        val adapter = SendGiftGuideAdapter(recyclerView.context)
        // Layout manager and adapter are rebuilt on every bind, so nothing from the previous
        // message's row is reused.
        recyclerView.layoutManager = object : LinearLayoutManagerWrapper(recyclerView.context, RecyclerView.HORIZONTAL, false) {
            override fun canScrollHorizontally(): Boolean {
                return true
            }
        }
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recyclerView.adapter = adapter
        item.setText(R.id.tv_send_gift_tips, data.msg.giftGuideInfo?.title)
        adapter.msgWithUser = data
        data.msg.giftGuideInfo?.guideGiftList?.let {
            adapter.setData(it)
            // 消息超过10分钟后，将引导礼物置为不可点击
            if (autoSendEnabled && ServiceLocator.AxisService.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender == 0
                && it.size > 0 && (!it[0].clickDisable && System.currentTimeMillis() - data.msg.insertTime > 10 * 60 * 1000)
            ) {
                // Example: with `insertTime` eleven minutes ago, 660000 ms is greater than 600000
                // ms, so the list is saved disabled. Only the first entry's `clickDisable` is
                // tested, so once the save lands this branch no longer fires.
                saveGuideGifts(it, data.msg)
                autoSendEnabled = true
            }
        }
    }

    /**
     * 记录数据点击后的状态，全部置为点击不可用
     */
    private fun saveGuideGifts(newList: List<IMGiftInfo>, msg: Msg?) {
        // Works on copies, so the list passed in is left unchanged. An empty list is stored as an
        // empty list.
        val copyList = ArrayList<IMGiftInfo>()
        newList.forEach {
            copyList.add(it.copy(clickDisable = true))
        }
        if (msg != null) {
            // The whole list replaces the message's `guideGiftList` column.
            IMDataRepository.updateMsgColumn(msg, "guideGiftList", copyList)
        }
    }

    private fun itemToSendGift(
        context: Context,
        view: View,
        msgWithUser: MsgWithUser?,
        propsId: Int,
        mViewModel: ChatBusinessViewModel,
        imGift: IMGiftInfo,
        position: Int,
        block: () -> Unit
    ) {
        // If the view has no lifecycle scope, the click does nothing.
        view.getLifecycleScope()?.launch(Dispatchers.Main) {
            val uid = msgWithUser?.user?.uid ?: 0L
            Log2.info("GiftGuideHolder", "click $propsId $uid")
            // Without a peer uid nothing is sent, and `block` is never called, so the guide stays
            // clickable.
            if (uid == 0L) return@launch
            // The gift is looked up by `propsId` together with the type value 1902, which is also
            // the type stamped on the outgoing message.
            val giftInfo = ServiceLocator.AxisService.getService(IGiftUIService::class.java)?.findGift(propsId, 1902)
            if (giftInfo == null) {
                Log2.info("GiftGuideHolder", "find gift not found. $propsId")
                //没有找到礼物
                ServiceLocator.AxisService.getService(IGiftUIService::class.java)?.getGiftList(0L, AccountManager.getLoggedInUserId(), 1902, null, true)
                return@launch
            }
            // If user info cannot be found, the tap ends here without any send or event.
            val userInfo = ServiceLocator.AxisService.getService(IUserService::class.java)?.getUserInfo(uid, null) ?: return@launch
            withContext(Dispatchers.IO) {
                mViewModel.checkFollowAndInvoke(context, true) {
                    sendGift(context, userInfo, giftInfo, uid, imGift, position)
                    // The event is launched in the view model's scope, so it is not cancelled when
                    // the clicked view goes away.
                    mViewModel.viewModelScope.launch {
                        val session = IMDataRepository.getSessionByUid(uid)
                        // `aiSessionTouchType` 0 maps to "3" and 1 maps to "2". A missing session
                        // or any other value maps to "1".
                        val touchType = when (session?.aiSessionTouchType) {
                            0 -> "3"
                            1 -> "2"
                            else -> "1"
                        }
                        ServiceLocator.AxisService.getService(IWellato::class.java)?.sendEvent(
                            "210010",
                            "0002",
                            uid.toString(),
                            giftInfo.propsId.toString(),
                            touchType
                        )
                    }
                    // Runs right after `sendGift` is started, not after its result arrives. Only
                    // users whose gender field is 0 get the guide disabled.
                    if (ServiceLocator.AxisService.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender == 0) {
                        block()
                    }
                }
            }
        }
    }

    /**
     * Sends one unit of the gift and reports the outcome. `position` and the guide entry's price
     * go only into the event.
     */
    private fun sendGift(
        context: Context,
        userInfo: VelsanorUser.UserInfo,
        giftInfo: GiftInfo,
        uid: Long,
        imGiftInfo1: IMGiftInfo,
        position: Int
    ) {
        ServiceLocator.AxisService.getService(IGiftUIService::class.java)
            ?.sendIMGift(
                context,
                userInfo,
                giftInfo,
                1,
                false,
                true
            ) { _, _, _, _, code ->
                if (code == 0) {
                    // A result code of 0 counts as success. On success a local gift message to
                    // `uid` is posted, with award count 1, the same type value, and the guide
                    // entry's icon.
                    val msg = Msg(uid)
                    val imGiftInfo = IMGiftInfo()
                    imGiftInfo.autoAward = false
                    imGiftInfo.awardNum = 1
                    imGiftInfo.type = 1902
                    imGiftInfo.icon = imGiftInfo1.icon
                    msg.giftInfo = imGiftInfo
                    IMDataRepository.sendMsg(msg)
                }
                // This event fires for every result code, sending "1" on success and "2"
                // otherwise.
                ServiceLocator.AxisService.getService(IWellato::class.java)?.sendEvent(
                    "20603",
                    "0032",
                    if (code == 0) "1" else "2",
                    position.toString(),
                    imGiftInfo1.price.toString(),
                    giftInfo.propsId.toString()
                )
            }
    }
}
