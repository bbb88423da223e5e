package tv.athena.http.exception

/** A request that got an answer other than 2xx ([code] is its status), or was stopped (-1). */
class HttpException(val code: Int, message: String?) : Exception("$code $message")
