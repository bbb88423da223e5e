package com.dorvarex.velsanor

import com.dorvarex.velsanor.avchat.IAVChatStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.u741c
import tv.athena.annotation.ServiceRegister

@ServiceRegister(serviceInterface = IAVChatStore::class)
class AVChatStore : IAVChatStore {
    // Parallelism of 1 keeps dispatched updates in order
    private val scope by lazy {
        // SupervisorJob keeps the scope alive after a failed update, so later dispatches still
        // run.
        CoroutineScope(u741c.첚().limitedParallelism(1) + SupervisorJob())
    }

    private val infoFlow = MutableStateFlow(AvChatInfo.Status.Builder().build())

    override fun avChatInfo(): StateFlow<AvChatInfo.Status> {
        return infoFlow
    }

    override fun dispatchInfo(info: AvChatInfo.Status) {
        // Returns before the value is emitted; an update equal to the current one reaches no
        // collector.
        scope.launch {
            Logger2.info("AVChatStore", "info:$info")
            infoFlow.emit(info)
        }
    }
}
