package com.syroren.im.model;

import androidx.annotation.NonNull;

/**
 * Identifies one SDK request; equal ids are the same request. Remembers when it was made.
 */
public final class RequestId {
    private final long id;
    private final long currentTimeMillis;

    public RequestId(long id) {
        this.id = id;
        this.currentTimeMillis = System.currentTimeMillis();
    }

    public long getId() {
        return id;
    }

    public long getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RequestId && ((RequestId) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    @NonNull
    @Override
    public String toString() {
        return String.valueOf(id);
    }
}
