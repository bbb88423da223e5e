package net.fennerel.lib.policy

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * Applies changes at once while the owning screen exists; after it is destroyed they are dropped.
 */
class DefaultRefreshPolicy(private val owner: LifecycleOwner?) : RefreshPolicy {
    override fun refresh(action: () -> Unit) {
        if (owner?.lifecycle?.currentState == Lifecycle.State.DESTROYED) return
        action()
    }
}
