// Stand-in for the IM SDK's native bridge (com.syroren's native library is not served): the
// packets the native side sends up to the SDK (handleNotify bodies) and the form a chat message
// takes on the wire (WireMessage), shared with the stand-in server's IM module.
package com.syroren.im._internals.bridge.helper;

import com.syroren.im._internals.bridge.marshall.Marshallable;
import com.syroren.im.model.chat.Content;
import com.syroren.im.model.chat.Message;
import com.syroren.im.model.chat.contents.Translated;
import com.syroren.im.model.id.IDFactory;
import com.syroren.im.model.id.Identifiable;
import com.syroren.im.model.id.User;
import com.syroren.im.model.message.BaseMessage;
import com.syroren.im.model.user.UserOnlineStatus;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class NotificationPackets {
    private NotificationPackets() {
    }

    // ---- a chat message on the wire ----

    /**
     * A chat message as it travels: ids as strings ("user_42"), the content as its codec type and
     * bytes (Content.encode), and the state event (Message.STATE_*, with a failure's code and text).
     */
    public static final class WireMessage {
        public String uuid = "";
        public long sender;
        public String receiver = "";
        public long timestamp;
        public int contentType = -1;
        public byte[] content = new byte[0];
        public String appExtra = "";
        public Map<String, String> kvExtra = new HashMap<>();
        public int stateEvent = Message.STATE_INIT;
        public int stateCode;
        public String stateDesc = "";
        public Map<String, String> stateExtra = new HashMap<>();

        public void write(Marshallable m) {
            m.pushString(uuid);
            m.pushLong(sender);
            m.pushString(receiver);
            m.pushLong(timestamp);
            m.pushInt(contentType);
            m.pushBytes(content);
            m.pushString(appExtra);
            m.pushMap(kvExtra, String.class);
            m.pushInt(stateEvent);
            m.pushInt(stateCode);
            m.pushString(stateDesc);
            m.pushMap(stateExtra, String.class);
        }

        public static WireMessage read(Marshallable m) {
            WireMessage w = new WireMessage();
            w.uuid = m.popString();
            w.sender = m.popLong();
            w.receiver = m.popString();
            w.timestamp = m.popLong();
            w.contentType = m.popInt();
            w.content = m.popBytes();
            w.appExtra = m.popString();
            w.kvExtra = m.popMap(String.class, String.class);
            w.stateEvent = m.popInt();
            w.stateCode = m.popInt();
            w.stateDesc = m.popString();
            w.stateExtra = m.popMap(String.class, String.class);
            return w;
        }

        public byte[] toBytes() {
            Marshallable m = new Marshallable();
            write(m);
            return m.marshall();
        }

        public static WireMessage fromBytes(byte[] data) {
            Marshallable m = new Marshallable();
            m.unmarshall(data);
            return read(m);
        }

        public static WireMessage of(Message msg) {
            WireMessage w = new WireMessage();
            w.uuid = msg.getUuid() == null ? "" : msg.getUuid();
            w.sender = msg.getSender() == null ? 0L : msg.getSender().getId();
            w.receiver = IDFactory.makeString(msg.getReceiver());
            w.timestamp = msg.getTimestamp();
            w.contentType = Content.typeOf(msg.getContent());
            byte[] bytes = Content.encode(msg.getContent());
            w.content = bytes == null ? new byte[0] : bytes;
            w.appExtra = msg.getAppExtra() == null ? "" : msg.getAppExtra();
            w.kvExtra = msg.getKvExtra() == null ? new HashMap<String, String>() : msg.getKvExtra();
            return w;
        }

        public Message toMessage() {
            Message msg = new Message();
            msg.setUuid(uuid);
            msg.setSender(new User(sender));
            msg.setReceiver(IDFactory.makeId(receiver));
            msg.setTimestamp(timestamp);
            msg.setContent(Content.decode(contentType, content));
            msg.setAppExtra(appExtra);
            msg.setKvExtra(kvExtra);
            msg.setState(Message.buildSate(stateEvent, stateCode, stateDesc, stateExtra));
            return msg;
        }
    }

    // ---- generic packets ----

    /** A packet read field by field into a result of type T (setResult). */
    public static class ResultPacket<T> extends Marshallable {
        private T result;

        public void setResult(T result) {
            this.result = result;
        }

        public T getResult() {
            return result;
        }

        public T getValue() {
            return result;
        }
    }

    /** Result of a request: request id, code (0 success) and description. */
    public static final class CompletionData {
        private final long id;
        private final int code;
        private final String desc;

        public CompletionData(long id, int code, String desc) {
            this.id = id;
            this.code = code;
            this.desc = desc;
        }

        public long getId() {
            return id;
        }

        public long getRequestId() {
            return id;
        }

        public int getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }
    }

    public static final class CompletionPacket extends ResultPacket<CompletionData> {
        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            setResult(new CompletionData(popLong(), popInt(), popString()));
        }

        public static byte[] build(long requestId, int code, String desc) {
            Marshallable m = new Marshallable();
            m.pushLong(requestId);
            m.pushInt(code);
            m.pushString(desc);
            return m.marshall();
        }
    }

    /** A message event: the message (with its state). */
    public static final class MessageEventData {
        private final Message message;

        public MessageEventData(Message message) {
            this.message = message;
        }

        public Message getMessage() {
            return message;
        }
    }

    /** A message that was received, modified, revoked or read: one WireMessage. */
    public static class MessageEventPacket extends ResultPacket<MessageEventData> {
        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            setResult(new MessageEventData(WireMessage.read(this).toMessage()));
        }

        public static byte[] build(WireMessage message) {
            return message.toBytes();
        }
    }

    public static final class RevokeData {
        private final Message message;

        public RevokeData(Message message) {
            this.message = message;
        }

        public Message getMessage() {
            return message;
        }
    }

    public static final class RevokePacket extends ResultPacket<RevokeData> {
        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            setResult(new RevokeData(WireMessage.read(this).toMessage()));
        }
    }

    public static final class ReceiptNotifyData {
        private final Message message;

        public ReceiptNotifyData(Message message) {
            this.message = message;
        }

        public Message getMessage() {
            return message;
        }
    }

    public static final class ReceiptNotifyPacket extends ResultPacket<ReceiptNotifyData> {
        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            setResult(new ReceiptNotifyData(WireMessage.read(this).toMessage()));
        }
    }

    public static final class ReceiptData {
        private final Message message;

        public ReceiptData(Message message) {
            this.message = message;
        }

        public Message getMessage() {
            return message;
        }
    }

    public static final class ReceiptPacket extends ResultPacket<ReceiptData> {
        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            setResult(new ReceiptData(WireMessage.read(this).toMessage()));
        }
    }

    /** A sent message's new state, for request id. */
    public static final class StateUpdateData {
        private final long id;
        private final Message message;

        public StateUpdateData(long id, Message message) {
            this.id = id;
            this.message = message;
        }

        public long getId() {
            return id;
        }

        public Message getMessage() {
            return message;
        }
    }

    public static final class StateUpdatePacket extends ResultPacket<StateUpdateData> {
        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            long id = popLong();
            setResult(new StateUpdateData(id, WireMessage.read(this).toMessage()));
        }

        public static byte[] build(long requestId, WireMessage message) {
            Marshallable m = new Marshallable();
            m.pushLong(requestId);
            message.write(m);
            return m.marshall();
        }
    }

    public static final class ContentProgressData {
        private final Content content;

        public ContentProgressData(Content content) {
            this.content = content;
        }

        public Content getContent() {
            return content;
        }
    }

    public static final class ContentProgressPacket extends ResultPacket<ContentProgressData> {
        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            int type = popInt();
            setResult(new ContentProgressData(Content.decode(type, popBytes())));
        }
    }

    /** A translation result: request id, the Translated content, code and description. */
    public static final class TranslateData {
        private final long id;
        private final Translated content;
        private final int code;
        private final String desc;

        public TranslateData(long id, Translated content, int code, String desc) {
            this.id = id;
            this.content = content;
            this.code = code;
            this.desc = desc;
        }

        public long getId() {
            return id;
        }

        public Translated getContent() {
            return content;
        }

        public int getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }
    }

    public static final class TranslatePacket extends ResultPacket<TranslateData> {
        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            long id = popLong();
            int code = popInt();
            String desc = popString();
            Translated t = code == 0 ? new Translated(popString(), popString(), popString()) : null;
            setResult(new TranslateData(id, t, code, desc));
        }
    }

    /** Chat room events (302-306): a message with its sequence. */
    public static final class MessageNotifyData {
        private final Message message;
        private final int type;
        private final long sequence;
        private final long timestamp;
        private final String extra;

        public MessageNotifyData(Message message, int type, long sequence, long timestamp, String extra) {
            this.message = message;
            this.type = type;
            this.sequence = sequence;
            this.timestamp = timestamp;
            this.extra = extra;
        }

        public Message getMessage() {
            return message;
        }

        public int getType() {
            return type;
        }

        public long getSequence() {
            return sequence;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getExtra() {
            return extra;
        }
    }

    /** The result of a chat room send (301). */
    public static final class SendResultData {
        private final long id;
        private final int code;
        private final String desc;
        private final Map<String, String> extra;
        private final Message message;

        public SendResultData(long id, int code, String desc, Map<String, String> extra, Message message) {
            this.id = id;
            this.code = code;
            this.desc = desc;
            this.extra = extra;
            this.message = message;
        }

        public long getId() {
            return id;
        }

        public int getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }

        public Map<String, String> getExtra() {
            return extra;
        }

        public Message getMessage() {
            return message;
        }
    }

    // ---- engine events ----

    public static final class ConnectionStateEvent {
        private final int oldState;
        private final int newState;
        private final String reason;

        public ConnectionStateEvent(int oldState, int newState, String reason) {
            this.oldState = oldState;
            this.newState = newState;
            this.reason = reason;
        }

        public int getOldState() {
            return oldState;
        }

        public int getNewState() {
            return newState;
        }

        public String getReason() {
            return reason;
        }
    }

    public static final class ErrorInfo {
        private final int code;
        private final String desc;

        public ErrorInfo(int code, String desc) {
            this.code = code;
            this.desc = desc;
        }

        public int getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }
    }

    public static final class LoginResult {
        private final long requestId;
        private final long uid;
        private final int code;
        private final String desc;

        public LoginResult(long requestId, long uid, int code, String desc) {
            this.requestId = requestId;
            this.uid = uid;
            this.code = code;
            this.desc = desc;
        }

        public long getRequestId() {
            return requestId;
        }

        public long getUid() {
            return uid;
        }

        public int getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }
    }

    public static final class RequestResult {
        private final long requestId;
        private final int code;
        private final String desc;

        public RequestResult(long requestId, int code, String desc) {
            this.requestId = requestId;
            this.code = code;
            this.desc = desc;
        }

        public long getRequestId() {
            return requestId;
        }

        public int getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }
    }

    public static final class RefreshTokenResult {
        private final long requestId;
        private final int code;
        private final String desc;

        public RefreshTokenResult(long requestId, int code, String desc) {
            this.requestId = requestId;
            this.code = code;
            this.desc = desc;
        }

        public long getRequestId() {
            return requestId;
        }

        public int getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }
    }

    public static final class StringPair {
        private final String key;
        private final Map<String, String> value;

        public StringPair(String key, Map<String, String> value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public Map<String, String> getValue() {
            return value;
        }
    }

    public static final class P2PMessagePacket {
        private final int code;
        private final String name;
        private final long time;
        private final String message;

        public P2PMessagePacket(int code, String name, long time, String message) {
            this.code = code;
            this.name = name;
            this.time = time;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public long getTime() {
            return time;
        }

        public String getMessage() {
            return message;
        }
    }

    public static final class LogConfig {
        private final int key;
        private final String value;

        public LogConfig(int key, String value) {
            this.key = key;
            this.value = value;
        }

        public int getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    public static final class LongValue {
        private final long value;

        public LongValue(long value) {
            this.value = value;
        }

        public long getValue() {
            return value;
        }
    }

    public static final class ThreeStrings {
        public final String first;
        public final String second;
        public final String third;

        public ThreeStrings(String first, String second, String third) {
            this.first = first;
            this.second = second;
            this.third = third;
        }
    }

    /** Online states asked for by request id. */
    public static final class OnlineStatusResult {
        private final long requestId;
        private final Set<UserOnlineStatus> status;
        private final int code;
        private final String desc;

        public OnlineStatusResult(long requestId, Set<UserOnlineStatus> status, int code, String desc) {
            this.requestId = requestId;
            this.status = status;
            this.code = code;
            this.desc = desc;
        }

        public long getRequestId() {
            return requestId;
        }

        public Set<UserOnlineStatus> getStatus() {
            return status;
        }

        public int getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }
    }

    public static final class OnlineStatusUnmarshaller extends ResultPacket<OnlineStatusResult> {
        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            long id = popLong();
            int code = popInt();
            String desc = popString();
            int n = popInt();
            Set<UserOnlineStatus> set = new HashSet<>();
            for (int i = 0; i < n; i++) {
                set.add(new UserOnlineStatus(popLong(), popBool()));
            }
            setResult(new OnlineStatusResult(id, set, code, desc));
        }
    }

    /** A peer-to-peer message: who sent it, and the message. */
    public static final class P2PMessageData {
        private final Identifiable from;
        private final BaseMessage message;

        public P2PMessageData(Identifiable from, BaseMessage message) {
            this.from = from;
            this.message = message;
        }

        public Identifiable getFrom() {
            return from;
        }

        public BaseMessage getMessage() {
            return message;
        }
    }

    /** Peer-to-peer messages are not carried by this stand-in: the packet holds no message. */
    public static final class P2PMessageDecoder extends ResultPacket<P2PMessageData> {
        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            setResult(new P2PMessageData(new User(popLong()), null));
        }
    }
}
