// Stand-in for the transport SDK's com.irpcservice.DigitGroup: a numeric broadcast group (type, id).
package com.irpcservice;

public class DigitGroup {
    private final long type;
    private final long id;

    public DigitGroup(long type, long id) {
        this.type = type;
        this.id = id;
    }

    public long getType() {
        return type;
    }

    public long getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DigitGroup)) return false;
        DigitGroup that = (DigitGroup) o;
        return type == that.type && id == that.id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(type) * 31 + Long.hashCode(id);
    }

    @Override
    public String toString() {
        return "DigitGroup{" + type + ":" + id + "}";
    }
}
