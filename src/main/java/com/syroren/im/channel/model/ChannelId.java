package com.syroren.im.channel.model;

import androidx.annotation.NonNull;

/** A channel (a group that peer-to-channel messages go to), by identity within a region. */
public class ChannelId {
    private final String identity;
    private final String region;

    public ChannelId(String identity, String region) {
        this.identity = identity;
        this.region = region;
    }

    public String getIdentity() {
        return identity;
    }

    public String getRegion() {
        return region;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ChannelId)) return false;
        ChannelId c = (ChannelId) o;
        return String.valueOf(identity).equals(String.valueOf(c.identity)) && String.valueOf(region).equals(String.valueOf(c.region));
    }

    @Override
    public int hashCode() {
        return String.valueOf(identity).hashCode() * 31 + String.valueOf(region).hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return "ChannelId{" + identity + "@" + region + "}";
    }
}
