package com.syroren.im.model.chat;

import androidx.annotation.NonNull;

import com.syroren.im.Error;
import com.syroren.im.model.chat.states.Archived;
import com.syroren.im.model.chat.states.Delivering;
import com.syroren.im.model.chat.states.Failed;
import com.syroren.im.model.chat.states.Init;
import com.syroren.im.model.chat.store.MessageStoreStrategy;
import com.syroren.im.model.id.Identifiable;
import com.syroren.im.model.id.User;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * One chat message. A new message gets a fresh uuid and the Init state. Its target is the other
 * side of the conversation: the receiver of a message I send, the sender of one I receive.
 */
public class Message {

    /** Where a message is in its life; see states.*. */
    public abstract static class State {
        @NonNull
        @Override
        public String toString() {
            return getClass().getSimpleName();
        }
    }

    /** State event types on the wire (buildSate). */
    public static final int STATE_INIT = 0;
    public static final int STATE_DELIVERING = 1;
    public static final int STATE_ARCHIVED = 2;
    public static final int STATE_FAILED = 3;

    /**
     * The state a wire event names: eventType is one of STATE_*; a failure carries its code in
     * type and its description in subType; extra is the server's extra values.
     */
    public static State buildSate(int eventType, int type, String subType, Map<String, String> extra) {
        switch (eventType) {
            case STATE_DELIVERING:
                return new Delivering();
            case STATE_ARCHIVED:
                return new Archived(extra);
            case STATE_FAILED:
                return new Failed(new Error(type, subType, extra));
            default:
                return new Init();
        }
    }

    private String uuid = UUID.randomUUID().toString();
    private User sender;
    private Identifiable receiver;
    private long timestamp = System.currentTimeMillis();
    private State state = new Init();
    private Content content;
    private String appExtra;
    private Map<String, String> kvExtra = new HashMap<>();
    private PushContent pushContent;
    private MessageStoreStrategy storeStrategy;
    private boolean committed;

    public Message() {
    }

    /** Marks a received message as handled by the app (stored on the phone). */
    public void commit() {
        committed = true;
    }

    /** True once the app has committed this received message. */
    public boolean isCommitted() {
        return committed;
    }

    public Message(Identifiable receiver, Content content) {
        this.receiver = receiver;
        this.content = content;
    }

    public Message(Identifiable receiver, Content content, MessageStoreStrategy strategy) {
        this(receiver, content);
        this.storeStrategy = strategy;
    }

    /** The other side: the sender when the receiver is me (or a room message was received), else the receiver. */
    public Identifiable getTarget() {
        User me = com.syroren.im.HMR.getMe();
        if (sender != null && me != null && sender.getId() != me.getId()) {
            return receiver instanceof User ? sender : receiver;
        }
        return receiver;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public User getSender() {
        return sender;
    }

    public void setSender(User sender) {
        this.sender = sender;
    }

    public Identifiable getReceiver() {
        return receiver;
    }

    public void setReceiver(Identifiable receiver) {
        this.receiver = receiver;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public String getAppExtra() {
        return appExtra;
    }

    public void setAppExtra(String appExtra) {
        this.appExtra = appExtra;
    }

    public Map<String, String> getKvExtra() {
        return kvExtra;
    }

    public void setKvExtra(Map<String, String> kvExtra) {
        this.kvExtra = kvExtra == null ? new HashMap<String, String>() : kvExtra;
    }

    public PushContent getPushContent() {
        return pushContent;
    }

    public void setPushContent(PushContent pushContent) {
        this.pushContent = pushContent;
    }

    public MessageStoreStrategy getStoreStrategy() {
        return storeStrategy;
    }

    public void setStoreStrategy(MessageStoreStrategy storeStrategy) {
        this.storeStrategy = storeStrategy;
    }

    @NonNull
    @Override
    public String toString() {
        return "Message{uuid=" + uuid + ", sender=" + sender + ", receiver=" + receiver + ", state=" + state
                + ", content=" + content + "}";
    }
}
