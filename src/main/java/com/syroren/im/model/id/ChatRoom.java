package com.syroren.im.model.id;

import androidx.annotation.NonNull;

/** A chat room (a live room's public screen), by room id. */
public class ChatRoom implements Identifiable {
    private final long id;

    public ChatRoom(long id) {
        this.id = id;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChatRoom && ((ChatRoom) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    @NonNull
    @Override
    public String toString() {
        return "ChatRoom{" + id + "}";
    }
}
