package net.fennerel.lib.policy

/**
 * Decides when a change of a [net.fennerel.lib.MultipleViewTypeAdapter]'s list is applied.
 */
interface RefreshPolicy {
    /** Runs [action] now, later, or never. */
    fun refresh(action: () -> Unit)
}
