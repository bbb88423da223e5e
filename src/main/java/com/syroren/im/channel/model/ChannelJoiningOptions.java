package com.syroren.im.channel.model;

/** Options of joining a channel: whether message sequences are managed by the app. */
public class ChannelJoiningOptions {
    private boolean seqManualMode;

    public boolean isSeqManualMode() {
        return seqManualMode;
    }

    public void setSeqManualMode(boolean seqManualMode) {
        this.seqManualMode = seqManualMode;
    }
}
