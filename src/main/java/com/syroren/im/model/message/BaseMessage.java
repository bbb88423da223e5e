package com.syroren.im.model.message;

import java.util.Map;

/** A peer-to-peer or channel message (not a chat message): uuid, kind, time and extra values. */
public abstract class BaseMessage {
    public abstract String getUuid();

    public abstract MessageType getMessageType();

    public abstract long getTimestamp();

    public abstract Map<String, String> getExtra();

    public abstract void setExtra(Map<String, String> extra);
}
