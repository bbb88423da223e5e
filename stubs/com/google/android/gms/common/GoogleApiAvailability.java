// Stand-in for Google Play services (com.google.android.gms:play-services-base), which Maven Central
// doesn't serve. The stand-in store (com.android.billingclient's StandInPlayStore) runs in the app's
// own process, so the services count as present; an error dialog is a plain alert naming the code.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return context == null ? ConnectionResult.SERVICE_MISSING : ConnectionResult.SUCCESS;
    }

    public boolean showErrorDialogFragment(Activity activity, int errorCode, int requestCode) {
        if (activity == null || activity.isFinishing() || errorCode == ConnectionResult.SUCCESS) return false;
        new AlertDialog.Builder(activity)
                .setMessage("Google Play services error " + errorCode)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }
}
