package com.syroren.im.model.kick;

/** Why a member was removed from a chat room, and for how long (seconds). */
public class KickOff {
    public final String reason;
    public final long seconds;

    public KickOff(String reason, long seconds) {
        this.reason = reason;
        this.seconds = seconds;
    }
}
