package com.syroren.im.model.message;

/** Kinds of peer-to-peer and channel messages. */
public enum MessageType {
    TEXT(1);

    private final int type;

    MessageType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
