/*
 * Builds the screen shown after a one-to-one video or voice link ends, on top of AbsChatEndView.
 * The constructor inflates the layout and calls resetEndView. That method picks which buttons are
 * visible from the current user's gender, the link's endLinkType and the business type, then wires
 * every button to chat, call-back, report or finish actions. It also closes the hosting activity
 * when the media store's link status returns to PRE. showRecommendUser later fills either a robot
 * recommendation dialog or a horizontal list of recommended users, and picking one of them opens a
 * chat and finishes the view.
 */
package com.duowan.voice.videochat.link.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.log2.Log2
import app.qualerex.QualeRexData
import app.vip2.isCurrentUserMale
import com.chad.library.adapter.base.BaseQuickAdapter
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.end.ChatEndEvent
import com.duowan.voice.videochat.link.ChatEndViewModel
import com.duowan.voice.videochat.link.adapter.ChatEndRecommendUserAdapter
import com.duowan.voice.videochat.link.dialog.RobotChatRecommendDialog
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.funcshield.ShieldFrameLayout
import com.dorvarex.velsanor.framework.funcshield.ShieldLinearLayout
import com.dorvarex.velsanor.framework.kt.getLifecycleScope
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.store.IMediaStore
import kotlinx.coroutines.launch
import service.AxisService

class ChatEndView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    targetUser: VelsanorUser.UserInfo?,
    viewModel: ChatEndViewModel?
) : AbsChatEndView(context, attrs, defStyleAttr, targetUser, viewModel) {
    companion object {
        private const val TAG = "ChatEndView"
    }
    /**
     * The layout must be inflated before resetEndView runs, because every findViewById there looks
     * up children of layout_chat_end.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_chat_end, this)
        Log2.info(TAG, "ChatEndView isIncome:${viewModel?.linkViewModel?.linkDataSource?.isIncome()}")
        resetEndView()
    }

    /**
     * Views are only ever made visible or gone here according to the branch taken. For example, a
     * male user with endLinkType 1 sees the back-to-IM row, while a female user with endLinkType 1
     * sees the bottom button row instead.
     */
    override fun resetEndView() {
        super.resetEndView()
        showChatInfoEndView()
        findViewById<ShieldFrameLayout>(R.id.ll_chat_end_guide).setVisible()
        findViewById<ShieldLinearLayout>(R.id.ll_end_intimacy).setVisible()
        val endLinkType = viewModel?.linkViewModel?.linkDataSource?.endLinkType
        Log2.info(TAG, "initView endLinkType $endLinkType")

        // Both report buttons depend on this flag, and only in the male branch; female users never
        // get them switched on here.
        val isAddFriendEnable = viewModel?.linkViewModel?.isDataSourceReady() == true
        val businessType = viewModel?.linkViewModel?.getBusinessType()
        if (isCurrentUserMale()) {
            if (endLinkType == null || endLinkType != 1) {
                // A null business type counts like a robot video, so the bottom button row stays
                // as it is for males.
                val hasRecommendUser = businessType != null && !businessType.isRobotVideo()
                if (hasRecommendUser) {
                    findViewById<LinearLayout>(R.id.rl_end_btn_bottom)?.setVisible()
                }
                findViewById<LinearLayout>(R.id.ll_end_back_to_im)?.setGone()
            } else {
                findViewById<LinearLayout>(R.id.ll_end_back_to_im)?.setVisible()
            }
            if (isAddFriendEnable) {
                findViewById<TypeCompatTextView>(R.id.tv_end_top_report)?.setVisible()
                findViewById<TypeCompatTextView>(R.id.tv_end_bottom_report)?.setVisible()
            }
        } else {
            if (endLinkType == null || endLinkType != 4) {
                findViewById<LinearLayout>(R.id.rl_end_btn_bottom)?.setVisible()
                findViewById<LinearLayout>(R.id.ll_end_back_to_im)?.setGone()
            } else {
                findViewById<LinearLayout>(R.id.ll_end_back_to_im)?.setVisible()
            }
        }

        // The uid used by every click handler below comes from linkViewModel.getStartTime(). It
        // stays 0 when there is no view model, and the handlers treat 0 as no target.
        var tempTargetUid: Long = 0
        viewModel?.linkViewModel?.let {
            tempTargetUid = it.getStartTime()
        }
        val targetUid = tempTargetUid

        findViewById<TypeCompatTextView>(R.id.tv_end_back_to_im)?.setOnClickWithNetworkCheck {
            Log2.info(TAG, "tv_end_back_to_im clicked $targetUid")
            // When the uid is 0 or that chat is already the current one, no new chat is opened,
            // but the finish callback below still runs.
            if (targetUid != 0L && AxisService.getService(IIMChatService::class.java)?.getCurrentChatUid() != targetUid) {
                AxisService.getService(IIMChatService::class.java)?.toChat(
                    context = context,
                    uid = targetUid,
                    from = ChatFrom.VIDEO_CHAT,
                )
            }
            // Runs after toChat, so the chat is opened before the end view is asked to finish.
            clickListener?.onFinishClick()
            // The last event argument tells the buttons apart: "1" here, "3" for continue-to-chat
            // and call-back, and "2" for both report buttons.
            AxisService.getService(IWellato::class.java)?.sendEvent("55001", "0005", targetUid.toString(), "1")
        }

        // Same flow as back-to-IM, and only the event's last argument differs.
        findViewById<TypeCompatTextView>(R.id.tv_end_continue_to_chat)?.setOnClickWithNetworkCheck {
            Log2.info(TAG, "tv_end_continue_to_chat clicked $targetUid")
            if (targetUid != 0L && AxisService.getService(IIMChatService::class.java)?.getCurrentChatUid() != targetUid) {
                AxisService.getService(IIMChatService::class.java)?.toChat(
                    context = context,
                    uid = targetUid,
                    from = ChatFrom.VIDEO_CHAT,
                )
            }
            clickListener?.onFinishClick()
            AxisService.getService(IWellato::class.java)?.sendEvent("55001", "0005", targetUid.toString(), "3")
        }

        // The call-back button opens no chat. It sends a 53001 event, hands off to clickListener,
        // then sends the shared 55001 event.
        findViewById<TypeCompatTextView>(R.id.tv_end_back_call_back)?.setOnClickWithNetworkCheck {
            Log2.info(TAG, "tv_end_back_call_back clicked $targetUid")
            AxisService.getService(IWellato::class.java)?.sendEvent("53001", "0001", targetUid.toString())
            clickListener?.onCallBackClick()
            AxisService.getService(IWellato::class.java)?.sendEvent("55001", "0005", targetUid.toString(), "3")
        }

        // The top and bottom report buttons behave the same way, and each sends a 55001 event on
        // top of the 55004 event that showReportDialog sends itself.
        findViewById<TypeCompatTextView>(R.id.tv_end_top_report)?.setOnClickWithNetworkCheck {
            Log2.info(TAG, "tv_end_top_report clicked")
            showReportDialog()
            AxisService.getService(IWellato::class.java)?.sendEvent("55001", "0005", targetUid.toString(), "2")
        }
        findViewById<TypeCompatTextView>(R.id.tv_end_bottom_report)?.setOnClickWithNetworkCheck{
            Log2.info(TAG, "tv_end_bottom_report clicked")
            showReportDialog()
            AxisService.getService(IWellato::class.java)?.sendEvent("55001", "0005", targetUid.toString(), "2")
        }

        findViewById<LinearLayoutCompat>(R.id.chat_end_conatiner).setBackgroundResource(
            com.dorvarex.velsanor.commonresource.R.drawable.bg_video_chat_end
        )

        configureShieldViews()

        // Close the hosting activity once the link status is back to PRE
        getLifecycleScope(this)?.launch {
            // link1v1Status emits integers, so the check compares against the enum's ordinal. If
            // the context is not an Activity, the status is only logged.
            AxisService.getService(IMediaStore::class.java)?.link1v1Status()?.collect {
                Log2.info(TAG, "living status:$it")
                if (it == LinkStatus.PRE.ordinal) {
                    (context as? Activity)?.finish()
                }
            }
        }
    }

    /**
     * This is the item-click handler for the recommended-user list. isCurrentMale is the gender
     * read when the list was built, not read again on each click.
     */
    private fun onRecommendUserClicked(
        isCurrentMale: Boolean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View,
        i: Int
    ) {
        // The item at position i is cast straight to OneToOneUserInfo, which is the type handed to
        // setNewData in showRecommendUser.
        val userInfo = adapter?.data?.get(i) as VelsanorLiveplay.OneToOneUserInfo
        val uid = userInfo.uid
        // A recommended user with uid 0 is ignored entirely, so no chat opens, no event is sent
        // and the view stays open.
        if (uid != 0L) {
            Log2.info(TAG, "showRecommendUser onRecommendUserClicked $uid")
            AxisService.getService(IIMChatService::class.java)?.toChat(
                context = context,
                uid = uid,
                from = ChatFrom.VIDEO_CHAT_END_RECOMMEND,
            )
            val isMale = if (isCurrentMale) "1" else "0"
            // Gender is sent as "1" for male and "0" otherwise, followed by the chosen uid.
            AxisService.getService(IWellato::class.java)?.sendEvent("53001", "0002", isMale, uid.toString())

            clickListener?.onFinishClick()
        }
    }

    /**
     * The uid sent in the event comes from getStartTime(), as in resetEndView, while the dialog
     * itself gets the data source's target uid. Both the connect id and the target uid fall back
     * to -1 when there is no data source.
     */
    fun showReportDialog() {
        var tempTargetUid: Long = 0
        viewModel?.linkViewModel?.let {
            tempTargetUid = it.getStartTime()
        }
        val targetUid = tempTargetUid
        AxisService.getService(IWellato::class.java)?.sendEvent("55004", "0005", targetUid.toString(), "2")
        Log2.info(TAG, "showReportDialog")
        val dataSource = viewModel?.linkViewModel?.linkDataSource
        ChatEndEvent().showReportDialog(
            connectId = dataSource?.connectId ?: -1,
            targetUid = dataSource?.getTargetUid() ?: -1,
            isAbNormal = false
        )
    }

    /**
     * A missing business type defaults to AUDIO_1V1, which takes the non-robot list branch.
     */
    override fun showRecommendUser(recommendUser: Pair<VelsanorLiveplay.OneToOneEndRecommendUsersUnicast, QualeRexData?>) {
        val businessType = viewModel?.linkViewModel?.getBusinessType() ?: BusinessType.AUDIO_1V1
        Log2.info(TAG, "showRecommendUser : $recommendUser, businessType $businessType")
        val list = recommendUser.first.userInfoList
        // An empty or null user list hides the recommendation row and stops before any dialog or
        // adapter is created.
        if (list.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.ll_bottom_recommend).setGone()
            Log2.info(TAG, "showRecommendUser with empty users, ignored.")
            return
        }

        // Robot video calls never show the inline list. At most they show one randomly picked user
        // in a dialog, styled by the pair's second value and gated by a remote config flag.
        if (businessType.isRobotVideo()) {
            if (AppConfigV2.getBoolean(AppConfigKey.ROBOT_INVITE_END_RECOMMEND_USER_SHOW)) {
                RobotChatRecommendDialog().run {
                    userInfo = list.random()
                    infoStyle = recommendUser.second
                    show(this@ChatEndView.context)
                }
            }
            findViewById<LinearLayout>(R.id.ll_bottom_recommend).setGone()
        } else {

            // This reads the same userInfoList that was already checked as non-empty above, so
            // both inner checks pass on this path.
            val recommendUserList = recommendUser.first.userInfoList
            if (recommendUserList != null) {
                if (recommendUserList.isEmpty()) {
                    Log2.info(TAG, "showRecommendUser recommendUserList is empty return")
                    return
                }
                findViewById<LinearLayout>(R.id.ll_bottom_recommend)?.setVisible()
                val isMale = isCurrentUserMale()
                findViewById<TypeCompatTextView>(R.id.tv_recommend_user_title)?.text = AppContextHolder.getString(if (isMale) com.dorvarex.velsanor.framework.R.string.video_chat_end_recommend_tips_male else com.dorvarex.velsanor.framework.R.string.video_chat_end_recommend_tips_female)
                val adapter = ChatEndRecommendUserAdapter()

                findViewById<RecyclerView>(R.id.rv_user_recommend)?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                findViewById<RecyclerView>(R.id.rv_user_recommend)?.adapter = adapter
                // A copy of the list is given to the adapter, so the adapter's data does not share
                // the proto's list.
                adapter.setNewData(recommendUserList.toList())
                adapter.setOnItemClickListener { adapter, view, i ->
                    onRecommendUserClicked(
                        isMale,
                        adapter,
                        view,
                        i
                    )
                }
            }
        }
    }
}
