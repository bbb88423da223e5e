/*
 * Shows one activity's dialogs one at a time from a queue. enqueueDialog adds to the tail and
 * enqueueDialogFirst adds to the head, and both try showNextDialog while the queue is open.
 * showNextDialog waits if the current dialog refuses to be replaced or if the activity has saved
 * its state. Otherwise it removes the head and calls showByManager. Success closes the queue until
 * that dialog's dismiss listener calls resumeQueue, and failure moves on to the next dialog.
 */
package com.dorvarex.velsanor.framework.platform

import app.log2.Log2
import java.util.LinkedList

/**
 * 当前弹窗不允许被替换时，不显示其它弹窗
 */
class DialogManager(act: BaseActivity) {

    private val dialogQueue = LinkedList<IDialog>()

    private var currentDialog: IDialog? = null

    private var activity: BaseActivity? = act

    /**
     * 是否可以消费队列，显示下一个弹框
     */
    private var canPopQueue = true

    fun enqueueDialog(dialog: IDialog) {
        dialogQueue.offer(dialog)
        Log2.info(TAG, "$this,currentDialog:$dialog,queue:$dialogQueue")
        if (canPopQueue) {
            showNextDialog()
        }
    }

    fun showNextDialog() {
        if (dialogQueue.size > 0 && canPopQueue) {
            val dialog = dialogQueue.peek()
            if(dialog == null){
                Log2.info(TAG, "popQueueInternal mDialogQueue is emnpty")
                return
            }
            if(currentDialog != null && !currentDialog!!.canReplace()){
                Log2.info(TAG, "popQueueInternal current dialog $currentDialog not allowed replace.")
                return
            }
            Log2.info(TAG, "popQueueInternal $this,popQueue,currentDialog:$dialog")
            // The listener is attached before the saved-state check, so a dialog that has to wait
            // gets it attached again on the retry.
            dialog.setDismissListener {
                currentDialog = null
                resumeQueue()
            }
            // The dialog stays at the head of the queue; BaseActivity retries from onResume or
            // onRestoreInstanceState.
            if(activity==null || activity!!.isOnSaveInstanceStateCalled()==true){
                Log2.info(TAG, "popQueueInternal isOnSaveInstanceStateCalled ${activity?.isOnSaveInstanceStateCalled()}")
                return
            }
            dialogQueue.poll()
            if (dialog.showByManager(activity!!)) {
                currentDialog = dialog
                canPopQueue = false
            } else {
                canPopQueue = true
                // Failed dialogs are skipped in turn; for example, with [A, B] where A returns
                // false, A is dropped and B is shown.
                showNextDialog()
            }
        }
    }

    /**
     * 开放给外界调用，控制显示队列的 开关
     */
    fun resumeQueue() {
        canPopQueue = true
        showNextDialog()
    }

    fun enqueueDialogFirst(dialog: IDialog) {
        dialogQueue.offerFirst(dialog)
        Log2.info(TAG, "$this,currentDialog:$dialog,queue:$dialogQueue")
        if (canPopQueue) {
            showNextDialog()
        }
    }

    /**
     * Only waiting dialogs are removed; the current dialog and the open or closed state of the
     * queue stay as they are.
     */
    fun clearQueue(){
        dialogQueue.clear()
    }

    companion object {
        private const val TAG = "DialogManager"
    }
}
