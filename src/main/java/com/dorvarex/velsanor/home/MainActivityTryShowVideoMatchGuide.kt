/*
 * Suspending MainActivity extension that turns off the video chat service's video-match-guide
 * flag. It then queues a LocalVideoInviteBackupDialog for the home scene at normal priority,
 * passing up to four recommended users' avatar URLs in the dialog bundle.
 */
package com.dorvarex.velsanor.home

import android.os.Bundle
import com.duowan.voice.videochat.api.IVideoChatService
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.home.dialogs.LocalVideoInviteBackupDialog
import com.norvino.queue.Priority
import com.norvino.queue.queue.VDialogManager
import com.norvino.queue.task.DialogTask
import kotlin.math.min
import log.Logger3
import app.scene.HomeScene
import service.ServiceLocator

private suspend fun MainActivity.tryShowVideoMatchGuide(recommendUsers: List<VelsanorUser.RecommendUserInfo>) {
    val service = ServiceLocator.serviceLookup.getService(IVideoChatService::class.java)
    // The flag is cleared before the dialog is even enqueued, and the step is skipped if the
    // service lookup returns null.
    service?.setShouldVideoMatchGuide(false)

    Logger3.info("MainActivity", "attempt show video match guide dialog.")

    val dialogTask: DialogTask = DialogTask.Builder()
        .setDialogClass(LocalVideoInviteBackupDialog::class.java)
        .setScene(HomeScene::class.java)
        .setPriority(Priority.NORMAL)
        .setBundle(Bundle().apply {
            // Keeps at most the first four users. With 6 users, min(6, 4) = 4 keeps indices 0 to
            // 3. With 2 users both are kept, and an empty list gives an empty ArrayList.
            putStringArrayList(
                "avatarUrls", ArrayList(recommendUsers.subList(
                    0, min(recommendUsers.size, 4)
                ).map { it.userInfo.avatarUrl })
            )
        })
        .build()
    VDialogManager.enqueue(dialogTask)
}
