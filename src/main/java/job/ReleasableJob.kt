/*
 * Runs a job block at most once and a release block at most once, coordinating them through an
 * atomic state that moves among IDLE, START, END and RELEASE. run moves the state from IDLE to
 * START to END. release sets RELEASE and either frees resources at once or, while the job is
 * running and concernRsp is true, leaves freeing to run once the block returns.
 */
package job

import com.duowan.voice.videochat.link.flow.State
import app.log2.Log2
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

class ReleasableJob<T>(
    private val TAG: String,
    private val jobBlock: () -> T,
    private val releaseBlock: () -> Boolean
) {
    private val state = AtomicReference(State.IDLE)
    private val released = AtomicBoolean(false)

    fun run(): T? {
        Log2.info(TAG, "start:${state.get()}")
        var result: T? = null
        // Only a call that finds IDLE runs the block; a second run, or a run after release,
        // returns null.
        if (state.compareAndSet(State.IDLE, State.START)) {
            result = jobBlock()
            if (!state.compareAndSet(State.START, State.END) && state.get() == State.RELEASE) {
                finalRelease()
            }
        }
        return result
    }

    fun release(concernRsp: Boolean = true): Boolean {
        val preState = state.getAndSet(State.RELEASE)
        Log2.info(TAG, "release:$preState")
        return if (preState == State.START && !concernRsp) {
            finalRelease()
        } else if (preState == State.END) {
            finalRelease()
        } else {
            // Returns true only for a running job whose release run will perform. From IDLE it
            // returns false without calling releaseBlock.
            return preState == State.START
        }
    }

    fun finalRelease(): Boolean {
        // getAndSet lets releaseBlock run once even when run and release both reach this point;
        // later calls just return true.
        if (!released.getAndSet(true)) {
            Log2.info(TAG, "final release")
            return releaseBlock()
        } else {
            return true
        }
    }

    fun getState() = state.get()
}
