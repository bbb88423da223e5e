/*
 * Wraps a Tinder StateMachine so that transitions are started on the main thread and each reported
 * transition is copied into a cached state field and a StateFlow. Subclasses supply the tag, the
 * initial state and the machine. safeTransition launches on mainScope. notifyStateChange,
 * documented as the transition callback, copies stateMachine.state and emits it from the
 * SMExecutors-backed scope, whose handler logs uncaught failures.
 */
package com.duowan.voice.zeus.state.core

import app.log2.Log2
import com.duowan.voice.zeus.state.core.excutor.SMExecutors
import com.tinder.StateMachine
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * 主要提供的能力：
 * 1.提供了safeTransition方法安全的过渡状态，也就是把转变状态放在主线程
 * 2.自动提供StateFlow，可以用来被外部监听当前状态的变化（使用readOnlyStateFlow来监听）
 */
abstract class AbsStateMachine<STATE: IState, EVENT: IStateEvent, SIDE_EFFECT : Any> : IStateMachine<STATE> {

    private var debug = false

    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log2.errorWithThrowable(tag, "SM-ERR", exception)
        }
    }

    /**
     * createInitialState runs during this base constructor, before subclass properties are
     * initialised, so an override must not depend on them.
     */
    var state: STATE = createInitialState()
        private set

    abstract val tag: String

    /**
     * 运行在SMExecutors的调度器上，并带有异常处理
     */
    val scope: CoroutineScope by lazy {
        CoroutineScope(
            SMExecutors.dispatcher +
                SupervisorJob() +
                exceptionHandler
        )
    }

    val mainScope: CoroutineScope by lazy {
        CoroutineScope(
            Dispatchers.Main.immediate +
                SupervisorJob()
        )
    }

    abstract fun createInitialState(): STATE

    override fun stateFlow(): StateFlow<STATE> {
        return mutableStateFlow
    }

    /**
     * This is seeded by a separate createInitialState call, so it may hold a different instance
     * from state unless the subclass returns a shared one.
     */
    private val mutableStateFlow = MutableStateFlow(
        createInitialState()
    )

    abstract val stateMachine: StateMachine<STATE, EVENT, SIDE_EFFECT>

    val readOnlyStateFlow: StateFlow<STATE> = mutableStateFlow

    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    /**
     * 状态切换的回调，把状态机的当前状态发送到StateFlow中
     */
    fun notifyStateChange(transition: StateMachine.Transition.Valid<out IState, out IStateEvent, out StateMarker>) {
        state = stateMachine.state
        if (debug) {
            Log2.info(
                tag, "trigger event = " + transition.event + ", from state = "
                    + transition.fromState + ", to state = " + transition.toState
                    + ". current state = " + currentState()
            )
        }
        // The field above is set synchronously, but the emission is launched on scope, so
        // readOnlyStateFlow can lag behind state for a moment.
        scope.launch {
            mutableStateFlow.emit(stateMachine.state)
        }
    }

    /**
     * 安全的切换状态，在主线程中触发状态机的转换
     */
    fun safeTransition(event: EVENT) {
        // Main.immediate runs the transition inline when the caller is already on the main thread
        // and otherwise posts it, so from a background thread this returns before the transition
        // happens.
        mainScope.launch {
            stateMachine.transition(event)
        }
    }
}
