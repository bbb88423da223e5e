/*
 * Base for states that keeps a back-reference to their owning machine, set through bindOwner, with
 * empty enter and leave callbacks to override.
 */
package com.duowan.voice.zeus.state.core

import kotlinx.coroutines.CoroutineScope

abstract class AbsState<StateMachine> : IState {

    val description = javaClass.simpleName + "@" + hashCode()

    var owner: StateMachine? = null

    fun bindOwner(owner: StateMachine) {
        this.owner = owner
    }

    override fun onLeaveState(oldState: IState?, scope: CoroutineScope) {
    }

    override fun onEnterState(oldState: IState?, scope: CoroutineScope) {
    }
}
