/*
 * Shows new users a horizontal strip of task progress and a button that opens the first unfinished
 * task. Tasks first come from the fragment arguments and then from each non-null value of
 * HomeViewModel's missionGroupFlow. Every update replaces taskList, refreshes the jump button and
 * rebinds the adapter. onViewCreated must run initData before initViews, so the titles and the
 * first list exist when the views read them. dismissHandled decides whether onDismiss posts a
 * DialogMessage. The show and click reports share firstShowAtOpen, which is read from a per-user
 * preference before that preference is cleared.
 */
package com.dorvarex.velsanor.home.dialogs

import android.content.DialogInterface
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.PreferenceHelper
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.gone
import com.dorvarex.velsanor.framework.util.isTrueBoolean
import com.dorvarex.velsanor.framework.util.visible
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.dialogs.NewbieTaskDialog.Companion.TaskListInfo
import com.dorvarex.velsanor.home.page.home.HomeViewModel
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.yy.spf.proto.nano.SpfMission
import app.auth.AccountManager
import app.log2.Log2
import event2.ErrorEvent
import service.ServiceLocator
import kotlinx.android.parcel.Parcelize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

class NewbieTaskDialog : BaseDialog() {

    var rootView: View? = null
    private var homeViewModel: HomeViewModel? = null
    /**
     * Set just before the dialog dismisses itself after a kick-out, a jump, or a deep link whose
     * host contains the home host. The close button and any other dismissal leave it false, so
     * onDismiss may still post DialogMessage.
     */
    private var dismissHandled = false

    /**
     * The first unfinished task, chosen by refreshTaskViews. It is null when the list is empty or
     * every task is finished, and then jumpToTask does nothing.
     */
    private var currentTask: TaskListInfo? = null
    private var popUpsEnabled = false
    /**
     * Copied in reportDialogShow before markFirstShown clears the preference, so click reports in
     * the same dialog still send "0" on a first show.
     */
    private var firstShowAtOpen = false

    private var title = ""
    private var withdrawTitle = ""

    companion object {

        val TAG = "NewbieTaskDialog"
        val KEY_TITLE = "mission_title"
        val KEY_WITHDRAW_TITLE = "mission_withdraw_title"
        val KEY_MISSION_LIST = "mission_list"
        val KEY_POP_UPS = "mission_popUps"

        /**
         * Parcelable so a list can be passed under KEY_MISSION_LIST. A null or empty jumpDeepLink
         * means the jump opens nothing.
         */
        @Parcelize
        data class TaskListInfo(
            val rewardCount: String,
            val rewardUnit: String,
            val isFinished: Boolean,
            val taskName: String,
            val jumpDeepLink: String? = ""
        ) : Parcelable
    }

    override fun getDialogTag(): String {
        return TAG
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.home_newbie_task_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Sly.unregister(this)
    }

    /**
     * Posts DialogMessage only if this dismissal was not marked handled, the arguments enabled
     * pop-ups, and the user service exists and reports a female user.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!dismissHandled) {
            if (popUpsEnabled) {
                val userService = ServiceLocator.getService(IUserService::class.java)
                if (userService?.currentIsFemale() == true) {
                    Sly.post(DialogMessage())
                }
            }
        }
    }

    /**
     * Called through the Sly binder between the register in onViewCreated and the unregister in
     * onDestroyView. It marks the dismissal handled, so no DialogMessage follows a kick-out.
     */
    @MessageBinding
    fun onKickOut(event: ErrorEvent) {
        Log2.info(TAG, "onKickOut uid=${event.userId}, code=${event.code}, description: ${event.description}")
        dismissHandled = true
        dismissAllowingStateLoss()
    }

    /**
     * Recomputes the jump button from the current taskList, so changes made while the dialog was
     * paused are shown.
     */
    override fun onResume() {
        super.onResume()
        Log2.info(TAG, "onResume")
        refreshTaskViews()
    }

    override fun onStart() {
        super.onStart()
        // Clears the window background so only the inflated layout's own background shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        // Must come before initViews, which reads the title, withdrawTitle and taskList that this
        // call fills.
        initData()
        initViews(view)
        Sly.register(this)
        // Runs after the views are set up. It reads the first-show flag and then clears it.
        reportDialogShow()
    }

    private fun setupRecyclerView(view: View) {
        val rv: RecyclerView =  view.findViewById(R.id.newbie_task_progress_list)
        rv.adapter = taskAdapter
        rv.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // Draws a coloured bar from each item's icon toward the next item. The loop stops before
        // the last child, so a single item gets no bar.
        rv.addItemDecoration(object : RecyclerView.ItemDecoration() {

            val unfinishedPaint = ColorDrawable(Color.parseColor("#FF987C"))
            val finishedPaint = ColorDrawable(Color.parseColor("#FFDD00"))
            val itemOffset = ScreenUtils.dpToPx(17)

            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                super.onDraw(c, parent, state)

                val childCount = parent.childCount
                val h = ScreenUtils.dipToPx(3f)
                val lastIndex = childCount - 1
                for (index in 0 until  lastIndex) {
                    val child = parent.getChildAt(index)
                    val childWidth = child.right - child.left
                    val icon = child.findViewById<View>(R.id.newbie_task_info_icon)
                    // Example: with child.left 0, icon.left 20 and an icon layout height of 40, l
                    // = 0 + 36 + 20 = 56. With a child width of 90 and no left margin, r = 146,
                    // which reaches into the next item.
                    val l = (child.left + icon.layoutParams.height * 0.9f + icon.left).toInt()
                    val r = l + childWidth + ((icon.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0)
                    val b = icon.bottom + icon.measuredHeight / 2
                    val t = b + h

                    // The colour comes from the task at the same child index. An index past the
                    // end of taskList uses the unfinished colour.
                    if (index < taskList.size && taskList[index].isFinished) {
                        finishedPaint.setBounds(l, t, r, b)
                        finishedPaint.draw(c)
                    } else {
                        unfinishedPaint.setBounds(l, t, r, b)
                        unfinishedPaint.draw(c)
                    }

                }
            }

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Shifts every item down by 17dp, leaving space above each item.
                outRect.set(0, itemOffset, 0, 0)
            }


        })
        taskAdapter.setNewData(taskList)

    }

    /**
     * Each item gets totalWidth divided by the item count, so all items share 270dp; with 3 tasks
     * each is 90dp wide. convert only runs for an existing item, so mData.size is at least 1
     * there.
     */
    private val taskAdapter = object : BaseQuickAdapter<TaskListInfo, BaseViewHolder>(R.layout.home_newbie_task_item_layout) {

        override fun convert(helper: BaseViewHolder, item: TaskListInfo) {

            val itemView = helper.itemView
            val itemLayoutParams = itemView.layoutParams
            itemLayoutParams.width = (totalWidth)/mData.size
            itemView.layoutParams = itemLayoutParams

            helper.getView<TextView>(R.id.newbie_task_name).text = item.taskName
            helper.getView<TextView>(R.id.newbie_task_reward).text = item.rewardCount  +  item.rewardUnit


            val icon = helper.getView<View>(R.id.newbie_task_info_icon)
            if (item.isFinished) {
                icon.background = AppContextHolder.getDrawable(R.drawable.icon_newbie_task_finish)
            } else  {
                icon.background = AppContextHolder.getDrawable(R.drawable.home_newbie_task_unfinish_bg)
            }


        }

    }

    private val taskList = ArrayList<TaskListInfo>()
    private var totalWidth = ScreenUtils.dpToPx(270)
    /**
     * Copies the given tasks into taskList, so the caller's list is not kept. It then updates the
     * jump button and hands the same taskList instance to the adapter.
     */
    fun updateTasks(tasks: List<TaskListInfo>) {
        Log2.info(TAG, "updateTasks with ${tasks.size} task(s).")

        taskList.clear()
        taskList.addAll(tasks)

        refreshTaskViews()

        taskAdapter.setNewData(taskList);
    }

    /**
     * Returns an empty list when the response is null or its progress array is null or empty.
     * Otherwise it maps each mission's reward count and unit, finish flag, name and jump URL into
     * a TaskListInfo, in order.
     */
    private fun toTaskList(missionResp: SpfMission.GetRegisterMissionGroupProgressInfoResp?): List<TaskListInfo> {

        missionResp ?: return emptyList()

        val  missionProgressMsgList = missionResp.missionGroupProgress.missionProgressMsg?.takeIf { it.isNotEmpty() }
            ?: emptyArray()

        return missionProgressMsgList.map {
            TaskListInfo(
                it.missionRewardMsg.showRewardNum,
                it.missionRewardMsg.showRewardUnit,
                it.isFinish,
                it.missionName,
                it.jumpUrl
            )
        }.toList()
    }


    private fun initData() {

        arguments?.let {
            title = it.getString(KEY_TITLE, "")
            withdrawTitle = it.getString(KEY_WITHDRAW_TITLE, "")
            if (it.containsKey(KEY_MISSION_LIST)) {
                val missionList = it.getParcelableArrayList<TaskListInfo>(KEY_MISSION_LIST)
                // Skips a null or empty list. It only appends and never clears taskList.
                if (missionList?.isNotEmpty().isTrueBoolean()) {
                    taskList.addAll(missionList!!)
                }
            }

            popUpsEnabled = it.getBoolean(KEY_POP_UPS, false)
        }

        // Scoped to the activity, so the dialog sees the same mission flow as the home page.
        homeViewModel = ViewModelProviders.of(requireActivity())[HomeViewModel::class.java]
        // Tied to the view lifecycle, so collection stops when the view is destroyed.
        // collectLatest drops an unfinished update when a newer value arrives, null values are
        // skipped, and updateTasks runs on Main because it touches views.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            homeViewModel?.missionGroupFlow?.collectLatest {
                it ?: return@collectLatest
                withContext(Dispatchers.Main.immediate) {
                    updateTasks(toTaskList(it))
                }
            }
        }
    }

    private fun reportDialogShow() {

        // The event sends "0" for a first show and "1" otherwise, and gender 1 maps to "1" while
        // any other value maps to "2". Without user info no event is sent, but markFirstShown
        // still runs.
        firstShowAtOpen = isFirstShow
        val dialogType = if (firstShowAtOpen) "0" else "1"
        ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()?.let {
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("515007", "0001", dialogType, if (it.gender != 1) "2" else "1")
        }

        markFirstShown()

    }

    private fun markFirstShown() {
        // The key includes the logged-in user id, so each account has its own first-show flag.
        val firstShowKey = "is_first_show_newbie_dialog_${AccountManager.getLoggedInUserId()}"
        PreferenceHelper.getInstance().putBoolean(firstShowKey, false)
    }

    /**
     * Sends the same codes as the show event, with "0002" and the task name added before the
     * gender value.
     */
    private fun reportTaskClick(taskName: String) {
        val dialogType = if (firstShowAtOpen) "0" else "1"
        ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()?.let {
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("515007", "0002", dialogType, taskName, if (it.gender != 1) "2" else "1")
        }
    }

    private val isFirstShow: Boolean
        get() {
            // 不存在时默认为 true
            val firstShowKey = "is_first_show_newbie_dialog_${AccountManager.getLoggedInUserId()}"
            return PreferenceHelper.getInstance().getBooleanOr(firstShowKey, true)
        }

    /**
     * Before onViewCreated, rootView is null and only currentTask changes. With an empty or fully
     * finished list, the jump button shows the all-finished text and hides the reward. Otherwise
     * it shows, for example, "+5 coins" for count "5" and unit "coins".
     */
    private fun refreshTaskViews() {
        val firstUnfinishedTask = taskList.firstOrNull { !it.isFinished }
        currentTask = firstUnfinishedTask

        if (firstUnfinishedTask == null) {
            // 全部完成
            rootView?.findViewById<LinearLayoutCompat>(R.id.newbie_dialog_jump_container)?.findViewById<TypeCompatTextView>(R.id.newbie_dialog_task_name)?.text = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.text_task_all_finished)
            rootView?.findViewById<LinearLayoutCompat>(R.id.newbie_dialog_jump_container)?.findViewById<TypeCompatTextView>(R.id.newbie_dialog_task_reward)?.gone()
        } else {
            Log2.info(TAG, "firstUnfinishedTask ${firstUnfinishedTask.taskName}.")
            rootView?.findViewById<LinearLayoutCompat>(R.id.newbie_dialog_jump_container)?.findViewById<TypeCompatTextView>(R.id.newbie_dialog_task_name)?.text = firstUnfinishedTask.taskName
            rootView?.findViewById<LinearLayoutCompat>(R.id.newbie_dialog_jump_container)?.findViewById<TypeCompatTextView>(R.id.newbie_dialog_task_reward)?.text = "+${firstUnfinishedTask.rewardCount} ${firstUnfinishedTask.rewardUnit}"
            rootView?.findViewById<LinearLayoutCompat>(R.id.newbie_dialog_jump_container)?.findViewById<TypeCompatTextView>(R.id.newbie_dialog_task_reward)?.visible()
            rootView?.invalidate()
        }
    }

    /**
     * 跳转到首个未完成任务
     */
    private fun jumpToTask() {
        // The click is reported before the link is checked, so a task with a null or empty link is
        // still counted.
        val task = currentTask ?: return
        reportTaskClick(task.taskName)
        val jumpDeepLink = task.jumpDeepLink ?: return
        Log2.info(TAG, "jump2AccordingTask jumpDeepLink $jumpDeepLink.")
        ServiceLocator.getService(IUriService::class.java)?.let { uriService ->
            if (jumpDeepLink.isEmpty()) return
            var uri: Uri = Uri.EMPTY
            try {
                // If parsing throws, uri stays Uri.EMPTY. Its host is null, so the dialog is not
                // dismissed, but the raw string is still passed to the handler below.
                uri = Uri.parse(jumpDeepLink)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // 跳转目标为首页时关闭弹窗
                if (uri.host?.contains(uriService.homeHost) == true) {
                    dismissHandled = true
                    dismissAllowingStateLoss()
                }

                // Always gets the raw deep link string, not the parsed Uri.
                uriService.handlerUriWithParam(jumpDeepLink)
            }
        }
    }


    private fun initViews(view: View) {
        // The reward container is made visible only for a non-empty withdrawTitle. Otherwise it
        // keeps the visibility set in the layout.
        if (withdrawTitle.isNotEmpty()) {
            requireView().findViewById<LinearLayoutCompat>(R.id.newbie_task_reward_money_container).visible()
            view.findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.total_reward_text).text = withdrawTitle
        }

        // An empty title falls back to the default title string resource.
        view.findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tv_title).text = title.ifEmpty { AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.home_newbie_task_dialog_title)}

        setupRecyclerView(view)

        refreshTaskViews()

        // 跳转按钮
        view.findViewById<LinearLayoutCompat>(R.id.newbie_dialog_jump_container).setOnClickWithNetworkCheck {
            jumpToTask()
            // The dialog closes after any jump, even one that opened nothing, and being marked
            // handled stops onDismiss from posting DialogMessage.
            dismissHandled = true
            dismissAllowingStateLoss()
        }

        // 关闭按钮
        view.findViewById<AppCompatImageView>(R.id.newbie_task_dialog_close).setOnClick {
            // Leaves dismissHandled false, so closing here can let onDismiss post DialogMessage.
            dismissAllowingStateLoss()
        }

    }
}
