/*
 * An end-of-chat screen built on AbsChatEndView. It inflates its own layout and shows one
 * recommended user, an accept and refuse pair that drives the view model's voucher state, and a
 * free-voucher banner fed by durationValidLiveData. The base class supplies targetUser and
 * viewModel and calls the initData and resetEndView hooks that this class extends. Analytics
 * events go to IWellato when the view attaches and when the user accepts.
 */
package com.duowan.voice.videochat.link.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.link.ChatEndViewModel
import com.velsanor.proto.nano.FindYouPrivilege
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.widget.FreeVoucherView
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.commonresource.widget.UserInfoCoverView
import com.dorvarex.velsanor.framework.glide.ImageLoader
import com.dorvarex.velsanor.framework.kt.getLifecycleScope
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.image.RoundCornerImageView
import com.dorvarex.velsanor.wellato.api.IWellato
import kotlinx.coroutines.launch
import service.ServiceLocator
import app.qualerex.QualeRexData

class RobotChatEndView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    targetUser: VelsanorUser.UserInfo?,
    viewModel: ChatEndViewModel?,
) : AbsChatEndView(context, attrs, defStyleAttr, targetUser, viewModel) {

    /**
     * Inflate before resetEndView, which looks children up by id.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_robot_chat_end, this)
        resetEndView()
    }

    override fun initData() {
        super.initData()
        // Each emitted response re-evaluates the banner, so a later empty response hides a banner
        // that was shown earlier.
        viewModel?.durationValidLiveData?.observe(this) {
            showFreeVoucherDuration(this, it)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on every attach, so detaching and re-attaching the view sends the show event again.
        reportInviteShow()
    }

    override fun showRecommendUser(
        recommendUserUnicast: Pair<VelsanorLiveplay.OneToOneEndRecommendUsersUnicast, QualeRexData?>
    ) {
        // A null list counts as zero and hides the whole recommendation section.
        val size = recommendUserUnicast.first.userInfoList?.size ?: 0
        if (size == 0) {
            findViewById<View>(R.id.robot_chat_end_recommend_user).setGone()
        } else {
            findViewById<View>(R.id.robot_chat_end_recommend_user).setVisible()
            // Only the first user is displayed, and the section is already visible before this
            // early return.
            val recommendUser = recommendUserUnicast.first.userInfoList?.firstOrNull() ?: return
            ImageLoader.loadImage(findViewById<RoundCornerImageView>(R.id.robot_invite_recommend_cover), recommendUser.avatarUrl)
            // The second element of the pair may be null and is passed on unchanged.
            findViewById<UserInfoCoverView>(R.id.robot_invite_recommend_userinfo).setUserInfo(
                recommendUser.nickName,
                recommendUser.country,
                recommendUser.age,
                recommendUser.price,
                recommendUserUnicast.second,
            )
        }
    }

    override fun resetEndView() {
        super.resetEndView()
        showChatInfoEndView()

        // Does nothing when targetUser is null; otherwise it logs the accept and asks the view
        // model to show the voucher state for that uid.
        findViewById<TypeCompatTextView>(R.id.robot_invite_recommend_accept).setOnClickWithNetworkCheck {
            targetUser?.run {
                ServiceLocator.getService(IWellato::class.java)?.sendEvent("13004", "2004", uid.toString())
                viewModel?.showVoucherState(uid)
            }
        }

        findViewById<TypeCompatTextView>(R.id.robot_invite_recommend_refuse).setOnClick {
            viewModel?.resetVoucherState()
        }
    }

    fun reportInviteShow() {
        targetUser?.run {
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("13004", "1003", uid.toString())
        }
    }

    private fun showFreeVoucherDuration(view: RobotChatEndView, resp: FindYouPrivilege.GetVoucherDurationValidResp?) {
        // A null response, null text or empty text all take the hide branch.
        if (!TextUtils.isEmpty(resp?.freeTimeText)) {
            // The banner is shown inside a coroutine on the view's lifecycle scope; if that scope
            // is null, nothing is shown.
            view.getLifecycleScope()?.launch {
                view.findViewById<FreeVoucherView>(R.id.robot_invite_free_voucher)?.run {
                    view.findViewById<FreeVoucherView>(R.id.robot_invite_free_voucher)?.setVisible()
                    // The text is prefixed with a party emoji before display.
                    view.findViewById<FreeVoucherView>(R.id.robot_invite_free_voucher).setText("🎉${resp?.freeTimeText}")
                } ?: return@launch
            }
        } else {
            view.findViewById<FreeVoucherView>(R.id.robot_invite_free_voucher).setGone()
        }
    }
}
