/*
 * Declares the task-center contract: checking, adding and deleting the daily task in the system
 * calendar, task entrance texts, guide and prompt dialogs that take an Activity, observable task
 * state as LiveData or StateFlow, and reporting task completion.
 */
package com.dorvarex.velsanor.taskcenter.api

import android.app.Activity

import androidx.lifecycle.LiveData

import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.yy.spf.proto.nano.SpfMission

import kotlinx.coroutines.flow.StateFlow

interface ItaskCenter {

    /**
     * checkDailyTaskCalendar 日常任务 是否有添加到系统日历
     */
    fun checkDailyTaskCalendar():Boolean

    /**
     * tryAddDailyTaskCalendar 日常任务 添加到系统日历
     */
    fun tryAddDailyTaskCalendar(callback: ((Boolean) -> Unit)? = null)

    /**
     * tryDeleteDailyTaskCalendar 日常任务 从系统日历 删除
     */
    fun tryDeleteDailyTaskCalendar(callback: (() -> Unit)? = null)

    /**
     * showTaskEntranceTexts task入口文案
     */
    val showTaskEntranceTexts: Array<SpfMission.MissionInfo>?

    /**
     * initTaskDataNeed 初始化 task 数据
     */
    fun initTaskDataNeed(activity: BaseActivity)

    /**
     * showGuideRedBagDelayNeed 尝试显示引导红包弹窗
     */
    fun showGuideRedBagDelayNeed(activity: BaseActivity)

    /**
     * showUserInformationTipNeed 尝试显示展示用户信息的Dialog
     */
    fun showUserInformationTipNeed(activity: Activity)
    
    /**
     * Returned as LiveData, so callers observe the entrance visibility rather than read it once.
     */
    fun showMainPageTaskEntrance(): LiveData<Boolean>

    fun refreshTask()

    fun init()

    fun hasUserInformationTask(): LiveData<Boolean>

    fun upDataUserInformationTask()

    fun getUserInformationTasks(): LiveData<SpfMission.GetUserInformationMissionInfoResp>

    /**
     * The StateFlow value type is nullable, so collectors must handle a null response.
     */
    fun userMissionExistFlow(): StateFlow<SpfMission.GetUserMissionExistResp?>

    /**
     * Only type is required: id defaults to 0, step defaults to 1, and the callback may be left
     * null.
     */
    fun reportTaskComplete(
        type: Int,
        id: Long = 0,
        step: Int = 1,
        callback: IDataCallback<SpfMission.TouchMissionReportResp>? = null
    )

    /**
     * 女聊任务奖励弹窗
     */
    fun showFemaleChatPrizeDialog()
}
