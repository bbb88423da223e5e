/*
 * Turns a newbie mission progress response into UI, using the texts and task list cached on the
 * fragment's viewModel. When the response asks for a pop-up, it queues a NewbieTaskDialog. It then
 * refreshes the bottom entries container with the reward text and the tasks. An empty task list
 * ends the call early, so neither the dialog nor the refresh happens.
 */
package com.dorvarex.velsanor.home.page.home

import android.os.Bundle
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.dialogs.NewbieTaskDialog
import com.dorvarex.velsanor.home.widget.HomeBottomEntriesContainer
import com.norvino.queue.Priority
import com.norvino.queue.queue.VDialogManager
import com.norvino.queue.task.DialogTask
import com.yy.spf.proto.nano.SpfMission
import app.log2.Log2
import app.scene.GlobalScene

fun HomeFragment.showNewbiePopUp(resp: SpfMission.GetRegisterMissionGroupProgressInfoResp) {
    val missionGroupProgress = resp.missionGroupProgress
    // A null viewModel yields empty strings and an empty list, so the empty-list check below then
    // returns.
    val rewardText = viewModel?.rewardText ?: ""
    val withdrawTitle = viewModel?.withdrawTitle ?: ""
    val title = viewModel?.title ?: ""
    val taskList = viewModel?.newbieTaskList ?: arrayListOf()
    Log2.info(HomeFragment.TAG, "newbie popup ${missionGroupProgress.popUps} taskList size ${taskList.size}.")
    if (taskList.isEmpty()) {
        Log2.info(HomeFragment.TAG, "newbie redpack task list is empty, ignored.")
        return
    }
    if (missionGroupProgress.popUps) {
        // The dialog is not shown directly; VDialogManager queues it at NORMAL priority under
        // GlobalScene.
        val task = DialogTask.Builder()
                .setDialogClass(NewbieTaskDialog::class.java)
                .setScene(GlobalScene::class.java)
                .setPriority(Priority.NORMAL)
                .setBundle(Bundle().apply {
                    putParcelableArrayList(NewbieTaskDialog.KEY_MISSION_LIST, taskList)
                    putString(NewbieTaskDialog.KEY_WITHDRAW_TITLE, withdrawTitle)
                    putBoolean(NewbieTaskDialog.KEY_POP_UPS, true)
                    putString(NewbieTaskDialog.KEY_TITLE, title)
                }).build()

        VDialogManager.enqueue(task)
    }

    // This refresh runs whether or not popUps is set, and is skipped only when the view or the
    // container is absent.
    val container =
        view?.findViewById<HomeBottomEntriesContainer>(R.id.home_bottom_entries_container)
    container?.refreshNewbieMissionData(rewardText, taskList)
}
