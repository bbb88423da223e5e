package calendar

import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.taskcenter.api.ItaskCenter
import service.ServiceLocator

/**
 * Puts the daily-task reminder into the phone's calendar (the task center does the adding) on
 * behalf of [activity], and tells the user whether it worked.
 */
class DailyTaskCalendar private constructor(private val activity: FragmentActivity) {

    fun start() {
        if (activity.isFinishing || activity.isDestroyed) return
        ServiceLocator.getService(ItaskCenter::class.java)?.tryAddDailyTaskCalendar { added ->
            ToastUtil.showToastRes(
                if (added) R.string.schemalelaunch_daily_task_success_tip else R.string.schemalelaunch_daily_task_fail_tip
            )
        }
    }

    companion object {
        fun get(activity: FragmentActivity): DailyTaskCalendar = DailyTaskCalendar(activity)
    }
}
