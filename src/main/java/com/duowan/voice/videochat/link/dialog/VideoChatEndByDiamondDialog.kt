/*
 * Shows the end-of-call dialog for a call stopped for lack of diamonds, and picks one of two
 * layouts in onViewCreated by comparing the logged-in user with the payer uid from the arguments.
 * The payer sees a recharge button and a leave button. Recharge starts a payment for a configured
 * amount; on success, or on leave, the dialog opens the IM chat with the target and finishes the
 * call activity. Any other user gets one button that opens the chat. The isMalePayer flag links
 * onViewCreated, the pay callbacks and onDestroy, so a cancelled pay dialog is reported only when
 * the payer leaves without paying.
 */
package com.duowan.voice.videochat.link.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.auth.AccountManager
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.VideoChatActivity
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.pay.RechargeConfig
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import service.ServiceLocator

class VideoChatEndByDiamondDialog : BaseDialog() {
    /**
     * Set only when the payer layout is shown. It is cleared by a PAY_SUCCESS status or by
     * onSuccess, and read in onDestroy.
     */
    private var isMalePayer: Boolean = false

    /**
     * Bundle keys the caller must use when filling arguments: target and payer uid are read as
     * Long, the video flag as Boolean.
     */
    companion object {
        var ARG_TARGET: String = "target"
        var ARG_IS_VIDEO_CHAT: String = "isVideoChatarget"
        var ARG_PAYER_UID: String = "payerUid"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the fullscreen dialog style before the dialog is built; onStart later narrows
        // the window width.
        setStyle(STYLE_NO_TITLE, com.dorvarex.velsanor.commonresource.R.style.Common_Dialog_Fullscreen)
    }

    override fun onDestroy() {
        super.onDestroy()
        // For example, if the payer opens the dialog and then dismisses it by touching outside,
        // the flag is still true and a cancel is reported under the CALL_CHAT_NOT_ENOUGH source.
        if (isMalePayer) {
            ServiceLocator.getService(IPayUIService::class.java)?.reportPayDialogCancel(IPaySource.CALL_CHAT_NOT_ENOUGH.value)
        }
    }

    override fun onStart() {
        super.onStart()
        // Sets the window to 300dp wide with height wrapping content. This happens in onStart
        // because the dialog window exists by then.
        dialog?.window?.setLayout(ScreenUtils.dpToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments fall back to target 0, a video call and payer uid 0.
        val target = arguments?.getLong(ARG_TARGET, 0L) ?: 0L
        val isVideoChat = arguments?.getBoolean(ARG_IS_VIDEO_CHAT, true) ?: true
        val payerUid = arguments?.getLong(ARG_PAYER_UID, 0L) ?: 0L
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("52003", "0005")
        // All text and listener setup runs only when current user info is non-null. Otherwise the
        // inflated layout is shown with no click handlers.
        ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()?.let {
            // the paying side is offered a recharge to continue
            if (payerUid == AccountManager.getLoggedInUserId()) {
                isMalePayer = true
                view.findViewById<TypeCompatTextView>(R.id.tv_title).setText(com.dorvarex.velsanor.framework.R.string.video_chat_end_title_male)
                view.findViewById<TypeCompatTextView>(R.id.tv_cancel).setText(com.dorvarex.velsanor.framework.R.string.video_chat_end_leave)
                view.findViewById<TypeCompatTextView>(R.id.tv_operate).setText(com.dorvarex.velsanor.framework.R.string.video_chat_end_recharge)
                view.findViewById<TypeCompatTextView>(R.id.tv_tips).setText(com.dorvarex.velsanor.framework.R.string.video_chat_end_tips_male)
                view.findViewById<TypeCompatTextView>(R.id.tv_tips).setVisibility(View.VISIBLE)
                view.findViewById<TypeCompatTextView>(R.id.tv_cancel).setVisibility(View.VISIBLE)

                // Logs the recharge tap with "0", while the leave button logs "1" under the same
                // event ids.
                view.findViewById<TypeCompatTextView>(R.id.tv_operate).setOnClickListener {
                    ServiceLocator.getService(IWellato::class.java)?.sendEvent("52004", "0006", "0")
                    val activity = BasicConfig.getTopActivity()
                    // The loading dialog is closed only in onFail or onSuccess, and only while the
                    // fragment is still added.
                    LoadingDialogUtils.showLoadingDialog2(context, 10_000L, false)
                    val config = AppConfigV2
                            .getObject(AppConfigKey.RECHARGE_CONFIG, RechargeConfig::class.java)
                    // Falls back to 15 when the recharge config is missing or its
                    // defaultChargeAmount2 is null.
                    val chargeNumAmount = config?.defaultChargeAmount2 ?: 15
                    ServiceLocator.getService(IPayUIService::class.java)?.payForTargetPrice(activity, chargeNumAmount, object : IPayCallback<String> {
                        override fun onFail(code: Int, reason: String?, bean: PayCallBackBean?) {
                            // Callbacks can arrive after the fragment is detached, when context is
                            // null and dismissing is not possible. In that case a failure does
                            // nothing here.
                            if(isAdded) {
                                dismissAllowingStateLoss()
                                LoadingDialogUtils.dismissLoadingDialog2(context)
                            }
                        }

                        override fun onPayStart() {
                            val service = ServiceLocator.getService(IUserService::class.java)
                            val userInfo = service?.getCurrentUserInfo()
                            // Gender falls back to 0 when the user service or its current info is
                            // unavailable; it is sent as a string.
                            val gender = if (service != null && userInfo != null) {
                                userInfo.gender
                            } else {
                                0
                            }
                            // The pay-start event carries the call type as VIDEOINCALL or
                            // AUDIOINCALL, chosen from the isVideoChat argument.
                            ServiceLocator.getService(IWellato::class.java)?.sendEvent(gender.toString(), "21801", "0003", if (isVideoChat) IPaySource.VIDEOINCALL.value.toString() else IPaySource.AUDIOINCALL.value.toString())
                        }

                        override fun onPayStatus(status: PurchaseStatus, bean: PayCallBackBean?) {
                            if (status == PurchaseStatus.PAY_SUCCESS) {
                                // Clearing the flag here and in onSuccess keeps onDestroy from
                                // reporting a cancel after a paid recharge.
                                isMalePayer = false
                            }
                        }

                        override fun onSuccess(data: String?, bean: PayCallBackBean?) {
                            isMalePayer = false
                            // Runs before the isAdded check, so the charge is reported even if the
                            // dialog is already detached.
                            reportChargeSucceed(isVideoChat)
                            if(isAdded) {
                                LoadingDialogUtils.dismissLoadingDialog2(context)
                                // Opens the chat first, then dismisses the dialog. The host
                                // activity is finished only when it is a VideoChatActivity, so
                                // other hosts stay open.
                                ServiceLocator.getService(IIMChatService::class.java)?.toChat(requireContext(), target, ChatFrom.VIDEO_CHAT)
                                dismissAllowingStateLoss()
                                if (requireActivity() is VideoChatActivity) {
                                    requireActivity().finish()
                                }
                            }
                        }
                    }, IPaySource.QUICK_CHARGE_VIDEO_CHAT_END)
                }
                // Leaving skips payment but navigates the same way as a successful recharge, and
                // isMalePayer stays true.
                view.findViewById<TypeCompatTextView>(R.id.tv_cancel).setOnClickListener {
                    ServiceLocator.getService(IIMChatService::class.java)?.toChat(requireContext(), target, ChatFrom.VIDEO_CHAT)
                    dismissAllowingStateLoss()
                    ServiceLocator.getService(IWellato::class.java)?.sendEvent("52004", "0006", "1")
                    if (requireActivity() is VideoChatActivity) {
                        requireActivity().finish()
                    }
                }
            } else {
                view.findViewById<TypeCompatTextView>(R.id.tv_title).setText(com.dorvarex.velsanor.framework.R.string.video_chat_end_title_female)
                view.findViewById<TypeCompatTextView>(R.id.tv_tips).setVisibility(View.VISIBLE)
                // Gender 1 selects the male non-payer tip; any other value selects the female tip.
                // The same choice drives the button text below.
                view.findViewById<TypeCompatTextView>(R.id.tv_tips).setText(if (it.gender == 1) {
                    com.dorvarex.velsanor.framework.R.string.video_chat_end_tips_male_not_payer
                } else {
                    com.dorvarex.velsanor.framework.R.string.video_chat_end_tips_female
                })
                view.findViewById<TypeCompatTextView>(R.id.tv_operate).setText(if (it.gender == 1) {
                    com.dorvarex.velsanor.framework.R.string.video_chat_end_send_msg_to_female
                } else {
                    com.dorvarex.velsanor.framework.R.string.video_chat_end_send_msg
                })
                // Non-payers get only this button; tv_cancel is left as the layout defines it.
                view.findViewById<TypeCompatTextView>(R.id.tv_operate).setOnClickListener {
                    ServiceLocator.getService(IIMChatService::class.java)?.toChat(requireContext(), target, ChatFrom.VIDEO_CHAT)
                    dismissAllowingStateLoss()
                    if (requireActivity() is VideoChatActivity) {
                        requireActivity().finish()
                    }
                }
            }
        }
    }

    /**
     * Reports under VIDEOINCALL for video calls and under AUDIOINCALL otherwise.
     */
    private fun reportChargeSucceed(isVideoChat: Boolean) {
        ServiceLocator.getService(IPayUIService::class.java)?.reportChargeSucceed(if(isVideoChat) IPaySource.VIDEOINCALL.value else IPaySource.AUDIOINCALL.value)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getDialogTag(): String {
        return "VideoChatEndByDiamondDialog"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout must contain tv_title, tv_cancel, tv_operate and tv_tips, because
        // onViewCreated uses each lookup without a null check.
        return inflater.inflate(R.layout.dialog_video_chat_end_by_diamond, container, false)
    }
}
