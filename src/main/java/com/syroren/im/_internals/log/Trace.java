package com.syroren.im._internals.log;

import androidx.annotation.NonNull;

/** A log line built in steps: the method, a message and key=value pairs. */
public final class Trace {
    private final StringBuilder text = new StringBuilder();

    private Trace(String method) {
        text.append(method);
    }

    public static Trace method(String method) {
        return new Trace(method);
    }

    public Trace msg(String msg) {
        text.append(" | ").append(msg);
        return this;
    }

    public Trace fmt(String format, Object... args) {
        return msg(String.format(format, args));
    }

    public Trace kv(String key, Object value) {
        text.append(", ").append(key).append(": ").append(value);
        return this;
    }

    @NonNull
    @Override
    public String toString() {
        return text.toString();
    }
}
