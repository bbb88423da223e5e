/*
 * Exposes one shared TurnoverYrpcService instance, through a field or a getter.
 */
package app.holder3

object HelperHolder {

    public fun getHelper(): TurnoverYrpcService {
        return helper
    }

    @JvmField
    val helper = TurnoverYrpcService()
}
