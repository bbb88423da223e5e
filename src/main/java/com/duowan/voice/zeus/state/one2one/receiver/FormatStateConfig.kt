package com.duowan.voice.zeus.state.one2one.receiver

import com.duowan.voice.zeus.state.core.IStateEvent
import com.duowan.voice.zeus.state.core.StateMarker
import com.tinder.StateMachine

/** The builder of one receiver state's part of the graph. */
internal typealias StateDefinitionBuilder<S> =
    StateMachine.GraphBuilder<LinkedState, IStateEvent, StateMarker>.StateDefinitionBuilder<S>

/** A receiver state's graph part written as [config], usable where the graph takes a state block. */
internal abstract class FormatStateConfig<S : LinkedState> : (StateDefinitionBuilder<S>) -> Unit {
    abstract fun StateDefinitionBuilder<S>.config()

    override fun invoke(builder: StateDefinitionBuilder<S>) = builder.config()
}

internal fun currentStateOf(machine: One2OneReceiverStateMachine) = One2OneReceiverStateMachine.currentStateOf(machine)

internal fun scopeOf(machine: One2OneReceiverStateMachine) = One2OneReceiverStateMachine.scopeOf(machine)
