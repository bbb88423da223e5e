/*
 * Shows the newbie withdrawal task dialog through the dialog queue. It closes the loading dialog,
 * packs the task list and the response's title and button fields into a Bundle, and enqueues a
 * NewbieWithdrawTaskDialog task in GlobalScene at normal priority, returning the queue's result.
 */
package com.dorvarex.velsanor.home.page.home

import android.os.Bundle
import app.scene.GlobalScene
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.home.dialogs.NewbieWithdrawTaskDialog
import com.norvino.queue.Priority
import com.norvino.queue.queue.VDialogManager
import com.norvino.queue.task.DialogTask
import com.yy.spf.proto.nano.SpfMission

internal fun enqueueNewbieWithdrawTask(
    fragment: HomeFragment,
    withdrawTasks: ArrayList<NewbieWithdrawTaskDialog.Companion.NewbieWithdrawTaskBean>,
    resp: SpfMission.GetWithdrawalTaskResp,
    authShow: Boolean
): Boolean {
    // The loading dialog is closed before the task is built, whether or not the enqueue later
    // succeeds.
    LoadingDialogUtils.dismissLoadingDialog2(fragment.requireContext())
    val task = DialogTask
        .Builder()
        .setDialogClass(NewbieWithdrawTaskDialog::class.java)
        .setScene(GlobalScene::class.java)
        .setPriority(Priority.NORMAL)
        .setBundle(Bundle().apply {
            // with(NewbieWithdrawTaskDialog) brings the companion's key constants into scope, so
            // each put uses the key names the dialog defines.
            with(NewbieWithdrawTaskDialog) {
                putParcelableArrayList(keyWithdrawTask, withdrawTasks)
                putString(KEY_WITHDRAW_TITLE, resp.withdrawalTask.mainTitle)
                putString(KEY_WITHDRAW_TBN_NAME, resp.withdrawalTask.buttonName)
                putString(KEY_WITHDRAW_TBN_URL, resp.withdrawalTask.buttonUrl)
                putBoolean(keyAutoShow, authShow)
            }
        })
        .build()

    // The Boolean from enqueue goes straight back to the caller.
    return VDialogManager.enqueue(task)
}
