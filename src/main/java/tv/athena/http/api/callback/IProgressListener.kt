package tv.athena.http.api.callback

/** Upload progress of a request body, in bytes. */
interface IProgressListener {
    fun onProgressChange(total: Long, current: Long)
}
