/*
 * Implements the task-center service: it tracks whether the home-page task entrance should show,
 * caches the user-information missions, and turns mission-center push messages into reward
 * dialogs. Data comes in through MissionRepository callbacks (initTaskData,
 * loadUserInformationTask) and through UnicastEvent messages handled in registerUnicast. It goes
 * out through LiveData, a StateFlow and dialog tasks queued on VDialogManager. Finished-mission
 * notices are held in pendingNotices while a blocking screen (chat, verification, profile edit and
 * similar) is on top, and showGuideRedBagDelayNeed queues them again later. init must run first so
 * the bound event handlers receive messages, and logout, kick-out and empty events reset all
 * cached state through clearTaskData.
 */
package com.dorvarex.velsanor.taskcenter.impl

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import auth.AccountUtil
import app.log2.Log2
import app.scene.GlobalScene
import app.scene.HomeScene
import com.duowan.voice.videochat.api.IVideoChatService
import com.dorvarex.velsanor.certification.api.ICertificationService
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.edit.ProfileEditActivity
import com.dorvarex.velsanor.event.LocalLogoutMessage
import com.dorvarex.velsanor.caldetor.api.ICaldeTorService
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.PreferenceHelper
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.login.ILoginService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.taskcenter.TaskCalendarManager
import com.dorvarex.velsanor.taskcenter.api.ItaskCenter
import com.dorvarex.velsanor.taskcenter.dialog.FemaleChatPrizeDialog
import com.dorvarex.velsanor.taskcenter.dialog.TaskRedBagDialog
import com.dorvarex.velsanor.taskcenter.dialog.UserInformationTipDialog
import com.dorvarex.velsanor.teenager.api.ITeenagerService
import com.google.protobuf.nano.MessageNano
import com.norvino.queue.Priority
import com.norvino.queue.queue.VDialogManager
import com.norvino.queue.task.DialogTask
import com.yy.spf.proto.nano.SpfMission
import com.yy.spf.proto.nano.SpfMission.GetUserInformationMissionInfoResp
import com.yy.spf.proto.nano.SpfMission.GetUserMissionExistResp
import com.yy.spf.proto.nano.SpfMission.MissionFinishedNotice
import com.yy.spf.proto.nano.SpfMission.MissionGroupProgress
import com.yy.spf.proto.nano.SpfMission.MissionInfo
import com.yy.spf.proto.nano.SpfMission.MissionNodeFinishedNotice
import com.yy.spf.proto.nano.SpfMission.MissionProgressMsg
import com.yy.spf.proto.nano.SpfMission.RegisterMissionFinishedNotice
import com.yy.spf.proto.nano.SpfMission.TodayMissionsFinishedNotice
import com.yy.spf.proto.nano.SpfMission.TouchMissionReportResp
import unicast.UnicastEvent
import event2.EmptyEvent
import event2.ErrorEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import mission.MissionRepository
import service.ServiceLocator
import java.util.concurrent.CopyOnWriteArrayList
import tv.athena.annotation.MessageBinding
import tv.athena.annotation.ServiceRegister
import tv.athena.core.sly.Sly
import trycatch.TryCatchUtils

@ServiceRegister(
    serviceInterface = ItaskCenter::class
)
class TaskCenterServer : ItaskCenter {

    /**
     * Mission list from the latest getUserMissionExist result, for entrance text; set to null when
     * the result is null or on clearTaskData.
     */
    override var showTaskEntranceTexts: Array<MissionInfo>? = null


    /**
     * 防止重复初始化
     * */
    private var taskDataInitialized = false
    /**
     * SupervisorJob keeps one failed coroutine from cancelling the others launched here, such as
     * the StateFlow emits and account refreshes; work runs on the IO dispatcher.
     */
    val scope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.IO) }
    /**
     * Finished-mission dialogs are posted here with a 300 ms delay so the top-activity check runs
     * on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Finished-mission notices that could not be shown because a blocking activity was on top;
     * filled by registerUnicast and the show interceptors, drained by showGuideRedBagDelayNeed and
     * emptied by clearTaskData.
     */
    private var pendingNotices =
        CopyOnWriteArrayList<SpfMission.MissionFinishedNotice>()

    //是否展示任务入口
    private val taskEntranceVisible = SafeLiveData(false)

    /**
     * Starts as null and gets every getUserMissionExist result, including null on failure, so
     * collectors can tell "no answer" from a real response.
     */
    private val userMissionExistFlow = MutableStateFlow<GetUserMissionExistResp?>(null)
    //==========================================================
    //================= ItaskCenter start ======================
    //==========================================================

    override fun init() {
        // Registers this instance with Sly so the binder in TaskCenterServerSlyBinder can route
        // logout, kick-out, empty and unicast events to the @MessageBinding methods.
        Sly.register(this)
    }

    /**
     * Unlike initTaskDataNeed, this ignores taskDataInitialized and always refetches the entrance
     * state.
     */
    override fun refreshTask() {
        initTaskData()
    }


    override fun showMainPageTaskEntrance(): LiveData<Boolean> = taskEntranceVisible

    override fun reportTaskComplete(
        missionType: Int,
        secondTarget: Long,
        extra: Int,
        callback: IDataCallback<TouchMissionReportResp>?
    ) {
        Log2.info(TAG, "reportTaskComplete,missionType = $missionType,secondTarget = $secondTarget")
        // Pass-through to the repository; the callback, if any, gets the TouchMissionReportResp or
        // the error.
        MissionRepository.reportTouchMission(missionType, secondTarget, extra, callback)
    }

    override fun showFemaleChatPrizeDialog() {
        val dialog: BaseDialog = FemaleChatPrizeDialog()
        // Shown only when the top activity is a FragmentActivity; otherwise the dialog is dropped
        // silently.
        val activity = BasicConfig.topActivity as? FragmentActivity
        if (activity != null) {
            dialog.showAllowingStateLoss(
                activity,
                "FemaleChatPrizeDialog"
            )
        }
    }

    override fun showUserInformationTipNeed(baseActivity: Activity) {
        // True also when the mission list is not loaded yet or has no missionType 20 entry, so in
        // those cases no tip is shown.
        val hasTask = isUserInformationTaskFinished()
        Log2.info(TAG, "showUserInformationTipNeed check task $hasTask")

        if (hasTask) return

        val user = ServiceLocator.getService(IUserService::class.java)
        // True when the account was not created today; a missing user or createTime falls back to
        // 0, which is never today, so that check passes.
        val isBefore = !TimeUtils.instance.isSameDay(
            System.currentTimeMillis(),
            (user?.getCurrentUserInfo()?.createTime ?: 0L)
        )

        // The record is stored per logged-in user as "<showTimeMillis>_<count>".
        val recordStr =
            PreferenceHelper.instance.getString("task_user_information_show_record${AccountUtil.getLoggedInUserId()}")
        val record = recordStr.split("_")
        // Example: "T_2" gives count 2. A missing or malformed record gives count 0 and time 0, so
        // the first show passes both the count and the day checks.
        val count = record.getOrNull(1)?.toIntOrNull() ?: 0

        // Caps how many times the tip is ever shown, using the config value; with a limit of 3 and
        // count 2 the tip may show once more.
        val countCheck = count < taskUserInformationInfo

        val time = record.getOrNull(0)?.toLongOrNull() ?: 0L

        // At most one show per calendar day: a record time from today blocks the tip.
        val timeCheck = !TimeUtils.instance.isSameDay(System.currentTimeMillis(), time)

        if (!hasTask && isBefore && countCheck && timeCheck) {
            VDialogManager.enqueue(
                DialogTask.Builder()
                    .setDialogClass(UserInformationTipDialog::class.java)
                    .setScene(GlobalScene::class.java)
                    .setPriority(Priority.HIGH)
                    .build()
            )
            // The record is written when the dialog is queued, not when it is actually shown, so a
            // queued but never shown tip still counts.
            PreferenceHelper.instance.putString(
                "task_user_information_show_record${AccountUtil.getLoggedInUserId()}",
                "${System.currentTimeMillis()}_${count + 1}"
            )
        }

        Log2.info(
            TAG,
            "showUserInformationTipNeed $hasTask $isBefore $recordStr $countCheck $timeCheck"
        )
    }

    /**
     * The baseActivity argument is not used; blocking is judged from the current top activity when
     * each dialog is about to show.
     */
    override fun showGuideRedBagDelayNeed(baseActivity: BaseActivity) {
        if (pendingNotices.isNotEmpty()) {
            // Snapshot then clear, so notices that the interceptor below adds back are kept for
            // the next call and are not wiped by this one.
            val noticeUnits = ArrayList(pendingNotices)
            pendingNotices.clear()
            noticeUnits.iterator().forEach {
                if (it != null) {
                    val bundle = buildRedBagBundle(it)
                    DialogTask.Builder()
                        .setDialogClass(TaskRedBagDialog::class.java)
                        .setBundle(bundle)
                        .withShowInterceptor { task ->
                            val isBlocked: Boolean =
                                isTaskBlockedActivity(BasicConfig.notDestroyedTopFragmentActivity)
                            // Blocked at show time: the notice goes back into pendingNotices, and
                            // the interceptor returns true.
                            if (isBlocked) {
                                pendingNotices.add(it)
                            }
                            isBlocked
                        }
                        .setScene(GlobalScene::class.java)
                        .setPriority(Priority.NORMAL)
                        .build()
                        .apply { VDialogManager.enqueue(this) }
                }
            }
        }
    }

    /**
     * The baseActivity argument is unused; the call only triggers the one-time load.
     */
    override fun initTaskDataNeed(baseActivity: BaseActivity) {
        if (taskDataInitialized) return
        // The flag is set before the async loads start, so a second call during loading does
        // nothing; clearTaskData resets it so the next login loads again.
        taskDataInitialized = true

        Log2.info(TAG, "task data init")
        initTaskData()
        loadUserInformationTask()
    }

    override fun checkDailyTaskCalendar(): Boolean {
        return TaskCalendarManager.hasTaskCalendar()
    }

    override fun tryAddDailyTaskCalendar(function: ((Boolean) -> Unit)?) {
        TaskCalendarManager.tryAddTaskCalendar(function)
    }

    override fun tryDeleteDailyTaskCalendar(function: (() -> Unit)?) {
        TaskCalendarManager.tryDeleteTaskCalendar(function)
    }



    override fun userMissionExistFlow(): StateFlow<GetUserMissionExistResp?> = userMissionExistFlow

    //==========================================================
    //================= ItaskCenter end ========================
    //==========================================================

    @MessageBinding
    fun onLogoutEvent(data: LocalLogoutMessage) {
        clearTaskData()
    }

    @MessageBinding
    fun onKickOutEvent(data: ErrorEvent) {
        clearTaskData()
    }

    @MessageBinding
    fun onLogoutEvent(bundle: EmptyEvent) {
        clearTaskData()
    }

    @MessageBinding
    fun registerUnicast(unicast: UnicastEvent) {
        // Only messages from the mission-center server are handled; every other unicast is
        // ignored.
        if (unicast.serverName != "missionCenter") {
            return
        }
        // Any exception while parsing or dispatching is caught and only printed, so a malformed
        // push never reaches the event bus.
        TryCatchUtils.tryCatch({
            Log2.info(TAG, "registerUnicast ${unicast.funcName}")
            when (unicast.funcName) {
                "missionNodeFinishedNotice" -> {
                    // Node notices are parsed, falling back to an empty message if parsing fails,
                    // and converted into a MissionFinishedNotice with needTips forced to true. The
                    // result is re-dispatched through this same method, so it follows the
                    // missionFinishedNotice path below.
                    with(
                        runCatching {
                            MessageNano.mergeFrom(
                                MissionNodeFinishedNotice::class.java.newInstance(),
                                unicast.data
                            )
                        }.getOrNull() ?: MissionNodeFinishedNotice::class.java.newInstance()
                    ) {
                        // Only the listed fields are copied; fields not set here keep the
                        // MissionFinishedNotice defaults.
                        val data = MissionFinishedNotice().apply {
                            needTips = true
                            missionType = this@with.missionType
                            missionProgressMsg = MissionProgressMsg().apply {
                                missionName = missionDetailProgressMsg.missionName
                                missionRewardMsgs = missionDetailProgressMsg.missionRewardMsgs
                            }
                            buttonToast = this@with.buttonToast
                            secButtonToast = this@with.secButtonToast
                            jumpUrl = this@with.jumpUrl
                            secJumpUrl = this@with.secJumpUrl
                            tipsText = this@with.tipsText
                            advertisingStrategyType = this@with.advertisingStrategyType
                        }
                        registerUnicast(
                            UnicastEvent(
                                unicast.uid,
                                unicast.serverName,
                                "missionFinishedNotice",
                                MessageNano.toByteArray(data)
                            )
                        )
                    }
                }
                "missionFinishedNotice" -> {
                    //任务完成弹窗提示
                    val notice: MissionFinishedNotice =
                        MissionFinishedNotice.parseFrom(unicast.data)
                    Log2.info(TAG, "service missionFinishedNotice notice = $notice")
                    // After 300 ms the top activity is checked. If it is blocking, the notice is
                    // stored for later (only when it wants tips and teenager mode is off) and
                    // nothing is shown. Otherwise the red-bag dialog is queued, and its
                    // interceptor checks the top activity again right before it shows.
                    mainHandler.postDelayed({
                        val topActivity = BasicConfig.notDestroyedTopFragmentActivity
                        val isBlockedActivity = isTaskBlockedActivity(topActivity)
                        if (isBlockedActivity) {
                            if (notice.needTips && !ServiceLocator.getService(ITeenagerService::class.java)?.isTeenagerMode().isTrue()) {
                                pendingNotices.add(notice)
                            }
                            Log.e(
                                TAG,
                                "service missionFinishedNotice : $notice need delay show"
                            )
                            return@postDelayed
                        }

                        val teenagerService =
                            ServiceLocator.getService(ITeenagerService::class.java)
                        val isTeenager = teenagerService?.isTeenagerMode().isTrue()
                        if (notice.needTips && !isTeenager) {
                            val bundle = buildRedBagBundle(notice)
                            DialogTask.Builder()
                                .setDialogClass(TaskRedBagDialog::class.java)
                                .setBundle(bundle)
                                .withShowInterceptor {
                                    val isBlockedAcmp =
                                        isTaskBlockedActivity(BasicConfig.notDestroyedTopFragmentActivity)
                                    // The screen may have changed between queuing and showing. A
                                    // notice blocked at that point is kept in pendingNotices, as
                                    // in showGuideRedBagDelayNeed.
                                    if (isBlockedAcmp) {
                                        pendingNotices.add(notice)
                                    }
                                    isBlockedAcmp
                                }
                                .setScene(GlobalScene::class.java)
                                .setPriority(Priority.NORMAL)
                                .build()
                                .apply { VDialogManager.enqueue(this) }
                        } else {
                            // Also reached when needTips is false, not only in teenager mode.
                            Log2.error(
                                TAG,
                                "ignore mission:$topActivity"
                            )
                        }
                    }, 300)

                    // Runs right away and does not wait for the delayed dialog, so the
                    // user-information state updates even when the dialog is held back.
                    updateUserInformationTask(notice)

                    // Refreshes the account in the background after a reward; the returned value
                    // is not used here.
                    scope.launch {
                        ServiceLocator.getService(IPayUIService::class.java)?.getUserAccount()
                    }

                }
                "todayMissionsFinishedNotice" -> {
                    val todayMissionNotice =
                        TodayMissionsFinishedNotice.parseFrom(unicast.data)
                    // The entrance is hidden only when the server reports all of today's missions
                    // finished; a false flag leaves it as it is.
                    if (todayMissionNotice.isFinished) {
                        hideTaskEntrance()
                    }
                }
                "registerMissionFinishedNotice" -> {
                    //新手任务首个完成推送
                    val notice: RegisterMissionFinishedNotice =
                        RegisterMissionFinishedNotice.parseFrom(unicast.data)
                    Log2.info(TAG, "service registerMissionFinishedNotice notice = $notice")
                    // This first-completion dialog is queued for HomeScene without the
                    // blocked-activity check or teenager-mode check used for normal notices.
                    mainHandler.postDelayed({
                        val bundle = buildFirstNoticeBundle(notice.missionGroupProgress)
                        DialogTask.Builder()
                            .setDialogClass(TaskRedBagDialog::class.java)
                            .setBundle(bundle)
                            .setScene(HomeScene::class.java)
                            .setPriority(Priority.NORMAL)
                            .build()
                            .apply { VDialogManager.enqueue(this) }
                    }, 300)
                }
            }
        }, {
            // Errors are only printed; no state is rolled back.
            it.printStackTrace()
        })
    }

    private fun initTaskData() {
        // The repository result is nullable; it is emitted to the StateFlow first and then drives
        // the entrance LiveData and texts.
        MissionRepository.getUserMissionExist { result ->
            scope.launch {
                userMissionExistFlow.emit(result)
            }

            if (result == null) {
                // A null result, for example a failed request, hides the entrance and clears its
                // texts.
                taskEntranceVisible.value = false
                showTaskEntranceTexts = null
                return@getUserMissionExist
            }

            //展示主页MissionCenter入口
            taskEntranceVisible.value = result.hasUnfinishedMissions
            Log2.info(TAG, "show task entrance ${result.hasUnfinishedMissions}")

            showTaskEntranceTexts = result.missionGroupInfo?.missionInfos
        }
    }

    private fun hideTaskEntrance() {
        taskEntranceVisible.value = false
    }

    /**
     * Turns the proto group progress into the dialog's parcelable form under "openFirstNotice". A
     * null group gives an empty mission list and null title and bottom title.
     */
    private fun buildFirstNoticeBundle(missionGroupProgress: MissionGroupProgress?): Bundle {
        return Bundle().apply {
            val missions = arrayListOf<TaskRedBagDialog.Companion.MissionProgressMsg>().apply {
                missionGroupProgress?.missionProgressMsg?.forEach {
                    this.add(
                        TaskRedBagDialog.Companion.MissionProgressMsg(
                            it.missionName,
                            arrayListOf<TaskRedBagDialog.Companion.RewardMsg>().apply {
                                // A mission with no reward list gets an empty list rather than
                                // null.
                                it.missionRewardMsgs?.forEach { msg ->
                                    add(
                                        TaskRedBagDialog.Companion.RewardMsg(
                                            msg.showRewardNick,
                                            msg.rewardIcon
                                        )
                                    )
                                }
                            })
                    )
                }
            }

            putParcelable(
                "openFirstNotice",
                TaskRedBagDialog.Companion.OpenFirstNotice(
                    2,
                    missionGroupProgress?.missionGroupName,
                    missions,
                    missionGroupProgress?.missionGroupBottomTitle
                )
            )
        }
    }

    /**
     * Packs a finished-mission notice for TaskRedBagDialog under "taskRedBagOpenNotice". When the
     * notice or its progress message is null, the matching fields are null, including the reward
     * list.
     */
    private fun buildRedBagBundle(notice: MissionFinishedNotice?): Bundle {
        return Bundle().apply {
            val rewards = notice?.missionProgressMsg?.missionRewardMsgs?.mapTo(
                ArrayList<TaskRedBagDialog.Companion.RewardMsg>()
            ) {
                TaskRedBagDialog.Companion.RewardMsg(
                    it.showRewardNick,
                    it.rewardIcon,
                )
            }
            putParcelable(
                "taskRedBagOpenNotice",
                TaskRedBagDialog.Companion.TaskRedBagOpenNotice(
                    curRedPagType = 1,
                    missionName = notice?.missionProgressMsg?.missionName,
                    buttonToast = notice?.buttonToast,
                    secButtonToast = notice?.secButtonToast,
                    jumpUrl = notice?.jumpUrl,
                    secJumpUrl = notice?.secJumpUrl,
                    showRewardNum = notice?.missionProgressMsg?.missionRewardMsg?.showRewardNum,
                    missionId = notice?.missionProgressMsg?.missionId,
                    advertisingStrategyType = notice?.advertisingStrategyType,
                    missionRewardMsgs = rewards,
                )
            )
        }
    }

    /**
     * Reports whether the top activity must not be covered by a task dialog; checks run in order
     * and the first match wins. A null activity returns false before any check runs, so an ongoing
     * 1v1 call does not block in that case either.
     */
    private fun isTaskBlockedActivity(topActivity: Activity?): Boolean {
        return if (topActivity != null) {
            val isBlockedAcmp = run {
                if (ServiceLocator.getService(ILoginService::class.java)?.isConfirmActivityClass(topActivity) == true) {
                    return@run true
                }
                // This check ignores the activity and blocks whenever a 1v1 video chat function is
                // active.
                if (ServiceLocator.getService(IVideoChatService::class.java)?.isIn1v1Function() == true) {
                    return@run true
                }
                //IM
                if (ServiceLocator.getService(IIMChatService::class.java)?.isChatActivity(topActivity) == true) {
                    return@run true
                }
                //人脸识别
                if (ServiceLocator.getService(ICaldeTorService::class.java)?.isCaldeTorActivity(topActivity) == true) {
                    return@run true
                }
                if (ServiceLocator.getService(ICertificationService::class.java)?.isCertificationActivity(
                        topActivity
                    ) == true
                ) {
                    return@run true
                }

                if (topActivity is ProfileEditActivity) {
                    return@run true
                }

                //微众人脸识别
                if ((topActivity::class.java.canonicalName)?.contains("com.webank.facelight.ui") == true) {
                    return@run true
                }
                return@run false
            }
            isBlockedAcmp
        } else false
    }


    /**
     * Whether unfinished user-information missions remain; set from each load and recomputed in
     * updateUserInformationTask.
     */
    private val userInformationTaskFlag = SafeLiveData(false)
    override fun hasUserInformationTask() = userInformationTaskFlag
    /**
     * Lazily read once, so later config changes are not seen by showUserInformationTipNeed for the
     * rest of the instance's life.
     */
    private val taskUserInformationInfo by lazy { AppConfigV2.getInt(AppConfigKey.TASK_USER_INFORMATION_TIP_TIME) }

    /**
     * Cached user-information mission list; null until the first load and after clearTaskData.
     */
    private val userInformationTasks = SafeLiveData<GetUserInformationMissionInfoResp>(null)

    override fun getUserInformationTasks() = userInformationTasks

    override fun upDataUserInformationTask() {
        loadUserInformationTask()
    }

    /**
     * On success, stores the response and sets the flag from hasUnFinishMission. On failure,
     * nothing changes and the previous values stay in place.
     */
    fun loadUserInformationTask() {
        MissionRepository.getUserInformationMissionInfo(object : IDataCallback<GetUserInformationMissionInfoResp> {
            override fun onDataLoaded(result: GetUserInformationMissionInfoResp) {
                userInformationTasks.value = result
                userInformationTaskFlag.value = result.hasUnFinishMission
                Log2.info(TAG, "initUserInformationTask(or upData) ${userInformationTaskFlag.value}")
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
            }
        })
    }

    /**
     * Returns early only when the flag is exactly false; a null flag value still goes on to
     * update.
     */
    private fun updateUserInformationTask(notice: MissionFinishedNotice) {
        if (userInformationTaskFlag.value == false) return
        val tasks = userInformationTasks.value
        // Marks matching missions as finished in place on the cached response; map is used only
        // for its side effect.
        tasks?.missionProgressMsg?.map {
            if (it.missionId == notice.missionProgressMsg.missionId) {
                it.isFinish = true
            }
        }
        // The same object is set again so observers are told about the in-place change.
        userInformationTasks.value = tasks
        // Example: three missions, two already finished, and a notice for the third: all are now
        // finished, so the flag becomes false.
        userInformationTaskFlag.value = !isAllUserInformationTaskFinished()
        Log2.info(TAG, "upDataUserInformationTask ${userInformationTaskFlag.value}")
    }

    /**
     * A null cache counts as all finished; an empty mission list also gives true, because all of
     * nothing is true.
     */
    private fun isAllUserInformationTaskFinished(): Boolean {
        val tasks = userInformationTasks.value

        return if (tasks == null) {
            true
        } else {
            tasks.missionProgressMsg.all { it.isFinish }
        }
    }

    private fun isUserInformationTaskFinished(): Boolean {
        val tasks = userInformationTasks.value

        return if (tasks == null) {
            true
        } else {
            // Looks only at the first missionType 20 entry; a missing list or a missing entry
            // counts as finished.
            tasks.missionProgressMsg?.firstOrNull { it.missionType == 20 }?.isFinish ?: true
        }
    }

    /**
     * Resets every cached task value and taskDataInitialized so the next initTaskDataNeed loads
     * again. userMissionExistFlow keeps its last value.
     */
    private fun clearTaskData() {
        Log2.info(TAG, "task data clean")
        taskEntranceVisible.value = false
        pendingNotices.clear()
        userInformationTaskFlag.value = false
        userInformationTasks.value = null
        showTaskEntranceTexts = null
        taskDataInitialized = false
    }

    companion object{
        val TAG = "TaskCenterServer"
    }
}
