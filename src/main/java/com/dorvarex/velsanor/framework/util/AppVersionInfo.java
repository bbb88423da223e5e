package com.dorvarex.velsanor.framework.util;

import androidx.annotation.NonNull;

/**
 * Version name and code of the installed app, as read from the package manager.
 */
public final class AppVersionInfo {

    private final String versionName;
    private final long versionCode;

    public AppVersionInfo(String versionName, long versionCode) {
        this.versionName = versionName == null ? "" : versionName;
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String versionName() {
        return versionName;
    }

    public long getVersionCode() {
        return versionCode;
    }

    /** "name(code)", e.g. "2.1.1(1687)". */
    @NonNull
    @Override
    public String toString() {
        return versionName + "(" + versionCode + ")";
    }
}
