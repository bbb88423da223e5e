/*
 * Holds a single shared TurnoverProtocolService instance as a static field.
 */
package app.holder3

object StoreHolder {

    @JvmField
    val store = TurnoverProtocolService()
}
