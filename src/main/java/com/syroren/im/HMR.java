package com.syroren.im;

import android.content.Context;

import androidx.annotation.NonNull;

import com.syroren.im._internals.bridge.helper.HummerEngine;
import com.syroren.im._internals.log.Log;
import com.syroren.im._internals.log.Trace;
import com.syroren.im._internals.utility.HMRCompletion;
import com.syroren.im._internals.utility.CompletionUtils;
import com.syroren.im._internals.utility.ServiceProvider;
import com.syroren.im._internals.utility.StoreService;
import com.syroren.im.model.RequestId;
import com.syroren.im.model.id.Identifiable;
import com.syroren.im.model.id.User;
import com.syroren.im.model.message.TextMessage;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The IM SDK's entry: init once, open for a user (log in and open every service), close, and
 * get a service (HMR.getService(ChatService.class)). The state moves Idle → Opening → Opened →
 * Closing → Closed (and Opening again on the next open).
 */
public final class HMR {

    public enum State {
        Idle, Opening, Opened, Closing, Closed
    }

    /** Connection states; the engine reports them by index. */
    public enum ConnectionState {
        Disconnected, Connecting, Connected, Reconnecting
    }

    public enum TokenInvalidCode {
        EXPIRED
    }

    public interface Completion {
        void onSuccess();

        void onFailed(Error error);
    }

    public interface CompletionArg<T> {
        void onSuccess(T arg);

        void onFailed(Error error);
    }

    public interface StateListener {
        void onUpdateHummerState(State oldState, State newState);
    }

    /** Engine events: connection, forced offline, token expiry, peer-to-peer text. */
    public interface HummerListener {
        default void onConnectionStateChanged(ConnectionState oldState, ConnectionState newState, String reason) {
        }

        default void onForceoutOffline(int code, String desc) {
        }

        default void onHummerTokenWillExpired() {
        }

        default void onP2PTextMessageReceived(Identifiable from, TextMessage message) {
        }
    }

    public interface TokenInvalidListener {
        void onHummerTokenInvalid(TokenInvalidCode code, String desc);

        default void onHummerPreviousTokenExpired() {
        }
    }

    private static volatile State state = State.Idle;
    private static volatile User me;
    private static volatile long appId;
    private static final CopyOnWriteArraySet<StateListener> stateListeners = new CopyOnWriteArraySet<>();

    private HMR() {
    }

    /** Starts the engine for appId and loads the services. Called once, before open. */
    public static void init(@NonNull Context context, long appId) {
        HMR.appId = appId;
        StoreService.contextRef = new WeakReference<>(context.getApplicationContext());
        HummerEngine.getInstance().createRtcEngine(appId, null, null);
        ServiceProvider.loadServices("com.syroren.im");
    }

    public static State getState() {
        return state;
    }

    /** The user the SDK is open for; null while it is not open. */
    public static User getMe() {
        return state == State.Opened ? me : null;
    }

    /** The user of the current (or last) open. */
    public static Identifiable currentContext() {
        return me;
    }

    public static <T> T getService(Class<T> klass) {
        return ServiceProvider.getService(klass);
    }

    public static void addStateListener(StateListener listener) {
        if (listener != null) stateListeners.add(listener);
    }

    public static void removeStateListener(StateListener listener) {
        stateListeners.remove(listener);
    }

    public static void addHummerListener(HummerListener listener) {
        if (listener != null) HummerEngine.hummerListeners.add(listener);
    }

    public static void removeHummerListener(HummerListener listener) {
        HummerEngine.hummerListeners.remove(listener);
    }

    public static void addTokenInvalidListener(TokenInvalidListener listener) {
        HummerEngine.addTokenInvalidListener(listener);
    }

    private static void setState(State newState) {
        State old = state;
        state = newState;
        if (old != newState) {
            Log.i("HMR", Trace.method("setState").kv("old", old).kv("new", newState));
            for (StateListener l : stateListeners) {
                l.onUpdateHummerState(old, newState);
            }
        }
    }

    /**
     * Logs uid in with token and opens every service. A later open (or close) makes this one's
     * result "Terminal by logout". On failure the state goes back to Closed.
     */
    public static void open(long uid, String region, String token, final Completion completion) {
        final RequestId requestId = StoreService.newRequestId();
        StoreService.currentRequest = requestId;
        me = new User(uid);
        setState(State.Opening);
        final HMRCompletion opened = new HMRCompletion(requestId, new Completion() {
            @Override
            public void onSuccess() {
                if (StoreService.isCurrentRequest(requestId)) setState(State.Opened);
                if (completion != null) completion.onSuccess();
            }

            @Override
            public void onFailed(Error error) {
                if (StoreService.isCurrentRequest(requestId)) setState(State.Closed);
                if (completion != null) completion.onFailed(error);
            }
        });
        byte[] tokenBytes = token == null ? new byte[0] : token.getBytes(StandardCharsets.UTF_8);
        HummerEngine.login(requestId, appId, String.valueOf(uid), tokenBytes, false, new Completion() {
            @Override
            public void onSuccess() {
                ServiceProvider.openServices(opened);
            }

            @Override
            public void onFailed(Error error) {
                CompletionUtils.dispatchFailureRequest(opened, error);
            }
        });
    }

    /** Closes every service and logs out; getMe() is null from here on. */
    public static void close(final Completion completion) {
        if (state == State.Closed || state == State.Idle) {
            if (completion != null) completion.onSuccess();
            return;
        }
        setState(State.Closing);
        StoreService.currentRequest = null;
        ServiceProvider.closeServices();
        HummerEngine.logout(StoreService.newRequestId(), new Completion() {
            @Override
            public void onSuccess() {
                setState(State.Closed);
                if (completion != null) completion.onSuccess();
            }

            @Override
            public void onFailed(Error error) {
                setState(State.Closed);
                if (completion != null) completion.onFailed(error);
            }
        });
    }

    /** Replaces the token of the open session. */
    public static void refreshToken(String token, Completion completion) {
        HummerEngine.refreshToken(token, completion);
    }
}
