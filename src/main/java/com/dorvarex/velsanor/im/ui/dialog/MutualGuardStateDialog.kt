/*
 * Bottom sheet that shows the guard relationship between the current user and the chat target,
 * built from one guard panel response. On view creation it takes the activity-scoped
 * ChatBusinessViewModel, clears and re-queries its guardPanel, and observes it. Each non-null
 * response sends an event and rebuilds three areas: a two-page pager of guard state views, a
 * marquee carousel of gift items, and a horizontal privilege-level list. Privilege cards open a
 * detail dialog or start a guard gift. Male users send that gift through GuardUtil after loading
 * the target on an IO coroutine, while other users post a LorriTecMessage on Sly and close the
 * sheet.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.velsanor.proto.relation.nano.Guard
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.util.OssResources
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.intOrDefault
import com.dorvarex.velsanor.framework.util.longOrDefault
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.MarqueeTextView
import com.dorvarex.velsanor.framework.widget.adapters.ViewPagerRecyclerViewAdapter
import com.dorvarex.velsanor.framework.widget.dialog.BaseBottomSheetDialog
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.dorvarex.velsanor.framework.widget.viewpager.TabPageAdapter
import com.dorvarex.velsanor.framework.widget.viewpager.TransformerTabLayout
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.IMGiftInfo
import com.dorvarex.velsanor.im.ui.chat.ChatBusinessViewModel
import com.dorvarex.velsanor.im.ui.guard.record.snaphelper.CardPrivilegeAdapter
import com.dorvarex.velsanor.im.ui.guard.record.snaphelper.GalleryScaleHelper
import com.dorvarex.velsanor.im.ui.guard.record.snaphelper.SpeedRecyclerView
import com.dorvarex.velsanor.im.ui.widget.MutualGuardStateView
import com.dorvarex.velsanor.im.util.GuardUtil
import com.dorvarex.velsanor.profile.api.IUserService
import app.auth.AccountManager
import app.event.LorriTecMessage
import app.log2.Log2
import app.vip2.isCurrentUserMale
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import service.AxisService
import tv.athena.core.sly.Sly

class MutualGuardStateDialog : BaseBottomSheetDialog() {
    /**
     * Returned by getDialogTag and reused as the log tag for every Log2 call below.
     */
    private var tag: String = "GuardStateDialog"
    private var viewModel: ChatBusinessViewModel? = null
    /**
     * Stays null until setupPrivilegeList first runs with a context. After that, a non-null
     * adapter means later responses only swap its data instead of rebuilding the list, snap helper
     * and listeners.
     */
    private var privilegeAdapter: CardPrivilegeAdapter? = null

    override fun getDialogTag(): String = tag

    /**
     * Inflates with the fragment's context and no parent, so the root is returned unattached.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context).inflate(R.layout.dialog_guard_state_layout, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            // Scoped to the activity, so this sheet shares the view model and its LiveData values
            // with the chat screen rather than owning fresh state.
            viewModel = ViewModelProvider(it).get(ChatBusinessViewModel::class.java).apply {
                // LiveData hands its last value to a new observer. Clearing it first keeps a
                // response from an earlier showing from being bound before the new query returns.
                // The null it leaves is skipped by the observer.
                guardPanel?.value = null
                queryGuardPanel()

                // The observer is bound to this fragment's lifecycle. It runs once per non-null
                // emission, so a repeated response rebuilds the pages each time.
                guardPanel?.observe(this@MutualGuardStateDialog) { guardPanelResp ->
                    if (guardPanelResp != null) {
                        // True when either direction still has time left, with a missing level or
                        // leftMills counted as 0. For example, currForMeLevel null and
                        // currForTargetLevel.leftMills 3600000 gives true and sends "1". Both at 0
                        // sends "2".
                        val isForMe = (guardPanelResp.currForMeLevel?.leftMills.longOrDefault() > 0)
                                || (guardPanelResp.currForTargetLevel?.leftMills.longOrDefault() > 0)

                        //卡片屏幕 （我的守护的信息或卡 是否有一张卡在守护期内
                        AxisService.getService(IWellato::class.java)?.sendEvent(
                            "516013",
                            "0006",
                            if (isForMe) {
                                "1"
                            } else {
                                "2"
                            }
                        )
                        bindGuardPanel(guardPanelResp)
                    }
                }
            }
        }
        // Runs after the observer is registered. It only wires static header views, so it does not
        // wait for the response.
        initView()
    }

    private fun setupGuardPages(
        guardForTarget: Guard.CurrGuardLevel?,
        guardForMe: Guard.CurrGuardLevel?
    ) {
        //我的守护信息：guardForTarget 对方的守护信息：guardForMe
        val myAvatar = AxisService.getService(IUserService::class.java)?.getCurrentUserInfo()?.avatarUrl
        // Read once when the pages are built. If userLive has no value yet, both pages get a null
        // target avatar.
        val targetAvatar = viewModel?.userLive?.value?.avatarUrl
        val myGuardView = MutualGuardStateView(
            requireActivity(),
        ).apply {
            // Clears targetGuardLive before the observer below is added. Otherwise its stale value
            // would at once pop InviteGuardRemainingTimeDialog.
            viewModel?.targetGuardLive?.value = null
        }

        val hisGuardView = MutualGuardStateView(
            requireActivity(),
        ).apply {
            // Only the second page can ask for the target's info. The answer comes back through
            // targetGuardLive, not through this callback.
            targetGuardMeInfoListener = {
                viewModel?.queryTargetGuardMeInfo()
            }
        }
        // Each non-null value opens a new InviteGuardRemainingTimeDialog with the target's current
        // avatar and nickname. Every call of this method adds another observer.
        viewModel?.targetGuardLive?.observe(this@MutualGuardStateDialog, Observer {
            if (it != null) {
                val dialog = InviteGuardRemainingTimeDialog()
                dialog.setData(targetAvatar, viewModel?.userLive?.value?.nickname, it)
                dialog.show(context)
            }
        })
        // The boolean tells each view which direction it shows. The first page gets
        // guardForTarget, the second guardForMe.
        myGuardView.setData(myAvatar, targetAvatar, guardForTarget, true)
        hisGuardView.setData(myAvatar, targetAvatar, guardForMe, false)

        val myGuardTabInfo = TabPageAdapter.TabInfo(
            title = getString(com.dorvarex.velsanor.framework.R.string.im_guard_tab_mine_guard),
            tabUnSelectColor = Color.parseColor("#666666"),
            tabIndicatorResId = R.drawable.im_guard_state_indicator,
            tabSelectedColor = Color.parseColor("#8C36FF"),
            cls = null,
            args = null,
            tab = "myGuard",
        )

        val hisGuardTabInfo = TabPageAdapter.TabInfo(
            title = getString(com.dorvarex.velsanor.framework.R.string.im_guard_tab_other_guard),
            tabUnSelectColor = Color.parseColor("#666666"),
            tabIndicatorResId = R.drawable.im_guard_state_indicator,
            tabSelectedColor = Color.parseColor("#8C36FF"),
            cls = null,
            args = null,
            tab = "hisGuard",
        )
        // List order fixes the page indices, 0 then 1, and must match the order of the TabInfo
        // list passed to the tab layout.
        val stateBeanList = arrayListOf<View>(
            myGuardView, hisGuardView
        )
        val pagerAdapter = ViewPagerRecyclerViewAdapter(
            viewList =
            stateBeanList
        )
        val vpGuardState = view?.findViewById<ViewPager>(R.id.vp_guard_state)
        vpGuardState?.adapter = pagerAdapter
        // A limit equal to the page count keeps both pages alive while switching.
        vpGuardState?.offscreenPageLimit = stateBeanList.size
        // The non-null assertion throws if the pager is not found in the layout.
        view?.findViewById<TransformerTabLayout>(R.id.tabLayout)?.bindViewPagerAndTransformer(
            vpGuardState!!,
            arrayListOf(
                myGuardTabInfo, hisGuardTabInfo
            ), null
        )
    }

    /**
     * With no carousel info or no gift items it returns before the container is made visible.
     */
    private fun setupCarousel(cardInfo: Guard.GuardCarouselInfo?) {
        cardInfo?.run {
            if (giftItem == null || giftItem.isNullOrEmpty()) {
                return
            }
            // Copies the robot pools once, so every item below draws substitutes from the same
            // lists.
            val maleList = maleRobotList?.toList<Guard.GiftUserInfo>()
            val femaleList = femaleRobotList?.toList<Guard.GiftUserInfo>()
            for (carouselItem in giftItem) {
                // Every item is read at indices 0 and 1, here and in showCarouselItem. The first
                // item with fewer than two users aborts the whole carousel, though items already
                // processed keep any substitutions.
                if ((carouselItem.userInfos?.size ?: 0) < 2) {
                    Log2.info(getDialogTag(), "user information error")
                    return
                }
                if (AccountManager.getLoggedInUserId() == carouselItem.userInfos[0].uid
                    || AccountManager.getLoggedInUserId() == carouselItem.userInfos[1].uid
                ) {
                    // 用户是卡片双方之一 不用替换成假用户
                } else {
                    // Substitution changes the GiftUserInfo objects in place, so the replaced
                    // avatar and nickname are what showCarouselItem later displays.
                    fillRobotUserInfo(carouselItem.userInfos[0], maleList, femaleList)
                    fillRobotUserInfo(carouselItem.userInfos[1], maleList, femaleList)
                }
            }

            setVisible((view?.findViewById<ConstraintLayout>(R.id.rv_guard_carousel)))
            // Captured by the listener as a running count of finished scrolls. The shown index is
            // the count modulo the item count. With 3 items, successive finishes show 1, 2, 0, 1,
            // and so on.
            var antiFraudTipsShowTimes = 0
            view?.findViewById<MarqueeTextView>(R.id.mtv_carousel)
                ?.setOnScrollTextFinishListener(object : MarqueeTextView.OnScrollTextFinishListener { override fun onTextScrollFinish() {
                    // With one item this listener does nothing, so no item is re-shown from here.
                    if (giftItem.size > 1) {
                        antiFraudTipsShowTimes++
                        view?.findViewById<MarqueeTextView>(R.id.mtv_carousel)?.stopScroll()
                        val currentIndex = antiFraudTipsShowTimes % giftItem.size
                        showCarouselItem(giftItem[currentIndex])
                        view?.findViewById<MarqueeTextView>(R.id.mtv_carousel)?.startScroll()
                    }
                } })
            // The first item is shown before scrolling starts, which is why the counter starting
            // at 0 makes index 1 come next.
            showCarouselItem(giftItem[0])
            view?.findViewById<MarqueeTextView>(R.id.mtv_carousel)?.setScrollScreenWidthTime(5000)
            view?.findViewById<MarqueeTextView>(R.id.mtv_carousel)?.isScreenWidthScroll(true)
            view?.findViewById<MarqueeTextView>(R.id.mtv_carousel)?.startScroll()
        }
    }

    /**
     * 开启隐私的用户 用同性别的机器人头像和昵称替换
     */
    private fun fillRobotUserInfo(
        userInfo: Guard.GiftUserInfo,
        maleList: List<Guard.GiftUserInfo>?,
        femaleList: List<Guard.GiftUserInfo>?
    ) {
        if (userInfo.privacySwitch) {
            // Gender 1 draws from the male pool. Any other value, including unset, draws from the
            // female pool.
            val robotList = if (userInfo.gender == 1) {
                maleList
            } else {
                femaleList
            }
            // shuffled().take(1) picks one random entry. A null or empty pool leaves the real
            // avatar and nickname in place.
            robotList?.shuffled()?.take(1)?.forEach {
                // 随机挑选一个填充
                userInfo.avatarUrl = it.avatarUrl
                userInfo.nickName = it.nickName
            }
        }
    }

    private fun setupPrivilegeList(levelInfo: List<Guard.GuardLevelInfo>?) {
        // Full setup happens only on the first call that has a context. If context is null,
        // nothing happens and the adapter stays null, so the next response retries.
        if (privilegeAdapter == null && context != null) {
            // 特权显示
            var linearLayoutManager =
                context?.let { LinearLayoutManager(it, LinearLayoutManager.HORIZONTAL, false) }
            view?.findViewById<SpeedRecyclerView>(R.id.rv_enjoy_privilege)?.layoutManager =
                linearLayoutManager
            privilegeAdapter = CardPrivilegeAdapter().apply {
                // Sends an event and opens the detail dialog with the level name (empty when null)
                // and a copy of its privileges.
                onLevelClick = {
                    AxisService.getService(IWellato::class.java)
                        ?.sendEvent("516013", "0018")
                    val dialog = GuardPrivilegeDetailDialog()
                    dialog.setGuardLevelData(it.name ?: "", it.levelPrivilege?.toList())
                    dialog.show(this@MutualGuardStateDialog.context)
                }
                // Without a target uid or a gift on the card it only logs. No event, gift or
                // message follows.
                onGotoGuardClick = {
                    val uid = viewModel?.targetUid ?: 0L
                    val giftInfo = it.giftInfo
                    Log2.info(getDialogTag(), "fl_goto_guard ${uid} $giftInfo")
                    if (uid != 0L && giftInfo != null) {
                        AxisService.getService(IWellato::class.java)?.sendEvent(
                            "516013", "0012",
                            if (isCurrentUserMale()) {
                                "1"
                            } else {
                                "2"
                            },
                            uid.toString(),
                            it.level.toString(),
                            giftInfo.price.toString()
                        )
                        // These shared fields are read later by the success event in
                        // sendGuardInviteGift, so they must be set before the send starts.
                        GuardUtil.guardLevelName = it.name ?: ""
                        GuardUtil.entrance = "2"
                        // Male users send the gift from here. Other users post a LorriTecMessage
                        // and close the dialog instead.
                        if (isCurrentUserMale()) {
                            // Builds an IMGiftInfo from the card's gift and sends a count of 1.
                            sendGuardInviteGift(
                                uid, IMGiftInfo().apply {
                                    name = "name"
                                    propsId = giftInfo.giftId.toInt()
                                    icon = giftInfo.image
                                    price = giftInfo.price
                                }, 1
                            )
                        } else {
                            // The sheet closes right after posting. Whatever subscribes to
                            // LorriTecMessage carries the flow on.
                            Sly.post(LorriTecMessage(uid, giftInfo, null))
                            dismissAllowingStateLoss()
                        }
                    }
                }
            }
            // An empty or null list leaves the adapter with whatever levelInfos it already had.
            if (levelInfo != null && levelInfo.isNotEmpty()) {
                privilegeAdapter?.levelInfos = levelInfo
            }
            view?.findViewById<SpeedRecyclerView>(R.id.rv_enjoy_privilege)?.adapter =
                privilegeAdapter


            var snapHelper = GalleryScaleHelper()
            var selectPosition: Int = 0
            // Keeps the last unlocked index, not the first. Unlock flags true, true, false give 1.
            // No unlocked level gives 0.
            for (i in 0 until levelInfo?.size.intOrDefault()) {
                levelInfo?.get(i)?.run {
                    if (this.unlock) {
                        selectPosition = i
                    }
                }
            }
            // The start position is handed to the helper before it is attached to the list.
            snapHelper.setCurrentPosition(selectPosition)

            // Throws if the privilege list is not found.
            snapHelper.attachToRecyclerView(view?.findViewById<SpeedRecyclerView>(R.id.rv_enjoy_privilege)!!)
            snapHelper.setPageListener {
                val uid = viewModel?.targetUid ?: 0L
                val size = privilegeAdapter?.levelInfos?.size.intOrDefault()
                // The page index is checked against the adapter's current list, so out-of-range
                // positions send nothing. A card without giftInfo sends the string "null" as
                // price.
                if (it in 0 until size) {
                    privilegeAdapter?.levelInfos?.get(it)?.run {
                        AxisService.getService(IWellato::class.java)?.sendEvent(
                            "516013",
                            "0011",
                            if (isCurrentUserMale()) {
                                "1"
                            } else {
                                "2"
                            },
                            uid.toString(),
                            this.level.toString(),
                            this.giftInfo?.price.toString()
                        )
                    }
                }
            }

        } else if (levelInfo != null && levelInfo.isNotEmpty()) {
            // Later responses replace the data and refresh the new range. The snap helper and its
            // position are left as first set up.
            privilegeAdapter?.levelInfos = levelInfo
            privilegeAdapter?.notifyItemRangeChanged(0, levelInfo.size)
        }
    }

    /**
     * Order is pages, carousel, then privileges. An early return in setupCarousel leaves that
     * method only, so the privilege list is still set up.
     */
    private fun bindGuardPanel(guardPanelResp: Guard.QueryGuardPanelResp?) {
        setupGuardPages(
            guardForTarget = guardPanelResp?.currForTargetLevel,
            guardForMe = guardPanelResp?.currForMeLevel
        )
        // 卡片轮播图显示
        setupCarousel(guardPanelResp?.carouselInfo)
        //特权显示
        setupPrivilegeList(guardPanelResp?.levelInfo?.toList())
    }

    private fun initView() {
        // Closes the sheet and nothing else.
        view?.findViewById<ImageView>(R.id.iv_guard_state_close)?.let {
            it.setOnClick {
                dismissAllowingStateLoss()
            }
        }

        view?.findViewById<TypeCompatTextView>(R.id.tv_guard_state_list)?.let {
            it.setOnClick {
                // 打卡我的守护榜 入口点击
                AxisService.getService(IWellato::class.java)
                    ?.sendEvent("516013", "0020")
                (context as? Activity)?.let {
                    AxisService.getService(IIMChatService::class.java)?.gotoGuardListPage(
                        it
                    )
                }

                dismissAllowingStateLoss()
            }
        }

        view?.findViewById<ImageView>(R.id.iv_guard_state_rule)?.let {
            it.setOnClick {
                // 守护规则 入口点击
                AxisService.getService(IWellato::class.java)
                    ?.sendEvent("516013", "0007")
                // The rule dialog opens over this sheet, which stays open.
                val guardRuleDialog = MutualGuardRuleDialog()
                guardRuleDialog.show(context)
            }
        }

        // The female background is the default and is swapped for male users. The image is loaded
        // for both at the end.
        var privilegeBg = OssResources.IMG_GUARD_STATE_LIST_BG_FEMALE
        if (isCurrentUserMale()) {
            privilegeBg = OssResources.IMG_GUARD_STATE_LIST_BG_MALE
        } else {
            view?.findViewById<ImageView>(R.id.iv_invite_guard)?.run {
                // 男用户不展示邀请守护按钮
                setVisible(this)
                // Opens NewInviteGuardDialog without closing this sheet.
                this.setOnClick {
                    val newInviteGuardDialog = NewInviteGuardDialog()
                    newInviteGuardDialog.show(this@MutualGuardStateDialog.context) // 弹出邀请守护礼物页面
                }
            }
        }
        GlideUtilsKt.loadImageSimple(view?.findViewById<ImageView>(R.id.iv_privilege_bg), privilegeBg)
    }

    /**
     * Uses users 0 and 1 for the text and avatars, which the size check in setupCarousel
     * guarantees for items that reach here.
     */
    private fun showCarouselItem(item: Guard.GuardCarouselItem) {
        // 昵称转义后再拼进 HTML
        val content =
            AppContextHolder.getStringById(com.dorvarex.velsanor.framework.R.string.im_guard_carousel_content).format(
                item.userInfos[0].nickName?.let { TextUtils.htmlEncode(it) },
                item.userInfos[1].nickName?.let { TextUtils.htmlEncode(it) },
                item.giftName,
                item.giftNum,
            )
        // The text is parsed as HTML, which is why the nicknames above are escaped before
        // formatting.
        view?.findViewById<MarqueeTextView>(R.id.mtv_carousel)?.text = Html.fromHtml(content)
        GlideUtilsKt.loadHead(view?.findViewById<CircleImageView>(R.id.civ_avatar_male), item.userInfos[0].avatarUrl)
        GlideUtilsKt.loadHead(view?.findViewById<CircleImageView>(R.id.civ_avatar_female), item.userInfos[1].avatarUrl)
        GlideUtilsKt.loadImageSimple(view?.findViewById<ImageView>(R.id.iv_gift_icon), item.giftIcon)
    }

    // 查询目标用户后送出守护礼物
    private fun sendGuardInviteGift(
        uid: Long,
        giftInfo: IMGiftInfo,
        sendCount: Int
    ) {
        // Runs on the IO dispatcher inside the fragment's lifecycle scope, so the work is
        // cancelled if the sheet is destroyed first.
        lifecycleScope.launch(Dispatchers.IO) {
            // 获取id 账号
            val user = IMDataRepository.getUser(uid)
            Log2.info(getDialogTag(), "sendGuardInviteGift getTargetUser $user")
            // If no user is found, the attempt ends with only the log line above and the sheet
            // stays open.
            if (user != null) {
                // 检查关注状态后送礼
                viewModel?.checkFollowAndInvoke(context, true) {
                    // GuardUtil.sendGift reports success through the callback. Only success sends
                    // the event and closes the sheet, so after a failure the user can retry from
                    // the same card.
                    GuardUtil.sendGift(
                        requireContext(),
                        giftInfo,
                        sendCount,
                        user.covertToUserInfo()
                    ) { success ->
                        if(success) {
                            // Reads the level name and entrance set in onGotoGuardClick.
                            AxisService.getService(IWellato::class.java)?.sendEvent(
                                "516013",
                                "0017",
                                if (isCurrentUserMale()) {
                                    "1"
                                } else {
                                    "2"
                                },
                                uid.toString(),
                                GuardUtil.guardLevelName,
                                GuardUtil.entrance
                            )
                            dismissAllowingStateLoss()
                        }
                    }
                }
            }
        }
    }
}
