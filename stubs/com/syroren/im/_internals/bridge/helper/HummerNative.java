// Stand-in for the IM SDK's native bridge (com.syroren's native library is not served). The SDK's
// Java side calls these functions and hears the results through handleNotify(type, body), as it
// would from the native library. Here the "native" side is this class: it carries each request to
// the stand-in server's IM module (standin.server.ImModule, service "hummer") over an in-process
// IM connection, and turns the answers and the server's pushes into the notification packets of
// NotificationPackets. Chat rooms go to the IM module's chat-room functions (see the chat-room
// block below). Peer-to-peer packets and channels (sdkProcess) are not served by the stand-in
// server; their requests are answered with a failure.
package com.syroren.im._internals.bridge.helper;

import com.syroren.im.ErrorEnum;
import com.syroren.im._internals.ChatServiceImpl;
import com.syroren.im._internals.bridge.marshall.Marshallable;
import com.syroren.im.model.chat.Message;
import com.syroren.im.model.chat.MessageOptions;
import com.syroren.im.model.id.Identifiable;
import com.syroren.im.model.option.HummerOptions;

import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.server.ClientLink;
import standin.server.ImModule;
import standin.server.Push;
import standin.server.ServerReply;
import standin.server.ServerRequest;
import standin.server.StandInServer;

public final class HummerNative {
    private HummerNative() {
    }

    /** Hears the native side's notifications. */
    public interface NotificationListener {
        void handleNotify(int type, byte[] body);
    }

    /** A request packet for sdkProcess: its type, then the fields its marshall() pushes. */
    public static class RequestPacket extends Marshallable {
        public int type;
    }

    // notification types (see HummerEngine and ChatServiceImpl)
    static final int NOTIFY_CONNECTION = 100;
    static final int NOTIFY_KICKED = 101;
    static final int NOTIFY_LOGIN = 103;
    static final int NOTIFY_REFRESH_TOKEN = 104;
    static final int NOTIFY_LOGOUT = 105;
    static final int NOTIFY_REQUEST_DONE = 109;
    static final int NOTIFY_SEND_RESULT = 301;
    static final int NOTIFY_STATE = 307;
    static final int NOTIFY_RECEIVED = 309;
    static final int NOTIFY_COMPLETION = 310;
    static final int NOTIFY_REVOKED = 311;
    static final int NOTIFY_RECEIPT_DONE = 312;
    static final int NOTIFY_RECEIPT = 313;
    static final int NOTIFY_AUTO_TRANSLATE_DONE = 316;
    static final int NOTIFY_TRANSLATED = 317;

    /** ConnectionState indexes (HMR.ConnectionState order). */
    static final int DISCONNECTED = 0;
    static final int CONNECTED = 2;

    private static final CopyOnWriteArrayList<NotificationListener> listeners = new CopyOnWriteArrayList<>();
    private static volatile long appId;
    private static volatile long uid;
    private static volatile int connection = DISCONNECTED;

    /** This device's IM connection to the server. */
    private static final ClientLink link = new ClientLink() {
        @Override
        public void deliver(Push push) {
            if (!ImModule.SERVICE.equals(push.getServiceName())) return;
            switch (push.getFunctionName()) {
                case "message":
                    notifyListeners(NOTIFY_RECEIVED, push.getData());
                    break;
                case "revoke":
                    notifyListeners(NOTIFY_REVOKED, push.getData());
                    break;
                case "receipt":
                    notifyListeners(NOTIFY_RECEIPT, push.getData());
                    break;
                case "roomMessage":
                case "roomMember":
                    deliverRoomPush(push);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void kick(int code, String desc, long kickedUid) {
            uid = 0L;
            setConnection(DISCONNECTED, desc);
            Marshallable m = new Marshallable();
            m.pushInt(code);
            m.pushString(desc);
            notifyListeners(NOTIFY_KICKED, m.marshall());
        }
    };

    public static void registerNotificationListener(NotificationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    private static void notifyListeners(int type, byte[] body) {
        for (NotificationListener l : listeners) {
            l.handleNotify(type, body);
        }
    }

    private static void setConnection(int state, String reason) {
        int old = connection;
        connection = state;
        if (old != state) {
            Marshallable m = new Marshallable();
            m.pushInt(old);
            m.pushInt(state);
            m.pushString(reason);
            notifyListeners(NOTIFY_CONNECTION, m.marshall());
        }
    }

    private static ServerReply call(String function, byte[] body) {
        return StandInServer.INSTANCE.dispatch(new ServerRequest(ImModule.SERVICE, function, "", UUID.randomUUID().toString(),
                Collections.<String, String>emptyMap(), Collections.<String, String>emptyMap(), "", body, uid));
    }

    private static void complete(int type, long requestId, int code, String desc) {
        notifyListeners(type, NotificationPackets.CompletionPacket.build(requestId, code, desc));
    }

    private static byte[] requestResult(long requestId, int code, String desc) {
        Marshallable m = new Marshallable();
        m.pushLong(requestId);
        m.pushInt(code);
        m.pushString(desc);
        return m.marshall();
    }

    // ---- engine ----

    public static long init(long appId, String path, boolean isDelegateMode, boolean useShortRid) {
        HummerNative.appId = appId;
        return 0;
    }

    public static void setStrategy(int fetchStrategy, boolean seqManualMode) {
    }

    public static long login(long requestId, long appId, String uidText, byte[] token, int tokenType, boolean secureMode) {
        long id;
        try {
            id = Long.parseLong(uidText);
        } catch (NumberFormatException e) {
            id = 0L;
        }
        String tokenText = token == null ? "" : new String(token, java.nio.charset.StandardCharsets.UTF_8);
        int code = ImModule.INSTANCE.imLogin(link, id, tokenText);
        String desc = code == 0 ? "" : "token refused";
        if (code == 0) {
            uid = id;
            setConnection(CONNECTED, "login");
        } else {
            code = ErrorEnum.EXPIRED_TOKEN_EXCEPTION.getCode();
        }
        Marshallable m = new Marshallable();
        m.pushLong(requestId);
        m.pushLong(id);
        m.pushInt(code);
        m.pushString(desc);
        notifyListeners(NOTIFY_LOGIN, m.marshall());
        return 0;
    }

    public static long logout(long requestId) {
        ImModule.INSTANCE.imLogout(link);
        uid = 0L;
        setConnection(DISCONNECTED, "logout");
        notifyListeners(NOTIFY_LOGOUT, requestResult(requestId, 0, ""));
        return 0;
    }

    public static long refreshToken1(long requestId, String token, HummerOptions options) {
        long current = uid;
        int code = current > 0 ? ImModule.INSTANCE.imLogin(link, current, token == null ? "" : token) : ErrorEnum.BAD_USER_ERROR.getCode();
        if (code != 0) code = ErrorEnum.EXPIRED_TOKEN_EXCEPTION.getCode();
        notifyListeners(NOTIFY_REFRESH_TOKEN, requestResult(requestId, code, code == 0 ? "" : "token refused"));
        return 0;
    }

    public static String makeUUID() {
        return UUID.randomUUID().toString();
    }

    /** The server's time, ms. */
    public static long getSyncTs() {
        return StandInServer.INSTANCE.getClock().invoke();
    }

    public static void reportReturnCode(String name, long requestId, int code) {
        AnalyticsBridge.Analytics.reportReturnCode3(code, name, requestId, "");
    }

    // ---- chat ----

    /**
     * Sends msg; the result comes as a state update (307) for requestId: Archived with the server's
     * copy, or Failed with the server's code and reason.
     */
    public static void sendMessage(long requestId, Message msg, MessageOptions options) {
        NotificationPackets.WireMessage wire = NotificationPackets.WireMessage.of(msg);
        wire.sender = uid;
        if (options != null && options.extras != null) wire.kvExtra.putAll(options.extras);
        ServerReply reply = call("sendMessage", wire.toBytes());
        NotificationPackets.WireMessage result;
        if (reply.isSuccess()) {
            result = NotificationPackets.WireMessage.fromBytes(reply.getData());
        } else {
            result = wire;
            result.stateEvent = Message.STATE_FAILED;
            result.stateCode = reply.getCode();
            result.stateDesc = reply.getDesc();
        }
        notifyListeners(NOTIFY_STATE, NotificationPackets.StateUpdatePacket.build(requestId, result));
    }

    // ---- chat rooms (the chat-room module, com.syroren.im.chatroom._internals) ----

    static final int NOTIFY_BEFORE_SENDING = 302;
    static final int NOTIFY_BEFORE_RECEIVING = 304;
    static final int NOTIFY_ROOM_JOIN_DONE = 401;
    static final int NOTIFY_ROOM_LEAVE_DONE = 402;
    static final int NOTIFY_ROOM_MEMBER = 403;

    /** Joins the chat room roomId on the server; the result comes as 401. */
    public static void joinChatRoom(long requestId, long roomId, String region, java.util.Map<String, String> props) {
        Marshallable m = new Marshallable();
        m.pushLong(roomId);
        ServerReply reply = call("roomJoin", m.marshall());
        notifyListeners(NOTIFY_ROOM_JOIN_DONE, requestResult(requestId, reply.getCode(), reply.getDesc()));
    }

    /** Leaves the chat room roomId; the result comes as 402. */
    public static void leaveChatRoom(long requestId, long roomId) {
        Marshallable m = new Marshallable();
        m.pushLong(roomId);
        ServerReply reply = call("roomLeave", m.marshall());
        notifyListeners(NOTIFY_ROOM_LEAVE_DONE, requestResult(requestId, reply.getCode(), reply.getDesc()));
    }

    /**
     * Sends a chat-room text: the own message is reported first (302, before sending), then the
     * server's answer (301) with its code.
     */
    public static void sendMessage(long requestId, ChatServiceImpl.MessagePacket packet) {
        String appExtra = packet == null || packet.getExtras() == null ? "" : packet.getExtras().get("appExtra");
        long roomId = packet == null ? 0L : com.syroren.im.model.id.IDFactory.makeId(packet.getTarget()).getId();
        ServerReply reply;
        long timestamp = packet == null ? 0L : packet.getTimestamp();
        if (packet == null) {
            reply = null;
        } else {
            notifyListeners(NOTIFY_BEFORE_SENDING, roomEvent(Message.STATE_INIT, uid, roomId, packet.getUuid(), timestamp, packet.getContent(), appExtra));
            Marshallable m = new Marshallable();
            m.pushLong(roomId);
            m.pushString(packet.getUuid());
            m.pushString(packet.getContent());
            m.pushString(appExtra == null ? "" : appExtra);
            reply = call("roomSend", m.marshall());
            if (reply.isSuccess()) {
                Marshallable answer = new Marshallable();
                answer.unmarshall(reply.getData());
                timestamp = answer.popLong();
            }
        }
        Marshallable m = new Marshallable();
        m.pushLong(requestId);
        m.pushInt(reply == null ? ErrorEnum.INVALID_PARAMETER.getCode() : reply.getCode());
        m.pushString(reply == null ? "no packet" : reply.getDesc());
        m.pushMap(new HashMap<String, String>(), String.class);
        m.pushInt(reply != null && reply.isSuccess() ? Message.STATE_ARCHIVED : Message.STATE_FAILED);
        m.pushInt(packet == null ? 0 : packet.getType());
        m.pushString("");
        m.pushString(packet == null ? "" : packet.getUuid());
        m.pushLong(timestamp);
        m.pushString("user_" + uid);
        m.pushString(packet == null ? "" : packet.getTarget());
        m.pushString(packet == null ? "" : packet.getContent());
        m.pushBytes(new byte[0]);
        m.pushBytes(new byte[0]);
        notifyListeners(NOTIFY_SEND_RESULT, m.marshall());
    }

    /** A room message event (302-306) in the layout ChatServiceImpl.MessageEventMarshaller reads. */
    private static byte[] roomEvent(int state, long sender, long roomId, String uuid, long timestamp, String text, String appExtra) {
        Marshallable m = new Marshallable();
        m.pushInt(state);
        m.pushInt(com.syroren.im.model.chat.contents.Text.CODEC_TYPE);
        m.pushString("");
        m.pushMap(new HashMap<String, String>(), String.class);
        m.pushString(uuid);
        m.pushLong(timestamp);
        m.pushString("user_" + sender);
        m.pushString("chatroom_" + roomId);
        m.pushString(text, "utf-8");
        m.pushBytes(new byte[0]);
        m.pushString(appExtra);
        m.pushMap(new HashMap<String, String>(), String.class);
        m.pushInt(0);
        m.pushLong(0L);
        m.pushLong(0L);
        return m.marshall();
    }

    /** The server's chat-room pushes: another member's text (304), or a member joining or leaving (403). */
    private static void deliverRoomPush(Push push) {
        Marshallable in = new Marshallable();
        in.unmarshall(push.getData());
        long roomId = in.popLong();
        long from = in.popLong();
        if ("roomMember".equals(push.getFunctionName())) {
            Marshallable m = new Marshallable();
            m.pushLong(roomId);
            m.pushLong(from);
            m.pushBool(in.popBool());
            notifyListeners(NOTIFY_ROOM_MEMBER, m.marshall());
            return;
        }
        String uuid = in.popString();
        long timestamp = in.popLong();
        String text = in.popString();
        String appExtra = in.popString();
        notifyListeners(NOTIFY_BEFORE_RECEIVING, roomEvent(Message.STATE_ARCHIVED, from, roomId, uuid, timestamp, text, appExtra));
    }

    /** Withdraws msg (one of mine) from its receiver; the result comes as a completion (310). */
    public static void revokeMessage(long requestId, Message msg) {
        Marshallable m = new Marshallable();
        m.pushString(msg.getUuid());
        Identifiable peer = msg.getReceiver();
        m.pushLong(peer == null ? 0L : peer.getId());
        ServerReply reply = call("revoke", m.marshall());
        complete(NOTIFY_COMPLETION, requestId, reply.getCode(), reply.getDesc());
    }

    /** Tells friend which messages were read; the result comes as a completion (312). */
    public static void sendReceiptMesage(long requestId, Identifiable friend, Long timestamp, Set<String> ids) {
        Marshallable m = new Marshallable();
        m.pushLong(friend.getId());
        m.pushLong(timestamp == null ? 0L : timestamp);
        m.pushInt(ids == null ? 0 : ids.size());
        if (ids != null) {
            for (String id : ids) m.pushString(id);
        }
        ServerReply reply = call("receipt", m.marshall());
        complete(NOTIFY_RECEIPT_DONE, requestId, reply.getCode(), reply.getDesc());
    }

    /** Asks the server to translate msg; the answer (317) carries the server's code when it cannot. */
    public static void translateMessage(long requestId, Message msg, String userId, String targetLanguage, boolean autoTranslate) {
        NotificationPackets.WireMessage wire = NotificationPackets.WireMessage.of(msg);
        wire.kvExtra.put("targetLanguage", targetLanguage == null ? "" : targetLanguage);
        ServerReply reply = call("translate", wire.toBytes());
        Marshallable m = new Marshallable();
        m.pushLong(requestId);
        if (reply.isSuccess()) {
            Marshallable answer = new Marshallable();
            answer.unmarshall(reply.getData());
            m.pushInt(0);
            m.pushString("");
            m.pushString(msg.getUuid());
            m.pushString(targetLanguage);
            m.pushString(answer.popString());
        } else {
            m.pushInt(reply.getCode());
            m.pushString(reply.getDesc());
        }
        notifyListeners(NOTIFY_TRANSLATED, m.marshall());
    }

    public static void enableAutoTranslate(long requestId, boolean enable, String language) {
        complete(NOTIFY_AUTO_TRANSLATE_DONE, requestId, 0, "");
    }

    /** Delivers the messages that waited on the server (309 each), then completes (109). */
    public static void startReceiveIMMessage(long requestId) {
        ServerReply reply = call("pullWaiting", new byte[0]);
        if (reply.isSuccess()) {
            Marshallable m = new Marshallable();
            m.unmarshall(reply.getData());
            int n = m.popInt();
            for (int i = 0; i < n; i++) {
                notifyListeners(NOTIFY_RECEIVED, NotificationPackets.WireMessage.read(m).toBytes());
            }
        }
        complete(NOTIFY_REQUEST_DONE, requestId, reply.getCode(), reply.getDesc());
    }

    /** Channel packets (join, update, send) are not served by the stand-in server; they are dropped. */
    public static void sdkProcess(RequestPacket packet) {
        com.syroren.im._internals.log.Log.i("HummerNative", "sdkProcess | channel packet " + packet.type + " not served");
    }

    /** The IM uid this device is logged in as, 0 when none. */
    public static long currentUid() {
        return uid;
    }

}
