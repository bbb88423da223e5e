package tv.athena.live

/** The answer of a live-SDK operation that carries no data: it worked or it did not. */
interface LiveCallback {
    fun onSuccess()

    fun onFailed()
}
