package com.syroren.im.model.id;

/** What kind of thing an Identifiable is. */
public enum IDType {
    USER,
    CHAT_ROOM,
    UNKNOWN
}
