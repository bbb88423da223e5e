package com.syroren.im._internals.log;

import androidx.annotation.NonNull;

/** Like Trace, for the engine's log lines: a name, a message and fields. */
public final class LogEntry {
    private final StringBuilder text = new StringBuilder();

    private LogEntry(String name) {
        text.append(name);
    }

    public static LogEntry start(String name) {
        return new LogEntry(name);
    }

    public LogEntry withMessage(String message) {
        text.append(" | ").append(message);
        return this;
    }

    public LogEntry put(String key, Object value) {
        text.append(", ").append(key).append(": ").append(value);
        return this;
    }

    @NonNull
    @Override
    public String toString() {
        return text.toString();
    }
}
