package com.syroren.im._internals.log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Whether the SDK logs, and the log options the server may set (key to value). */
public final class LogSettings {
    private static final LogSettings INSTANCE = new LogSettings();

    public static LogSettings getInstance() {
        return INSTANCE;
    }

    private volatile boolean enabled = true;
    private final Map<Integer, String> config = new ConcurrentHashMap<>();

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setConfig(int key, String value) {
        if (value == null) config.remove(key);
        else config.put(key, value);
    }

    public String getConfig(int key) {
        return config.get(key);
    }
}
