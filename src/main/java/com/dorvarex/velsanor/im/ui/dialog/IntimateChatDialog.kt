/*
 * Shows a dialog from which the current user opens or requests a flipped chat with the chat
 * partner, choosing its text and its button action by gender and by whether extra time is
 * available. When the view is created, the dialog logs an event, embeds an IntimateChatView, wires
 * the close and help buttons, and shows the help tip by itself once per logged-in account. It then
 * queries ChatRepository for remind info about the target held by the activity-scoped
 * ChatBusinessViewModel, and on the UI thread fills the text and hands the embedded view a click
 * action. Males whose open attempt returns code 1 go through a pay dialog, and the open is retried
 * after a successful charge.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import app.auth.AccountManager
import app.log2.Log2
import app.vip2.isCurrentUserMale
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.util.MoneyUtil
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.statistic.IStatisticPage
import com.dorvarex.velsanor.framework.statistic.StatisticPage
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.config.IntimateConfig
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.im.data.entity.User
import com.dorvarex.velsanor.im.ui.chat.ChatBusinessViewModel
import com.dorvarex.velsanor.im.ui.widget.IntimateChatView
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pay.callback.ChargeCallback
import service.AxisService
import com.dorvarex.velsanor.framework.util.CommonPref

/**
 * Implements IStatisticPage so that statistics are reported under the INTIMATE_CHAT page number.
 */
class IntimateChatDialog: BaseDialog(), IStatisticPage {

    /**
     * Formatted into the title in onViewCreated, so it stays 0 there unless withIntimateData runs
     * before the view is created.
     */
    private var intimateValue = 0L
    /**
     * Read only as attachUid in the charge-dialog branch of showPayDialog; the remind query takes
     * its uid from the view model instead.
     */
    private var targetUid = 0L

    /**
     * Read on first access, which is a help click or the content fill. Each use is null-safe, so a
     * missing config only means no tip and a null content text.
     */
    private val intimate: IntimateConfig? by lazy {
        AppConfigV2.getObject(AppConfigKey.INTIMACY, IntimateConfig::class.java)
    }

    override val statisticPageId: Int
        get() = StatisticPage.INTIMATE_CHAT.number

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.im_dialog_intimate_chat, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate because DialogFragment builds the dialog window after this point, so the
        // style applies to it.
        setStyle(DialogFragment.STYLE_NO_TITLE, com.yy.simpleui.R.style.LoadingDialog)
    }

    private var helpClicked = false

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Holds the pending hide of the tip so that a tap on the root can cancel it and hide the tip
     * at once.
     */
    private var tipsJob: Job? = null
    override fun onStart() {
        super.onStart()
        // Wraps the window to the inflated layout instead of the theme's default size.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val gender = if (isCurrentUserMale()) "1" else "2"
        AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("515002", "0003", gender)
        view.findViewById<ConstraintLayout>(R.id.cl_root).setOnClickListener {
            tipsJob?.cancel()
            view.findViewById<TypeCompatTextView>(R.id.tv_tips)?.setGone()
        }
        dialog?.setCanceledOnTouchOutside(true)
        val intimateChatVIew = IntimateChatView(requireActivity())
        // Clears the container first so that it only ever holds this one embedded view.
        view.findViewById<FrameLayout>(R.id.fl_root)?.removeAllViews()
        view.findViewById<FrameLayout>(R.id.fl_root)?.addView(intimateChatVIew)
        view.findViewById<ImageView>(R.id.img_close)?.setOnClick {
            dismissAllowingStateLoss()
        }

        // Shows the configured tip for three seconds and logs the same gender event as on open.
        // Nothing happens if the config or its tip text is null.
        view.findViewById<ImageView>(R.id.img_help)?.setOnClick {
            if (context == null) return@setOnClick
            intimate?.intimateChatTips?.apply {
                val isMale = AxisService.serviceLookup.getService(IUserService::class.java)?.currentIsMale() ?: false
                val gender = if (isMale) "1" else "2"
                AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("515002", "0003", gender)
                view.findViewById<TypeCompatTextView>(R.id.tv_tips).let {
                    it.text = this
                    it.setVisible()
                }
                // Hide the tips again after three seconds
                tipsJob = lifecycleScope.launch {
                    delay(3000)
                    view.findViewById<TypeCompatTextView>(R.id.tv_tips).setGone()
                }
            }
        }

        // Builds a key scoped to the account; for user 42 the key is "show_intimate_chat_tips_42".
        // The tip therefore auto-shows once per account, not once per device.
        val key = String.format("show_intimate_chat_tips_%s", AccountManager.getLoggedInUserId().toString())
        if (!CommonPref.instance().get(key, false)) {
            // After 1.5 s the handler simulates a help click and only then stores the flag, so the
            // tip is tried again next time if this runnable never runs.
            view.findViewById<ImageView>(R.id.img_help)?.postDelayed({
                helpClicked = true
                view.findViewById<ImageView>(R.id.img_help)?.performClick()
                CommonPref.instance().put(key, true)
            }, 1500)
        }

        val isFemale = !isCurrentUserMale()
        Log2.info(TAG, "isFemale:${isFemale}")

        // Scoped to the activity, so the dialog shares target uid, user and chat calls with the
        // hosting chat screen.
        val viewModel = ViewModelProviders.of(requireActivity())[ChatBusinessViewModel::class.java]
        view.findViewById<TypeCompatTextView>(R.id.tv_invite_title).text = getString(com.dorvarex.velsanor.framework.R.string.im_intimate_dialog_title, MoneyUtil.formatAmount(intimateValue))

        // The result is moved onto the UI thread, and nothing is done if the fragment has lost its
        // activity by then.
        ChatRepository.queryFlippedRemindInfo(viewModel.getTargetUid()) { resp ->
            activity?.runOnUiThread {
                // A null response or a removed fragment leaves the layout's default content and
                // gives the embedded view no data or action.
                if (resp == null || !isAdded) return@runOnUiThread
                view.findViewById<TypeCompatTextView>(R.id.tv_invite_content)?.let {text ->
                    text.text = if (resp.validTime > 0 && !isFemale) {
                        getString(com.dorvarex.velsanor.framework.R.string.extra_time_needed, resp.priceTitle.replace("[diamond]", getString(com.dorvarex.velsanor.framework.R.string.diamond_n_symbol, "")))
                    } else {
                        intimate?.intimacyContent
                    }
                }
                // Falls back to an empty URL when the live value is missing or is not a User.
                val photoUrl =
                    (viewModel.getUserLive()?.value as? User)?.avatarUrl ?: ""
                // The action passed here runs when the embedded view's button is used. It branches
                // four ways on validTime > 0 and gender.
                intimateChatVIew.updateData(isFemale, resp, photoUrl) {
                    if (resp.validTime > 0) {
                        if (isFemale) {
                            // A female who still has valid time only closes the dialog.
                            dismiss()
                        } else { // 男
                            // The event carries "3" for this branch and the result code plus one.
                            // Code 1 leads to payment, code 0 shows a success toast, and any other
                            // code closes without a toast.
                            viewModel.openFlippedChat { code ->
                                AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("30700", "0003", "3", (code + 1).toString())
                                // Checked after the event is sent, so the event is logged even
                                // when the fragment is gone.
                                if (!isAdded) {
                                    Log2.info(TAG, "is destroy openFlippedChat")
                                    return@openFlippedChat
                                }
                                if (code == 1) {
                                    // The config decides whether this counts as a first open
                                    // (isFirstOpen is the negation of isNotFirstOpen). The dialog
                                    // closes right after the pay UI is started, even when the
                                    // config is null.
                                    viewModel.getFlippedChatConfig{ configInfo ->
                                        configInfo?.apply {
                                            chargeAndOpenFlippedChatAgain(!isNotFirstOpen, viewModel)
                                        }
                                        dismiss()
                                    }
                                } else {
                                    if (code == 0) ToastUtil.showShortToast(getString(com.dorvarex.velsanor.framework.R.string.open_suc))
                                    dismiss()
                                }
                            }
                        }
                    } else {
                        if (isFemale) {
                            // The loading dialog is dismissed before the isAdded check, so it is
                            // cleared even when the fragment is gone. A null response is reported
                            // as code 1, sent as "2".
                            LoadingDialogUtils.showLoadingDialog2(context)
                            viewModel.sendInviteImMsg {
                                LoadingDialogUtils.dismissLoadingDialog2(context)
                                AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("30700", "0002", "2", ((it?.code ?: 1) + 1).toString())
                                if (!isAdded) {
                                    Log2.info(TAG, "is destroy sendInviteImMsg")
                                    return@sendInviteImMsg
                                }
                                dismiss()
                            }
                        } else {
                            // Same flow as the branch with valid time, but the event carries "1"
                            // and any code other than 0 or 1 shows a failure toast.
                            viewModel.openFlippedChat { code ->
                                AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("30700", "0003", "1", (code + 1).toString())
                                if (!isAdded) {
                                    Log2.info(TAG, "is destroy openFlippedChat")
                                    return@openFlippedChat
                                }
                                if (code == 1) {
                                    viewModel.getFlippedChatConfig{ configInfo ->
                                        configInfo?.apply {
                                            chargeAndOpenFlippedChatAgain(!isNotFirstOpen, viewModel)
                                        }
                                        dismiss()
                                    }
                                } else {
                                    if (code == 0) ToastUtil.showShortToast(getString(com.dorvarex.velsanor.framework.R.string.open_suc))
                                    else ToastUtil.showShortToast(getString(com.dorvarex.velsanor.framework.R.string.failed_to_open))
                                    dismiss()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns this so it can be chained before showing. It must run before onViewCreated for the
     * title amount to be set.
     */
    fun withIntimateData(intimateValue: Long, targetUid: Long) : IntimateChatDialog {
        this@IntimateChatDialog.intimateValue = intimateValue
        this@IntimateChatDialog.targetUid = targetUid
        return this@IntimateChatDialog
    }

    /**
     * Fixed tag used when the base dialog is shown or looked up.
     */
    override fun getDialogTag(): String {
        return "IntimateChatDialog"
    }

    /**
     * Returns without showing anything when there is no activity. A missing config or a missing
     * "useChargeDialog" key counts as false and selects the flipped-chat pay dialog.
     */
    fun showPayDialog(isFirstOpen: Boolean, callback: IPayCallback<String>) {
        if (activity == null) return

        val chargeProductInfo = AppConfigV2.getJsonObject(AppConfigKey.IM_PAY_CHARGE_PRODUCT_INFO)
        val useDialog = chargeProductInfo?.optBoolean("useChargeDialog") ?: false
        Log2.info(TAG, "showPayDialog $isFirstOpen useDialog:$useDialog")

        if (useDialog) {
            AxisService.serviceLookup.getService(IPayUIService::class.java)?.apply {
                showChargeDialog(requireActivity(), callback, attachUid = targetUid, source = IPaySource.FLIPPED_CHAT)
            }
        } else {
            AxisService.serviceLookup.getService(IPayUIService::class.java)?.apply {
                showFlippedChatPayDialog(requireActivity(), isFirstOpen, callback)
            }
        }
    }

    /**
     * Only success is overridden here. After a charge, the open is retried once and its result is
     * only logged, with no further dialog or toast.
     */
    private fun chargeAndOpenFlippedChatAgain(isFirstOpen: Boolean, viewModel: ChatBusinessViewModel) {
        showPayDialog(isFirstOpen, object : ChargeCallback() {
            override fun onSuccess(result: String, bean: PayCallBackBean?) {
                Log2.info(TAG, "chargeAndOpenFlippedChatAgain charge success")
                viewModel.openFlippedChat { result ->
                    Log2.info(TAG, "chargeAndOpenFlippedChatAgain openFlippedChat again? $result")
                }
            }
        })
    }

    companion object
}
