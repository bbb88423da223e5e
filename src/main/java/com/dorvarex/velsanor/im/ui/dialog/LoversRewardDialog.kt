/*
 * Shows a full-width dialog announcing an unlocked couples reward. The caller first passes the
 * reward notice and the partner's avatar URL to setRewardData, then shows the dialog.
 * onViewCreated reads the current user from the user service and fills the title and content. It
 * then reveals one of four layouts chosen by the notice type. For each layout it gives the user
 * the icon for their own gender and the partner the opposite one. The operate button always
 * dismisses the dialog, even when the user or the notice is missing and nothing was filled in.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorNotice
import com.dorvarex.velsanor.framework.glide.loadImageSimple
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.profile.api.IUserService
import kotlinx.android.synthetic.main.dialog_lovers_reward.*
import service.AxisService

class LoversRewardDialog : BaseDialog() {

    val TAG = "LoversRewardDialog"

    /**
     * Set only through setRewardData. While it is null, onViewCreated keeps the layout's defaults
     * and getDialogTag ends in "null".
     */
    var unlockCast: VelsanorNotice.UnLockCouplesPUniCast? = null
        private set

    /**
     * The partner's avatar is drawn only by the type 1 layout, where its frame is added on top.
     */
    var targetAvatarUrl = ""
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.dorvarex.velsanor.commonresource.R.style.Common_Dialog_Fullscreen)

    }

    override fun onStart() {
        super.onStart()
        // The width fills the screen while the height follows the inflated content. The window
        // exists only once the dialog has started, which is why this runs in onStart.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the service or its current user is missing, the whole reward block is skipped, and
        // only the close handler below is installed.
        var userInfo = AxisService.serviceLookup.getService(IUserService::class.java)?.getCurrentUserInfo()
        if (userInfo != null) {
            // Only gender 1 counts as male. Any other value takes the female branch, so the user
            // gets femaleIcon and the partner gets maleIcon.
            val male = userInfo.gender == 1
            unlockCast?.let { reward ->
                tv_title.text = reward.title
                tv_content.text = reward.toast
                Log2.info(TAG, "toast = ${reward.toast}, title = ${reward.title}.")
                when (reward.type) {

                    1 -> {//头像框
                        av_self.visibility = View.VISIBLE
                        av_target.visibility = View.VISIBLE
                        av_self.also {
                            // For a male user this puts the maleIcon frame on the user's own
                            // avatar and the femaleIcon frame on the partner's avatar.
                            it.updateAvatarAndFrameUrl(userInfo.avatarUrl, if (male) reward.maleIcon else reward.femaleIcon)
                        }
                        av_target.also {
                            it.updateAvatarAndFrameUrl(targetAvatarUrl, if (male) reward.femaleIcon else reward.maleIcon)
                        }
                        // Types 1 to 3 each send this tracking event, with the type as the last
                        // argument. Type 4 sends none.
                        AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("30700", "0004", "1")
                    }
                    2 -> {//聊天气泡
                        iv_bubble_self.visibility = View.VISIBLE
                        iv_bubble_target.visibility = View.VISIBLE
                        iv_bubble_self.loadImageSimple(if (male) reward.maleIcon else reward.femaleIcon)
                        iv_bubble_target.loadImageSimple(if (male) reward.femaleIcon else reward.maleIcon)
                        AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("30700", "0004", "2")
                    }
                    3 -> {//配套表情
                        iv_sticker_self.visibility = View.VISIBLE
                        iv_sticker_target.visibility = View.VISIBLE
                        iv_sticker_self.loadImageSimple(if (male) reward.maleIcon else reward.femaleIcon)
                        iv_sticker_target.loadImageSimple(if (male) reward.femaleIcon else reward.maleIcon)
                        AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("30700", "0004", "3")
                    }
                    4 -> {//微信 + 视频通话卡
                        // For type 4 the content background is cleared, so the text sits directly
                        // above the two card rows.
                        tv_content.background = null
                        ll_wechat.visibility = View.VISIBLE
                        ll_video.visibility = View.VISIBLE
                        tv_video.text = reward.videoTicketToast
                        iv_video.loadImageSimple(reward.videoTicketIcon)
                        // The button label depends on gender, while the action stays the same: it
                        // dismisses the dialog.
                        tv_operate.setText(if (male) com.dorvarex.velsanor.framework.R.string.lovers_reward_recieve else com.dorvarex.velsanor.framework.R.string.i_got_it)
                    }
                    else -> Unit
                }
            }
        }
        // Registered outside the user check, so the dialog can always be closed.
        tv_operate.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Must be called before the view is created, because onViewCreated reads both values only
     * once. Returns this so the call can be chained into showing the dialog.
     */
    fun setRewardData(data : VelsanorNotice.UnLockCouplesPUniCast, targetAvatarUrl : String) : LoversRewardDialog{
        unlockCast = data
        this.targetAvatarUrl = targetAvatarUrl
        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_lovers_reward, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun getDialogTag(): String {
        // Appending the type gives, for example, "LoversRewardDialog2" for type 2. Notices of the
        // same type therefore share a tag, and different types get separate tags.
        return TAG + unlockCast?.type
    }

}
