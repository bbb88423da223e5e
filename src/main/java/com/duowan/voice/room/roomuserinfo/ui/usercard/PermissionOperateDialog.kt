/*
 * Shows a bottom sheet of moderation actions on one room user: report, block or unblock, ban, and
 * kick for a set number of hours. The caller configures it through setParams and
 * setOperateListener before the view is created. onViewCreated then picks which buttons show,
 * based on the target uid, the logged-in user and the listener's admin answer, and wires their
 * clicks. It also starts observing block and ban status to relabel those two buttons. Each action
 * click logs an event through IWellato, checks the network, calls the matching service or listener
 * method and dismisses the dialog, while kicks first go through a confirmation dialog.
 */
package com.duowan.voice.room.roomuserinfo.ui.usercard

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.auth.AccountManager
import app.log2.Log2
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.BusinessType
import com.dorvarex.velsanor.blinddate.ChatRoomCommonConfig
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.framework.widget.dialog.BaseBottomSheetDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.orderreview.IOrderPunish
import com.dorvarex.velsanor.profile.api.IFollowService
import service.AxisService
import tv.athena.live.LiveCallback
import tv.athena.util.AppContext
import tv.athena.util.NetworkUtils
import com.dorvarex.velsanor.framework.R as FrameworkR
import tv.athena.util.R as AthenaR

class PermissionOperateDialog : BaseBottomSheetDialog() {

    /**
     * Target user id; left at 0, it makes updateButtonVisibility return before showing or wiring
     * any button.
     */
    private var uid: Long = 0
    /**
     * Passed in by the caller; when the current user is an admin and this is true, the ban button
     * is hidden.
     */
    private var isOwner: Boolean = false
    /**
     * Receives the uid and the kick length in seconds; showKickConfirm uses it instead of
     * listener.kickUser, but only for KTV rooms.
     */
    private var callback: ((uid: Long, banTime: Int) -> Unit)? = null

    /**
     * Decides in showKickConfirm whether a kick goes to callback or to the listener, and is sent
     * as key9 with the ban click event.
     */
    private var businessType: BusinessType = BusinessType.LIVE_ROOM_KTV_1_3
    private var listener: OperateListener? = null
    /**
     * Passed to the report dialog and to both block service calls.
     */
    private var sid: Long = 0
    /**
     * Selects report type 2 for video rooms and 1 otherwise.
     */
    private var isVideoRoom: Boolean = false

    private val TAG = "PermissionOperateDialog"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return LayoutInflater.from(context).inflate(R.layout.layout_dialog_permission_operate, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // updateButtonVisibility reads uid and listener once, so both setters must run before the
        // view exists; the observers are attached only after the buttons are set up.
        initViews()
        updateButtonVisibility()
        observeStatus()
    }

    /**
     * 统一监听器
     */
    private fun observeStatus() {
        // 观察拉黑状态
        fetchBlockStatusData().observe(this@PermissionOperateDialog) { isBlock ->
            onBlockStatusChanged(isBlock)
        }

        // 观察禁言状态
        listener?.observerBannedStatus(this@PermissionOperateDialog) { isBanned ->
            onBannedStatusChanged(isBanned)
        }
    }
    // UI更新回调
    private fun onBlockStatusChanged(isBlock: Boolean?) {
        // A true value means the user is blocked, so the label offers unblocking; false or null
        // shows the block label.
        requireView().findViewById<TypeCompatTextView>(R.id.operate_block)
            .text = getString(
            if (isBlock == true) FrameworkR.string.room_sunblock else FrameworkR.string.room_sblock
        )
    }

    private fun setupKickOptions() {
        val kickIntervals: IntArray? = getKickTimeIntervals()
        val clickListener: (View) -> Unit = { view ->
             onKickClick(view)
        }
        // The array from getKickTimeIntervals is never null, so the options show exactly when the
        // config lists at least one interval.
        val showKickOptions = (kickIntervals?.isNotEmpty()).isTrue()
        if (showKickOptions) {
            val kickViews = listOf(
                //踢出1
                requireView().findViewById<TypeCompatTextView>(R.id.kick_user_option_1),
                //踢出2
                requireView().findViewById<TypeCompatTextView>(R.id.kick_user_option_2)
            )

            kickIntervals!!.forEachIndexed { index, interval ->
                if (index > 1) {
                    // This return is non-local because forEachIndexed is inline, so it leaves
                    // setupKickOptions itself; with intervals [1, 2, 24] only 1 and 2 get buttons.
                    return // 超过视图数量时停止
                }
                kickViews[index].apply {
                    visibility = View.VISIBLE
                    text = String.format(
                        AppContextHolder.getString(FrameworkR.string.kick_user_text),
                        interval
                    )
                    // The tag carries the interval in hours; onKickClick reads it back and
                    // showKickConfirm converts it to seconds.
                    tag = interval
                    setOnClickListener(clickListener)
                }
            }
        }
    }

    private fun onKickClick(view: View) {
        // Admins and the owner cannot be kicked: a toast is shown and the dialog closes without
        // any confirmation. A null listener counts as not admin, so the confirmation opens.
        val isAdminOrOwner = listener?.getIsAdminOrOwner(uid) == true
        if (isAdminOrOwner) {
            ToastUtil.showToastRes(FrameworkR.string.kick_user_failed_tips)
            dismissAllowingStateLoss()
        } else {
            showKickConfirm(view.tag as Int)
        }
    }

    private fun onBannedStatusChanged(isBanned: Boolean?) {
        // A true value switches the ban button to its other label; false or null keeps the ban
        // label.
        requireView().findViewById<TypeCompatTextView>(R.id.operate_banned)
            .text = getString(
            if (isBanned == true) FrameworkR.string.room_sspeaknow else FrameworkR.string.room_sdontspeak
        )
    }

    /**
     * 获取拉黑状态LiveData（防御式编程）
     */
    private fun fetchBlockStatusData(): SafeLiveData<Boolean> {
        // The service is looked up on every call, so each read of value in the click handlers sees
        // the service's current LiveData for uid. Without the service, a new SafeLiveData is
        // returned that nothing else holds or updates.
        return AxisService.serviceLookup.getService(IFollowService::class.java)
            ?.getBlockStatusData(uid)
            ?: SafeLiveData() // 返回空LiveData避免空指针
    }

    private fun initViews() {
    }

    private fun getKickTimeIntervals(): IntArray? {
        // A missing config object and a missing interval list both yield an empty array, which
        // hides the kick options.
        return AppConfigV2.getObject(
            AppConfigKey.CHAT_ROOM_COMMON_CONFIG,
            ChatRoomCommonConfig::class.java
        )?.kickUserTimeIntervals ?: intArrayOf()
    }

    private fun showKickConfirm(kickHour: Int) {
        // Intervals are in hours; for example 2 becomes 2 * 60 * 60 = 7200 seconds, while the
        // prompt still shows 2.
        val kickSeconds = kickHour * 60 * 60
        CommonDialog.Builder()
            .setContent(
                String.format(
                AppContextHolder.getString(FrameworkR.string.twice_kick_user_tips),
                kickHour
            ))
            .setConfirmText(AppContextHolder.getString(AthenaR.string.ok))
            .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                override fun onConfirm() {

                    // KTV rooms close this dialog first and hand uid and seconds to callback; if
                    // callback is null, no kick happens.
                    if(businessType.isKtvRoom()){
                        dismissAllowingStateLoss()
                        callback?.invoke(uid,kickSeconds) //KTV需回调踢人
                    }else {
                        // Other rooms kick through the listener with reason "2", and this dialog
                        // closes on both success and failure, each with its own toast. With a null
                        // listener nothing is sent and this dialog stays open.
                        listener?.kickUser(uid, kickSeconds, "2", object : LiveCallback {
                            override fun onSuccess() {
                                Log2.info(getDialogTag(), "click user succeed!")
                                ToastUtil.showToastRes(FrameworkR.string.kick_user_success)
                                dismissAllowingStateLoss()
                            }

                            override fun onFailed() {
                                ToastUtil.showToastRes(FrameworkR.string.kick_user_failed)
                                dismissAllowingStateLoss()
                            }
                        })
                    }
                }
            }).build().show(this@PermissionOperateDialog)
    }

    /**
     * Returns this so the call can be chained before showing the dialog.
     */
    fun setParams(
        uid: Long,
        businessType: BusinessType,
        sid: Long,
        isVideoRoom: Boolean,
        isOwner: Boolean
    ): PermissionOperateDialog {
        this.uid = uid
        this.isOwner = isOwner
        this.businessType = businessType
        this.sid = sid
        this.isVideoRoom = isVideoRoom

        Log2.info(
            "$TAG",
            "uid${uid} businessType$businessType sid$sid isVideoRoom$isVideoRoom"
        )
        return this
    }

    /**
     * The listener supplies admin checks, ban state and the ban and kick actions; callback
     * defaults to null and only serves KTV kicks.
     */
    fun setOperateListener(
        operateListener: OperateListener?,
        callback: ((uid: Long, banTime: Int) -> Unit)? = null
    ) {
        this.listener = operateListener
        this.callback = callback
    }

    private fun updateButtonVisibility() {
        // With uid 0 the layout stays as inflated and no click listener is set, not even on
        // cancel.
        if (uid == 0L) {
            return
        }

        // On the user's own card ban, block and report are hidden; the kick views are not touched
        // here.
        if(uid == AccountManager.getLoggedInUserId()) {
            requireView().findViewById<TypeCompatTextView>(R.id.operate_banned).visibility = View.GONE
            requireView().findViewById<TypeCompatTextView>(R.id.operate_block).visibility = View.GONE
            requireView().findViewById<TypeCompatTextView>(R.id.operate_report).visibility = View.GONE
        }else{
            // A null listener counts as not admin, which hides ban and kick but keeps block and
            // report.
            val meIsAdmin = listener?.getMeIsAdmin() == true
            if (meIsAdmin) {
                // 是管理员 / 或者主播 更多操作里面包含 举报 ，拉黑 ，禁言三个操作
                if (isOwner) {
                    requireView().findViewById<TypeCompatTextView>(R.id.operate_banned).visibility =
                        View.GONE
                } else {
                    requireView().findViewById<TypeCompatTextView>(R.id.operate_banned).visibility =
                        View.VISIBLE
                }
                requireView().findViewById<TypeCompatTextView>(R.id.operate_block).visibility = View.VISIBLE
                requireView().findViewById<TypeCompatTextView>(R.id.operate_report).visibility = View.VISIBLE
                setupKickOptions() //踢人只包含管理员
            } else {
                // 不是管理员 / 或者主播 更多操作里面包含 举报 ，拉黑
                requireView().findViewById<TypeCompatTextView>(R.id.operate_banned).visibility = View.GONE
                requireView().findViewById<TypeCompatTextView>(R.id.operate_block).visibility = View.VISIBLE
                requireView().findViewById<TypeCompatTextView>(R.id.operate_report).visibility = View.VISIBLE
            }
        }
        // The report, block and ban handlers log their event before the explicit network check, so
        // the event goes out even offline; offline they show a toast and close.
        requireView().findViewById<TypeCompatTextView>(R.id.operate_report).setOnClickWithNetworkCheck {
            Log2.info(getDialogTag(), "click report")
            AxisService.serviceLookup.getService(IWellato::class.java)
                ?.sendEvent(
                    "21001",
                    "0007",
                    uid.toString(),
                    "",
                    "2"
                )
            if (!NetworkUtils.isNetworkConnected(AppContext.getAppContext())) {
                ToastUtil.showShortToast(AppContextHolder.getString(FrameworkR.string.network_error))
                dismissAllowingStateLoss()
                return@setOnClickWithNetworkCheck
            }
            // The report dialog needs the host activity; if there is none, no report is shown but
            // the dialog still closes.
            activity?.let { activity ->
                AxisService.serviceLookup.getService(IOrderPunish::class.java)
                    ?.showLiveReportDialog(
                        activity,
                        uid,
                        if (isVideoRoom) 2 else 1,
                        sid
                    )
            }
            dismissAllowingStateLoss()
        }
        requireView().findViewById<TypeCompatTextView>(R.id.operate_block).setOnClickWithNetworkCheck {
            Log2.info(getDialogTag(), "click block,current status = ${fetchBlockStatusData().value}")
            // A null status means it is not known yet, and the click only closes the dialog, with
            // no event and no block change.
            if (fetchBlockStatusData().value != null) {
                // One event is logged for a user who is currently blocked and a different one for
                // a user who is not.
                if (fetchBlockStatusData().value == true) {
                    AxisService.serviceLookup.getService(IWellato::class.java)
                        ?.sendEvent(
                            "21001",
                            "0006",
                            uid.toString(),
                            "",
                            "6"
                        )
                } else {
                    AxisService.serviceLookup.getService(IWellato::class.java)
                        ?.sendEvent(
                            "21001",
                            "0005",
                            uid.toString(),
                            "",
                            "4"
                        )
                }
                if (!NetworkUtils.isNetworkConnected(AppContext.getAppContext())) {
                    ToastUtil.showShortToast(AppContextHolder.getString(FrameworkR.string.network_error))
                    dismissAllowingStateLoss()
                    return@setOnClickWithNetworkCheck
                }
                // Without a context the block state is left unchanged, but the dialog still closes
                // below.
                context?.let { ctx ->
                    updateFollowStatus(ctx)
                }
            }
            dismissAllowingStateLoss()
        }
        requireView().findViewById<TypeCompatTextView>(R.id.operate_banned).setOnClickWithNetworkCheck {
            Log2.info(getDialogTag(), "click banned")
            val values = HashMap<String, String>()
            values["key9"] = businessType.value.toString() ?: "1"
            AxisService.serviceLookup.getService(IWellato::class.java)
                ?.sendEvent(
                    "20801",
                    "0003",
                    values
                )
            if (!NetworkUtils.isNetworkConnected(AppContext.getAppContext())) {
                ToastUtil.showShortToast(AppContextHolder.getString(FrameworkR.string.network_error))
                dismissAllowingStateLoss()
                return@setOnClickWithNetworkCheck
            }
            // The listener carries out the ban action; this dialog only forwards uid.
            listener?.bannerOperate(uid)
            dismissAllowingStateLoss()
        }
        // Uses the nullable view instead of requireView, so without a view the cancel listener is
        // skipped and nothing throws.
        view?.findViewById<TypeCompatTextView>(R.id.operate_cancel)
            ?.setOnClickWithNetworkCheck {
                dismissAllowingStateLoss()
            }
    }

    private fun updateFollowStatus(context: Context) {
        // Only a definite false calls blockClick, which also gets a context. True, and also null
        // if the status changed after the click, calls block with false.
        if (fetchBlockStatusData().value == false) {
            AxisService.serviceLookup.getService(IFollowService::class.java)?.blockClick(
                uid,
                context,
                sid
            )
        } else {
            AxisService.serviceLookup.getService(IFollowService::class.java)?.block(
                false,
                uid,
                sid
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 无须手动移除观察者（自动生命周期感知）
    }


    /**
     * Implemented by the host screen; the dialog does nothing for ban, kick or admin checks when
     * it is unset.
     */
    interface OperateListener {
     fun getMeIsAdmin():Boolean

        fun bannerOperate(uid: Long)

        fun observerBannedStatus(lifecycleOwner: LifecycleOwner, observer: Observer<Boolean>)

        /**
         * 是否是管理员或者房间所有者
         */
        fun getIsAdminOrOwner(uid: Long):Boolean

        /**
         * seconds is the chosen interval in hours times 3600; on success or failure the dialog
         * shows a toast and closes through callback.
         */
        fun kickUser(uid: Long, seconds: Int, reason: String, callback: LiveCallback?)

    }

    /**
     * Also used as the log tag in the click handlers.
     */
    override fun getDialogTag() = TAG

}
