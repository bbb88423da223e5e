package com.syroren.im.model.user;

/** Whether a user is online. */
public class UserOnlineStatus {
    private final long uid;
    private final boolean online;

    public UserOnlineStatus(long uid, boolean online) {
        this.uid = uid;
        this.online = online;
    }

    public long getUid() {
        return uid;
    }

    public boolean isOnline() {
        return online;
    }
}
