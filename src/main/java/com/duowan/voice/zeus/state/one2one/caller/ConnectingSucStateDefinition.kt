/*
 * Builds the graph entry for ConnectingSucState. Its enter and exit actions are built around the
 * machine, and three event transitions are each built around this builder.
 */
package com.duowan.voice.zeus.state.one2one.caller

import com.duowan.voice.zeus.state.core.IStateEvent
import com.duowan.voice.zeus.state.core.StateMarker
import com.duowan.voice.zeus.state.one2one.caller.states.ConnectingSucState
import com.tinder.StateMachine.GraphBuilder

@Suppress("unused")
internal class ConnectingSucStateDefinition(
    private val machine: One2OneCallerStateMachine
) : (GraphBuilder<LinkDataSourceState, IStateEvent, StateMarker>.StateDefinitionBuilder<ConnectingSucState>) -> Unit {

    override fun invoke(builder: GraphBuilder<LinkDataSourceState, IStateEvent, StateMarker>.StateDefinitionBuilder<ConnectingSucState>) =
        with(builder) {
            onEnter(ConnectingSucEnterAction(machine))
            onExit(ConnectingSucExitAction(machine))
            // The connected, connecting-failed and terminate events each get their own transition
            // object, and the target state for each event is chosen inside that object's invoke.
            on<CallerEvent.ConnectedEvent>(ConnectingSucConnectedTransition(this))
            on<CallerEvent.ConnectingFailedEvent>(ConnectingSucFailedTransition(this))
            on<CallerEvent.TerminateEvent>(ConnectingSucTerminateTransition(this))
        }
}
