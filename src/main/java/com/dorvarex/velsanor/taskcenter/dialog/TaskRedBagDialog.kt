/*
 * Shows a task red-envelope popup as a staged dialog fragment: a pulsing cover comes first, and
 * tapping the open icon moves to either a reward panel or a first-open mission list. Which of the
 * two it moves to depends on the curRedPagType carried in the two Parcelable notices read from the
 * arguments. showStage is the single switch between panels: it hides the panel recorded in
 * displayState, shows the next one, then records it, so panels should only change through it. The
 * two scale animators are shared by startIconPulse, stopAnimators and onDismiss, and are cancelled
 * before the dismiss listener chain runs. Most taps report an event through IWellato and then
 * dismiss or navigate.
 */
package com.dorvarex.velsanor.taskcenter.dialog

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.ad.AdManager
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.platform.IDialog
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.spToPx
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.schemalaunch.IUriService
import kotlinx.android.parcel.Parcelize
import kotlinx.coroutines.launch
import app.log2.Log2
import service.ServiceLocator
import app.vip2.isCurrentUserMale

/**
 * Implements IDialog so a dialog manager can show it; canReplace returns false, and the tag
 * returned by getDialogTag is fixed.
 */
class TaskRedBagDialog : BaseDialog(), IDialog {
    /**
     * Set from the notices in onViewCreated and used as the stage after the cover, so 1 leads to
     * the reward panel and 2 to the first-open list; 2 also triggers ad preloading. It stays -1
     * when neither notice carries a type.
     */
    private var currentRedBagType = -1
    /**
     * Starts at -1 so the first showStage call has no previous panel to hide.
     */
    private var displayState = -1 // 0：封面，1：奖励展示，2：首次开启
    /**
     * Filled from arguments in onViewCreated; supplies the reward icons, button texts, jump links
     * and reward analytics values.
     */
    private var taskRedBagOpenNotice: TaskRedBagOpenNotice? = null
    /**
     * Filled from arguments; when present, its group name takes priority over missionName, and
     * analytics switch to the 513 event family.
     */
    private var openFirstNotice: OpenFirstNotice? = null
    /**
     * Both animators are non-null only while the cover pulse runs; stopAnimators cancels and
     * clears them.
     */
    private var scaleXAnimator: ObjectAnimator? = null
    private var scaleYAnimator: ObjectAnimator? = null
    /**
     * May hold several callbacks composed by setDismissListener; invoked once from onDismiss.
     */
    private var dismissListener: (() -> Unit)? = null

    companion object {
        /**
         * Reward-stage data passed under the argument key taskRedBagOpenNotice. Its curRedPagType
         * is read before OpenFirstNotice's when both are present, and at most the first three
         * missionRewardMsgs are displayed.
         */
        @Parcelize
        data class TaskRedBagOpenNotice(
            val curRedPagType: Int,
            val missionName: String?,
            val buttonToast: String?,
            val secButtonToast: String?,
            val jumpUrl: String?,
            val secJumpUrl: String?,
            val showRewardNum: String?,
            val missionId: Long?,
            val advertisingStrategyType: Int?,
            val missionRewardMsgs: List<RewardMsg>?
        ) : Parcelable

        /**
         * One reward slot: the text shown in the slot and the icon source handed to GlideUtilsKt
         * at 42dp square.
         */
        @Parcelize
        data class RewardMsg(
            val showRewardNick: String,
            val rewardIcon: String
        ) : Parcelable

        /**
         * First-open stage data passed under the argument key openFirstNotice. Its progress list
         * feeds taskItemAdapter, and its group name overrides TaskRedBagOpenNotice.missionName
         * everywhere a name is shown or reported.
         */
        @Parcelize
        data class OpenFirstNotice(
            val curRedPagType: Int,
            val missionGroupName: String?,
            val missionProgressMsg: List<MissionProgressMsg>?,
            val missionGroupBottomTitle: String?
        ) : Parcelable

        /**
         * One row of the first-open list; missionName is also concatenated into the find-button
         * event.
         */
        @Parcelize
        data class MissionProgressMsg(
            val missionName: String?,
            val missionRewardMsgs: List<RewardMsg>?
        ) : Parcelable
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set here, before the dialog is built, for the frameless popup theme to apply.
        setStyle(STYLE_NO_FRAME, com.dorvarex.velsanor.commonresource.R.style.theme_popupdialog_style)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.personal_dialog_task_red_bag, container)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The pulse animators repeat forever, so they are cancelled here rather than left running
        // after the dialog closes.
        stopAnimators()
        dismissListener?.invoke()
    }

    override fun onResume() {
        super.onResume()
        // Fixed 300dp width with wrap-content height, applied once the window exists and again on
        // every resume.
        dialog?.window?.setLayout(ScreenUtils.dp2px(300), ViewGroup.LayoutParams.WRAP_CONTENT)
        // Non-cancelable, so back presses and outside taps do nothing; only the close icon and the
        // action buttons dismiss.
        dialog?.setCancelable(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log2.info("TaskRedBagDialog", "current red bag type is $currentRedBagType")
        // Either argument may be absent, in which case the read yields null and later code falls
        // back to the other notice.
        taskRedBagOpenNotice = arguments?.getParcelable<TaskRedBagOpenNotice>("taskRedBagOpenNotice")
        openFirstNotice = arguments?.getParcelable<OpenFirstNotice>("openFirstNotice")

        // Example: a TaskRedBagOpenNotice of type 1 plus an OpenFirstNotice of type 2 gives 1,
        // because the first notice wins; with neither present, the result is -1.
        currentRedBagType = taskRedBagOpenNotice?.curRedPagType ?: openFirstNotice?.curRedPagType ?: -1
        if (currentRedBagType == 2) {
            // Runs in the fragment's lifecycleScope, so the load is cancelled if the fragment is
            // destroyed first; the dialog does not wait for it.
            lifecycleScope.launch {
                AdManager.loadAdSuspend()
            }
        }
        
        // The list and click listeners are set up before showStage(0), so the open icon responds
        // as soon as the cover appears.
        initRewardList()
        initClickListeners()
        showStage(0)
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("56004", "0006")

        val missionName = openFirstNotice?.missionGroupName ?: taskRedBagOpenNotice?.missionName
        if (openFirstNotice != null) {
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("513001", "0001")
        } else {
            // A blank or missing name is reported as the fixed fallback text, so the event never
            // carries an empty name.
            val missionName1 = missionName?.takeIf { it.isNotBlank() } ?: "做任务 领奖励"
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("510007", "0001", missionName1, if (isCurrentUserMale()) "1" else "2")
        }
    }

    override fun setDismissListener(listener: () -> Unit) {
        // An existing listener is kept and chained instead of replaced; for example, registering A
        // and then B leaves one lambda that runs A and then B on dismiss.
        dismissListener?.let { pre ->
            dismissListener = { pre.invoke(); listener.invoke() }
            return
        }
        dismissListener = listener
    }

    override fun getDialogTag() = "TaskRedBagDialog"
    override fun canReplace() = false
    /**
     * Returns true right after calling show.
     */
    override fun showByManager(act: FragmentActivity): Boolean { show(act); return true }
    override fun showByManager(fragment: Fragment) { show(fragment) }

    private fun stopAnimators() {
        // Cancel and then null, so a later call here or a new pulse never touches a stale
        // animator.
        scaleXAnimator?.cancel()
        scaleXAnimator = null
        scaleYAnimator?.cancel()
        scaleYAnimator = null
    }

    private fun initRewardList() {
        // Horizontal list for the first-open stage; the lazy adapter is created here on first
        // access and filled later by showStage(2).
        requireView().findViewById<RecyclerView>(R.id.rv_register_bag).apply {
            layoutManager = LinearLayoutManager(requireContext()).apply { orientation = RecyclerView.HORIZONTAL }
            adapter = taskItemAdapter
        }
    }

    private fun showRewardMessages() {
        // Returns without touching the layout when the notice or its reward list is null, so the
        // open panel stays hidden.
        val rewardMessages = taskRedBagOpenNotice?.missionRewardMsgs ?: return
        requireView().findViewById<View>(R.id.fl_red_bag_open).visibility = View.VISIBLE
        requireView().findViewById<TypeCompatTextView>(R.id.tv_red_bag_open_task_name).text =
            taskRedBagOpenNotice?.missionName ?: getString(com.dorvarex.velsanor.framework.R.string.earn_money_by_doing_tasks)

        // Slot widths depend on the reward count. One reward gets a single 90sp slot. Two rewards
        // get two 90sp slots and a 24sp spacer, 204sp in total. Three or more get three 70sp slots
        // and two 13sp spacers, 236sp in total. An empty list reaches the else branch, fails its
        // size check, and leaves the slots as the layout declares them.
        when (rewardMessages.size) {
            1 -> {
                requireView().findViewById<LinearLayout>(R.id.ctl_red_bag_content0).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ctl_red_bag_content0).layoutParams.width = spToPx(90)
                requireView().findViewById<View>(R.id.v_red_bag_content01).visibility = View.GONE
                requireView().findViewById<View>(R.id.v_red_bag_content12).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ctl_red_bag_content1).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ctl_red_bag_content2).visibility = View.GONE

                requireView().findViewById<TypeCompatTextView>(R.id.tv_red_bag_content0).text =
                    rewardMessages[0].showRewardNick
                GlideUtilsKt.loadImageSimple(requireView().findViewById<ImageView>(R.id.iv_red_bag_content0), rewardMessages[0].rewardIcon, dpToPx(42), dpToPx(42))
            }

            2 -> {
                requireView().findViewById<LinearLayout>(R.id.ctl_red_bag_content0).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.v_red_bag_content01).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ctl_red_bag_content1).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ctl_red_bag_content0).layoutParams.width = spToPx(90)
                requireView().findViewById<LinearLayout>(R.id.ctl_red_bag_content1).layoutParams.width = spToPx(90)
                requireView().findViewById<View>(R.id.v_red_bag_content01).layoutParams.width = spToPx(24)
                requireView().findViewById<View>(R.id.v_red_bag_content12).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ctl_red_bag_content2).visibility = View.GONE

                requireView().findViewById<TypeCompatTextView>(R.id.tv_red_bag_content0).text =
                    rewardMessages[0].showRewardNick
                GlideUtilsKt.loadImageSimple(requireView().findViewById<ImageView>(R.id.iv_red_bag_content0), rewardMessages[0].rewardIcon, dpToPx(42), dpToPx(42))

                requireView().findViewById<TypeCompatTextView>(R.id.tv_red_bag_content1).text =
                    rewardMessages[1].showRewardNick
                GlideUtilsKt.loadImageSimple(requireView().findViewById<ImageView>(R.id.iv_red_bag_content1), rewardMessages[1].rewardIcon, dpToPx(42), dpToPx(42))
            }
            else -> if (rewardMessages.size > 2) {
                requireView().findViewById<LinearLayout>(R.id.ctl_red_bag_content0).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.v_red_bag_content01).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.v_red_bag_content12).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ctl_red_bag_content1).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ctl_red_bag_content2).visibility = View.VISIBLE

                requireView().findViewById<LinearLayout>(R.id.ctl_red_bag_content0).layoutParams.width = spToPx(70)
                requireView().findViewById<LinearLayout>(R.id.ctl_red_bag_content1).layoutParams.width = spToPx(70)
                requireView().findViewById<LinearLayout>(R.id.ctl_red_bag_content2).layoutParams.width = spToPx(70)
                requireView().findViewById<View>(R.id.v_red_bag_content01).layoutParams.width = spToPx(13)
                requireView().findViewById<View>(R.id.v_red_bag_content12).layoutParams.width = spToPx(13)

                requireView().findViewById<TypeCompatTextView>(R.id.tv_red_bag_content0).text =
                    rewardMessages[0].showRewardNick
                GlideUtilsKt.loadImageSimple(requireView().findViewById<ImageView>(R.id.iv_red_bag_content0), rewardMessages[0].rewardIcon, dpToPx(42), dpToPx(42))

                requireView().findViewById<TypeCompatTextView>(R.id.tv_red_bag_content1).text =
                    rewardMessages[1].showRewardNick
                GlideUtilsKt.loadImageSimple(requireView().findViewById<ImageView>(R.id.iv_red_bag_content1), rewardMessages[1].rewardIcon, dpToPx(42), dpToPx(42))

                requireView().findViewById<TypeCompatTextView>(R.id.tv_red_bag_content2).text =
                    rewardMessages[2].showRewardNick
                GlideUtilsKt.loadImageSimple(requireView().findViewById<ImageView>(R.id.iv_red_bag_content2), rewardMessages[2].rewardIcon, dpToPx(42), dpToPx(42))

            }
        }
    }

    private fun startIconPulse() {
        stopAnimators() // 确保之前动画被停止
        // Each cycle grows the icon to 110% and back over 2 seconds, repeating until stopAnimators
        // cancels it; the X and Y animators share the same timing, so the icon scales evenly.
        scaleXAnimator = ObjectAnimator.ofFloat(requireView().findViewById<ImageView>(R.id.iv_open), "scaleX", 1f, 1.1f, 1f).apply { duration = 2000; repeatCount = ValueAnimator.INFINITE; interpolator = LinearInterpolator(); start() }
        scaleYAnimator = ObjectAnimator.ofFloat(requireView().findViewById<ImageView>(R.id.iv_open), "scaleY", 1f, 1.1f, 1f).apply { duration = 2000; repeatCount = ValueAnimator.INFINITE; interpolator = LinearInterpolator(); start() }
    }

    private fun initClickListeners() {
        requireView().findViewById<ImageView>(R.id.iv_open).setOnClick {
            // Moves from the cover to the stage named by the notice type; any type other than 1 or
            // 2 only hides the cover.
            showStage(currentRedBagType)
            val missionName = openFirstNotice?.missionGroupName ?: taskRedBagOpenNotice?.missionName
            if (openFirstNotice != null) {
                ServiceLocator.getService(IWellato::class.java)?.sendEvent("513001", "0002")
            } else {
                val missionName1 = missionName?.takeIf { it.isNotBlank() } ?: "做任务 领奖励"
                // The fourth argument is 1 for the open tap, while the close tap below sends 2 in
                // the same position; the last argument is 1 for male users and 2 otherwise.
                ServiceLocator.getService(IWellato::class.java)?.sendEvent("510007", "0002", missionName1, "1", if (!isCurrentUserMale()) "2" else "1")
            }
        }

        requireView().findViewById<ImageView>(R.id.iv_close).setOnClick {
            // The event still reads the notice fields after dismiss, since they remain set on this
            // instance.
            dismiss()
            val missionName = openFirstNotice?.missionGroupName ?: taskRedBagOpenNotice?.missionName
            if (openFirstNotice != null) {
                ServiceLocator.getService(IWellato::class.java)?.sendEvent("513004", if (!isCurrentUserMale()) "2" else "1", "3")
            } else {
                val missionName1 = missionName?.takeIf { it.isNotBlank() } ?: "做任务 领奖励"
                ServiceLocator.getService(IWellato::class.java)?.sendEvent("510007", "0002", missionName1, "2", if (!isCurrentUserMale()) "2" else "1")
            }
        }

        requireView().findViewById<TypeCompatTextView>(R.id.tv_register_bag_goto_find).setOnClick {
            dismiss()
            // Names are appended with no separator, and a null name becomes the text null through
            // the string template.
            val missionNames = StringBuilder()
            openFirstNotice?.missionProgressMsg?.forEach { item ->
                missionNames.append("${item.missionName}")
            }
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("513002", "0002", if (isCurrentUserMale()) "1" else "2", missionNames.toString())
            // Male users go to the IM chat sub-tab, and everyone else goes to the recommend
            // sub-tab on the home tab.
            if (isCurrentUserMale()) {
                ServiceLocator.getService(IHomeService::class.java)?.toHome(requireActivity(), mainTab = FragmentTab.IM.value, subTab = FragmentTab.IM_CHAT.value)
            } else {
                ServiceLocator.getService(IHomeService::class.java)?.toHome(requireActivity(), mainTab = FragmentTab.HOME.value, subTab = FragmentTab.RECOMMEND.value)
            }

        }
    }

    private fun showStage(nextDisplayState: Int) {

        // Hides the panel of the stage being left, and leaving the cover also stops the pulse; a
        // displayState of -1 hides nothing.
        when (displayState) {
            0 -> { stopAnimators(); requireView().findViewById<View>(R.id.fl_red_bag_cover).visibility = View.GONE }
            1 -> requireView().findViewById<View>(R.id.fl_red_bag_open).visibility = View.GONE
            2 -> requireView().findViewById<View>(R.id.fl_red_bag_open_first).visibility = View.GONE
        }

        when (nextDisplayState) {
            0 -> {
                requireView().findViewById<View>(R.id.fl_red_bag_cover).visibility = View.VISIBLE
                val name = openFirstNotice?.missionGroupName ?: taskRedBagOpenNotice?.missionName
                // The headline tells the two notice kinds apart, and the line below shows the
                // mission or group name, left blank when it is missing or blank.
                val type = if (openFirstNotice != null) getString(com.dorvarex.velsanor.framework.R.string.novice_dating_red_envelope) else getString(com.dorvarex.velsanor.framework.R.string.congratulations_on_getting)
                requireView().findViewById<TypeCompatTextView>(R.id.tv_red_packet_name).text = type
                requireView().findViewById<TypeCompatTextView>(R.id.tv_red_packet_task_name).text =
                    if (name == null || name.isBlank()) "" else name
                startIconPulse()
            }
            1 -> {
                showRewardMessages()
                // The primary button dismisses, then hands jumpUrl to IUriService and reports it.
                requireView().findViewById<TypeCompatTextView>(R.id.tv_red_bag_goto).apply {
                    text = taskRedBagOpenNotice?.buttonToast
                    setOnClick {
                        dismiss()
                        ServiceLocator.getService(IUriService::class.java)?.handlerUriWithParam(taskRedBagOpenNotice?.jumpUrl)
                        // "x" is reported when there is no primary link.
                        ServiceLocator.getService(IWellato::class.java)?.sendEvent("513004", "0002", if (isCurrentUserMale()) "1" else "2", taskRedBagOpenNotice?.jumpUrl ?: "x")
                    }
                }
                // The secondary button becomes visible only when its text is non-empty; otherwise
                // it keeps the layout's visibility, although its text and listener are still set.
                if (!TextUtils.isEmpty(taskRedBagOpenNotice?.secButtonToast)) {
                    requireView().findViewById<TypeCompatTextView>(R.id.tv_red_bag_goto_sec).visibility = View.VISIBLE
                }
                requireView().findViewById<TypeCompatTextView>(R.id.tv_red_bag_goto_sec).apply {
                    text = taskRedBagOpenNotice?.secButtonToast + " >"
                    setOnClick {
                        dismiss()
                        ServiceLocator.getService(IUriService::class.java)?.handlerUriWithParam(taskRedBagOpenNotice?.secJumpUrl)
                        ServiceLocator.getService(IWellato::class.java)?.sendEvent("513004", "0002", if (isCurrentUserMale()) "1" else "2", taskRedBagOpenNotice?.secJumpUrl ?: "x")
                    }
                }


                // Nullable values go through toString, so a missing reward count or mission id is
                // sent as the text null.
                ServiceLocator.getService(IWellato::class.java)?.sendEvent("56005", "0009", taskRedBagOpenNotice?.showRewardNum.toString(), taskRedBagOpenNotice?.missionId.toString())


                val missionName = openFirstNotice?.missionGroupName ?: taskRedBagOpenNotice?.missionName
                // A missing strategy type and a missing name are both sent as 0.
                ServiceLocator.getService(IWellato::class.java)?.sendEvent("513004", "0001", if (!isCurrentUserMale()) "2" else "1", taskRedBagOpenNotice?.advertisingStrategyType?.toString() ?: "0", missionName ?: "0")

            }
            2 -> {
                requireView().findViewById<View>(R.id.fl_red_bag_open_first).visibility = View.VISIBLE
                requireView().findViewById<TypeCompatTextView>(R.id.tv_register_bag_bottom_title).text =
                    openFirstNotice?.missionGroupBottomTitle
                // Data is set only for a non-empty list; otherwise the adapter keeps what it held,
                // which is nothing on first use.
                openFirstNotice?.missionProgressMsg?.takeIf { it.isNotEmpty() }?.let { taskItemAdapter.setData(it) }
                ServiceLocator.getService(IWellato::class.java)?.sendEvent("513002", "0001", if (!isCurrentUserMale()) "2" else "1")

            }
        }
        // Recorded last so the next call knows which panel to hide.
        displayState = nextDisplayState
    }

    /**
     * Created lazily on first access in initRewardList and reused for the dialog's lifetime.
     */
    private val taskItemAdapter by lazy { TaskRedBagItemAdapter() }

}
