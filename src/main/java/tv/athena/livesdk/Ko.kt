/*
 * Models a result that is either a Success holding a value or a Failure holding an error code, a
 * message, an optional throwable and untyped extras; code and orNull read either case without a
 * type check at the call site.
 */
package tv.athena.livesdk

import tv.athena.annotation.ProguardKeepClass

sealed class Ko<out T> {

    @ProguardKeepClass
    data class Success<T>(val value: T): Ko<T>()

    @ProguardKeepClass
    data class Failure<T>(
        val errorCode: Int = -1,
        val errorMessage: String = "",
        val throwable: Throwable? = null
    ): Ko<T>(){
        var extras: Any? = null

        /**
         * Lets extras be set at construction; because extras lives in the body, it is left out of
         * the data class's equals, hashCode, toString and copy.
         */
        constructor(
            errorCode: Int = -1,
            errorMessage: String = "",
            throwable: Throwable? = null,
            extras: Any? = null
        ) : this(errorCode, errorMessage, throwable) {
            this.extras = extras
        }
    }

    /**
     * Success gives 0, so 0 doubles as the success code; a Failure built with its defaults gives
     * -1.
     */
    val code: Int
        get() = when(this){
            is Failure -> this.errorCode
            else -> 0
        }

    val orNull: T?
        get() = (this as? Success<T>)?.value


}
