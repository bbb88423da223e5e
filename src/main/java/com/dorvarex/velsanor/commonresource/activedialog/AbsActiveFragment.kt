/*
 * Fragment version of AbsActiveActivity. Dialog jobs for its key are requested on resume against
 * viewLifecycleOwner and handed back on pause. A config update event, delivered by the generated
 * SlyBinder, swaps them for new ones only while the fragment is resumed.
 */
package com.dorvarex.velsanor.commonresource.activedialog

import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import kotlinx.coroutines.Job
import tv.athena.annotation.MessageBinding
import app.log2.Log2

/**
 * 可展示活动弹窗的Fragment基类
 * 默认添加MessageBinding
 */
abstract class AbsActiveFragment:AbsBaseFragment() {
    private var activeJobs: List<Job>? = null
    /**
     * Follows the resume state: true after onResume and false after onPause.
     */
    private var isVisibleToUser = false

    abstract fun getActiveDialogKey():String

    @MessageBinding
    fun onActiveDialogConfigUpdateEvent(event:ActiveDialogConfigUpdateEvent){
        // Events that arrive while the fragment is not attached are skipped.
        if(isAdded){
            ActiveDialogUtils.onWindowInvisible(getActiveDialogKey(), activeJobs)
            if(isVisibleToUser){
                // The view lifecycle owner ties the new jobs to the fragment's view rather than to
                // the fragment itself.
                activeJobs = ActiveDialogUtils.onWindowVisible(getActiveDialogKey(), viewLifecycleOwner)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        onVisibleChange(false)
    }

    override fun onResume() {
        super.onResume()
        onVisibleChange(true)
    }

    private fun onVisibleChange(visible:Boolean){
        Log2.info(getTags(),"onVisibleChange:${visible}")
        isVisibleToUser = visible
        if(visible){
            activeJobs = ActiveDialogUtils.onWindowVisible(getActiveDialogKey(), viewLifecycleOwner)
        }else{
            ActiveDialogUtils.onWindowInvisible(getActiveDialogKey(), activeJobs)
        }
    }

    /**
     * Adds no cleanup of its own, since the jobs are already handed back in onPause.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
