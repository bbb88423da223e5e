/*
 * Loads the daily check-in missions once per login, tracks the current mission and progress, and
 * shows the check-in dialog. startInit fetches the list, refreshes the state and live data, and
 * posts a delayed auto-show on the main thread. If the main or profile page is not on top when the
 * delay ends, pendingShow is set and showPendingDialog shows the dialog later. checkIn submits the
 * current mission, and logout or kick-out events reset all shared state.
 */
package com.dorvarex.velsanor.home.checkin

import android.os.Handler
import android.os.Looper
import com.dorvarex.velsanor.event.LocalLogoutMessage
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.home.MainActivity
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.yy.spf.proto.nano.SpfMission
import com.norvino.queue.queue.VDialogManager
import com.norvino.queue.task.DialogTask
import event2.EmptyEvent
import event2.ErrorEvent
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import log.MLog as MiscLog
import service.AxisService
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

/**
 * 每日签到请求处理
 * */
object DailyCheckInUtil {

    private const val TAG = "DailyCheckInUtil"

    /**
     * 签到任务列表
     * */
    var checkInMissions: ArrayList<SpfMission.MaleCheckInMissionInfo>? = null
    /**
     * 是否进行过初始化
     * */
    var initStarted = false
    /**
     * 是否等待弹窗
     * */
    var pendingShow = false

    /**
     * 当前签到的任务类型
     * */
    var currentMissionType = 0

    /**
     * 当前签到任务的id
     * */
    var currentMissionId = 0L

    /**
     * 展示签到框延迟时间，单位毫秒
     * */
    const val showDelayMillis = 3 * 60 * 1000L

    /**
     * 是否还有未完成的签到任务
     * */
    val checkInFinishedLiveData = SafeLiveData(false)

    /**
     * 第一个未完成签到任务的下标，全部完成时取 MaleCheckInRepository.endCount
     * */
    var checkInCount = 0

    /**
     * Main-looper handler, so the auto-show and pending show run on the UI thread and
     * cancelAutoShow can remove the same runnable.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 自动弹出签到框
     * 如果在主页，profile页面同意弹出签到框
     * 其他页面，弹出失败，等到返回主页方法调用
     * */
    private val autoShowRunnable = Runnable {
        val topActivity = BasicConfig.getTopActivity()
        // Shows only on the main page or a page the user service reports as the profile page;
        // elsewhere it defers to showPendingDialog.
        if (topActivity is MainActivity || AxisService.getService(
                IUserService::class.java
            )?.isProfileActivity(topActivity) == true) {
            topActivity?.let { showCheckInDialog(it as BaseActivity) }
            MiscLog.info(TAG, "in time auto show checkIn dialog")
        } else {
            pendingShow = true
            MiscLog.info(TAG, "in time no auto show checkIn dialog，wait onResume show")
        }
    }

    init {
        // Runs on first access of the object and lets the @MessageBinding handlers below receive
        // events.
        Sly.register(this)
    }

    /**
     * 请求签到列表，不重复请求
     * */
    fun startInit() {
        if (initStarted) return
        // Set before the request returns, so repeated calls do nothing; only clearCheckInData
        // resets it.
        initStarted = true
        MaleCheckInRepository.requestMissionList { success, errCode, dataList ->
            if (success) {
                checkInMissions = dataList
                // Sets currentMissionId and currentMissionType, which checkIn later sends.
                updateCurrentMission()
                // True means some mission is still unfinished.
                checkInFinishedLiveData.value = !isAllFinished()
                scheduleAutoShow()
                MiscLog.info(
                    TAG, "get checkIn Data（isFinish ${isAllFinished()}）"
                )
            } else {
                MiscLog.info(
                    TAG,
                    "no show CheckIn，cover on mouth：${errCode == 1009} multi uid：${errCode == 1011}"
                )
            }
        }
    }

    private fun scheduleAutoShow() {
        // Scheduled only when a mission is marked isCheckIn and not finished; the delay is 3 * 60
        // * 1000 = 180000 ms.
        if (hasPendingCheckIn() && !isAllFinished()) {
            MiscLog.info(TAG, "wait to show check in dialog")
            mainHandler.postDelayed(autoShowRunnable, showDelayMillis)
        }
    }

    fun showCheckInDialog(baseActivity: BaseActivity) {
        // A null live-data value also passes; only false or a null or empty list blocks the
        // dialog.
        if (checkInFinishedLiveData.value != false && !checkInMissions.isNullOrEmpty()) {
            cancelAutoShow()
            // In the queue the task center's red bags use, so it waits for the one on screen
            VDialogManager.enqueue(DialogTask.Builder().setDialogClass(DailyCheckInDialog::class.java).build())
            MiscLog.info(TAG, "show checkIn dialog")
        }
    }

    @MessageBinding
    fun onLogoutEvent(eventLogoutMessage: EmptyEvent) {
        clearCheckInData()
    }

    @MessageBinding
    fun onLogoutEvent(localLogoutMessage: LocalLogoutMessage) {
        clearCheckInData()
    }

    @MessageBinding
    fun onKickOutEvent(errorEvent: ErrorEvent) {
        clearCheckInData()
    }

    /**
     * All three event handlers end here; cancelling first stops a queued auto-show from firing
     * after the data is gone.
     */
    private fun clearCheckInData() {
        cancelAutoShow()
        checkInFinishedLiveData.value = false
        pendingShow = false
        checkInMissions = null
        currentMissionId = 0L
        currentMissionType = 0
        checkInCount = 1
        // Reset so the next startInit after login fetches the list again.
        initStarted = false
        MiscLog.info(TAG, "clean checkIn data")
    }

    /**
     * 更新当前checkIn的状态
     * 更新checkInCount
     * 更新currentMissionId
     * 更新currentMissionType
     * */
    private fun updateCurrentMission() {
        checkInMissions?.let {
            val size = it.size
            // -1 means no unfinished mission was found. Any isCheckIn entry up to and including
            // the first unfinished one becomes current. For [finished, finished, unfinished
            // isCheckIn], checkInCount becomes 2 and the third mission is current.
            checkInCount = -1
            for (i in 0 until size) {
                if (it[i].isCheckIn) {
                    currentMissionId = it[i].missionId
                    currentMissionType = it[i].missionType
                }
                if (!it[i].isFinish) {
                    checkInCount = i
                    break
                }
            }
            // With every mission finished, this is MaleCheckInRepository.CHECK_IN_DAY_COUNT rather
            // than an index.
            if (checkInCount == -1) {
                checkInCount = MaleCheckInRepository.CHECK_IN_DAY_COUNT
            }
        }
    }

    /**
     * 是否有正在完成的签到
     * */
    fun hasPendingCheckIn(): Boolean {
        checkInMissions?.let {
            it.forEach {
                if (it.isCheckIn && !it.isFinish) {
                    return true
                }
            }
        } ?: return false
        return false
    }

    /**
     * 是否全部签到任务完成
     * */
    private fun isAllFinished(): Boolean {
        checkInMissions?.let {
            it.forEach {
                if (!it.isFinish) {
                    return false
                }
            }
        } ?: return true
        return true
    }

    private fun cancelAutoShow() {
        mainHandler.removeCallbacks(autoShowRunnable)
    }

    /**
     * 更新checkInMissions当前状态
     * 修改checkInCount
     * */
    private fun markCheckedIn() {
        // Updates the local list to match a successful check-in without reloading; a checkInCount
        // of 2 becomes 3.
        checkInMissions?.forEach {
            if (it.isCheckIn) {
                it.isFinish = true
            }
        }
        checkInCount++
        checkInFinishedLiveData.value = !isAllFinished()
    }

    fun showPendingDialog(baseActivity: BaseActivity) {
        if (pendingShow) {
            // Posted so the dialog is queued after the caller returns; the flag is cleared at once
            // so it fires only once.
            mainHandler.post { showCheckInDialog(baseActivity) }
            pendingShow = false
        }
    }

    /**
     * 请求签到
     * */
    fun checkIn(callback : (Boolean, Int, String?) -> Unit) {
        MaleCheckInRepository.requestTodayMission(
            currentMissionId,
            currentMissionType
        ) { isSuccess, errorCode, errorMsg ->
            if (isSuccess) {
                markCheckedIn()
                queryUserBalance()
            }
            // Called on failure too; on success the local state is already updated.
            callback(isSuccess, errorCode, errorMsg)
        }
    }


    /**
     * 查询用户账户余额
     * */
    private fun queryUserBalance() {
        // Runs on the IO dispatcher and the result is not read here.
        GlobalScope.launch(Dispatchers.IO) {
            AxisService.getService(IPayUIService::class.java)?.getUserAccount()
        }
    }
}
