package com.syroren.im.channel.model;

/** Kinds of channel. */
public enum ChannelType {
    Channel(0);

    private final int type;

    ChannelType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
