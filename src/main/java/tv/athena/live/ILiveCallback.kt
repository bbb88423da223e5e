package tv.athena.live

/**
 * The answer of one live-SDK request: [onDataLoaded] with the decoded reply, or [onDataNotAvailable]
 * with the failure code and its description (-8888 when the reply could not be parsed).
 */
interface ILiveCallback<in T> {
    fun onDataLoaded(response: T)

    fun onDataNotAvailable(code: Int, desc: String)
}
