/*
 * Watches the audio/video chat info stream while isCurrentUserMale() returns true, and each time a
 * link ends it asks the video chat service to refresh the free video time for that peer's uid.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.LinkStatus
import com.dorvarex.velsanor.avchat.IAVChatStore
import kotlinx.coroutines.flow.collectLatest
import service.ServiceLocator
import app.vip2.isCurrentUserMale

internal suspend fun ChatBusinessViewModel.collectAvChatInfo() {
    if (isCurrentUserMale()) {
        ServiceLocator.get(IAVChatStore::class.java)?.avChatInfo()?.collectLatest {
            // linkStatus is held as an Int, so it is compared with the enum's ordinal.
            if (it.linkStatus == LinkStatus.END.ordinal) {
                ServiceLocator.get(IVideoChatService::class.java)?.fetchHasFreeVideoTime(it.uid)
            }
        }
    }
}
