package tv.athena.service.api;

/**
 * State of the service connection as the app sees it: UNKNOWN before the first report, INIT when
 * the transport exists but is not connecting, CONNECTING, CONNECTED (anonymous), BINDED (logged
 * in as a user) and CLOSED (link lost).
 */
public enum ConnectStatus {
    UNKNOWN,
    INIT,
    CONNECTING,
    CONNECTED,
    BINDED,
    CLOSED
}
