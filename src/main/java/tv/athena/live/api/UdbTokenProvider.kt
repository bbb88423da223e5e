package tv.athena.live.api

/** Gives the chat-room SDK the current log-in token when it opens. */
interface UdbTokenProvider {
    fun getToken(): String
}
