package com.duowan.voice.zeus.state.core

import kotlinx.coroutines.CoroutineScope

/**
 * oldState is nullable, so both callbacks must handle a missing neighbouring state.
 */
interface IState {

    /**
     * 进入状态的回调
     * @param oldState 上一个状态的实例
     * @param scope 协程作用域
     */
    fun onEnterState(oldState: IState?, scope: CoroutineScope)

    /**
     * 离开状态的回调
     * @param oldState 上一个状态
     * @param scope 协程作用域
     */
    fun onLeaveState(oldState: IState?, scope: CoroutineScope)
}
