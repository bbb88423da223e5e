/*
 * Base activity that shows active dialogs for its key while it is started. onStart requests dialog
 * jobs from ActiveDialogUtils, onStop hands them back through onWindowInvisible, and a config
 * update event, delivered by the generated SlyBinder, hands back the old jobs and asks for new
 * ones only while tracking.
 */
package com.dorvarex.velsanor.commonresource.activedialog

import com.dorvarex.velsanor.framework.platform.BaseActivity
import kotlinx.coroutines.Job
import tv.athena.annotation.MessageBinding
import app.log2.Log2

/**
 * 可展示活动弹窗的Activity基类
 * 默认添加MessageBinding
 */
abstract class AbsActiveActivity : BaseActivity() {
    /**
     * True only between onStart and onStop, and only when shouldShowActiveDialog allowed it.
     */
    private var isDialogTracking = false
    private var activeJobs: List<Job>? = null

    open fun shouldShowActiveDialog():Boolean{return true}

    abstract fun getActiveDialogKey():String

    @MessageBinding
    fun onActiveDialogConfigUpdateEvent(event:ActiveDialogConfigUpdateEvent){
        if(!isDestroyedOrFinishing()){
            Log2.info(getActiveDialogKey(), "onActiveDialogConfigUpdateEvent ")
            // The old jobs go back before new ones are requested, so after an update just the
            // fresh set is held.
            ActiveDialogUtils.onWindowInvisible(getActiveDialogKey(), activeJobs)
            if(isDialogTracking){
                activeJobs = ActiveDialogUtils.onWindowVisible(getActiveDialogKey(), this)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if(shouldShowActiveDialog()){
            isDialogTracking = true
            activeJobs = ActiveDialogUtils.onWindowVisible(getActiveDialogKey(), this)
        }
    }

    override fun onStop() {
        super.onStop()
        isDialogTracking = false
        // Runs even when tracking never began; activeJobs may then be null or left over from an
        // earlier start.
        ActiveDialogUtils.onWindowInvisible(getActiveDialogKey(), activeJobs)
    }

}
