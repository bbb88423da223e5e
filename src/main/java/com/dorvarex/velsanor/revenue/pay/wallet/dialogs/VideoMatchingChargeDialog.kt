/*
 * Wallet dialog with its own layout and a horizontal charge list. It shows a white wallet panel
 * with the pay description hidden, under a header with a default avatar picked from the current
 * user's gender. A male user gets the female default and anyone else gets the male default. If the
 * chosen URL is empty, the avatar and call icon are hidden; otherwise both are shown and the
 * avatar is loaded at 75dp.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.dorvarex.velsanor.commonresource.util.OssResources
import com.dorvarex.velsanor.framework.glide.loadImageSimple
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.pay.wallet.ChargeListStyle
import service.ServiceLocator

/**
 *  视频匹配充值弹窗
 */
class VideoMatchingChargeDialog : WalletDialog() {
    private var avatarUrl = ""
    override fun initView(view: View) {
        super.initView(view)
        view.findViewById<View>(R.id.layout_wallet).background = ColorDrawable(Color.WHITE)
        view.findViewById<View>(R.id.layout_wallet).findViewById<RelativeLayout>(R.id.rl_pay_desc).setGone()
        // isTrue turns the nullable result into the plain Boolean used to pick the avatar.
        val currentIsMale = ServiceLocator.getService(IUserService::class.java)?.currentIsMale().isTrue()
        avatarUrl =
            if (currentIsMale) OssResources.VIDEO_MATCH_DEFAULT_AVATAR_FEMALE else OssResources.VIDEO_MATCH_DEFAULT_AVATAR_MALE
        if (!TextUtils.isEmpty(avatarUrl)) {
            // Both views are set visible on each run, so an earlier gone state does not persist
            // when a URL is present.
            view.findViewById<View>(R.id.header_layout).findViewById<ImageView>(R.id.video_match_charge_avatar).setVisible()
            view.findViewById<View>(R.id.header_layout).findViewById<ImageView>(R.id.video_match_call_icon).setVisible()
            view.findViewById<View>(R.id.header_layout).let {
                it.findViewById<ImageView>(R.id.video_match_charge_avatar)
                    .loadImageSimple(avatarUrl, dpToPx(75))
            }
        } else {
            view.findViewById<View>(R.id.header_layout).findViewById<ImageView>(R.id.video_match_charge_avatar).setGone()
            view.findViewById<View>(R.id.header_layout).findViewById<ImageView>(R.id.video_match_call_icon).setGone()
        }
    }

    override val chargeListStyle = ChargeListStyle.HORIZONTAL

    override fun shouldShowCharge() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Sets the window background to transparent (colour 0) when a dialog already exists at
        // this point. The layout is inflated against container but not attached to it.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        return inflater.inflate(R.layout.layout_video_matching_charge_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs after the base onViewCreated, so the header and panel changes made here
        // are applied last.
        initView(view)
    }
}
