package tv.athena.http.api

import java.net.InetAddress

/**
 * Host name resolver the HTTP module (and the video player) can be given instead of the system
 * one. A null or empty answer means "no answer": callers then fall back to the system resolver.
 */
interface IDns {
    fun lookup(hostname: String?): List<InetAddress>?
}
