package com.duowan.voice.videochat.api

import kotlin.coroutines.CoroutineContext

/**
 * stopWatch clears state unless clearState = false is passed, and startWatch accepts a null
 * coroutineContext.
 */
interface IWatchDog {
    /**
     * 开启监控
     *
     * @param channel 频道
     * @param stream 流
     * @param coroutineContext 协程上下文
     */
    fun startWatch(channel: String, stream: String, coroutineContext: CoroutineContext?)

    /**
     * 结束监控
     *
     * @param clearState 是否要清除状态
     */
    fun stopWatch(channel: String, clearState: Boolean = true)

    fun watchState(key: String, state: String)
}
