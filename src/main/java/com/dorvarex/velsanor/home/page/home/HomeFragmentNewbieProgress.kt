/*
 * Passes a non-null progress response to launchNewbiePopUp once the view lifecycle is resumed.
 */
package com.dorvarex.velsanor.home.page.home

import androidx.lifecycle.lifecycleScope
import com.yy.spf.proto.nano.SpfMission

fun HomeFragment.onNewbieProgress(resp: SpfMission.GetRegisterMissionGroupProgressInfoResp?) {
    // 新手任务进度改变
    resp?.let {
        // This check runs before viewLifecycleOwner is used, since it needs an existing view.
        if (view == null || isDetached) return
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            launchNewbiePopUp(it)
        }
    }
}
