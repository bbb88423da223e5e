/*
 * Connects the Java messaging API to the native core in HummerNative: it forwards init, login,
 * logout and token refresh calls and decodes the notifications the core sends back. Each outgoing
 * request first stores its completion in a static concurrent map under its RequestId. handleNotify
 * later decodes the reply body with one of the inner unmarshallers, removes that completion by id
 * and hands it to HummerDispatch, so each completion fires at most once. Other notifications are
 * passed to the static listener and handler sets, mostly through HummerDispatch.postToListeners.
 * Options, the listener sets, the callback maps, tokenProvider and the initialized flag are all
 * static and shared by every instance.
 */
package com.syroren.im._internals.bridge.helper;

import com.syroren.im.ErrorEnum;
import com.syroren.im.HMR;
import com.syroren.im._internals.bridge.marshall.Marshallable;
import com.syroren.im._internals.log.LogEntry;
import com.syroren.im._internals.log.Log;
import com.syroren.im._internals.log.LogSettings;
import com.syroren.im._internals.utility.CompletionUtils;
import com.syroren.im._internals.utility.RequestIdCounter;
import com.syroren.im._internals.utility.HMRCompletion;
import com.syroren.im._internals.utility.StoreService;
import com.syroren.im._internals.utility.RichCompletionArg;
import com.syroren.im.model.RequestId;
import com.syroren.im.model.auth.TokenProvider;
import com.syroren.im.model.message.TextMessage;
import com.syroren.im.model.option.HummerOptions;
import com.syroren.im.model.option.TokenType;
import com.syroren.im.model.user.UserOnlineStatus;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Receives native notifications through handleNotify; most other members are static, so the
 * engine's state does not depend on which instance exists.
 */
public class HummerEngine implements HummerNative.NotificationListener {
    /**
     * Replaced wholesale by setOptions, which also accepts null; login then falls back to
     * THIRD_USER_TOKEN, and refreshToken passes whatever reference is current.
     */
    public static HummerOptions options = new HummerOptions();
    public static HummerEngine instance;

    /**
     * Lazy singleton; the method lock means concurrent first callers still get one shared instance
     * and therefore one listener registration from the constructor.
     */
    public static synchronized HummerEngine getInstance() {
        if (instance == null) {
            instance = new HummerEngine();
        }
        return instance;
    }

    /**
     * Each construction registers this object with HummerNative, which is how handleNotify starts
     * receiving events.
     */
    public HummerEngine() {
        HummerNative.registerNotificationListener(this);
    }

    /**
     * Static, so it covers the process rather than one engine; it becomes true only after native
     * init reports success.
     */
    public static boolean initialized = false;

    /**
     * Runs under this instance's lock. After one successful init, later calls do nothing; after a
     * failed init the flag stays false, so the next call tries init again. Logging settings are
     * installed and disabled before the native call.
     */
    public void createRtcEngine(long appId, Boolean isDelegateMode, Boolean useShortRid) {
        synchronized (HummerEngine.this) {
            if (!initialized) {
                Log.setSettings(LogSettings.getInstance());
                LogSettings.getInstance().setEnabled(false);
                // Null arguments fall back: createRtcEngine(id, null, null) passes
                // options.getIsDelegateMode() and false; a negative return value counts as
                // failure.
                long r = HummerNative.init(appId, "", isDelegateMode != null ? isDelegateMode : options.getIsDelegateMode(), useShortRid != null ? useShortRid :false);
                Log.info("HummerEngine", "createRtcEngine | init end");
                if (r < 0) {
                    Log.error("HummerEngine", "createRtcEngine | init failed");
                } else {
                    initialized = true;
                }
            }
        }
    }

    /**
     * The fetch strategy and manual-seq flag are pushed to native only for non-null options; a
     * null still replaces the stored field.
     */
    public static void setOptions(HummerOptions opts) {
        options = opts;
        if (opts != null) {
            HummerNative.setStrategy(opts.getFetchStrategy(), opts.isSeqManualMode());
        }
    }


    /**
     * The completion is stored before the native call so a logout result (type 105) can find it by
     * id; the native return value is passed back unchanged.
     */
    public static long logout(RequestId requestId, HMR.Completion completion) {
        HMRCompletion requestCompletion = new HMRCompletion(requestId, completion);
        logoutCallbacks.put(requestId, requestCompletion);
        return HummerNative.logout(requestId.getId());
    }

    /**
     * Uses a fresh id from RequestIdCounter. With a null completion nothing is stored, so the
     * later refresh reply finds no entry for this id.
     */
    public static long refreshToken(String token, HMR.Completion completion) {
        RequestId requestId = new RequestId(RequestIdCounter.nextId());
        if (completion != null) {
            HMRCompletion requestCompletion = new HMRCompletion(requestId, completion);
            refreshTokenCallbacks.put(requestId, requestCompletion);
        }
        return HummerNative.refreshToken1(requestId.getId(), token, options);
    }

    /**
     * Rejects the login without calling native when the SDK is Closing or Closed, or when
     * StoreService no longer treats this id as the current request. The completion then fails with
     * BAD_USER_ERROR and 0 is returned.
     */
    public static long login(RequestId requestId, long appId, String uid, byte[] token, boolean secureMode, HMR.Completion completion) {
        HMRCompletion requestCompletion = new HMRCompletion(requestId, completion);
        if (HMR.getState() == HMR.State.Closing || HMR.getState() == HMR.State.Closed || !StoreService.isCurrentRequest(requestId)) {
            LogEntry entry = LogEntry.start("login2")
                    .withMessage("Terminal by logout")
                    .put("state", HMR.getState());
            // The log records the id that is now current, or 0 when there is none, next to the
            // rejected id.
            RequestId current = StoreService.currentRequest;
            Log.info("HummerEngine", entry
                    .put("currentContext", current == null ? 0L : current.getId())
                    .put("requestId", requestId.getId()));
            CompletionUtils.dispatchFailureRequest(requestCompletion, new com.syroren.im.Error(ErrorEnum.BAD_USER_ERROR, "Terminal by logout"));
            return 0;
        }
        // Stored before calling native so the type 103 notification can complete it.
        loginCallbacks.put(requestId, requestCompletion);
        TokenType tokenType = options == null ? TokenType.THIRD_USER_TOKEN : options.getTokenType();
        return HummerNative.login(requestId.getId(), appId, uid, token, tokenType.getType(), secureMode);
    }

    /**
     * Static bridge used by the anonymous completion in retryWithTokenProvider to reach the
     * engine's instance method.
     */
    public static void notifyTokenExpired(HummerEngine engine, com.syroren.im.Error error) {
        engine.notifyPreviousTokenExpired(error);
    }

    /**
     * Copy-on-write sets allow iteration while other threads add or remove listeners; set
     * semantics ignore duplicate additions.
     */
    public final static CopyOnWriteArraySet<HMR.TokenInvalidListener> tokenInvalidListeners = new CopyOnWriteArraySet<>();
    public static void addTokenInvalidListener(HMR.TokenInvalidListener l) {
        if (l != null) {
            // Locks on the set itself, the same monitor the notification loops hold, so an
            // addition waits for any delivery loop that is running.
            synchronized (tokenInvalidListeners) {
                tokenInvalidListeners.add(l);
            }
        }
    }
    /**
     * Receives connection-state changes, forced-offline notices, token-will-expire notices and
     * incoming P2P text messages.
     */
    public final static CopyOnWriteArraySet<HMR.HummerListener> hummerListeners = new CopyOnWriteArraySet<>();

    /**
     * Called synchronously on the notifying thread in notifyForceOffline, before hummerListeners
     * get their posted callback.
     */
    public final static CopyOnWriteArraySet<KickOutHandler> kickOutHandlers = new CopyOnWriteArraySet<>();
    public static void addKickOutHandler(KickOutHandler handler) {
        if (handler != null) {
            synchronized (kickOutHandlers) {
                kickOutHandlers.add(handler);
            }
        }
    }
    public static void removeKickOutHandler(KickOutHandler handler) {
        if (handler != null) {
            synchronized (kickOutHandlers) {
                kickOutHandlers.remove(handler);
            }
        }
    }
    /**
     * When set, a token-will-expire notice (type 102) triggers an automatic refresh with a new
     * token; when null, token-invalid listeners are told directly.
     */
    public static TokenProvider tokenProvider = null;

    public interface KickOutHandler {
        void onHummerKickedResult(com.syroren.im.Error error);
    }

    /**
     * Entry point for native events. Every branch decodes the raw body first; any exception from
     * decoding or handling is caught and logged with the type, so it never propagates to the
     * native caller. Types not listed are ignored.
     */
    @Override
    public void handleNotify(int type, byte[] body) {
        try {
            switch (type) {
                case 100: // connection state changed
                    handleConnectionStateChanged(body);
                    break;
                case 101: // forced offline
                    {
                        ErrorInfoUnmarshaller ur = new ErrorInfoUnmarshaller();
                        ur.unmarshall(body);
                        NotificationPackets.ErrorInfo info = (NotificationPackets.ErrorInfo) ur.getValue();
                        notifyForceOffline(info.getCode(), info.getDesc());
                    }
                    break;
                case 102: // token will expire
                    {
                        ErrorInfoUnmarshaller ur = new ErrorInfoUnmarshaller();
                        ur.unmarshall(body);
                        NotificationPackets.ErrorInfo info = (NotificationPackets.ErrorInfo) ur.getValue();
                        retryWithTokenProvider(new com.syroren.im.Error(info.getCode(), info.getDesc()));
                    }
                    break;
                case 103: // login result
                    // Skips decoding when no login is pending. Removing by id means a duplicate
                    // result for the same id gets a null completion.
                    if (!loginCallbacks.isEmpty()) {
                        LoginResultUnmarshaller ur = new LoginResultUnmarshaller();
                        ur.unmarshall(body);
                        NotificationPackets.LoginResult info = (NotificationPackets.LoginResult) ur.getValue();
                        RequestId requestId = new RequestId(info.getRequestId());
                        HMRCompletion completion = loginCallbacks.remove(requestId);
                        HummerDispatch.dispatchRequestResult(completion, info.getCode(), info.getDesc());
                    }
                    break;
                case 105: // logout result
                    if (!logoutCallbacks.isEmpty()) {
                        final RequestResultUnmarshaller ur = new RequestResultUnmarshaller();
                        ur.unmarshall(body);
                        NotificationPackets.RequestResult info = (NotificationPackets.RequestResult) ur.getValue();
                        final RequestId requestId = new RequestId(info.getRequestId());
                        HMRCompletion completion = logoutCallbacks.remove(requestId);
                        HummerDispatch.dispatchRequestResult(completion, info.getCode(), info.getDesc());
                    }
                    break;
                case 104: // refresh token result
                    handleRefreshTokenResponse(body);
                    break;

                case 106: // refresh token result
                    handleRefreshTokenReply(body);
                    break;

                case 107: // forced token-will-expire notice
                    handleTokenWillExpire(body);
                    break;

                case 203: // statistic report
                    StringPairUnmarshaller stringPair = new StringPairUnmarshaller();
                    stringPair.unmarshall(body);
                    NotificationPackets.StringPair sp = (NotificationPackets.StringPair) stringPair.getValue();

                    // Passes the decoded key and string map directly to analytics on the notifying
                    // thread.
                    AnalyticsBridge.Analytics.reportStatistic(sp.getKey(), sp.getValue());
                    break;

                case 202: // return code report
                    P2PMessageUnmarshaller p2pP2PMessagePacket = new P2PMessageUnmarshaller();
                    p2pP2PMessagePacket.unmarshall(body);
                    NotificationPackets.P2PMessagePacket p2p = (NotificationPackets.P2PMessagePacket) p2pP2PMessagePacket.getValue();

                    // The name gets a "/And" suffix before it is reported; for example, a name of
                    // "login" is reported as "login/And".
                    AnalyticsBridge.Analytics.reportReturnCode3(p2p.getCode(), p2p.getName() + "/And", p2p.getTime(), p2p.getMessage());
                    break;

                case 160: // P2P message sent
                    handleP2PMessageSent(body);
                    break;
                case 186: // P2P message received
                    {
                        handleP2PMessageReceived(body);
                    }
                    break;

                case 161: { // online status fetched
                    handleFetchOnlineStatus(body);
                    break;
                }
            }
        } catch (Exception e) {
            Log.error("HummerEngine", "handleNotify | type: " + type + ", err: " + e.getMessage());
        }

    }

    /**
     * Decoding happens on the calling thread; only listener delivery is posted. The state ints
     * index HMR.ConnectionState.values() by ordinal, so 0 maps to the first declared constant, and
     * native values must follow the enum's declaration order.
     */
    public final void handleConnectionStateChanged(byte[] body) {
        ConnectionStateUnmarshaller unmarshaller = new ConnectionStateUnmarshaller();
        unmarshaller.unmarshall(body);
        final NotificationPackets.ConnectionStateEvent event = (NotificationPackets.ConnectionStateEvent) unmarshaller.getValue();
        HummerDispatch.postToListeners(new HummerDispatch.RunOutActionVisitor() {
            @Override
            public void visit() {
                synchronized (hummerListeners) {
                    for (HMR.HummerListener l : hummerListeners) {
                        l.onConnectionStateChanged(
                                HMR.ConnectionState.values()[event.getOldState()],
                                HMR.ConnectionState.values()[event.getNewState()],
                                event.getReason()
                        );
                    }
                }
            }
        });
    }

    /**
     * Each kick-out handler gets its own Error built from code and desc. The listeners are
     * notified afterwards through the posted action.
     */
    public final void notifyForceOffline(final int code, final String desc) {
        synchronized (kickOutHandlers) {
            for (KickOutHandler handler : kickOutHandlers) {
                handler.onHummerKickedResult(new com.syroren.im.Error(code, desc));
            }
        }
        HummerDispatch.postToListeners(new HummerDispatch.RunOutActionVisitor() {
            @Override
            public void visit() {
                synchronized (hummerListeners) {
                    for (HMR.HummerListener l : hummerListeners) {
                        l.onForceoutOffline(code, desc);
                    }
                }
            }
        });
    }

    /**
     * Lookups build a new RequestId from the long id in each reply, so an entry is found only if
     * RequestId compares equal by that id.
     */
    public static Map<RequestId, HMRCompletion> loginCallbacks = new ConcurrentHashMap<>();
    public static Map<RequestId, HMRCompletion> logoutCallbacks = new ConcurrentHashMap<>();
    public static Map<RequestId, HMRCompletion> refreshTokenCallbacks = new ConcurrentHashMap<>();
    public final static Map<RequestId, HMRCompletion> p2pSendCallbacks = new ConcurrentHashMap<>();
    /**
     * Online-status requests complete with a set of statuses rather than a plain success or
     * failure.
     */
    public final static Map<RequestId, RichCompletionArg<Set<UserOnlineStatus>>> onlineStatusCallbacks = new ConcurrentHashMap<>();

    /**
     * Same pattern as the login branch: skip when nothing is pending, otherwise remove by id and
     * dispatch code and description.
     */
    public final void handleRefreshTokenResponse(byte[] body) {
        if (!refreshTokenCallbacks.isEmpty()) {
            RefreshTokenUnmarshaller ur = new RefreshTokenUnmarshaller();
            ur.unmarshall(body);
            NotificationPackets.RefreshTokenResult info = (NotificationPackets.RefreshTokenResult) ur.getValue();
            RequestId requestId = new RequestId(info.getRequestId());
            HMRCompletion completion = refreshTokenCallbacks.remove(requestId);
            HummerDispatch.dispatchRequestResult(completion, info.getCode(), info.getDesc());
        }
    }

    /**
     * The body is not decoded; every hummer listener just receives onHummerTokenWillExpired.
     */
    public final void handleTokenWillExpire(byte[] body) {
        HummerDispatch.postToListeners(new HummerDispatch.RunOutActionVisitor() {
            @Override
            public void visit() {
                synchronized (hummerListeners) {
                    for (HMR.HummerListener l : hummerListeners) {
                        l.onHummerTokenWillExpired();
                    }
                }
            }
        });
    }
    /**
     * Only EXPIRED_TOKEN_EXCEPTION reaches listeners; any other code is only logged. Each listener
     * gets onHummerTokenInvalid(EXPIRED, desc) and then onHummerPreviousTokenExpired, in that
     * order.
     */
    public final void notifyPreviousTokenExpired(final com.syroren.im.Error error) {
        Log.info("HummerEngine", "notifyPreviousTokenExpired, errCode: " + error.code);
        if (error.code == ErrorEnum.EXPIRED_TOKEN_EXCEPTION.getCode()) {
            HummerDispatch.postToListeners(new HummerDispatch.RunOutActionVisitor() {
                @Override
                public void visit() {
                    // getTokenInvalidListeners returns the same set object, so this locks the same
                    // monitor addTokenInvalidListener uses.
                    synchronized (HummerEngine.getTokenInvalidListeners()) {
                        for (HMR.TokenInvalidListener l : tokenInvalidListeners) {
                            l.onHummerTokenInvalid(HMR.TokenInvalidCode.EXPIRED, error.desc);
                            l.onHummerPreviousTokenExpired();
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns the live set as a raw type; callers cast it, as handleP2PMessageReceived does.
     */
    public static CopyOnWriteArraySet getTokenInvalidListeners() {
        return tokenInvalidListeners;
    }

    public static CopyOnWriteArraySet getHummerListeners() {
        return hummerListeners;
    }
    public static HummerOptions getOptions() {
        return options;
    }
    /**
     * The identifier comes from the native core, not from java.util.UUID.
     */
    public static String generateUuid() {
        return HummerNative.makeUUID();
    }


    /**
     * Decodes the completion packet, removes the pending send by id and dispatches its result. It
     * then reports the return code under "HMRSendP2PMessage" with the same request id and code.
     */
    public final void  handleP2PMessageSent(byte[] bytes) {
        NotificationPackets.CompletionPacket packet = new NotificationPackets.CompletionPacket();
        packet.unmarshall(bytes);
        NotificationPackets.CompletionData ur = packet.getValue();
        RequestId requestId = new RequestId(ur.getRequestId());
        HMRCompletion completion = p2pSendCallbacks.remove(requestId);
        HummerDispatch.dispatchRequestResult(completion, ur.getCode(), ur.getDesc());
        reportReturnCode("HMRSendP2PMessage",ur.getRequestId(), ur.getCode());
    }

    /**
     * Same flow as a P2P send, except the completion also receives the decoded status set; the
     * metric name is "HMRFetchUserOnlineStatus".
     */
    public final void  handleFetchOnlineStatus(byte[] bytes) {
        NotificationPackets.OnlineStatusUnmarshaller ur = new NotificationPackets.OnlineStatusUnmarshaller();
        ur.unmarshall(bytes);
        NotificationPackets.OnlineStatusResult result = ur.getValue();
        RequestId reqId = new RequestId(result.getRequestId());
        RichCompletionArg<Set<UserOnlineStatus>> completion = onlineStatusCallbacks.remove(reqId);
        HummerDispatch.dispatchOnlineStatus(completion, result.getStatus(), result.getCode(), result.getDesc());
        reportReturnCode("HMRFetchUserOnlineStatus", result.getRequestId(), result.getCode());
    }

    /**
     * Thin forwarder to native so both completion handlers report through one path.
     */
    public void reportReturnCode(String moid, long requestId, int code) {
        HummerNative.reportReturnCode(moid, requestId, code);
    }
    public static long getSyncTimestamp() { return HummerNative.getSyncTs(); }

    /**
     * Asks tokenProvider for a token tied to the current context id. A null or empty token gives
     * up and reports the original error. A non-empty token is sent through refreshToken: success
     * is only logged, while failure reports the refresh error instead, which reaches listeners
     * only if its code is EXPIRED_TOKEN_EXCEPTION.
     */
    public final void retryWithTokenProvider(final com.syroren.im.Error error) {
        if (tokenProvider != null) {
            byte[] newToken = tokenProvider.getToken(HMR.currentContext().getId());
            if (newToken == null || newToken.length <= 0) {
                Log.error("HummerEngine", "getToken is invalid by tokenProvider!");
                notifyPreviousTokenExpired(error);
                return;
            }
            // Bytes become a String using the platform default charset before being handed to
            // refreshToken.
            String token = new String(newToken);
            refreshToken(token, new HMR.Completion() {
                @Override
                public void onSuccess() {
                    Log.info("HummerEngine", "refreshToken1 succeed by tokenProvider!");
                }

                @Override
                public void onFailed(com.syroren.im.Error error2) {
                    notifyTokenExpired(HummerEngine.this, error2);
                }
            });
        } else {
            notifyPreviousTokenExpired(error);
        }
    }

    /**
     * The body is decoded inside the action run by runOnCore, not on the caller's thread; the int
     * key and string value are applied to LogSettings.
     */
    public void handleLogConfig(final byte[] body) {
        HummerDispatch.runOnCore(new HummerDispatch.RunOutActionVisitor() {
            @Override
            public void visit() {
                LogConfigUnmarshaller ur = new LogConfigUnmarshaller();
                ur.unmarshall(body);
                NotificationPackets.LogConfig config = (NotificationPackets.LogConfig) ur.getValue();
                LogSettings.getInstance().setConfig(config.getKey(), config.getValue());
            }
        });
    }

    /**
     * Shares refreshTokenCallbacks with handleRefreshTokenResponse, so either notification type
     * can complete a refresh; whichever arrives first removes the entry.
     */
    public final void handleRefreshTokenReply(byte[] body) {
        if (!refreshTokenCallbacks.isEmpty()) {
            RefreshTokenUnmarshaller ur = new RefreshTokenUnmarshaller();
            ur.unmarshall(body);
            NotificationPackets.RefreshTokenResult info = (NotificationPackets.RefreshTokenResult) ur.getValue();
            RequestId requestId = new RequestId(info.getRequestId());
            HMRCompletion completion = refreshTokenCallbacks.remove(requestId);
            HummerDispatch.dispatchRequestResult(completion, info.getCode(), info.getDesc());
        }
    }

    /**
     * A decoded packet without a message is logged and dropped before anything is posted.
     */
    public final void handleP2PMessageReceived(byte[] body) {
        NotificationPackets.P2PMessageDecoder decoder = new NotificationPackets.P2PMessageDecoder();
        decoder.unmarshall(body);
        final NotificationPackets.P2PMessageData packet = decoder.getValue();
        if (packet.getMessage() == null) {
            Log.error("HummerEngine", "handleOnP2PMessageReceived | message is null");
            return;
        }
        HummerDispatch.postToListeners(new HummerDispatch.RunOutActionVisitor() {
            @Override
            public void visit() {
                synchronized (HummerEngine.getHummerListeners()) {
                    // The instanceof check runs per listener; only TextMessage payloads are
                    // delivered, and other message types reach no listener.
                    for (HMR.HummerListener l : (CopyOnWriteArraySet<HMR.HummerListener>) HummerEngine.getHummerListeners()) {
                        if (packet.getMessage() instanceof TextMessage) {
                            l.onP2PTextMessageReceived(packet.getFrom(),
                                    (TextMessage) packet.getMessage());
                        }
                    }
                }
            }
        });
    }

    /* Unmarshallers for notification payloads. */

    public class MessageBase extends Marshallable {
        /**
         * Filled by each subclass after super.unmarshall loads the bytes; getValue returns Object,
         * so callers cast to the matching NotificationPackets type.
         */
        public Object value;
        public Object getValue() { return value; }
    }

    public class LogConfigUnmarshaller extends MessageBase {
        @Override
        public void unmarshall(byte[] byteData) {
            super.unmarshall(byteData);
            // Java evaluates arguments left to right, so the int key is popped before the string
            // value; the pop order is the wire layout and must not be rearranged.
            value = new NotificationPackets.LogConfig(popInt(), popString());
        }
    }

    public class LongUnmarshaller extends MessageBase {
        @Override
        public void unmarshall(byte[] byteData) {
            super.unmarshall(byteData);
            value = new NotificationPackets.LongValue(popInt());
        }

        protected LongUnmarshaller() {
            super();
        }
    }

    public class StringPairUnmarshaller extends MessageBase {
        @Override
        public void unmarshall(byte[] byteData) {
            super.unmarshall(byteData);
            // Layout: a string key, then a string-to-string map, used by the statistic report
            // branch.
            value = new NotificationPackets.StringPair(popString(), popMap(String.class, String.class));
        }
    }

    public class P2PMessageUnmarshaller extends MessageBase {
        @Override
        public void unmarshall(byte[] byteData) {
            super.unmarshall(byteData);
            // Layout: int code, string name, long time and string message, matching how case 202
            // reads the packet.
            value = new NotificationPackets.P2PMessagePacket(popInt(), popString(), popLong(), popString());
        }
    }

    public class ThreeStringUnmarshaller extends MessageBase {
        @Override
        public void unmarshall(byte[] byteData) {
            super.unmarshall(byteData);
            // Layout: three consecutive strings.
            value = new NotificationPackets.ThreeStrings(popString(), popString(), popString());
        }

        protected ThreeStringUnmarshaller() {
            super();
        }
    }

    public class ConnectionStateUnmarshaller extends MessageBase {
        @Override
        public void unmarshall(byte[] byteData) {
            super.unmarshall(byteData);
            // Layout: old-state int, new-state int, then the reason string.
            value = new NotificationPackets.ConnectionStateEvent(popInt(), popInt(), popString());
        }
    }

    public class ErrorInfoUnmarshaller extends MessageBase {
        @Override
        public void unmarshall(byte[] byteData) {
            super.unmarshall(byteData);
            // Layout: int code then description, shared by the forced-offline and
            // token-will-expire branches.
            value = new NotificationPackets.ErrorInfo(popInt(), popString());
        }
    }

    public class LoginResultUnmarshaller extends MessageBase {
        @Override
        public void unmarshall(byte[] byteData) {
            super.unmarshall(byteData);
            // Layout: two longs, then int code and string description.
            value = new NotificationPackets.LoginResult(popLong(), popLong(), popInt(), popString());
        }
    }

    public class RefreshTokenUnmarshaller extends MessageBase {
        @Override
        public void unmarshall(byte[] byteData) {
            super.unmarshall(byteData);
            // Layout: one long, one int and one string; handleRefreshTokenResponse and
            // handleRefreshTokenReply both decode with this class.
            value = new NotificationPackets.RefreshTokenResult(popLong(), popInt(), popString());
        }
    }

    public class RequestResultUnmarshaller extends MessageBase {
        @Override
        public void unmarshall(byte[] byteData) {
            super.unmarshall(byteData);
            // Same field layout as refresh results, used for logout replies.
            value = new NotificationPackets.RequestResult(popLong(), popInt(), popString());
        }
    }

}
