/*
 * Turns a release video ticket unicast into a queued NewUserLoginGiftDialog for the home scene.
 * The payload is decoded first, and it is dropped if decoding fails or its bean field is empty. On
 * the main thread, a normal-priority DialogTask is built whose bundle carries the decoded message.
 */
package com.dorvarex.velsanor.home.data.source

import android.os.Bundle
import com.velsanor.proto.svc.mission.nano.Mission
import com.dorvarex.velsanor.commonresource.util.ResultFetcher
import com.dorvarex.velsanor.home.dialogs.NewUserLoginGiftDialog
import com.google.protobuf.nano.MessageNano
import com.norvino.queue.Priority
import com.norvino.queue.queue.VDialogManager
import com.norvino.queue.task.DialogTask
import unicast.UnicastEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import log.Logger
import app.scene.HomeScene

suspend fun handleReleaseVideoTicketUniCast(data: UnicastEvent) {
    val bean = runCatching {
        MessageNano.mergeFrom(Mission.ReleaseVideoTicketUniCast(), data.data)
    }.getOrNull()

    if (bean == null) {
        Logger.info("HomeRepository", "ReleaseVideoTicketUniCast success fail")
        return
    }

    // A payload that parses but has an empty bean field is also dropped, so no dialog is queued.
    if (bean.bean.isEmpty()) {
        Logger.info("HomeRepository", "ReleaseVideoTicketUniCast success fail")
        return
    }

    Logger.info("HomeRepository", "PopUpWindowsConfigUniCast success:$bean")
    withContext(Dispatchers.Main) {
        DialogTask.Builder()
            .setDialogClass(NewUserLoginGiftDialog::class.java)
            .setScene(HomeScene::class.java)
            .setPriority(Priority.NORMAL)
            .setBundle(Bundle().apply {
                // The fetcher ignores its key and bundle and always hands back the decoded unicast
                // message for the dialog to read.
                putParcelable("resultFetcher", object: ResultFetcher() {
                    override fun fetchResult(key: String, bundle: Bundle?): Any? {
                        return bean
                    }
                })
            })
            .build().run {
                // Enqueuing leaves display order to VDialogManager rather than showing the dialog
                // at once.
                VDialogManager.enqueue(this)
            }
    }
}
