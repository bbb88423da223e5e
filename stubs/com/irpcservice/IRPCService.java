// Stand-in for the transport SDK's com.irpcservice.IRPCService: the client side of the long connection
// (requests, pushes, group subscriptions, login). The implementation is com.hydra.Hydra's transport.
package com.irpcservice;

import java.util.List;

public interface IRPCService {

    /** Session state of the connection. */
    enum State { UNAVAILABLE, CONNECTING, ANONYMOUS, LOGGING_IN, LOGED_IN }

    /** State of the link itself. */
    enum ConnectionState { DISCONNECTED, CONNECTING, CONNECTED }

    interface IRPCSuccess {
        void onCallback(long requestId, ServiceId serviceId, Message message);
    }

    interface IRPCFailed {
        void onCallback(long requestId, ServiceId serviceId, Code code, Message message);
    }

    interface ISubSuccess {
        void onCallback(long requestId, String traceId);
    }

    interface ISubFailed {
        void onCallback(long requestId, Code code, String traceId);
    }

    interface ILoginSuccess {
        void onSuccess(long uid);
    }

    interface ILoginFailed {
        void onFailed(Code code);
    }

    /** Receives the server's pushes: to this user, to a string group, to a digit group. */
    interface MessageListener {
        void onRecv(ServiceId serviceId, Message message);

        void onRecv(ServiceId serviceId, String strGroup, Message message);

        void onRecv(ServiceId serviceId, DigitGroup digitGroup, Message message);
    }

    interface EventListener {
        void onKickoff(int kickCode, String kickDesc, long uid);

        void onConnectionChanged(ConnectionState connState);

        void onStateChanged(State fromState, State toState);

        void onTokenEvent(long requestId, int eventId, String msg);
    }

    /**
     * Sends one request. Exactly one of the callbacks runs later (never inside this call). Returns
     * the request id handed to the callback.
     */
    long rpc(RPCParam param, IRPCSuccess success, IRPCFailed failed);

    void addMessageListener(MessageListener listener);

    void addEventListener(EventListener listener);

    State getState();

    ConnectionState getConnectionState();

    /** The uid the connection is logged in as, 0 when it is not. */
    long getUid();

    /** Logs the connection in as {@code uid}; the server checks the token. */
    long login(long uid, Token token, ILoginSuccess success, ILoginFailed failed);

    /** Replaces the token of the logged-in session. */
    long refreshToken(Token token, ILoginSuccess success, ILoginFailed failed);

    void logout();

    long subscribeDigitGroups(List<DigitGroup> groups, ISubSuccess success, ISubFailed failed);

    long unsubscribeDigitGroups(List<DigitGroup> groups, ISubSuccess success, ISubFailed failed);

    long subscribeStrGroups(List<String> groups, ISubSuccess success, ISubFailed failed);

    long unsubscribeStrGroups(List<String> groups, ISubSuccess success, ISubFailed failed);
}
