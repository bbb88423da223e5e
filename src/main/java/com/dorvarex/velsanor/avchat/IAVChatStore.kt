/*
 * Store contract that takes AVChatInfo updates and exposes chat info as a StateFlow.
 */
package com.dorvarex.velsanor.avchat

import com.dorvarex.velsanor.store.IStoreApi
import kotlinx.coroutines.flow.StateFlow
import avchat.AVChatInfo

interface IAVChatStore: IStoreApi {

    fun dispatchInfo(info: AVChatInfo)

    fun avChatInfo(): StateFlow<AVChatInfo>
}
