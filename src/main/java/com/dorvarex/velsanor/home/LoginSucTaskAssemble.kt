/*
 * Watches the logged-in user flow from the misc store and, for each emitted user with a positive
 * uid, enqueues the robot authorization and matchmaking scene config tasks on the user service's
 * login-success task manager. The collection runs in a main-dispatcher scope with a supervisor
 * job, and nothing here cancels that scope.
 */
package com.dorvarex.velsanor.home

import com.dorvarex.velsanor.home.task.MatchmakingSceneConfigTask
import com.dorvarex.velsanor.home.task.RobotAuthorizationTask
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.store.IMiscStore
import com.dorvarex.velsanor.task.ITasker
import service.AxisService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 登录成功后的任务组装
 *
 */
object LoginSucTaskAssemble {
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private val initialized = java.util.concurrent.atomic.AtomicBoolean(false)

    fun init() {
        // Only the first call launches the collector, because getAndSet sets the flag and returns
        // its old value in one atomic step; later calls from any thread return at once.
        if (initialized.getAndSet(true)) return
        scope.launch {
            // If the store service or its flow is null, the coroutine ends without collecting, and
            // because the flag is already set, later init calls do not try again.
            AxisService.serviceLookup.getService(IMiscStore::class.java)?.loginUserInfo()
                ?.collect {
                    // A null user or a uid of 0 or below is skipped; each later emission with a
                    // positive uid calls scheduleLoginTasks again.
                    if ((it?.uid ?: 0L) > 0) {
                        // Exceptions are caught inside the collect block, so one failed scheduling
                        // does not end the collection.
                        try { scheduleLoginTasks() } catch (t: Throwable) { /* no-op */ }
                    }
                }
        }
    }

    private fun scheduleLoginTasks() {
        val tasker: ITasker? = AxisService.serviceLookup.getService(IUserService::class.java)?.loginSucTaskManager()
        // The two tasks are enqueued by class in this order; when the task manager is unavailable,
        // both are skipped.
        tasker?.enqueue(RobotAuthorizationTask::class.java)
        tasker?.enqueue(MatchmakingSceneConfigTask::class.java)
    }
}
