package com.syroren.im.model.id;

import androidx.annotation.NonNull;

/** A user, by uid. */
public class User implements Identifiable {
    private final long id;

    public User(long id) {
        this.id = id;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof User && ((User) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    @NonNull
    @Override
    public String toString() {
        return "User{" + id + "}";
    }
}
