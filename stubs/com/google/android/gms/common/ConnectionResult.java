// Stand-in for Google Play services (com.google.android.gms:play-services-base), which Maven Central
// doesn't serve: the status codes of GoogleApiAvailability.
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
    public static final int SERVICE_DISABLED = 3;

    private ConnectionResult() {
    }
}
