package com.syroren.im.model.id;

/**
 * Something messages can be addressed to: a user or a chat room, named by a numeric id.
 */
public interface Identifiable {
    long getId();

    /** whether the id can be addressed (positive) */
    default boolean valid() {
        return getId() > 0;
    }
}
