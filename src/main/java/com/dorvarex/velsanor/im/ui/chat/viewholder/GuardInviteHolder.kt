/*
 * Renders an incoming guard-invite chat message as one of four card layouts, or a plain self view
 * when the current user sent it. bindItem2 picks the branch by comparing the sender with the
 * logged-in user and then by guardInviteInfo.guardType, and each branch fills its own sub-view and
 * attaches click handlers. Several helpers look up the activity-scoped ChatBusinessViewModel for
 * the target uid, user info and a follow check, and this only works when the row's context is a
 * FragmentActivity. Each branch fires analytics events through IWellato on bind and on click, and
 * gift clicks end in GuardUtil.sendGift or a posted LorriTecMessage.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.velsanor.proto.relation.nano.Guard
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.util.OssResources
import com.dorvarex.velsanor.framework.glide.loadHead
import com.dorvarex.velsanor.framework.glide.loadImageSimple
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.JsonUtil2
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setInvisible
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.adapters.LinearLayoutManagerWrapper
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.data.entity.info.GuardInviteInfo
import com.dorvarex.velsanor.im.ui.chat.ChatBusinessViewModel
import com.dorvarex.velsanor.im.ui.dialog.MutualGuardStateDialog
import com.dorvarex.velsanor.im.ui.dialog.NewInviteGuardDialog
import com.dorvarex.velsanor.im.ui.guard.record.adapter.GuardMsgPrivilegeAdapter
import com.dorvarex.velsanor.im.util.GuardUtil
import com.dorvarex.velsanor.profile.api.IUserService
import app.auth.AccountManager
import app.event.LorriTecMessage
import app.log2.Log2
import app.vip2.isCurrentUserMale
import service.ServiceLocator
import tv.athena.core.sly.Sly

/**
 * 守护邀请
 */
class GuardInviteHolder : SimpleItemHolder<MsgWithUser>() {
    /**
     * Log tag for the error and info lines written by the click handlers and setupPrivilegeList.
     */
    private val tag = "GuardInviteHolder"

    override fun layoutId(): Int = R.layout.im_row_guard_invite

    override fun itemType(): Int = MsgType.GUARD_INVITE.ordinal

    /**
     * Runs on every bind, including rebinds of a recycled row. The background image is reloaded
     * each time, and the IWellato event below is sent once per bind, not once per message.
     */
    override fun bindItem2(item: ItemHelper, data: MsgWithUser, payloads: List<Any>?) {
        item.getView<ImageView>(R.id.iv_perception_bg).loadImageSimple(OssResources.IMG_GUARD_PERCEPTION_BG)
        bindByRole(item, data.msg.senderUid == AccountManager.getLoggedInUserId(), data)
        ServiceLocator.getService(IWellato::class.java)?.sendEvent(
            "53002",
            "0004"
        )
    }

    /**
     * 根据消息角色绑定视图
     */
    private fun bindByRole(item: ItemHelper, isSender: Boolean, data: MsgWithUser) {
        // The sender sees only the self view (type -1). The receiver gets the layout that matches
        // the message's guard type.
        if (isSender) {
            hideActions(item, data)
        } else {
            bindByGuardType(item, data)
        }
    }

    /**
     * 根据守护类型绑定视图
     */
    private fun bindByGuardType(item: ItemHelper, data: MsgWithUser) {
        // Missing invite info maps to -2, which matches no visibility check and no when branch, so
        // all five sub-views are gone and nothing is bound.
        val guardType = data.msg.guardInviteInfo?.guardType ?: -2
        setActionVisible(item, guardType)
        when (guardType) {
            0 -> {
                bindInvite(item, data)
            }
            1 -> {
                bindFemaleGuide(item, data)
            }
            2 -> {
                bindMaleGuide(item, data)
            }
            3 -> {
                bindPerception(item, data)
            }
        }
    }

    /**
     * 隐藏item视图之间的操作实现
     */
    private fun hideActions(item: ItemHelper, data: MsgWithUser) {
        setActionVisible(item, -1)
    }

    /**
     * 设置操作视图的可见性
     * @param guardType 守护类型
     */
    private fun setActionVisible(item: ItemHelper, guardType: Int) {
        // Each sub-view is visible for exactly one value, so any single guardType shows at most
        // one layout and hides the rest. For example, 2 shows only view_guard_male_guide.
        item.setVisibleOrGone(R.id.fl_self) { guardType == -1 }
        item.setVisibleOrGone(R.id.view_guard_invite) { guardType == 0 }
        item.setVisibleOrGone(R.id.view_guard_female_guid) { guardType == 1 }
        item.setVisibleOrGone(R.id.view_guard_male_guide) { guardType == 2 }
        item.setVisibleOrGone(R.id.view_guard_invite_perception) { guardType == 3 }
    }

    /**
     * 绑定女方引导数据
     */
    private fun bindFemaleGuide(item: ItemHelper, data: MsgWithUser) {
        // guardInviteInfo is captured by the click lambdas below, so each click uses the message
        // from the bind that attached it.
        val guardInviteInfo = data.msg.guardInviteInfo
        val contentView = item.getView<View>(R.id.view_guard_female_guid)
        val hisView = contentView.findViewById<FrameLayout>(R.id.fl_female_guide_guard_his)
        val meView = contentView.findViewById<TextView>(R.id.tv_female_guide_guard_me)
        if (hisView != null) {
            hisView.setOnClick {
                // These shared GuardUtil fields are written before the uid and giftId checks. A
                // click that later returns early has still overwritten them.
                GuardUtil.guardLevelName = guardInviteInfo?.guardLevelName ?: ""
                GuardUtil.entrance = "3"

                ServiceLocator.getService(IWellato::class.java)?.sendEvent(
                    "516013",
                    "0016",
                    getSourceType(),
                    item.context.getChatSessionId(),
                    "1",
                    "1"
                )

                // Parses the guardGifts JSON as a list of Long, which is passed unchanged into the
                // posted LorriTecMessage.
                val giftPrice = JsonUtil2.parseList(guardInviteInfo?.guardGifts, Long::class.java)

                // A click without a target uid or gift id only logs, and no LorriTecMessage is
                // posted.
                val uid = data.user?.uid ?: 0L
                if (uid == 0L) {
                    Log2.error(tag, "uid 0 error")
                    return@setOnClick
                }
                // Builds the proto gift from the invite gift. A missing propsId or price falls
                // back to 0, and a giftId of 0 stops the click below.
                val giftInfo = Guard.GuardLevelGift().also {
                    it.giftId = guardInviteInfo?.guardInviteGift?.propsId?.toLong() ?: 0L
                    it.price = guardInviteInfo?.guardInviteGift?.price?.toLong() ?: 0L
                }
                if (giftInfo.giftId == 0L) {
                    Log2.error(tag, "giftId 0 error")
                    return@setOnClick
                }

                Sly.post(LorriTecMessage(uid, giftInfo, giftPrice))
            }
        }
        if (meView != null) {
            meView.setOnClick {
                ServiceLocator.getService(IWellato::class.java)?.sendEvent(
                    "516013",
                    "0016",
                    getSourceType(),
                    item.context.getChatSessionId(),
                    "1",
                    "2"
                )
                // The second button opens a fresh NewInviteGuardDialog on every click, with no
                // gift checks.
                NewInviteGuardDialog().show(item.context)
            }
        }
        // Exposure event for the female guide card, sent on every bind. The trailing "1" marks
        // this card, and the male and perception cards send "2" and "3".
        ServiceLocator.getService(IWellato::class.java)?.sendEvent(
            "516013",
            "0015",
            getSourceType(),
            item.context.getChatSessionId(),
            "1"
        )
    }

    /**
     * 绑定普通的守护邀请
     */
    private fun bindInvite(item: ItemHelper, data: MsgWithUser) {
        // Only guardEnableNew == 1 selects the new layout. A null info or any other value falls to
        // the older day-count layout, where a missing inviteDay shows 0.
        val guardInviteInfo = data.msg.guardInviteInfo
        val enableNew = guardInviteInfo?.guardEnableNew == 1
        val contentView = item.getView<View>(R.id.view_guard_invite)
        val dayView = contentView.findViewById<LinearLayout>(R.id.ll_guard_invite_day)
        val titleView = contentView.findViewById<TextView>(R.id.tv_guard_invite_title)
        val inviteDayView = contentView.findViewById<TextView>(R.id.tv_invite_day)
        val priceView = contentView.findViewById<TextView>(R.id.tv_guard_invite_price)
        val levelDescView = contentView.findViewById<TextView>(R.id.tv_guard_invite_level_desc)
        val giftIcon = contentView.findViewById<ImageView>(R.id.iv_guard_invite_gift_icon)
        val inviteView = contentView.findViewById<FrameLayout>(R.id.fl_invite)
        if (enableNew) {
            if (item.context is FragmentActivity) {
                // ViewModelProvider on the activity returns the same ChatBusinessViewModel
                // instance that the other helpers here look up, so the target uid is the chat's
                // current partner.
                val viewModel = ViewModelProvider(item.context).get(ChatBusinessViewModel::class.java)
                ServiceLocator.getService(IWellato::class.java)?.sendEvent(
                    "516013",
                    "0003",
                    getSourceType(),
                    guardInviteInfo?.guardLevelName.toString(),
                    viewModel.getTargetUid().toString()
                )
            }
            // New mode shows the gift icon and level description. The day row becomes invisible
            // rather than gone, so it still takes up its space.
            giftIcon.setVisible()
            dayView.setInvisible()
            levelDescView.setVisible()
            titleView?.setText(
                String.format(
                    AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.im_guard_invited_title),
                    guardInviteInfo?.guardLevelName
                )
            )
            levelDescView?.setText(
                guardInviteInfo?.guardLevelDesc
            )
            giftIcon.loadImageSimple(guardInviteInfo?.guardInviteGift?.icon)
        } else {
            // Legacy mode reverses this: the gift icon is removed from layout and the description
            // is kept invisible, holding its space.
            giftIcon.setGone()
            dayView.setVisible()
            levelDescView.setInvisible()
            inviteDayView?.setText(
                item.itemView.context.getString(
                    com.dorvarex.velsanor.framework.R.string.guard_her_n_days,
                    data.msg.guardInviteInfo?.inviteDay ?: 0
                )
            )
        }
        // The price shown is awardNum × price. For example, awardNum 3 and price 100 give "300钻",
        // and a missing gift gives "0钻".
        val number = guardInviteInfo?.guardInviteGift?.awardNum?.toLong() ?: 0L
        val price = guardInviteInfo?.guardInviteGift?.price ?: 0L
        priceView?.text = number.times(price).toString() + "钻"
        // enableNew and guardInviteInfo are captured here, so the click handler reports the mode
        // this row was bound with.
        inviteView?.setOnClickListener {
            onGiftInviteClick(item, this, data, enableNew, guardInviteInfo, it)
        }
    }

    /**
     * 男方守护引导，引导男生送礼
     */
    private fun bindMaleGuide(item: ItemHelper, data: MsgWithUser) {
        val guardInviteInfo = data.msg.guardInviteInfo
        val contentView = item.getView<View>(R.id.view_guard_male_guide)
        val meAvatarView = contentView.findViewById<ImageView>(R.id.civ_male_guide_me_avatar)
        val hisAvatarView = contentView.findViewById<ImageView>(R.id.civ_male_guide_his_avatar)
        val detailView = contentView.findViewById<LinearLayout>(R.id.ll_male_guide_privilege_detail)
        val privilegeList = contentView.findViewById<RecyclerView>(R.id.rv_male_guide_privilege)
        val giveView = contentView.findViewById<FrameLayout>(R.id.fl_male_guide_give)
        val priceView = contentView.findViewById<TextView>(R.id.tv_male_guide_price)
        val giftIcon = contentView.findViewById<ImageView>(R.id.iv_male_guard_gift)
        // Avatars and the privilege strip are filled before the price, because both depend only on
        // the invite info and view model and not on the gift.
        loadMutualAvatars(item, hisAvatarView, meAvatarView)
        setupPrivilegeList(guardInviteInfo?.guardPrivilegeImage, item, privilegeList)
        // Uses the same awardNum × price total as bindInvite, formatted into the consume-diamonds
        // string. For example, 2 × 520 fills in 1040.
        val number = guardInviteInfo?.guardInviteGift?.awardNum ?: 0
        val price = guardInviteInfo?.guardInviteGift?.price ?: 0L
        priceView?.text = String.format(
            AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.im_guard_privilege_consume_diamonds),
            number.times(price)
        )
        giftIcon.loadImageSimple(guardInviteInfo?.guardInviteGift?.icon)
        if (detailView != null) {
            detailView.setOnClick {
                MutualGuardStateDialog().show(item.context)
            }
        }
        if (giveView != null) {
            giveView.setOnClick {
                ServiceLocator.getService(IWellato::class.java)?.sendEvent(
                    "516013",
                    "0016",
                    getSourceType(),
                    item.context.getChatSessionId(),
                    "2",
                    "3",
                )
                // The "4" location is passed through to the success event sent after the gift goes
                // out.
                sendGuardInviteGift(data, item, "4")
            }
        }
        // Exposure event for the male guide card, sent on every bind.
        ServiceLocator.getService(IWellato::class.java)?.sendEvent(
            "516013",
            "0015",
            getSourceType(),
            item.context.getChatSessionId(),
            "2"
        )
    }

    /**
     * 绑定男女双方头像
     * @param item
     * @param hisAvatarView LoggedInUser
     * @param meAvatarView targetUser
     */
    private fun loadMutualAvatars(item: ItemHelper, hisAvatarView: ImageView?, meAvatarView: ImageView?) {
        // The current user's avatar loads at once from IUserService. The other avatar loads only
        // after checkUserInfo calls back, and only when the context is a FragmentActivity.
        val userService =
            ServiceLocator.getService(IUserService::class.java)
        hisAvatarView.loadHead(userService?.getCurrentUserInfo()?.avatarUrl)

        if (item.context is FragmentActivity) {
            val viewModel = ViewModelProvider(item.context).get(ChatBusinessViewModel::class.java)
            viewModel.checkUserInfo {
                meAvatarView.loadHead(viewModel.getUserLive()?.value?.avatarUrl)
            }
        }
    }

    /**
     * 绑定身份感知
     * 展示守护消息之间双方头像以及特权列表
     */
    private fun bindPerception(item: ItemHelper, data: MsgWithUser) {
        val guardInviteInfo = data.msg.guardInviteInfo
        val contentView = item.getView<View>(R.id.view_guard_invite_perception)
        val meAvatarView = contentView.findViewById<ImageView>(R.id.civ_perception_me_avatar)
        val hisAvatarView = contentView.findViewById<ImageView>(R.id.civ_perception_his_avatar)
        val mutualNicknameView = contentView.findViewById<TextView>(R.id.tv_perception_mutual_nickname)
        val guardTypeView = contentView.findViewById<TextView>(R.id.tv_perception_guard_type)
        val privilegeDetailView = contentView.findViewById<TextView>(R.id.tv_perception_privilege_detail)
        val remainderDayView = contentView.findViewById<TextView>(R.id.tv_perception_remainder_day)
        val privilegeList = contentView.findViewById<RecyclerView>(R.id.rv_perception_privilege)
        setupPrivilegeList(guardInviteInfo?.guardPrivilegeImage, item, privilegeList)
        loadMutualAvatars(item, hisAvatarView, meAvatarView)
        // Level name and remaining days are shown as given. A null guardLeftDay is passed to
        // String.format unchanged.
        guardTypeView?.text = guardInviteInfo?.guardLevelName
        remainderDayView?.text = String.format(
            AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.im_guard_privilege_remainder_day),
            guardInviteInfo?.guardLeftDay
        )
        // guardSender == 1 puts the current user's nickname first in the mutual nickname. Any
        // other value, including null info, puts the target first.
        val isSender = guardInviteInfo?.guardSender == 1
        setMutualNickname(mutualNicknameView, item, isSender)
        if (privilegeDetailView != null) {
            privilegeDetailView.setOnClick {

                ServiceLocator.getService(IWellato::class.java)?.sendEvent(
                    "516013",
                    "0016",
                    getSourceType(),
                    item.context.getChatSessionId(),
                    "3",
                    "4",
                )

                MutualGuardStateDialog().show(item.context)
            }
        }
        // Exposure event for the perception card, sent on every bind.
        ServiceLocator.getService(IWellato::class.java)?.sendEvent(
            "516013",
            "0015",
            getSourceType(),
            item.context.getChatSessionId(),
            "3"
        )
    }

    /**
     * 发送守护礼物
     * @param data 消息数据
     * @param item Holder
     * @param loc 发送位置
     */
    private fun sendGuardInviteGift(data: MsgWithUser, item: ItemHelper, loc: String) {
        // 检查是否关注
        if (item.context is FragmentActivity) {
            // checkFollowAndInvoke runs the lambda as its follow-check continuation. Outside a
            // FragmentActivity nothing is sent and no event fires.
            val viewModel = ViewModelProvider(item.context).get(ChatBusinessViewModel::class.java)
            viewModel.checkFollowAndInvoke(
                item.context, true
            ) {
                // A missing gift or missing user ends the send silently. The gift's own awardNum
                // is used as the count.
                data.msg.guardInviteInfo?.guardInviteGift?.let { gift ->
                    val user = data.user ?: return@let
                    GuardUtil.sendGift(item.context, gift, gift.awardNum, user.covertToUserInfo()) {
                        // The 0017 event fires only when sendGift reports true, with loc telling
                        // which button started the send.
                        if (it) {
                            ServiceLocator.getService(IWellato::class.java)?.sendEvent(
                                "516013",
                                "0017",
                                getSourceType(),
                                data.user?.uid.toString(),
                                data.msg.guardInviteInfo?.guardLevelName.toString(),
                                loc
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Both branches send the gift with location "1". enableNew only adds the 0004 click event,
     * which needs the view model and so only fires inside a FragmentActivity.
     */
    private fun onGiftInviteClick(
        item: ItemHelper,
        holder: GuardInviteHolder,
        data: MsgWithUser,
        enableNew: Boolean,
        guardInviteInfo: GuardInviteInfo?,
        it: View
    ) {
        if (item.context is FragmentActivity) {
            val viewModel = ViewModelProvider(item.context).get(ChatBusinessViewModel::class.java)
            if (enableNew) {
                ServiceLocator.getService(IWellato::class.java)?.sendEvent(
                    "516013",
                    "0004",
                    holder.getSourceType(),
                    guardInviteInfo?.guardLevelName.toString(),
                    viewModel.getTargetUid().toString()
                )
            }
            holder.sendGuardInviteGift(data, item, "1")
        } else {
            holder.sendGuardInviteGift(data, item, "1")
        }
    }

    /**
     * Gives the chat partner's uid as a string for analytics, or "-1" when the context has no
     * activity-scoped view model.
     */
    private fun Context.getChatSessionId(): String {
        if (this is FragmentActivity) {
            return ViewModelProvider(this).get(ChatBusinessViewModel::class.java).getTargetUid().toString()
        }
        return "-1"
    }

    /**
     * 设置二人展示的昵称
     */
    private fun setMutualNickname(nicknameView: TextView?, item: ItemHelper, isSender: Boolean) {
        // The text is set asynchronously in the checkUserInfo callback. Outside a FragmentActivity
        // it is cleared at once.
        if (item.context is FragmentActivity) {
            val viewModel = ViewModelProvider(item.context).get(ChatBusinessViewModel::class.java)
            viewModel.checkUserInfo {
                val targetNickname = viewModel.getUserLive()?.value?.nickname
                val userService =
                    ServiceLocator.getService(IUserService::class.java)
                val meNickname = userService?.getCurrentUserInfo()?.nickName
                if (isSender) {
                    nicknameView?.text =
                        String.format(
                            AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.im_guard_perception_mutual_nickname),
                            truncateNickname(meNickname),
                            truncateNickname(targetNickname)
                        )
                } else {
                    nicknameView?.text =
                        String.format(
                            AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.im_guard_perception_mutual_nickname),
                            truncateNickname(targetNickname),
                            truncateNickname(meNickname)
                        )
                }
            }
        } else {
            nicknameView?.text = ""
        }
    }

    /**
     * 获取来源 男/女
     * @return 1-男 2-女
     */
    private fun getSourceType() = if (isCurrentUserMale()) "1" else "2"

    /**
     * 设置双方守护信息
     * @param privilegeJson 守护特权json
     * @param item Holder
     * @param recyclerView RecyclerView
     */
    private fun setupPrivilegeList(
        privilegeJson: String?,
        item: ItemHelper?,
        recyclerView: RecyclerView?
    ) {
        // A null item or context leaves the RecyclerView as it was, with no adapter or decoration
        // change.
        item ?: return
        val context = item.context ?: return
        // The privilege JSON is read as a list of strings (one per adapter item). A null list
        // gives an item count of 0.
        val privilegeList =
            JsonUtil2.parseList<String>(privilegeJson, String::class.java)

        // A new layout manager and adapter are installed on every bind, replacing whatever a
        // recycled row had before.
        recyclerView?.layoutManager = LinearLayoutManagerWrapper(context, RecyclerView.HORIZONTAL, false)

        val privilegeAdapter = GuardMsgPrivilegeAdapter()
        recyclerView?.adapter = privilegeAdapter
        privilegeAdapter.setNewData(privilegeList)
        val itemCount = privilegeList?.size ?: 0
        // Outer margins of 19dp apply only when there are at least two items. A lone item gets no
        // edge padding, and inner gaps are always 10dp.
        val edgeMargin = if (itemCount > 1) ScreenUtils.dpToPx(19) else 0
        val itemGap = ScreenUtils.dpToPx(10)
        // Clears every decoration so that the check below sees zero on each bind.
        recyclerView?.let { rv ->
            while (rv.itemDecorationCount > 0) rv.removeItemDecorationAt(0)
        }
        var itemDecorationCount = recyclerView?.itemDecorationCount
        Log2.info(tag, "itemDecorationCount $itemDecorationCount")
        if (itemDecorationCount == 0 && recyclerView != null) {
            // A decoration is added only while the RecyclerView has none, so rebinding a recycled
            // row does not stack offsets. Earlier decorations are removed on each bind, so the
            // edgeMargin and itemCount read by getItemOffsets are those of the current bind.
            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    position: Int,
                    parent: RecyclerView
                ) {
                    // Example with 3 items: position 0 gets left 19dp, 1 gets left 10dp, 2 gets
                    // left 10dp and right 19dp. With 1 item, position 0 takes the first branch and
                    // edgeMargin is 0, so no offset.
                    when (position) {
                        0 -> {
                            outRect.set(edgeMargin, 0, 0, 0)
                        }
                        itemCount - 1 -> {
                            outRect.set(itemGap, 0, edgeMargin, 0)
                        }
                        else -> {
                            outRect.set(itemGap, 0, 0, 0)
                        }
                    }
                }
            })
        }
    }

    /**
     * 阶段过长的用户昵称，超过5个字截取前5个字，并添加省略号
     * @param nickname 用户昵称
     * @return 截取后的用户昵称
     */
    private fun truncateNickname(nickname: String?): String? {
        // Null and empty names are returned unchanged. Length counts Kotlin string chars, so
        // "abcdef" becomes "abcde..." and a name of exactly five chars is kept whole.
        if (nickname == null || nickname.isEmpty()) return nickname
        val nicknameLength = nickname.length
        if (nicknameLength > 5) {
            // 保留前五个字符，其余使用省略号替代
            return nickname.substring(0, 5) + "..."
        }
        return nickname
    }
}
