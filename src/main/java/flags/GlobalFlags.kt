package flags

/**
 * A process-wide switch. While it is on, the callee's call screen does not fetch the intimacy
 * its camera buttons depend on (LinkComponent). Nothing in the app turns it on.
 */
object GlobalFlags {
    @Volatile
    private var on = false

    fun isOn(): Boolean = on
}
