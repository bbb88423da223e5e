/*
 * Builds the "more" bottom sheet of a chat screen. It reads the activity-scoped
 * ChatBusinessViewModel, remote config switches and VIP services to decide which menu entries are
 * visible and how they are labelled. It then wires each entry to an analytics event and an action,
 * usually dismissing the sheet first and then handing off to the view model, another service, or
 * one of the two confirmation builders below. Top-session and invisible state are read once when
 * the view is created, so the handlers and confirmation dialogs act on that snapshot rather than
 * on later changes.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.dialog.CommonSingleDialog
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.PartnerConfig
import com.dorvarex.velsanor.framework.funcshield.ShieldConst
import com.dorvarex.velsanor.framework.funcshield.ShieldConstraintLayout
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isNetworkConnected
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.isTrueBoolean
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.widget.dialog.BaseBottomSheetDialog
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.config.VipPrivilegeSwitch
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.im.impl.InvisibleManager
import com.dorvarex.velsanor.im.ui.chat.ChatBusinessViewModel
import com.dorvarex.velsanor.orderreview.IOrderPunish
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.vip.IVipUIService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.log2.Log2
import tv.athena.util.AppContext
import tv.athena.util.NetworkUtils
import service.AxisService
import com.dorvarex.velsanor.im.R as ImR

/**
 * 会话界面更多Dialog
 **/
class ChatControlBottomDialog : BaseBottomSheetDialog() {

    /**
     * Filled in onViewCreated from the hosting activity's ViewModel store, so it is shared with
     * anything else in the same activity that asks for ChatBusinessViewModel; null until then.
     */
    private var viewModel: ChatBusinessViewModel? = null

    /**
     * Returned by getDialogTag and used as the tag for this dialog's log calls.
     */
    private val logTag = "ChatControlBottomDialog"

    /**
     * Inflates the sheet layout without attaching it; every findViewById in onViewCreated searches
     * this view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(ImR.layout.im_dialog_chat_control_bottom_layout, container, false)


    /**
     * Everything is configured here in one pass: visibility and labels first, then the click
     * handlers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // An event is sent each time the sheet's view is created, before any entry is configured.
        AxisService.serviceLookup.getService(IWellato::class.java)?.
            sendEvent("511003", "0001")

        // Scoped to requireActivity(), so the view model outlives this dialog and carries the
        // session, target user and block state read below; this throws if the fragment is not
        // attached.
        viewModel = ViewModelProviders.of(requireActivity()).get(ChatBusinessViewModel::class.java)

        // Only the value 1 counts as pinned. A missing live value or session, or any other number,
        // reads as not pinned; for example, isTop = 0 gives false.
        val isTarUidTop = viewModel?.sessionLive?.value?.session?.isTop == 1
        // A missing view model or target uid asks the manager about uid 0.
        val isTarUidInvisible = InvisibleManager.isInvisibleToUser(viewModel?.targetUid ?: 0L)

        val vipPrivilegeSwitch = AppConfigV2.getObject(
            AppConfigKey.VIP_PRIVILEGE_SWITCH,
            VipPrivilegeSwitch::class.java
        )
        // A missing config object leaves both switch values null before isTrue is applied.
        val showTopSession = vipPrivilegeSwitch?.msgTopSwitch.isTrue()
        val showInvisible = vipPrivilegeSwitch?.invisibleSwitch.isTrue()


        // There are three outcomes. Both switches off hides the whole privilege block. One switch
        // off hides just that entry's text and icon. An entry that stays gets a label offering the
        // opposite of its current state, so a pinned session shows the cancel-top text.
        if (showTopSession || showInvisible) {
            if (showTopSession) {
                view.findViewById<TypeCompatTextView>(ImR.id.tv_top_session)?.run {
                    text = AppContextHolder.getString(
                        if (isTarUidTop) R.string.im_cancel_top_session else R.string.im_top_session
                    )
                }
            } else {
                // 会话置顶没有，隐去
                view.findViewById<TypeCompatTextView>(ImR.id.tv_top_session)?.setGone()
                view.findViewById<ImageView>(ImR.id.iv_top_session)?.setGone()
            }
            if (showInvisible) {
                view.findViewById<TypeCompatTextView>(ImR.id.tv_cancel_invisible)?.run {
                    text = AppContextHolder.getString(
                        if (isTarUidInvisible) R.string.im_cancel_hide_to_user else R.string.im_hide_to_user
                    )
                }
            } else {
                // 互相隐身没有，隐去
                view.findViewById<TypeCompatTextView>(ImR.id.tv_cancel_invisible)?.setGone()
                view.findViewById<ImageView>(ImR.id.iv_cancel_invisible)?.setGone()
            }
        } else {
            // 会话置顶和互相隐身都没有，隐去
            view.findViewById<ShieldConstraintLayout>(ImR.id.cl_member_privilege)?.setGone()
        }

        // 设置功能屏蔽
        view.findViewById<ShieldConstraintLayout>(ImR.id.cl_member_privilege)?.run {
            // These calls run even when the block was hidden above, because the lookup still finds
            // the gone view.
            setViewModule(ShieldConst.Companion.MODULE.GLOBAL.module)
            setViewFunction(ShieldConst.Companion.Global.VIP.function)
            // Each icon is looked up under the sheet root rather than the block and tagged with
            // its VIP feature item.
            AxisService.serviceLookup.getService(IVipUIService::class.java)?.run {
                setVipIcon(view.findViewById(ImR.id.iv_top_session), IVipUIService.VipFuncItem.stickyTop)
            }
            AxisService.serviceLookup.getService(IVipUIService::class.java)?.run {
                setVipIcon(view.findViewById(ImR.id.iv_cancel_invisible), IVipUIService.VipFuncItem.invisibleOnline)
            }
        }

        // 仅当前用户 gender 为 0 时显示聊天记录入口
        if (viewModel?.currentUserInfo?.gender != 0) {
            view.findViewById<TypeCompatTextView>(ImR.id.tv_download_chat_history)?.setGone()
        }

        // The label switches to the unblock string only when isBlocked() returns true; a null view
        // model shows the block string.
        view.findViewById<TextView>(ImR.id.tv_room_sblock)?.run {
            text = AppContextHolder.getString(
                if (viewModel?.isBlocked() == true) R.string.room_sunblock else R.string.block
            )
        }
        // 会话置顶
        view.findViewById<TextView>(ImR.id.tv_top_session)?.setOnClickListener {
            // The menu entries send event 511003/0002, each with its own code: top 1 or 11,
            // invisible 2 or 9, remark 3, chat history 4, block 5 or 10, report 6, quick report 7,
            // cancel 8. Here code 1 is sent on every tap, before the privilege check.
            AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("511003", "0002", "1")
            dismiss()

            // The privilege check applies only to pinning; cancelling an existing pin skips it. A
            // null service result counts as no privilege, which routes to showVipCharge with entry
            // "6" instead of the confirmation dialog.
            if (!isTarUidTop) {
                val isSticky = AxisService.serviceLookup.getService(IVipUIService::class.java)
                    ?.funcEnable(IVipUIService.VipFuncItem.stickyTop)
                if (!isSticky.isTrueBoolean()) {
                    // 没有置顶特权，引导开通
                    val activity = context as? Activity ?: return@setOnClickListener
                    viewModel?.showVipCharge(activity, "6", "vip_stick_top")
                    return@setOnClickListener
                }
            }
            // Reached only when cancelling a pin or when pinning is allowed. This sends a second
            // event, with 11 for cancel or 1 for pin.
            AxisService.serviceLookup.getService(IWellato::class.java)?.run {
                if (isTarUidTop) {
                    sendEvent("511003", "0002", "11")
                } else {
                    sendEvent("511003", "0002", "1")
                }
            }
            // 是否置顶
            showTopSessionDialog(isTarUidTop)
        }

        // 隐身聊天
        view.findViewById<TextView>(ImR.id.tv_cancel_invisible)?.setOnClickListener {
            // Unlike the pin entry, no privilege check happens in the click handler;
            // showHideUserDialog does it after its network check.
            dismiss()
            if (isTarUidInvisible) {
                AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("511003", "0002", "9")
            } else {
                AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("511003", "0002", "2")
            }

            showHideUserDialog(isTarUidInvisible)
        }

        // 备注
        view.findViewById<TextView>(ImR.id.tv_nickname_remark)?.setOnClickListener {
            AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("511003", "0002", "3")
            dismiss()
            // Runs only when both the target user and a context are available; the remark dialog
            // gets the target uid and source "1".
            viewModel?.userLive?.value?.run {
                context?.let {
                    AxisService.serviceLookup.getService(IUserService::class.java)?.
                    showNicknameRemarkDialog(it, uid, "1")
                }
            }
        }

        // 聊天记录
        view.findViewById<TextView>(ImR.id.tv_download_chat_history)?.setOnClickListener {
            AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("511003", "0002", "4")
            dismiss()
            // The network check comes after dismiss, so an offline tap closes the sheet and only
            // shows a toast.
            if (!isNetworkConnected()) {
                ToastUtil.showToastRes(R.string.network_error)
                return@setOnClickListener
            }
            // Only checked for null; the later work goes through runRefreshUnread, which does not
            // receive this value.
            var targetUserInfo = viewModel?.userLive?.value

            if (targetUserInfo == null) {
                Log2.info(getDialogTag(), "downloadChatHistory error userInfoLiveData is null")
                activity?.let { viewModel?.showDownloadFailDialog(it) }
            } else {
                // The context is captured once, so the callback closes the loading dialog on the
                // same context it was opened with.
                val loadingContext = context
                loadingContext?.let {
                    LoadingDialogUtils.showLoadingDialog2(it, 0L, false, false,
                            getString(R.string.download_chat_history_loading))
                }
                // The loading dialog shown above closes when the download reports its count.
                viewModel?.runRefreshUnread { LoadingDialogUtils.dismissLoadingDialog2(loadingContext) }
            }
        }

        // 屏蔽
        view.findViewById<TextView>(ImR.id.tv_room_sblock)?.setOnClickListener {
            // The event code follows the state at tap time: 10 when currently blocked, otherwise
            // 5. The action itself is left to onChatOpen.
            if (viewModel != null && viewModel?.isBlocked() == true) {
                AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("511003", "0002", "10")
            } else {
                AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("511003", "0002", "5")
            }
            dismiss()
            context?.let { viewModel?.onChatOpen(it) }
        }

        // 举报
        view.findViewById<TextView>(ImR.id.tv_im_confirm_report)?.setOnClickListener {
            AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("511003", "0002", "6")
            dismiss()
            // A null view model passes a null target uid to the report dialog.
            AxisService.serviceLookup.getService(IOrderPunish::class.java)?.showNewReportDialog(context,
                viewModel?.targetUid, 0
            )
        }

        // 快速举报
        view.findViewById<TextView>(ImR.id.tv_im_quick_report)?.setOnClickListener {
            AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("511003", "0002", "7")
            dismiss()
            activity?.let {
                AxisService.serviceLookup.getService(IFeedbackLogService::class.java)?.toFeedback(it, 0)
            }
        }

        // 付费关系
        val partnerConfig = AppConfigV2.getObject(
            AppConfigKey.PARTNER_CONFIG,
            PartnerConfig::class.java
        )
        // With no partner config, the entry keeps the visibility set in the layout. Otherwise the
        // male flag applies when the user service reports a male user, and the female flag applies
        // in every other case, including a missing service.
        if (partnerConfig != null) {
            val serviceLookup = AxisService.serviceLookup.getService(IUserService::class.java)
            if (serviceLookup != null && serviceLookup.currentIsMale()) {
                view.findViewById<TypeCompatTextView>(ImR.id.tv_check_pay_relation).visibility =
                    if (partnerConfig.showChargesTipEntranceMale) View.VISIBLE else View.GONE
            } else {
                view.findViewById<TypeCompatTextView>(ImR.id.tv_check_pay_relation).visibility =
                    if (partnerConfig.showChargesTipEntranceFeMale) View.VISIBLE else View.GONE
            }
        }

        // 查看付费关系
        view.findViewById<TypeCompatTextView>(ImR.id.tv_check_pay_relation).setOnClickListener {
            // The loading dialog is opened on the main thread before the work moves to the IO
            // dispatcher. Every path below hops back to Main to close it.
            LoadingDialogUtils.showLoadingDialog2(this.requireActivity())
            lifecycleScope.launch(Dispatchers.IO) {
                // This value is the view model itself. Without one, the loading dialog is closed
                // and nothing is queried.
                val targetUid = viewModel ?: run {
                    lifecycleScope.launch(Dispatchers.Main) {
                        LoadingDialogUtils.dismissLoadingDialog2(requireActivity())
                    }
                    return@launch
                }
                AxisService.serviceLookup.getService(IWellato::class.java)?.
                sendEvent("516002", "0001", targetUid.targetUid.toString())

                // The loading dialog is closed whether or not the query returns a result.
                ChatRepository.queryPayRelationPriceInfo(targetUid.targetUid)?.let { queryInfo ->
                    lifecycleScope.launch(Dispatchers.Main) {
                        LoadingDialogUtils.dismissLoadingDialog2(requireActivity())
                        // A failed result only closes the loading dialog. A successful one shows
                        // the returned text as rich content, using an empty string when data or
                        // infoStr is missing, with only a close action.
                        if (queryInfo.isSuccess) {
                            CommonSingleDialog().apply {
                                this.title = ResourceUtil.getString2(R.string.pay_relation)
                                this.richText = true
                                this.contentAlignment = 2
                                this.content = queryInfo.data?.infoStr?:""
                                this.confirmVisible = false
                                this.closeCallback = {
                                    this.dismiss()
                                }
                                this.show(requireActivity())
                            }
                        }
                    }
                } ?: lifecycleScope.launch(Dispatchers.Main) {
                    LoadingDialogUtils.dismissLoadingDialog2(requireActivity())
                }
            }
        }

        // 取消
        view.findViewById<TextView>(ImR.id.tv_cancel)?.setOnClickListener {
            AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("511003", "0002", "8")
            dismiss()
        }
    }

    // 界面处理过长的名称
    private fun ellipsizeName(name: String) : String {
        // Keeps the first nine characters and appends an ellipsis. For example, the 11-character
        // name ABCDEFGHIJK becomes ABCDEFGHI..., while a name of exactly nine characters is
        // returned unchanged.
        return if (name.length > 9) {
            "${name.substring(0, 9)}..."
        } else {
            name
        }
    }

    /**
     * Confirms hiding from, or un-hiding to, the target user. The order is the network check, then
     * the invisibleOnline privilege, then the prompt; a missing privilege opens showVipCharge with
     * entry "3" instead. The confirm action only calls toggleInvisible, and the buttons report
     * event 51002/0004 with 0 for confirm and 1 for cancel.
     */
    private fun showHideUserDialog(isTarUidInvisible: Boolean) {
        if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
            ToastUtil.showToastRes(R.string.network_error)
            return
        }

        // 没有互相隐身特权时引导开通
        val isSeniorVip = AxisService.serviceLookup.getService(IVipUIService::class.java)?.
        funcEnable(IVipUIService.VipFuncItem.invisibleOnline).isTrueBoolean()
        if (!isSeniorVip) {
            Log2.info(getDialogTag(), "showHideUserDialog user is not senior vip, show the tips.")
            requireActivity().let { viewModel?.showVipCharge(it, "3", "vip_invisible_online") }
            return
        }

        // A missing nickname becomes an empty name in the prompt text.
        val tarUserName = ellipsizeName(viewModel?.userLive?.value?.nickname?: "")

        val content = if (isTarUidInvisible) {
            String.format(AppContextHolder.getString(R.string.im_cancel_hide_user_ensure_text),
                tarUserName
            )
        } else {
            String.format(AppContextHolder.getString(R.string.im_hide_user_ensure_text),
                tarUserName
            )
        }
        context?.let {
            CommonDialog.Builder()
                .setContent(content)
                .setCanceledOnTouchOutside(true)
                .setCancelable(true)
                .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                    override fun onConfirm() {
                        AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("51002", "0004", "0")
                        viewModel?.toggleInvisible()
                    }
                })
                .setCancelListener(object : CommonDialog.Builder.OnCancelListener {
                    override fun onCancel() {
                        AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("51002", "0004", "1")
                    }
                })
                .build()
                .show(it)
        }
    }


    /**
     * Asks to pin or unpin the session with the target user, named in the prompt by its shortened
     * nickname. It returns without showing anything when no target user is loaded. On confirm it
     * passes the target uid and the pin state read when the sheet opened to
     * toggleTargetSessionTop, then shows the success toast. The buttons report 51002/0005 with 0
     * or 1.
     */
    private fun showTopSessionDialog(isTarUidTop: Boolean) {
        val currUserInfo = viewModel?.userLive?.value ?: return
        val tarUserName = ellipsizeName(currUserInfo.nickname)

        val content = if (isTarUidTop) {
            String.format(AppContextHolder.getString(R.string.im_cancel_top_session_ensure_text),
                tarUserName
            )
        } else {
            String.format(AppContextHolder.getString(R.string.im_top_session_ensure_text),
                tarUserName
            )
        }

        context?.let {
            CommonDialog.Builder()
                .setContent(content)
                .setCanceledOnTouchOutside(true)
                .setCancelable(true)
                .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                    override fun onConfirm() {
                        AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("51002", "0005", "0")
                        viewModel?.toggleTargetSessionTop(currUserInfo.uid, isTarUidTop)
                        ToastUtil.showToastRes(R.string.im_top_session_suc)
                    }
                })
                .setCancelListener(object : CommonDialog.Builder.OnCancelListener {
                    override fun onCancel() {
                        AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("51002", "0005", "1")
                    }
                })
                .build()
                .show(it)
        }
    }

    /**
     * Supplies the tag used by the log calls in this dialog.
     */
    override fun getDialogTag() = logTag
}
