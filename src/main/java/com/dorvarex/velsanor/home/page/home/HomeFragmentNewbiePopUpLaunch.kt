/*
 * Switches to the main dispatcher, running at once if already there, so showNewbiePopUp works with
 * views on the main thread.
 */
package com.dorvarex.velsanor.home.page.home

import com.yy.spf.proto.nano.SpfMission
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomeFragment.launchNewbiePopUp(resp: SpfMission.GetRegisterMissionGroupProgressInfoResp) {
    withContext(Dispatchers.Main.immediate) {
        showNewbiePopUp(resp)
    }
}
