package com.dorvarex.velsanor.home.quick.repo

import avchat.AVChatInfo
import com.duowan.voice.videochat.api.LinkStatus
import kotlinx.coroutines.flow.FlowCollector
import logging.Log

class LivingStatusCollector(private val repo: VQMUserInfoRepo): FlowCollector<AVChatInfo> {

    override suspend fun emit(value: AVChatInfo) {
        onLivingStatus(value)
    }

    private suspend fun onLivingStatus(info: AVChatInfo) {
        Log.i(repo.logTag, "living status:$info")
        // linkStatus is compared with enum ordinals, so reordering LinkStatus changes which
        // branch runs; other statuses are only logged.
        if (info.linkStatus == LinkStatus.LIVING.ordinal) {
            repo.setStateReason("living")
        } else if (info.linkStatus == LinkStatus.END.ordinal) {
            repo.syncMatchingState()
        }
    }

}
