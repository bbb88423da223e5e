/*
 * Contract for a machine exposing idleness, current state, a StateFlow of states and event
 * handling.
 */
package com.duowan.voice.zeus.state.core

import kotlinx.coroutines.flow.StateFlow

/**
 * 状态处理器，基于状态机的实现
 */
interface IStateMachine<STATE> {
    /**
     * 当前状态是否闲置，即可以随时抢占的状态
     */
    fun idle(): Boolean
    fun currentState(): STATE

    fun stateFlow(): StateFlow<STATE>

    fun handleEvent(evt: IStateEvent)
}
