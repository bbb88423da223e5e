/*
 * Shows the call dialog through the dialog queue as a UiLauncher. launch() builds a persistent,
 * normal-priority dialog task whose dialog class comes from the fetcher and whose bundle carries
 * the chat params under "chatParams". It then shows the task from a main-thread coroutine. The
 * returned Result is a success at once, so a failed show is reported later, only through the
 * failure callback and the log.
 */
package com.duowan.voice.zeus.state.call

import android.os.Bundle
import com.duowan.voice.videochat.api.ChatParams
import com.duowan.voice.videochat.link.sm.call.BaseCalling
import com.duowan.voice.videochat.link.sm.call.caller.factory.DialogViewFetcher
import com.norvino.queue.Priority
import com.norvino.queue.queue.VDialogManager
import com.norvino.queue.task.DialogTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log2.Log2
import app.scene.GlobalScene

class LaunchDialog(
    val fetcher: DialogViewFetcher,
    val chatParams: ChatParams,
    val failure: (Throwable) -> Unit
) :
    UiLauncher {

    private val tag = "LaunchDialog"

    fun showDialog(chatParams: ChatParams): Result<Any> {
        val builder = DialogTask.Builder()
            .setDialogClass(fetcher.dialog(chatParams))
            .setScene(GlobalScene::class.java)
        val bundle = Bundle()
        bundle.putSerializable("chatParams", chatParams)
        val task = builder.setBundle(bundle).makePersistent().setPriority(Priority.NORMAL)
            .build()
        // Main.immediate runs the block straight away when already on the main thread instead of
        // posting it.
        CoroutineScope(Dispatchers.Main.immediate).launch {
            if (BaseCalling.checkStaleCallActivity()) {
                delay(300)
            }
            val v = VDialogManager.showNow(task)
            if (v.isFailure) {
                // exceptionOrNull() is non-null here because isFailure was just checked.
                failure(v.exceptionOrNull()!!)
                Log2.errorWithThrowable(tag, "showNow on error:", v.exceptionOrNull())
            }
        }
        return Result.success("will showing")
    }

    override fun launch() = showDialog(chatParams)

    override fun toString() = "弹窗"
}
