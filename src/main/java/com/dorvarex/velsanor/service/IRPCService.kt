package com.dorvarex.velsanor.service

import kotlinx.coroutines.flow.StateFlow
import tv.athena.service.api.ConnectStatus

/**
 * The app's service connection: set up once the user accepted the privacy terms, header refresh
 * when the common headers change, and the connection status.
 */
interface IRPCService {

    /** Starts the transport and the service layer with the common headers. Safe to call again. */
    fun initService()

    /** Sends the current common headers with the requests from now on. */
    fun refreshServiceHeaders()

    /** Prepares server address resolution, before initService. */
    fun initGSLBInstance()

    /** The connection status, UNKNOWN until the first report. */
    fun getSvcStatusFlow(): StateFlow<ConnectStatus>
}
