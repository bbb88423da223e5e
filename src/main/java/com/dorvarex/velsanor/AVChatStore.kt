/*
 * Keeps the latest AVChatInfo in a state flow and registers it as the IAVChatStore service.
 * Callers push updates through dispatchInfo and observe them through avChatInfo.
 */
package com.dorvarex.velsanor

import com.dorvarex.velsanor.avchat.IAVChatStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import tv.athena.annotation.ServiceRegister
import com.dorvarex.velsanor.commonresource.util.Logger2
import avchat.AVChatInfo

@ServiceRegister(serviceInterface = IAVChatStore::class)
class AVChatStore : IAVChatStore {
    // Parallelism of 1 keeps dispatched updates in order
    private val scope by lazy {
        CoroutineScope(Dispatchers.IO.limitedParallelism(1) + SupervisorJob())
    }

    /**
     * Starts with a default-built instance, so collectors get a value before any dispatch.
     */
    private val infoFlow = MutableStateFlow(AVChatInfo.Builder().build())

    override fun avChatInfo(): StateFlow<AVChatInfo> {
        return infoFlow
    }

    /**
     * Returns before the emit happens; the update lands later on the single-threaded scope, in
     * call order.
     */
    override fun dispatchInfo(info: AVChatInfo) {
        scope.launch {
            Logger2.info("AVChatStore", "info:$info")
            infoFlow.emit(info)
        }
    }
}
