// Stand-in for Google Play services' identity API (play-services-auth, not on Maven Central): the
// answer of a one-tap sign-in request. The stand-in sign-in goes through GoogleSignIn; this type
// only carries the intent of the chooser.
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;

public final class BeginSignInResult {
    private final PendingIntent pendingIntent;

    public BeginSignInResult(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }
}
